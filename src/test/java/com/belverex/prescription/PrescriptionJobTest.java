package com.belverex.prescription;

import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.Countries;
import com.belverex.prescription.countriesrules.PrescriptionCountryRulesViewImpl;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;

import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 77: an operations admin changes a prescription country rule and saves it (saving with no change first). */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionJobTest {

    @Test
    public void changesACountryRule() {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Countries") instanceof PrescriptionController);
        PrescriptionCountryRulesViewImpl rules = null;
        for (View view : AccountsUi.shown()) if (view instanceof PrescriptionCountryRulesViewImpl) rules = (PrescriptionCountryRulesViewImpl) view;
        Grid<Object> grid = AppHost.field(rules, "grid");

        BackOffice.press("Save");                                 // nothing changed yet
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Nothing to save."));
        BackOffice.press("Ok");

        Object germany = grid.getAllRows().stream()
                .filter(row -> AppHost.field(row, "countryId") == Countries.DE).findFirst().get();
        BiConsumer<Grid.SingleColumn, Object> cellClick = AppHost.field(grid, "onClick");
        cellClick.accept(BaseGrid.Column.createField("", "GB", BaseGrid.Type.TEXT), germany);   // German patients: GB doctors too
        AppHost.idle();
        BackOffice.press("Save");
        assertTrue(BackOffice.labels().toString(), BackOffice.labels().contains("Data is saved."));
    }
}
