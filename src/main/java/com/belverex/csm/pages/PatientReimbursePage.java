/*
 * Builds the page that records a reimbursement to a patient for the selected appointment. The page
 * is made of sections, and its ReimburseSection keeps the form state. On the first layout pass for
 * an appointment, that section asks the server for the amount and currency to prefill. When the
 * user changes the currency, the entered amount is converted into the new one at the rate for the
 * appointment's scheduled date. ButtonAction validates the form, copies it into an EventDto of
 * type REIMBURSEMENT_PATIENT and saves it. clean() resets the section so the next appointment
 * loads fresh.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CalculatePaymentsRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.PaymentDetailsDto;
import com.belverex.api.RestController;
import com.belverex.components.EntryFields;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.currency.CurrencyProvider;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reimbursement page for a patient, paying back what the patient spent on an appointment (a claim).
 * The amount and currency are prefilled from the server's REIMBURSEMENT_PATIENT calculation.
 */
public class PatientReimbursePage extends AbstractAppointmentPage {

    public static final String PREFIX_PATIENT_REIMBURSE = "patient-reimburse";

    private ReimburseSection reimburseSection;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.REIMBURSE_PATIENT, false)
                .menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        // The section is kept in a field because clean() and ButtonAction read its controls
        // directly, so it has to exist before it is added to the sections.
        reimburseSection = new ReimburseSection();
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(reimburseSection);
        // ButtonAction runs when the confirm button is used.
        sections.add(new BasePage.ButtonSection(Ticketing.REIMBURSE, Ticketing.CONFIRM_REIMBURSE, new ButtonAction()));
        setSelectedAppointmentIds(new ArrayList<>());
    }

    /**
     * Clearing lastAppointmentId makes the next update ask for the amount again.
     */
    @Override
    void clean() {
        // The combo stays empty until update() gets a new server response and refills it from
        // currencies.
        reimburseSection.currency.removeAll();
        reimburseSection.lastAppointmentId = 0;
        reimburseSection.fields.reset();
        reimburseSection.attachments.setupDto(null);
    }

    /**
     * Asks for one appointment and one adjustment type, so the callback takes the first
     * REIMBURSEMENT_PATIENT entry of the response.
     */
    private void findReimbursementAmount(int appointmentId, Consumer<PaymentDetailsDto> paymentDetailsDto) {
        // The response maps each adjustment type to a list. The callback needs a non-empty list
        // under REIMBURSEMENT_PATIENT and receives only its first entry.
        RestController.calculatePaymentsAmount(new CalculatePaymentsRequestDto(Collections.singletonList(appointmentId),
                Collections.singletonList(AppointmentAdjustmentTypeEnum.REIMBURSEMENT_PATIENT)), response -> paymentDetailsDto
                .accept(response.get(AppointmentAdjustmentTypeEnum.REIMBURSEMENT_PATIENT).get(0)));
    }

    private class ReimburseSection extends PersistentSection {
        /**
         * The same list is passed as both the texts and the values of the currency combo.
         */
        private final List<Currency> currencies = Currency.getSortedAndPrioritizedCurrencyList();
        private final DoubleEditField amount = new DoubleEditField();
        private final GenericComboField<Currency, Currency> currency = new GenericComboField<>();
        private final Memo internalNotes = new Memo();
        private final Memo patientNotes = new Memo();
        private final PhotosEditor attachments = new PhotosEditor(40, 10, FileType.INVOICE_CHARGE_INSURANCE);
        private final EntryFields fields = new EntryFields(PatientReimbursePage.this);
        /**
         * Currency the amount is currently expressed in, which a currency change converts from.
         */
        private Currency oldCurrency;
        /**
         * The id of the appointment whose amount was last requested. A value of 0 means none, so
         * any loaded appointment triggers a request.
         */
        private int lastAppointmentId;

        protected ReimburseSection() {
            super(PatientReimbursePage.this.scroll);
            // The conversion goes from oldCurrency to the new selection at the appointment's
            // scheduled timestamp. For example, 100 entered in currency A becomes 100 converted at
            // the A-to-B rate on that date once B is picked.
            fields.addField(Fields.CURRENCY, currency).mandatory()
                    .onChange(() -> CurrencyProvider.convertAmountOnDate(amount.getDouble(), oldCurrency,
                            currency.getSelectedValue(), getAppointment().getScheduledTimestamp(),
                            amount -> {
                                this.amount.setDouble(amount);
                                // oldCurrency changes only after the converted amount is written,
                                // so a later change converts from the currency the amount is now
                                // in.
                                this.oldCurrency = currency.getSelectedValue();
                                fields.update();
                            }));
            // A null amount fails validation, and so does any amount of 0 or less. For example, 0
            // fails and 0.01 passes.
            fields.addField(Fields.AMOUNT, amount).mandatory()
                    .validate(() -> amount.getDouble() != null && amount.getDouble() > 0);
            fields.addField(Fields.NOTES_INTERNAL, internalNotes);
            fields.addField(Fields.NOTES_PATIENT, patientNotes);
            fields.addCustom(Claims.ATTACH_DOCUMENT, attachments);
            this.fields.setParent(this);
        }

        @Override
        public int update(int width) {
            AppointmentGetDto appointment = getAppointment();
            // The amount is asked for once per loaded appointment; clean() clears the id.
            if (appointment != null && lastAppointmentId != appointment.getAppointmentId()) {
                lastAppointmentId = appointment.getAppointmentId();
                // lastAppointmentId is set before the request goes out, so further update() calls
                // for the same appointment send no second request. The controls are filled only in
                // the callback.
                findReimbursementAmount(appointment.getAppointmentId(), paymentDetailsDto -> {
                    currency.setTextsAndValues(currencies, currencies);
                    currency.setValue(paymentDetailsDto.getCurrency());
                    amount.setDouble(paymentDetailsDto.getAmount());
                });
            }
            // The currency is re-read on every layout pass, so a prefilled server currency becomes
            // the starting point for the next conversion.
            oldCurrency = currency.getSelectedValue();
            return fields.update();
        }
    }

    protected class ButtonAction implements Runnable {
        @Override
        public void run() {
            // This checks the mandatory currency and the rule that the amount is above 0. If the
            // check fails, the else branch shows the error and then focuses the first invalid
            // field.
            if (reimburseSection.fields.validate()) {
                AppointmentGetDto appointmentDto = getAppointment();
                EventDto eventDto = new EventDto();
                eventDto.setAppointmentId(appointmentDto.getAppointmentId());
                eventDto.setCaseId(appointmentDto.getCaseId());
                eventDto.setType(EventTypeEnum.REIMBURSEMENT_PATIENT);
                // Stored positive, like a refund; the events panel shows its absolute value.
                eventDto.setAmount(reimburseSection.amount.getDouble());
                eventDto.setCurrency(reimburseSection.currency.getSelectedValue());
                eventDto.setInternalNote(reimburseSection.internalNotes.getValue());
                eventDto.setPublicNote(reimburseSection.patientNotes.getValue());
                eventDto.setPhotos(reimburseSection.attachments.getPhotos());
                saveEventAndUpdateEventsGroup(eventDto);
            } else {
                // Focusing waits until showError() completes.
                reimburseSection.fields.showError().then(reimburseSection.fields::focusOnInvalid);
            }
        }
    }
}
