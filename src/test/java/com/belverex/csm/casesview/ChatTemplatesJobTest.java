package com.belverex.csm.casesview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.casesview.components.rightsection.CasesAppViewImpl;
import com.belverex.language.Cases;
import com.belverex.support.chatview.cschat.CSChatViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An agent puts a chat template into the patient's message, fills in its placeholders and sends it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTemplatesJobTest {

    @Test
    public void agentSendsAFilledTemplate() throws Exception {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
        AppHost.click(CasesUi.button("Cases"));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController, 300);
        AppHost.click(CasesUi.button("504 Paula Patterson"));
        CasesAppViewImpl pane = null;
        for (View view : CasesUi.shown()) if (view instanceof CasesAppViewImpl) pane = (CasesAppViewImpl) view;
        AppHost.click(AppHost.field(pane, "chatBtn"));
        CSChatViewImpl chat = AppHost.field(pane, "chatView");
        Memo memo = AppHost.field(chat, "sendTextMemo");
        Object services = AppHost.field(AppHost.field(chat, "messageServiceCombo"), "combo");
        ((android.view.View) AppHost.field(services, "widget")).performClick();
        AppHost.idle();
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle();

        // the agent opens Templates and double-clicks "Doctor booked": its English text fills the message
        // only the templates of the case's type (a medical need) are offered: not "Update the app", for technical issues
        AppHost.click(CasesUi.button("Templates"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Doctor booked") && !AppHost.texts().contains("Update the app"));
        AppHost.doubleTap("Doctor booked");
        assertEquals("Hello {name}, your doctor is booked for {time}.", memo.getValue());

        // the mistake: the placeholders are still in braces, so the message is not sent
        AppHost.click(AppHost.field(chat, "sendButton"));
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(Cases.DATA_SHOULD_BE_REPLACED_TO_PERSONAL.english()));
        AppHost.clickText("Continue");
        assertEquals("Hello {name}, your doctor is booked for {time}.", memo.getValue());

        AppHost.type(memo, "Hello Paula, your doctor is booked for 10:00 tomorrow.");
        AppHost.pass(1000);
        AppHost.click(AppHost.field(chat, "sendButton"));
        assertTrue(String.valueOf(memo.getValue()), memo.getValue() == null || memo.getValue().isEmpty());
    }
}
