/*
 * Builds a page for recording a patient charge against an appointment, against a follow-up's
 * parent event, or with no appointment at all. `initialize` assembles status, doctor, charge-entry
 * and button sections. The entry section fills its combos once per appointment and fetches the
 * suggested amount from the server. It converts the amount whenever the currency changes. The
 * button action validates those fields and turns them into a CHARGE_PATIENT event saved through
 * `saveEventAndUpdateEventsGroup`, while `clean` resets the section so another appointment starts
 * from empty inputs.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CalculatePaymentsRequestDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.PaymentDetailsDto;
import com.belverex.api.RestController;
import com.belverex.components.EntryFields;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.currency.CurrencyProvider;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.Claims;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public class PatientChargePage extends AbstractAppointmentPage {

    /**
     * Sentinel entry in the credit card combo for payment made outside the system. The card
     * validator accepts it alongside positive event ids, and `ButtonAction` maps it to
     * PAID_EXTERNALLY instead of a parent event id.
     */
    public static final int PAID_EXTERNALLY_ID = -1001;
    public static final String PREFIX_PATIENT_CHARGE = "patient-charge";

    private RefundSection refundSection;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.PATIENT_CHARGE, false)
                .menu()
                .setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        // Kept in a field as well as in `sections`, because `clean` and `ButtonAction` reach its
        // inputs directly.
        refundSection = new RefundSection();
        sections.add(new StatusSection());
        sections.add(createDoctorSection());
        sections.add(refundSection);
        sections.add(new BasePage.ButtonSection(FinanceLanguage.CHARGE, Ticketing.CONFIRM_CHARGE, new ButtonAction()));
        setSelectedAppointmentIds(new ArrayList<>());
    }

    @Override
    void clean() {
        // Emptying the currency combo drops entries from a previous appointment, so the next `add`
        // or `setTextsAndValues` does not stack on top of them. Clearing `isCombosSet` makes the
        // next `update` refill presets, cards and currency.
        refundSection.currency.removeAll();
        refundSection.isCombosSet = false;
        refundSection.fields.reset();
        refundSection.attachments.setupDto(null);
    }

    /**
     * Asks the server for the patient-charge amount of one appointment and hands the first
     * PATIENT_CHARGE entry of the response to the consumer. It expects that list to be present and
     * non-empty.
     */
    private void findChargeAmount(int appointmentId, Consumer<PaymentDetailsDto> paymentDetailsDto) {
        RestController.calculatePaymentsAmount(new CalculatePaymentsRequestDto(Collections.singletonList(appointmentId),
                Collections.singletonList(AppointmentAdjustmentTypeEnum.PATIENT_CHARGE)), response -> paymentDetailsDto
                .accept(response.get(AppointmentAdjustmentTypeEnum.PATIENT_CHARGE).get(0)));
    }

    /**
     * Holds the charge inputs. `oldCurrency` records the currency the amount is currently
     * expressed in, so a currency change converts from it. `lastAppointmentId` detects a switch to
     * another appointment.
     */
    private class RefundSection extends PersistentSection {
        private final List<Currency> currencies = Currency.getSortedAndPrioritizedCurrencyList();
        private final Combo creditCard = new Combo();
        private final DoubleEditField amount = new DoubleEditField();
        private final GenericComboField<Currency, Currency> currency = new GenericComboField<>();
        private final Memo internalNotes = new Memo();
        private final Combo patientNotesPreset = new Combo();
        private final Memo patientNotes = new Memo();
        private final PhotosEditor attachments = new PhotosEditor(40, 10, FileType.INVOICE_CHARGE_INSURANCE);
        private final EntryFields fields = new EntryFields(PatientChargePage.this);
        private boolean isCombosSet;
        private Currency oldCurrency;
        private int lastAppointmentId;

        protected RefundSection() {
            super(PatientChargePage.this.scroll);
            // Only a positive card event id or the paid-externally sentinel pass. The -1 "no card
            // on file" placeholder fails, which forces a real choice.
            fields.addField(Fields.CREDIT_CARD, creditCard).mandatory()
                    .validate(() -> creditCard.getValue() > 0 || creditCard.getValue() == PAID_EXTERNALLY_ID);
            // Conversion uses the parent event's timestamp for follow-ups, the appointment's
            // scheduled time for an appointment, and the current time for a charge without one. The
            // field refresh happens inside the callback, after the converted amount is set.
            fields.addField(Fields.CURRENCY, currency).mandatory()
                    .onChange(() -> CurrencyProvider.convertAmountOnDate(amount.getDouble(), oldCurrency,
                            currency.getSelectedValue(), isFollowUp() ? getParentEvent().getTimestamp() : getAppointment() != null
                                    ? getAppointment().getScheduledTimestamp() : XVL.device.getCurrentDateTime(0),
                            amount -> {
                                this.amount.setDouble(amount);
                                // With 100 entered in USD and EUR then chosen, the conversion runs
                                // from USD. `oldCurrency` then becomes EUR, so the next change
                                // converts from EUR.
                                this.oldCurrency = currency.getSelectedValue();
                                fields.update();
                            }));
            fields.addField(Fields.AMOUNT, amount)
                    .mandatory()
                    .validate(() -> amount.getDouble() >= 0);
            fields.addField(Fields.NOTES_INTERNAL, internalNotes);
            fields.addField(Fields.TICKETING_PRESET, patientNotesPreset)
                    .onChange(() -> RestController.translatedString(patientNotesPreset.getValue(), value -> patientNotes.setValue(value.getText())));
            fields.addField(Fields.NOTES_PATIENT, patientNotes);
            fields.addCustom(Claims.ATTACH_DOCUMENT, attachments);
            this.fields.setParent(this);
        }

        @Override
        public int update(int width) {
            // Until both holders are loaded, the section only refreshes its fields.
            if (PatientChargePage.this.itemHolder != null && PatientChargePage.this.initialDataHolder != null) {
                // The fill runs once; later updates skip it until `clean` clears the flag.
                if (!isCombosSet) {
                    AppointmentGetDto appointment = getAppointment();
                    if (appointment == null) {
                        // Without an appointment this is either a follow-up or a standalone
                        // charge.
                        prefillRefundSection();
                        if (isFollowUp()) {
                            EventDto event = getParentEvent();
                            amount.setDouble(event.getAmount());
                            internalNotes.setValue(event.getInternalNote());
                            patientNotes.setValue(event.getPublicNote());
                            Currency eventCurrency = event.getCurrency();
                            // A follow-up offers only the parent event's currency and copies its
                            // amount and notes.
                            currency.add(eventCurrency, eventCurrency);
                            currency.setValue(eventCurrency);
                        } else {
                            // A standalone charge offers the full sorted list and defaults to USD.
                            currency.setTextsAndValues(currencies, currencies);
                            currency.setValue(Currency.USD);
                        }
                    } else {
                        // On the first appointment or a switch to another one, `clean` wipes the
                        // inputs. `prefillRefundSection` sets `isCombosSet` again right after, so
                        // the fill is not repeated.
                        if (lastAppointmentId == 0 || (lastAppointmentId != appointment.getAppointmentId())) {
                            lastAppointmentId = appointment.getAppointmentId();
                            clean();
                        }
                        prefillRefundSection();
                        findChargeAmount(appointment.getAppointmentId(), paymentDetailsDto -> {
                            Optional<EventDto> patientCharge = PatientChargePage.this.itemHolder.getActivePreCaptureEvent(appointment.getAppointmentId());
                            // An active pre-capture event fixes the currency to its own, and the
                            // server amount is converted into it. Otherwise the full list is
                            // offered and the server's currency and amount are used as they are.
                            if (patientCharge.isPresent()) {
                                Currency newCurrency = patientCharge.get().getCurrency();
                                currency.add(newCurrency, newCurrency);
                                currency.setValue(newCurrency);
                                amount.setDouble(CurrencyProvider.convertAmount(paymentDetailsDto.getAmount(), paymentDetailsDto.getCurrency(), newCurrency, appointment));
                            } else {
                                currency.setTextsAndValues(currencies, currencies);
                                currency.setValue(paymentDetailsDto.getCurrency());
                                amount.setDouble(paymentDetailsDto.getAmount());
                            }
                            // Set inside the callback because the currency is only chosen there.
                            // Later `onChange` conversions start from it.
                            oldCurrency = currency.getSelectedValue();
                        });
                    }
                }
            }
            // Runs on every update, so `oldCurrency` follows the combo's selection even when no
            // conversion happened.
            oldCurrency = currency.getSelectedValue();
            return fields.update();
        }

        private void prefillRefundSection() {
            // Set before filling so repeated updates do not refill the combos.
            isCombosSet = true;
            patientNotesPreset.clear();
            for (EnumDto preset : initialDataHolder.getPresetByType(PresetEnum.PATIENT_REFUND)) {
                patientNotesPreset.add(preset.getValue(), preset.getTranslationId());
            }
            creditCard.clear();
            List<EventDto> activeCharges = itemHolder.getValidCreditCards();
            if (activeCharges.isEmpty()) {
                // Shown only when no valid card exists. Its -1 value matches the default selected
                // below.
                creditCard.add(Ticketing.NO_CREDIT_CARD_ON_FILE, -1);
            }
            // The card with the highest event id becomes the default: with cards 12 and 30, 30 is
            // selected. With no cards, -1 selects the placeholder.
            int defaultCardEventId = -1;
            for (EventDto eventDto : activeCharges) {
                creditCard.add(
                        XVL.formatter.format("{0} - {1}",
                                eventDto.getTimestamp(),
                                StringUtils.getFirstLine(eventDto.getInternalNote())),
                        eventDto.getEventId());
                if (defaultCardEventId < eventDto.getEventId()) {
                    defaultCardEventId = eventDto.getEventId();
                }
            }
            // The paid-externally option is added last, after any cards.
            creditCard.add(XVL.formatter.format(PaymentMethod.PAID_EXTERNALLY), PAID_EXTERNALLY_ID);
            creditCard.setValue(defaultCardEventId);
        }

    }

    protected class ButtonAction implements Runnable {
        @Override
        public void run() {
            // Nothing is built or saved unless every field validates.
            if (refundSection.fields.validate()) {
                AppointmentGetDto appointmentDto = getAppointment();
                EventDto eventDto = new EventDto();
                // A follow-up takes appointment and case from its parent event. An appointment
                // charge takes them from the appointment, and a charge without one gets its fields
                // from `setEventFieldsRequiredForNoAppCharge`.
                if (isFollowUp()) {
                    EventDto parentEvent = getParentEvent();
                    eventDto.setAppointmentId(parentEvent.getAppointmentId());
                    eventDto.setCaseId(parentEvent.getCaseId());
                } else {
                    if (appointmentDto == null) {
                        setEventFieldsRequiredForNoAppCharge(eventDto);
                    } else {
                        eventDto.setAppointmentId(appointmentDto.getAppointmentId());
                        eventDto.setCaseId(appointmentDto.getCaseId());
                    }
                }
                eventDto.setType(EventTypeEnum.CHARGE_PATIENT);
                eventDto.setAmount(refundSection.amount.getDouble());
                eventDto.setCurrency(refundSection.currency.getSelectedValue());
                eventDto.setInternalNote(refundSection.internalNotes.getValue());
                eventDto.setPublicNote(refundSection.patientNotes.getValue());
                eventDto.setPhotos(refundSection.attachments.getPhotos());
                // Exactly one of payment method or parent card event is set, depending on whether
                // the sentinel was chosen.
                if (refundSection.creditCard.getValue() == PAID_EXTERNALLY_ID) {
                    eventDto.setPaymentMethod(PaymentMethod.PAID_EXTERNALLY);
                } else {
                    eventDto.setParentEventId(refundSection.creditCard.getValue());
                }
                saveEventAndUpdateEventsGroup(eventDto);
            } else {
                // The focus moves to the first invalid field only after the error display
                // completes.
                refundSection.fields.showError().then(refundSection.fields::focusOnInvalid);
            }
        }
    }
}
