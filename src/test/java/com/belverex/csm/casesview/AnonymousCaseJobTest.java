package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.dialogs.AddUserForCaseDialog;
import com.belverex.csm.common.dialogs.AbstractFindUserDialog;
import com.belverex.language.ParametersSearch;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent opens an anonymous case, asks "Who is this?", finds the patient and links her to the case. */
@RunWith(RobolectricTestRunner.class)
public class AnonymousCaseJobTest {

    @Test
    public void agentLinksTheAnonymousCaseToThePatient() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("Anonymous"));
        AppHost.click(CasesUi.button("Who is this?"));
        AddUserForCaseDialog dialog = last(AddUserForCaseDialog.class);
        assertTrue(AppHost.texts().toString(), dialog != null);
        // the dialog is built once: its closed-cases checkbox has one label
        assertTrue(AppHost.texts().toString(), AppHost.texts().stream().filter("Show closed cases and merged cases"::equals).count() == 1);

        // the mistake: an email nobody has finds nobody, and the case can't be linked
        AppHost.type(dialog.getEdit(ParametersSearch.EMAIL), "nobody@example.com");
        AppHost.click(AppHost.field(dialog, "searchBtn"));
        assertTrue(last(AbstractFindUserDialog.FoundUserRadio.class) == null);
        assertTrue(dialog.getLinkCaseBtn().getDisabled());

        AppHost.type(dialog.getEdit(ParametersSearch.EMAIL), "patient@example.com");
        AppHost.click(AppHost.field(dialog, "searchBtn"));
        AbstractFindUserDialog.FoundUserRadio found = last(AbstractFindUserDialog.FoundUserRadio.class);
        assertTrue(AppHost.texts().toString(), found != null);
        ((android.view.View) AppHost.field(found, "widget")).performClick();
        AppHost.idle();
        AppHost.click(dialog.getLinkCaseBtn());
        String events = CasesUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"CASE_LINK_TO_USER\"") && events.contains("\"caseId\":507"));
        // the linked case shows its user from then on
        AppHost.waitFor(() -> !AppHost.texts().contains("Who is this?"), 300);
        assertTrue(AppHost.texts().toString(), !AppHost.texts().contains("Who is this?")
                && AppHost.texts().contains("507 Paula Patterson") && AppHost.texts().contains("Contact person details"));
    }

    private static <T> T last(Class<T> type) {
        T found = null;
        for (View view : CasesUi.shown()) if (type.isInstance(view)) found = type.cast(view);
        return found;
    }
}
