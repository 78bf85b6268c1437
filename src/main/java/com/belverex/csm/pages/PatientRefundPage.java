/*
 * Records a refund to a patient against one earlier patient charge. On its first update with data
 * available, the refund section fills the preset and reason combos and lists the refundable
 * charges, preselecting the newest one. Selecting a charge computes how much of it is still
 * unrefunded and prefills the amount with that value. The button action rejects amounts above that
 * remainder, validates the fields, then builds a refund event that points at the charge through
 * its parent event id and saves it. `clean` resets `isCombosSet`, so the combos are rebuilt on the
 * next update.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EnumDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.DoubleEditor;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.PresetEnum;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.Claims;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PatientRefundPage extends AbstractAppointmentPage {

    public static final String PREFIX_PATIENT_REFUND = "patient-refund";

    private RefundSection refundSection;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.REFUND_PATIENT, false).menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        refundSection = new RefundSection();

        sections.add(new AbstractAppointmentPage.StatusSection());
        sections.add(createDoctorSection());
        sections.add(refundSection);
        sections.add(new BasePage.ButtonSection(Ticketing.REFUND, Ticketing.CONFIRM_REFUND, new ButtonAction()));

        // Starts empty so the charge filter can query it before any appointments are selected.
        selectedAppointmentIds = new ArrayList<>();
    }

    @Override
    void clean() {
        // Lowering the flag makes the next update repopulate the presets, reasons and charge list.
        refundSection.isCombosSet = false;
        refundSection.fields.clear();
        refundSection.attachments.setupDto(null);
    }

    private class RefundSection extends PersistentSection {
        /**
         * Selecting the reason with this id makes the internal notes mandatory.
         */
        private static final int MISC_JUDGMENTAL_REASON_ENUM_ID = 1000060;

        /**
         * The charge currently chosen, set by `updateAmount`. The button action takes the refund
         * limit, currency and payment method from it.
         */
        private EventDto      charge;
        private boolean       isCombosSet;
        /**
         * Sum of the refunds already recorded against `charge`.
         */
        private double        refunded;

        private final Combo        chargeCombo = new Combo();
        private final Label        refundedAmount = new Label();
        private final DoubleEditor amount = new DoubleEditor();
        private final Combo        reason = new Combo();
        private final Memo         internalNotes = new Memo();
        private final Memo         patientNotes = new Memo();
        private final Combo        patientNotesPreset = new Combo();
        private final PhotosEditor attachments = new PhotosEditor(40, 10, FileType.INVOICE_CHARGE_INSURANCE);
        private final EntryFields  fields = new EntryFields(PatientRefundPage.this);

        protected RefundSection() {
            super(PatientRefundPage.this.scroll);

            // Requiring a value above zero rejects both an empty selection and the -1 placeholder
            // shown when nothing can be refunded.
            fields.addField(Fields.CHARGE_TO_BE_REFUNDED, chargeCombo).mandatory().validate(() -> chargeCombo.getValue() > 0).onChange(this::updateAmount);
            fields.addLabel(refundedAmount);
            fields.addField(Fields.AMOUNT, amount).mandatory().validate(() -> amount.getDouble() != null && amount.getDouble() > 0);
            fields.addGap();
            // Each change of reason recomputes whether the internal notes are mandatory, so
            // switching away from that reason makes them optional again.
            fields.addField(Fields.REASON, reason).mandatory().onChange(() -> fields.findField(internalNotes).mandatory(reason.getValue() == MISC_JUDGMENTAL_REASON_ENUM_ID));
            fields.addField(Fields.NOTES_INTERNAL, internalNotes);
            // Preset values are translation ids. The translated text arrives asynchronously and
            // replaces the patient notes.
            fields.addField(Fields.TICKETING_PRESET, patientNotesPreset).onChange(() -> RestController.translatedString(
                    patientNotesPreset.getValue(),
                    translationResponse -> patientNotes.setValue(translationResponse.getText())));
            fields.addField(Fields.NOTES_PATIENT, patientNotes);
            fields.addCustom(Claims.ATTACH_DOCUMENT, attachments);

            fields.setParent(this);
        }

        @Override
        public int update(int width) {
            // The combos are built only once both data holders exist, and only once per `clean`,
            // so later layout updates do not reset the user's choices.
            if (itemHolder != null && initialDataHolder != null && !isCombosSet) {
                List<EventDto> chargeEvents;
                if (getAppointment() == null) {
                    prefillRefundSection();
                    // Without an appointment, the subscriber comes from the selected case or
                    // ticket, depending on the active module.
                    int subscriberId = (SharedContext.getCurrentlyActiveModule() == ModuleType.CASES) ? CasesState.getInstance().getSelectedCase().getTicket().getSubscriberId() :
                            TicketingState.getInstance().getSelectedTicket().getSubscriberId();

                    // Charges without an appointment that already have a refund are not offered again
                    List<Integer> refundedChargeIds = itemHolder.getServerEventStream()
                            .filter(event -> event.getType() == EventTypeEnum.REFUND_PATIENT
                                    && event.getSubscriberId() == subscriberId
                                    && event.getAppointmentId() == 0)
                            .map(EventDto::getParentEventId)
                            .collect(Collectors.toList());
                    // Example: with appointment-less charges 11 and 12, and a refund whose parent
                    // is 11, only charge 12 is offered.
                    chargeEvents = itemHolder.getServerEventStream()
                            .filter(event -> event.getType() == EventTypeEnum.CHARGE_PATIENT
                                    && event.getSubscriberId() == subscriberId
                                    && event.getAppointmentId() == 0 && !refundedChargeIds.contains(event.getEventId()))
                            .collect(Collectors.toList());
                } else {
                    prefillRefundSection();
                    // With an appointment, the root charge events of the selected appointments are
                    // listed whether or not they have been partly refunded; `updateAmount`
                    // subtracts earlier refunds.
                    chargeEvents = itemHolder.getRootEventsList(event -> event.getType() == EventTypeEnum.CHARGE_PATIENT && selectedAppointmentIds.contains(event.getAppointmentId()));
                }

                if (chargeEvents.isEmpty()) {
                    // The placeholder has id -1. `maxChargeId` then stays -1 and selects it, and
                    // `updateAmount` clears the amount.
                    chargeCombo.add(Ticketing.NO_CHARGE_TO_REFUND, -1);
                }

                // Preselects the charge with the highest event id; for charges 5, 9 and 7, charge
                // 9 is chosen.
                int maxChargeId = -1;
                for (EventDto event : chargeEvents) {
                    chargeCombo.add(XVL.formatter.format("{0}; {1}",
                            event.getCurrency().format(event.getAmount()), event.getTimestamp()), event.getEventId());

                    if (maxChargeId < event.getEventId()) {
                        maxChargeId = event.getEventId();
                    }
                }

                chargeCombo.setValue(maxChargeId);
                // Called directly, so the amount and refunded label match the preselected charge.
                updateAmount();
            }
            return fields.update();
        }

        private void prefillRefundSection(){
            // The flag is set here, which is why both branches of `update` call this method before
            // building the charge list.
            isCombosSet = true;
            patientNotesPreset.clear();
            for (EnumDto preset : initialDataHolder.getPresetByType(PresetEnum.PATIENT_REFUND)) {
                patientNotesPreset.add(preset.getValue(), preset.getTranslationId().intValue());
            }

            reason.clear();
            for (EnumDto preset : initialDataHolder.getPresetByType(PresetEnum.PATIENT_REFUND_REASONS)) {
                reason.add(preset.getValue(), preset.getId().intValue());
            }

            // The charge combo is emptied so that a rebuild after `clean` does not duplicate
            // entries.
            chargeCombo.clear();
        }

        private void updateAmount() {
            // Both the placeholder and an empty selection clear the amount and the refunded label.
            if (chargeCombo.getValue() <= 0) {
                amount.setDouble(null);
                refundedAmount.setText((String) null);
                return;
            }

            refunded = 0;
            charge = itemHolder.getFirstEventByPredicate(event -> event.getEventId() == chargeCombo.getValue());

            // The charge amount is reduced to its two-decimal form, so the remainder and the limit
            // check work on the value as displayed.
            charge.setAmount(XVL.formatter.parseDouble(XVL.formatter.fromDouble(charge.getAmount(), 2)));

            for (EventDto refundEvent : itemHolder.getRootEventsList(event -> event.getType() == EventTypeEnum.REFUND_PATIENT
                    && event.getParentEventId() == charge.getEventId())) {
                // Example: a charge of 100 with refunds of 30 and 20 gives `refunded` 50 and a
                // prefilled amount of 50.
                refunded += refundEvent.getAmount();
            }

            // The already-refunded line is shown only when some refund exists.
            refundedAmount.setText(Ticketing.ALREADY_REFUNDED_AMOUNT, charge.getCurrency().format(refunded))
                    .setAlpha(refunded != 0);
            amount.setDouble(charge.getAmount() - refunded);

            XVL.screen.update();
        }
    }

    protected class ButtonAction implements Runnable {
        @Override
        public void run() {
            // This check runs before field validation. Continuing the example, entering 60 against
            // a remainder of 50 opens the warning dialog and nothing is saved.
            if (refundSection.amount.getDouble() != null && refundSection.charge != null
                    && refundSection.amount.getDouble() > 0 && refundSection.amount.getDouble() > (refundSection.charge.getAmount() - refundSection.refunded)) {
                Dialog.create(Wizard.REFUND_HIGHER_THAN_CHARGE);
            } else if (refundSection.fields.validate()) {
                AppointmentGetDto appointment = getAppointment();
                EventDto event = new EventDto();
                // The appointment and case come from the parent event for a follow-up, from a
                // helper when there is no appointment, and otherwise from the appointment.
                if (isFollowUp()) {
                    EventDto parentEvent = getParentEvent();
                    event.setAppointmentId(parentEvent.getAppointmentId());
                    event.setCaseId(parentEvent.getCaseId());
                } else if (appointment == null) {
                    setEventFieldsRequiredForNoAppCharge(event);
                } else {
                    event.setAppointmentId(appointment.getAppointmentId());
                    event.setCaseId(appointment.getCaseId());
                }
                event.setType(EventTypeEnum.REFUND_PATIENT);
                event.setParentEventId(refundSection.chargeCombo.getValue());
                event.setAmount(refundSection.amount.getDouble());
                event.setCurrency(refundSection.charge.getCurrency());
                // The status id carries the selected reason id.
                event.setStatusId(refundSection.reason.getValue());
                event.setInternalNote(refundSection.internalNotes.getValue());
                event.setPublicNote(refundSection.patientNotes.getValue());
                event.setPhotos(refundSection.attachments.getPhotos());
                // Currency and payment method are copied from the charge, so the refund is
                // recorded the same way the charge was paid.
                event.setPaymentMethod(refundSection.charge.getPaymentMethod());
                saveEventAndUpdateEventsGroup(event);
            } else {
                refundSection.fields.showError()
                        .then(refundSection.fields::focusOnInvalid);
            }
        }
    }
}
