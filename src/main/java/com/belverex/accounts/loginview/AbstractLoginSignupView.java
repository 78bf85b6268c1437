/*
 * Builds a shared login and signup screen in which every widget is created once and then shown,
 * hidden or disabled as the screen's state requires. initElements creates the widgets and a
 * CommonElementsProviderManager, setupMeasurements places them in an entry-field list, and
 * setupElementsVisibility, configureActionButtonsDisabled and configureView ask the
 * contextProvider, through isElement(VISIBLE or DISABLED, element), which ones show or are
 * disabled. User input leaves the view only as posted actions, and the continue, login and signup
 * clicks first check the manager's validate. initElements must run before the other methods,
 * because they dereference the fields it assigns; repaintView swaps in a new manager but reuses
 * the same widgets.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.loginview.action.LoginSignupActions;
import com.belverex.accounts.loginview.action.QuickAccessAction;
import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.action.FieldChangedAction;
import com.belverex.accounts.managementview.action.ResetPasswordClickAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Elements.ButtonStyle.Fonts;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.EmailEditor;
import com.belverex.components.editors.GenderEditor;
import com.belverex.components.editors.PasswordEditor;
import com.belverex.home.HomeFonts;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.belverex.language.Gender;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseGroup.Measurements;
import com.zenrarex.xvl.BaseOAuth;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Style;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import static com.belverex.accounts.common.elements.AccountElementsUtils.drawForgotYourPasswordButton;
import static com.belverex.accounts.common.elements.AccountElementsUtils.drawUserIdButtonAndCopiedPopup;
import static com.belverex.accounts.loginview.logic.LoginSignupElementsEnum.*;
import static com.belverex.components.Elements.ButtonStyle.BLUE_BUTTON_WHITE_TEXT_WITH_HOVER;
import static com.belverex.components.mvpbase.RuleType.DISABLED;
import static com.belverex.components.mvpbase.RuleType.VISIBLE;
import static com.belverex.language.Fields.BIRTHDAY;
import static com.belverex.language.Fields.EMAIL;
import static com.belverex.language.Fields.FIRST_NAME;
import static com.belverex.language.Fields.GENDER;
import static com.belverex.language.Fields.LAST_NAME;
import static com.belverex.language.Fields.MFA_CODE;
import static com.belverex.language.Fields.PASSWORD;
import static com.belverex.utils.StringUtils.isEmpty;
import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.ROW;
import static com.zenrarex.xvl.MainAxisAlignment.CENTER;
import static com.zenrarex.xvl.Unit.PCT;
import static com.zenrarex.xvl.Unit.PX;
import static com.zenrarex.xvl.XVL.Colors.AD_BLUE;
import static com.zenrarex.xvl.XVL.Colors.LIGHT_GRAY;

public abstract class AbstractLoginSignupView extends Group implements LoginSignupView {

    /**
     * Width in pixels used to measure wrapped label heights, for the agreement warning and the
     * password and MFA hint rows, so each row is tall enough for its text at this width.
     */
    protected static final int CONTENT_WIDTH = 290;

    /**
     * Set once in the constructor and handed to every manager this view creates; all visibility,
     * disabled and isEmailPredefined decisions come from it.
     */
    private final AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider;
    /**
     * Not final because repaintView replaces it; it is null until initElements runs.
     */
    private CommonElementsProviderManager<LoginSignupElementsEnum> elementsProviderManager;

    private Button facebookButton;
    private Button googleButton;
    private Button appleButton;

    private Button continueWithEmailButton;

    private EmailEditor emailEditor;

    private PasswordEditor passwordEditor;
    private Edit oneTimePasswordEditor;
    /**
     * Entry-field handles returned by addField in setupMeasurements, null until that runs and
     * reassigned on each repaint; configureView and updatePasswordEditorPlaceHolder act on the
     * latest ones.
     */
    private EntryFields.EntryField passwordField;
    private EntryFields.EntryField oneTimePasswordField;
    private Label passwordHintLabel;
    private Label mfaHintLabel;

    private Edit firstNameEditor;
    private Edit lastNameEditor;
    private Date birthdateEditor;
    private GenderEditor genderEditor;

    private Button loginButton;
    private Button signupButton;
    private Button continueButton;

    private Group orDelimiterGroup;

    /**
     * Each check's label is kept as a field so its height can be measured when the check row is
     * sized in setupMeasurements.
     */
    private Label agreeWithTermOfUseLabel;
    private Check agreeWithTermOfUseCheck;

    private Label marketingEmailsAgreeLabel;
    private Check marketingEmailsAgreeCheck;

    private Label agreementWarningLabel;
    private Group agreementButtonsGroup;

    private Button forgotPasswordButton;
    private Label userIdLabel;

    /**
     * Only stores the provider; no widget exists until initElements is called.
     */
    protected AbstractLoginSignupView(AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    protected AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider() {
        return contextProvider;
    }

    /**
     * Returns null before initElements and a new instance after each repaintView, so subclasses
     * should call this again rather than keep the result.
     */
    protected CommonElementsProviderManager<LoginSignupElementsEnum> elementsProviderManager() {
        return elementsProviderManager;
    }

    @Override
    public void initElements() {
        // Created first because addBottomItems, at the end of this method, adds to it.
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        // The three quick-access buttons differ only in text, icon and OAuth type; each builds and
        // posts a fresh QuickAccessAction on every click.
        facebookButton = whiteButton(
                Account.FACEBOOK_BUTTON,
                () -> new QuickAccessAction(BaseOAuth.OAuthLoginTypes.FACEBOOK)
                        .post(),
                Icons.ICON_FACEBOOK_BLUE
        );
        appleButton = whiteButton(
                Account.APPLE_BUTTON,
                () -> new QuickAccessAction(BaseOAuth.OAuthLoginTypes.APPLE)
                        .post(),
                Icons.ICON_APPLE
        );
        googleButton = whiteButton(
                Account.GOOGLE_BUTTON,
                () -> new QuickAccessAction(BaseOAuth.OAuthLoginTypes.GOOGLE)
                        .post(),
                Icons.ICON_GOOGLE
        );
        continueWithEmailButton = whiteButton(Account.CONTINUE_WITH_EMAIL, continueWithEmailClickHandler(), Icons.ICON_EMAIL_BLACK);
        continueWithEmailButton.setDefault(true);
        emailEditor = new EmailEditor();
        // Input is capped at 100 characters, the same cap the name editors get below.
        emailEditor
                .setMaxLength(100)
                .setFrame(50, -90,
                        100, -50,
                        50, 90,
                        100, 20);

        passwordEditor = new PasswordEditor();
        // The casts here and below are needed because the chained setters return a wider type than
        // Label.
        passwordHintLabel = (Label) new Label()
                .setText(Account.WEAK_PASSWORD)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT);

        oneTimePasswordEditor = new Edit();
        mfaHintLabel = (Label) new Label()
                .setText(Account.PLEASE_CHECK_YOUR_AUTHENTICATOR_APP)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.UNTIL_DATE_EDIT);

        firstNameEditor = new Edit().setMaxLength(100);
        lastNameEditor = new Edit().setMaxLength(100);
        birthdateEditor = new Date();
        genderEditor = new GenderEditor();

        // Login and signup share one handler; the true flag adds the password-strength check for
        // signup.
        loginButton = blueButton(BottomMenu.LOG_IN, loginSignupClickHandler(false));

        signupButton = blueButton(Account.SIGN_UP, loginSignupClickHandler(true));
        continueButton = blueButton(Account.CONTINUE, continueClickHandler());

        orDelimiterGroup = drawOrDelimiterGroup();

        agreeWithTermOfUseLabel = new Label();
        // drawCheck fills the passed label with the text; the click handler posts the check's
        // current checked state under its element key.
        agreeWithTermOfUseCheck = drawCheck(Wizard.AGREE_TERM_OF_USE_AND_PRIVACY, agreeWithTermOfUseLabel);
        agreeWithTermOfUseCheck
                .setOnClick(()-> new FieldChangedAction<>(AGREE_WITH_TERM_OF_USE_CHECK, agreeWithTermOfUseCheck.isChecked()).post())
                .setIdentifier("agree-to-terms");

        marketingEmailsAgreeLabel = new Label();
        marketingEmailsAgreeCheck = drawCheck(Wizard.AGREE_MARKETING_EMAILS, marketingEmailsAgreeLabel);
        marketingEmailsAgreeCheck
                .setOnClick(()-> new FieldChangedAction<>(MARKETING_EMAILS_AGREE_CHECK, marketingEmailsAgreeCheck.isChecked()).post())
                .setIdentifier("agree-to-marketing-emails");

        agreementWarningLabel = (Label) new Label()
                .setText(Account.AGREEMENT_TOU_AND_PRIVACY_POLICY_WARNING)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.AGREEMENT_WARNING);
        agreementButtonsGroup = drawPolicyAndTermButtons();
        // The email is read when the button is clicked, not when it is built, so the reset request
        // carries whatever address is typed at that moment.
        forgotPasswordButton = drawForgotYourPasswordButton(() -> new ResetPasswordClickAction(emailEditor.getValue()).post());
        userIdLabel = new Label();
        // Bottom items are added here and again in repaintView, because every new manager starts
        // without them.
        addBottomItems();
    }

    /**
     * Appends the footer in a fixed order: agreement warning, terms and privacy links,
     * forgot-password button, user-id row and a spacer. The warning's height is measured at
     * CONTENT_WIDTH each time this runs.
     */
    private void addBottomItems() {
        elementsProviderManager.addToBottom(agreementWarningLabel, Measurements.flexWidthWithHeight(agreementWarningLabel.calculateHeight(CONTENT_WIDTH), PX));
        elementsProviderManager.addToBottom(agreementButtonsGroup, Measurements.flexWidthWithHeight(20F, PX));
        elementsProviderManager.addToBottom(forgotPasswordButton, Measurements.flexWidthWithHeight(20F, PX));
        elementsProviderManager.addToBottom(drawUserIdButtonAndCopiedPopup(userIdLabel), Measurements.flexWidthWithHeight(30F, PX));
        // The spacer's height is computed at layout time: 7 px when the bottom menu is visible,
        // otherwise the screen's bottom safe-area inset plus 7, so an inset of 34 gives 41 px.
        elementsProviderManager.addToBottom(new View(), (widthArg, heightArg) ->
                Measurements.flexWidthWithHeight((contextProvider.isElement(VISIBLE, BOTTOM_MENU) ? 0 : XVL.screen.getSafeArea().bottom()) + 7F, PX));
    }

    @Override
    public void setupMeasurements() {
        // Every field is always added, and visibility decides later which ones show. Only the top
        // order depends on isEmailPredefined.
        elementsProviderManager.placeElements(fields -> {
            // With a predefined email, the email field and continue-with-email come first, then a
            // 30 px "or" row, then the social buttons. Otherwise the social buttons lead, followed
            // by a 28 px "or" row and then the email field.
            if (contextProvider.isEmailPredefined()) {
                fields.addField(EMAIL, emailEditor)
                        .width(30)
                        .mandatory()
                        .onChange(emailChangedHandler());
                fields.addWrapped(continueWithEmailButton).height(60);
                fields.addView(orDelimiterGroup).height(30);
                addQuickAccessButtonsToEntryFields(fields);
            } else {
                addQuickAccessButtonsToEntryFields(fields);

                fields.addView(orDelimiterGroup).height(28);

                fields.addField(EMAIL, emailEditor)
                        .width(30)
                        .onChange(emailChangedHandler())
                        .mandatory();
                fields.addWrapped(continueWithEmailButton).height(60);
            }

            // Each profile editor posts its current value under its own element key on every
            // change, and all four are mandatory.
            fields.addField(FIRST_NAME, firstNameEditor)
                    .onChange(() -> new FieldChangedAction<>(FIRST_NAME_EDITOR, firstNameEditor.getValue())
                            .post())
                    .mandatory();
            fields.addField(LAST_NAME,
                    lastNameEditor)
                    .onChange(() -> new FieldChangedAction<>(LAST_NAME_EDITOR, lastNameEditor.getValue())
                            .post())
                    .mandatory();
            fields.addField(BIRTHDAY,
                    birthdateEditor)
                    .onChange(() -> new FieldChangedAction<>(BIRTHDATE_EDITOR, birthdateEditor.getValue())
                            .post())
                    .mandatory();
            fields.addField(GENDER,
                    genderEditor)
                    .onChange(() -> new FieldChangedAction<>(GENDER_EDITOR, genderEditor.getValue())
                            .post())
                    .mandatory();

            // The handle is kept so updatePasswordEditorPlaceHolder can change the placeholder
            // later.
            passwordField = fields.addField(PASSWORD,
                            passwordEditor)
                    .onChange(() -> new FieldChangedAction<>(PASSWORD_EDITOR, passwordEditor.getValue())
                            .post())
                    .mandatory();
            // Row height is the hint's wrapped height at 290 px plus 13 px, so a 32 px hint gives
            // a 45 px row.
            fields.addView(passwordHintLabel).height(passwordHintLabel.calculateHeight(CONTENT_WIDTH) + 13);
            // Unlike the other fields, the MFA field is not marked mandatory here; configureView
            // sets that from the ONE_TIME_PASSWORD_ENTRY_FIELD visibility.
            oneTimePasswordField = fields.addField(MFA_CODE,
                    oneTimePasswordEditor).onChange(() -> {
                        new FieldChangedAction<>(ONE_TIME_PASSWORD_EDITOR, oneTimePasswordEditor.getValue())
                                .post();
                        // The hint hides once a code is typed and returns when the editor is
                        // emptied; the next setupElementsVisibility overrides this with the
                        // provider's MFA_HINT_LABEL answer.
                        mfaHintLabel.setAlpha(isEmpty(oneTimePasswordEditor.getValue()));
                    });
            fields.addView(mfaHintLabel).height(mfaHintLabel.calculateHeight(CONTENT_WIDTH) + 13);

            fields.addWrapped(continueButton).height(60);
            fields.addWrapped(loginButton).height(60);
            // Check rows are measured at 264 px instead of CONTENT_WIDTH, plus 7 px of padding.
            fields.addView(agreeWithTermOfUseCheck).height(agreeWithTermOfUseLabel.calculateHeight(264) + 7);
            fields.addView(marketingEmailsAgreeCheck).height(marketingEmailsAgreeLabel.calculateHeight(264) + 7);

            fields.addWrapped(signupButton).height(60);
        });
    }

    /**
     * The same google, apple, facebook order and 60 px height apply in both branches of
     * setupMeasurements.
     */
    private void addQuickAccessButtonsToEntryFields(EntryFields fields) {
        fields.addWrapped(googleButton).height(60);
        fields.addWrapped(appleButton).height(60);
        fields.addWrapped(facebookButton).height(60);
    }

    /**
     * Detaches the old manager before building a new one, re-adds the footer and re-places the
     * fields. The widgets are not recreated and their values are not reset here, and visibility
     * and configure are not re-run, so the caller must do that.
     */
    @Override
    public void repaintView() {
        // Guard for when no manager exists yet.
        if (elementsProviderManager != null) {
            elementsProviderManager.setParent(null);
        }
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        addBottomItems();
        setupMeasurements();
    }

    /**
     * Each widget's alpha comes straight from the provider's VISIBLE answer for its element key;
     * the title, subtitle and back arrow are delegated to the manager.
     */
    @Override
    public void setupElementsVisibility() {
        elementsProviderManager.setTopBackArrowVisibility();
        elementsProviderManager.setTitleVisibility(contextProvider.isElement(VISIBLE, TITLE_LABEL));
        elementsProviderManager.setSubTitleVisibility(contextProvider.isElement(VISIBLE, SUB_TITLE_LABEL));

        googleButton.setAlpha(contextProvider.isElement(VISIBLE, GOOGLE_BUTTON));
        appleButton.setAlpha(contextProvider.isElement(VISIBLE, APPLE_BUTTON));
        facebookButton.setAlpha(contextProvider.isElement(VISIBLE, FACEBOOK_BUTTON));

        orDelimiterGroup.setAlpha(contextProvider.isElement(VISIBLE, OR_DELIMITER_GROUP));

        continueWithEmailButton.setAlpha(contextProvider.isElement(VISIBLE, CONTINUE_WITH_EMAIL_BUTTON));
        emailEditor.setAlpha(contextProvider.isElement(VISIBLE, EMAIL_EDITOR));

        continueButton.setAlpha(contextProvider.isElement(VISIBLE, CONTINUE_BUTTON));
        loginButton.setAlpha(contextProvider.isElement(VISIBLE, LOGIN_BUTTON));
        signupButton.setAlpha(contextProvider.isElement(VISIBLE, SIGNUP_BUTTON));

        firstNameEditor.setAlpha(contextProvider.isElement(VISIBLE, FIRST_NAME_EDITOR));
        lastNameEditor.setAlpha(contextProvider.isElement(VISIBLE, LAST_NAME_EDITOR));
        birthdateEditor.setAlpha(contextProvider.isElement(VISIBLE, BIRTHDATE_EDITOR));
        genderEditor.setAlpha(contextProvider.isElement(VISIBLE, GENDER_EDITOR));

        passwordEditor.setAlpha(contextProvider.isElement(VISIBLE, PASSWORD_EDITOR));
        passwordHintLabel.setAlpha(contextProvider.isElement(VISIBLE, PASSWORD_HINT_LABEL));
        oneTimePasswordEditor.setAlpha(contextProvider.isElement(VISIBLE, ONE_TIME_PASSWORD_EDITOR));
        mfaHintLabel.setAlpha(contextProvider.isElement(VISIBLE, MFA_HINT_LABEL));

        passwordEditor.setAlpha(contextProvider.isElement(VISIBLE, PASSWORD_EDITOR));
        passwordHintLabel.setAlpha(contextProvider.isElement(VISIBLE, PASSWORD_HINT_LABEL));
        oneTimePasswordEditor.setAlpha(contextProvider.isElement(VISIBLE, ONE_TIME_PASSWORD_EDITOR));

        agreeWithTermOfUseCheck.setAlpha(contextProvider.isElement(VISIBLE, AGREE_WITH_TERM_OF_USE_CHECK));
        marketingEmailsAgreeCheck.setAlpha(contextProvider.isElement(VISIBLE, MARKETING_EMAILS_AGREE_CHECK));
        agreementWarningLabel.setAlpha(contextProvider.isElement(VISIBLE, AGREEMENT_WARNING_LABEL));
        agreementButtonsGroup.setAlpha(contextProvider.isElement(VISIBLE, AGREEMENTS_BUTTON_GROUP));
        forgotPasswordButton.setAlpha(contextProvider.isElement(VISIBLE, FORGOT_PASSWORD_BUTTON));
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto insuranceCompanyClientDto) {
        elementsProviderManager.configureLogo(insuranceCompanyClientDto);
    }

    @Override
    public int configureView() {
        // Order: visibility first, then disabled states. After that the one-time code is cleared,
        // so a code typed earlier is discarded on every reconfigure, and its mandatory flag is
        // set. The manager's configure result is returned unchanged.
        setupElementsVisibility();
        configureActionButtonsDisabled();
        oneTimePasswordEditor.setValue(null);
        // Makes the code field mandatory only while the provider reports its entry field visible.
        oneTimePasswordField.mandatory(contextProvider.isElement(VISIBLE, ONE_TIME_PASSWORD_ENTRY_FIELD));
        return elementsProviderManager.configure();
    }

    /**
     * Only the continue, login and signup buttons have a disabled state.
     */
    @Override
    public void configureActionButtonsDisabled() {
        continueButton.setDisabled(contextProvider.isElement(DISABLED, CONTINUE_BUTTON));
        loginButton.setDisabled(contextProvider.isElement(DISABLED, LOGIN_BUTTON));
        signupButton.setDisabled(contextProvider.isElement(DISABLED, SIGNUP_BUTTON));
    }

    private Runnable emailChangedHandler() {
        return () -> new FieldChangedAction<>(EMAIL_EDITOR, emailEditor.getValue())
                .post();
    }

    /**
     * With an empty email the action is posted without validation. With an email typed, all fields
     * are validated first, and a failure shows the error and stops the post.
     */
    private Runnable continueWithEmailClickHandler() {
        return () -> {
            if (!isEmpty(emailEditor.getValue())) {
                if (isFieldsInvalid()) {
                    showErrorAndFocusOnInvalid();
                    return;
                }
            }

            LoginSignupActions.CONTINUE_WITH_EMAIL_CLICK.post();
        };
    }

    /**
     * Always validates first. A failure logs the analytics event "next_click_login_error" before
     * showing the error, and nothing is posted.
     */
    private Runnable continueClickHandler() {
        return () -> {
            if (isFieldsInvalid()) {
                XVL.device.analyticsFirebaseEvent("next_click_login_error");
                showErrorAndFocusOnInvalid();
                return;
            }

            LoginSignupActions.CONTINUE_CLICK.post();
        };
    }

    /**
     * Validation runs before the strength check, so signup with an empty mandatory field shows the
     * field error rather than the weak-password dialog.
     */
    private Runnable loginSignupClickHandler(boolean isSignup) {
        return () -> {
            if (isFieldsInvalid()) {
                showErrorAndFocusOnInvalid();
                return;
            }

            if (isSignup && !passwordEditor.isValidPassword()) {
                // Focus returns to the password editor only after the dialog's then callback; the
                // signup action is not posted.
                Dialog.create(Account.WEAK_PASSWORD)
                        .then(() -> passwordEditor.setFocus());
                return;
            }

            LoginSignupActions.LOGIN_SIGNUP_CLICK.post();
        };
    }

    /**
     * True when the manager's validate reports failure.
     */
    private boolean isFieldsInvalid() {
        return !elementsProviderManager.validate();
    }

    /**
     * Focus moves to the first invalid field only after the error display's then callback, not at
     * the same time.
     */
    private void showErrorAndFocusOnInvalid() {
        elementsProviderManager
                .showError()
                .then(() -> elementsProviderManager.focusOnInvalid());
    }

    @Override
    public void setFocusOnEmail() {
        emailEditor.setFocus();
    }

    @Override
    public void setFocusOnFirstName() {
        firstNameEditor.setFocus();
    }

    @Override
    public void setFocusOnPassword() {
        passwordEditor.setFocus();
    }

    /**
     * Two light gray lines, each configured as 1 px by 43 percent, flank an "or" label 14 percent
     * wide, so 43 + 14 + 43 fills 100 percent of the row.
     */
    private Group drawOrDelimiterGroup() {
        Group resultGroup = new Group()
                .setAlignment(CENTER);

        new View()
                .setBackground(LIGHT_GRAY)
                .setParent(resultGroup, Measurements.configure(1, PX, 43, PCT));

        new Label()
                .setText(CommonInfo.OR)
                .setFont(HomeFonts.POLICY_DROPDOWN)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setParent(resultGroup, Measurements.flexHeightWithWidth(14, PCT));

        new View()
                .setBackground(LIGHT_GRAY)
                .setParent(resultGroup, Measurements.configure(1, PX, 43, PCT));

        return resultGroup;
    }

    /**
     * Blue buttons are styled, marked default and run the given callback on click; the three
     * action buttons are made here.
     */
    private Button blueButton(Dictionary text, Runnable clickCallback) {
        return (Button) Elements
                .styledButton(BLUE_BUTTON_WHITE_TEXT_WITH_HOVER, text)
                .setOnClick(clickCallback)
                .setDefault(true)
                .setFrame(0, 0,
                        50, -19,
                        100, 0,
                        0, 38);
    }

    /**
     * White buttons have a 5 px radius and a 2 px blue border, and contain a centered row with an
     * 18 by 18 icon and a label. The button takes the label's identifier as its own.
     */
    private Button whiteButton(Dictionary text, Runnable clickCallback, Icons icon) {
        Button button = (Button) new Button()
                .setOnClick(clickCallback)
                .setRadius(5)
                .setBorder(AD_BLUE, 2)
                .setFrame(0, 0,
                        50, -21,
                        100, 0,
                        0, 42);

        Group buttonContentGroup = (Group) new Group()
                .setSpacing(3)
                .setAlignment(CENTER)
                .setPositioning(ROW)
                .setParent(button);
        new Image()
                .setResource(icon)
                .setParent(buttonContentGroup, Measurements.fixed(18, 18));

        Label buttonLabel = (Label) new Label()
                .setText(text)
                .setFont(Fonts.CHECK_BLACK)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        // The label's width is its measured text width plus 5 px, so text measuring 120 px gets a
        // 125 px slot.
        buttonLabel.setParent(buttonContentGroup, Measurements.flexHeightWithWidth(buttonLabel.calculateWidth() + 5, PX));
        button.setIdentifier(buttonLabel.getIdentifier());
        return button;
    }

    /**
     * Builds a check container holding a styled 14 by 14 checkbox, whose accessibility text is the
     * same dictionary entry, and the passed label, which is filled and attached here.
     */
    private Check drawCheck(Dictionary checkText, Label label) {
        Check checkBox = (Check) new Check()
                .setFrame(0, 0, 0, 20);
        Elements
                .styledCheckbox(Elements.CheckStyle.CHECK)
                .setAccessibility(checkText)
                .setFrame(0, 0,
                        0, 3,
                        0, 14,
                        0, 14)
                .setParent(checkBox);

        label
                .setText(checkText)
                .setAccessible()
                .setFont(AccountFonts.MANAGE_ACCOUNT_CONTENT)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                .setFrame(22, 0,
                        0, 0)
                .setParent(checkBox);
        return checkBox;
    }

    /**
     * Lays out a privacy link, a comma and a terms link as one centered line; the privacy button
     * sits on the left even though the terms button is created first. Each link builds its
     * hyperlink at click time and posts a ClosePopupAndHyperlinkAction with the prefix
     * "terms-of-use" or "privacy".
     */
    private Group drawPolicyAndTermButtons() {
        Group policyAndTermButtonGroup = new Group();
        Button touButton = (Button) new Button()
                .setOnClick(() -> {
                    HyperlinkBuilder termUseAction = HyperlinkBuilder
                            .builder()
                            .setPrefix("terms-of-use")
                            .build();
                    new ClosePopupAndHyperlinkAction(termUseAction).post();
                }).setParent(policyAndTermButtonGroup);
        // The terms text is set as HTML, while the privacy text below is plain text.
        Label touLabel = (Label) new Label()
                .setHTML(Wizard.AGREE_TERMS_OF_USE_2)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.TOU_AND_PRIVACY_POLICY)
                .setParent(touButton);

        Button privacyButton = (Button) new Button()
                .setOnClick(() -> {
                    HyperlinkBuilder privacyAction = HyperlinkBuilder
                            .builder()
                            .setPrefix("privacy")
                            .build();
                    new ClosePopupAndHyperlinkAction(privacyAction).post();
                })
                .setParent(policyAndTermButtonGroup);
        Label privacyLabel = (Label) new Label()
                .setText(Wizard.AGREE_PRIVACY_2)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AccountFonts.TOU_AND_PRIVACY_POLICY)
                .setParent(privacyButton);

        int touWidth = touLabel.calculateWidth();
        int privacyWidth = privacyLabel.calculateWidth() + 2;

        // The 8 covers the terms button's extra 2 px and the 6 px comma. For example, with
        // touWidth 100 and a measured privacy width of 58, privacyWidth is 60, the total is 168
        // and offset is -84.
        int totalWidth = touWidth + 8 + privacyWidth;
        int offset = -(totalWidth / 2);
        // Continuing the example, privacy spans -84 to -24, the comma -24 to -18, and terms -18 to
        // 84, which together cover the 168 px total.
        privacyButton.setFrame(50, offset,
                0, 0,
                0, privacyWidth,
                100, 0);
        Style comma = new Label()
                .setText(",")
                .setFont(Fonts.BLUE_ON_WHITE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        comma.setFrame(50, offset + privacyWidth,
                0, 0,
                0, 6,
                100, 0).setParent(policyAndTermButtonGroup);
        touButton.setFrame(50, offset + privacyWidth + 6,
                0, 0,
                0, touWidth + 2,
                100, 0);
        return policyAndTermButtonGroup;
    }

    @Override
    public void setPassword(String password) {
        passwordEditor.setValue(password);
    }

    @Override
    public void setEmail(String email) {
        emailEditor.setValue(email);
    }

    @Override
    public void setFirstName(String firstName) {
        firstNameEditor.setValue(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        lastNameEditor.setValue(lastName);
    }

    @Override
    public void setBirthDate(LocalDate birthDate) {
        birthdateEditor.setValue(birthDate);
    }

    @Override
    public void setGender(Gender gender) {
        genderEditor.setValue(gender);
    }

    @Override
    public void setTitleText(Dictionary dictionary) {
        elementsProviderManager.setTitle(dictionary);
    }

    @Override
    public void setSubTitleText(Dictionary dictionary) {
        elementsProviderManager.setSubTitle(dictionary);
    }

    /**
     * The parameters are passed through to setText with the dictionary entry.
     */
    @Override
    public void setUserIdLabelText(Dictionary dictionary, Object... parameters) {
        userIdLabel.setText(dictionary, parameters);
    }

    @Override
    public void updatePasswordEditorPlaceHolder(Dictionary placeholder) {
        // The field is marked mandatory again after its placeholder changes.
        passwordField.updatePlaceholder(placeholder).mandatory();
    }

    /**
     * The manager clears its fields, then the password, both checks and the gender are reset
     * directly. configure is run again so the layout reflects the cleared state, and its result is
     * discarded, unlike in configureView.
     */
    @Override
    public void clearFields() {
        elementsProviderManager.clearFields();
        passwordEditor.setValue(null);
        marketingEmailsAgreeCheck.setChecked(false);
        agreeWithTermOfUseCheck.setChecked(false);
        genderEditor.setValue(null);
        elementsProviderManager.configure();
    }
}
