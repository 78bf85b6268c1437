package com.belverex.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;

import java.time.Duration;

/** What the insurance and partner job tests do as a person: sign in, follow a link, press a button by its text. */
public final class InsuranceUi {

    private InsuranceUi() {
    }

    /** Starts at the login page and signs in; MainContainer then routes the user to its landing page. */
    public static void signIn(String email, String password) {
        AppHost.start("login");
        AppHost.logIn(email, password);
    }

    /** Follows a link of the app (as its menus do) and runs until the page shows and has loaded. */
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

    /** Presses the last shown button, or styled button field, whose label has this text (a popup's come last). */
    public static void press(String text) {
        Object found = null;
        for (View view : AccountsUi.shown()) {
            if (view instanceof Label && text.equals(((Label) view).extractLabelText())) {
                for (View p = view; p != null; p = p.getParent()) {
                    if (p instanceof Button || p instanceof ButtonField) {
                        found = p;
                        break;
                    }
                }
            }
        }
        if (found == null) throw new AssertionError("no button '" + text + "' in " + AppHost.texts());
        AppHost.click(found);
    }
}
