/*
 * Opens a case's chat view, tries to send an empty internal note, and then sends a real note and a
 * chat message to the patient. Notes are counted through the follow-up events endpoint. Sent
 * messages are read from the stored messages.json through AppHost.stored.
 */
package com.belverex.csm.casesview;

import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.support.chatview.cschat.CSChatViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent writes an internal note on a case and a chat message to its patient. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Test
    public void agentWritesANoteAndAMessage() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("508 Tomas Berg"));
        CasesAppViewImpl pane = null;
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = (CasesAppViewImpl) view;
        AppHost.click(AppHost.field(pane, "chatBtn"));
        // chatView and sendTextMemo are read by field name only after chatBtn has been clicked.
        CSChatViewImpl chat = AppHost.field(pane, "chatView");
        Memo memo = AppHost.field(chat, "sendTextMemo");

        // the mistake: an empty internal note is not saved
        int notes = notes();
        AppHost.click(AppHost.field(chat, "addInternalNoteButton"));
        AppHost.click(AppHost.field(chat, "sendButton"));
        // The count from notes() must not change; with no notes stored, it is 0 both before and
        // after.
        assertTrue(notes() == notes);
        AppHost.type(memo, "Called the clinic about Tomas");
        // Lets 1000 pass on the app host's clock before sending, as is done before each send in
        // this test.
        AppHost.pass(1000);
        AppHost.click(AppHost.field(chat, "sendButton"));
        assertTrue(CasesUi.backend("/api/v2/events/follow-up").contains("Called the clinic about Tomas"));

        AppHost.click(AppHost.field(chat, "addInternalNoteButton"));
        // the message goes through the first of the patient's message services
        Object services = AppHost.field(AppHost.field(chat, "messageServiceCombo"), "combo");
        ((android.view.View) AppHost.field(services, "widget")).performClick();
        AppHost.idle();
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle();
        AppHost.type(memo, "Hello Tomas, your doctor is booked");
        AppHost.pass(1000);
        AppHost.click(AppHost.field(chat, "sendButton"));
        // The memo is cleared after a send; both null and an empty string are accepted.
        assertTrue(String.valueOf(memo.getValue()), memo.getValue() == null || memo.getValue().isEmpty());
        AppHost.waitFor(() -> sent().contains("Hello Tomas"), 300);
        // Checks both the text and a userId of 109 in the stored JSON, which ties the message to
        // that user.
        assertTrue(sent(), sent().contains("Hello Tomas") && sent().contains("\"userId\":109"));
    }

    /** The messages the back end holds. */
    private static String sent() {
        try {
            // Wraps any exception in IllegalStateException so that sent() declares no checked
            // exception.
            return AppHost.stored("messages.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many internal notes the back end holds. */
    private static int notes() throws Exception {
        // Counts occurrences by splitting on the quoted key with limit -1, which keeps trailing
        // empties: a body with two INTERNAL_NOTE entries splits into 3 pieces, giving 2.
        return CasesUi.backend("/api/v2/events/follow-up").split("\"INTERNAL_NOTE\"", -1).length - 1;
    }
}
