package com.belverex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the patient list of her home page a patient adds her daughter to the policy; continuing without
 * a first name shows that it is required. The new person is saved and becomes the current patient.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyMemberJobTest {

    @Test
    public void patientAddsHerDaughter() throws Exception {
        InsuranceUi.signIn("patient@example.com", "Patient123!");
        AppHost.clickText("Paula");
        InsuranceUi.press("Add a person to the policy");
        System.out.println("add patient: " + AppHost.texts());

        int people = UserDetails.people().size();
        java.lang.reflect.Field shown = AccountManagementController.class.getDeclaredField("view");
        shown.setAccessible(true);
        Object view = AppHost.field(shown.get(null), "addPatientDetailsView");

        // The form comes filled with her own details: she empties the first name and continues.
        AppHost.type(AppHost.field(view, "firstNameEditor"), "");
        InsuranceUi.press("Continue");
        System.out.println("no name: " + AppHost.texts());
        assertEquals(people, UserDetails.people().size());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Patient details"));

        AppHost.type(AppHost.field(view, "firstNameEditor"), "Mia");
        AppHost.type(AppHost.field(view, "lastNameEditor"), "Patterson");
        com.zenrarex.xvl.Date birthday = AppHost.field(AppHost.field(view, "birthdayEditor"), "dateEdit");
        ((android.view.View) AppHost.field(birthday, "widget")).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2019, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.clickText("Female");
        System.out.println("filled: " + AppHost.texts());
        InsuranceUi.press("Continue");
        System.out.println("added: " + AppHost.texts());

        assertEquals(people + 1, UserDetails.people().size());
        assertEquals("Mia", InsuranceDetails.person().getFirstName());
        assertEquals(301, InsuranceDetails.person().getPolicyId());
    }
}
