package com.belverex.csm.financeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.casesview.CasesController;
import com.belverex.csm.financeview.menus.GridActionMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.DepartmentEnum;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 104: the agent opens the finance grid from the launcher, sees the appointments, ticks one and opens its case. */
@RunWith(RobolectricTestRunner.class)
public class FinanceGridJobTest {

    @Test
    public void agentBrowsesFinanceGrid() {
        CsmUi.startAsAgent();
        CsmUi.press(DepartmentEnum.FINANCE);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof FinanceController);
        // Shows the appointments whose doctor invoice is missing.
        CsmUi.press(FinanceFilter.MISSING_INVOICES);
        Object presenter = AppHost.field(AppHost.page(), "presenter");
        Grid<AppointmentRow> table = AppHost.field(AppHost.field(AppHost.field(presenter, "view"), "grid"), "table");
        assertEquals(2, table.getAllRows().size());

        AppHost.tick("401");
        System.out.println("selected: " + AppHost.texts());
        List<AppointmentRow> selected = FinanceState.getInstance().getSelectedRows();
        assertEquals(1, selected.size());
        assertEquals(501, selected.get(0).getCaseId());

        // "Open case" shows the ticked appointment's case on the cases screen.
        GridActionMenu menu = AppHost.field(AppHost.field(presenter, "view"), "gridActionMenu");
        AppHost.click(menu.getButtons().get(GridActionMenuType.VIEW_CASE));
        AppHost.waitFor(() -> AppHost.page() instanceof CasesController && AppHost.texts().contains("Case ID:"), 300);
        List<String> texts = AppHost.texts();
        assertTrue(texts.toString(), AppHost.page() instanceof CasesController && texts.contains("Case ID:") && texts.contains("501"));
    }
}
