/*
 * Signs in as the support agent and reaches the account card page by following its link prefix,
 * since no button leads there. On that page it picks insurer 7, fills two memo fields, saves, and
 * reads the stored card back over HTTP. It then opens the brief card page and collects each grid
 * row's fieldValue to check the saved texts. The open helper waits around each link so that page
 * transitions end, and shown collects the shown views of one class in the order AccountsUi.shown
 * gives them.
 */
package com.belverex.csm.accountinsurercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.csm.CsmUi;
import com.belverex.csm.briefinsurercard.BriefInsurerCardController;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.home.homeview.adminview.BackOffice;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent edits an insurer's account card texts (nothing links to the page), then reads them on the brief card. */
@RunWith(RobolectricTestRunner.class)
public class InsurerCardsJobTest {

    @Test
    public void editAccountCardAndReadBriefCard() throws Exception {
        CsmUi.startAsAgent();
        open(AccountInsurerCardController.PREFIX_URL);
        assertTrue(String.valueOf(AppHost.page()), AppHost.page() instanceof AccountInsurerCardController);
        CsmUi.pick(shown(ComboField.class).get(0), "7 TravelSure");
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("Lena Fischer"));

        List<InsurerBriefEditField> fields = shown(InsurerBriefEditField.class);
        // The memo fields are picked by the enum's ordinal, which assumes the shown
        // InsurerBriefEditField list follows InsurerCardFieldEnum's order; reordering either would
        // type into the wrong field.
        AppHost.type(AppHost.field(fields.get(InsurerCardFieldEnum.FINANCE_OWNER.ordinal()).getMemoField(), "memo"), "Dana White, finance@travelsure.example"); // empty until now
        AppHost.type(AppHost.field(fields.get(InsurerCardFieldEnum.ABOUT_COMPANY.ordinal()).getMemoField(), "memo"), "Travel insurer for US and Israeli residents");
        BackOffice.press("Save");
        String card = CsmUi.backend("/api/v2/insurer/7/card");
        // The stored card keeps the previous about-company text as oldValue next to the new
        // entries.
        assertTrue(card, card.contains("Dana White") && card.contains("\"oldValue\":\"Travel insurer covering trips abroad for US residents\"") && card.contains("Sarah Mendes"));

        open(BriefInsurerCardController.PREFIX_URL);
        CsmUi.pick(shown(ComboField.class).get(0), "7 TravelSure");
        CsmUi.pick(shown(ComboField.class).get(1), "TravelSure Standard");
        Grid<Object> grid = InsurerCardsJobTest.<Grid<Object>>shown(Grid.class).get(0);
        List<String> values = new ArrayList<>();
        for (Object row : grid.getAllRows()) values.add(AppHost.field(row, "fieldValue"));
        assertTrue(values.toString(), values.contains("Travel insurer for US and Israeli residents") && values.contains("Dana White, finance@travelsure.example"));
        // The contact name must appear exactly once among the brief card rows, so a save that
        // duplicated the row fails here.
        assertEquals(values.toString(), 1, values.stream().filter("Lena Fischer"::equals).count());
        // Alpina Assist, never saved, offers its listed package by its definition.
        CsmUi.pick(shown(ComboField.class).get(0), "14 Alpina Assist");
        // pick throws an AssertionError when the item is missing, so this line is the check that
        // the insurer's package is offered.
        CsmUi.pick(shown(ComboField.class).get(1), "Alpina Assist default package");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> shown(Class<?> type) {
        // The cast is unchecked: the caller's type argument is trusted, and a mismatch fails only
        // when an element is used.
        List<T> found = new ArrayList<>();
        for (View view : AccountsUi.shown()) if (type.isInstance(view)) found.add((T) view);
        return found;
    }

    /** Follows a link that no button shows (the card pages have no inbound link). */
    private static void open(String prefix) {
        // The host's time is run forward before and after the link so that transitions end, then
        // idle runs the pending tasks.
        AppHost.pass(1000);
        AppHost.page().hyperlink(prefix);
        AppHost.pass(1500);
        AppHost.idle();
    }
}
