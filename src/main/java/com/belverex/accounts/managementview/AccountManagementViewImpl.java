/*
 * Hosts six account and insurance sub-screens inside one popup and switches between them by mode.
 * show() builds each sub-view, with its own context provider and presenter, the first time its
 * mode is requested. On later requests it only re-binds that provider to the current parent page.
 * It then moves the view into the shared ContentWrapper, runs the presenter's prepare and
 * configure, and passes each built view setAlpha with true only for the view matching the mode.
 * configurePopup() sizes the wrapper for portrait or landscape and presents the popup once. The
 * dismiss listener resets that state and restores the previous shared mode, and ContentWrapper
 * re-runs the sizing when the screen orientation flips.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.accounts.addcoverageview.AddCoveragePresenter;
import com.belverex.accounts.addcoverageview.AddCoverageViewImpl;
import com.belverex.accounts.addcoverageview.logic.AddCoverageElementsEnum;
import com.belverex.accounts.loginview.LoginSignupPresenter;
import com.belverex.accounts.loginview.LoginSignupState;
import com.belverex.accounts.loginview.LoginSignupViewImpl;
import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.accounts.resetpasswordview.ResetPasswordPresenter;
import com.belverex.accounts.resetpasswordview.ResetPasswordViewImpl;
import com.belverex.accounts.resetpasswordview.logic.ResetPasswordElementsEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.data.MainContainer;
import com.belverex.insurance.addpatientview.AddPatientDetailsPresenter;
import com.belverex.insurance.addpatientview.AddPatientDetailsViewImpl;
import com.belverex.insurance.addpatientview.logic.AddPatientDetailsElementsEnum;
import com.belverex.insurance.patientlistview.PatientListPresenter;
import com.belverex.insurance.patientlistview.PatientListViewImpl;
import com.belverex.insurance.patientlistview.logic.PatientListElementsEnum;
import com.belverex.insurance.policylistview.PolicyListPresenter;
import com.belverex.insurance.policylistview.PolicyListViewImpl;
import com.belverex.insurance.policylistview.logic.PolicyListElementsEnum;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Objects;

public class AccountManagementViewImpl implements AccountManagementView {

    /**
     * Extra height added after the landscape height is clamped, e.g. a clamped 400 becomes a 440
     * frame.
     */
    private final static int PADDING = 40;
    /**
     * Orientation recorded by the last configurePopup call; ContentWrapper.updateState compares it
     * with the live orientation to detect a rotation, and the dismiss listener resets it to false.
     */
    private boolean isPortraitFlag;
    /**
     * Height last passed to configurePopup before clamping, kept so a rotation can re-run the
     * sizing with the same input; reset to 0 on dismiss.
     */
    private int lastPopupHeight;
    /**
     * Non-null from the first configurePopup call until the popup is dismissed; configurePopup
     * presents a popup only while this is null.
     */
    private Popup popup;
    private PatientListViewImpl patientListView;
    private PatientListPresenter patientListPresenter;
    /**
     * Single container shared by all sub-views; placeView detaches and re-attaches only the view
     * being shown, so views built earlier remain in it and show() separates them with setAlpha.
     */
    private final ContentWrapper contentWrapper = new ContentWrapper();
    /**
     * Must be set before any show call, because every show path dereferences it to build the
     * PageRouter and the portrait provider.
     */
    private Page parentPage;
    private LoginSignupViewImpl loginSignupView;
    private LoginSignupPresenter loginSignupPresenter;
    private AddCoverageViewImpl addCoverageView;
    private AddCoveragePresenter addCoveragePresenter;
    private AddPatientDetailsViewImpl addPatientDetailsView;
    private AddPatientDetailsPresenter addPatientDetailsPresenter;
    private AccountManagementContextProvider<LoginSignupElementsEnum> loginSignupContextProvider;
    private AccountManagementContextProvider<AddCoverageElementsEnum> addCoverageContextProvider;
    private AccountManagementContextProvider<PatientListElementsEnum> patientListContextProvider;
    private AccountManagementContextProvider<PolicyListElementsEnum> policyListContextProvider;
    private AccountManagementContextProvider<AddPatientDetailsElementsEnum> addPatientContextProvider;
    private AccountManagementContextProvider<ResetPasswordElementsEnum> resetPasswordContextProvider;
    private PolicyListViewImpl policyListView;
    private PolicyListPresenter policyListPresenter;
    private ResetPasswordViewImpl resetPasswordView;
    private ResetPasswordPresenter resetPasswordPresenter;
    public static final int DESKTOP_POPUP_WIDTH = 480;
    private static final int POPUP_MIN_HEIGHT = 400;

    public AccountManagementViewImpl() {
        // Content is centred on the main axis over a white background, whatever sub-view is placed
        // in it.
        contentWrapper.setAlignment(MainAxisAlignment.CENTER).setBackground(XVL.Colors.WHITE);
    }

    @Override
    public void setParentPage(Page page) {
        this.parentPage = page;
    }

    @Override
    public void show(AccountManagementViewModeEnum mode) {
        switch (mode) {
            case LOGIN_SIGNUP_POPUP:
                showLoginSignupView();
                break;
            case ADD_COVERAGE_POPUP:
                showAddCoverageView();
                break;
            case RESET_PASSWORD_POPUP:
                showResetPasswordView();
                break;
            case ADD_PATIENT_POPUP:
                showAddPatientView();
                break;
            case PATIENT_LIST_POPUP:
                showPatientListView();
                break;
            case POLICY_LIST_POPUP:
                showPolicyListView();
                break;
            default:
                break;
        }

        // Views not yet built are skipped; every built one receives setAlpha with true only if its
        // mode matches the requested one.
        Objects.nonNull(loginSignupView);
        if (loginSignupView != null) {
            loginSignupView.setAlpha(mode == AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP);
        }

        Objects.nonNull(addCoverageView);
        if (addCoverageView != null) {
            addCoverageView.setAlpha(mode == AccountManagementViewModeEnum.ADD_COVERAGE_POPUP);
        }

        Objects.nonNull(resetPasswordView);
        if (resetPasswordView != null) {
            resetPasswordView.setAlpha(mode == AccountManagementViewModeEnum.RESET_PASSWORD_POPUP);
        }

        Objects.nonNull(addPatientDetailsView);
        if (addPatientDetailsView != null) {
            addPatientDetailsView.setAlpha(mode == AccountManagementViewModeEnum.ADD_PATIENT_POPUP);
        }

        Objects.nonNull(patientListView);
        if (patientListView != null) {
            patientListView.setAlpha(mode == AccountManagementViewModeEnum.PATIENT_LIST_POPUP);
        }

        Objects.nonNull(policyListView);
        if (policyListView != null) {
            policyListView.setAlpha(mode == AccountManagementViewModeEnum.POLICY_LIST_POPUP);
        }
    }

    /**
     * Called on both creation and reuse so a provider always points at the current page; the
     * lambda reads the parentPage field when it is invoked, so it also follows later changes of
     * the field.
     */
    private <T> void setupParentPageAndPortraitProvider(AccountManagementContextProvider<T> accountManagementContextProvider) {
        accountManagementContextProvider.setPage(parentPage);
        accountManagementContextProvider.setPortraitProvider(() -> parentPage.isPortrait());
    }

    private void showLoginSignupView() {
        // The company parameter is copied into the login state on every showing, not only the
        // first, before the presenter prepares.
        LoginSignupState.getInstance().setCompany(MainContainer.parameterInt(InsuranceIdFieldsEnum.COMPANY));
        // First request builds provider, view and presenter and registers the pair; later requests
        // reuse them and only refresh the provider's page binding.
        if (loginSignupView == null) {
            loginSignupContextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.LOGIN_SIGNUP_POPUP);
            setupParentPageAndPortraitProvider(loginSignupContextProvider);
            loginSignupView = VisualComponent.initialize(new LoginSignupViewImpl(loginSignupContextProvider));
            loginSignupPresenter = new LoginSignupPresenter(
                    loginSignupContextProvider, new PageRouter(parentPage.getPageURLPrefix(), parentPage));
            BaseMvp.register(loginSignupPresenter, loginSignupView);
        } else {
            setupParentPageAndPortraitProvider(loginSignupContextProvider);
        }

        // The view is attached before the presenter runs prepare and configure, and login
        // analytics are sent on every showing.
        placeView(loginSignupView);
        loginSignupPresenter.prepare();
        loginSignupPresenter.configure();
        loginSignupPresenter.sendLoginPageAnalytics();
    }

    private void showAddCoverageView() {
        if (addCoverageView == null) {
            addCoverageContextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.ADD_COVERAGE_POPUP);
            setupParentPageAndPortraitProvider(addCoverageContextProvider);
            addCoverageView = VisualComponent.initialize(new AddCoverageViewImpl(addCoverageContextProvider));
            addCoveragePresenter = new AddCoveragePresenter(
                    addCoverageContextProvider, new PageRouter(parentPage.getPageURLPrefix(), parentPage));
            BaseMvp.register(addCoveragePresenter, addCoverageView);
        } else {
            setupParentPageAndPortraitProvider(addCoverageContextProvider);
        }

        placeView(addCoverageView);
        addCoveragePresenter.prepare();
        addCoveragePresenter.configure();
        // Unlike the reset-password, patient and policy screens, add-coverage also sends a
        // page-load analytics event on every showing.
        addCoveragePresenter.sendLoadPageAnalytics();
    }

    /**
     * Follows the same lazy build, re-bind and place steps as the login screen, but sends no
     * analytics.
     */
    private void showResetPasswordView() {
        if (resetPasswordView == null) {
            resetPasswordContextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.RESET_PASSWORD_POPUP);
            setupParentPageAndPortraitProvider(resetPasswordContextProvider);
            resetPasswordView = VisualComponent.initialize(new ResetPasswordViewImpl(resetPasswordContextProvider));
            resetPasswordPresenter = new ResetPasswordPresenter(
                    resetPasswordContextProvider, new PageRouter(parentPage.getPageURLPrefix(), parentPage));
            BaseMvp.register(resetPasswordPresenter, resetPasswordView);
        } else {
            setupParentPageAndPortraitProvider(resetPasswordContextProvider);
        }

        placeView(resetPasswordView);
        resetPasswordPresenter.prepare();
        resetPasswordPresenter.configure();
    }

    /**
     * Same pattern as reset password; the view type is named AddPatientDetails while its mode is
     * ADD_PATIENT_POPUP.
     */
    private void showAddPatientView() {
        if (addPatientDetailsView == null) {
            addPatientContextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.ADD_PATIENT_POPUP);
            setupParentPageAndPortraitProvider(addPatientContextProvider);
            addPatientDetailsView = VisualComponent.initialize(new AddPatientDetailsViewImpl(addPatientContextProvider));
            addPatientDetailsPresenter = new AddPatientDetailsPresenter(
                    addPatientContextProvider, new PageRouter(parentPage.getPageURLPrefix(), parentPage));
            BaseMvp.register(addPatientDetailsPresenter, addPatientDetailsView);
        } else {
            setupParentPageAndPortraitProvider(addPatientContextProvider);
        }

        placeView(addPatientDetailsView);
        addPatientDetailsPresenter.prepare();
        addPatientDetailsPresenter.configure();
    }

    /**
     * Same lazy build, re-bind and place steps, with no analytics.
     */
    private void showPatientListView() {
        if (patientListView == null) {
            patientListContextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.PATIENT_LIST_POPUP);
            setupParentPageAndPortraitProvider(patientListContextProvider);
            patientListView = VisualComponent.initialize(new PatientListViewImpl(patientListContextProvider));
            patientListPresenter = new PatientListPresenter(
                    patientListContextProvider, new PageRouter(parentPage.getPageURLPrefix(), parentPage));
            BaseMvp.register(patientListPresenter, patientListView);
        } else {
            setupParentPageAndPortraitProvider(patientListContextProvider);
        }

        placeView(patientListView);
        patientListPresenter.prepare();
        patientListPresenter.configure();
    }

    /**
     * Same lazy build, re-bind and place steps, with no analytics.
     */
    private void showPolicyListView() {
        if (policyListView == null) {
            policyListContextProvider = new AccountManagementContextProvider<>(AccountManagementViewModeEnum.POLICY_LIST_POPUP);
            setupParentPageAndPortraitProvider(policyListContextProvider);
            policyListView = VisualComponent.initialize(new PolicyListViewImpl(policyListContextProvider));
            policyListPresenter = new PolicyListPresenter(
                    policyListContextProvider, new PageRouter(parentPage.getPageURLPrefix(), parentPage));
            BaseMvp.register(policyListPresenter, policyListView);
        } else {
            setupParentPageAndPortraitProvider(policyListContextProvider);
        }

        placeView(policyListView);
        policyListPresenter.prepare();
        policyListPresenter.configure();
    }

    private void placeView(View view) {
        // Detaching first makes the following setParent re-add the view even when it already sits
        // in contentWrapper.
        view.setParent(null);
        // The view flexes to fill the wrapper, with a top padding equal to the screen's safe-area
        // top inset and no padding on the other edges.
        view.setParent(contentWrapper, BaseGroup.Measurements.flex().setPadding(
                Indent.fromLTRB(0, XVL.screen.getSafeArea().top(), 0, 0)));
    }

    @Override
    public void configurePopup(int aHeight) {
        lastPopupHeight = aHeight;
        // The assignment inside the condition records the orientation used for this sizing, which
        // ContentWrapper later compares against.
        if (isPortraitFlag = XVL.screen.getContainer().isPortrait()) {
            contentWrapper.setFrame(0, 0, 0, 0, 100, 0, 100, 0).setRadius(0);
        } else {
            final int aRight = (int) (XVL.screen.getContainer().getAbsoluteRectangle().height() - 80.0F);
            aHeight = Math.max(Math.min(aHeight, aRight), POPUP_MIN_HEIGHT) + PADDING;
            // Offsets of -240 (half of 480) and minus half the final height are paired with the 50
            // values so the box sits centred.
            contentWrapper.setRadius(16).setFrame(50, -DESKTOP_POPUP_WIDTH / 2, 50, -aHeight / 2.0F, 0,
                    DESKTOP_POPUP_WIDTH, 0, aHeight);
        }

        // Only the first call presents; later calls, including rotation re-runs, only resize the
        // already presented wrapper.
        if (popup == null) {
            popup = Popup.present(contentWrapper).setOnDismiss(popupDismissedListener());
        }
    }

    private Runnable popupDismissedListener() {
        // CLEAN_UP_DATA is posted first, then the fields are cleared so the next configurePopup
        // presents a fresh popup, and the shared mode is set back to its previous mode.
        return () -> {
            AccountManagementActions.CLEAN_UP_DATA.post();
            popup = null;
            lastPopupHeight = 0;
            isPortraitFlag = false;
            AccountManagementSharedState.getInstance().setMode(
                    AccountManagementSharedState.getInstance().getPrevMode());
        };
    }

    @Override
    public void closePopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Button subclass used as the popup's container so its updateState hook can react to
     * orientation changes.
     */
    private final class ContentWrapper extends Button {

        @Override
        protected void updateState() {
            super.updateState();
            // Acts only while a popup is shown and the live orientation differs from the recorded
            // one; it re-sizes with the last requested height, then posts UPDATE_VIEW_STATE.
            if (popup != null && isPortraitFlag != XVL.screen.getContainer().isPortrait()) {
                isPortraitFlag = XVL.screen.getContainer().isPortrait();
                configurePopup(lastPopupHeight);
                AccountManagementActions.UPDATE_VIEW_STATE.post();
            }
        }
    }
}
