/*
 * Opens the ticketing screen, searches users by email in the find-user dialog and adds the user it
 * finds, then checks that ticket 601 becomes selected. The helper last scans all shown views and
 * returns the last one of the requested type, so after a second search it picks up the newest
 * result radio.
 */
package com.belverex.csm.ticketingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.ticketingview.dialogs.AbstractFindUserDialog;
import com.belverex.csm.ticketingview.dialogs.AddUserDialog;
import com.belverex.insurance.InsuranceUi;
import com.belverex.language.ParametersSearch;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the ticketing screen the agent finds a user and opens that user's ticket (the server logs the opening
 * first).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketToolsJobTest {

    @Test
    public void agentFindsAUserAndOpensTheirTicket() {
        CsmUi.startAsAgent();
        InsuranceUi.follow(TicketingController.PREFIX_URL);
        AppHost.waitFor(() -> TicketingState.getInstance().getTickets() != null, 300);
        CsmUi.press(Ticketing.BUTTON_FIND_USER);
        AddUserDialog dialog = last(AddUserDialog.class);

        // An email nobody has finds nobody, and nothing can be added.
        AppHost.type(dialog.getEdit(ParametersSearch.EMAIL), "nobody@example.com");
        AppHost.click(AppHost.field(dialog, "searchBtn"));
        // When no result radio is shown, last returns null.
        assertNull(last(AbstractFindUserDialog.FoundUserRadio.class));
        assertTrue(dialog.getAddBtn().getDisabled());

        AppHost.type(dialog.getEdit(ParametersSearch.EMAIL), "patient@example.com");
        AppHost.click(AppHost.field(dialog, "searchBtn"));
        AbstractFindUserDialog.FoundUserRadio found = last(AbstractFindUserDialog.FoundUserRadio.class);
        ((android.view.View) AppHost.field(found, "widget")).performClick();
        AppHost.idle();
        AppHost.click(dialog.getAddBtn());
        // A selected ticket id of 0 means none yet, so the wait ends once any ticket is selected.
        AppHost.waitFor(() -> TicketingState.getInstance().getSelectedTicketId() != 0, 300);

        assertEquals(601, TicketingState.getInstance().getSelectedTicketId());
    }

    /**
     * Returns null when no shown view matches; with several matches, the one met last in
     * AccountsUi.shown order wins.
     */
    private static <T> T last(Class<T> type) {
        T found = null;
        for (View view : AccountsUi.shown()) if (type.isInstance(view)) found = type.cast(view);
        return found;
    }
}
