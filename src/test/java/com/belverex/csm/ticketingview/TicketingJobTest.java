package com.belverex.csm.ticketingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.csm.CsmUi;
import com.belverex.csm.eventview.components.BottomPanelEvents;
import com.belverex.dataentry.profile.ProfilePage;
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
 * The agent opens the ticketing screen by its link, browses the tickets by mode, opens one, sees its
 * events once the screen's poll has loaded them, adds a note, a reply, a task and a message to a doctor.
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
        // The link to the app's own data-entry page opens that page, the doctor's.
        AppHost.waitFor(() -> AppHost.page() instanceof ProfilePage, 300);
        assertTrue(AppHost.texts().toString(), AppHost.page() instanceof ProfilePage && AppHost.texts().contains("Hart"));
        InsuranceUi.follow(TicketingController.PREFIX_URL);
        AppHost.waitFor(() -> AppHost.texts().contains("Paula Patterson"), 300);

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
        // The affiliate with id 1 is not taken for "All": filtered by it, no ticket is left (neither is an affiliate's).
        CsmUi.press(DoctorsListInfo.FILTER);
        filter = (TicketsFilterDialog) AccountsUi.shown().stream().filter(view -> view instanceof TicketsFilterDialog).reduce((first, last) -> last).get();
        CsmUi.pick(filter.getAffiliateCombo(), "TravelSure Partners");
        AppHost.click(filter.getFilterBtn());
        assertFalse(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson"));
        CsmUi.press(DoctorsListInfo.FILTER);
        filter = (TicketsFilterDialog) AccountsUi.shown().stream().filter(view -> view instanceof TicketsFilterDialog).reduce((first, last) -> last).get();
        CsmUi.pick(filter.getAffiliateCombo(), XVL.formatter.format(Ticketing.FILTER_ALL));
        AppHost.click(filter.getFilterBtn());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Paula Patterson"));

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
        // Posted with no case, it is filed under the ticket's open case.
        assertEquals(501, note.getInt("caseId"));
        // The note is the signed-in agent's, made now.
        assertEquals(103, note.getInt("initiatorId"));
        long minutes = java.time.Duration.between(java.time.LocalDateTime.parse(note.getString("timestamp")), java.time.LocalDateTime.now()).toMinutes();
        assertTrue(note.getString("timestamp"), minutes >= 0 && minutes <= 2);
        // The ticket stays open with its panel, which sends a reply through the patient's first message service, makes
        // a task and writes to the doctor the agent picks.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Ticketing.ADD_BUTTON_REPLY)));
        add(panel, "replyToUserTab", null, "Your invoice is on its way");
        add(panel, "taskTab", null, "Check the invoice tomorrow");
        // The mistake: a doctor picked with none of the doctor's message services chosen gets the missing-fields message.
        AppHost.click(AppHost.field(panel, "contactDoctorTab"));
        CsmUi.pick(panel.getDoctorListCombo(), "Brandt Orthopedics");
        AppHost.type(panel.getAddMemo(), "Please send Paula's invoice");
        AppHost.click(panel.getAddEventButton());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(XVL.formatter.format(Ticketing.ADD_FIELDS_MISSING)));
        AppHost.click(AccountsUi.button(CommonInfo.OK.local()));
        add(panel, "contactDoctorTab", "Brandt Orthopedics", "Please send Paula's invoice");
        String messages = AppHost.stored("messages.json");
        assertTrue(messages, messages.contains("Your invoice is on its way") && messages.contains("\"userType\":\"PATIENT\",\"userId\":101"));
        // Both are sent by the signed-in agent, not by Paula whom the screen acts as.
        JSONArray sent = new JSONArray(messages);
        for (int i = 0; i < sent.length(); i++) {
            if (sent.getJSONObject(i).optString("body").matches("(?s).*(Your invoice is on its way|Please send Paula's invoice).*")) assertEquals(103, sent.getJSONObject(i).getInt("initiatorId"));
        }
        assertTrue(messages, messages.contains("Please send Paula's invoice") && messages.contains("\"userType\":\"DOCTOR\",\"userId\":12"));
        // The e-mail to the doctor is about the ticket's case.
        assertTrue(messages, messages.contains("Case #501"));
        // The screen's poll brings the note, the reply, the message to the doctor and the task among the ticket's events.
        AppHost.pass(15500);
        AppHost.idle();
        String texts = AppHost.texts().toString();
        // The note and the task read the ticket's case and their author, Sarah (not the system).
        assertTrue(texts, texts.contains("Note " + note.getInt("eventId") + " in case 501, was created by Sarah Mendes") && texts.contains("Your invoice is on its way"));
        assertTrue(texts, texts.contains("Please send Paula's invoice"));
        assertTrue(texts, AppHost.texts().stream().anyMatch(text -> text.startsWith("Regular ") && text.contains(" in case 501, was created by Sarah Mendes")));
        // Opened again after the doctor's tab was used, the panel is back on the note tab and adds a note.
        CsmUi.pick(AppHost.field(header, "modeCombo"), XVL.formatter.format(Ticketing.TICKETS_VIEW));
        AppHost.click(AccountsUi.byId("ticket-601"));
        AppHost.type(panel.getAddMemo(), "Paula called back");
        AppHost.click(panel.getAddEventButton());
        assertTrue(CsmUi.backend("/api/v2/events/follow-up").contains("\"internalNote\":\"Paula called back\""));
    }

    /** On a tab of the ticket's panel: picks the doctor (if any) and the first message service (a message), types the text and adds it. */
    private static void add(BottomPanelEvents panel, String tab, String doctor, String text) {
        AppHost.click(AppHost.field(panel, tab));
        if (doctor != null) CsmUi.pick(panel.getDoctorListCombo(), doctor);
        if (!tab.equals("taskTab")) CsmUi.pick(panel.getMessageServiceCombo(), panel.getMessageServiceCombo().getTexts().get(0));
        AppHost.type(panel.getAddMemo(), text);
        AppHost.click(panel.getAddEventButton());
    }
}
