/*
 * Lets a registered user delete the account or download their data. The delete path depends on how
 * the user logs in. Apple, Facebook and Google login hints map to an OAuth type, and password
 * accounts map to none and must confirm with their current password in a popup. For quick-login
 * accounts the last-login timestamp in config decides between asking the user to log out and log
 * in again and deleting at once. The explanatory text above the delete link follows the same three
 * cases and is refreshed on every update.
 */
package com.belverex.accounts;

import com.belverex.api.RestController;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.PasswordEditField;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.Fields;
import com.belverex.language.PasswordHint;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseOAuth;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.Map;

public class ManageAccount extends Page {

    public static final String PREFIX_MANAGE = "manage";
    /**
     * Password passed to AccountUtils.deleteUser for quick-login accounts, which have no typed
     * password to confirm with.
     */
    private static final String MOCK_PASSWORD = "mock";
    private TextField deleteContent;
    /**
     * Maps a password hint to its OAuth login type; hints not in the map give null, which selects
     * the password-account path.
     */
    private final Map<PasswordHint, BaseOAuth.OAuthLoginTypes> quickLoginTypes = new EnumMap<>(PasswordHint.class);
    private PasswordEditField passEdit;


    public ManageAccount() {
        quickLoginTypes.put(PasswordHint.APPLE, BaseOAuth.OAuthLoginTypes.APPLE);
        quickLoginTypes.put(PasswordHint.FACEBOOK, BaseOAuth.OAuthLoginTypes.FACEBOOK);
        quickLoginTypes.put(PasswordHint.GOOGLE, BaseOAuth.OAuthLoginTypes.GOOGLE);
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Account.MANAGE_MY_PRIVATE_DATA, false, true);

        deleteContent = new TextField();
        // The delete link's behaviour is built by deleteHandler; the download link asks for
        // confirmation before RestController.downloadAccountData runs.
        Button deleteButton = new Button().setOnClick(deleteHandler());
        new Label().setText(Account.DELETE_ACCOUNT_LINK)
                .setFont(AccountFonts.FIELD_SIMPLE_TEXT_BLUE)
                .setAlignment(BaseStyle.Horizontally.RIGHT, BaseStyle.Vertically.BOTTOM)
                .setParent(deleteButton);

        Button downloadButton = new Button()
                .setOnClick(() -> Dialog.create(Account.DOWNLOAD_DATA_CONFIRMATION)
                        .confirmation(RestController::downloadAccountData));
        new Label().setText(Account.DOWNLOAD_DATA_LINK)
                .setFont(AccountFonts.FIELD_SIMPLE_TEXT_BLUE)
                .setAlignment(BaseStyle.Horizontally.RIGHT, BaseStyle.Vertically.BOTTOM)
                .setParent(downloadButton);

        FieldsPanel panel = new FieldsPanel();
        panel.setFrame(0, TopNavigationBar.height(), 0, 0);
        panel.setParent(this);
        panel.addTitle(Account.DELETE_ACCOUNT_HEADER).setAfterMargin(20);
        panel.addField(deleteContent);
        panel.addField(deleteButton).setHeight(30);
        panel.addSeparationLine().setBothMargin(16);
        panel.addTitle(Account.DOWNLOAD_DATA_HEADER);
        panel.addField(Account.DOWNLOAD_MY_ACCOUNT_DATA_CONTENT);
        panel.addField(downloadButton).setHeight(30);
        panel.update();
    }

    @Override
    public boolean update(final Map<String, String> parameters) {
        // Leaves the page for unregistered users, then rewrites the delete explanation for the
        // current login type.
        if (!User.isRegistered()) {
            back();
        }
        setDeleteContentText();
        return true;
    }

    /**
     * Quick-login accounts whose last login counts as over 24 hours old get a dialog that logs out
     * and goes to "login". More recent ones are deleted directly. Password accounts get the
     * password popup.
     */
    private Runnable deleteHandler() {
        return () -> {
            if (loginType() != null) {
                if (isLoggedInMoreThan24Hours()) {
                    Dialog.create(Account.POPUP_DELETE_QUICK_LOGIN_ACCOUNT_MORE_THAN_24_HOURS,
                                    loginTypeToString(loginType()))
                            .confirmation(() -> {
                                User.logout(false, this);
                                hyperlink("login");
                            });
                    return;
                }
                AccountUtils.deleteUser(this, MOCK_PASSWORD);
                return;
            }

            showDeleteConfirmationPopup();
        };
    }

    private void showDeleteConfirmationPopup() {
        // A new password field is created each time the popup opens, so earlier input is not
        // reused.
        passEdit = (PasswordEditField) new PasswordEditField(Fields.CURRENT_PASSWORD)
            .setIdentifier("passEdit");
        Runnable runnable = () -> {
            // An empty password shows the invalid-password error without contacting the server.
            if (passEdit.getValue() == null) {
                passEdit.setErrorMessage(Account.INVALID_PASSWORD).showError();
                return;
            }
            // Errors from the deletion request are reported on passEdit with the invalid-password
            // message.
            AccountUtils.deleteUser(this, passEdit.getValue(), passEdit, Account.INVALID_PASSWORD);
        };
        CustomizablePopup.create()
                .addCloseButton(true)
                .setSize(CustomizablePopup.Sizes.SMALL)
                .addContent(AccountFonts.FIELD_SIMPLE_TEXT, Account.ACCOUNT_PWD_CONFIRMATION)
                .addContent(passEdit, 64f)
                .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.DELETE,
                        CustomizablePopup.ButtonStylesEnum.PRIMARY, runnable), false)
                .show();
    }

    /**
     * Chooses between the same three cases as deleteHandler: quick login over 24 hours (HTML text
     * naming the provider), quick login within 24 hours, or password account.
     */
    private void setDeleteContentText() {
        if (loginType() != null) {
            if (isLoggedInMoreThan24Hours()) {
                deleteContent.setHTML(Account.DELETE_MY_ACCOUNT_CONTENT_QUICK_LOGIN_MORE_THAN_24_HOURS,
                        loginTypeToString(loginType()));
                return;
            }
            deleteContent.setText(Account.DELETE_MY_ACCOUNT_CONTENT_QUICK_LOGIN_LESS_THAN_24_HOURS);
            return;
        }
        deleteContent.setText(Account.DELETE_MY_ACCOUNT_CONTENT);
    }

    /**
     * Capitalizes only the first letter of the type's string form; for example "GOOGLE" becomes
     * "Google".
     */
    private String loginTypeToString(final BaseOAuth.OAuthLoginTypes loginTypes) {
        String loginTypeString = loginTypes.toString();
        return loginTypeString.substring(0, 1).toUpperCase() + loginTypeString.substring(1).toLowerCase();
    }

    /**
     * Reads last_login_timestamp from config; a null parse result counts as over 24 hours.
     * Otherwise the result is true when the last login is before the device time returned by
     * getCurrentDateTime(-1).
     */
    private boolean isLoggedInMoreThan24Hours() {
        LocalDateTime lastLogin = LocalDateTime.parse(XVL.config.string("last_login_timestamp"));
        if (lastLogin == null) return true;
        LocalDateTime currentDate = XVL.device.getCurrentDateTime(-1);
        return lastLogin.isBefore(currentDate);
    }

    /**
     * Null for password accounts, or the OAuth type for a quick-login hint.
     */
    private BaseOAuth.OAuthLoginTypes loginType() {
        return quickLoginTypes.get(UserDetails.passwordHint());
    }
}
