/*
 * Lets staff replace the credit card for one appointment, or instead create an expired-card event
 * for it. update stores the appointment id from the "id" argument, and both button actions read it
 * later. The card action validates the entered card before submitting it together with the
 * keep-details checkbox state. It also hands over a follow-up runnable that, for appointments in
 * an offer status, first moves them to scheduled. Both paths end by going back, unticking the
 * checkbox through clean and posting refresh actions.
 */
package com.belverex.csm.pages;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.actions.CSActions;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.FinanceState;
import com.belverex.csm.financeview.bloc.actions.FinanceFilterAction;
import com.belverex.data.User;
import com.belverex.doctor.PageSection;
import com.belverex.doctor.PersistentSection;
import com.belverex.doctor.SectionName;
import com.belverex.language.PaymentMethod;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.BaseCreditCard;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.CreditCard;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.Map;

public class UpdateCreditCardPage extends BasePage {

    public static final String UPDATE_CARD_PREFIX = "update-credit-card-cs";

    private UpdatePaymentSection updatePaymentSection;
    /**
     * Set on every update. It is 0 when the "id" argument is missing, and it is read only when an
     * action runs, so it reflects the most recent update.
     */
    private int appointmentId;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Ticketing.UPDATE_CREDIT_CARD, false).menu().setBackground(XVL.Colors.CS_INTERNAL_GREEN);
        updatePaymentSection = new UpdatePaymentSection();
        sections.add(updatePaymentSection);
        ButtonSection section = new ButtonSection(Ticketing.UPDATE_CREDIT_CARD, Ticketing.CONFIRMATION_CREDIT_CARD,
                new UpdateCardAction(), Ticketing.UPDATE_ASK_PATIENT_CARD, Ticketing.CONFIRMATION_ASK_PATIENT_CARD,
                new RequestCardAction());
        sections.add(section);
    }

    @Override
    public boolean update(Map<String, String> args) {
        // A missing id becomes 0, while a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        appointmentId = args.get("id") != null ?
                Integer.parseInt(args.get("id")) : 0;
        PageSection.updateHelper(sections, args, SectionName.DETAILS, 300);
        PageSection.resizeHelper(sections, scroll, 0, 300, 0);
        return super.update(args);
    }

    @Override
    void clean() {
        // Resets only the keep-details checkbox; whatever was typed into the card field is left in
        // place.
        updatePaymentSection.cardPreserve.setChecked(false);
    }

    private class UpdatePaymentSection extends PersistentSection {

        private final CreditCard creditCard;
        private final Check cardPreserve;
        private final EntryFields fields;

        UpdatePaymentSection() {
            super(UpdateCreditCardPage.this.scroll);
            creditCard = new CreditCard();
            cardPreserve = new Check();

            // The Check acts as a container: the 15-wide checkbox drawn at x 3 and the label at x
            // 25 are both parented to it, so the text sits just right of the box.
            Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(3, 2, 15, 15)
                    .setParent(cardPreserve);
            new Label().setText(Wizard.KEEP_CARD_DETAILS)
                    .setFont(AppointmentFonts.STANDARD_LABEL)
                    .setFrame(25, 0, 0, 0).setParent(cardPreserve);

            fields = new EntryFields(UpdateCreditCardPage.this);
            fields.addField(PaymentMethod.CREDIT_CARD, creditCard);
            // Added with a null title; the visible text comes from the label placed inside the
            // Check.
            fields.addField(null, cardPreserve);
            fields.update();
            fields.setParent(this);
        }

        @Override
        public int update(int width) {
            return fields.update();
        }
    }

    private class UpdateCardAction implements Runnable {
        @Override
        public void run() {
            // Submission happens only from onRegister, after the card validates. onError shows a
            // dialog and stops, and the sessionId argument is not used.
            updatePaymentSection.creditCard.validateCard(new BaseCreditCard.CardCallback() {
                @Override
                public void onRegister(String sessionId) {
                    ToolsForWizard.validateNewCreditCard(updatePaymentSection.cardPreserve.isChecked(),
                            updatePaymentSection.creditCard, afterActionHandler(),
                            null);
                }

                @Override
                public void onError(String msg) {
                    Dialog.create(Wizard.CREDIT_CARD_ERROR, msg);
                }
            });
        }

        private Runnable afterActionHandler() {
            // The appointment is looked up when the click happens; a null result or any status
            // other than the two offer states falls through to the default follow-up.
            AppointmentGetDto appointment = ToolsForAppointment.getAppointment(appointmentId);
            if (appointment != null && (appointment.getStatus() == Status.ALTERNATIVE_OFFERED || appointment.getStatus() == Status.CS_OFFER)) {
                // When run, the follow-up saves the appointment as APPOINTMENT_SCHEDULED. Once the
                // save callback fires, it schedules the default follow-up with a delay of 10000.
                return () -> ToolsForAppointment.changeAppointmentStatusAndSave(appointment, Status.APPOINTMENT_SCHEDULED,
                            new AppointmentCallback(UpdateCreditCardPage.this,
                            () -> XVL.device.schedule(10000, defaultAfterAction())));
            }
            return defaultAfterAction();
        }

        private Runnable defaultAfterAction() {
            return () -> {
                User.refreshToken();
                // back runs before clean, so the checkbox is reset after leaving the page and is
                // unticked on the next visit.
                back();
                clean();
                new UpdateCSAction().post();
                // Re-posts the finance filter that is currently applied, so the finance view
                // reloads with the same filter.
                new FinanceFilterAction(FinanceState.getInstance().getCurrentFilter()).post();
                CSActions.UPDATE_DATA_FOR_FINANCE.post();
            };
        }
    }

    private class RequestCardAction implements Runnable {

        @Override
        public void run() {
            // Only the event type and the page's appointment id are set on this event.
            EventDto eventDto = new EventDto();
            eventDto.setType(EventTypeEnum.CREDIT_CARD_WAS_EXPIRED);
            eventDto.setAppointmentId(appointmentId);
            // Only result is overridden here. Unlike the card path, this path posts only
            // UpdateCSAction and no finance refreshes.
            RestController.createEvent(eventDto, new RestController.Callback<Void>() {
                @Override
                public void result(Void nothing) {
                    back();
                    clean();
                    new UpdateCSAction().post();
                }
            });
        }
    }

}
