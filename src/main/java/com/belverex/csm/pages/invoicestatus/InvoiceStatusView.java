package com.belverex.csm.pages.invoicestatus;

import com.belverex.api.EventDto;
import com.belverex.api.PaymentDetailsDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;

/**
 * The presenter changes state first and then calls these methods. setAmountFieldValue takes a
 * primitive double, so a null amount fails on unboxing before it reaches the view.
 */
public interface InvoiceStatusView extends BaseMvp.View {

    /**
     * Initializes all fields
     */
    void initFields();

    /**
     * Update all fields with data from parent EventDto
     */
    void updateFieldsWithParentEvent(EventDto parentEvent);

    /**
     * Update all fields with data from PaymentDetailsDto (the calculated doctor invoice amount)
     */
    void updateFieldsWithPaymentDetails(PaymentDetailsDto getInvoiceDetailsResult);

    /**
     * Resets the fields to their default values.
     */
    void clean();

    /**
     * Updates all fields on view to reflect a change in the state
     */
    void fieldsUpdate();

    /**
     * Validates input data
     *
     * @return true if input fields is valid
     */
    boolean isValidInputFields();

    /**
     * Adjusts visibility of the fields that are shown only when a single appointment is selected.
     *
     * @param visibility the value which indicates the visibility of the fields.
     */
    void adjustFieldsVisibility(boolean visibility);

    /**
     * Sets appointment status info section
     *
     * @param dto holder of all data required by panel
     */
    void setupAppointmentStatusSection(AppointmentStatusSectionDto dto);

    /**
     * Updates amount field.
     *
     * @param value The value to set on the amount field.
     */
    void setAmountFieldValue(double value);
}
