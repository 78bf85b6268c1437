package com.belverex.csm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belverex.accounts.AccountsUi;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the back-office job tests do as a person: sign in as the support agent, press a launcher button, pick from a combo. */
public final class CsmUi {

    private CsmUi() {
    }

    /** Starts the app on the login page and signs in as the support agent, who lands on the back-office launcher. */
    public static void startAsAgent() {
        AppHost.start("login");
        AppHost.logIn("agent@example.com", "Agent123!");
    }

    /** Presses the last shown button whose label is this dictionary text. */
    public static void press(Language.Dictionary label) {
        String text = XVL.formatter.format(label);
        Button found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof Button && holds(AppHost.field(view, "widget"), text)) found = (Button) view;
            if (view instanceof Group && !(view instanceof Button) && holds(AppHost.field(view, "widget"), text)) {
                for (View child : ((Group) view).getChildren()) if (child instanceof Button) found = (Button) child;
            }
        }
        if (found == null) throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
        AppHost.click(found);
    }

    private static boolean holds(android.view.View widget, String text) {
        if (widget.getVisibility() != android.view.View.VISIBLE) return false;
        if (widget.getClass().getSimpleName().equals("NativeLabel") && text.equals(String.valueOf((Object) AppHost.field(widget, "mText")))) return true;
        if (widget instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) widget).getText()))) return true;
        if (widget instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) widget;
            for (int i = 0; i < group.getChildCount(); i++) if (holds(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens a combo (a toolkit Combo, or a styled combo field holding one) and taps the item with this text. */
    public static void pick(Object combo, String text) {
        if (!(combo instanceof Combo)) combo = AppHost.field(combo, "combo");
        ((android.view.View) AppHost.field(combo, "widget")).performClick();
        AppHost.idle();
        pickItem(text);
    }

    /** Taps the item with this text in the list of the dialog shown last (a combo's, a grid cell's pick list). */
    public static void pickItem(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        android.widget.ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                AppHost.idle();
                return;
            }
        }
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        throw new AssertionError("no item '" + text + "' in the list: " + items);
    }

    /**
     * Opens the finance grid from the launcher on this filter, ticks the rows of the appointments (one row: also taps
     * its id, which pins it) and presses the action menu button (e.g. "More actions", the appointment action dialog).
     */
    public static void financeAction(Language.Dictionary filter, com.belverex.csm.financeview.menus.GridActionMenuType action, int... appointmentIds) {
        financeSelect(filter, appointmentIds);
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        com.belverex.csm.financeview.menus.GridActionMenu menu = AppHost.field(view, "gridActionMenu");
        AppHost.click(menu.getButtons().get(action));
    }

    /** Opens the finance grid from the launcher on this filter and ticks the rows (one row: also taps its id, which pins it). */
    public static void financeSelect(Language.Dictionary filter, int... appointmentIds) {
        press(com.belverex.language.DepartmentEnum.FINANCE);
        press(filter);
        for (int id : appointmentIds) AppHost.tick(String.valueOf(id));
        if (appointmentIds.length == 1) {
            AppHost.clickText(String.valueOf(appointmentIds[0]));
            // The pinned appointment opens in the pane once the agent acts for its patient.
            AppHost.waitFor(() -> financePane() instanceof com.belverex.details.AppointmentDetails, 300);
            AppHost.pass(1000);
        }
    }

    /** The appointments that the finance grid's table lists now, in the order of their ids. */
    public static java.util.List<Integer> financeRows() {
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        com.zenrarex.xvl.Grid<com.belverex.csm.financeview.table.AppointmentRow> table = AppHost.field(AppHost.field(view, "grid"), "table");
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (com.belverex.csm.financeview.table.AppointmentRow row : table.getAllRows()) ids.add(row.getAppointmentId());
        java.util.Collections.sort(ids);
        return ids;
    }

    /** The page shown in the finance grid's right-hand pane (where its actions open their pages). */
    public static com.zenrarex.xvl.Page financePane() {
        Object view = AppHost.field(AppHost.field(AppHost.page(), "presenter"), "view");
        return ((com.zenrarex.xvl.Container) AppHost.field(view, "application")).page();
    }

    /** What the back-end stand-in now answers to a GET (for checking what the app stored). */
    public static String backend(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.serverBaseUrl") + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
