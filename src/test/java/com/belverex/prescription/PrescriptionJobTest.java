package com.belverex.prescription;

import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.Tab;
import com.belverex.components.layouts.TabPanel;
import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.prescription.countriesrules.PrescriptionCountryRulesViewImpl;
import com.belverex.prescription.referralrules.ReferralRulesViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An operations admin changes a prescription country rule and adds one, and saves them (saving with no change
 * first), then a referral rule of two countries.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void changesACountryRule() throws Exception {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Countries") instanceof PrescriptionController);
        PrescriptionCountryRulesViewImpl rules = null;
        for (View view : AccountsUi.shown()) if (view instanceof PrescriptionCountryRulesViewImpl) rules = (PrescriptionCountryRulesViewImpl) view;

        AppHost.tapCell("Germany", "Doctor Countries");           // the row's name holds no rule
        BackOffice.press("Save");                                 // nothing changed yet
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Nothing to save."));
        BackOffice.press("Ok");

        AppHost.tapCell("Germany", "United Kingdom");   // German patients: GB doctors too
        AppHost.tapCell("France", "France");            // a new rule: French patients, French doctors
        BackOffice.press("Save");
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Data is saved."));
        BackOffice.press("Ok");
        String prescriptions = AppHost.stored("prescription-rules.json");   // the country groups stay beside the rules
        assertTrue(prescriptions, prescriptions.contains("\"GB\"") && prescriptions.contains("\"groupName\":\"Europe\""));
        // Each of the three rules is kept under an id of its own (the new one's is none that the post carries).
        org.json.JSONArray saved = new org.json.JSONArray(prescriptions);
        java.util.Set<String> countries = new java.util.HashSet<>();
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (int i = 0; i < saved.length(); i++) {
            countries.add(saved.getJSONObject(i).optString("subscriberCountry"));
            ids.add(saved.getJSONObject(i).getInt("groupId"));
        }
        assertTrue(prescriptions, countries.containsAll(java.util.List.of("DE", "ES", "FR")) && ids.size() == saved.length());

        // Referral rules tab: in Germany, the first requested specialty may now refer to the second.
        TabPanel<Integer> tabs = null;
        for (View view : AccountsUi.shown()) if (view instanceof TabPanel) tabs = (TabPanel<Integer>) view;
        java.util.Map<Integer, Tab> tabMap = AppHost.field(tabs, "tabs");
        AppHost.click(tabMap.get(3).getTabCheck());
        ReferralRulesViewImpl referral = (ReferralRulesViewImpl) tabMap.get(3).getContent();
        Combo country = null;
        for (View view : AccountsUi.shown()) if (view instanceof Combo && isIn(view, referral)) country = (Combo) view;
        CsmUi.pick(country, XVL.formatter.format(Countries.DE));
        Category requested = Category.getForReferralRule().get(0);
        Category referred = Category.getForReferralRule().get(1);
        AppHost.tapCell(XVL.formatter.format(requested), referred.local());
        BackOffice.press("Save");
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Data is saved."));
        BackOffice.press("Ok");

        // Spain has no rule yet: the same click there adds it for Spain and keeps Germany's.
        CsmUi.pick(country, XVL.formatter.format(Countries.ES));
        AppHost.tapCell(XVL.formatter.format(requested), referred.local());
        BackOffice.press("Save");
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Data is saved."));
        String stored = AppHost.stored("referral-rules.json");
        org.json.JSONArray referrals = new org.json.JSONArray(stored);
        for (int i = 0; i < referrals.length(); i++) {
            assertTrue(stored, referrals.get(i).toString().contains("\"" + requested.name() + "\":[\"" + referred.name() + "\"]"));
        }
        assertTrue(stored, stored.contains("\"country\":\"DE\"") && stored.contains("\"country\":\"ES\""));
    }

    private static boolean isIn(View view, View parent) {
        for (View up = view; up != null; up = up.getParent()) if (up == parent) return true;
        return false;
    }
}
