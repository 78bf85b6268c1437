/*
 * Filters the Events panel item list against the FilterEventModel held in EventsState, then hands
 * the result to AggregateEvents. Each filter call rebuilds a chain of checks that every item must
 * pass. The case check passes an item that either belongs to the selected case or is of a kind
 * shown always. In full-history mode, only the date range applies. Several checks relax outside
 * the cases module, as read from SharedContext. The patient and specialty checks fetch each item's
 * appointment through ToolsForAppointment.
 */
package com.belverex.csm.eventview.logic;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.EventDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.EventsState;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.followup.DoctorPaymentItem;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Main logic for Events panel
 * Filters all events according to the settings of the filter window
 */
public class FilterEvents {

    /**
     * Types that isShowAlways keeps in the cases module even when they belong to another case.
     */
    private static final List<Integer> ITEM_TYPE_SHOW_ALWAYS = Arrays.asList(
            EventTypeEnum.PATIENT_CREDIT_CARD.getId(),
            EventTypeEnum.TEST_USER_TYPE_CHANGED.getId(),
            EventTypeEnum.CREDIT_CARD_WAS_EXPIRED.getId(),
            EventTypeEnum.POLICY_ADDED.getId());

    private Predicate<ItemAdapter> eventValidatorByFilterSetting;
    private final AggregateEvents aggregateEvents = new AggregateEvents();

    /**
     * Survivors are collected into a Vector. With aggregate mode off, that Vector is returned as
     * is; with it on, AggregateEvents builds a new list.
     */
    public List<ItemAdapter> filter(List<ItemAdapter> events) {
        eventValidatorByFilterSetting = constructPredicateByFilterDialog();
        List<ItemAdapter> filteredEvents =  getFiltersData().isShowFullEventsHistory() ?
                events.stream()
                .filter(this::isTime)
                .collect(Collectors.toCollection(Vector::new)) :
                events.stream()
                .filter(eventValidatorByFilterSetting)
                .collect(Collectors.toCollection(Vector::new));

        return aggregateEvents.aggregateEvents(filteredEvents);
    }

    /**
     * Stack of predicates to be applied to individual event validation
     *
     * @return filtering function
     */
    private Predicate<ItemAdapter> constructPredicateByFilterDialog() {
        // Because the chain short-circuits, a later check, including the appointment lookups, runs
        // only for items that passed every earlier check.
        return eventValidatorByFilterSetting
                = ((Predicate<ItemAdapter>) this::isType)
                .and(this::isPatient)
                .and(this::isProfile)
                .and(this::isSpeciality)
                .and(item -> isFromSameCase(item) || isShowAlways(item))
                .and(this::isTime)
                .and(this::isAppointmentId)
                .and(this::isNotInternalNote);
    }

    /**
     * Determine appointment patient Id by event
     *
     * @param item event
     * @return patient Id
     */
    private int idPatientByEvent(ItemAdapter item) {
        // An appointment id of 0 marks an item with no appointment. The -1 result cannot equal an
        // active patient filter, because negative filters short-circuit in isPatient before this
        // is called.
        if (item.getAppointmentId() == 0) {
            return -1;
        }
        AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointment(item.getAppointmentId());
        if (appointmentGetDto != null && appointmentGetDto.getPatient() != null) {
            return appointmentGetDto.getPatient().getPersonId();
        }
        return -1;
    }

    /**
     * Determine appointment specialty id by event
     *
     * @param item event
     * @return specialty id
     */
    private int idSpecialtyByEvent(ItemAdapter item) {
        if (item.getAppointmentId() == 0) {
            return -1;
        }
        AppointmentGetDto appointmentGetDto = ToolsForAppointment.getAppointment(item.getAppointmentId());
        if (appointmentGetDto != null && appointmentGetDto.getSpeciality() != null) {
            // The filter index is compared with this enum ordinal, so the index stored in
            // FilterEventModel must be an ordinal.
            return appointmentGetDto.getSpeciality().ordinal();
        }
        return -1;
    }

    /**
     * Checks if event matches filter window time limitation
     *
     * @param item event
     * @return is OK to proceed
     */
    private boolean isTime(ItemAdapter item) {
        // The window is open at "from" and closed at "to": an event exactly at "from" is excluded,
        // and one exactly at "to" is kept. When only one end is set, only that limit applies.
        LocalDateTime dateTo = getFiltersData().getDateTimeTo();
        LocalDateTime dateFrom = getFiltersData().getDateTimeFrom();

        // For example, with from 10:00 and to 12:00, items at 10:01 and 12:00 pass and an item at
        // 10:00 fails.
        if (dateTo != null && dateFrom != null) {
            return (dateTo.isAfter(item.getTimestamp()) || dateTo.equals(item.getTimestamp())) && dateFrom.isBefore(item.getTimestamp());
        } else  if (dateFrom != null) {
            return dateFrom.isBefore(item.getTimestamp());
        } else if (dateTo != null) {
            return dateTo.isAfter(item.getTimestamp()) || dateTo.equals(item.getTimestamp());
        }
        return true;
    }

    /**
     * Outside the cases module, every non-message item passes. Messages there, and every item in
     * the cases module, pass only for the listed types or, in aggregate mode, when the item's case
     * is the one selected in CasesState.
     */
    private boolean isShowAlways(ItemAdapter item) {
        if (SharedContext.getCurrentlyActiveModule() != ModuleType.CASES &&
                item.getGroup() != ItemGroupEnum.MESSAGE) {
            return true;
        }
        return ITEM_TYPE_SHOW_ALWAYS.contains(item.getItemTypeId()) ||
                (EventsState.getInstance().getAggregateEventsModel().isAggregateMode()
                        && item.getCaseId() == CasesState.getInstance().getSelectedCaseId());
    }

    /**
     * Any one condition suffices. Note that the direct case match uses the filter model's selected
     * case id, while the related-case and doctor-payment checks use the case selected in
     * CasesState.
     */
    private boolean isFromSameCase(ItemAdapter item) {
        return SharedContext.getCurrentlyActiveModule() != ModuleType.CASES ||
                item.getGroup() == ItemGroupEnum.MESSAGE ||
                (getFiltersData().getSelectedCaseId() == item.getCaseId()) ||
                isRelatedCase(item) ||
                doctorPaymentHasInvoicesRelatedToCase(item);
    }

    /**
     * In the cases module, an item with an appointment passes only if the filter's appointment
     * list contains that id, or if it is a doctor payment with an invoice for the selected case. A
     * null list therefore passes only those two kinds of item.
     */
    private boolean isAppointmentId(ItemAdapter item) {
        return SharedContext.getCurrentlyActiveModule() != ModuleType.CASES ||
                item.getAppointmentId() == 0 ||
                (getFiltersData().getAppointmentId() != null &&
                        getFiltersData().getAppointmentId().contains(item.getAppointmentId())) ||
                doctorPaymentHasInvoicesRelatedToCase(item);
    }

    /**
     * The cast assumes that doctor payment items wrap an EventDto.
     */
    private boolean doctorPaymentHasInvoicesRelatedToCase(ItemAdapter item) {
        return item.getItemTypeId() == EventTypeEnum.DOCTOR_PAYMENT.getId() &&
                !DoctorPaymentItem.paymentHasNoInvoiceToAppointmentInSelectedCase((EventDto) item.getItem());
    }

    private boolean isRelatedCase(ItemAdapter item) {
        if (item.getGroup() == ItemGroupEnum.EVENT) {
            EventDto eventDto = (EventDto) item.getItem();
            if (eventDto.getType() == EventTypeEnum.RELATED_CASE_CHANGED) {
                // The reference number carries the related case id as text. Integer.parseInt
                // throws NumberFormatException for anything other than a plain integer, and that
                // exception ends the whole filter call.
                return Integer.parseInt(eventDto.getReferenceNumber()) == CasesState.getInstance().getSelectedCaseId();
            }
        }
        return false;
    }

    private boolean isType(ItemAdapter item) {
        return getFiltersData().getItemTypeIds().contains(item.getItemTypeId());
    }

    /**
     * In the cases module, items without an appointment skip the patient filter; messages skip it
     * in every module.
     */
    private boolean isPatient(ItemAdapter item) {
        if ((SharedContext.getCurrentlyActiveModule() == ModuleType.CASES &&
                item.getAppointmentId() == 0) ||
                item.getGroup() == ItemGroupEnum.MESSAGE) {
            return true;
        }
        return getFiltersData().getPatientIdFilter() < 0 || idPatientByEvent(item) == getFiltersData().getPatientIdFilter();
    }

    private boolean isProfile(ItemAdapter item) {
        if ((SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                && item.getAppointmentId() == 0) ||
                item.getGroup() == ItemGroupEnum.MESSAGE) {
            return true;
        }
        // An item with profile id 0 never matches an active profile filter.
        return getFiltersData().getProfileIdFilter() < 0 || (item.getProfileId() != 0 && item.getProfileId() == getFiltersData().getProfileIdFilter());
    }

    private boolean isSpeciality(ItemAdapter item) {
        if ((SharedContext.getCurrentlyActiveModule() == ModuleType.CASES
                && item.getAppointmentId() == 0) ||
                item.getGroup() == ItemGroupEnum.MESSAGE) {
            return true;
        }
        // an index below 1 means no specialty filter is applied
        return getFiltersData().getSpecialtyIndexFilter() < 1 || idSpecialtyByEvent(item) == getFiltersData().getSpecialtyIndexFilter();
    }

    /**
     * Only completed internal notes are hidden here; in aggregate mode, AggregateEvents later
     * drops every internal note.
     */
    private boolean isNotInternalNote(ItemAdapter item) {
        if (item.getGroup() == ItemGroupEnum.EVENT) {
            EventDto eventDto = (EventDto) item.getItem();
            if (eventDto.getType() == EventTypeEnum.INTERNAL_NOTE &&
                    eventDto.getStatusId() == TaskStatusEnum.COMPLETED.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The model is read again on every call, so a predicate sees the filter values current at the
     * moment it runs.
     */
    private FilterEventModel getFiltersData() {
        return EventsState.getInstance().getEventsFilterModel();
    }

    private boolean isViewMode(ItemAdapter item) {
        return true;
    }

}
