/*
 * Drives the interpreter screens end to end as the agent. It reaches the list grid through the
 * page's presenter and view fields and edits the ticked row. It checks that the form refuses an
 * empty first name and what the backend holds after a valid save.
 */
package com.belverex.csm.interpreterview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.CsmUi;
import com.belverex.csm.interpreterview.tableview.InterpreterTableController;
import com.belverex.csm.interpreterview.tableview.table.InterpreterRow;
import com.belverex.language.CommonInfo;
import com.belverex.language.Support;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent opens the interpreters from the launcher, ticks one, edits and saves her. */
@RunWith(RobolectricTestRunner.class)
public class InterpretersJobTest {

    @Test
    public void agentEditsInterpreter() throws Exception {
        CsmUi.startAsAgent();
        CsmUi.press(Support.INTERPRETERS);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InterpreterTableController);
        // The table grid sits three fields deep (presenter, view, interpretersTable), so renaming
        // any of them breaks this lookup.
        Object table = AppHost.field(AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view"), "interpretersTable");
        Grid<InterpreterRow> grid = AppHost.field(table, "grid");
        // Two interpreters are listed at the start; Kenji's entry is checked after the save to
        // show the other interpreter was kept.
        assertEquals(2, grid.getAllRows().size());

        // Ticks Marta Lopez's row and presses Edit.
        AppHost.tick("Marta");
        CsmUi.press(CommonInfo.EDIT);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InterpreterController);
        Object view = AppHost.field(AppHost.page(), "view");
        System.out.println("editor: " + AppHost.texts());

        // The first name emptied: the form refuses, nothing is saved.
        AppHost.type(AppHost.field(view, "firstNameEdit"), "");
        CsmUi.press(CommonInfo.SAVE);
        // After the refused save the editor stays open, and the backend check below confirms the
        // name Martina is not stored yet.
        assertTrue(AppHost.page() instanceof InterpreterController);
        assertFalse(CsmUi.backend("/api/v2/interpreters").contains("Martina"));

        AppHost.type(AppHost.field(view, "firstNameEdit"), "Martina");
        CsmUi.press(CommonInfo.SAVE);
        System.out.println("saved: " + AppHost.page() + " " + AppHost.texts());
        String interpreters = CsmUi.backend("/api/v2/interpreters");
        // The quotes around Martina require the exact stored value, and Kenji's presence shows the
        // save did not drop the other interpreter.
        assertTrue(interpreters, interpreters.contains("\"Martina\"") && interpreters.contains("Kenji"));
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InterpreterTableController);
    }
}
