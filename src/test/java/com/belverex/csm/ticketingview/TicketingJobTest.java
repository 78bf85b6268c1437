package com.belverex.csm.ticketingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.eventview.components.BottomPanelEvents;
import com.belverex.insurance.InsuranceUi;
import com.belverex.csm.ticketingview.components.leftsection.HeaderTicketing;
import com.belverex.csm.ticketingview.dialogs.TicketsFilterDialog;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.HistoryPriority;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 118-119: the agent opens the ticketing screen by its link, browses the tickets by mode, opens one, sees its
 * events once the screen's poll has loaded them and adds a note.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketingJobTest {

    @Test
    public void agentBrowsesTicketsByModeAndOpensOne() throws Exception {
        CsmUi.startAsAgent();
        InsuranceUi.follow(TicketingController.PREFIX_URL);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof TicketingController);
        TicketingState state = TicketingState.getInstance();
        AppHost.waitFor(() -> state.getTickets() != null, 300);
        assertEquals(2, state.getTickets().size());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson"));

        Object header = AccountsUi.shown().stream().filter(view -> view instanceof HeaderTicketing).findFirst().get();
        CsmUi.pick(AppHost.field(header, "modeCombo"), XVL.formatter.format(Ticketing.UNPAID_INVOICES));
        assertEquals(1, state.getTickets().size());
        assertEquals(606, state.getTickets().get(0).getTicketId());

        CsmUi.pick(AppHost.field(header, "modeCombo"), XVL.formatter.format(Ticketing.TICKETS_VIEW));
        // A ticket without a user is not opened: the page offers the doctor's data entry instead.
        AppHost.click(AccountsUi.byId("ticket-605"));
        assertEquals(0, state.getSelectedTicketId());
        AppHost.click(AccountsUi.button(Ticketing.OPEN_DATA_ENTRY.local()));
        assertEquals("index.html#profile-data-entry&id=11",
                String.valueOf(shadowOf(AppHost.controller.get()).getNextStartedActivity().getData()));

        // The filter keeps the high-priority tickets; a start date after the end date is refused.
        CsmUi.press(DoctorsListInfo.FILTER);
        TicketsFilterDialog filter = (TicketsFilterDialog) AccountsUi.shown().stream().filter(view -> view instanceof TicketsFilterDialog).findFirst().get();
        filter.getDateFrom().setValue(LocalDate.parse(java.time.LocalDate.now().plusDays(30).toString()));
        filter.getDateTo().setValue(LocalDate.parse(java.time.LocalDate.now().toString()));
        AppHost.click(filter.getFilterBtn());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Ticketing.VALIDATION_ERROR_MESSAGE)));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        filter.getDateFrom().setValue(LocalDate.parse(java.time.LocalDate.now().plusDays(-30).toString()));
        CsmUi.pick(filter.getPriorityCombo(), XVL.formatter.format(HistoryPriority.HIGH));
        AppHost.click(filter.getFilterBtn());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson"));
        assertFalse(AppHost.texts().contains("Daniel Hart"));

        AppHost.click(AccountsUi.byId("ticket-601"));
        assertEquals(601, state.getSelectedTicketId());
        assertEquals(101, state.getSelectedTicket().getSubscriberId());
        AppHost.pass(15500);
        AppHost.idle();
        assertTrue(AppHost.texts().toString(), AppHost.texts().toString().contains("Note 7101"));

        // The agent adds an internal note on the ticket from the events panel; an empty note is refused.
        BottomPanelEvents panel = (BottomPanelEvents) AccountsUi.shown().stream().filter(view -> view instanceof BottomPanelEvents).findFirst().get();
        AppHost.click(panel.getAddEventButton());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Ticketing.ADD_FIELDS_MISSING)));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        AppHost.type(panel.getAddMemo(), "Asked Paula for the clinic's invoice");
        AppHost.click(panel.getAddEventButton());
        JSONArray events = new JSONArray(CsmUi.backend("/api/v2/events/follow-up"));
        JSONObject note = null;
        for (int i = 0; i < events.length(); i++) {
            if ("Asked Paula for the clinic's invoice".equals(events.getJSONObject(i).optString("internalNote"))) note = events.getJSONObject(i);
        }
        assertEquals(String.valueOf(events), "INTERNAL_NOTE", note.getString("type"));
        assertEquals(101, note.getInt("subscriberId"));
    }
}
