/*
 * Handles the credit-card doctor-payment form: view setters copy form input into CCPaymentState,
 * and loadData fetches the appointment. loadData resets card and currency data when the
 * appointment or its revision changes, and clears everything when the logged-in subscriber differs
 * from the one seen on the previous load. createPaymentEvent turns the state into a DOCTOR_PAYMENT
 * event and saves it, and the success callback refreshes event, CS and finance data, clears view
 * and state and navigates to the details page. setView must be called before loadData.
 */
package com.belverex.csm.pages.ccpayment;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.csm.common.actions.CreateEventCSAction;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.bloc.actions.EventActions;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.pages.ccpayment.model.CCPaymentModel;
import com.belverex.csm.pages.ccpayment.view.CCPaymentView;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.language.Currency;
import com.belverex.language.PaymentMethod;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class CCPaymentPresenter implements BaseMvp.Presenter<CCPaymentView> {
    private CCPaymentView view;

    private final CCPaymentState state;
    private final CCPaymentModel model;
    private final PageRouter router;

    /**
     * Holds the subscriber id seen on the last loadData. It is null until the first load, so the
     * first load never triggers the subscriber-change reset.
     */
    private Integer activeSubscriberId;

    public CCPaymentPresenter(CCPaymentState state, PageRouter router, CCPaymentModel model) {
        this.router = router;
        this.state = state;
        this.model = model;
    }

    public void saveEventAndUpdateEventsGroup(EventDto event, Runnable onSuccess) {
        new CreateEventCSAction(event, false, onSuccess, true).post();
    }

    @Override
    public void setView(CCPaymentView uiView) {
        view = uiView;
    }

    /**
     * On success, the event, CS and finance views are told to refresh, and a patient reimbursement
     * also refreshes the user token. View and state are then cleared before routing to details.
     * The appointment id is read from the event, so clearing state first does not lose it.
     */
    public void saveEventAndUpdateEventsGroup(EventDto event) {
        saveEventAndUpdateEventsGroup(event, () -> {
            EventActions.CLEAR_EVENTS.post();
            new UpdateCSAction().post();
            FinanceActions.UPDATE_GRID_DATA.post();
            if (event.getType() == EventTypeEnum.REIMBURSEMENT_PATIENT) {
                User.refreshToken();
            }
            view.clean();
            state.clean();
            router.doHyperlink(
                    HyperlinkBuilder.builder()
                            .setPrefix("details")
                            .addParam("id", event.getAppointmentId())
                            .build());
        });
    }

    public void loadData(int appointmentId) {
        int currentSubscriberId = UserDetails.subscriberId();
        // A load under subscriber 12 after a load under 10 clears view and state; a first load, or
        // a load under the same subscriber, keeps them.
        if (activeSubscriberId != null && currentSubscriberId != activeSubscriberId) {
            view.clean();
            state.clean();
        }
        activeSubscriberId = currentSubscriberId;

        state.setAppointment(ToolsForAppointment.getAppointment(appointmentId));
        int appointmentRevisionId = state.getAppointment().getAppointmentRevisionId();
        // Card number and currency are reset only when the id or revision differs from the
        // previous load, so reopening the same unchanged appointment keeps the entered card
        // digits. The currency arrives asynchronously from the doctor invoice, and initFields runs
        // again once it is set.
        if (state.getPreviousAppointmentId() != appointmentId || state.getPreviousAppointmentRevisionId() != appointmentRevisionId) {
            state.setPreviousAppointmentId(appointmentId);
            state.setPreviousAppointmentRevisionId(appointmentRevisionId);
            state.setLastCardNumbers(null);
            view.setCardNumber(null);
            model.getDoctorInvoiceAmount(appointmentId, aptDoctorInvoice -> {
                state.setCurrency(aptDoctorInvoice.getCurrency());
                view.initFields();
            });
        }

        // The expiry date is reset to the device's current date on every load, replacing any
        // earlier choice.
        state.setExpiryDate(XVL.device.getCurrentDate(0));
        view.setExpiryDate(state.getExpiryDate());
        view.fieldsUpdate();
        view.initFields();
    }

    public void createPaymentEvent() {
        EventDto eventDto = new EventDto();
        eventDto.setAmount(state.getAmount());
        eventDto.setCurrency(state.getCurrency());
        // The due timestamp combines the chosen expiry date with the device's current time of day.
        eventDto.setDueTimestamp(LocalDateTime.of(state.getExpiryDate(), XVL.device.getCurrentTime()));
        eventDto.setProfileId(state.getAppointment().getProfileId());
        eventDto.setStatusId(state.getStatus().getId());

        // Patient notes are stored as the event's internal note.
        eventDto.setInternalNote(state.getPatientNotes());
        eventDto.setPhotos(state.getPhotos());

        eventDto.setAppointmentId(state.getAppointment().getAppointmentId());
        // The invoice number must be set before this call, since it is trimmed without a null
        // check.
        eventDto.setReferenceNumber(state.getInvoiceNumber().trim());

        eventDto.setPaymentMethod(PaymentMethod.CREDIT_CARD);
        eventDto.setResponseNumber(state.getLastCardNumbers());
        eventDto.setType(EventTypeEnum.DOCTOR_PAYMENT);
        // The subscriber id comes from the appointment's patient, not from the logged-in user
        // tracked in activeSubscriberId.
        eventDto.setSubscriberId(state.getAppointment().getPatient().getSubscriberId());

        saveEventAndUpdateEventsGroup(eventDto);
    }

    public void setCardNumber(String cardNumber) {
        state.setLastCardNumbers(cardNumber);
    }

    public String getInvoiceNumber() {
        return state.getInvoiceNumber();
    }

    public void setInvoiceNumber(String invoiceNumber) {
        state.setInvoiceNumber(invoiceNumber);
    }

    public TaskStatusEnum getStatus() {
        return state.getStatus();
    }

    public Currency getCurrency() {
        return state.getCurrency();
    }

    public Double getAmount() {
        return state.getAmount();
    }

    public void setStatus(TaskStatusEnum status) {
        state.setStatus(status);
    }

    public void setAmount(double amount) {
        state.setAmount(amount);
    }

    public void setExpiryDate(LocalDate expiryDate) {
        state.setExpiryDate(expiryDate);
    }

    public void setPatientNotes(String patientNotes) {
        state.setPatientNotes(patientNotes);
    }

    public void setPhotos(List<PhotoDto> photos) {
        state.setPhotos(photos);
    }

    /**
     * Converts the current amount from the old currency to the new one as of the appointment's
     * scheduled timestamp. Amount and currency are replaced together only inside the callback, so
     * until it runs the state keeps the old pair.
     */
    public void onCurrencyComboChange(Currency currency) {
        CurrencyProvider.convertAmountOnDate(state.getAmount(), state.getCurrency(), currency,
                state.getAppointment().getScheduledTimestamp(), amount -> {
                    state.setAmount(amount);
                    state.setCurrency(currency);
                    view.fieldsUpdate();
                });
    }

    public AppointmentGetDto getAppointment() {
        return state.getAppointment();
    }

    @Override
    public void onLoadModule() {

    }
}
