/*
 * Drives the credit-card update page. It keeps the appointment id and the keep-card flag in the
 * shared state. Both actions first ask for confirmation. Updating validates the entered card, then
 * saves it through ToolsForWizard and runs a follow-up that may reschedule the appointment.
 * Requesting a card from the patient sends an expired-card event, whose success notification leads
 * to onUpdate, which leaves and clears the page.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.common.actions.CSActions;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.financeview.FinanceState;
import com.belverex.csm.financeview.bloc.actions.FinanceFilterAction;
import com.belverex.data.User;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.wizard.ToolsForWizard;
import com.zenrarex.xvl.BaseCreditCard;
import com.zenrarex.xvl.XVL;

public class UpdateCreditCardCsPresenter implements BaseMvp.Presenter<UpdateCreditCardCsView> {

    private UpdateCreditCardCsView view;

    private final UpdateCreditCardCsContextProvider contextProvider;
    private final UpdateCreditCardCsState state;
    private final UpdateCreditCardCsModel model;

    public UpdateCreditCardCsPresenter(UpdateCreditCardCsContextProvider contextProvider, UpdateCreditCardCsState state, UpdateCreditCardCsModel model) {
        this.contextProvider = contextProvider;
        this.state = state;
        this.model = model;
    }

    /**
     * The id is stored before the view refreshes, so later card actions look up this appointment.
     */
    public void repaintView(int appointmentId){
        state.setAppointmentId(appointmentId);
        view.updateFields();
    }

    /**
     * Resetting the keep-card flag here keeps the next visit from inheriting the last choice. This
     * runs on open and after every successful update.
     */
    public void clearView(){
        state.setShouldPreserveCard(false);
        view.clear();
    }

    public void onPreserveCardClick(boolean checked) {
        state.setShouldPreserveCard(checked);
    }

    public void onUpdateButtonClick() {
        Dialog.create(Ticketing.CONFIRMATION_CREDIT_CARD).confirmation(this::updateButtonAction);
    }

    public void onRequestCreditCardClick() {
        Dialog.create(Ticketing.CONFIRMATION_ASK_PATIENT_CARD).confirmation(this::requestCreditCard);
    }

    /**
     * The card is validated first. The returned token is not used directly; on success,
     * ToolsForWizard handles the card with the keep-card flag and the follow-up action. On
     * failure, an error dialog shows the message instead.
     */
    private void updateButtonAction() {
        view.getCreditCard().validateCard(new BaseCreditCard.CardCallback() {
            @Override
            public void onRegister(String token) {
                ToolsForWizard.validateNewCreditCard(state.isShouldPreserveCard(), view.getCreditCard(), afterActionHandler(), null);
            }

            @Override
            public void onError(String errorMessage) {
                Dialog.create(Wizard.CREDIT_CARD_ERROR, errorMessage);
            }
        });
    }

    private void requestCreditCard() {
        // The event names the page's appointment, its case and its patient.
        AppointmentGetDto appointment = ToolsForAppointment.getAppointment(state.getAppointmentId());
        // If the lookup finds no appointment, no event is sent and the page stays open.
        if(appointment == null) {
            return;
        }
        EventDto eventDto = new EventDto();
        eventDto.setType(EventTypeEnum.CREDIT_CARD_WAS_EXPIRED);
        eventDto.setAppointmentId(appointment.getAppointmentId());
        eventDto.setCaseId(appointment.getCaseId());
        eventDto.setSubscriberId(appointment.getPatient().getSubscriberId());
        model.createExpireCreditCardEvent(eventDto);
    }

    /**
     * The appointment is looked up when the card is registered, not when the page opens. For
     * ALTERNATIVE_OFFERED or CS_OFFER, the follow-up first saves the status APPOINTMENT_SCHEDULED,
     * and its callback schedules the default action with a delay of 10000. Any other status, or no
     * appointment, runs the default action directly.
     */
    private Runnable afterActionHandler() {
        AppointmentGetDto appointment = ToolsForAppointment.getAppointment(state.getAppointmentId());
        if(appointment != null && (appointment.getStatus() == Status.ALTERNATIVE_OFFERED || appointment.getStatus() == Status.CS_OFFER)) {
            return () -> ToolsForAppointment.changeAppointmentStatusAndSave(appointment, Status.APPOINTMENT_SCHEDULED,
                new AppointmentCallback(
                    contextProvider.getPage(),
                    () -> XVL.device.schedule(10000, defaultAfterAction())));
        }
        return defaultAfterAction();
    }

    /**
     * The order is: refresh the user token, leave and clear the page, re-post the finance filter
     * with its current value, then request fresh finance data.
     */
    private Runnable defaultAfterAction() {
        return () -> {
            User.refreshToken();
            onUpdate();
            new FinanceFilterAction(FinanceState.getInstance().getCurrentFilter()).post();
            CSActions.UPDATE_DATA_FOR_FINANCE.post();
        };
    }

    /**
     * Also registered as the handler for CREATE_EXPIRE_EVENT_SUCCESS. It goes back first, then
     * clears the form, then posts UpdateCSAction.
     */
    private void onUpdate() {
        contextProvider.getPage().back();
        clearView();
        new UpdateCSAction().post();
    }

    @Override
    public void onLoadModule() {
        registerActionHandler(UpdateCreditCardActions.CREATE_EXPIRE_EVENT_SUCCESS, this::onUpdate);
    }

    @Override
    public void setView(UpdateCreditCardCsView view) {
        // repaintView and clearView call the view, so setView must run before them.
        this.view = VisualComponent.initialize(view);
    }
}
