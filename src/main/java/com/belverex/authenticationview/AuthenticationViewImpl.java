/*
 * Builds a single authentication form that serves two states, switched by fading widgets in and
 * out rather than rebuilding them. showSecret fills in the setup state: the QR code, a spaced key
 * that copies on tap, the code field and the verify button. updateVerification shows the unlink
 * state, fading out every setup widget and leaving only the unlink button as an action. The last
 * secret shown is kept in a field because both the copy button and verification read it later. The
 * verify button validates the code field, passes the secret and code to the presenter and clears
 * the field, while the unlink button calls the presenter directly.
 */
package com.belverex.authenticationview;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.CopyMessagePopup;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.UserCoverageFonts;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.data.URLs;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.belverex.language.Support;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class AuthenticationViewImpl implements AuthenticationView {

    /**
     * Opened through the screen container by the learn-more button.
     */
    private static final String LEARN_MORE_URL = "https://www.health-portal.example/2-step-verification-faqs";
    /**
     * Null until showSecret runs; read by the copy button and by verifyCode.
     */
    private String secret;
    private final AuthenticationPresenter presenter;
    private final TopNavigationBar topNavigationBar;
    private final Edit oneTimePassword;
    private final EntryFields entryFields;
    private final Label titleLabel;
    private final Label subTitleLabel;
    private final Label installLabel;
    private final Image qrCodeImage;
    private final Label enterKeyLabel;
    private final Label keyLabel;
    private final Label nextCodeLabel;
    private final LinearLayout layoutVerifyButton;
    private final LinearLayout layoutUnlinkButton;

    public AuthenticationViewImpl(Page page, AuthenticationPresenter presenter) {
        this.presenter = presenter;
        page.setBackground(XVL.Colors.LIGHT_GRAY);

        topNavigationBar = TopNavigationBar.create(page, Account.AUTHENTICATION_SET_UP, true, true);

        this.oneTimePassword = new Edit();

        WidthLimitedGroup group = new WidthLimitedGroup(WidthLimitedGroup.LimitType.SHADE);
        group.setBackground(XVL.Colors.LIGHT_GRAY);
        group.setFrame(0, 0, 0, TopNavigationBar.height(), 100, 0, 100, 0);
        group.setParent(page);
        entryFields = new EntryFields(page, group);
        entryFields.addGap();
        titleLabel = (Label) new Label().setText(Account.ADDITIONAL_VERIFICATION_REQUIRED)
                .setFont(AppointmentFonts.SECURE)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        entryFields.addView(titleLabel);
        entryFields.addGap();
        subTitleLabel = (Label) new Label().setText(Account.SCAN_QR).setAlignment(BaseStyle.Horizontally.CENTER);
        entryFields.addLabel(subTitleLabel);
        entryFields.addGap().height(10);

        installLabel = (Label) new Label().setText(Account.INSTALL_AUTHENTICATOR_APP)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        entryFields.addView(installLabel);

        qrCodeImage = new Image();
        entryFields.addView(qrCodeImage).height(200);

        enterKeyLabel = (Label) new Label().setText(Account.OR_ENTER_KEY).setAlignment(BaseStyle.Horizontally.CENTER);
        entryFields.addLabel(enterKeyLabel);
        entryFields.addGap();

        final CopyMessagePopup copyMessagePopup = new CopyMessagePopup(page, Support.KEY_COPIED);
        copyMessagePopup.setFrame(50, -copyMessagePopup.getWidth() / 2f, 0, 390, 0, copyMessagePopup.getWidth(), 0, 30);

        final Button copyButton = new Button()
                .setOnClick(() -> {
                    // Copies the raw secret, not the spaced text shown in keyLabel.
                    XVL.device.copyToClipboard(String.valueOf(secret));
                    copyMessagePopup.showAndHide();
                });
        // The key label is a child of the copy button, so tapping the displayed key copies it.
        keyLabel = (Label) new Label()
                .setFont(UserCoverageFonts.MEDIUM_BLUE_LABEL)
                .setAlignment(BaseStyle.Horizontally.CENTER)
                .setParent(copyButton);

        entryFields.addView(copyButton);
        entryFields.addGap();

        nextCodeLabel = (Label) new Label()
                .setText(Account.ENTER_CODE_GENERATED_YOUR_AUTHENTICATOR)
                .setAlignment(BaseStyle.Horizontally.CENTER);
        entryFields.addLabel(nextCodeLabel);

        // Marked mandatory, so verifyCode sends nothing unless validate accepts this field.
        entryFields.addField(Fields.MFA_CODE, oneTimePassword).mandatory();
        entryFields.addGap();

        final Button verifyButton = Elements.styledButton(Elements.ButtonStyle.BLUE, Account.VERIFY).setOnClick(this::verifyCode);
        // Each button sits in its own centred layout at 200 px wide, so a state switch fades the
        // whole row through its layout.
        layoutVerifyButton = new LinearLayout();
        layoutVerifyButton.setMainAxisAlignment(MainAxisAlignment.CENTER);
        layoutVerifyButton.addChild(verifyButton, LayoutSizedBox.fillHeightWithWidth(200f, Unit.PX));
        entryFields.addView(layoutVerifyButton).height(35);
        final Button unlinkButton = Elements.styledButton(Elements.ButtonStyle.BLUE, Account.UNLINK_AUTHENTICATOR_APP)
                .setOnClick(presenter::disableAuthentication);
        layoutUnlinkButton = new LinearLayout();
        layoutUnlinkButton.setMainAxisAlignment(MainAxisAlignment.CENTER);
        layoutUnlinkButton.addChild(unlinkButton, LayoutSizedBox.fillHeightWithWidth(200f, Unit.PX));
        entryFields.addView(layoutUnlinkButton).height(35);
        entryFields.addGap();

        // Navigates through the screen container's hyperlink rather than the page's.
        Button learnMoreButton = new Button().setOnClick(() -> XVL.screen.getContainer().hyperlink(LEARN_MORE_URL));
        new Label().setHTML(Account.LEARN_MORE, XVL.Colors.AD_BLUE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.MANAGE_ACCOUNT_LINK)
                .setParent(learnMoreButton);
        entryFields.addView(learnMoreButton).height(70);
    }

    @Override
    public void updateVerification() {
        // The title and subtitle change text while every setup widget fades to zero, leaving the
        // unlink button as the only action. The back button is shown because leaving is allowed in
        // this state.
        titleLabel.setText(Account.YOU_ENABLED_MFA);
        subTitleLabel.setText(Account.UNLINK_CURRENT_AUTHENTICATOR);
        installLabel.setAlpha(0f);
        qrCodeImage.setAlpha(0f);
        enterKeyLabel.setAlpha(0f);
        keyLabel.setAlpha(0f);
        nextCodeLabel.setAlpha(0f);
        oneTimePassword.setAlpha(0f);
        layoutVerifyButton.setAlpha(0f);
        layoutUnlinkButton.setAlpha(1f);

        // Both state methods end with this call after changing what is visible.
        entryFields.update();
        topNavigationBar.setBackVisible(true);
    }

    /**
     * Inserts a space before every fourth character after the first. For "ABCDEFGHIJ", i = 4 and i
     * = 8 add spaces, giving "ABCD EFGH IJ". An empty secret gives an empty string.
     */
    private String formatSecret(final String secret) {
        StringBuilder string = new StringBuilder();
        for (int i = 0; i < secret.length(); i++) {
            final char character = secret.charAt(i);
            if (i > 0 && i % 4 == 0) {
                string.append(" ");
            }
            string.append(character);
        }
        return string.toString();
    }

    @Override
    public void showSecret(final String secret, final boolean enforce) {
        // Stored before anything else, so a later copy or verification uses this secret.
        this.secret = secret;
        titleLabel.setText(enforce ?
                Account.ADDITIONAL_VERIFICATION_REQUIRED :
                Account.ADDITIONAL_VERIFICATION_AVAILABLE);
        subTitleLabel.setText(Account.SCAN_QR);
        installLabel.setAlpha(1f);
        qrCodeImage.setURL(URLs.qrImageURL(secret))
                .setAlpha(1f);
        enterKeyLabel.setAlpha(1f);
        keyLabel.setText(formatSecret(secret)).setAlpha(1f);
        nextCodeLabel.setAlpha(1f);
        // Clears any code typed against an earlier secret.
        oneTimePassword.setValue(null).setAlpha(1f);
        layoutVerifyButton.setAlpha(1f);
        layoutUnlinkButton.setAlpha(0f);
        // With enforce true, the back button is hidden, so the user cannot leave without
        // verifying.
        topNavigationBar.setBackVisible(!enforce);

        entryFields.update();
    }

    private void verifyCode() {
        if (entryFields.validate()) {
            // The secret sent is the last one shown, paired with the typed code.
            presenter.verifyCodeAction(secret, oneTimePassword.getValue());
            // Cleared right after sending and before the result comes back, so a failed attempt
            // means typing the code again.
            oneTimePassword.setValue(null);
        }
    }
}
