/*
 * Opens the anonymous case from the cases page and adds an alternative name through its dialog. An
 * empty name keeps the dialog open and sends no event. A real name closes it and posts an
 * ALTERNATIVE_NAME event for case 507, carrying that name as its internal note. The section and
 * dialog are found with last over the shown views.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.components.middlesection.general.AnonymousGeneralSection;
import com.belverex.csm.casesview.dialogs.AddAlternativeFullNameDialog;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent opens an anonymous case and gives it the name the customer goes by (an alternative name). */
@RunWith(RobolectricTestRunner.class)
public class AlternativeNameJobTest {

    @Test
    public void agentAddsAnAlternativeName() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("Anonymous"));
        AppHost.click(AppHost.field(last(AnonymousGeneralSection.class), "editButton"));
        AddAlternativeFullNameDialog dialog = last(AddAlternativeFullNameDialog.class);
        assertTrue(AppHost.texts().toString(), dialog != null);

        // the mistake: an empty name is refused, the dialog stays and nothing is sent
        AppHost.type(AppHost.field(dialog, "alternativeNameMemo"), "");
        AppHost.click(CasesUi.button("Save"));
        // Identity comparison shows that the very same dialog is still shown, not a new one.
        assertTrue(last(AddAlternativeFullNameDialog.class) == dialog);
        assertTrue(!CasesUi.backend("/api/v2/events/follow-up").contains("\"ALTERNATIVE_NAME\""));

        AppHost.type(AppHost.field(dialog, "alternativeNameMemo"), "Maria Lopez");
        AppHost.click(CasesUi.button("Save"));
        assertTrue(last(AddAlternativeFullNameDialog.class) == null);
        String events = CasesUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"ALTERNATIVE_NAME\"") && events.contains("\"internalNote\":\"Maria Lopez\"") && events.contains("\"caseId\":507"));
    }

    /**
     * Scans all shown views and returns the last one of the given type, or null if none; only the
     * views themselves are tested, not their parents.
     */
    private static <T> T last(Class<T> type) {
        T found = null;
        for (View view : CasesUi.shown()) if (type.isInstance(view)) found = type.cast(view);
        return found;
    }
}
