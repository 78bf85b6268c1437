package com.belverex.csm.casesview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.csm.casesview.dialogs.AddUserForCaseDialog;
import com.belverex.csm.casesview.dialogs.DirectCommunicationDialog;
import com.belverex.language.ParametersSearch;
import com.belverex.support.chatview.cschat.CSChatViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent writes to a phone number nobody has yet, with a preset WhatsApp opening message. */
@RunWith(RobolectricTestRunner.class)
public class DirectMessageJobTest {

    @Test
    public void agentSendsAPresetMessage() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        // a message service picked earlier in the chat (Tomas's second one)
        AppHost.click(CasesUi.button("508 Tomas Berg"));
        CasesAppViewImpl pane = null;
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = (CasesAppViewImpl) view;
        AppHost.click(AppHost.field(pane, "chatBtn"));
        CSChatViewImpl chat = AppHost.field(pane, "chatView");
        Object services = AppHost.field(AppHost.field(chat, "messageServiceCombo"), "combo");
        ((android.view.View) AppHost.field(services, "widget")).performClick();
        AppHost.idle();
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle();
        String picked = AppHost.<java.util.List<String>>field(services, "texts").get(1);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(picked));
        AppHost.click(CasesUi.button("Find"));
        AddUserForCaseDialog find = null;
        for (View view : CasesUi.shown()) if (view instanceof AddUserForCaseDialog) find = (AddUserForCaseDialog) view;
        AppHost.type(find.getEdit(ParametersSearch.PHONE_NUMBER), "+15550109999");
        AppHost.click(AppHost.field(find, "searchBtn"));
        // nobody has the number
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("No data was found"));
        AppHost.click(find.getDirectCommunicationBtn());
        assertTrue(AppHost.texts().toString(), dialog() != null);

        // the mistake: no preset chosen, nothing is sent
        AppHost.click(CasesUi.button("Send"));
        assertTrue(dialog() != null);
        AppHost.type(AppHost.field(dialog(), "nameEdit"), "Maria");
        CsmUi.pick(AppHost.field(dialog(), "templateCombo"), "Standard wa conversation start text");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Hello Maria, this is the customer support team. How can we help you?"));
        AppHost.click(CasesUi.button("Send"));
        assertTrue(AppHost.texts().toString(), dialog() == null);
        // the message opens a case for the unknown writer
        AppHost.waitFor(() -> AppHost.texts().contains("Who is this?"), 300);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Who is this?") && AppHost.texts().contains("Maria"));
        // the case's chat, opened again, offers the number just written to
        AppHost.click(CasesUi.button("508 Tomas Berg"));
        AppHost.click(CasesUi.button("Maria"));
        AppHost.waitFor(() -> AppHost.<java.util.List<String>>field(services, "texts").toString().contains("+15550109999"), 300);
        assertTrue(String.valueOf(AppHost.<Object>field(services, "texts")), AppHost.<java.util.List<String>>field(services, "texts").toString().contains("+15550109999"));
        // WhatsApp was written to just now: its chat is open, Send is enabled
        CsmUi.pick(services, label(services, "+15550109999"));
        assertTrue(AppHost.texts().toString(), !AppHost.texts().toString().contains("chat is locked"));
        assertTrue(!AppHost.<com.zenrarex.xvl.Button>field(chat, "sendButton").getDisabled());
        // The closed dialog sends nothing more once the agent acts for a patient in the finance grid.
        int sent = AppHost.stored("messages.json").split("Hello Maria", -1).length;
        com.belverex.insurance.InsuranceUi.follow("home");
        CsmUi.financeSelect(com.belverex.language.FinanceFilter.MISSING_INVOICES, 401);
        assertEquals(AppHost.stored("messages.json"), sent, AppHost.stored("messages.json").split("Hello Maria", -1).length);
    }

    /** The combo's shown item that names the text. */
    private static String label(Object combo, String text) {
        for (String label : AppHost.<java.util.List<String>>field(combo, "texts")) if (label.contains(text)) return label;
        return text;
    }

    private static DirectCommunicationDialog dialog() {
        DirectCommunicationDialog found = null;
        for (View view : CasesUi.shown()) if (view instanceof DirectCommunicationDialog) found = (DirectCommunicationDialog) view;
        return found;
    }
}
