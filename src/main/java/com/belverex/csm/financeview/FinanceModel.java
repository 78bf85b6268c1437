/*
 * The data-access contract for the finance screen, in which every method returns void.
 * FinanceModelImpl, the implementation shown, starts a REST request in each method and delivers
 * the result by posting actions or states when the response arrives.
 */
package com.belverex.csm.financeview;

import com.belverex.api.BulkRequestDto;
import com.belverex.api.EventDto;
import com.belverex.api.TaskDto;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.FinanceFilter;

import java.util.List;

public interface FinanceModel {

    void findFinanceDataForGrid(FinanceFilter financeFilter);

    void findDataForProfilePopup(int profileId);

    void findDataForAggregatorPopup(int aggregatorId);

    void findDataForPatientPopup(int appointmentId, boolean appointmentDetail);

    void findFinanceEventsByAppointmentRow(AppointmentRow appointmentRow);

    void saveEvents(List<EventDto> financeEvents);

    void updateFinanceTasks();

    void loadCase(int caseId);

    void savePaymentsBulk(BulkRequestDto request);

    /**
     * In FinanceModelImpl an empty id list returns early, and runAfterDataIsAdded may be null;
     * when given, it runs after the fetched rows are posted.
     */
    void addAppointments(List<Integer> ids, Runnable runAfterDataIsAdded);

    void updateAppointments(List<Integer> ids);

    void createTask(TaskDto task);
}
