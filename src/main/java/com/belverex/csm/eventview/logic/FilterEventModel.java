/*
 * Holds the Events panel filter values and reports whether they all still equal the defaults. The
 * constructor selects every event, message and task type id and sets the patient, profile and
 * specialty ids to the sentinel -2. isDefaultStateFilter combines five checks. In the cases
 * module, the default appointment ids and date range come from the case currently selected in
 * CasesState, so the answer can change when that selection changes even if this model does not.
 */
package com.belverex.csm.eventview.logic;

import com.belverex.api.AppointmentDto;
import com.belverex.api.CaseDto;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.MessageTypeEnum;
import com.belverex.csm.enums.TaskType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds filters values for Events panel UI
 */
public class FilterEventModel {

    /**
     * isDefaultIdsFields compares against exactly this value, while FilterEvents skips the patient
     * and profile checks for any negative value.
     */
    private static final int DEFAULT_STATE_IDS = -2;
    private List<Integer> itemTypeIds;
    /**
     * Null means no appointments were chosen; isDefaultAppointmentId accepts null as default only
     * for a case without appointment hooks.
     */
    private List<Integer> appointmentId;
    private int patientIdFilter;
    private int profileIdFilter;
    private int specialtyIndexFilter;
    private LocalDateTime dateTimeFrom;
    private LocalDateTime dateTimeTo;
    private int selectedCaseId;
    private boolean isShowFullEventsHistory;
    private List<Integer> mergedCasesId;

    public FilterEventModel () {
        this.itemTypeIds = getDefaultItemTypeIds();
        setDefaultIds();
    }

    public List<Integer> getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(List<Integer> appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getPatientIdFilter() {
        return patientIdFilter;
    }

    public void setPatientIdFilter(int patientIdFilter) {
        this.patientIdFilter = patientIdFilter;
    }

    public int getProfileIdFilter() {
        return profileIdFilter;
    }

    public void setProfileIdFilter(int profileIdFilter) {
        this.profileIdFilter = profileIdFilter;
    }

    public int getSpecialtyIndexFilter() {
        return specialtyIndexFilter;
    }

    public void setSpecialtyIndexFilter(int specialtyIndexFilter) {
        this.specialtyIndexFilter = specialtyIndexFilter;
    }

    public List<Integer> getItemTypeIds() {
        return itemTypeIds;
    }

    public void setItemTypeIds(List<Integer> itemTypeIds) {
        this.itemTypeIds = itemTypeIds;
    }

    public boolean isShowFullEventsHistory() {
        return isShowFullEventsHistory;
    }

    public void setShowFullEventsHistory(boolean showFullEventsHistory) {
        isShowFullEventsHistory = showFullEventsHistory;
    }

    public List<Integer> getMergedCasesId() {
        return mergedCasesId;
    }

    public void setMergedCasesId(List<Integer> mergedCasesId) {
        this.mergedCasesId = mergedCasesId;
    }

    private void setDefaultIds() {
        patientIdFilter = DEFAULT_STATE_IDS;
        profileIdFilter = DEFAULT_STATE_IDS;
        specialtyIndexFilter = DEFAULT_STATE_IDS;
    }

    public LocalDateTime getDateTimeFrom() {
        return dateTimeFrom;
    }

    public void setDateTimeFrom(LocalDateTime dateTimeFrom) {
        this.dateTimeFrom = dateTimeFrom;
    }

    public LocalDateTime getDateTimeTo() {
        return dateTimeTo;
    }

    public void setDateTimeTo(LocalDateTime dateTimeTo) {
        this.dateTimeTo = dateTimeTo;
    }

    public int getSelectedCaseId() {
        return selectedCaseId;
    }

    public void setSelectedCaseId(int selectedCaseId) {
        this.selectedCaseId = selectedCaseId;
    }

    /**
     * Builds a new list on each call: all EventTypeEnum ids, then all MessageTypeEnum ids, then
     * all TaskType ids. The constructor's list therefore shares nothing with later calls, and an
     * id found in two enums appears twice.
     */
    public List<Integer> getDefaultItemTypeIds() {
        List<Integer> defaultItemTypeIds = Arrays.stream(EventTypeEnum.values())
                .map(EventTypeEnum::getId)
                .collect(Collectors.toList());
        defaultItemTypeIds.addAll(Arrays.stream(MessageTypeEnum.values())
                .map(MessageTypeEnum::getId)
                .collect(Collectors.toList()));
        defaultItemTypeIds.addAll(Arrays.stream(TaskType.values())
                .map(TaskType::getId)
                .collect(Collectors.toList()));
        return defaultItemTypeIds;
    }

    private boolean isDefaultIdsFields() {
        return patientIdFilter == DEFAULT_STATE_IDS
                && profileIdFilter == DEFAULT_STATE_IDS
                && specialtyIndexFilter == DEFAULT_STATE_IDS;
    }

    /**
     * Outside the cases module the time range always counts as default, and with no selected case
     * it never does. Otherwise the from time must equal the case's default start exactly, and the
     * to time must either be null for an unfinished case or equal the case's default end.
     */
    private boolean isDefaultTime(ModuleType moduleType) {
        if (moduleType == ModuleType.CASES) {
            CaseDto selectedCaseDto = CasesState.getInstance().getSelectedCase();
            if (selectedCaseDto == null) {
                return false;
            }

            if (this.dateTimeFrom != null
                    && this.dateTimeFrom.compareTo(CasesUtils.getDefaultEventFilterTimeFrom(selectedCaseDto)) == 0) {
                // && binds tighter than ||, so this reads as (to is null and the case has no
                // finish timestamp) or (to is set and equals a non-null default end).
                if (this.dateTimeTo == null && selectedCaseDto.getFinishTimestamp() == null ||
                        (this.dateTimeTo != null && CasesUtils.getDefaultEventFilterTimeTo(selectedCaseDto) != null &&
                                this.dateTimeTo.compareTo(CasesUtils.getDefaultEventFilterTimeTo(selectedCaseDto)) == 0)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Only the sizes are compared, so any list with as many entries as getDefaultItemTypeIds
     * returns counts as default.
     */
    private boolean isDefaultEventType() {
        return getItemTypeIds().size() == getDefaultItemTypeIds().size();
    }

    public boolean isDefaultStateFilter(ModuleType moduleType) {
        return isDefaultIdsFields()
                && isDefaultAppointmentId(moduleType)
                && isDefaultEventType()
                && !isShowFullEventsHistory
                && isDefaultTime(moduleType);
    }

    /**
     * Outside the cases module, appointments never affect the default state. When the case has
     * appointments, every chosen id must belong to one of them, so any subset counts as default.
     * For example, with case appointments [5, 7], a filter of [7] is default and a filter of [7,
     * 9] is not.
     */
    private boolean isDefaultAppointmentId(ModuleType moduleType) {
        if (moduleType == ModuleType.CASES) {
            if (CasesState.getInstance().getSelectedCase() == null) {
                return false;
            }
            if (CollectionUtils.isEmpty(CasesState.getInstance().getSelectedCase().getAppointmentHookDtos())) {
                return appointmentId == null;
            }
            List<Integer> exsistingAppointmentIdFromCase = CasesState.getInstance().getSelectedCase().getAppointmentHookDtos()
                    .stream()
                    .map(AppointmentDto::getAppointmentId)
                    .collect(Collectors.toList());
            return appointmentId != null && exsistingAppointmentIdFromCase.containsAll(appointmentId);
        }
        return true;
    }
}
