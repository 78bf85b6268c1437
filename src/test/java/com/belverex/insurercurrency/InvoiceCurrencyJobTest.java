/*
 * Signs in to the back office as operations admin, opens the invoice currency page and switches
 * its insurer combo between three entries. It takes the first insurer combo, currency combo and
 * multi-select found by a type scan of the shown views. For the entry without currencies, a
 * secondary currency alone must not be stored, and with a primary added, both are saved. The
 * backend JSON is checked for both insurers. A later entry must render its last-update information
 * and leave the primary combo empty.
 */
package com.belverex.insurercurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.combo.StringComboField;
import com.belverex.csm.CsmUi;
import com.belverex.home.homeview.adminview.BackOffice;
import com.belverex.language.Currency;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The operations admin sets an insurer's invoice currencies (primary, secondary, assistance page). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCurrencyJobTest {

    @Test
    public void setInvoiceCurrencies() throws Exception {
        BackOffice.signIn("ops@example.com", "Ops123!");
        assertTrue(String.valueOf(AppHost.page()), BackOffice.open("Invoice Currency") instanceof InsurerCurrencyController);
        CsmUi.pick(shown(StringComboField.class).get(0), "TravelSure (7), travel policy");
        // The explicit type argument makes the generic helper return the combo typed. This same
        // combo object is read again after later insurer switches, so the page refills it for each
        // entry.
        GenericComboField<Currency, Currency> primary = InvoiceCurrencyJobTest.<GenericComboField<Currency, Currency>>shown(GenericComboField.class).get(0);
        assertEquals(Currency.USD, primary.getValue());
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Omar Reyes"));

        // The "no insurer" entry has no currencies yet: a secondary currency without the mandatory primary is refused.
        CsmUi.pick(shown(StringComboField.class).get(0), "Private (0), travel policy");
        MultiSelectEditor secondary = InvoiceCurrencyJobTest.<MultiSelectEditor>shown(MultiSelectEditor.class).get(0);
        AppHost.click(AppHost.field(secondary, "editButton"));
        AppHost.clickText("Japanese Yen");
        BackOffice.press("Save");
        // The backend is read straight after Save; no JPY stored shows that a secondary currency
        // without a primary was refused.
        assertFalse(CsmUi.backend("/api/v2/insurer/0/currencies").contains("JPY"));

        CsmUi.pick(primary, "Euro");
        BackOffice.press("Save");
        AppHost.idle();
        String stored = CsmUi.backend("/api/v2/insurer/0/currencies");
        assertTrue(stored, stored.contains("\"EUR\"") && stored.contains("PRIMARY_CURRENCY") && stored.contains("\"JPY\""));
        // The first insurer still holds USD, so saving one entry leaves the other's currencies as
        // they were.
        assertTrue(CsmUi.backend("/api/v2/insurer/7/currencies").contains("\"USD\""));

        // A later insurer has its customization too: its page shows who last updated it and on which day (the stored
        // local date, shown without any zone conversion), not the error page.
        CsmUi.pick(shown(StringComboField.class).get(0), "Alpina Assist (14), travel policy");
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof InsurerCurrencyController);
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Omar Reyes") && AppHost.texts().contains("2026-11-02"));
        // A null value in the combo captured earlier shows that the page cleared the primary for
        // this entry.
        assertEquals(null, primary.getValue());
    }

    /**
     * Filters AccountsUi.shown() by type.isInstance, keeping its order, so get(0) is the first
     * such view listed. The cast to T is unchecked, so a T that does not fit the class passed
     * fails only where an element is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> shown(Class<?> type) {
        List<T> found = new ArrayList<>();
        for (View view : AccountsUi.shown()) if (type.isInstance(view)) found.add((T) view);
        return found;
    }
}
