package com.belverex.details;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the booking and appointment job tests do as a person: sign in, follow a link, press a button by its text. */
public final class BookingUi {

    private BookingUi() {
    }

    public static void signIn(String email, String password) {
        AppHost.start("login");
        AppHost.logIn(email, password);
    }

    /** Follows a link of the app (as its menus and cards do) and runs until the page shows and has loaded. */
    public static Page follow(String url) {
        Page before = AppHost.page();
        before.hyperlink(url);
        // A link made while the app holds interruptions is retried 500 ms later.
        for (int i = 0; i < 6 && AppHost.page() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AppHost.waitFor(() -> AppHost.page() != before, 300);
        }
        AppHost.idle();
        return AppHost.page();
    }

    /** What the back-end stand-in answers to a GET of the path (e.g. "/api/v2/appointments/401"). */
    public static String backend(String path) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(System.getProperty("app.serverBaseUrl") + path).openStream())) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    public static List<View> shown() {
        List<View> views = new ArrayList<>();
        collect(AppHost.field(XVL.screen, "mainView"), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getAlpha() < 0.01) return;
        views.add(view);
        if (view instanceof Group) for (View child : ((Group) view).getChildren()) collect(child, views);
    }

    /** Presses the last shown button, radio or check (a popup's come last) whose label has this text. */
    public static void press(String text) {
        android.view.View found = null;
        for (View view : shown()) {
            if (view instanceof Label && text.equals(((Label) view).extractLabelText())) {
                for (View p = view; p != null; p = p.getParent()) {
                    android.view.View widget = AppHost.field(p, "widget");
                    if (widget != null && widget.hasOnClickListeners()) {
                        found = widget;
                        break;
                    }
                }
            }
        }
        if (found == null) throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
        found.performClick();
        AppHost.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppHost.idle();
    }
}
