/*
 * Filters and orders tickets by the choices held in a TicketsFilterModel, acting both as the
 * Predicate and as the Comparator. filterSort first pulls the current model, keeps the tickets
 * that pass all nine sub-predicates, then sorts the kept list with compare, which picks a
 * comparator by the sorting-order position. Most single-choice positions treat 1 as "all", and
 * other values are mapped to ids or enum constants by the fixed offsets noted at each predicate.
 * test and compare read the model field, so updateModel must have run before either is used on its
 * own.
 */
package com.belverex.csm.ticketingview.logic;

import com.belverex.api.AffiliateDto;
import com.belverex.api.AgentDto;
import com.belverex.api.TicketDto;
import com.belverex.appointment.Status;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.PriorityStatusEnum;
import com.belverex.language.Fields;
import com.belverex.language.HistoryPriority;
import com.belverex.language.LocationType;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.Ticketing;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class TicketsFilterSort implements Comparator<TicketDto>, Predicate<TicketDto> {

    /**
     * Position 1 means no restriction in the single-choice filters and in the sorting order;
     * insurance positions 2 and 3 are the insured and regular choices, and higher positions carry
     * company ids.
     */
    public static final int ALL_INDEX = 1;
    public static final int INSURANCE_INSURED_INDEX = 2;
    public static final int INSURANCE_REGULAR_INDEX = INSURANCE_INSURED_INDEX + 1;
    /**
     * Order matters: a label's index in this list plus 1 is the user-type position stored in the
     * model.
     */
    private static final List<Ticketing> USER_TYPES = Arrays.asList(Ticketing.FILTER_ALL,
            Ticketing.FILTER_PATIENTS, Ticketing.FILTER_PROFILES, Ticketing.FILTER_AGGREGATORS);
    /**
     * Labels as formatted for display, with colons stripped from field names; compare looks up
     * comparators by a label's index in this list.
     */
    private static final List<String> SORTING_ORDER = Arrays.asList(
            XVL.formatter.format(Ticketing.FILTER_ALL),
            XVL.formatter.format(Fields.FIELD_USER_TYPE).replace(":", ""),
            XVL.formatter.format(Fields.FIELD_ASSIGNEE).replace(":", ""),
            XVL.formatter.format(Fields.FIELD_PRIORITY).replace(":", ""),
            XVL.formatter.format(MonetarySummaryInfo.DATE));

    private TicketsFilterModel ticketsFilterModel;
    private final Predicate<TicketDto> userTypePredicate = this::isUserType;
    private final Predicate<TicketDto> insurancePredicate = this::isInsurance;
    private final Predicate<TicketDto> affiliatePredicate = this::isAffiliate;
    private final Predicate<TicketDto> assigneesPredicate = this::isAssignees;
    private final Predicate<TicketDto> priorityPredicate = this::isPriority;
    private final Predicate<TicketDto> visitTypePredicate = this::isVisitType;
    private final Predicate<TicketDto> tagsPredicate = this::isTags;
    private final Predicate<TicketDto> statusPredicate = this::isStatus;
    private final Predicate<TicketDto> dueDatePredicate = this::isDueDate;

    public void updateModel() {
        this.ticketsFilterModel = ToolsForTicketing.getTicketsFilterModel();
    }

    /**
     * Copies into a new list, so the given list is left unchanged; the sort is stable, so tickets
     * that compare equal keep their input order.
     */
    public List<TicketDto> filterSort(List<TicketDto> tickets) {
        updateModel();

        List<TicketDto> result = new ArrayList<>();
        for (TicketDto dto : tickets) {
            if (test(dto)) {
                result.add(dto);
            }
        }

        result.sort(this);

        return result;
    }

    @Override
    public boolean test(TicketDto ticket) {
        // Short-circuits, so each later check runs only while every earlier one has passed.
        return userTypePredicate.test(ticket) &&
                insurancePredicate.test(ticket) &&
                affiliatePredicate.test(ticket) &&
                assigneesPredicate.test(ticket) &&
                priorityPredicate.test(ticket) &&
                visitTypePredicate.test(ticket) &&
                tagsPredicate.test(ticket) &&
                statusPredicate.test(ticket) &&
                dueDatePredicate.test(ticket);
    }

    private boolean isUserType(TicketDto ticket) {
        Map<Integer, Predicate<TicketDto>> predicates = new HashMap<>();

        predicates.put(USER_TYPES.indexOf(Ticketing.FILTER_ALL), t -> true);
        predicates.put(USER_TYPES.indexOf(Ticketing.FILTER_PATIENTS),
                t -> TicketingUtils.isPatient(ticket));
        predicates.put(USER_TYPES.indexOf(Ticketing.FILTER_PROFILES),
                t -> TicketingUtils.isDoctor(ticket));
        predicates.put(USER_TYPES.indexOf(Ticketing.FILTER_AGGREGATORS),
                t -> TicketingUtils.isAggregator(ticket));

        // Model position 1 selects index 0, FILTER_ALL; position 2 selects patients, 3 doctors and
        // 4 aggregators. Positions outside 1 to 4 have no entry in the map.
        return predicates.get(ticketsFilterModel.getUserTypeIdx() - 1).test(ticket);
    }

    private boolean isInsurance(TicketDto ticket) {
        int index = ticketsFilterModel.getInsuranceIdx();
        switch (index) {
            case ALL_INDEX:
                return true;
            case INSURANCE_INSURED_INDEX:
                return ticket.getPatientInsuranceCompanyId() != 0;
            case INSURANCE_REGULAR_INDEX:
                // Regular means a patient-owned ticket without an insurance company.
                return ticket.getPatientInsuranceCompanyId() == 0 && TicketingUtils.isPatient(ticket);
            default:
                // Positions above 3 name one company: position 7 keeps only tickets whose company
                // id is 4.
                return ticket.getPatientInsuranceCompanyId() != 0
                        && ticket.getPatientInsuranceCompanyId() == ticketsFilterModel.getInsuranceIdx() - INSURANCE_REGULAR_INDEX;
        }
    }

    private boolean isAffiliate(TicketDto ticket) {
        if (ticketsFilterModel.getAffiliateIdx() == ALL_INDEX) {
            return true;
        } else {
            // Any index other than 1 is the affiliate id plus 1.
            return ticketsFilterModel.getAffiliateIdx() - 1 == ticket.getAffiliateId();
        }
    }

    private boolean isPriority(TicketDto ticket) {
        Map<Integer, Predicate<TicketDto>> predicates = new HashMap<>();
        predicates.put(ALL_INDEX, t -> true);
        // Keys are the HistoryPriority ordinal plus 2, so the constant with ordinal 0 is picked by
        // position 2; a matching ticket must hold the PriorityStatusEnum id of the same level, and
        // a zero priority id never matches.
        predicates.put(HistoryPriority.HIGH.ordinal() + 2, t -> ticket.getPriorityId() != 0 &&
                ticket.getPriorityId() == PriorityStatusEnum.HIGH.getId());
        predicates.put(HistoryPriority.NORMAL.ordinal() + 2, t -> ticket.getPriorityId() != 0 &&
                ticket.getPriorityId() == PriorityStatusEnum.NORMAL.getId());
        predicates.put(HistoryPriority.LOW.ordinal() + 2, t -> ticket.getPriorityId() != 0 &&
                ticket.getPriorityId() == PriorityStatusEnum.LOW.getId());

        return predicates.get(ticketsFilterModel.getPriorityIdx()).test(ticket);
    }

    private boolean isVisitType(TicketDto ticket) {
        Map<Integer, Predicate<TicketDto>> predicates = new HashMap<>();
        predicates.put(ALL_INDEX, t -> true);
        // Uses the same offset as priorities: a LocationType ordinal plus 2 is the position, and a
        // ticket passes when its visit-type list contains that type.
        predicates.put(LocationType.CLINIC_VISIT.ordinal() + 2, t -> ticket.getVisitTypes() != null &&
                ticket.getVisitTypes().contains(LocationType.CLINIC_VISIT));
        predicates.put(LocationType.HOME_VISIT.ordinal() + 2, t -> ticket.getVisitTypes() != null &&
                ticket.getVisitTypes().contains(LocationType.HOME_VISIT));
        predicates.put(LocationType.VIDEO_VISIT.ordinal() + 2, t -> ticket.getVisitTypes() != null &&
                ticket.getVisitTypes().contains(LocationType.VIDEO_VISIT));

        return predicates.get(ticketsFilterModel.getVisitTypeIdx()).test(ticket);
    }

    private boolean isStatus(TicketDto ticket) {
        List<Integer> filterIdx = ticketsFilterModel.getStatusIdx();
        List<Status> statuses = ticket.getAppointmentsStatuses();
        // The checks run in this order, so 0 (all) beats 1 (no statuses), and a null entry accepts
        // only tickets whose status list is null.
        if (filterIdx.contains(0)) {
            return true;
        } else if (filterIdx.contains(1)) {
            return statuses == null || statuses.isEmpty();
        } else if (filterIdx.contains(null) && statuses == null) {
            return true;
        } else if (statuses == null) {
            return false;
        }

        // Otherwise one matching status is enough: a status with id 3 is selected by entry 5.
        for (Status status : statuses) {
            if (filterIdx.contains(status.getId() + 2)) {
                return true;
            }
        }

        return false;
    }

    private boolean isAssignees(TicketDto ticket) {
        List<Integer> filterIdx = ticketsFilterModel.getAssigneesIdx();
        int assigneeId = ticket.getAssigneeId();
        // 0 accepts everyone and a null entry accepts unassigned tickets; other entries are
        // compared with the assignee id itself, with no offset, and an unassigned ticket never
        // matches them.
        if (filterIdx.contains(0) || (filterIdx.contains(null) && assigneeId == 0)) {
            return true;
        }

        if (assigneeId == 0) {
            return false;
        }

        return filterIdx.contains(assigneeId);
    }

    private boolean isDueDate(TicketDto ticket) {
        // Both bounds are needed for the range; with either one unset, every ticket passes.
        if ((ticketsFilterModel.getDueDateFrom() == null || ticketsFilterModel.getDueDateTo() == null)) {
            return true;
        } else {
            LocalDate from = LocalDate.parse(ticketsFilterModel.getDueDateFrom());
            LocalDate to = LocalDate.parse(ticketsFilterModel.getDueDateTo());

            // A ticket without a last-event time is kept rather than dropped.
            if (ticket.getLastEventTimestamp() == null) {
                return true;
            } else {
                LocalDate lastEventDate = ticket.getLastEventTimestamp().toLocalDate();
                // Both ends are inclusive, and only the date part of the last event is compared.
                return lastEventDate.compareTo(from) >= 0 && lastEventDate.compareTo(to) <= 0;
            }
        }
    }

    private boolean isTags(TicketDto ticket) {
        List<Integer> filterIdx = ticketsFilterModel.getTagsIdx();
        List<Integer> ticketTags = ticket.getTagIds();

        // The ticket must carry all the selected tags, not just one; a ticket with no tag list
        // fails any non-empty tag filter.
        if (filterIdx != null && !filterIdx.isEmpty()) {
            for (Integer tag : filterIdx) {
                if (ticketTags == null || !ticketTags.contains(tag)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int compare(TicketDto ticket1, TicketDto ticket2) {
        // Sorting positions are shifted by one, like user types: the stored position minus 1 must
        // equal a comparator's key, which is the index of its label in SORTING_ORDER computed on
        // each call.
        Map<Integer, Comparator<TicketDto>> comparators = new HashMap<>();
        comparators.put(SORTING_ORDER.indexOf(Ticketing.FILTER_ALL.local()),
                this::defaultCompare);
        comparators.put(SORTING_ORDER.indexOf(Fields.FIELD_USER_TYPE.local().replace(":", "")),
                this::compareUserType);
        comparators.put(SORTING_ORDER.indexOf(Fields.FIELD_AFFILIATE.local().replace(":", "")),
                this::compareAffiliate);
        comparators.put(SORTING_ORDER.indexOf(Fields.FIELD_ASSIGNEE.local().replace(":", "")),
                this::compareAssignee);
        comparators.put(SORTING_ORDER.indexOf(Fields.FIELD_PRIORITY.local().replace(":", "")),
                this::comparePriority);
        comparators.put(SORTING_ORDER.indexOf(MonetarySummaryInfo.DATE.local()),
                this::compareDate);

        return comparators.get(ticketsFilterModel.getSortingOrderIdx() - 1).compare(ticket1, ticket2);
    }

    private int defaultCompare(TicketDto ticketDto1, TicketDto ticketDto2) {
        int priorityCompareResult = comparePriority(ticketDto1, ticketDto2);
        // Orders by priority first, then by date when priorities are equal.
        return priorityCompareResult == 0 ? compareDate(ticketDto1, ticketDto2) : priorityCompareResult;
    }

    private int compareUserType(TicketDto ticketDto1, TicketDto ticketDto2) {
        return getPriorityByUserType(ticketDto1).compareTo(getPriorityByUserType(ticketDto2));
    }

    private int compareAffiliate(TicketDto ticketDto1, TicketDto ticketDto2) {
        AffiliateDto affiliateDto1;
        AffiliateDto affiliateDto2;
        // A ticket without an affiliate, or with an affiliate not found in the shared initial
        // data, yields 0; otherwise tickets are ordered by affiliate key, ignoring case.
        if (ticketDto1.getAffiliateId() == 0 || ticketDto2.getAffiliateId() == 0 ||
                (affiliateDto1 = SharedContext.getInstance().getInitialDataHolder()
                        .getAffiliate(ticketDto1.getAffiliateId())) == null ||
                (affiliateDto2 = SharedContext.getInstance().getInitialDataHolder()
                        .getAffiliate(ticketDto2.getAffiliateId())) == null) {
            return 0;
        }

        return affiliateDto1.getKey().compareToIgnoreCase(affiliateDto2.getKey());
    }

    private int compareAssignee(TicketDto ticketDto1, TicketDto ticketDto2) {
        AgentDto agentDto1;
        AgentDto agentDto2;
        // Unassigned tickets and agents missing from the shared data yield 0; otherwise agents
        // sort by first name, then by last name, both ignoring case.
        if (ticketDto1.getAssigneeId() == 0 || ticketDto2.getAssigneeId() == 0 ||
                (agentDto1 = SharedContext.getInstance().getInitialDataHolder()
                        .getAgent(ticketDto1.getAssigneeId())) == null ||
                (agentDto2 = SharedContext.getInstance().getInitialDataHolder()
                        .getAgent(ticketDto2.getAssigneeId())) == null) {
            return 0;
        }

        int firstNameComparison = agentDto1.getFirstName()
                .compareToIgnoreCase(agentDto2.getFirstName());
        return firstNameComparison == 0 ? agentDto1.getLastName()
                .compareToIgnoreCase(agentDto2.getLastName())
                : firstNameComparison;
    }

    private int comparePriority(TicketDto ticketDto1, TicketDto ticketDto2) {
        return getPriorityTicket(ticketDto1).compareTo(getPriorityTicket(ticketDto2));
    }

    private int compareDate(TicketDto ticketDto1, TicketDto ticketDto2) {
        LocalDateTime timestamp1 = getTimestamp(ticketDto1);
        LocalDateTime timestamp2 = getTimestamp(ticketDto2);

        // A missing timestamp sorts after every set timestamp.
        if (timestamp1 == null || timestamp2 == null) {
            // Example: if only the first timestamp is null, the result is 1, which puts that
            // ticket after the second.
            return timestamp1 == null ? (timestamp2 == null ? 0 : 1) : -1;
        }

        // The arguments are swapped so that newer timestamps come first.
        return timestamp2.compareTo(timestamp1);
    }

    /**
     * Aggregator is tested before doctor, so a ticket with both ids ranks 3; patients rank 1 and
     * sort first.
     */
    private Integer getPriorityByUserType(TicketDto ticket) {
        if (TicketingUtils.isAggregator(ticket)) {
            return 3;
        } else if (TicketingUtils.isDoctor(ticket)) {
            return 2;
        }
        return 1;
    }

    private Integer getPriorityTicket(TicketDto ticket) {
        // Zero means no priority and maps to Integer.MAX_VALUE, so such tickets sort after all set
        // priorities; lower ids sort first.
        return ticket.getPriorityId() == 0 ? Integer.MAX_VALUE : ticket.getPriorityId();
    }

    private LocalDateTime getTimestamp(TicketDto ticket) {
        // The last task's due time is used only when it falls on today's date; otherwise the last
        // event time is used, and that may be null.
        return ticket.getLastTaskEvent() == null || ticket.getLastTaskEvent().getDueTimestamp() == null ||
                !isTodayTask(ticket.getLastTaskEvent().getDueTimestamp()) ?
                ticket.getLastEventTimestamp() : ticket.getLastTaskEvent().getDueTimestamp();
    }

    private boolean isTodayTask(LocalDateTime dueTimestamp) {
        // Compares by date only, against the current date from the XVL device.
        LocalDate currentDate = XVL.device.getCurrentDate(0);
        return dueTimestamp.toLocalDate().compareTo(currentDate) == 0;
    }

    /**
     * Reports whether the model holds the untouched state: every single-choice position at 1, the
     * first assignee and status entries at 0, no due-date bounds and no tags. It reads the model
     * field, so updateModel or filterSort must have run first, and it expects the assignee and
     * status lists to be non-empty.
     */
    public boolean isDefaultConditionFilter() {
        return ticketsFilterModel.getUserTypeIdx() == ALL_INDEX &&
                ticketsFilterModel.getInsuranceIdx() == ALL_INDEX &&
                ticketsFilterModel.getAffiliateIdx() == ALL_INDEX &&
                Integer.valueOf(0).equals(ticketsFilterModel.getAssigneesIdx().get(0)) &&
                ticketsFilterModel.getPriorityIdx() == ALL_INDEX &&
                ticketsFilterModel.getVisitTypeIdx() == ALL_INDEX &&
                ticketsFilterModel.getSortingOrderIdx() == ALL_INDEX &&
                ticketsFilterModel.getDueDateFrom() == null &&
                ticketsFilterModel.getDueDateTo() == null &&
                ticketsFilterModel.getTagsIdx().isEmpty() &&
                ticketsFilterModel.getStatusIdx().get(0) == 0;
    }
}
