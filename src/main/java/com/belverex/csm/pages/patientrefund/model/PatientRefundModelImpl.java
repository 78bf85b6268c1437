/*
 * Fetches data for the patient refund page through static RestController calls; neither method
 * returns a result, since the event lookup posts a notification and the translation hands its text
 * to a callback.
 */
package com.belverex.csm.pages.patientrefund.model;

import com.belverex.api.EventDto;
import com.belverex.api.FindEventRequestDto;
import com.belverex.api.RestController;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.pages.patientrefund.actions.FindEventsByAppointmentIdsAndTypeIdsAction;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class PatientRefundModelImpl implements PatientRefundModel {

    @Override
    public void findEventsByAppointmentIdsAndTypeIds(List<Integer> appointmentIds,
        List<EventTypeEnum> typeIds) {
        FindEventRequestDto findEventRequestDto = new FindEventRequestDto(appointmentIds, typeIds);
        RestController.findEventsByAppointmentIdsAndTypeIds(findEventRequestDto,
            eventMap -> {
                // The response holds event lists under map keys; flattening drops the grouping
                // into one list, for example keys with 2 and 3 events give 5 events.
                List<EventDto> events = eventMap.values().stream()
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
                // Listeners receive the events only through this posted notification.
                new FindEventsByAppointmentIdsAndTypeIdsAction(events).post();
            });
    }

    @Override
    public void translatedText(int textId, Consumer<String> onSuccess) {
        // Only the text of the translation response is passed on.
        RestController.translatedString(textId, wds -> onSuccess.accept(wds.getText()));
    }
}
