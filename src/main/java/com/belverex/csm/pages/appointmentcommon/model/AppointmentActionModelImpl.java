/*
 * Runs each backend request through RestController callbacks and turns the responses into
 * notifications, so presenters learn of results from those notifications rather than from return
 * values. Creating or updating appointments ends with an AppointmentStatusUpdateAction, and
 * loading ends with a SuccessfulGetAppointmentAction once exchange rates are cached. Translating a
 * preset ends with a PresetTranslatedAction.
 */
package com.belverex.csm.pages.appointmentcommon.model;

import com.belverex.api.AppointmentPostDto;
import com.belverex.api.RestController;
import com.belverex.api.TokenStatusDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.csm.pages.appointmentcancel.action.PresetTranslatedAction;
import com.belverex.csm.pages.appointmentcommon.actions.AppointmentStatusUpdateAction;
import com.belverex.csm.pages.appointmentcommon.actions.SuccessfulGetAppointmentAction;
import com.belverex.currency.CurrencyCache;
import com.belverex.data.User;

import java.util.List;
import java.util.Map;

public class AppointmentActionModelImpl implements AppointmentActionModel {

    @Override
    public void createAppointment(AppointmentPostDto postDto) {
        RestController.saveAppointment(postDto, new RestController.Callback<TokenStatusDto>() {
            @Override
            public void result(TokenStatusDto dto) {
                // User details are updated from the returned token status before the status
                // notification goes out.
                User.setDetails(dto);
                new AppointmentStatusUpdateAction(postDto.getAppointmentId()).post();
            }

            @Override
            public void error(com.belverex.language.Error error, String message, Map<String, Object> params) {
                // A failure only shows the server message in a dialog; no notification is posted,
                // so presenters get no success event.
                Dialog.create(message);
            }
        });
    }

    @Override
    public void loadAppointments(List<Integer> appointmentIds) {
        RestController.findAppointmentsAndEventsByAppointmentIds(appointmentIds, dto -> {
            // Exchange rates are cached before the appointments are posted, so handlers of that
            // notification already see the new rates.
            CurrencyCache.updateExchangeRates(dto.getExchangeRates());
            new SuccessfulGetAppointmentAction(dto.getAppointments()).post();
        });
    }

    @Override
    public void translatePreset(int translationId) {
        RestController.translatedString(translationId, dto -> new PresetTranslatedAction(dto.getText()).post());
    }

    @Override
    public void updateAppointments(List<AppointmentPostDto> appointments) {
        // The two notification flags are read from SharedContext at call time. The list must not
        // be empty, because only the first entry's id is posted and appointments.get(0) would
        // throw inside the callback for an empty list.
        RestController.saveAppointments(appointments,
                SharedContext.getInstance().isNotificationsProvider(),
                SharedContext.getInstance().isNotificationsPatient(),
                v -> {
                    User.refreshToken();
                    new SaveEventState.Success().post();
                    new AppointmentStatusUpdateAction(appointments.get(0).getAppointmentId()).post();
                    FinanceActions.UPDATE_GRID_DATA.post();
                });
    }
}
