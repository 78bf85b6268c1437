/*
 * Builds a popup list of the people on an insurance policy, anchored under the last clicked
 * button. Each row either passes the chosen person to the caller's consumer and records analytics,
 * or shows a not-allowed dialog for ineligible people. Extra rows can open the add-patient view
 * for the current user or a new person. The popup sizes itself in onState from the accumulated row
 * height and the room left below the clicked button.
 */
package com.belverex.insurance;

import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.accounts.managementview.AccountManagementController;
import com.belverex.analytics.MixpanelAnalytics;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.HomeFonts;
import com.belverex.insurance.addpatientview.AddPatientDetailsState;
import com.belverex.insurance.addpatientview.logic.PatientDetailsViewModeEnum;
import com.belverex.language.Account;
import com.belverex.language.PolicyStatus;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.function.Consumer;

public class PatientsListDialog extends Button {

    /**
     * Starts at 0, so the first onState call always computes the frame, and it is recomputed only
     * when the screen height changes.
     */
    private int lastScreenHeight;

    /**
     * Running pixel height of all rows added so far; it sets the scroll area and caps the popup
     * height.
     */
    private int offset;

    private PatientsListDialog(Page page, Runnable onComplete, InsurancePolicyDto policy, Consumer<PersonDto> consumer, PatientDetailsViewModeEnum viewModeEnum) {
        super();
        setBackground(XVL.Colors.LIGHT_GRAY);
        setRadius(10);

        Scroll listPanel = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setBackground(XVL.Colors.LIGHT_BOXES_BACK).setParent(this).setAlpha(true);

        offset = 0;
        // Only the people returned for this policy with the true flag get a selectable row.
        List<PersonDto> people = InsuranceDetails.policyPeople(policy, true);

        for (PersonDto person : people) {
            new PatientRecord(person)
                .setOnClick(() -> {
                    // Super properties are set before the eligibility check, so analytics reflect
                    // the tapped person even when the selection is refused.
                    MixpanelSuperProperty.PATIENT_NUMBER.set(person.getPersonId());

                    if (person.getGender() != null) {
                        MixpanelSuperProperty.PATIENT_GENDER.set(MixpanelAnalytics.Utils.formatValue(person.getGender()));
                    }

                    if (person.getBirthday() != null) {
                        MixpanelSuperProperty.PATIENT_AGE.set(MixpanelAnalytics.Utils.getAge(person.getBirthday(), 1));
                    }

                    // An empty company string is passed to the dialog when no company is set.
                    String company = InsuranceDetails.company() == null ? "" : InsuranceDetails.localizeCompany(InsuranceDetails.company());

                    if (person.getStatus() == PolicyStatus.INELIGIBLE) {
                        Dialog.create(Account.NOT_ALLOWED_PATIENT, InsuranceDetails.getFullPatientsName(person), company);
                    } else {
                        // The consumer sees the person before validation, which may instead open
                        // the patient selection view; dismiss runs last, and this inside the
                        // lambda is the dialog, not the row.
                        consumer.accept(person);
                        validatePerson(viewModeEnum, person, page);

                        onComplete.run();
                        Popup.dismiss(this);
                    }
                })
                .setFrame(0, 10, 0, offset, 100, -10, 0, 50)
                .setParent(listPanel);
            // Each row is 50 pixels plus a 1 pixel gap, e.g. three rows leave offset at 153.
            offset += 51;
        }

        // With no listed people, a row showing the current user's name is offered, but tapping it
        // only starts the new-patient flow; it needs an unforced token and a policy that allows
        // adding patients, or no policy.
        if (people.isEmpty() && !User.isTokenForced() && (policy == null || policy.getCanAddPatients())) {
            PersonDto currentUser = new PersonDto();
            currentUser.setFirstName(UserDetails.firstName());
            currentUser.setLastName(UserDetails.lastName());

            new PatientRecord(currentUser)
                .setOnClick(() -> selectPatient(page, onComplete, consumer))
                .setFrame(0, 10, 0, offset, 100, -10, 0, 50)
                .setParent(listPanel);
            offset += 51;
        }

        // The add-person row also appears for a policy that forbids adding patients when the page
        // is in the pay-under-insurer state.
        if (!User.isTokenForced() && (policy == null || policy.getCanAddPatients() || InsuranceDetails.isPayUnderInsurerState(page))) {
            new PatientRecord(null)
                .setOnClick(() -> {
                    // When the company defines an adding-new-patient disclaimer, the user must
                    // confirm it before the add flow opens.
                    if (InsuranceDetails.company() != null && InsuranceDetails.company().getStrings().containsKey(CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER)) {
                        Dialog.create(InsuranceDetails.localizeCompany(CompanyMessageEnum.ADDING_NEW_PATIENT_DISCLAIMER), UserDetails.firstName())
                            .confirmation(() -> selectPatient(page, onComplete, consumer))
                            .makeHTML();
                    } else {
                        selectPatient(page, onComplete, consumer);
                    }
                })
                .setFrame(0, 10, 0, offset, 100, -10, 0, 50)
                .setParent(listPanel);
            offset += 51;
        }
        // The scroll content height equals the summed row heights, so every row stays reachable
        // when the popup is shorter.
        listPanel.setAreaSize(offset);
    }

    private void validatePerson(PatientDetailsViewModeEnum viewModeEnum, PersonDto person, Page page) {
        // Only the wizard selection mode sends a person that fails validation to the patient
        // selection view; any other mode, or a valid person, fires the selection event and stores
        // the person.
        if (viewModeEnum == PatientDetailsViewModeEnum.WIZARD_SELECT_PATIENT && !InsuranceDetails.validatePerson(person)) {
            AccountManagementController.patientSelectionViewBuilder(page).person(person).show();
        } else {
            MixpanelEvents.patientSelected();
            InsuranceDetails.setPerson(person);
        }
    }

    @Override
    protected BaseView.State onState(BaseView.State state, boolean startup) {
        if (lastScreenHeight != XVL.screen.getScreenHeight()) {
            lastScreenHeight = XVL.screen.getScreenHeight();
            // Height is the smaller of the content height and the room below the clicked button
            // minus a 15 pixel margin, e.g. screen 800, button bottom 300, offset 153 gives
            // min(153, 485) = 153.
            int calculatedOffset = (int) Math.min(offset, (lastScreenHeight - XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom()) - 15.0F);
            setFrame(0,
                    XVL.screen.getLastClickedButton().getParent().getAbsoluteRectangle().left(),
                    0,
                    XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom(),
                    0,
                    XVL.screen.getLastClickedButton().getParent().getAbsoluteRectangle().width(),
                    0,
                    calculatedOffset);
        }

        return super.onState(state, startup);
    }

    /**
     * Dismisses this popup before opening the add-patient view, then runs onComplete, which may be
     * null on this path.
     */
    private void selectPatient(Page page, Runnable onComplete, Consumer<PersonDto> consumer) {
        Popup.dismiss(this);
        showPatientSelectionPopup(page, consumer);

        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Feeds the consumer a blank person with id -1 before showing the add-patient view for that
     * same object.
     */
    public static void showPatientSelectionPopup(Page page, Consumer<PersonDto> consumer) {
        PersonDto newPerson = new PersonDto();
        newPerson.setPersonId(-1);
        consumer.accept(newPerson);
        AccountManagementController.AddPatientViewBuilder viewBuilder = AccountManagementController.addPatientViewBuilder(page).person(newPerson);

        // In direct clinic mode the pending incoming action is forwarded to the add-patient view.
        if (DirectClinicState.getInstance().isDirectClinicMode()) {
            viewBuilder.incomingAction(AddPatientDetailsState.getInstance().getIncomingAction());
        }

        viewBuilder.show();
    }

    public static void present(Page page, Runnable onComplete, InsurancePolicyDto policy, Consumer<PersonDto> consumer, PatientDetailsViewModeEnum viewModeEnum) {
        Popup.present(new PatientsListDialog(page, onComplete, policy, consumer, viewModeEnum));
    }

    /**
     * Variant for callers that need no selected person; a no-op consumer keeps the constructor's
     * unconditional consumer calls valid.
     */
    public static void present(Page page, Runnable onComplete, InsurancePolicyDto policy, PatientDetailsViewModeEnum viewModeEnum) {
        Popup.present(new PatientsListDialog(page, onComplete, policy, patient -> { /* do nothing because no consumer */ }, viewModeEnum));
    }

    /**
     * A row for one person, or, when given null, the accessible add-person row with centered text.
     */
    public static class PatientRecord extends Button {

        private PatientRecord(PersonDto person) {
            super();
            setBackground(XVL.Colors.WHITE);

            if (person != null) {
                new Label()
                        .setText(person.getLastName() + " " + person.getFirstName())
                        .setFont(HomeFonts.SPECIALITY_SEARCH)
                        .setFrame(10, 20, getAbsoluteRectangle().width(), 20)
                        .setParent(this);
            } else {
                new Label()
                        .setAccessible()
                        .setText(Account.ADD_PERSON_TO_POLICY)
                        .setFont(HomeFonts.ACESSIBILITY_TERMS)
                        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                        .setParent(this);
            }
        }
    }
}
