/*
 * Runs the combined login and signup screen: it registers handlers for user actions and for posted
 * result states, copies editor input into LoginSignupState, and derives titles, focus and element
 * visibility from that state. The usual path is continue with email, then email validation through
 * the model. The validation result stores emailDetails when an account exists, which selects the
 * login fields; no details selects the signup fields. A login or signup click then requests a
 * token, while social and single sign-on logins go through XVL.oauth and come back as
 * OAUTH_SUCCESS or OAUTH_FAILED. After a session starts, a follow-up picks a wizard, a coverage
 * popup, policy association or a hyperlink, closing the popup first in popup mode.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.AccountUtils;
import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.action.PolicyAssociateState;
import com.belverex.accounts.common.logic.ProceedToWizardState;
import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.loginview.action.LoginSignupActions;
import com.belverex.accounts.loginview.action.QuickAccessAction;
import com.belverex.accounts.loginview.action.ValidateEmailState;
import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.accounts.managementview.AccountManagementModel;
import com.belverex.accounts.managementview.AccountManagementModelImpl;
import com.belverex.accounts.managementview.AccountManagementSharedState;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.action.ClosePopupAndHyperlinkAction;
import com.belverex.accounts.managementview.action.PolicyAssociatedAfterAction;
import com.belverex.accounts.managementview.action.RefreshTokenState;
import com.belverex.accounts.managementview.action.ResetPasswordClickAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.managementview.logic.AccountWorkflowPresenterLogic;
import com.belverex.accounts.oauth2.OAuth2Provider;
import com.belverex.accounts.resetpasswordview.ResetPasswordState;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.UserUpdateDto;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.MainContainer;
import com.belverex.data.Notifications;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Account;
import com.belverex.language.BottomMenu;
import com.belverex.language.Fields;
import com.belverex.language.PasswordHint;
import com.belverex.language.Support;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseOAuth;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.XVL;

import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

public class LoginSignupPresenter implements BaseMvp.Presenter<LoginSignupView>, AccountWorkflowPresenterLogic {
    /**
     * Assigned only through setView and dereferenced without checks by prepare, configure and most
     * listeners, so setView must run before the module loads or prepares.
     */
    private LoginSignupView view;
    /**
     * Answers popup and portrait questions, registers editor transfers and visibility rules, and
     * supplies the hosting page used for popups and the analytics origin.
     */
    private final AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider;
    private final PageRouter router;
    /**
     * Created per presenter; results of its validateEmail, refreshToken and associatePolicy calls
     * arrive as posted states handled in onLoadModule, not as return values.
     */
    private final AccountManagementModel model;
    /**
     * Comes from LoginSignupState.getInstance() rather than being built here, and holds the typed
     * values, submitted and validated emails, account details and flow flags that every rule
     * reads.
     */
    private final LoginSignupState state;

    public LoginSignupPresenter(AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider, PageRouter router) {
        this.contextProvider = contextProvider;
        this.router = router;
        this.model = new AccountManagementModelImpl();
        this.state = LoginSignupState.getInstance();
    }

    @Override
    public void setView(LoginSignupView view) {
        this.view = view;
    }

    @Override
    public boolean isActive() {
        // Active only while the shared account management mode matches the type this provider was
        // built for.
        return contextProvider.isType(AccountManagementSharedState.getInstance().getMode());
    }

    @Override
    public void onLoadModule() {
        // Each handler ties a notification, action constant or state class to a method, so async
        // results from the model and OAuth land here.
        registerActionHandler(Notifications.OAUTH_SUCCESS, this::continueWithQuickAccessSucceedListener);
        registerActionHandler(QuickAccessAction.class, this::quickAccessClickedListener);
        registerActionHandler(LoginSignupActions.LOGIN_SIGNUP_CLICK, this::loginSignupClickedListener);
        registerActionHandler(LoginSignupActions.CONTINUE_CLICK, this::continueClickedListener);
        registerActionHandler(LoginSignupActions.CONTINUE_WITH_EMAIL_CLICK, this::continueWithEmailClickedListener);
        registerActionHandler(ResetPasswordClickAction.class, this::resetPasswordClickedListener);
        registerActionHandler(RefreshTokenState.Success.class, this::tokenRefreshedListener);
        registerActionHandler(RefreshTokenState.Error.class, this::tokenRefreshErrorListener);
        registerActionHandler(ValidateEmailState.Success.class, this::emailValidatedListener);
        registerActionHandler(ValidateEmailState.Error.class, this::emailValidateErrorListener);
        registerActionHandler(PolicyAssociateState.Success.class, this::policyAssociatedListener);
        registerActionHandler(PolicyAssociateState.Error.class, this::policyAssociateErrorListener);
        registerActionHandler(PolicyAssociatedAfterAction.class, this::policyAssociatedAfterAction);
        registerActionHandler(LoginSignupActions.SETUP_LOGIN_FOR_TRANSLATION, this::setupLoginForTranslation);
        // Closing a popup with a link reuses handleNavigation, so closing and routing keep one
        // order.
        registerActionHandler(ClosePopupAndHyperlinkAction.class, action -> handleNavigation(action.getLinkBuilder()));
        // A failed OAuth login resets the screen with prepare and redraws it, which clears
        // transient data and the password.
        registerActionHandler(Notifications.OAUTH_FAILED, () -> {
            prepare();
            configure();
        });
        registerActionHandler(AccountManagementActions.UPDATE_VIEW_STATE, this::updateViewState);
    }

    @Override
    public void setupDataTransferRules() {
        // Only the email editor reconfigures on every change, so titles and password clearing
        // follow typing; the other editors just store values read when login or signup is clicked.
        contextProvider.stringTransfer(LoginSignupElementsEnum.EMAIL_EDITOR, s -> {
            state.setEmail(s);
            configure();
        });
        contextProvider.stringTransfer(LoginSignupElementsEnum.FIRST_NAME_EDITOR, state::setFirstName);
        contextProvider.stringTransfer(LoginSignupElementsEnum.LAST_NAME_EDITOR, state::setLastName);
        contextProvider.stringTransfer(LoginSignupElementsEnum.PASSWORD_EDITOR, state::setPassword);
        contextProvider.stringTransfer(LoginSignupElementsEnum.ONE_TIME_PASSWORD_EDITOR, state::setOneTimePassword);
        contextProvider.localDateTransfer(LoginSignupElementsEnum.BIRTHDATE_EDITOR, state::setBirthday);
        contextProvider.booleanTransfer(LoginSignupElementsEnum.AGREE_WITH_TERM_OF_USE_CHECK, state::setAgreeWithTermOfUse);
        contextProvider.booleanTransfer(LoginSignupElementsEnum.MARKETING_EMAILS_AGREE_CHECK, state::setAgreeWithMarketingEmails);
    }

    @Override
    public void prepare() {
        // Re-arms the flag so sendLoginPageAnalytics sends one event per prepare.
        MixpanelEvents.isSendEvent = true;
        state.clearTransientData();
        // The password is cleared in both view and state so a prepared screen never reuses an
        // earlier entry.
        view.setPassword(null);
        state.setPassword(null);
        // Container parameters overwrite state and view only when present; a missing parameter
        // leaves whatever clearTransientData kept.
        if (MainContainer.parameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS) != null) {
            state.setEmail(MainContainer.parameter(InsuranceIdFieldsEnum.EMAIL_ADDRESS));
            view.setEmail(state.getEmail());
        }
        if (MainContainer.parameter(InsuranceIdFieldsEnum.FIRST_NAME) != null) {
            state.setFirstName(MainContainer.parameter(InsuranceIdFieldsEnum.FIRST_NAME));
            view.setFirstName(state.getFirstName());
        }
        if (MainContainer.parameter(InsuranceIdFieldsEnum.LAST_NAME) != null) {
            state.setLastName(MainContainer.parameter(InsuranceIdFieldsEnum.LAST_NAME));
            view.setLastName(state.getLastName());
        }
        // The birthday is prefilled only when a company parameter is also present, in line with
        // the login click, which sends a birthday only when a company is set.
        if (MainContainer.parameter(InsuranceIdFieldsEnum.COMPANY) != null &&
                MainContainer.parameter(InsuranceIdFieldsEnum.DATE_OF_BIRTH) != null) {
            state.setBirthday(LocalDate.parse(MainContainer.parameter(InsuranceIdFieldsEnum.DATE_OF_BIRTH)));
            view.setBirthDate(state.getBirthday());
        }
        // The password hint parameter becomes the predefined mode and is removed right away, so a
        // later prepare without a new parameter sets the mode to null.
        state.setPredefinedMode(MainContainer.parameter(InsuranceIdFieldsEnum.PASSWORD_HINT));
        MainContainer.removeParameter(InsuranceIdFieldsEnum.PASSWORD_HINT);

        // Fields redraw only on a company change: a stored id of 0 and a parameter of 7 calls
        // setCompany(7) and redraws, while equal ids skip both.
        int parameterInt = MainContainer.parameterInt(InsuranceIdFieldsEnum.COMPANY);
        if (state.getCompanyId() != parameterInt) {
            state.setCompany(parameterInt);
            view.redrawFields();
        }
        view.configureLogo(state.getCompany());

        // A SET predefined mode skips the initial choice by acting as if continue with email was
        // pressed, so a prefilled email is validated at once.
        if (state.getPredefinedMode() == PasswordHint.SET) {
            continueWithEmailClickedListener();
        }
    }

    @Override
    public void configure() {
        // A WRONG_DATA verify error is cleared here, so it skips exactly one configure call.
        if (state.getVerifyError() == com.belverex.language.Error.WRONG_DATA) {
            state.setVerifyError(null);
            return;
        }
        // While validation is pending, requestingEmail differs from knownEmail, so configure only
        // clears the password until a result sets knownEmail; both start equal when neither is
        // set.
        if (!Objects.equals(state.getRequestingEmail(), state.getKnownEmail())) {
            view.setPassword(null);
            return;
        }

        boolean emailSet = isEmailSet();
        boolean accountExist = isAccountExist();
        boolean predefinedMode = state.getPredefinedMode() != null;

        // Titles follow three stages: the signup prompt before continue with email (without a
        // predefined mode), then create-account or welcome when no account was found, then welcome
        // back for a found account or any predefined mode. For example, a submitted email whose
        // validation returned no details gives CREATE_YOUR_ACCOUNT.
        if (!state.isContinueWithEmailButtonClicked() && !predefinedMode) {
            view.setTitleText(Account.PLEASE_SIGNUP_TO_CONTINUE);
            view.setSubTitleText(Account.PLEASE_SIGNUP_TO_CONTINUE);
        } else if (!accountExist && !predefinedMode) {
            if (emailSet) {
                view.setTitleText(Account.CREATE_YOUR_ACCOUNT);
                view.setSubTitleText(Account.PLEASE_SIGNUP_TO_CONTINUE);
            } else {
                view.setTitleText(Account.WELCOME_TO_AIR_DOCTOR);
            }
        } else {
            view.setTitleText(Account.WELCOME_BACK);
            view.setSubTitleText(Account.PLEASE_LOGIN_TO_CONTINUE);
        }

        // Top navigation text is set only outside popup mode, the same condition the
        // TOP_NAVIGATOR_BAR rule uses to show the bar.
        if (!contextProvider.isPopupMode()) {
            if (!state.isContinueWithEmailButtonClicked() && !predefinedMode) {
                view.setTopNavigationText(BottomMenu.LOG_IN);
            } else if (!accountExist && !predefinedMode) {
                view.setTopNavigationText(Account.WELCOME_TO_AIR_DOCTOR);
            } else {
                view.setTopNavigationText(Account.WELCOME_BACK);
            }
        }
        // Found accounts get the plain password placeholder; the signup path gets the new-password
        // one.
        view.updatePasswordEditorPlaceHolder(accountExist ? Fields.PASSWORD : Fields.NEW_PASSWORD);
        view.setUserIdLabelText(Support.USER_ID, UserDetails.subscriberId());
        view.repaint();
    }

    @Override
    public void updateViewState() {
        view.updateViewState();
    }

    /**
     * Email takes focus first; when the 300 delay ends, the account check runs against state at
     * that moment and moves focus to password or first name.
     */
    private void configureElementsFocus() {
        view.setFocusOnEmail();
        XVL.device.schedule(300, () -> {
            if (isAccountExist()) {
                view.setFocusOnPassword();
            } else {
                view.setFocusOnFirstName();
            }
        });
    }

    @Override
    public void setupElementsVisibilityRules() {
        // Each rule is a supplier read against current state, so visibility tracks state changes
        // without registering rules again.
        contextProvider.setElementRule(LoginSignupElementsEnum.TOP_NAVIGATOR_BAR, RuleType.VISIBLE, () -> !contextProvider.isPopupMode());
        contextProvider.setElementRule(LoginSignupElementsEnum.BOTTOM_MENU, RuleType.VISIBLE, () ->
                contextProvider.isPortrait() && !contextProvider.isPopupMode() && !isEmailSet() && shouldShowInitialLoginModeFields());
        contextProvider.setElementRule(LoginSignupElementsEnum.TOP_BACK_ARROW_BUTTON, RuleType.VISIBLE, () ->
                contextProvider.isPopupMode() && contextProvider.isPortrait() && !User.isCustomerSupport());
        contextProvider.setElementRule(LoginSignupElementsEnum.TOP_CLOSE_BUTTON, RuleType.VISIBLE, contextProvider::isPopupMode);
        contextProvider.setElementRule(LoginSignupElementsEnum.TITLE_LABEL, RuleType.VISIBLE, contextProvider::isPopupMode);
        contextProvider.setElementRule(LoginSignupElementsEnum.SUB_TITLE_LABEL, RuleType.VISIBLE, () -> !contextProvider.isPopupMode() || !shouldShowInitialLoginModeFields());
        // Each social button needs its provider available, a non-Chinese device language, a
        // predefined mode that is null or names it, and the initial screen. Beyond that, either no
        // email is submitted, or the account exists and its hint names that provider. An account
        // with a GOOGLE hint therefore shows only the Google button.
        contextProvider.setElementRule(LoginSignupElementsEnum.GOOGLE_BUTTON, RuleType.VISIBLE, () ->
                XVL.oauth.isAvailable(BaseOAuth.OAuthLoginTypes.GOOGLE) && isNotChinese() && (state.getPredefinedMode() == null || state.getPredefinedMode() == PasswordHint.GOOGLE) && shouldShowInitialLoginModeFields() &&
                        (!isEmailSet() || (isAccountExist() && state.getEmailDetails().getHint() == PasswordHint.GOOGLE)));
        contextProvider.setElementRule(LoginSignupElementsEnum.APPLE_BUTTON, RuleType.VISIBLE, () ->
                XVL.oauth.isAvailable(BaseOAuth.OAuthLoginTypes.APPLE) && isNotChinese() && (state.getPredefinedMode() == null || state.getPredefinedMode() == PasswordHint.APPLE) && shouldShowInitialLoginModeFields() &&
                        (!isEmailSet() || (isAccountExist() && state.getEmailDetails().getHint() == PasswordHint.APPLE)));
        contextProvider.setElementRule(LoginSignupElementsEnum.FACEBOOK_BUTTON, RuleType.VISIBLE, () ->
                XVL.oauth.isAvailable(BaseOAuth.OAuthLoginTypes.FACEBOOK) && isNotChinese() && (state.getPredefinedMode() == null || state.getPredefinedMode() == PasswordHint.FACEBOOK) && shouldShowInitialLoginModeFields() &&
                        (!isEmailSet() || (isAccountExist() && state.getEmailDetails().getHint() == PasswordHint.FACEBOOK)));
        // The email editor hides under any predefined mode except SET.
        contextProvider.setElementRule(LoginSignupElementsEnum.EMAIL_EDITOR, RuleType.VISIBLE, () -> state.getPredefinedMode() == null || state.getPredefinedMode() == PasswordHint.SET);
        contextProvider.setElementRule(LoginSignupElementsEnum.OR_DELIMITER_GROUP, RuleType.VISIBLE, () ->
                isNotChinese() && state.getPredefinedMode() == null && shouldShowInitialLoginModeFields() && !isEmailSet());
        contextProvider.setElementRule(LoginSignupElementsEnum.CONTINUE_WITH_EMAIL_BUTTON, RuleType.VISIBLE, () ->
                state.getPredefinedMode() == null && shouldShowInitialLoginModeFields() && !isAccountExist() && !isEmailSet());
        // Shown after continue with email is pressed while the typed text doesn't match the
        // submitted email, for example after editing a submitted address.
        contextProvider.setElementRule(LoginSignupElementsEnum.CONTINUE_BUTTON, RuleType.VISIBLE, () -> !shouldShowInitialLoginModeFields() && !isEmailSet());
        // Accounts with a FACEBOOK hint get neither login button nor password editor, leaving the
        // Facebook button as their way in.
        contextProvider.setElementRule(LoginSignupElementsEnum.LOGIN_BUTTON, RuleType.VISIBLE, () ->
                isEmailSet() && isAccountExist() && state.getEmailDetails().getHint() != PasswordHint.FACEBOOK);
        // True when the typed email matches the submitted one and no account details are stored,
        // which is the signup path shared by the rules below.
        BooleanSupplier doesntExistSupplier = () -> isEmailSet() && !isAccountExist();
        contextProvider.setElementRule(LoginSignupElementsEnum.SIGNUP_BUTTON, RuleType.VISIBLE, doesntExistSupplier);
        contextProvider.setElementRule(LoginSignupElementsEnum.FIRST_NAME_EDITOR, RuleType.VISIBLE, doesntExistSupplier);
        contextProvider.setElementRule(LoginSignupElementsEnum.LAST_NAME_EDITOR, RuleType.VISIBLE, doesntExistSupplier);
        // The birthdate editor appears only for company id 10 on the signup path.
        contextProvider.setElementRule(LoginSignupElementsEnum.BIRTHDATE_EDITOR, RuleType.VISIBLE, () -> state.getCompany() != null && state.getCompany().getCompanyId() == 10 && doesntExistSupplier.getAsBoolean());
        contextProvider.setElementRule(LoginSignupElementsEnum.PASSWORD_EDITOR, RuleType.VISIBLE, () ->
                isEmailSet() && (!isAccountExist() || (state.getEmailDetails().getHint() != PasswordHint.FACEBOOK)));
        // Reads the password editor's own rule through isElement, so the hint shows only beside a
        // visible password editor on the signup path.
        contextProvider.setElementRule(LoginSignupElementsEnum.PASSWORD_HINT_LABEL, RuleType.VISIBLE, () ->
                contextProvider.isElement(RuleType.VISIBLE, LoginSignupElementsEnum.PASSWORD_EDITOR) && !isAccountExist());
        // Shared by the one-time password editor and its hint, which show only when the found
        // account's details require MFA.
        BooleanSupplier oneTimePasswordSupplier = () ->
                isEmailSet() && isAccountExist() && state.getEmailDetails().getRequiresMFA();
        contextProvider.setElementRule(LoginSignupElementsEnum.ONE_TIME_PASSWORD_EDITOR, RuleType.VISIBLE, oneTimePasswordSupplier);
        contextProvider.setElementRule(LoginSignupElementsEnum.MFA_HINT_LABEL, RuleType.VISIBLE, oneTimePasswordSupplier);
        contextProvider.setElementRule(LoginSignupElementsEnum.AGREE_WITH_TERM_OF_USE_CHECK, RuleType.VISIBLE, doesntExistSupplier);
        // Marketing consent shows only on signup with company id 0 and outside direct clinic mode.
        contextProvider.setElementRule(LoginSignupElementsEnum.MARKETING_EMAILS_AGREE_CHECK, RuleType.VISIBLE, () ->
                isEmailSet() && !isAccountExist() && state.getCompanyId() == 0 && !DirectClinicState.getInstance().isDirectClinicMode());
        // Given the trailing !isAccountExist(), this reduces to: initial screen, no submitted
        // email and no account.
        contextProvider.setElementRule(LoginSignupElementsEnum.AGREEMENT_WARNING_LABEL, RuleType.VISIBLE, () ->
                shouldShowInitialLoginModeFields() && (!isEmailSet() || isAccountExist()) && !isAccountExist());
        // Shown whenever no account is known and the screen is either initial or has a submitted
        // email.
        contextProvider.setElementRule(LoginSignupElementsEnum.AGREEMENTS_BUTTON_GROUP, RuleType.VISIBLE, () ->
                !isAccountExist() && (isEmailSet() || shouldShowInitialLoginModeFields()));
        contextProvider.setElementRule(LoginSignupElementsEnum.FORGOT_PASSWORD_BUTTON, RuleType.VISIBLE, () -> isEmailSet() && isAccountExist());
    }

    private boolean isEmailSet() {
        return state.getEmail() != null && state.getEmail().equalsIgnoreCase(state.getLastEmail());
    }

    /**
     * Null details mean no account was found, or none has been validated, and every rule reads
     * that as the signup path.
     */
    private boolean isAccountExist() {
        return state.getEmailDetails() != null;
    }

    private boolean shouldShowInitialLoginModeFields() {
        return !state.isContinueWithEmailButtonClicked();
    }

    private boolean isNotChinese() {
        return XVL.device.language() != XVL.CHINESE;
    }

    /**
     * Marks the flow as past the initial screen; with an empty email it redraws and focuses the
     * email editor instead of validating.
     */
    private void continueWithEmailClickedListener() {
        state.setContinueWithEmailButtonClicked(true);

        if (StringUtils.isNotEmpty(state.getEmail())) {
            continueClickedListener();
        } else {
            configure();
            view.setFocusOnEmail();
        }
    }

    private void continueClickedListener() {
        XVL.device.analyticsFirebaseEvent("next_click_login_ok");
        // Recording the submitted text makes isEmailSet true while the editor keeps this value.
        state.setLastEmail(state.getEmail());

        // Validation is requested only for an email not already known; resubmitting a validated
        // address just redraws. requestingEmail marks the request as pending for configure.
        if (state.getLastEmail() != null && !state.getLastEmail().equals(state.getKnownEmail())) {
            state.setRequestingEmail(state.getLastEmail());
            model.validateEmail(state.getLastEmail());
        } else {
            configure();
        }
    }

    private void loginSignupClickedListener() {
        XVL.device.analyticsFirebaseEvent(isAccountExist() ? "server_login" : "server_register");

        UserUpdateDto userUpdateDto = User.prepareUserUpdateDto();
        userUpdateDto.setEmail(state.getEmail());
        userUpdateDto.setPassword(state.getPassword());
        userUpdateDto.setOneTimePassword(state.getOneTimePassword());
        // First and last names are sent only when no account details exist, which is the signup
        // case.
        if (state.getEmailDetails() == null) {
            userUpdateDto.setFirstName(state.getFirstName());
            userUpdateDto.setLastName(state.getLastName());
        }

        if (state.getCompany() != null) {
            userUpdateDto.setBirthday(state.getBirthday());
        }

        userUpdateDto.setAcceptsMarketing(state.getAcceptsMarketing());

        // The outcome arrives as RefreshTokenState.Success or Error.
        model.refreshToken(userUpdateDto);
    }

    private void resetPasswordClickedListener(ResetPasswordClickAction action) {
        // Passes the email to the reset password state before showing its popup on the same page.
        ResetPasswordState.getInstance().setEmail(action.getEmail());
        AccountManagementController.show(AccountManagementViewModeEnum.RESET_PASSWORD_POPUP, contextProvider.getPage());
    }

    private void quickAccessClickedListener(QuickAccessAction action) {
        // Stores the current time under last_login_timestamp, then starts the provider login,
        // whose result returns as OAUTH_SUCCESS or OAUTH_FAILED.
        XVL.config.set("last_login_timestamp", XVL.device.getCurrentDateTime(0).toString());
        XVL.oauth.login(action.getLoginType());
    }

    private void continueWithQuickAccessSucceedListener() {
        // UserDetails.isNew picks the signup or login follow-up; LOGGED_IN is posted after either
        // one starts.
        if (UserDetails.isNew()) {
            afterSignupAction();
        } else {
            afterLoginAction();
        }
        Notifications.LOGGED_IN.post();
    }

    private void emailValidatedListener(ValidateEmailState.Success success) {
        // When the response names both an SSO registration name and type, the email goes to the
        // OAuth2 flow instead of the password fields. The quick access call records the timestamp
        // and starts an OAUTH2 login before authorize runs. This branch does not update
        // knownEmail.
        if (success.getPasswordHintDto() != null &&
                success.getPasswordHintDto().getSsoRegistrationName() != null &&
                success.getPasswordHintDto().getSsoRegistrationType() != null) {

            quickAccessClickedListener(new QuickAccessAction(BaseOAuth.OAuthLoginTypes.OAUTH2));
            OAuth2Provider.authorize(state.getEmail(),
                                     success.getPasswordHintDto().getSsoRegistrationName(),
                                     success.getPasswordHintDto().getSsoRegistrationType().name());
        } else {
            // Otherwise the pending email becomes known and the response becomes the details, null
            // for an unknown address, before redraw and focus.
            state.setKnownEmail(state.getRequestingEmail());
            state.setEmailDetails(success.getPasswordHintDto());

            if (!isAccountExist()) {
                view.clearSensitiveFields();
            }

            configure();
            configureElementsFocus();
        }
    }

    private void emailValidateErrorListener(ValidateEmailState.Error errorState) {
        // NOT_FOUND becomes a success with no details, which selects signup. USERNAME also marks
        // the email known, so configure stops bailing out. WRONG_DATA shows the server message and
        // leaves knownEmail unchanged, so configure keeps clearing the password. WRONG_EMAIL only
        // shows a dialog, and other errors have no effect here.
        if (errorState.getError() == com.belverex.language.Error.NOT_FOUND) {
            emailValidatedListener(new ValidateEmailState.Success(null));
        } else if (errorState.getError() == com.belverex.language.Error.USERNAME) {
            Dialog.create(errorState.getError());
            state.setVerifyError(errorState.getError());
            state.setKnownEmail(state.getRequestingEmail());
        } else if (errorState.getError() == com.belverex.language.Error.WRONG_DATA) {
            Dialog.create(errorState.getMessage());
            state.setVerifyError(errorState.getError());
        } else if (errorState.getError() == com.belverex.language.Error.WRONG_EMAIL) {
            Dialog.create(errorState.getError());
        }
    }

    /**
     * The parameter named state hides the field, so the presenter's own state is reached through
     * this.state below.
     */
    private void tokenRefreshedListener(RefreshTokenState.Success state) {
        if (User.shouldBeTrackedBySmartlook()) {
            XVL.device.identifyUserSmartlook(String.valueOf(state.getResult().getSubscriberId()));
        }
        User.setDetails(state.getResult());
        User.showDisablePopup(state.getResult());
        // With no details this was a signup: it records signup analytics, tells the main container
        // to skip extra policy addition and runs the signup follow-up.
        if (this.state.getEmailDetails() == null) {
            MixpanelEvents.signup(getOriginForAnalytics(), "email_&_password");
            ((MainContainer) XVL.screen.getContainer()).skipExtraPolicyAddition();
            afterSignupAction();
        } else {
            MixpanelEvents.login(getOriginForAnalytics(), "email_&_password");
            afterLoginAction();
        }
        // State and fields are cleared after the follow-up is started, and LOGGED_IN is posted
        // last.
        this.state.clearState();
        view.clearFields();
        Notifications.LOGGED_IN.post();
    }

    private void tokenRefreshErrorListener(RefreshTokenState.Error errorState) {
        // Only a USERNAME error gets a popup here; other token errors have no effect in this
        // presenter.
        if (errorState.getError() == com.belverex.language.Error.USERNAME) {
            User.showRequestFailedPopup(XVL.formatter.format(Account.USERNAME_NOT_IN_SYSTEM_ERROR));
        }
    }

    private void afterSignupAction() {
        // Runs after the doctor update callback, taking the first match: direct clinic page,
        // policy association when all identifiers are prefilled and coverage is skipped, the
        // wizard for company id 0 in a popup, home when coverage is skipped, the add-coverage
        // popup, else the policy page.
        AccountUtils.updateDoctorsIfAvailable(() -> {
            if (DirectClinicState.getInstance().isDirectClinicMode()) {
                handleNavigation(HyperlinkBuilder.builder().setPrefix("direct-clinic").build());
            } else if (InsuranceDetails.isAllIdentifiersPrefilled() && InsuranceDetails.shouldSkipCoverageScreen()) {
                associatePolicy();
            } else if (this.state.getCompanyId() == 0 && contextProvider.isPopupMode() && ProceedToWizardState.getInstance().isShouldRedirectToWizard()) {
                AccountUtils.proceedToWizard(contextProvider.getPage());
            } else if (UserDetails.skipCoverageScreen()) {
                handleNavigation(HyperlinkBuilder.builder().setPrefix("home").build());
            } else if (contextProvider.isPopupMode()) {
                AccountManagementController.show(AccountManagementViewModeEnum.ADD_COVERAGE_POPUP, contextProvider.getPage());
            } else {
                handleNavigation(HyperlinkBuilder.builder().setPrefix("policy").build());
            }
        });
    }

    private void associatePolicy() {
        // Builds the identifier map for the current company and shows a pending message; the
        // result returns as PolicyAssociateState.
        InsuranceCompanyClientDto company = state.getCompany();
        Map<InsuranceIdFieldsEnum, String> identifiersMap = InsuranceDetails.getIdentifiersMap(company);
        InsuranceDetails.showPolicyAssociationPendingMessage(company);
        model.associatePolicy(identifiersMap);
    }

    private void policyAssociatedListener(PolicyAssociateState.Success success) {
        // Saves the returned coverage against the current company.
        AccountUtils.setCoverage(success.getResult(), state.getCompany());
    }

    private void policyAssociatedAfterAction(PolicyAssociatedAfterAction action) {
        AccountUtils.doPolicyAssociatedAfterAction(AccountUtils.PolicyAssociateParameters.from(contextProvider, action));
    }

    private void policyAssociateErrorListener(PolicyAssociateState.Error error) {
        // Even on failure the user reaches the coverage step, as a popup or the policy page; the
        // error is then posted again so its own handlers run after navigation.
        if (contextProvider.isPopupMode()) {
            AccountManagementController.show(AccountManagementViewModeEnum.ADD_COVERAGE_POPUP, contextProvider.getPage());
        } else {
            handleNavigation(HyperlinkBuilder.builder().setPrefix("policy").build());
        }
        error.post();
    }

    @Override
    public void handleNavigation(HyperlinkBuilder linkBuilder) {
        // The popup closes before routing; a null link only closes it, and the doctor availability
        // check runs on every call.
        if (contextProvider.isPopupMode()) {
            AccountManagementActions.CLOSE_POPUP.post();
        }
        if (linkBuilder != null) {
            router.doHyperlink(linkBuilder);
        }
        presentServiceNoLongerAvailableIfNeeded();
    }

    private void presentServiceNoLongerAvailableIfNeeded() {
        // Shows the dialog for doctor accounts that ToolsForDoctor reports as local doctors.
        if (UserDetails.doctor(null) && ToolsForDoctor.isLocalDoctor()) {
            Dialog.create(Support.SERVICE_NO_LONGER_AVAILABLE);
        }
    }

    private void afterLoginAction() {
        AccountUtils.updateDoctorsIfAvailable(() -> {
            // Login follow-up: a pending wizard redirect in a popup comes first, and a popup that
            // should skip the hyperlink only closes.
            if (contextProvider.isPopupMode() && ProceedToWizardState.getInstance().isShouldRedirectToWizard()) {
                AccountUtils.proceedToWizard(contextProvider.getPage());
            } else if (contextProvider.isPopupMode() && state.isShouldSkipHyperLink()) {
                handleNavigation(null);
            } else {
                HyperlinkBuilder.Builder builder = HyperlinkBuilder.builder();

                // Prefixes are applied in order, so with direct clinic mode and a skipped coverage
                // screen, home is the prefix set last.
                if (DirectClinicState.getInstance().isDirectClinicMode()) {
                    builder.setPrefix("direct-clinic");
                }

                if (UserDetails.skipCoverageScreen()) {
                    builder.setPrefix("home");
                }

                // With all identifiers prefilled, policy association replaces navigation here, and
                // the policy result handlers decide what follows.
                if (InsuranceDetails.isAllIdentifiersPrefilled() && InsuranceDetails.shouldSkipCoverageScreen()) {
                    associatePolicy();
                } else {
                    // Accounts administering aggregators or profiles get terms-of-use or
                    // appointments, applied after any earlier prefix.
                    if (UserDetails.administeredAggregators() != null || UserDetails.administeredProfiles() != null) {
                        if (MainContainer.shouldPresentTOU()) {
                            builder.setPrefix("terms-of-use");
                        } else {
                            builder.setPrefix("appointments");
                        }
                    }
                    handleNavigation(builder.build());
                }
            }
        });
    }

    public void sendLoginPageAnalytics() {
        // prepare sets this flag and it is cleared here, so the page event fires at most once per
        // prepare.
        if (MixpanelEvents.isSendEvent) {
            MixpanelEvents.loginPage(getOriginForAnalytics(), MixpanelAnalytics.Utils.getAffiliate(),
                    contextProvider.isPopupMode() ? "pop_up" : "screen");
            MixpanelEvents.isSendEvent = false;
        }
    }

    private String getOriginForAnalytics() {
        // In popup mode the origin is the hosting page's URL prefix; on a full screen it is the
        // previous page.
        return contextProvider.isPopupMode() ? contextProvider.getPage().getPageURLPrefix() : MainContainer.previousPage();
    }

    private void setupLoginForTranslation() {
        // Returns to the initial screen, puts the stored email back into the view and redraws
        // titles for that stage.
        state.setContinueWithEmailButtonClicked(false);
        view.setEmail(state.getEmail());
        configure();
    }
}
