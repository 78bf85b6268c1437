/*
 * Collects the invoice-status details for one or more selected appointments and saves them as an
 * invoice-status event. The page is built from a status section, a doctor section, a payment
 * section and a button section, which sit in the inherited sections list. `open` clears the
 * payment fields and raises `needToFillData`, so the next `update` of the payment section fetches
 * a fresh amount, currency and generated invoice number for the current appointment. A follow-up
 * instead copies its values from the parent event. `update` records whether several appointments
 * are selected, and the payment section reads that flag to hide its per-appointment fields.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.components.combo.GenericCombo;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.language.FileType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class InvoiceStatusPage extends AbstractReceiptAppointmentPage {

    /**
     * Written as the public note of every single-appointment save; bulk saves leave the note as
     * the section filled it.
     */
    public static final String FLAG_CHECK_INVOICE_NUMBER = "-2";
    public static final String PREFIX_INVOICE_STATUS = "invoice_status";

    /**
     * Combo captions listed in the same order as `INVOICE_STATUSES`, so received goes with
     * completed and expected goes with open.
     */
    public static final List<Ticketing> TEXTS = new Vector<>(Arrays.asList(Ticketing.INVOICE_RECEIVED, Ticketing.INVOICE_IS_EXPECTED));
    public static final List<TaskStatusEnum> INVOICE_STATUSES = new Vector<>(Arrays.asList(TaskStatusEnum.COMPLETED, TaskStatusEnum.OPEN));

    private DoctorCardAdapter doctorSection;
    private boolean isMultiSelected;
    private PaymentInvoiceSection paymentInvoiceSection;
    /**
     * Holds the last appointment whose amount was prefilled, so repeated updates for the same
     * appointment do not overwrite what the user typed.
     */
    private int previousAppointmentId;
    private AbstractAppointmentPage.StatusSection statusSection;
    /**
     * Raised by `open` and lowered once a prefill request is sent; this forces a refetch even when
     * the appointment id has not changed.
     */
    private boolean needToFillData = false;

    @Override
    public void open() {
        // The fields are cleared after the parent's `open`, and the flag is raised last, so the
        // next update refills the empty fields.
        super.open();
        clean();
        needToFillData = true;
    }

    @Override
    protected void clean() {
        paymentInvoiceSection.notes.setValue("");
        paymentInvoiceSection.invoiceNumberEdit.setValue("");
        paymentInvoiceSection.amount.setDouble(0d);
        paymentInvoiceSection.paymentMethod.setValue(0);
        paymentInvoiceSection.cardNumber.setValue(null);
        paymentInvoiceSection.statusCombo.setValue(0);
        paymentInvoiceSection.attachmentPhotosEditor.setupDto(null);
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.INVOICE_STATUS, false).menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        statusSection = new AbstractAppointmentPage.StatusSection();
        doctorSection = createDoctorSection();
        paymentInvoiceSection = new PaymentInvoiceSection();

        sections.add(statusSection);
        sections.add(doctorSection);
        sections.add(paymentInvoiceSection);
        sections.add(new InvoiceButtonSection(Ticketing.CREATE_RECORD, new ButtonAction()));
    }

    @Override
    public boolean update(Map<String, String> request) {
        // Set before delegating to `super.update`, because `setVisibleFields` in the payment
        // section reads it. With more than one appointment, the doctor and status sections are
        // hidden, since they describe a single appointment.
        isMultiSelected = selectedAppointments.size() > 1;
        doctorSection.setAlpha(!isMultiSelected);
        statusSection.setAlpha(!isMultiSelected);
        return super.update(request);
    }

    private String generateInvoiceNumber(int appointmentId){
        // Appends the appointment id to the device's current date string; for id 42 the result is
        // the date text followed by "-42".
        return XVL.device.getCurrentDate(0).toString() + "-" + appointmentId;
    }

    private class InvoiceButtonSection extends BasePage.ButtonSection {

        public InvoiceButtonSection(Language.Dictionary leftButton, Runnable leftAction) {
            super(leftButton, Ticketing.CONFIRMATION_RECORD, leftAction);
            // The first button is bound to the same action that was passed to the parent
            // constructor.
            firstButton.setOnClick(leftAction);
        }
    }

    private class ButtonAction implements Runnable {
        @Override
        public void run() {
            // If validation fails, the error is shown first and focus then moves to the first
            // invalid field; nothing is saved.
            if (!paymentInvoiceSection.fields.validate()) {
                paymentInvoiceSection.fields.showError()
                        .then(paymentInvoiceSection.fields::focusOnInvalid);
            } else {
                EventDto event = paymentInvoiceSection.getFilledEvent();
                event.setType(EventTypeEnum.INVOICE_STATUS);
                // With several appointments, one shared event is saved for all of them in bulk.
                // Otherwise the card number, the flag and any inherited payment ids are attached
                // to that appointment's single event.
                if (selectedAppointmentIds.size() > 1) {
                    savePaymentsBulk(selectedAppointmentIds, event);
                } else {
                    event.setPublicNote(FLAG_CHECK_INVOICE_NUMBER);
                    if (paymentInvoiceSection.paymentMethod.getSelectedValue() == PaymentMethod.CREDIT_CARD) {
                        event.setResponseNumber(paymentInvoiceSection.cardNumber.getValue());
                    }
                    if (isFollowUp()) {
                        // A follow-up keeps the parent event's payment id list, so it stays linked
                        // to the same payments.
                        event.setPaymentIdList(getParentEvent().getPaymentIdList());
                    }
                    saveEventAndUpdateEventsGroup(event);
                }
            }
        }
    }

    private class PaymentInvoiceSection extends AbstractReceiptAppointmentPage.PaymentSection {
        public PaymentInvoiceSection() {
            super(FileType.INVOICE_STATUS);
        }

        @Override
        protected GenericCombo<Ticketing, TaskStatusEnum> initStatus() {
            // Replaces the inherited status choices with the two invoice-specific ones; the
            // cancelled choice is added only for follow-ups.
            return new GenericCombo<>(TEXTS, INVOICE_STATUSES);
        }

        @Override
        public int update(int width) {
            super.update(width);

            // A follow-up mirrors the parent event's amount, currency, payment method, due date,
            // notes, status, reference number and photos. `oldCurrency` is kept in step with the
            // combo.
            if (isFollowUp()) {
                EventDto parent_event = getParentEvent();

                amount.setDouble(parent_event.getAmount());
                currencyCombo.setValue(parent_event.getCurrency());
                oldCurrency = parent_event.getCurrency();
                if (parent_event.getPaymentMethod() != null) {
                    paymentMethod.setValue(parent_event.getPaymentMethod());
                    if (paymentMethod.getSelectedValue() == PaymentMethod.CREDIT_CARD) {
                        cardNumber.setValue(parent_event.getResponseNumber());
                    }
                    fillPaymentDetails();
                }
                dateExpiration.setValue(parent_event.getDueTimestamp().toLocalDate());

                notes.setValue((parent_event.getInternalNote() != null) ? parent_event.getInternalNote() : "");
                // The invalid/cancelled choice is offered only when following up an existing
                // invoice event.
                statusCombo.add(Ticketing.INVOICE_IS_INVALID, TaskStatusEnum.CANCELLED);
                // The parent's status is applied only while nothing is selected, so a status the
                // user picks survives later layout updates.
                if (statusCombo.getSelectedValue() == null) {
                    statusCombo.setValue(TaskStatusEnum.get(parent_event.getStatusId()));
                }
                invoiceNumberEdit.setValue(parent_event.getReferenceNumber());
                attachmentPhotosEditor.setupDto(parent_event.getPhotos());
            } else {
                // The combo outlives a single visit, so an invalid choice added during an earlier
                // follow-up is removed for new records.
                if (statusCombo.getTexts().contains(Ticketing.INVOICE_IS_INVALID)) {
                    statusCombo.remove(Ticketing.INVOICE_IS_INVALID);
                }

                if(SharedContext.getCurrentlyActiveModule() == ModuleType.FINANCE) {
                    setDefaultPaymentMethod();
                }

                AppointmentGetDto appointment = getAppointment();
                int appointmentId = appointment.getAppointmentId();
                // Prefill the amount and invoice number only when the appointment changed or the page was reopened
                if ((previousAppointmentId != appointmentId) || needToFillData) {
                    previousAppointmentId = appointmentId;
                    // The fetch is asynchronous, so the amount, currency and invoice number appear
                    // when the callback runs. The flag below is lowered at once, not in the
                    // callback.
                    getDoctorInvoiceAmount(appointment.getAppointmentId(), paymentResponse -> {
                            amount.setDouble(paymentResponse.getAmount());
                            currencyCombo.setValue(paymentResponse.getCurrency());
                            oldCurrency = paymentResponse.getCurrency();
                            invoiceNumberEdit.setValue(generateInvoiceNumber(appointmentId));
                        });
                    needToFillData = false;
                }
            }

            // Visibility is recomputed on every update, so choosing the cancelled status or
            // another payment method immediately shows or hides the dependent fields.
            boolean isNotCancellation = isNotCancelStatus();
            setVisibleFields(isNotCancellation);

            return fields.update();
        }

        @Override
        protected void setVisibleFields(boolean isNotCancellationStatus) {
            // Invoice number, amount and currency are hidden both for cancellation and for
            // multi-selection, because they differ per appointment. Payment method and due date
            // depend only on the status.
            invoiceNumberEdit.setAlpha(!isMultiSelected && isNotCancellationStatus);
            amount.setAlpha(!isMultiSelected && isNotCancellationStatus);
            currencyCombo.setAlpha(!isMultiSelected && isNotCancellationStatus);
            paymentMethod.setAlpha(isNotCancellationStatus);
            dateExpiration.setAlpha(isNotCancellationStatus);
            // The card number applies only to credit-card payments, and the note-generation group
            // only to the one payment method it is tied to.
            cardNumber.setAlpha(isNotCancellationStatus && paymentMethod.getSelectedValue() == PaymentMethod.CREDIT_CARD);
            generateNoteGroup.setAlpha(isNotCancellationStatus && paymentMethod.getSelectedValue() == PaymentMethod.PAYONEER);
        }
    }
}
