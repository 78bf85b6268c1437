/*
 * Opens the account management screen in a chosen mode, and opens the add-patient popup through a
 * builder. It uses one view and presenter pair, created on first use and kept in static fields.
 * Both entry points call initView, record the target mode in AccountManagementSharedState, give
 * the view its parent page and ask the presenter to show that mode. The builder first copies its
 * settings into AddPatientDetailsState.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.managementview.action.AccountManagementActions;
import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.api.PersonDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.insurance.addpatientview.AddPatientDetailsState;
import com.belverex.insurance.addpatientview.action.AddPatientDetailsActions;
import com.zenrarex.xvl.Page;

public final class AccountManagementController {

    private static AccountManagementView view;
    private static AccountManagementPresenter presenter;

    private AccountManagementController () {}

    /**
     * Runs the setup only while view is null; BaseMvp.register links the new presenter and view
     * before any show call reaches them.
     */
    private static void initView() {
        if (view == null) {
            view = new AccountManagementViewImpl();
            presenter = new AccountManagementPresenter();
            BaseMvp.register(presenter, view);
        }
    }

    public static void show(AccountManagementViewModeEnum viewMode, Page parentPage) {
        initView();

        // Requesting the mode that is already current does nothing: the parent page is kept and
        // the presenter is not called again.
        if (AccountManagementSharedState.getInstance().getMode() != viewMode) {
            AccountManagementSharedState.getInstance().setMode(viewMode);
            view.setParentPage(parentPage);
            presenter.show(viewMode);
        }
    }

    public static AddPatientViewBuilder addPatientViewBuilder(Page patientDetailsPage) {
        return new AddPatientViewBuilder(patientDetailsPage);
    }

    public static final class AddPatientViewBuilder {
        private final Page page;
        private Runnable incomingAction;
        private PersonDto person;
        private boolean shouldPreselectPerson;
        private boolean shouldHidePatientDropdown;

        /**
         * Preselection starts on, while the hide flag, person and incoming action start as false
         * and null.
         */
        private AddPatientViewBuilder(Page page) {
            this.page = page;
            shouldPreselectPerson = true;
        }

        public AddPatientViewBuilder incomingAction(Runnable incomingAction) {
            this.incomingAction = incomingAction;
            return this;
        }

        public AddPatientViewBuilder person(PersonDto person) {
            this.person = person;
            return this;
        }

        /**
         * Replaces any person set earlier with a new PersonDto whose id is -1.
         */
        public AddPatientViewBuilder someoneElse() {
            PersonDto someoneElse = new PersonDto();
            someoneElse.setPersonId(-1);
            person = someoneElse;
            return this;
        }

        public AddPatientViewBuilder preselectPerson(boolean shouldPreselectPerson) {
            this.shouldPreselectPerson = shouldPreselectPerson;
            return this;
        }

        public AddPatientViewBuilder hidePatientDropdown(boolean shouldHide) {
            this.shouldHidePatientDropdown = shouldHide;
            return this;
        }

        public void show() {
            initView();
            // These four values are written even when the early return below skips showing.
            AddPatientDetailsState.getInstance().setIncomingAction(incomingAction);
            AddPatientDetailsState.getInstance().setSelectedPerson(person);
            AddPatientDetailsState.getInstance().setShouldPreselectPerson(shouldPreselectPerson);
            AddPatientDetailsState.getInstance().setShouldHidePatientDropdown(shouldHidePatientDropdown);

            // If the patient list popup is open and the previous mode was the add-patient page,
            // the builder closes the popup and posts a reconfigure action instead of showing
            // anything, and the mode stays unchanged.
            if (AccountManagementSharedState.getInstance().getMode() == AccountManagementViewModeEnum.PATIENT_LIST_POPUP
                    && AccountManagementSharedState.getInstance().getPrevMode() == AccountManagementViewModeEnum.ADD_PATIENT_PAGE) {
                AccountManagementActions.CLOSE_POPUP.post();
                AddPatientDetailsActions.CONFIGURE_AFTER_SELECTION_FROM_PATIENT_LIST.post();
                return;
            }

            // This path has no same-mode check, unlike the static show.
            AccountManagementViewModeEnum mode = AccountManagementViewModeEnum.ADD_PATIENT_POPUP;
            AccountManagementSharedState.getInstance().setMode(mode);
            view.setParentPage(page);
            presenter.show(mode);
        }
    }

}
