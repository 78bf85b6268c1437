/*
 * Drives the support agent's path to the interpreter room link of appointment 404: start as an
 * agent, open that appointment's action menu under the missing-insurance-charges filter, generate
 * the link, then copy it. Every check goes through the texts on screen or the system clipboard, so
 * the link has to be shown after generating and gone after copying.
 */
package com.belverex.details.videoroomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.Assistance;
import com.belverex.language.FinanceFilter;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Support opens the actions of the video visit 404 (its case holds the interpreter's room link) and copies the link. */
@RunWith(RobolectricTestRunner.class)
public class InterpreterLinkJobTest {

    /**
     * Compared as a whole string on screen and in the clipboard, so any change to its parameters
     * or their order fails both checks.
     */
    private static final String LINK = "https://app.localhost/#video-visit&interpreter&appointment-id=404&pass=interp-404";

    @Test
    public void agentCopiesTheInterpreterRoomLink() {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.MISSING_INSURANCE_CHARGES_VISIT_COST, GridActionMenuType.APPOINTMENT_ACTIONS, 404);
        CsmUi.press(Ticketing.GENERATE_INTERPRETER_LINK);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains(LINK));

        CsmUi.press(Assistance.COPY_LINK);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read from the first item of the primary clip; String.valueOf turns a
        // null text into "null", so the mismatch is reported by the assertion.
        assertEquals(LINK, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        // After copying, the link text is no longer among the shown texts.
        assertTrue(AppHost.texts().toString(), !AppHost.texts().contains(LINK));
    }
}
