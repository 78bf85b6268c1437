/*
 * Drives the appointment adjustment screen. Actions registered in onLoadModule either reset the
 * screen for an appointment or feed it a loaded AppointmentAdjustmentDto, and the view's combo,
 * radio, editor, notes and save callbacks route back into the handlers here. An adjustment is held
 * as a percentage factor plus an amount, the overridden value is computed as calculatedValue *
 * percentage + amount, and each row type stands for a particular pair of those two numbers. The
 * last loaded dto is the baseline the save button compares against, and the handlers that read it
 * expect updateView to have run first.
 */
package com.belverex.csm.pages.ajustment;

import com.belverex.api.AppointmentAdjustmentDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.pages.ajustment.actions.AppointmentAdjustmentDtoProviderAction;
import com.belverex.csm.pages.ajustment.actions.InitializeAdjustmentAction;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Currency;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Presenter for Appointment adjustment screen.
 *
 * @see AppointmentAdjustmentView
 * @see AppointmentAdjustmentModel
 */
public class AppointmentAdjustmentPresenter implements BaseMvp.Presenter<AppointmentAdjustmentView> {
    private final AppointmentAdjustmentModel appointmentAdjustmentModel;
    /**
     * Starts at 0, so a first InitializeAdjustmentAction carrying appointment id 0 matches it and
     * is ignored by updateScreenByAppointmentId.
     */
    private int currentAppointmentId;
    private int currentCaseId;
    /**
     * Set only by adjustmentRowChangedHandler; while it is null, updateSaveButtonState keeps save
     * disabled.
     */
    private AdjustmentRowType selectedAdjustmentRowType;
    private AppointmentAdjustmentView appointmentAdjustmentView;
    /**
     * Mirrors the value last written to the override label, so updateSaveButtonState can tell
     * whether the user moved away from the saved adjustment.
     */
    private double overriddenValue;
    /**
     * Baseline from the last updateView call; null until then, which keeps save disabled.
     */
    private AppointmentAdjustmentDto dto;

    /**
     * Ctor.
     *
     * @param appointmentAdjustmentModel {@code AppointmentAdjustmentModel}
     */
    public AppointmentAdjustmentPresenter(AppointmentAdjustmentModel appointmentAdjustmentModel) {
        this.appointmentAdjustmentModel = appointmentAdjustmentModel;
    }

    @Override
    public void onLoadModule() {
        // The first handler resets the screen for an appointment and case; the second shows a dto
        // produced for the chosen adjustment type.
        registerActionHandler(InitializeAdjustmentAction.class, action -> updateScreenByAppointmentId(action.getAppointmentId(), action.getCaseId()));
        registerActionHandler(AppointmentAdjustmentDtoProviderAction.class, action -> updateView(action.getAppointmentAdjustmentDto()));
    }

    @Override
    public void setView(AppointmentAdjustmentView appointmentAdjustmentView) {
        this.appointmentAdjustmentView = appointmentAdjustmentView;
    }

    /**
     * Reset screen for the given appointment.
     *
     * @param appointmentId int
     */
    private void updateScreenByAppointmentId(int appointmentId, int caseId) {
        // Skip refilling the UI when it was already initialized with the same appointment
        if (appointmentId == currentAppointmentId) {
            return;
        }
        // Per-appointment state is reset before the view is cleared, so the zeroed override value
        // agrees with the 0 the view's clear writes to its label.
        currentAppointmentId = appointmentId;
        currentCaseId = caseId;
        overriddenValue = 0;
        appointmentAdjustmentView.clear();

        updateComboState();
        updateSaveButtonState();
    }

    /**
     * Fill ComboBox with available attributes.
     */
    private void updateComboState() {
        AppointmentGetDto appointment = ToolsForAppointment.getAppointment(currentAppointmentId);
        // With a non-null appointment that is in PAY chunk status or whose patient has company id
        // 0, only the three doctor/patient types are offered. Otherwise, including when no
        // appointment is found, every type except REIMBURSEMENT_PATIENT is offered.
        List<AppointmentAdjustmentTypeEnum> values = appointment != null && (appointment.getChunkStatus() == ChunkStatusEnum.PAY || appointment.getPatient().getCompanyId() == 0)
                ? Arrays.asList(AppointmentAdjustmentTypeEnum.DOCTOR_INVOICE, AppointmentAdjustmentTypeEnum.DOCTOR_PAYMENT, AppointmentAdjustmentTypeEnum.PATIENT_CHARGE)
                : Arrays.stream(AppointmentAdjustmentTypeEnum.values())
                .filter(adjustmentType -> adjustmentType != AppointmentAdjustmentTypeEnum.REIMBURSEMENT_PATIENT)
                .collect(Collectors.toList());
        appointmentAdjustmentView.refillCombo(values);
    }

    /**
     * Load model for chosen adjustment.
     *
     * @param adjustmentType {@link AppointmentAdjustmentTypeEnum}
     */
    protected void loadAdjustmentModelByAdjustmentType(AppointmentAdjustmentTypeEnum adjustmentType) {
        appointmentAdjustmentModel.loadAdjustmentModel(currentAppointmentId, adjustmentType);
    }

    /**
     * Update view with calculated value.
     *
     * @param dto {@link AppointmentAdjustmentDto} calculated value and amount.
     * @see AppointmentAdjustmentModel
     */
    public void updateView(AppointmentAdjustmentDto dto) {
        this.dto = dto;

        // Currency goes to the view first, because setCallBackData and the override label both
        // format amounts with it.
        appointmentAdjustmentView.setCurrency(this.dto.getCurrencyEnum());

        double calculatedValue = this.dto.getCalculatedValue();
        double savedPercentage = this.dto.getPercentage();
        double savedAmount = this.dto.getAmount();

        // The saved percentage/amount pair is decoded back into the row the user would have
        // chosen, e.g. 1.1 and 0 gives ADJUSTMENT_ADD_PERCENTAGE.
        AdjustmentRowType adjustmentRowType = defineAdjustmentRowType(savedPercentage, savedAmount);
        appointmentAdjustmentView.setCallBackData(this.dto, adjustmentRowType);

        // Shows the stored adjustment, e.g. calculated 200 with saved amount 150 and percentage 0
        // shows 150.
        updateOverriddenAmount(calculatedValue, savedPercentage, savedAmount);
        updateSaveButtonState();
    }

    private AdjustmentRowType defineAdjustmentRowType(final double savedPercentage, final double savedAmount) {
        // Exact double comparisons: only a factor of exactly 1 counts as "unchanged percentage",
        // and 1 with amount 25 means add 25. Exactly 0 means set-to, and any other factor, such as
        // 0.8, means add percentage.
        if (savedPercentage == 1) {
            if (savedAmount == 0) {
                return AdjustmentRowType.NO_ADJUSTMENT;
            } else {
                return AdjustmentRowType.ADJUSTMENT_ADD_AMOUNT;
            }
        } else if (savedPercentage == 0) {
            return AdjustmentRowType.ADJUSTMENT_SET_TO;
        } else {
            return AdjustmentRowType.ADJUSTMENT_ADD_PERCENTAGE;
        }
    }

    /**
     * Calculate and set new value of overridden amount to view.
     *
     * @param calculatedValue {@code double}
     * @param percentage      {@code double}
     * @param amount          {@code double}
     */
    protected void updateOverriddenAmount(double calculatedValue, double percentage, double amount) {
        overriddenValue = defineOverriddenAmount(calculatedValue, percentage, amount);
        appointmentAdjustmentView.setValueToOverriddenRow(overriddenValue);
    }

    public void valueChangedHandler() {
        // Expects a row to be selected and dto loaded; an empty editor is read as 0, so clearing
        // an input previews the unadjusted or zero result.
        Double value = appointmentAdjustmentView.getInputValueByRowType(selectedAdjustmentRowType);
        value = value == null ? 0 : value;
        double percentage;
        double amount;
        // Inverse of defineAdjustmentRowType. Set-to puts the typed value in amount with factor 0,
        // so calculated * 0 + value equals the value.
        switch(selectedAdjustmentRowType) {
            case NO_ADJUSTMENT: {
                amount = 0;
                percentage = 1;
                break;
            }
            case ADJUSTMENT_SET_TO: {
                amount = value;
                percentage = 0;
                break;
            }
            case ADJUSTMENT_ADD_AMOUNT: {
                amount = value;
                percentage = 1;
                break;
            }
            case ADJUSTMENT_ADD_PERCENTAGE: {
                amount = 0;
                percentage = value;
                break;
            }
            default: {
                amount = 0;
                percentage = 0;
            }
        }

        updateOverriddenAmount(dto.getCalculatedValue(), percentage, amount);
        updateSaveButtonState();
    }

    /**
     * Send request to save new adjustment.
     *
     * @param adjustmentTypeEnum Type of adjustment.
     * @param percentage         {@code double}
     * @param amount             {@code double}
     */
    protected void saveNewAdjustment(AppointmentAdjustmentTypeEnum adjustmentTypeEnum, double percentage, double amount, double setTo, Currency currency) {
        AppointmentAdjustmentDto dto = new AppointmentAdjustmentDto();
        double reason;
        // Precedence is set-to, then amount, then percentage. A set-to of 0 therefore falls
        // through; with amount and percentage also 0 the dto carries neither field and reason is
        // 0.
        if (setTo != 0) {
            dto.setAmount(setTo);
            reason = setTo;
        } else if (amount != 0) {
            dto.setPercentage(1D);
            dto.setAmount(amount);
            reason = amount;
        } else if (percentage != 0) {
            dto.setPercentage(percentage);
            reason = percentage;
        } else {
            reason = 0;
        }
        dto.setCurrencyEnum(currency);
        dto.setNote(appointmentAdjustmentView.getNotes());
        dto.setCheckPriceLimit(true);
        dto.setAdjustmentTypeEnum(adjustmentTypeEnum);

        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.ADJUSTMENT_CREATED);
        // The event records the adjustment type id as reference number and the chosen row type id
        // as response number.
        eventDto.setReferenceNumber(String.valueOf(adjustmentTypeEnum.getId()));
        eventDto.setResponseNumber(String.valueOf(selectedAdjustmentRowType.getId()));
        // The amount logged in the event is whichever single input won the precedence above, e.g.
        // a 15% add logs the factor 1.15.
        eventDto.setAmount(reason);
        eventDto.setInternalNote(appointmentAdjustmentView.getNotes());
        eventDto.setCaseId(currentCaseId);
        eventDto.setAppointmentId(currentAppointmentId);
        appointmentAdjustmentModel.saveNewAppointmentAdjustment(currentAppointmentId, dto, eventDto);
    }

    /**
     * Update state of the save button.
     */
    public void updateSaveButtonState() {
        boolean disabled = true;
        if (dto != null) {
            boolean noAdjustment = selectedAdjustmentRowType == AdjustmentRowType.NO_ADJUSTMENT;
            AdjustmentRowType adjustmentRowType = defineAdjustmentRowType(dto.getPercentage(), dto.getAmount());
            // Save stays disabled when no attribute, no row or no input value is chosen. It is
            // also disabled when the notes equal the saved note and either the row and override
            // match the saved ones or the override still equals the calculated value for a row
            // other than no adjustment. Editing only the note enables it.
            disabled = appointmentAdjustmentView.getSelectedAttributeType() == null
                    || selectedAdjustmentRowType == null
                    || appointmentAdjustmentView.getInputValueByRowType(selectedAdjustmentRowType) == null
                    || (((selectedAdjustmentRowType == adjustmentRowType && overriddenValue == defineOverriddenAmount(dto.getCalculatedValue(), dto.getPercentage(), dto.getAmount())) ||
                    (dto.getCalculatedValue() == overriddenValue && !noAdjustment)) &&
                    Objects.equals(dto.getNote(), appointmentAdjustmentView.getNotes()));
        }
        appointmentAdjustmentView.setSaveButtonDisable(disabled);
    }

    /**
     * Handle case when user change adjustment type.
     *
     * @param adjustmentRowType {@code AdjustmentRowType} Type of row.
     */
    public void adjustmentRowChangedHandler(AdjustmentRowType adjustmentRowType) {
        selectedAdjustmentRowType = adjustmentRowType;
        appointmentAdjustmentView.clearAndHideUnselectedRows(adjustmentRowType);
        // The view has just emptied the other editors, so the preview falls back to the unadjusted
        // value (factor 1, amount 0) until a new value is typed.
        updateOverriddenAmount(dto.getCalculatedValue(), 1, 0);
        updateSaveButtonState();
    }

    public void saveButtonClickHandler() {
        // Unboxes the editor value. The save button is enabled only when this value is non-null,
        // which is what lets a click reach this line with a value present.
        double value = appointmentAdjustmentView.getInputValueByRowType(selectedAdjustmentRowType);
        double percentage;
        double amount;
        double setToAmount;
        switch (selectedAdjustmentRowType) {
            case NO_ADJUSTMENT: {
                setToAmount = 0;
                percentage = 1;
                amount = 0;
                break;
            }
            case ADJUSTMENT_SET_TO: {
                amount = 0;
                // Unlike valueChangedHandler, set-to is passed as its own argument so
                // saveNewAdjustment can give it precedence and store it without a factor.
                setToAmount = value;
                percentage = 0;
                break;
            }
            case ADJUSTMENT_ADD_AMOUNT: {
                amount = value;
                setToAmount = 0;
                percentage = 1;
                break;
            }
            case ADJUSTMENT_ADD_PERCENTAGE: {
                amount = 0;
                setToAmount = 0;
                percentage = value;
                break;
            }
            default: {
                amount = 0;
                setToAmount = 0;
                percentage = 0;
            }
        }
        saveNewAdjustment(appointmentAdjustmentView.getSelectedAttributeType(), percentage, amount, setToAmount, appointmentAdjustmentView.getCurrency());
    }

    public void attributesComboChangedHandler() {
        AppointmentAdjustmentTypeEnum selectedAttributeType = appointmentAdjustmentView.getSelectedAttributeType();
        loadAdjustmentModelByAdjustmentType(selectedAttributeType);
        // Radio rows are usable only while an adjustment type is chosen.
        appointmentAdjustmentView.setCheckBoxesDisabled(selectedAttributeType == null);
    }

    private double defineOverriddenAmount(double calculatedValue, double percentage, double amount) {
        // E.g. calculated 200: factor 1.1 and amount 0 gives 220, factor 1 and amount 25 gives
        // 225, factor 0 and amount 150 gives 150.
        return calculatedValue * percentage + amount;
    }
}
