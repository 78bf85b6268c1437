package com.belverex.csm.pages.invoicestatus;

import com.belverex.api.BulkRequestDto;
import com.belverex.api.EventDto;

import java.util.List;

/**
 * None of these methods returns data. Results are posted asynchronously as actions or save states,
 * and the presenter's registered handlers pick them up.
 */
public interface InvoiceStatusModel {

    /**
     * Loads the appointments and their events by appointment ids
     */
    void findAppointmentsAndEventsByAppointmentIds(List<Integer> appointmentIdList);

    /**
     * Saves the event for a single appointment
     */
    void saveEvent(EventDto event, Runnable onSuccess);

    /**
     * Saves the event for several appointments at once.
     */
    void saveEvents(BulkRequestDto bulkRequest, Runnable onSuccess);

    /**
     * Find related events by parent event id for initialization edit mode
     */
    void findRelatedEventsByParentEventId(int appointmentId, int parentEventId);

    /**
     * Calculates the doctor invoice amount for the appointment.
     */
    void getDoctorInvoiceAmount(int appointmentId);
}
