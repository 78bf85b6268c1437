/*
 * Static builders for account-screen buttons. Each one creates a Button, attaches a styled label
 * as its child, wires a click handler and returns the button for the caller to place. The user-id
 * button also creates its own copy-confirmation popup and parents it to the button, so the popup
 * takes part in the button's layout.
 */
package com.belverex.accounts.common.elements;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.CopyMessagePopup;
import com.belverex.components.Elements;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Support;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.XVL;

public final class AccountElementsUtils {

    /**
     * Throws so that the class cannot be instantiated, even through reflection.
     */
    private AccountElementsUtils() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    public static Button drawUserIdButtonAndCopiedPopup(Label accountNumber) {
        CopyMessagePopup copiedMessagePopup = new CopyMessagePopup(null, Support.USER_ID_COPIED);
        Button button = Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT, accountNumber);
        button.setOnClick(() -> {
            // Copies the current subscriber id as a string, then triggers the confirmation popup.
            XVL.device.copyToClipboard(String.valueOf(UserDetails.subscriberId()));
            copiedMessagePopup.showAndHide();
        }).setAlignment(MainAxisAlignment.CENTER).setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        accountNumber.setFont(AccountFonts.TOU_AND_PRIVACY_POLICY);
        int width = copiedMessagePopup.getWidth();
        // Passes the popup's own width and minus half of it (a 200-wide popup gives 200 and -100),
        // so the frame matches the popup size and is shifted by half its width relative to the
        // button it is parented to.
        copiedMessagePopup.setFrame(50f, -width / 2f, 0, 0, 0, width, 100f, 0).setParent(button);

        return button;
    }

    public static Button drawForgotYourPasswordButton(Runnable onClick) {
        // Tags the button with a fixed identifier and uses the caller's runnable unchanged as its
        // click handler.
        Button forgotPasswordButton = (Button) new Button().setOnClick(onClick).setIdentifier("reset-password");
        new Label().setText(Account.FORGOT_YOUR_PASSWORD_CLICK_HERE_TO_RESET)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.TOU_AND_PRIVACY_POLICY)
                .setParent(forgotPasswordButton);
        return forgotPasswordButton;
    }

    public static Button drawContactSupportButton(Runnable onClick) {
        Button contactSupport = (Button) new Button().setOnClick(onClick).setIdentifier("contact-support");
        new Label().setHTML(Account.IF_YOU_STILL_NEED_HELP_CONTACT_SUPPORT, XVL.Colors.BUTTON_BLUE_TEXT)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.CONTACT_AD_SUPPORT)
                .setParent(contactSupport);
        return contactSupport;
    }
}
