/*
 * Logs an agent in and opens the find-user dialog from the cases screen. A search for an unknown
 * email must find no one and leave case creation disabled. A known user is then found, selected,
 * and a case is created for her. Creation is counted through CASE_CREATED entries in the follow-up
 * events, and the new case's id is read back from the screen.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.dialogs.AddUserForCaseDialog;
import com.belverex.csm.casesview.dialogs.CreateCaseDialog;
import com.belverex.csm.common.dialogs.AbstractFindUserDialog;
import com.belverex.language.ParametersSearch;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent finds a user, and creates a case for her from the find-user dialog. */
@RunWith(RobolectricTestRunner.class)
public class CreateCaseJobTest {

    @Test
    public void agentFindsAUserAndCreatesACase() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("Find"));
        // The dialog is found in the shown view tree by last(); it is not returned by the click.
        AddUserForCaseDialog dialog = last(AddUserForCaseDialog.class);

        // the mistake: an email nobody has finds nobody, and no case can be created
        AppHost.type(dialog.getEdit(ParametersSearch.EMAIL), "nobody@example.com");
        AppHost.click(AppHost.field(dialog, "searchBtn"));
        assertTrue(last(AbstractFindUserDialog.FoundUserRadio.class) == null);
        assertTrue(dialog.getCreateCaseBtn().getDisabled());

        AppHost.type(dialog.getEdit(ParametersSearch.EMAIL), "patient@example.com");
        AppHost.click(AppHost.field(dialog, "searchBtn"));
        AbstractFindUserDialog.FoundUserRadio found = last(AbstractFindUserDialog.FoundUserRadio.class);
        assertTrue(AppHost.texts().toString(), found != null);
        ((android.view.View) AppHost.field(found, "widget")).performClick();
        AppHost.idle();
        AppHost.click(dialog.getCreateCaseBtn());

        CreateCaseDialog create = last(CreateCaseDialog.class);
        assertTrue(AppHost.texts().toString(), create != null);
        int before = created();
        AppHost.click(create.getCreateCaseButton());
        // Exactly one new CASE_CREATED event is expected, so a double creation also fails.
        assertTrue(AppHost.texts().toString(), created() == before + 1);
        // the new case opens, and the list holds it
        AppHost.waitFor(() -> AppHost.texts().contains("Unclassified"), 300);
        java.util.List<String> texts = AppHost.texts();
        // Reads the text that follows the "Case ID:" label and expects the list to show that id, a
        // space and the patient's name. If the label is missing, indexOf gives -1, so get(0) reads
        // the first text instead.
        assertTrue(texts.toString(), texts.contains("Unclassified") && texts.contains(texts.get(texts.indexOf("Case ID:") + 1) + " Paula Patterson"));
    }

    /** How many case-created events the back end holds. */
    private static int created() throws Exception {
        // Uses the same split counting as ChatJobTest.notes(), here on the quoted CASE_CREATED
        // key.
        return CasesUi.backend("/api/v2/events/follow-up").split("\"CASE_CREATED\"", -1).length - 1;
    }

    private static <T> T last(Class<T> type) {
        T found = null;
        // Returns the last matching view in tree order, or null when none is shown, which the
        // empty-search check relies on.
        for (View view : CasesUi.shown()) if (type.isInstance(view)) found = type.cast(view);
        return found;
    }
}
