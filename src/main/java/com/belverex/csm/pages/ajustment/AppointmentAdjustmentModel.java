/*
 * Loads and saves appointment adjustments through RestController calls. A loaded adjustment is
 * posted as an AppointmentAdjustmentDtoProviderAction. Saving runs in a fixed order: the
 * adjustment is saved, then the event is created, and only then are the success state, the CS
 * update and the grid refresh posted and the adjustment reloaded. A price-limit error asks the
 * user whether to retry without the limit check; every other error goes to the callback's default
 * handling.
 */
package com.belverex.csm.pages.ajustment;

import com.belverex.api.AppointmentAdjustmentDto;
import com.belverex.api.EventDto;
import com.belverex.api.RestController;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.common.actions.UpdateCSAction;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.financeview.bloc.states.SaveEventState;
import com.belverex.csm.pages.ajustment.actions.AppointmentAdjustmentDtoProviderAction;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.CommonInfo;

import java.util.Collections;
import java.util.Map;

public class AppointmentAdjustmentModel {
    public void loadAdjustmentModel(int appointmentId, AppointmentAdjustmentTypeEnum adjustmentType) {
        // The result comes back through a posted action instead of a return value, so listeners of
        // that action receive the adjustment.
        RestController.getAppointmentAdjustmentByAppointmentAndType(appointmentId, adjustmentType,
                result -> new AppointmentAdjustmentDtoProviderAction(result).post());
    }

    public void saveNewAppointmentAdjustment(int appointmentId, AppointmentAdjustmentDto adjustmentDto, EventDto eventDto) {
        RestController.saveAppointmentAdjustments(appointmentId, Collections.singletonList(adjustmentDto), new RestController.Callback<Void>() {
            @Override
            public void result(Void result) {
                // The event is created only after the adjustment save succeeds. The success state
                // carries the local eventDto, not anything returned by createEvent.
                RestController.createEvent(eventDto, callback -> {
                    new SaveEventState.Success(Collections.singletonList(eventDto)).post();
                    new UpdateCSAction().post();
                    FinanceActions.UPDATE_GRID_DATA.post();
                    // Reloading with the saved adjustment's type refreshes the view with the
                    // stored data.
                    loadAdjustmentModel(appointmentId, adjustmentDto.getAdjustmentTypeEnum());
                });
            }

            @Override
            public void error(com.belverex.language.Error error, String description, Map<String, Object> result) {
                if (error == com.belverex.language.Error.PRICE_LIMIT_EXCEEDED) {
                    Dialog.create(description).confirmation(() -> {
                        // The same adjustmentDto object is changed, so the retry, and any later
                        // save of this object, skips the price-limit check.
                        adjustmentDto.setCheckPriceLimit(false);
                        saveNewAppointmentAdjustment(appointmentId, adjustmentDto, eventDto);
                    }).auxButton(CommonInfo.NO, () -> {});
                    return;
                }

                // Errors other than PRICE_LIMIT_EXCEEDED go to the default error method of
                // RestController.Callback.
                RestController.Callback.super.error(error, description, result);
            }
        });
    }
}
