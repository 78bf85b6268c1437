package com.belverex.support;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The patient opens Contact Us from the menu and sees her own conversation with support; an empty message is
 * refused, a typed one is sent and shows in her chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCenterJobTest {

    @Test
    public void chatsWithSupport() throws Exception {
        BackOffice.signIn("patient@example.com", "Patient123!");
        AppHost.click(AccountsUi.byId("hamburger-menu"));
        AppHost.click(AccountsUi.byId("contact-us"));
        AppHost.waitFor(() -> AppHost.page() instanceof ContactCenterPage
                && BackOffice.labels().contains("Hello Paula, how can we help you today?"), 300);
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("I need a doctor near my hotel."));
        Object view = AppHost.field(AppHost.page(), "chatView");
        Memo memo = AppHost.field(view, "sendTextMemo");
        Button send = AppHost.field(view, "sendButton");

        AppHost.click(send);                                   // nothing typed: the box turns red
        assertSame(XVL.Colors.LIGHT_RED, AppHost.field(memo, "backgroundColor"));

        AppHost.type(memo, "Is there a pharmacy open at night?");
        AppHost.click(send);
        AppHost.waitFor(() -> BackOffice.labels().contains("Is there a pharmacy open at night?"), 300);
        assertNull(memo.getValue());                           // sent: the box is cleared
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Is there a pharmacy open at night?"));
        String messages = AppHost.stored("messages.json");
        assertTrue(messages, messages.contains("\"body\":\"Is there a pharmacy open at night?\"") && messages.contains("\"initiatorId\":101"));
    }
}
