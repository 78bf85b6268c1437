/*
 * Records a credit-card payment as an invoice-status event and then derives a matching
 * doctor-payment event from it. initialize builds the doctor card, the payment section and a
 * button section whose button runs ButtonAction. ButtonAction validates the fields and saves the
 * filled event, and its success callback starts createDoctorPayment. createDoctorPayment searches
 * the item holder until the saved invoice event appears, then turns that event into a doctor
 * payment linked to it and saves that too. CCPaymentSection adapts the inherited payment section
 * and pre-fills it from the parent event for follow-ups.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.components.combo.GenericCombo;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.details.visitsummary.VisitSummaryPage;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.Map;

/**
 * Page for saving CC payments.
 */
public class CCPaymentPage extends AbstractReceiptAppointmentPage {

    public static final String PREFIX_CC_PAYMENT = "cc_payment";
    public static final String PREFIX_RETURN_PAGE = "return";
    private CCPaymentSection ccPaymentSection;
    /**
     * Set again on every update from the request parameters; after the doctor payment it decides
     * whether the return page is redirected to the visit summary.
     */
    private boolean isOverrideReturnPage = false;
    /**
     * Together with the revision id below, remembers the appointment last shown, so the card
     * number is reset and the currency fetched only when either id changes.
     */
    private int previousAppointmentId;
    private int previousAppointmentRevisionId;

    @Override
    void clean() {
        ccPaymentSection.notes.setValue("");
        ccPaymentSection.invoiceNumberEdit.setValue("");
        ccPaymentSection.amount.setDouble(null);
        ccPaymentSection.statusCombo.setValue(0);
        // Passing null to setupDto clears the attachment editor.
        ccPaymentSection.attachmentPhotosEditor.setupDto(null);
        ccPaymentSection.cardNumber.setValue(null);
    }

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.CC_PAYMENT, false)
                .menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);

        sections.add(createDoctorSection());

        ccPaymentSection = new CCPaymentSection();
        sections.add(ccPaymentSection);

        sections.add(new CCPaymentButtonSection(Ticketing.CREATE_RECORD, new ButtonAction()));
    }

    @Override
    public boolean update(Map<String, String> param) {
        // Only the presence of the key matters, not its value.
        isOverrideReturnPage = param.containsKey(PREFIX_RETURN_PAGE);
        return super.update(param);
    }

    private class CCPaymentButtonSection extends ButtonSection {
        CCPaymentButtonSection(Language.Dictionary mainButton, Runnable action) {
            super(mainButton, Ticketing.CONFIRMATION_RECORD, action);
            // firstButton is also given the save action.
            firstButton.setOnClick(action);
        }
    }

    private class ButtonAction implements Runnable {
        @Override
        public void run() {
            if (!ccPaymentSection.fields.validate()) {
                ccPaymentSection.fields.showError().then(ccPaymentSection.fields::focusOnInvalid);
                return;
            }

            EventDto eventDto = ccPaymentSection.getFilledEvent();
            // The payment method is fixed here because the section removes its method field, and
            // the card number is stored as the response number.
            eventDto.setPaymentMethod(PaymentMethod.CREDIT_CARD);
            eventDto.setResponseNumber(ccPaymentSection.cardNumber.getValue());
            eventDto.setType(EventTypeEnum.INVOICE_STATUS);
            eventDto.setPublicNote("-2");

            // The success callback passes the same event, so createDoctorPayment can match the
            // stored copy by its fields.
            saveEventAndUpdateEventsGroup(eventDto, () -> createDoctorPayment(eventDto));
        }
    }

    private void createDoctorPayment(EventDto patientEvent) {
        XVL.device.schedule(300, () -> {
            EventDto doctorEvent = null;
            // A stored invoice-status event counts as the saved patient event when its amount,
            // profile, reference number and appointment all equal those of patientEvent; its event
            // id is needed for the link below.
            for (EventDto event : itemHolder.getChildEventsList(eventDto -> eventDto.getType() == EventTypeEnum.INVOICE_STATUS)) {
                if (event.getAmount() == patientEvent.getAmount()
                        && event.getProfileId() == patientEvent.getProfileId()
                        && event.getReferenceNumber().equals(patientEvent.getReferenceNumber())
                        && event.getAppointmentId() == patientEvent.getAppointmentId()) {
                    doctorEvent = new EventDto(event);
                    break;
                }
            }
            if (doctorEvent == null) {
                // If no match is found yet, the same check is scheduled again, and this repeats
                // until the holder contains the saved event.
                createDoctorPayment(patientEvent);
            } else {
                // The doctor payment points at the found invoice through the invoice id list; a
                // zero event id, a null reference and a zero appointment id are written before
                // saving, and the subscriber is taken from the appointment's patient.
                doctorEvent.setInvoiceIdList(Collections.singletonList(doctorEvent.getEventId()));
                doctorEvent.setEventId(0);
                doctorEvent.setReferenceNumber(null);
                doctorEvent.setSubscriberId(getAppointment().getPatient()
                        .getSubscriberId());
                doctorEvent.setType(EventTypeEnum.DOCTOR_PAYMENT);
                doctorEvent.setResponseNumber(patientEvent.getResponseNumber());
                doctorEvent.setAppointmentId(0);

                // Only when the return parameter was present is the return page replaced with the
                // visit summary of this appointment, before the save.
                if (isOverrideReturnPage) {
                    SharedContext.getInstance()
                            .updateReturnPage(VisitSummaryPage.buildHyperlink(getAppointment().getAppointmentId()));
                }

                saveEventAndUpdateEventsGroup(doctorEvent);
            }
        });
    }

    @Override
    public void saveEventAndUpdateEventsGroup(EventDto eventDto, Runnable onSuccess) {
        // Every two-argument save on this page goes through CreateEventCSAction and carries the
        // follow-up flag and the success callback.
        new CreateEventCSAction(eventDto, isFollowUp(), onSuccess, true).post();
    }

    private class CCPaymentSection extends PaymentSection {
        CCPaymentSection() {
            super(FileType.INVOICE_STATUS);
            // The method field is removed because ButtonAction always sets CREDIT_CARD, and the
            // invoice or referral number becomes mandatory.
            fields.removeField(paymentMethod);
            fields.findField(invoiceNumberEdit)
                    .updatePlaceholder(Fields.INVOICE_OR_REFERRAL_NUMBER)
                    .mandatory();
        }

        @Override
        protected GenericCombo<Ticketing, TaskStatusEnum> initStatus() {
            // Statuses come from the invoice status page lists; a follow-up also offers CANCELLED,
            // labelled as an invalid invoice.
            GenericCombo<Ticketing, TaskStatusEnum> comboBox =
                    new GenericCombo<>(InvoiceStatusPage.TEXTS, InvoiceStatusPage.INVOICE_STATUSES);
            if (isFollowUp()) {
                comboBox.add(Ticketing.INVOICE_IS_INVALID, TaskStatusEnum.CANCELLED);
            }
            return comboBox;
        }

        @Override
        public int update(int width) {
            // The base update runs first, and the values below overwrite what it set.
            super.update(width);
            // For a follow-up, the fields are copied from the parent event on every update; the
            // status is copied only while none is chosen, so a user choice survives.
            if (isFollowUp()) {
                EventDto parentEvent = getParentEvent();
                invoiceNumberEdit.setValue(parentEvent.getReferenceNumber());
                if (statusCombo.getSelectedValue() == null) {
                    statusCombo.setValue(TaskStatusEnum.get(parentEvent.getStatusId()));
                }
                amount.setDouble(parentEvent.getAmount());
                currencyCombo.setValue(parentEvent.getCurrency());
                oldCurrency = parentEvent.getCurrency();
                dateExpiration.setValue(parentEvent.getDueTimestamp()
                        .toLocalDate());
            } else {
                AppointmentGetDto appointment = getAppointment();
                int appointmentId = appointment.getAppointmentId();
                int appointmentRevisionId = appointment.getAppointmentRevisionId();
                boolean isSameAppointment = previousAppointmentId == appointmentId
                        && previousAppointmentRevisionId == appointmentRevisionId;
                // A new revision of the same appointment also counts as a change, so revision 4
                // becoming 5 clears the card number.
                if (!isSameAppointment) {
                    previousAppointmentId = appointmentId;
                    previousAppointmentRevisionId = appointmentRevisionId;
                    cardNumber.setValue(null);
                    // The currency arrives asynchronously; oldCurrency is set along with the
                    // combo.
                    getDoctorInvoiceAmount(appointment.getAppointmentId(), eventDto -> {
                        oldCurrency = eventDto.getCurrency();
                        currencyCombo.setValue(eventDto.getCurrency());
                    });
                }
            }

            // The payment fields are shown only while the selected status is not a cancel status.
            setVisibleFields(isNotCancelStatus());
            return fields.update();
        }

        @Override
        protected void setVisibleFields(boolean isVisible) {
            invoiceNumberEdit.setAlpha(isVisible);
            amount.setAlpha(isVisible);
            currencyCombo.setAlpha(isVisible);
            dateExpiration.setAlpha(isVisible);
            cardNumber.setAlpha(isVisible);

            // The note generator group is hidden whatever the status.
            generateNoteGroup.setAlpha(false);
        }
    }
}
