/*
 * Builds and runs a combined login and sign-up screen. initElements creates the widgets and wires
 * each editor's change handler to push its value into the shared context provider, and
 * setupMeasurements lays the entry fields into a provider manager as a 320-wide column with fixed
 * footer rows below. Which widgets show is decided by the provider's VISIBLE rules, which repaint
 * applies before the manager configures the layout and returns its height. Button handlers
 * validate through the manager and then either show errors and focus an invalid field or post an
 * action. initElements must run before the other methods, because it creates the manager and
 * widgets they use; redrawFields swaps in a fresh manager and rebuilds the layout.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.AccountFonts;
import com.belverex.accounts.common.elements.AccountElementsUtils;
import com.belverex.accounts.common.elements.CommonElementsProviderManager;
import com.belverex.accounts.loginview.action.LoginSignupActions;
import com.belverex.accounts.loginview.action.QuickAccessAction;
import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.action.ResetPasswordClickAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.components.Icons;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.buttom.QuickAccessButtonField;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PasswordEditField;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.home.HomeFonts;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Home;
import com.belverex.language.Wizard;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseOAuth;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

/**
 * Extends Group so the screen itself is the container: setupMeasurements hands this object to the
 * manager as its parent.
 */
public class LoginSignupViewImpl extends Group implements LoginSignupView {

    /**
     * Shared source of rules and sink of input: change handlers push values here keyed by
     * LoginSignupElementsEnum constants, and visibility, popup mode and email-predefined checks
     * are read from it.
     */
    private final AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider;

    /**
     * Not final because redrawFields discards it and builds a new one; it is null until
     * initElements runs, and redrawFields is the only method that checks for that.
     */
    private CommonElementsProviderManager<LoginSignupElementsEnum> elementsProviderManager;

    private TopNavigationBar topNavigationBar;
    private BottomMenuPopup bottomMenu;
    private QuickAccessButtonField facebookButton;
    private QuickAccessButtonField appleButton;
    private QuickAccessButtonField googleButton;
    private QuickAccessButtonField continueWithEmailButton;
    private EmailEditField emailEditor;
    private ButtonField continueButton;
    private GroupField orDelimiterGroup;
    private ButtonField loginButton;
    private ButtonField signupButton;
    private CheckField marketingEmailsAgreeCheck;
    private EditField firstNameEditor;
    private EditField lastNameEditor;
    private DateEditField birthdateEditor;
    private PasswordEditField passwordEditor;
    private TextField passwordHintLabel;
    private EditField oneTimePasswordEditor;
    private TextField mfaHintLabel;
    private CheckField agreeWithTermOfUseCheck;
    private Label agreementWarningLabel;
    private Group agreementButtonsGroup;
    private Button forgotPasswordButton;
    private Label userIdLabel;

    /**
     * Only stores the provider; no widget exists until initElements is called.
     */
    public LoginSignupViewImpl(AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void setupMeasurements() {
        // The bottom padding makes room for the bottom menu only while its VISIBLE rule holds:
        // visible gives BottomMenuPopup.height(), hidden gives 0. The rule is read inside the
        // measurement callback, not once here.
        elementsProviderManager.setParent(this,
            (parentWidth, parentHeight) ->
                BaseGroup.Measurements.flex().setPadding(Indent.bottom(contextProvider.isElement(RuleType.VISIBLE,
                    LoginSignupElementsEnum.BOTTOM_MENU) ? BottomMenuPopup.height() : 0)));

        // The order of addField calls is the top-to-bottom order of the column. Every field is
        // added whatever its visibility; hiding is done later through setAlpha.
        elementsProviderManager.placeElements(container -> {
            // If the email is already known, the email editor and its button lead and the social
            // buttons sit below the OR divider; otherwise the social buttons lead and the email
            // path follows the divider.
            if (contextProvider.isEmailPredefined()) {
                container.addField(emailEditor).setWidth(320);
                container.addField(continueWithEmailButton).setWidth(320);
                container.addField(orDelimiterGroup).setWidth(320);
                addQuickAccessButtonsToEntryFields(container);
            } else {
                addQuickAccessButtonsToEntryFields(container);
                container.addField(orDelimiterGroup).setWidth(320);
                container.addField(emailEditor).setWidth(320);
                container.addField(continueWithEmailButton).setWidth(320);
            }
            // These fields are added in the same fixed order in both branches; which of them show
            // for a given step is left to setupElementsVisibility.
            container.addField(firstNameEditor).setWidth(320);
            container.addField(lastNameEditor).setWidth(320);
            container.addField(birthdateEditor).setWidth(320);
            container.addField(passwordEditor).setWidth(320);
            container.addField(passwordHintLabel).setWidth(320);
            container.addField(oneTimePasswordEditor).setWidth(320);
            container.addField(mfaHintLabel).setWidth(320);
            container.addField(continueButton).setWidth(320);
            container.addField(loginButton).setWidth(320);
            container.addField(agreeWithTermOfUseCheck).setWidth(320);
            container.addField(marketingEmailsAgreeCheck).setWidth(320);
            container.addField(signupButton).setWidth(320);
        });
    }

    /**
     * Adds Google, Apple, then Facebook, with a 20 after-margin below the first two only.
     */
    private void addQuickAccessButtonsToEntryFields(FieldsPanel container) {
        container.addField(googleButton).setWidth(320).setAfterMargin(20);
        container.addField(appleButton).setWidth(320).setAfterMargin(20);
        container.addField(facebookButton).setWidth(320);
    }
    
    @Override
    public void initElements() {
        // Created first, because addBottomElements near the end of this method registers the
        // footer rows with it.
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);

        topNavigationBar = TopNavigationBar.create(contextProvider.getPage(), BottomMenu.LOG_IN, true, true).menu();
        bottomMenu = new BottomMenuPopup(contextProvider.getPage(), contextProvider.getPage());

        // Each social button posts a QuickAccessAction carrying its OAuth login type, with no
        // field validation beforehand.
        facebookButton = whiteButton(
            Account.FACEBOOK_BUTTON,
            () -> new QuickAccessAction(BaseOAuth.OAuthLoginTypes.FACEBOOK).post(),
            Icons.ICON_FACEBOOK_BLUE);
        appleButton = whiteButton(
            Account.APPLE_BUTTON,
            () -> new QuickAccessAction(BaseOAuth.OAuthLoginTypes.APPLE).post(),
            Icons.ICON_APPLE);
        googleButton = whiteButton(
            Account.GOOGLE_BUTTON,
            () -> new QuickAccessAction(BaseOAuth.OAuthLoginTypes.GOOGLE).post(),
            Icons.ICON_GOOGLE);
        continueWithEmailButton = whiteButton(
            Account.CONTINUE_WITH_EMAIL,
            continueWithEmailClickHandler(),
            Icons.ICON_EMAIL_BLACK);
        // Only this white button is marked as default; the blue buttons get the same flag in
        // blueButton.
        continueWithEmailButton.setIdentifier("continue-with-email-button");
        continueWithEmailButton.setDefault(true);

        // Email is capped at 100 characters and mandatory. The change handler reads the field when
        // it fires, after this assignment has finished.
        emailEditor = (EmailEditField) new EmailEditField()
            .setMaxLength(100)
            .setMandatory()
            .setOnChange(() -> {
                // The value is pushed first and the manager's error is cleared after, so any edit
                // to the email removes an error shown earlier.
                contextProvider.transfer(LoginSignupElementsEnum.EMAIL_EDITOR, emailEditor.getValue());
                elementsProviderManager.clearError();
            });

        // Every change pushes the current password to the provider; nothing is cached in this
        // class.
        passwordEditor = (PasswordEditField) new PasswordEditField()
            .setOnChange(() -> contextProvider.transfer(LoginSignupElementsEnum.PASSWORD_EDITOR, passwordEditor.getValue()))
            .setMandatory();
        // The weak-password text is preset; whether it shows depends only on the
        // PASSWORD_HINT_LABEL rule.
        passwordHintLabel = (TextField) new TextField(Account.WEAK_PASSWORD)
            .setIdentifier("password-hint-message");

        // The one-time code is mandatory and pushed on each change like the other editors.
        oneTimePasswordEditor = (EditField) new EditField(Fields.MFA_CODE)
            .setMandatory()
            .setOnChange(() -> contextProvider.transfer(LoginSignupElementsEnum.ONE_TIME_PASSWORD_EDITOR, oneTimePasswordEditor.getValue()));
        mfaHintLabel = new TextField(Account.PLEASE_CHECK_YOUR_AUTHENTICATOR_APP);

        // Name editors share the email editor's 100-character cap and mandatory flag.
        firstNameEditor = (EditField) new EditField(Fields.FIRST_NAME)
            .setMaxLength(100)
            .setOnChange(() -> contextProvider.transfer(LoginSignupElementsEnum.FIRST_NAME_EDITOR, firstNameEditor.getValue()))
            .setMandatory();
        lastNameEditor = (EditField) new EditField(Fields.LAST_NAME)
            .setMaxLength(100)
            .setOnChange(() -> contextProvider.transfer(LoginSignupElementsEnum.LAST_NAME_EDITOR, lastNameEditor.getValue()))
            .setMandatory();
        birthdateEditor = (DateEditField) new DateEditField(Fields.BIRTHDAY)
            .setOnChange(() -> contextProvider.transfer(LoginSignupElementsEnum.BIRTHDATE_EDITOR, birthdateEditor.getValue()))
            .setMandatory();

        // Login and sign-up share one handler factory; only the isSignup flag differs, and it adds
        // the password strength check.
        loginButton = blueButton(BottomMenu.LOG_IN, loginSignupClickHandler(false));
        signupButton = blueButton(Account.SIGN_UP, loginSignupClickHandler(true));
        continueButton = blueButton(Account.CONTINUE, continueClickHandler());

        orDelimiterGroup = drawOrDelimiterGroup();

        // The terms check pushes its checked state on each click and is mandatory, unlike the
        // marketing check below.
        agreeWithTermOfUseCheck = new CheckField(Wizard.AGREE_TERM_OF_USE_AND_PRIVACY);
        agreeWithTermOfUseCheck
            .setOnClick(() -> contextProvider.transfer(
                LoginSignupElementsEnum.AGREE_WITH_TERM_OF_USE_CHECK, agreeWithTermOfUseCheck.isChecked()))
            .setShouldUpdateWrapperAfterChange(true)
            .setMandatory()
            .setIdentifier("agree-to-terms");

        marketingEmailsAgreeCheck = new CheckField(Wizard.AGREE_MARKETING_EMAILS);
        marketingEmailsAgreeCheck
            .setOnClick(() -> contextProvider.transfer(
                LoginSignupElementsEnum.MARKETING_EMAILS_AGREE_CHECK, marketingEmailsAgreeCheck.isChecked()))
            .setIdentifier("agree-to-marketing-emails");

        // Its height is recomputed from the parent width in addBottomElements, so the wrapped
        // warning text gets enough room.
        agreementWarningLabel = (Label) new Label()
            .setText(Account.AGREEMENT_TOU_AND_PRIVACY_POLICY_WARNING)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFont(AccountFonts.AGREEMENT_WARNING);

        agreementButtonsGroup = drawPolicyAndTermButtons();

        // The email is read at click time, so the reset uses whatever address is in the editor
        // then, including an empty one.
        forgotPasswordButton = AccountElementsUtils.drawForgotYourPasswordButton(
            () -> new ResetPasswordClickAction(emailEditor.getValue()).post());

        // Empty until setUserIdLabelText supplies text.
        userIdLabel = new Label();

        // Must come after the four footer widgets above are assigned, because addBottomElements
        // passes those fields to the manager.
        addBottomElements();

        // In popup mode the view is not attached here. Otherwise it joins the page below the top
        // bar, with a margin equal to TopNavigationBar.height().
        if (!contextProvider.isPopupMode()) {
            setParent(contextProvider.getPage(), BaseGroup.Measurements.flex().setBeforeMargin(TopNavigationBar.height()));
        }
    }

    @Override
    public void redrawFields() {
        // Detaches the old manager before it is replaced.
        if (elementsProviderManager != null) {
            elementsProviderManager.setParent(null);
        }

        // Rebuilds in the same order as first setup: new manager, footer rows, then
        // setupMeasurements. The existing widget objects are reused, not recreated.
        elementsProviderManager = new CommonElementsProviderManager<>(contextProvider);
        addBottomElements();
        setupMeasurements();
    }

    private void addBottomElements() {
        // Footer rows are added in this order. The warning label's height is measured from the
        // current parent width, so narrower screens get a taller row.
        elementsProviderManager.addToBottom(agreementWarningLabel,
            ((parentWidth, parentHeight) -> BaseGroup.Measurements.flexWidthWithHeight(
                agreementWarningLabel.calculateHeight((int) parentWidth),
                Unit.PX)));
        // The remaining footer rows have fixed heights: 35 px for the agreement links, 20 px for
        // forgot-password and 30 px for the user-id row.
        elementsProviderManager.addToBottom(agreementButtonsGroup,
            ((parentWidth, parentHeight) -> BaseGroup.Measurements.flexWidthWithHeight(35F, Unit.PX)));
        elementsProviderManager.addToBottom(forgotPasswordButton,
            ((parentWidth, parentHeight) -> BaseGroup.Measurements.flexWidthWithHeight(20F, Unit.PX)));
        elementsProviderManager.addToBottom(AccountElementsUtils.drawUserIdButtonAndCopiedPopup(userIdLabel),
            ((parentWidth, parentHeight) -> BaseGroup.Measurements.flexWidthWithHeight(30F, Unit.PX)));
        // Spacer row: with the bottom menu visible it is 0 + 7 = 7 px. Hidden, it uses the
        // safe-area bottom with a floor of 1, so a 34 px inset gives 41 px and a 0 inset gives 8
        // px.
        elementsProviderManager.addToBottom(new View(), ((parentWidth, parentHeight) -> {
            boolean isBottomMenuVisible = contextProvider.isElement(RuleType.VISIBLE, LoginSignupElementsEnum.BOTTOM_MENU);
            float menuHeight = !isBottomMenuVisible ? Math.max(XVL.screen.getSafeArea().bottom(), 1F) : 0;
            return BaseGroup.Measurements.flexWidthWithHeight(menuHeight + 7, Unit.PX);
        }));
    }

    @Override
    public void setupElementsVisibility() {
        // Every element's visibility comes from the same provider lookup with RuleType.VISIBLE;
        // the boolean result goes straight to setAlpha or the manager's setters.
        elementsProviderManager.setTopBackArrowVisible(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.TOP_BACK_ARROW_BUTTON));
        elementsProviderManager.setTopCloseButtonVisible(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.TOP_CLOSE_BUTTON));
        elementsProviderManager.setTitleVisible(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.TITLE_LABEL));
        elementsProviderManager.setSubtitleVisible(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.SUB_TITLE_LABEL));

        topNavigationBar.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.TOP_NAVIGATOR_BAR));
        // The bottom menu gets the flag through update rather than setAlpha.
        bottomMenu.update(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.BOTTOM_MENU));

        googleButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.GOOGLE_BUTTON));
        appleButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.APPLE_BUTTON));
        facebookButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.FACEBOOK_BUTTON));

        orDelimiterGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.OR_DELIMITER_GROUP));
        continueWithEmailButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.CONTINUE_WITH_EMAIL_BUTTON));
        emailEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.EMAIL_EDITOR));

        continueButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.CONTINUE_BUTTON));
        loginButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.LOGIN_BUTTON));
        signupButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.SIGNUP_BUTTON));
        firstNameEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.FIRST_NAME_EDITOR));
        lastNameEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.LAST_NAME_EDITOR));
        birthdateEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.BIRTHDATE_EDITOR));
        passwordEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.PASSWORD_EDITOR));
        passwordHintLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.PASSWORD_HINT_LABEL));
        oneTimePasswordEditor.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.ONE_TIME_PASSWORD_EDITOR));
        mfaHintLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.MFA_HINT_LABEL));

        agreeWithTermOfUseCheck.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.AGREE_WITH_TERM_OF_USE_CHECK));
        marketingEmailsAgreeCheck.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.MARKETING_EMAILS_AGREE_CHECK));

        agreementWarningLabel.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.AGREEMENT_WARNING_LABEL));
        agreementButtonsGroup.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.AGREEMENTS_BUTTON_GROUP));

        forgotPasswordButton.setAlpha(contextProvider.isElement(RuleType.VISIBLE,
            LoginSignupElementsEnum.FORGOT_PASSWORD_BUTTON));
    }

    @Override
    public void configureLogo(InsuranceCompanyClientDto insuranceCompanyClient) {
        // Delegates to the manager, which owns the header where the logo is placed.
        elementsProviderManager.configureLogo(insuranceCompanyClient);
    }

    @Override
    public int repaint() {
        // Visibility is applied before configure, so the height that configure returns reflects
        // the current rules.
        updateViewState();
        int height = elementsProviderManager.configure();

        // In popup mode the measured height is posted so the popup can be sized; the height is
        // returned in both modes.
        if (contextProvider.isPopupMode()) {
            new ConfigurePopupAction(height).post();
        }

        return height;
    }

    @Override
    public void updateViewState() {
        setupElementsVisibility();
    }

    private Runnable continueWithEmailClickHandler() {
        return () -> {
            // Validation runs only when an email was typed: an empty editor posts the action
            // directly, while a filled but invalid form shows errors and stops.
            if(StringUtils.isNotEmpty(emailEditor.getValue()) && isFieldsInvalid()) {
                showErrorAndFocusOnInvalid();
                return;
            }
            LoginSignupActions.CONTINUE_WITH_EMAIL_CLICK.post();
        };
    }

    private Runnable continueClickHandler() {
        return () -> {
            if (isFieldsInvalid()) {
                // The analytics event is logged only on this handler's failure path.
                XVL.device.analyticsFirebaseEvent("next_click_login_error");
                showErrorAndFocusOnInvalid();
                return;
            }
            LoginSignupActions.CONTINUE_CLICK.post();
        };
    }

    private Runnable loginSignupClickHandler(boolean isSignup) {
        return () -> {
            if (isFieldsInvalid()) {
                showErrorAndFocusOnInvalid();
                return;
            }
            // Password strength is checked only for sign-up, and only after general validation
            // passes; a weak password opens a dialog, then focuses the password editor and skips
            // the action.
            if (isSignup && !passwordEditor.isValidPassword()) {
                Dialog.create(Account.WEAK_PASSWORD).then(() -> passwordEditor.setFocus());
                return;
            }
            LoginSignupActions.LOGIN_SIGNUP_CLICK.post();
        };
    }

    /**
     * Inverts the manager's validate result so the callers read naturally.
     */
    private boolean isFieldsInvalid() {
        return !elementsProviderManager.validate();
    }

    /**
     * Shows the errors first, then moves focus to an invalid field.
     */
    private void showErrorAndFocusOnInvalid() {
        elementsProviderManager.showError();
        elementsProviderManager.focusOnInvalid();
    }

    @Override
    public void setTopNavigationText(Language.Dictionary text) {
        topNavigationBar.setHeaderText(text);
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
     * The row is a line, the OR label and a line, at 43 + 14 + 43 = 100 percent of the group; each
     * line is 1 px on its other axis.
     */
    private GroupField drawOrDelimiterGroup() {
        Group orLabelGroup = new Group().setAlignment(MainAxisAlignment.CENTER);
        new View().setBackground(XVL.Colors.LIGHT_GRAY)
            .setParent(orLabelGroup, BaseGroup.Measurements.configure(1, Unit.PX, 43, Unit.PCT));

        new Label()
            .setText(CommonInfo.OR)
            .setFont(HomeFonts.POLICY_DROPDOWN)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setParent(orLabelGroup, BaseGroup.Measurements.flexHeightWithWidth(14, Unit.PCT));

        new View().setBackground(XVL.Colors.LIGHT_GRAY)
            .setParent(orLabelGroup, BaseGroup.Measurements.configure(1, Unit.PX, 43, Unit.PCT));

        GroupField group = new GroupField(orLabelGroup);
        // Fixed 30 height for the divider field.
        group.setHeight(30);
        return group;
    }

    /**
     * Blue style, marked default, with the given click handler.
     */
    private ButtonField blueButton(Language.Dictionary text, Runnable onClick) {
        return (ButtonField) new ButtonField(text, ButtonField.ButtonStyle.BLUE)
            .setDefault(true)
            .setOnClick(onClick);
    }

    /**
     * White quick-access button with an icon; the click handler is set separately because the
     * constructor takes only the icon and text.
     */
    private QuickAccessButtonField whiteButton(Language.Dictionary text, Runnable onClick, Icons icon) {
        QuickAccessButtonField button = new QuickAccessButtonField(icon, text);
        button.setOnClick(onClick);
        return button;
    }

    private Group drawPolicyAndTermButtons() {
        Group buttonsGroup = new Group();
        buttonsGroup.setAlignment(MainAxisAlignment.CENTER);

        Button policyButton = new Button()
            .setOnClick(() -> new ClosePopupAndHyperlinkAction(HyperlinkBuilder.builder().setPrefix("privacy").build()).post());
        // The policy text gets a trailing comma so it reads as the start of one sentence with the
        // terms link; the same string is used for accessibility.
        String privacyText = XVL.formatter.format("{0},", Home.POLICY);
        Label privacyLabel = (Label) new Label()
            .setText(privacyText)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFont(AccountFonts.TOU_AND_PRIVACY_POLICY)
            .setParent(policyButton);
        policyButton.setAccessibility(privacyText);

        Button touButton = new Button()
            .setOnClick(() -> new ClosePopupAndHyperlinkAction(HyperlinkBuilder.builder().setPrefix("terms-of-use")
                .build()).post());
        touButton.setAccessibility(Wizard.AGREE_TERMS_OF_USE_2);
        // The terms text is set as HTML rather than plain text, unlike the privacy label.
        Label tou = (Label) new Label()
            .setHTML(Wizard.AGREE_TERMS_OF_USE_2)
            .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
            .setFont(AccountFonts.TOU_AND_PRIVACY_POLICY)
            .setParent(touButton);

        // Combined width used to pick the layout, e.g. 120 + 180 + 4 = 304: a 280-wide parent
        // stacks the links in a column, a 360-wide one keeps them in a row.
        int controlSize = privacyLabel.calculateWidth() + tou.calculateWidth() + 4;

        // Only this callback switches the group's positioning; the terms callback makes the same
        // width comparison, so both buttons agree on row or column.
        policyButton.setParent(buttonsGroup, (width, height) -> {
            if (controlSize > width) {
                buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
                return BaseGroup.Measurements.flex();
            }

            buttonsGroup.setPositioning(BaseGroup.Measurements.Positioning.ROW);
            // In row mode each button is its label's width plus 2 px, e.g. 120 becomes 122.
            return BaseGroup.Measurements.flexHeightWithWidth(privacyLabel.calculateWidth() + 2, Unit.PX);
        });

        touButton.setParent(buttonsGroup, (width, height) -> {
            if (controlSize > width) {
                return BaseGroup.Measurements.flex();
            }

            return BaseGroup.Measurements.flexHeightWithWidth(tou.calculateWidth() + 2, Unit.PX);
        });

        return buttonsGroup;
    }

    @Override
    public void setPassword(String text) {
        passwordEditor.setValue(text);
    }

    @Override
    public void setEmail(String text) {
        emailEditor.setValue(text);
    }

    @Override
    public void setFirstName(String text) {
        firstNameEditor.setValue(text);
    }

    @Override
    public void setLastName(String text) {
        lastNameEditor.setValue(text);
    }

    @Override
    public void setBirthDate(LocalDate date) {
        birthdateEditor.setValue(date);
    }

    @Override
    public void setTitleText(Language.Dictionary text) {
        elementsProviderManager.setTitle(text);
    }

    @Override
    public void setSubTitleText(Language.Dictionary text) {
        elementsProviderManager.setSubtitle(text);
    }

    @Override
    public void setUserIdLabelText(Language.Dictionary text, Object... parameters) {
        userIdLabel.setText(text, parameters);
    }

    @Override
    public void updatePasswordEditorPlaceHolder(Language.Dictionary dictionary) {
        // The mandatory flag is set again after the placeholder changes.
        passwordEditor.setPlaceholder(dictionary).setMandatory();
    }

    @Override
    public void clearFields() {
        // Clears through the manager, then runs configure again so the layout matches the emptied
        // fields.
        elementsProviderManager.clearFields();
        elementsProviderManager.configure();
    }

    @Override
    public void clearSensitiveFields() {
        // Clears only the password, the one-time code and both agreement checks; email, names and
        // birthdate keep their values.
        passwordEditor.clear();
        oneTimePasswordEditor.clear();
        marketingEmailsAgreeCheck.clear();
        agreeWithTermOfUseCheck.clear();
    }
}
