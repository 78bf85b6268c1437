package com.belverex.home.homeview.adminview;

import com.belverex.accounts.AccountsUi;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.zenrarex.xvl.AppHost;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.List;

/** What the back-office job tests do as a person: sign in, open a launcher button, read the shown labels. */
public final class BackOffice {

    private BackOffice() {
    }

    /** Starts at the login page and signs in; the app routes a back-office user to the launcher. */
    public static void signIn(String email, String password) {
        AppHost.start("login");
        AppHost.logIn(email, password);
    }

    /** Presses the launcher's (or any shown) button with this text and runs until another page shows. */
    public static Page open(String buttonText) {
        Page before = AppHost.page();
        press(buttonText);
        AppHost.waitFor(() -> AppHost.page() != before, 300);
        return AppHost.page();
    }

    /** Presses the last shown button or button field that holds a label with this text. */
    public static void press(String buttonText) {
        Object found = null;
        for (View view : AccountsUi.shown()) {
            if (!(view instanceof Label) || !buttonText.equals(((Label) view).extractLabelText())) continue;
            for (View up = view; up != null; up = up.getParent()) {
                if (up instanceof Button || up instanceof ButtonField) {
                    found = up;
                    break;
                }
            }
        }
        if (found == null) throw new AssertionError("no button '" + buttonText + "' in " + labels());
        AppHost.click(found);
    }

    /** The texts of the shown toolkit labels (alpha above zero, parents too). */
    public static List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (View view : AccountsUi.shown()) {
            if (view instanceof Label) texts.add(((Label) view).extractLabelText());
        }
        return texts;
    }
}
