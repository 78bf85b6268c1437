package com.belverex.csm.casesview;

import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

/** What an agent finds on the cases and ticketing screens: a shown button (or styled button field) by its text. */
final class CasesUi {

    private CasesUi() {
    }

    static List<View> shown() {
        List<View> views = new ArrayList<>();
        collect(AppHost.field(XVL.screen, "mainView"), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getAlpha() < 0.01) return;
        views.add(view);
        if (view instanceof Group) for (View child : ((Group) view).getChildren()) collect(child, views);
    }

    /** The last shown Button, or styled button field, whose views show the text. */
    static Button button(String text) {
        View found = null;
        for (View view : shown()) {
            if (view instanceof Group && isButton((Group) view) && holds((Group) view, text)) found = view;
        }
        if (found == null) throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
        return found instanceof Button ? (Button) found : AppHost.field(found, "button");
    }

    /** Opens the shown tab (a toolkit Check) whose label is this text, as a person taps it. */
    static void tab(String text) {
        View found = null;
        for (View view : shown()) {
            if (view instanceof com.zenrarex.xvl.Check && holds((Group) view, text)) found = view;
        }
        if (found == null) throw new AssertionError("no tab '" + text + "' in " + AppHost.texts());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ((android.view.View) AppHost.field(found, "widget")).performClick();
        AppHost.idle();
    }

    /** The last shown toolkit Edit (or Memo) whose hint is this text. */
    static View edit(String hint) {
        View found = null;
        for (View view : shown()) {
            if (view instanceof com.zenrarex.xvl.Edit || view instanceof com.zenrarex.xvl.Memo) {
                android.widget.TextView widget = AppHost.field(view, "widget");
                if (widget.getHint() != null && hint.equals(widget.getHint().toString())) found = view;
            }
        }
        if (found == null) throw new AssertionError("no edit '" + hint + "' in " + AppHost.texts());
        return found;
    }

    /** Types into a toolkit Edit through its Android widget, as a person does. */
    static void type(View edit, String text) {
        ((android.widget.TextView) AppHost.field(edit, "widget")).setText(text);
        AppHost.idle();
    }

    /** What the back-end stand-in answers to a GET now. */
    static String backend(String path) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.serverBaseUrl") + path).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static boolean isButton(Group group) {
        if (group instanceof Button) return true;
        try {
            return AppHost.field(group, "button") instanceof Button;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean holds(Group group, String text) {
        for (View child : group.getChildren()) {
            if (child.getAlpha() < 0.01) continue;
            if (child instanceof Label && text.equals(((Label) child).extractLabelText())) return true;
            if (child instanceof Group && holds((Group) child, text)) return true;
        }
        return false;
    }
}
