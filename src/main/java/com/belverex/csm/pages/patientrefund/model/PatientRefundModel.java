/*
 * Declares the refund page's data calls: an event lookup that reports through a posted
 * notification, and a callback-based text translation.
 */
package com.belverex.csm.pages.patientrefund.model;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.enums.EventTypeEnum;

import java.util.List;
import java.util.function.Consumer;

public interface PatientRefundModel extends BaseMvp.View {

    void findEventsByAppointmentIdsAndTypeIds(List<Integer> appointmentIds,
        List<EventTypeEnum> typeIds);

    void translatedText(int textId, Consumer<String> onSuccess);
}
