/*
 * Signs in to the back office and opens the currency rates page, whose grid starts empty. It
 * presses Submit for the date and time already shown and checks the three rows, with EUR first at
 * 0.92. It then picks 15 March 2021, submits again and expects EUR at 0.84.
 */
package com.belverex.currency.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.csm.FinanceUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the launcher, look up the exchange rates at the date and time shown, then at an earlier date. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRatesJobTest {

    @Test
    public void looksUpExchangeRates() {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Currency rates") instanceof CurrencyRatesPage);
        Grid<ExchangeRateRow> grid = AppHost.field(AppHost.page(), "grid");
        // No rates are loaded until Submit is pressed.
        assertEquals(0, grid.getAllRows().size());

        BackOffice.press("Submit");
        AppHost.waitFor(() -> !grid.getAllRows().isEmpty(), 300);
        assertEquals(3, grid.getAllRows().size());
        assertEquals("EUR", grid.getAllRows().get(0).getCurrency());
        assertEquals(0.92, grid.getAllRows().get(0).getRate(), 1e-9);

        // On an earlier date, the rates valid then.
        FinanceUi.pickDate(AppHost.field(AppHost.page(), "date"), LocalDate.of(2021, 3, 15));
        BackOffice.press("Submit");
        // The grid still holds the first lookup's rows, so waiting for it to be non-empty would
        // pass at once; the wait is on EUR's rate leaving 0.92.
        AppHost.waitFor(() -> grid.getAllRows().get(0).getRate() != 0.92, 300);
        assertEquals(3, grid.getAllRows().size());
        assertEquals("EUR", grid.getAllRows().get(0).getCurrency());
        assertEquals(0.84, grid.getAllRows().get(0).getRate(), 1e-9);
    }
}
