package com.belverex.support;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 62: the contact center shows the support chat; an empty message is refused, a typed one is sent. */
@RunWith(RobolectricTestRunner.class)
public class ContactCenterJobTest {

    @Test
    public void chatsWithSupport() throws Exception {
        AppHost.start("contact-center");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof ContactCenterPage);
        List<String> shown = BackOffice.labels();
        assertTrue(shown.toString(), shown.contains("Hello Paula, how can we help you today?"));
        assertTrue(shown.contains("I need a doctor near my hotel."));
        Object view = AppHost.field(AppHost.page(), "chatView");
        Memo memo = AppHost.field(view, "sendTextMemo");
        Button send = AppHost.field(view, "sendButton");

        AppHost.click(send);                                   // nothing typed: the box turns red
        assertSame(XVL.Colors.LIGHT_RED, AppHost.field(memo, "backgroundColor"));

        AppHost.type(memo, "Is there a pharmacy open at night?");
        AppHost.click(send);
        AppHost.idle();
        assertNull(memo.getValue());                           // sent: the box is cleared
        String messages = AppHost.stored("messages.json");
        assertTrue(messages, messages.contains("\"body\":\"Is there a pharmacy open at night?\""));
    }
}
