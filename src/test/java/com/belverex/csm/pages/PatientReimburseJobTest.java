/*
 * Reimburses the patient of claim 420 from the finance grid. The test waits for the page's amount
 * to fill and shows that a negative amount leaves the follow-up events unchanged. It then saves
 * the full 222.5 and reopens the reimbursement from the grid's action menu to see that 0 is left.
 */
package com.belverex.csm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the finance grid the agent reimburses the patient of an open claim. */
@RunWith(RobolectricTestRunner.class)
public class PatientReimburseJobTest {

    @Test
    public void agentReimbursesPatient() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.financeAction(FinanceFilter.OPEN_CLAIMS, GridActionMenuType.PATIENT_REIMBURSEMENT, 420);
        AppHost.waitFor(() -> CsmUi.financePane() instanceof PatientReimbursePage, 300);
        PatientReimbursePage page = (PatientReimbursePage) CsmUi.financePane();
        Object section = AppHost.field(page, "reimburseSection");
        List<?> sections = AppHost.field(page, "sections");
        // As on the other finance pages, confirm is the first button of the page's last section.
        Object confirm = AppHost.field(sections.get(sections.size() - 1), "firstButton");
        DoubleEditField amount = AppHost.field(section, "amount");
        // The amount comes from the server's reimbursement calculation for the claim.
        AppHost.waitFor(() -> amount.getDouble() != null, 300);
        // The comparison runs only after the amount stops being null, because assertEquals would
        // unbox a null Double and throw.
        assertEquals(222.5, amount.getDouble(), 0.001);

        // A negative amount is refused: nothing is saved.
        AppHost.type(amount, "-5");
        String before = CsmUi.backend("/api/v2/events/follow-up");
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        // Equal event lists before and after the confirm show that the -5 was not sent.
        assertEquals(before, CsmUi.backend("/api/v2/events/follow-up"));

        // Typed as 222.50, the amount is stored as the number 222.5, which is what the backend
        // check matches.
        AppHost.type(amount, "222.50");
        AppHost.click(confirm);
        AppHost.clickText("Ok");
        String events = CsmUi.backend("/api/v2/events/follow-up");
        assertTrue(events, events.contains("\"type\":\"REIMBURSEMENT_PATIENT\"")
                && events.contains("\"appointmentId\":420") && events.contains("\"amount\":222.5"));

        // Reimbursed in full, nothing is left to reimburse.
        GridActionMenu menu = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view"), "gridActionMenu");
        AppHost.click(menu.getButtons().get(GridActionMenuType.PATIENT_REIMBURSEMENT));
        AppHost.waitFor(() -> CsmUi.financePane() instanceof PatientReimbursePage, 300);
        DoubleEditField left = AppHost.field(AppHost.field(CsmUi.financePane(), "reimburseSection"), "amount");
        AppHost.waitFor(() -> left.getDouble() != null, 300);
        // All 222.5 of 222.5 was reimbursed, so the reopened page offers 0.
        assertEquals(0, left.getDouble(), 0.001);
    }
}
