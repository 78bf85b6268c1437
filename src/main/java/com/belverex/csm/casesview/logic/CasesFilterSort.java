package com.belverex.csm.casesview.logic;

import com.belverex.api.CaseDto;
import com.belverex.api.CasesFilterModelDto;
import com.belverex.appointment.Status;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Filters cases on the values of a cases filter model, as the filter dialog sets them, and sorts
 * loaded cases. Ids in the checkbox lists follow the dialog: -1 is All; for insurances -3 is
 * insured and -4 regular; for case stages -2 is a ticket without appointments. Int values of 0
 * mean no choice. The date range only limits which cases are loaded, so it is not tested here.
 */
public class CasesFilterSort implements Predicate<CaseDto> {

    public enum CaseSortType {
        SORT_BY_STATUS, SORT_BY_LAST_LAST_CREATED, SORT_BY_LAST_LAST_UPDATED
    }

    private static final int ALL = -1;
    private static final int EMPTY_TICKETS = -2;
    private static final int INSURED = -3;
    private static final int REGULAR = -4;
    /**
     * User type combo values are positions in AbstractFilterDialog.USER_TYPES plus one.
     */
    private static final int USER_TYPE_ALL = 1;
    private static final int USER_TYPE_PATIENTS = 2;
    private static final int USER_TYPE_PROFILES = 3;
    private static final int USER_TYPE_AGGREGATORS = 4;

    private CasesFilterModelDto model;

    public void updateModel(CasesFilterModelDto model) {
        this.model = model;
    }

    @Override
    public boolean test(CaseDto caseDto) {
        if (model == null) {
            return true;
        }
        return matchesUserType(caseDto)
                && matchesInsurance(caseDto)
                && matchesIds(model.getAffiliates(), caseDto.getAffiliateId())
                && matchesIds(model.getAssignees(), caseDto.getOwnerId())
                && (model.getDepartment() == 0 || caseDto.getDepartment() != null && caseDto.getDepartment().getId() == model.getDepartment())
                && (model.getCaseType() == 0 || caseDto.getType() != null && caseDto.getType().getId() == model.getCaseType())
                && (model.getPriority() == 0 || caseDto.getPriority() != null && caseDto.getPriority().getId() == model.getPriority())
                && (CollectionUtils.isEmpty(model.getCaseStatuses())
                    || caseDto.getStatus() != null && model.getCaseStatuses().contains(caseDto.getStatus().getId()))
                && matchesCaseStage(caseDto)
                && matchesTaskTime(caseDto);
    }

    /**
     * Whether the model's conditions are those of the default filter. Dates and the ticket id are
     * not conditions.
     */
    public boolean isDefaultConditionFilter(CasesFilterModelDto filterModel) {
        CasesFilterModelDto defaultFilter = CasesUtils.getDefaultTemporaryFilter();
        return filterModel.getUserType() == defaultFilter.getUserType()
                && filterModel.getDepartment() == defaultFilter.getDepartment()
                && filterModel.getCaseType() == defaultFilter.getCaseType()
                && filterModel.getPriority() == defaultFilter.getPriority()
                && Objects.equals(filterModel.getInsurances(), defaultFilter.getInsurances())
                && Objects.equals(filterModel.getAffiliates(), defaultFilter.getAffiliates())
                && Objects.equals(filterModel.getAssignees(), defaultFilter.getAssignees())
                && Objects.equals(filterModel.getCaseStatuses(), defaultFilter.getCaseStatuses())
                && Objects.equals(filterModel.getCaseStages(), defaultFilter.getCaseStages())
                && Objects.equals(filterModel.getTaskTime(), defaultFilter.getTaskTime());
    }

    /**
     * Returns a new, mutable list: cases of a higher status priority first, the loaded order kept
     * within one priority.
     */
    public List<CaseDto> sort(List<CaseDto> cases) {
        List<CaseDto> sorted = new ArrayList<>(cases);
        sorted.sort(Comparator.comparing((CaseDto caseDto) -> CasesUtils.CASE_STATUS_PRIORITY_MAP.getOrDefault(caseDto.getStatus(), 0)).reversed());
        return sorted;
    }

    private boolean matchesUserType(CaseDto caseDto) {
        switch (model.getUserType()) {
            case USER_TYPE_PATIENTS:
                return CasesUtils.isPatient(caseDto.getTicket());
            case USER_TYPE_PROFILES:
                return CasesUtils.isDoctor(caseDto.getTicket());
            case USER_TYPE_AGGREGATORS:
                return CasesUtils.isAggregator(caseDto.getTicket());
            case USER_TYPE_ALL:
            default:
                return true;
        }
    }

    private boolean matchesInsurance(CaseDto caseDto) {
        List<Integer> insurances = model.getInsurances();
        if (CollectionUtils.isEmpty(insurances) || insurances.contains(ALL)) {
            return true;
        }
        return insurances.contains(INSURED) && CasesUtils.isInsuredPatient(caseDto)
                || insurances.contains(REGULAR) && CasesUtils.isAffiliatedCase(caseDto)
                || insurances.contains(CasesUtils.getCompanyId(caseDto));
    }

    private static boolean matchesIds(List<Integer> ids, int id) {
        return CollectionUtils.isEmpty(ids) || ids.contains(ALL) || ids.contains(id);
    }

    /**
     * The stage of a case is the latest status of its appointments.
     */
    private boolean matchesCaseStage(CaseDto caseDto) {
        List<Integer> stages = model.getCaseStages();
        if (CollectionUtils.isEmpty(stages) || stages.contains(ALL)) {
            return true;
        }
        if (CollectionUtils.isEmpty(caseDto.getLastAppointmentStatuses())) {
            return stages.contains(EMPTY_TICKETS);
        }
        Status latestStatus = CasesUtils.getLatestStatus(caseDto.getLastAppointmentStatuses());
        return latestStatus != null && stages.contains(latestStatus.getId());
    }

    /**
     * With a task time, only cases whose next task is due today by that time, or earlier, pass.
     */
    private boolean matchesTaskTime(CaseDto caseDto) {
        if (model.getTaskTime() == null) {
            return true;
        }
        LocalDateTime until = LocalDateTime.of(XVL.device.getCurrentDate(0), model.getTaskTime());
        return caseDto.getNextTaskTimestamp() != null && !caseDto.getNextTaskTimestamp().isAfter(until);
    }
}
