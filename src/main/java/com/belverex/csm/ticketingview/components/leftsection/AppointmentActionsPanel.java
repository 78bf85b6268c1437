/*
 * Builds a strip of notification checkboxes and page-specific action buttons, and shows or hides
 * them according to the page currently on screen. The constructor creates every control; buttons
 * start hidden with alpha 0 and have no fixed visibility rule. Each call to update stores the
 * current page, records whether it is an appointment-details or wizard page, and resets each
 * control's visibility from the page type and the WizardState and SharedContext singletons. The
 * button handlers then act on the page and wizard references stored by the latest update.
 */
package com.belverex.csm.ticketingview.components.leftsection;

import com.belverex.appointment.Status;
import com.belverex.components.Elements;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.ticketingview.dialogs.AppointmentActionDialog;
import com.belverex.data.InsuranceDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.insurance.EditPolicyPage;
import com.belverex.insurance.PolicyList;
import com.belverex.insurance.claim.ClaimDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.Ticketing;
import com.belverex.wizard.WizardForm;
import com.belverex.wizard.WizardState;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

public class AppointmentActionsPanel extends Group  {
    private static final int HEIGHT_BUTTONS = 25;
    private static final int PADDING_TOP_BUTTONS = 25;
    private static final int PADDING = 10;
    private static final int WIDTH_CHECK = 45;
    private static final int RADIUS_BUTTONS = 5;
    private final Check controlPatientCheck;
    private final Check controlProviderCheck;
   private final Button appointmentActionsButton;
    private final Button copyFromApptButton;
    private final Button createProposalButton;
    private final Button payToPatient;
    private final Button policyButton;
    /**
     * Set only while the current page is an AppointmentDetails, otherwise null; the appointment
     * actions button reads it.
     */
    private AppointmentDetails appointmentDetails;
    private Page page;
    /**
     * Non-null only while the current page is a WizardForm; the copy and proposal actions do
     * nothing when it is null.
     */
    private WizardForm wizardForm;

    public AppointmentActionsPanel(ModuleType moduleType) {
       setBackground(XVL.Colors.AD_BLUE);

        controlPatientCheck = (Check) new Check().setFrame(PADDING, 0, WIDTH_CHECK, 0).setParent(this);
        Elements.styledCheckbox(Elements.CheckStyle.PATIENT_NOTIFICATION).setParent(controlPatientCheck);
        // Writes the tick state into the shared SharedContext singleton; update later reads it
        // back so every panel shows the same setting.
        controlPatientCheck.setOnClick(() -> SharedContext.getInstance().setNotificationsPatient(controlPatientCheck.isChecked()));

        controlProviderCheck = (Check) new Check().setFrame(WIDTH_CHECK + 20, 0, WIDTH_CHECK, 0).setParent(this);
        controlProviderCheck.setOnClick(() -> SharedContext.getInstance().setNotificationsProvider(controlProviderCheck.isChecked()));
        Elements.styledCheckbox(Elements.CheckStyle.PROVIDER_NOTIFICATION).setParent(controlProviderCheck);

        // This handler dereferences appointmentDetails, which is null until update sees an
        // AppointmentDetails page; update shows this button only in that case.
        appointmentActionsButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, AppointmentInfo.APPOINTMENT_ACTIONS)
                .setOnClick(() -> AppointmentActionDialog.present(appointmentDetails, appointmentDetails.getAppointment(), ModuleType.TICKETING))
                .setFrame(180, PADDING_TOP_BUTTONS, 120, HEIGHT_BUTTONS)
                .setRadius(RADIUS_BUTTONS)
                .setParent(this)
                .setAlpha(0);

        copyFromApptButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.COPY_FROM_APPOINTMENT)
                .setOnClick(this::copyFromAppointmentButtonAction)
                .setFrame(120, PADDING_TOP_BUTTONS, 90, HEIGHT_BUTTONS)
                .setRadius(RADIUS_BUTTONS)
                .setParent(this)
                .setAlpha(0);

        // Starts disabled in addition to hidden; only createProposalButtonDisable changes the
        // disabled flag, independently of visibility.
        createProposalButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.CREATE_PROPOSAL)
                .setOnClick(this::proposalButtonAction)
                .setFrame(215, PADDING_TOP_BUTTONS, 100, HEIGHT_BUTTONS)
                .setRadius(RADIUS_BUTTONS)
                .setParent(this)
                .setAlpha(0)
                .setDisabled(true);

        // Gets no click handler here; update attaches one when a claim is ready for payment.
        payToPatient = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.PAY_TO_PATIENT)
                .setFrame(150, PADDING_TOP_BUTTONS, 120, HEIGHT_BUTTONS)
                .setRadius(RADIUS_BUTTONS)
                .setParent(this)
                .setAlpha(0);

        // Uses the page stored by update, so it works only after at least one update; update shows
        // it on a PolicyList page.
        policyButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE, Ticketing.CREATE_POLICY)
                .setOnClick(() -> page.hyperlink("edit-policy"))
                .setFrame(180, PADDING_TOP_BUTTONS, 120, HEIGHT_BUTTONS)
                .setRadius(RADIUS_BUTTONS)
                .setParent(this)
                .setAlpha(0);
    }

    /**
     * Re-evaluates every control for the given page; the fields it stores are what the button
     * handlers use afterwards.
     */
    public void update(Page page) {
        // A null page keeps all previous fields and visibility unchanged.
        if (page == null) return;
        if (page instanceof  AppointmentDetails) {
            appointmentDetails = (AppointmentDetails)page;
        } else {
            appointmentDetails = null;
        }
        this.page = page;
        boolean isPageAppointmentDetails = page instanceof AppointmentDetails;
        boolean isPageWizardForm = page instanceof WizardForm;


        boolean copyFromApptButtonAlpha = false;
        boolean isPageLimitedFields = false;

        if (isPageWizardForm) {
            wizardForm = (WizardForm) page;
            // Copy-from-appointment is offered only on the wizard's appointment-time step, and
            // only while WizardState holds no appointment yet.
            if (WizardState.getInstance().getPageNumberEnum() == WizardForm.PageNumberEnum.APPOINTMENT_TIME && (WizardState.getInstance().getAppointment()==null)) {
                copyFromApptButtonAlpha = true;
            }
            isPageLimitedFields = WizardState.getInstance().getPageNumberEnum() == WizardForm.PageNumberEnum.PATIENT_DETAILS;
        } else{
            wizardForm = null;
        }

        boolean isPagePolicyList = page instanceof PolicyList;

        // Both notification checks stay visible on every page except the policy list and the
        // edit-policy page.
        controlPatientCheck.setAlpha(!isPagePolicyList && !(page instanceof EditPolicyPage));
        controlProviderCheck.setAlpha(!isPagePolicyList && !(page instanceof EditPolicyPage));
        appointmentActionsButton.setAlpha(isPageAppointmentDetails);
       policyButton.setAlpha(isPagePolicyList);
        copyFromApptButton.setAlpha(copyFromApptButtonAlpha);
        // Shown in two cases: the copy button is visible and the profile id is not -1, or the page
        // is the patient-details step and InsuranceDetails.isTextualTimeRequestPolicy() is true.
        // Short-circuiting means getProfileDto() is only read when the copy case already holds.
        // Example: appointment-time step, no appointment, profile id 42 gives visible; the same
        // step with profile id -1 stays hidden unless the second case holds.
        createProposalButton.setAlpha((copyFromApptButtonAlpha && WizardState.getInstance().getAppointment()==null && WizardState.getInstance().getProfileDto().getProfileId() != -1) || (isPageLimitedFields && InsuranceDetails.isTextualTimeRequestPolicy()));

        // Shown only for a ClaimDetails page whose appointment has status CLAIM_READY_FOR_PAYMENT.
        if (page instanceof ClaimDetails && ((ClaimDetails) page).getAppointment().getStatus() == Status.CLAIM_READY_FOR_PAYMENT) {
            payToPatient.setAlpha(1);
            // Replaces any earlier handler and captures this page, so the link carries the
            // appointment id of the claim currently shown.
            payToPatient.setOnClick(() -> page.hyperlink("patient-reimburse", "id", String.valueOf(((ClaimDetails) page).getAppointment().getAppointmentId())));
        } else {
            payToPatient.setAlpha(0);
        }

        // Re-syncs both checks from SharedContext on every update, so a change made elsewhere
        // shows up here.
        controlPatientCheck.setChecked(SharedContext.getInstance().isNotificationsPatient());
        controlProviderCheck.setChecked(SharedContext.getInstance().isNotificationsProvider());
    }

    private void copyFromAppointmentButtonAction() {
        if (wizardForm != null) {
            wizardForm.copyFromAppointmentButtonAction();
        }
    }

    private void proposalButtonAction() {
        if (wizardForm != null) {
            wizardForm.createProposalForCsAction(page);
        }
    }

    public void createProposalButtonDisable(boolean disable) {
        createProposalButton.setDisabled(disable);
    }
}
