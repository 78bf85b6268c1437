/*
 * Declares what the finance presenter can ask the screen to do, as an MVP view joined to it
 * through BaseMvp. It covers driving the grid, the row selection and the action menu, showing
 * dialogs and popups, and updating the filter counters and the aside menu. Every method except
 * getApplication returns void; user choices in confirm dialogs come back through their Runnable
 * arguments.
 */
package com.belverex.csm.financeview;

import com.belverex.api.AggregatorIdAndNameDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.CaseDto;
import com.belverex.api.EventDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.TaskForCaseGridDto;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.csm.financeview.menus.AsideMenu;
import com.belverex.csm.financeview.menus.GridActionMenuType;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Language;

import java.util.List;

public interface FinanceView extends BaseMvp.View {

    void setGridActionMenu();

    void enableActionMenuButtons(List<GridActionMenuType> gridActionTypes);

    void setSelectedRows(List<AppointmentRow> rows);

    void showSimpleDialog(String message);

    void updateGridData(List<AppointmentRow> gridData);

    void updateSearchButtonsVisibility();

    void showAppointmentDetails(List<AppointmentRow> appointmentRows);

    /**
     * Two overloads share this name and a four-argument shape: this one takes the message as a
     * plain String, while the next takes both the caption and the message as dictionary entries.
     */
    void showConfirmDialog(String message, Language.Dictionary cancellationReasonDictionary,
            Language.Dictionary applyButtonDictionary, Runnable acceptAction);

    void showConfirmDialog(Language.Dictionary caption, Language.Dictionary message,
            Language.Dictionary confirmButton, Runnable confirmCallback);

    void showFilePreviewPopup(String fileLink, List<PhotoDto> documents);

    void showCustomDialog(Language.Dictionary title, String text,
            CustomizablePopup.ButtonWithTypeWrapper buttonType, boolean hasReason);

    void showProfilePopup(ProfileRevisionDto profile, AggregatorIdAndNameDto aggregator);

    void showAggregatorPopup(AggregatorIdAndNameDto aggregator);

    void showPatientPopup(AppointmentGetDto appointment, boolean needUpdateOtherInfoTable);

    /**
     * Three overloads open the task popup for a case, either alone or tied to an invoice event or
     * to an existing task.
     */
    void showTaskPopup(CaseDto caseDto);

    void showTaskPopup(CaseDto caseDto, EventDto invoiceEvent);

    void showTaskPopup(CaseDto caseDto, TaskForCaseGridDto task);

    /**
     * filterCounts is laid out by FinanceFilter ordinal, the same layout as FinanceState's counts
     * array.
     */
    void updateFilterCounts(int[] filterCounts, FinanceFilter financeFilter);

    void restoreSelectedView(FinanceFilter financeFilter);

    void setSelectedOfCounter(int totalRecords);

    void showBlockFollowUpDialog(String followupReason);

    void showAddAppointmentDialog();

    void updateAsideMenu(AsideMenu.ButtonId buttonId, int count);

    /**
     * The only method that returns a value, giving access to a Container.
     */
    Container getApplication();
}
