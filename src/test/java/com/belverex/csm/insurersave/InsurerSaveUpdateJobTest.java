/*
 * Walks the insurer save-and-update page as an agent in one long test, and after each save reads
 * the result back from the backend via CsmUi.backend or from a stored file via AppHost.stored.
 * shownField finds each form control by the exact text of its label, so the steps depend on label
 * wording, including starred and curly-quoted labels. The page stays open between steps, so a
 * value typed earlier is sent with the next save, and each successful save raises a dialog that
 * the next step dismisses with "Ok". Order matters: insurer 7 is renamed before it is picked as "7
 * TravelSure Global", and SkyCare is created before id 16 is picked on the pricing and card pages.
 */
package com.belverex.csm.insurersave;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.commissions.InsurerPricingController;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.accountinsurercard.AccountInsurerCardController;
import com.belverex.csm.accountinsurercard.InsurerBriefEditField;
import com.belverex.csm.briefinsurercard.BriefInsurerCardController;
import com.belverex.csm.insurerview.createinsurerview.InsurerCustomizationCreationController;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.Countries;
import com.belverex.language.ShowAllowNextVisitButtons;
import com.belverex.utils.EnumUtils;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The agent opens an insurer's configuration, renames it, changes its phone and saves it (the companies the app
 * reads follow it), opens and saves another listed insurer (Alpina Assist), then creates a new insurer, which is listed
 * from then on: on this page, on the pricing page, in the partners grid, for its card texts and on its brief card.
 */
@RunWith(RobolectricTestRunner.class)
public class InsurerSaveUpdateJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void editInsurerConfiguration() throws Exception {
        CsmUi.startAsAgent();
        BackOffice.open("Insurance Company Save&Update");
        // Opening the page can take longer than a field refresh, so this wait allows 1000; its
        // result is ignored and the next line asserts the page type instead.
        AppHost.waitFor(() -> AppHost.page() instanceof InsurerSaveUpdateController, 1000);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InsurerSaveUpdateController);
        // Picking a company loads its configuration into the form, and the stored phone appearing
        // in the shown texts marks the load as done.
        CsmUi.pick(shownField(ComboField.class, "Company"), "7 TravelSure");
        AppHost.waitFor(() -> AppHost.texts().contains("+44 20 7946 0000"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("+44 20 7946 0000"));
        // The field found under this label is cast to EditField to read the value it holds.
        assertTrue("TravelSure".equals(((com.belverex.components.layouts.styledfields.fields.edit.EditField) shownField(FieldAdapter.class, "Internal company name")).getValue()));
        // The assistance section offers its skip-company-restriction box.
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Skip company restriction"));

        // A mandatory field left empty: the save is refused and nothing is sent.
        AppHost.type(shownField(FieldAdapter.class, "Company name*"), "");
        AppHost.type(shownField(FieldAdapter.class, "Insurer phone"), "+44 20 7946 1234");
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Company name is required"));
        assertTrue(CsmUi.backend("/api/v2/insurer/7").contains("+44 20 7946 0000"));

        // The phone typed before the refused save is still in its field and goes out with this
        // save.
        AppHost.type(shownField(FieldAdapter.class, "Company name*"), "TravelSure Global");
        BackOffice.press("Save Company");
        AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Company successfully saved."));
        String stored = CsmUi.backend("/api/v2/insurer/7");
        assertTrue(stored, stored.contains("+44 20 7946 1234"));
        assertFalse(stored, stored.contains("+44 20 7946 0000"));
        // A reminder mail turned on and then off again stays off once saved.
        AppHost.clickText("Ok");
        // The inner check of the reminder field is kept in a variable and clicked twice: once here
        // to turn the reminder on and once after the first save to turn it off.
        Object reminder = AppHost.field(shownField(CheckField.class, "Send reminder mail to customer before the policy start"), "check");
        AppHost.click(reminder);
        AppHost.type(shownField(FieldAdapter.class, "Hours before policy start"), "24");
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        // With the reminder on, the typed 24 hours is stored.
        assertTrue(CsmUi.backend("/api/v2/insurer/7").contains("\"hoursBeforePolicyStart\":24"));
        AppHost.clickText("Ok");
        AppHost.click(reminder);
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        // Once the reminder is off, the stored JSON no longer holds the 24-hour value.
        assertFalse(CsmUi.backend("/api/v2/insurer/7").contains("\"hoursBeforePolicyStart\":24"));
        // "Never" for the next-visit buttons hides those buttons and leaves "Add beneficiary" shown, "Skip Add Coverage"
        // shows the screen skipped and, unticked, stores it shown, and a second handover row filled before the first is
        // stored with it.
        AppHost.clickText("Ok");
        CsmUi.pick(shownField(ComboField.class, "Allow next visit buttons is shown"), "Never");
        CheckField skipAddCoverage = (CheckField) shownField(CheckField.class, "Skip \u201cAdd Coverage\u201d");
        // The box starts ticked; unticking it leads the save to store
        // NOT_SKIP_ADD_COVERAGE_SCREEN.
        assertTrue(skipAddCoverage.getValue());
        AppHost.click(AppHost.field(skipAddCoverage, "check"));
        // Adds a second handover row whose ids end in 1, and it is filled before row 0.
        BackOffice.press("Add parameter");
        AppHost.type(AccountsUi.byId("email-applied-countries-field-1-edit"), "Spain");
        AppHost.type(AccountsUi.byId("email-field-1"), "handover@example.com");
        // Retyping replaces the countries text, so both Spain and France are sent, which is why
        // "FR" is expected.
        AppHost.type(AccountsUi.byId("email-applied-countries-field-1-edit"), "Spain, France");
        AppHost.type(AccountsUi.byId("email-field-0"), "germany-desk@example.com");
        AppHost.type(AccountsUi.byId("email-applied-countries-field-0-edit"), "Germany");
        // Kept so that the step after the save can tell when row 1 has been rebuilt.
        View handoverRow = AccountsUi.byId("email-field-1");
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        stored = CsmUi.backend("/api/v2/insurer/7");
        // Never stores HIDE_NEXT_VISIT_BUTTON without HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE.
        assertTrue(stored, stored.contains("HIDE_NEXT_VISIT_BUTTON") && !stored.contains("HIDE_ADD_BENEFICIARY_ON_ASSISTANCE_PAGE"));
        assertTrue(stored, stored.contains("NOT_SKIP_ADD_COVERAGE_SCREEN"));
        assertTrue(stored, stored.contains("handover@example.com") && stored.contains("\"FR\"") && stored.contains("germany-desk@example.com"));
        // With a third handover row, closing the middle one and adding a row stores the new row beside the others,
        // and not the closed one.
        AppHost.clickText("Ok");
        // The rows are rebuilt after the save; waiting until email-field-1 is a different view
        // makes the ids that follow refer to the fresh rows.
        assertTrue(AppHost.waitFor(() -> AccountsUi.byId("email-field-1") != handoverRow, 300));
        BackOffice.press("Add parameter");
        AppHost.type(AccountsUi.byId("email-field-2"), "italy-desk@example.com");
        AppHost.type(AccountsUi.byId("email-applied-countries-field-2-edit"), "Italy");
        // The close button of row 1 is found by climbing from its email field: at each ancestor
        // level, any shown ButtonField that has that ancestor in its own parent chain is taken.
        // The lowest level with a match wins, which is row 1's own container. If no level matches,
        // up becomes null and the next getParent call fails.
        ButtonField close = null;
        for (View up = AccountsUi.byId("email-field-1"); close == null; up = up.getParent()) {
            for (View view : AccountsUi.shown()) {
                for (View in = view; view instanceof ButtonField && in != null; in = in.getParent()) if (in == up) close = (ButtonField) view;
            }
        }
        AppHost.click(close);
        // After the close, the new row's index is not known in advance, so the loop below takes
        // the last shown email field and the last countries edit field as the new row; a null
        // identifier counts as an empty string.
        BackOffice.press("Add parameter");
        View newEmail = null;
        View newCountries = null;
        for (View view : AccountsUi.shown()) {
            String id = view.getIdentifier() == null ? "" : view.getIdentifier();
            if (id.startsWith("email-field-")) newEmail = view;
            if (id.startsWith("email-applied-countries-field-") && id.endsWith("-edit")) newCountries = view;
        }
        AppHost.type(newEmail, "austria-desk@example.com");
        AppHost.type(newCountries, "Austria");
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        stored = CsmUi.backend("/api/v2/insurer/7");
        // The rows for Germany, Italy and Austria are all stored beside each other.
        assertTrue(stored, stored.contains("germany-desk@example.com") && stored.contains("italy-desk@example.com") && stored.contains("austria-desk@example.com"));
        // The address entered in the closed row 1 is no longer stored.
        assertFalse(stored, stored.contains("handover@example.com"));

        // A new company with every starred field filled: a person can tap Save, and the insurer is stored.
        AppHost.clickText("Ok");
        // "New" clears the form so that a company is created instead of edited.
        CsmUi.pick(shownField(ComboField.class, "Company"), "New");
        AppHost.type(shownField(FieldAdapter.class, "Company name*"), "SkyCare");
        CsmUi.pick(shownField(FieldAdapter.class, "Default language*"), "English UK");
        CsmUi.pick(shownField(FieldAdapter.class, "Follow up visit question*"), "ONLY_FOR_EXCESS");
        CsmUi.pick(shownField(FieldAdapter.class, "Is visit summary required*"), "Should provide");
        // Both multi-selects take "ALL" typed into their inner edit field.
        for (String field : new String[] {"Included countries*", "Included specialties*"}) {
            AppHost.type(AppHost.field(shownField(MultiSelectField.class, field), "edit"), "ALL");
        }
        AppHost.type(AppHost.field(shownField(MultiSelectField.class, "Included visit types*"), "edit"), "Clinic");
        AppHost.type(shownField(FieldAdapter.class, "Count of visits*"), "3");
        CsmUi.pick(shownField(FieldAdapter.class, "Klingon after behaviour*"), "CC_BACKUP");
        // The advanced follow-up script is the memo inside this field.
        AppHost.type(AppHost.field(shownField(FieldAdapter.class, "Follow up advanced klingon*"), "memo"), "true");
        // The pause lets the form re-evaluate its starred fields, so the check below sees the Save
        // button's widget as enabled.
        AppHost.pass(100);
        Object save = AppHost.field(shownField(ButtonField.class, "Save Company"), "button");
        assertTrue(((android.view.View) AppHost.field(save, "widget")).isEnabled());
        BackOffice.press("Save Company");
        AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Company successfully saved."));
        // The new insurer is checked in the stored insurer-configs.json file by its official name,
        // not through a backend path.
        assertTrue(AppHost.stored("insurer-configs.json"), AppHost.stored("insurer-configs.json").contains("\"officialCompanyName\":\"SkyCare\""));

        // It is listed among the companies from then on, opens again, and has its row in the partners grid.
        AppHost.clickText("Ok");
        // Insurer 7 is now listed under its saved name.
        CsmUi.pick(shownField(ComboField.class, "Company"), "7 TravelSure Global");
        AppHost.waitFor(() -> AppHost.texts().contains("+44 20 7946 1234"), 300);
        // It shows its stored next-visit choice again; "Always" then stores that choice alone.
        ComboField nextVisit = (ComboField) shownField(ComboField.class, "Allow next visit buttons is shown");
        // The combo value is an enum ordinal, so it is compared with EnumUtils.toOrdinal of NEVER,
        // the choice stored earlier.
        assertTrue(String.valueOf(nextVisit.getValue()), nextVisit.getValue() == EnumUtils.toOrdinal(ShowAllowNextVisitButtons.NEVER));
        CsmUi.pick(nextVisit, "Always");
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        stored = CsmUi.backend("/api/v2/insurer/7");
        // Always stores ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON and drops HIDE_NEXT_VISIT_BUTTON.
        assertTrue(stored, stored.contains("ALWAYS_SHOW_ALLOW_MORE_VISITS_BUTTON") && !stored.contains("HIDE_NEXT_VISIT_BUTTON"));
        AppHost.clickText("Ok");
        // It stores standard follow-up fields in place of its advanced follow-up script.
        AppHost.click(AppHost.field(shownField(CheckField.class, "Is advanced follow up klingon?"), "check"));
        AppHost.type(AppHost.field(shownField(MultiSelectField.class, "Follow up included countries*"), "edit"), "Spain");
        AppHost.type(AppHost.field(shownField(MultiSelectField.class, "Follow up included specialties*"), "edit"), "ALL");
        AppHost.type(AppHost.field(shownField(MultiSelectField.class, "Follow up included visit types*"), "edit"), "Clinic");
        AppHost.type(shownField(FieldAdapter.class, "Count of follow up visits*"), "2");
        AppHost.clickText("Count follow up per patient");
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        AppHost.clickText("Ok");
        // SkyCare was given id 16; the phone of insurer 7 disappearing shows that the form was
        // replaced.
        CsmUi.pick(shownField(ComboField.class, "Company"), "16 SkyCare");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("SkyCare") && !AppHost.texts().contains("+44 20 7946 1234"), 300));

        // Another listed insurer, Alpina Assist, opens with its own config and is saved as TravelSure is.
        CsmUi.pick(shownField(ComboField.class, "Company"), "14 Alpina Assist");
        // Waits for Alpina Assist's own phone, which shows that its configuration loaded.
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("+15550100400"), 300));
        assertTrue("Alpina Assist".equals(((com.belverex.components.layouts.styledfields.fields.edit.EditField) shownField(FieldAdapter.class, "Internal company name")).getValue()));
        // Its "Parent company" shows TravelSure, a top-level company offered as a parent.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("7 TravelSure Global"));
        BackOffice.press("Save Company");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company successfully saved."), 300));
        stored = CsmUi.backend("/api/v2/insurer/14");
        // The save stores a last modifier name and parent id 7.
        assertTrue(stored, stored.contains("\"lastModifierName\":\"Sarah Mendes\"") && stored.contains("\"parentId\":7"));
        AppHost.clickText("Ok");
        // Going back returns to the admin page, which is ready once its Partners label is shown.
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("Partners"), 300);
        // A new page shows TravelSure's stored follow-up countries once advanced mode is turned off.
        BackOffice.open("Insurance Company Save&Update");
        CsmUi.pick(shownField(ComboField.class, "Company"), "7 TravelSure Global");
        AppHost.waitFor(() -> AppHost.texts().contains("+44 20 7946 1234"), 300);
        // A fresh page loads the stored follow-up state, and this click toggles the advanced check
        // so the countries field is shown.
        AppHost.click(AppHost.field(shownField(CheckField.class, "Is advanced follow up klingon?"), "check"));
        MultiSelectField followUpCountries = (MultiSelectField) shownField(MultiSelectField.class, "Follow up included countries*");
        // Selected values are ordinals, so Spain as typed before appears as the ordinal of
        // Countries.ES.
        assertTrue(String.valueOf(followUpCountries.getSelectedValues()), followUpCountries.getSelectedValues().contains(EnumUtils.toOrdinal(Countries.ES)));
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("Partners"), 300);
        // The new insurer's pricing page opens with no rows, and asks for the default row before a save.
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Commission Update") instanceof InsurerPricingController);
        Object pricing = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        // The pricing combo lists the new insurer as "SkyCare (16), travel policy".
        CsmUi.pick(AppHost.field(pricing, "insuranceCompaniesCombo"), "SkyCare (16), travel policy");
        AppHost.type(AppHost.field(AppHost.field(pricing, "updateReasonMemo"), "memo"), "First pricing");
        BackOffice.press("Save");
        // A new insurer has no commission rows, so the save is refused with this message.
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Default commission line must exist"), 300));
        AppHost.clickText("Ok");
        AppHost.click(AccountsUi.byId("top-nav-back"));
        AppHost.waitFor(() -> BackOffice.labels().contains("Partners"), 300);
        BackOffice.open("Partners");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("SkyCare") && AppHost.texts().contains("Sarah Mendes"), 300));
        AppHost.clickText("SkyCare");
        // Edit opens the customization page of the partner clicked just before.
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Edit") instanceof InsurerCustomizationCreationController);
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("SkyCare (16)"), 300));

        // Its account card (a page no button links to) takes its texts.
        AppHost.pass(1000);
        AppHost.page().hyperlink(AccountInsurerCardController.PREFIX_URL);
        AppHost.pass(1500);
        AppHost.waitFor(() -> AppHost.page() instanceof AccountInsurerCardController, 300);
        ComboField cardCompany = null;
        // The first ComboField in shown order is taken as the company selector.
        for (View view : AccountsUi.shown()) if (view instanceof ComboField && cardCompany == null) cardCompany = (ComboField) view;
        CsmUi.pick(cardCompany, "16 SkyCare");
        InsurerBriefEditField about = null;
        int index = 0;
        // index grows only for InsurerBriefEditField views, because of the && short-circuit, so
        // the field at the ABOUT_COMPANY ordinal is chosen: an ordinal of 2 selects the third
        // brief field shown.
        for (View view : AccountsUi.shown()) {
            if (view instanceof InsurerBriefEditField && index++ == InsurerCardFieldEnum.ABOUT_COMPANY.ordinal()) about = (InsurerBriefEditField) view;
        }
        AppHost.type(AppHost.field(about.getMemoField(), "memo"), "Travel insurer for the Nordic countries");
        BackOffice.press("Save");
        // The card text is read back from insurer 16's card endpoint.
        String card = CsmUi.backend("/api/v2/insurer/16/card");
        assertTrue(card, card.contains("Travel insurer for the Nordic countries"));

        // Its brief card (not linked either) offers its one package, which has an id, and shows the text.
        AppHost.pass(1000);
        // The brief card is also opened only by its URL prefix, with the same pauses.
        AppHost.page().hyperlink(BriefInsurerCardController.PREFIX_URL);
        AppHost.pass(1500);
        AppHost.waitFor(() -> AppHost.page() instanceof BriefInsurerCardController, 300);
        cardCompany = null;
        for (View view : AccountsUi.shown()) if (view instanceof ComboField && cardCompany == null) cardCompany = (ComboField) view;
        // The renamed TravelSure, listed by the internal name it keeps, offers its package as stored.
        CsmUi.pick(cardCompany, "7 TravelSure");
        // The second ComboField in shown order is the package selector.
        CsmUi.pick(AccountsUi.shown().stream().filter(view -> view instanceof ComboField).skip(1).findFirst().get(), "TravelSure default package");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Company Name (internal)"), 300));
        CsmUi.pick(cardCompany, "16 SkyCare");
        Grid<Object> grid = null;
        // The last Grid in shown order is taken as the card's field grid.
        for (View view : AccountsUi.shown()) if (view instanceof Grid) grid = (Grid<Object>) view;
        List<String> values = new ArrayList<>();
        // Each row's fieldValue is collected so that the saved text can be matched.
        for (Object row : grid.getAllRows()) values.add(AppHost.field(row, "fieldValue"));
        assertTrue(values.toString(), values.contains("Travel insurer for the Nordic countries"));
        // Alpina Assist's brief card shows its internal name and the package its save stored.
        CsmUi.pick(cardCompany, "14 Alpina Assist");
        List<String> alpina = new ArrayList<>();
        // The lambda needs effectively final references, so the grid is copied, and the list is
        // cleared on each poll so that it holds only the latest rows.
        Grid<Object> alpinaGrid = grid;
        AppHost.waitFor(() -> { alpina.clear(); for (Object row : alpinaGrid.getAllRows()) alpina.add(AppHost.field(row, "fieldValue")); return alpina.contains("Alpina Assist default package"); }, 300);
        assertTrue(alpina.toString(), alpina.contains("Alpina Assist") && alpina.contains("Alpina Assist default package"));
    }

    /** The styled field of this type whose label has this text. */
    private static Object shownField(Class<?> type, String label) {
        // Only a Label whose extracted text equals the label exactly starts a match.
        for (View view : AccountsUi.shown()) {
            if (!(view instanceof Label) || !label.equals(((Label) view).extractLabelText())) continue;
            // The climb starts at the label itself and returns the first ancestor of the requested
            // type; if none is found, the scan moves on to the next label with the same text.
            for (View up = view; up != null; up = up.getParent()) if (type.isInstance(up)) return up;
        }
        // The failure lists the shown labels so that a renamed label is easy to spot.
        throw new AssertionError("no field '" + label + "' in " + BackOffice.labels());
    }
}
