/*
 * Shows the signed-in user's account details for editing: email as read-only text, first and last
 * name, phone, links to change the password and to security verification, an update button and a
 * link to manage private data. initialize builds every widget once and hands them all to one
 * FieldsPanel. update refills them from UserDetails only when the subscriber shown differs from
 * the cached subscriberId, so the same user's unsaved edits survive repeated visits. Any change in
 * the panel enables the update button, whose click validates, sends a UserUpdateDto through
 * User.refreshToken and, on the reply, stores the new details and notifies listeners.
 */
package com.belverex.accounts;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.UserUpdateDto;
import com.belverex.authenticationview.actions.AuthenticationActions;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.ViewOnlyField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.csm.casesview.logic.PhoneNumberUtils;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.Notifications;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.Fields;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class EditProfile extends Page {

    private static final int NAME_EDIT_MAX_LENGTH = 50;
    public static final String UPDATE_ACCOUNT = "edit";
    private static final int PADDING_PX = 2;
    private static final int DOTS_WIDTH_PX = 35;

    private FieldsPanel fields;
    private EditField firstName;
    private EditField lastName;
    private ViewOnlyField emailAddress;
    private PhoneEditField phoneNumber;
    private Group passwordGroup;
    private Button verificationButton;
    /**
     * Id of the subscriber whose details the fields currently hold; update compares it with
     * UserDetails.subscriberId() to decide whether to refill. It starts at 0, so the first update
     * after a login with, say, id 1234 fills the fields and caches 1234.
     */
    private int subscriberId;
    private ButtonField updateButton;
    private ButtonField bottomManageButton;

    /**
     * Builds all widgets and the panel once; update fills them with data later.
     */
    @Override
    public void initialize() {
        TopNavigationBar.create(this, ButtonSectionOptions.EDIT_ACCOUNT, false, true);

        firstName = (EditField) new EditField(Fields.FIRST_NAME)
                .setMaxLength(NAME_EDIT_MAX_LENGTH)
                .setMandatory();
        lastName = (EditField) new EditField(Fields.LAST_NAME)
                .setMaxLength(NAME_EDIT_MAX_LENGTH)
                .setMandatory();
        emailAddress = new ViewOnlyField(Fields.EMAIL, true);
        phoneNumber = new PhoneEditField()
                .shouldShowProposedCountryCodes(true);

        // Both groups must exist before initFieldsPanel runs, because it adds passwordGroup and
        // verificationButton to the panel.
        initPasswordGroup();
        initVerificationGroup();

        // The button starts disabled and is enabled only by the panel's change listener. Its
        // visibility depends on UserDetails.hasGrant with the two BPO grants: it is shown when
        // that returns false.
        updateButton = (ButtonField) new ButtonField(Account.UPDATE, ButtonField.ButtonStyle.BLUE)
                .setOnClick(() -> {
                    // On invalid input nothing is sent; the error display runs first and focus
                    // moves to the invalid field once it completes.
                    if (!fields.validate()) {
                        fields.showError().then(fields::focusOnInvalid);
                        return;
                    }

                    UserUpdateDto dto = User.prepareUserUpdateDto();
                    dto.setFirstName(firstName.getValue());
                    dto.setLastName(lastName.getValue());
                    dto.setPhone(phoneNumber.getValue());
                    // Disabled while the request runs so repeated taps do not send the update
                    // twice; it stays disabled until the next field change.
                    updateButton.setDisabled(true);
                    // setDetails must come before the phone is reset, since the phone is read back
                    // from the refreshed UserDetails rather than from the edited field.
                    User.refreshToken(true, dto, refreshedDto -> {
                        User.setDetails(refreshedDto);
                        phoneNumber.setValue(UserDetails.phone());
                        Notifications.USER_CHANGED.post();
                        hyperlink("account-edit");
                        MixpanelEvents.accountDetailsUpdated();
                    });
                })
                .setDisabled(true)
                .setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));

        bottomManageButton = (ButtonField) new ButtonField(Account.MANAGE_MY_PRIVATE_DATA,
                ButtonField.ButtonStyle.WHITE)
                .setOnClick(() -> hyperlink(ManageAccount.PREFIX_MANAGE));

        // Runs last because the panel's change listener references updateButton and the panel adds
        // every field created above.
        initFieldsPanel();
    }

    /**
     * Redirects unregistered users to home. For a registered user whose subscriber id differs from
     * the cached one, it reloads names, email text, security-row visibility and phone, and
     * disables the update button. It always returns true after refreshing the panel.
     */
    @Override
    public boolean update(final Map<String, String> parameters) {
        if (!User.isRegistered()) {
            hyperlink("home");
        } else if (subscriberId != UserDetails.subscriberId()) {
            firstName.setValue(UserDetails.firstName());
            lastName.setValue(UserDetails.lastName());
            emailAddress.setText(AccountUtils.getEmailTextBasedOnLoginMethod());

            passwordGroup.setAlpha(isSecurityActionsVisible());
            verificationButton.setAlpha(isSecurityActionsVisible());
            setupEmailPlaceholder();

            // Freshly loaded values count as unchanged, so the update button stays off until the
            // user edits something.
            updateButton.setDisabled(true);
            fields.validate();
            // Cached only after the fields are filled, so a later update for the same subscriber
            // skips the refill.
            this.subscriberId = UserDetails.subscriberId();

            // The previous subscriber's phone is cleared before filling. It tries the stored phone
            // first, then the default for the user's insurance company, and only then the device location.
            phoneNumber.setValue(null);
            if (phoneNumber.getValue() == null) {
                if (!StringUtils.isEmpty(UserDetails.phone())) {
                    phoneNumber.setValue(UserDetails.phone());
                } else {
                    String defaultPhoneNumber = PhoneNumberUtils.getDefaultPhoneNumber(InsuranceDetails.company());
                    if (defaultPhoneNumber != null) {
                        phoneNumber.setValue(defaultPhoneNumber);
                    } else {
                        phoneNumber.setPhoneNumberFromLocation();
                    }
                }
            }
        }

        // The bottom manage button's visibility is adjusted only in portrait orientation.
        if (isPortrait()) {
            bottomManageButton.setAlpha(!UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES));
        }

        fields.update();
        return true;
    }

    /**
     * Lets a caller set the cached id; an id that differs from UserDetails.subscriberId() makes
     * the next update refill the fields, and an equal one makes it keep them.
     */
    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    /**
     * Builds a row holding a 24 px password icon, a 35 px dots image and a flexible button with
     * the change-password label that navigates to "change", each image followed by a 2 px margin.
     */
    private void initPasswordGroup() {
        passwordGroup = new Group();
        new Image().setResource(Fields.PASSWORD)
                .setParent(passwordGroup, BaseGroup.Measurements.flexHeightWithWidth(24f, Unit.PX)
                        .setAfterMargin(PADDING_PX));
        new Image().setResource(Icons.DOTS)
                .setParent(passwordGroup, BaseGroup.Measurements.flexHeightWithWidth(DOTS_WIDTH_PX, Unit.PX)
                        .setAfterMargin(PADDING_PX));
        Button passwordButton = (Button) new Button()
                .setOnClick(() -> hyperlink("change"))
                .setParent(passwordGroup, BaseGroup.Measurements.flex());
        new Label().setHTML(Account.PRESS_TO_CHANGE_PASSWORD)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.SECURITY_BUTTON)
                .setParent(passwordButton);
    }

    /**
     * The button navigates to "authentication" and then posts LOAD_AUTHENTICATOR_SECRET so the
     * authenticator secret is requested for that page.
     */
    private void initVerificationGroup() {
        verificationButton = new Button()
                .setOnClick(() -> {
                    hyperlink("authentication");
                    AuthenticationActions.LOAD_AUTHENTICATOR_SECRET.post();
                });

        new Image().setResource(Fields.PASSWORD)
                .setParent(verificationButton, BaseGroup.Measurements.flexHeightWithWidth(24f, Unit.PX)
                        .setAfterMargin(PADDING_PX));

        new Label().setHTML(Account.SECURITY_VERIFICATION)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.SECURITY_BUTTON)
                .setParent(verificationButton, BaseGroup.Measurements.flex());
    }

    /**
     * True only for accounts that are not quick-access and for which hasGrant with the BPO grants
     * returns false; it controls both the password row and the verification button.
     */
    private boolean isSecurityActionsVisible() {
        return !UserDetails.passwordHint().isQuickAccessAccount() &&
                !UserDetails.hasGrant(GrantEnum.BPO, GrantEnum.BPO_PHILIPPINES);
    }

    /**
     * Quick-access accounts show the login-method placeholder in the email field instead of the
     * email label.
     */
    private void setupEmailPlaceholder() {
        emailAddress.setPlaceholder(UserDetails.passwordHint().isQuickAccessAccount()
                ? Account.LOGIN_METHOD
                : Fields.EMAIL);
    }

    private void initFieldsPanel() {
        fields = new FieldsPanel();
        // Any field change enables the update button inside a screen animation.
        fields.setOnChange(() -> XVL.screen.animate(() -> updateButton.setDisabled(false)));
        // Placed directly below the top navigation bar and filling the rest of the page.
        fields.setFrame(0f, TopNavigationBar.height(), 0f, 0f);
        fields.setParent(this);

        fields.addField(emailAddress)
                .setBeforeMargin(12);
        fields.addField(firstName);
        fields.addField(lastName);
        fields.addField(AppointmentInfoV1.MOBILE_NUMBER, phoneNumber);
        fields.addField(passwordGroup).setAfterMargin(16);
        fields.addField(verificationButton);
        // The update and manage buttons are aligned to the bottom centre of the panel, below the
        // editable fields.
        fields.addField(updateButton)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                .setAfterMargin(16);
        fields.addField(bottomManageButton)
                .setAlignment(MainAxisAlignment.BOTTOM_CENTER)
                .setAfterMargin(12);
        fields.update();
    }
}
