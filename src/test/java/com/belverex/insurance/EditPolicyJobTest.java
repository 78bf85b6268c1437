package com.belverex.insurance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.belverex.accounts.AccountsUi;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A support agent opens a customer's policy for editing ("Edit coverage" on the case's coverage tab) and
 * adds a covered person to it, first saving the person with no details; the person is then one of the patient's.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPolicyJobTest {

    @Test
    public void agentAddsCoveredPerson() throws Exception {
        InsuranceUi.signIn("agent@example.com", "Agent123!");
        InsuranceUi.press("Cases");
        AppHost.waitFor(() -> AppHost.texts().contains("504 Paula Patterson"), 300);
        InsuranceUi.press("504 Paula Patterson");
        InsuranceUi.press("User coverage");
        AppHost.waitFor(() -> AppHost.texts().contains("TRV-100201"), 300);
        InsuranceUi.press("Edit coverage");
        // The pane opens the policy once its own page change is over (the app defers links meanwhile).
        for (int i = 0; i < 20 && !(editPolicyPage() != null && AppHost.texts().contains("Leo Patterson")); i++) AppHost.pass(500);
        EditPolicyPage page = editPolicyPage();
        assertNotNull(String.valueOf(AppHost.page()), page);
        System.out.println("edit policy: " + AppHost.texts());
        int people = AssistanceSharedContext.getInstance().getPolicyholders().size();

        AppHost.click(AppHost.field(page, "addPolicyholder"));
        PolicyholderDialog dialog = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof PolicyholderDialog) dialog = (PolicyholderDialog) view;
        }
        assertNotNull(AppHost.texts().toString(), dialog);
        InsuranceUi.press("Save");
        System.out.println("empty person: " + AppHost.texts());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Add policyholder"));

        AppHost.type(AppHost.field(dialog, "firstName"), "Nora");
        AppHost.type(AppHost.field(dialog, "lastName"), "Patterson");
        AppHost.type(AppHost.field(dialog, "idEditor"), "P-100203");
        com.zenrarex.xvl.Date birthday = AppHost.field(AppHost.field(dialog, "birthday"), "dateEdit");
        ((android.view.View) AppHost.field(birthday, "widget")).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2012, 6, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.clickText("Female");
        InsuranceUi.press("Save");
        System.out.println("person added: " + AppHost.texts());
        assertTrue(people + 1 == AssistanceSharedContext.getInstance().getPolicyholders().size());

        AppHost.click(AppHost.field(page, "savePolicyButton"));
        System.out.println("saved: " + AppHost.texts());
        String saved = backend("/api/v2/policies?search=TRV-100201", null);
        System.out.println("saved policy: " + saved);
        org.json.JSONObject nora = person(new org.json.JSONArray(saved).getJSONObject(0).getJSONArray("people"));
        // She got an id of her own on the policy, and she is among the patient's persons when Paula signs in.
        assertTrue(saved, nora != null && nora.getLong("personId") > 0 && nora.getLong("policyId") == 301);
        String status = backend("/api/v2/token", "{\"email\": \"patient@example.com\", \"password\": \"Patient123!\"}");
        org.json.JSONObject hers = person(new org.json.JSONObject(status).getJSONArray("people"));
        assertTrue(status, hers != null && hers.getLong("personId") == nora.getLong("personId"));
    }

    /** The person named Nora of the list, or null. */
    private static org.json.JSONObject person(org.json.JSONArray people) throws Exception {
        for (int i = 0; i < people.length(); i++) {
            if ("Nora".equals(people.getJSONObject(i).optString("firstName"))) return people.getJSONObject(i);
        }
        return null;
    }

    /** What the back-end stand-in answers now to a GET, or to a POST of the body. */
    private static String backend(String path, String body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.serverBaseUrl") + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The edit-policy page that the cases page shows in its right-hand container, or null. */
    private static EditPolicyPage editPolicyPage() {
        EditPolicyPage found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof EditPolicyPage) found = (EditPolicyPage) view;
        }
        return found;
    }
}
