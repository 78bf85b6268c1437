/*
 * Builds a white, column-positioned group of label rows showing a patient's care-of name, phone
 * and email, optional policy details and a credit-card notice, then fills them from an
 * appointment. The constructor creates every row once and keeps the value labels in fields.
 * setData later writes text into those labels and toggles row visibility, so it can run again for
 * new data without rebuilding rows. Policy rows are built only when the constructor's appointment
 * has a nonzero policy id. getHeight returns a value computed inside setData, so it stays 0 until
 * setData has run.
 */
package com.belverex.csm.financeview.widgets.popups;

import com.belverex.api.AppointmentGetDto;
import com.belverex.csm.enums.Fonts;
import com.belverex.insurance.excess.ExcessDtoAdapter;
import com.belverex.language.Account;
import com.belverex.language.Assistance;
import com.belverex.language.Claims;
import com.belverex.language.Fields;
import com.belverex.language.Wizard;
import com.belverex.patient.ToolsForPatient;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

/**
 * Content widget for displaying patient information in a Finance View-like popup format.
 */
public class PatientPopupContent extends FinancePopup {

    /**
     * Fixed width of the title column in every row, including the section headings.
     */
    private static final int TITLE_LABEL_WIDTH = 130;

    /**
     * Content height in pixels, written by updateHeight during setData and returned by getHeight.
     */
    private int height;
    private final Label careOf;
    private final Label phone;
    private final Label email;
    /**
     * These policy labels and rows stay null unless the constructor's appointment had a nonzero
     * policy id.
     */
    private Label policyNumber, policyPeriod, policyStatus;
    private Group policyExcessFeeRow, policyExcessPercentageRow;
    private Label policyExcessFee, policyExcessPercentage;
    private final Label updateCreditCardLabel;

    /**
     * Creates and initializes the patient information content with given appointment details.
     *
     * @param appointmentData the {@link AppointmentGetDto} containing patient information to display
     */
    public PatientPopupContent(AppointmentGetDto appointmentData) {
        // A single measurement object shared by every fixed row: 20px tall, flexible width, 10px
        // left padding.
        BaseGroup.Measurements popupComponentMeasurements = BaseGroup.Measurements.flexWidthWithHeight(20, Unit.PX)
                .setPadding(Indent.fromLTRB(10, 0, 0, 0));

        setBackground(XVL.Colors.WHITE);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

        Group patientInformationRow = (Group) new Group().setParent(this, popupComponentMeasurements);
        new Label().setText(Wizard.PATIENT_DETAILS).setFont(Fonts.DETAILS_TITLE).setParent(patientInformationRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));

        Group carePatientRow = new Group();
        buildTitleLabel(Fields.CAREOF).setParent(carePatientRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
        careOf = (Label) buildValueLabel().setParent(carePatientRow, BaseGroup.Measurements.column());
        // Unlike the other rows, the care-of row gets a measurement function rather than a fixed
        // object, so its height follows careOf's calculated height at width 230 instead of the
        // shared 20px.
        carePatientRow.setParent(this, (context, currentState) -> BaseGroup.Measurements
                .flexWidthWithHeight(careOf.calculateHeight(230), Unit.PX)
                .setPadding(Indent.fromLTRB(10, 0, 0, 0)));

        Group phoneRow = (Group) new Group().setParent(this, popupComponentMeasurements);
        buildTitleLabel(Fields.PHONE).setParent(phoneRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
        phone = (Label) buildValueLabel().setParent(phoneRow, BaseGroup.Measurements.column());

        Group emailRow = (Group) new Group().setParent(this, popupComponentMeasurements);
        buildTitleLabel(Fields.EMAIL).setParent(emailRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
        email = (Label) buildValueLabel().setParent(emailRow, BaseGroup.Measurements.column());

        // Policy rows can only be created here, so whether they exist is decided by the
        // appointment passed to the constructor.
        if (appointmentData.getPatient().getPolicyId() != 0) {
            Group policyInformationRow = (Group) new Group().setParent(this, popupComponentMeasurements);
            new Label().setText(Assistance.POLICY_DETAILS).setFont(Fonts.DETAILS_TITLE).setParent(policyInformationRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));

            Group policyNumberRow = (Group) new Group().setParent(this, popupComponentMeasurements);
            buildTitleLabel(Fields.POLICY_NUMBER).setParent(policyNumberRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
            policyNumber = (Label) buildValueLabel().setParent(policyNumberRow, BaseGroup.Measurements.column());

            Group policyPeriodRow = (Group) new Group().setParent(this, popupComponentMeasurements);
            buildTitleLabel(Account.PERIOD).setParent(policyPeriodRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
            policyPeriod = (Label) buildValueLabel().setParent(policyPeriodRow, BaseGroup.Measurements.column());

            Group policyStatusRow = (Group) new Group().setParent(this, popupComponentMeasurements);
            buildTitleLabel(Account.POLICY_STATUS).setParent(policyStatusRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
            policyStatus = (Label) buildValueLabel().setParent(policyStatusRow, BaseGroup.Measurements.column());

            policyExcessFeeRow = (Group) new Group().setParent(this, popupComponentMeasurements);
            buildTitleLabel(Fields.EXCESS_FEE_EDIT).setParent(policyExcessFeeRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
            policyExcessFee = (Label) buildValueLabel().setParent(policyExcessFeeRow, BaseGroup.Measurements.column());

            policyExcessPercentageRow = (Group) new Group().setParent(this, popupComponentMeasurements);
            buildTitleLabel(Fields.EXCESS_PERCENTAGE).setParent(policyExcessPercentageRow, BaseGroup.Measurements.column(TITLE_LABEL_WIDTH));
            policyExcessPercentage = (Label) buildValueLabel().setParent(policyExcessPercentageRow, BaseGroup.Measurements.column());
        }

        // Always built; setData shows or hides this notice through its alpha.
        Group CreditCardRow = (Group) new Group().setParent(this, popupComponentMeasurements);
        updateCreditCardLabel = (Label) buildTitleLabel(Account.CREDIT_CARD_UPDATE_AFTER_PAYMENT_FAILED).setParent(CreditCardRow, BaseGroup.Measurements.column());
    }

    /**
     * showLastComment sets the visibility of the credit-card update notice. Policy labels are
     * written only when this appointment has a nonzero policy id, and they exist only if the
     * constructor's appointment also had one.
     */
    public void setData(AppointmentGetDto appointmentData, boolean showLastComment) {
        careOf.setText(ToolsForPatient.getFullPatientNameNativeAndLatin(appointmentData.getPatient()));
        phone.setText(appointmentData.getPhone());
        email.setText(appointmentData.getEmail());

        updateCreditCardLabel.setAlpha(showLastComment);
        setPolicyData(appointmentData);
    }

    @Override
    public int getHeight() {
        return height;
    }

    private void setPolicyData(AppointmentGetDto appointmentData) {
        // Same policy id test as the constructor. The height is recomputed whether or not the
        // policy rows are shown.
        boolean displayPolicyDetails = appointmentData.getPatient().getPolicyId() != 0;
        updateHeight(displayPolicyDetails);

        if (displayPolicyDetails) {
            policyNumber.setText(appointmentData.getPatient().getPolicyNumber());
            policyPeriod.setText(XVL.formatter.format(Claims.FROM_TO, appointmentData.getPatient().getStartDate(), appointmentData.getPatient().getEndDate()));
            policyStatus.setText(appointmentData.getPatient().getStatus());
            ExcessDtoAdapter excess = getExcess(appointmentData);
            // Joins the excess fee and the appointment's excess currency with a single space.
            policyExcessFee.setText(XVL.formatter.format("{0} {1}", excess.getFee(), appointmentData.getExcessCurrency()));
            // The percentage is treated as a fraction and scaled by 100, so 0.25 is shown as 25%.
            policyExcessPercentage.setText(XVL.formatter.format("{0}%", excess.getPercentage() * 100));
            updateVisibility(appointmentData);
        }
    }

    /**
     * Each excess row is shown only when its value is above zero. A hidden row still holds the
     * text written just before.
     */
    private void updateVisibility(AppointmentGetDto appointmentData) {
        ExcessDtoAdapter excess = getExcess(appointmentData);
        policyExcessFeeRow.setAlpha(excess.getFee() > 0);
        policyExcessPercentageRow.setAlpha(excess.getPercentage() > 0);
    }

    /**
     * Example: a care-of label measuring 40px gives 220 - 20 + 40 = 240 with policy rows, or 100 -
     * 20 + 40 = 120 without them.
     */
    private void updateHeight(boolean displayPolicyDetails) {
        // These are fixed heights, 220 with policy rows and 100 without, which assume a 20px care-of
        // row; the care-of row's computed height replaces that 20px.
        height = (displayPolicyDetails ? 220 : 100) - 20 + careOf.calculateHeight(230);
    }

    /**
     * Looks up the excess for the patient at the location matching the appointment type. It falls
     * back to ExcessDtoAdapter.EMPTY when none is found, so callers can read the fee and
     * percentage without checking for absence.
     */
    private ExcessDtoAdapter getExcess(AppointmentGetDto appointmentData) {
        return ToolsForPatient.getExcess(appointmentData.getPatient(), appointmentData.getAppointmentType().getMatchingLocation())
                .orElse(ExcessDtoAdapter.EMPTY);
    }
}
