/*
 * Static finance utilities for AppointmentRow and EventDto: rounding to cents, closable-status
 * checks, resolving parent amounts, filtering cancelled events, naming payment methods and picking
 * a common method. The nested PendingAction holds one shared static Runnable. set stores it,
 * execute runs it once and then drops it, and clear discards it unrun.
 */
package com.belverex.csm.financeview.common;

import com.belverex.api.EventDto;
import com.belverex.appointment.Status;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.eventview.logic.holders.ItemHolder;
import com.belverex.csm.financeview.table.AppointmentRow;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.PaymentMethod;
import com.belverex.language.TaskStatus;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class FinanceHelper {

    public static final String HAS_CHARGE_ISSUE_MARK = "(!)";

    private FinanceHelper() {
        throw new UnsupportedOperationException();
    }

    /**
     * Rounds to two decimals by scaling by 100. For example, 3.14159 becomes 314.159, rounds to
     * 314, then 3.14.
     */
    public static double precisionRound(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    public static boolean isAppointmentReadyToClose(AppointmentRow rowAppointment) {
        return rowAppointment.getAppointmentStatus() == Status.VISIT_TOOK_PLACE
                || rowAppointment.getAppointmentStatus() == Status.LATE_CANCELLATION
                || rowAppointment.getAppointmentStatus() == Status.NO_SHOW
                || rowAppointment.getAppointmentStatus() == Status.PAYMENT_FAILED;
    }

    /**
     * Linear scan for the event whose id equals eventDto's parent id, returning the first match's
     * amount. Returns 0 when nothing matches or the list is empty.
     */
    public static double findAmountByPreviousEvent(EventDto eventDto, List<EventDto> eventRows) {
        for (EventDto event : eventRows) {
            if (event.getEventId() == eventDto.getParentEventId()) {
                return event.getAmount();
            }
        }
        return 0;
    }

    /**
     * Drops cancelled events and also the parents of cancelled doctor payments. Works on a copy,
     * so the caller's list is left as it was.
     */
    public static List<EventDto> getEventsWithoutCanceledEvents(List<EventDto> eventDtoList) {
        List<EventDto> copyEventDtoList = new ArrayList<>(eventDtoList);
        // Collects the parent ids of cancelled DOCTOR_PAYMENT events. For example, a cancelled
        // payment with parent 7 causes event 7 to be dropped even if event 7 itself is active.
        List<Integer> parentEventIdForCancelledEvent = copyEventDtoList.stream().filter(eventDto ->
                eventDto.getType() == EventTypeEnum.DOCTOR_PAYMENT && eventDto.getStatusId() == TaskStatus.CANCELLED.getId())
                .map(EventDto::getParentEventId)
                .collect(Collectors.toList());

        return copyEventDtoList.stream().filter(item ->
                !parentEventIdForCancelledEvent.contains(item.getEventId()) && item.getStatusId() != TaskStatus.CANCELLED.getId()
        ).collect(Collectors.toList());
    }

    /**
     * A null, empty or all-null list yields an empty name. One distinct method yields its
     * formatted name, and two or more yield the VARIOUS label. The mark is prefixed in every case,
     * even to an empty name.
     */
    public static String getNamePaymentMethodForAppointmentRow(List<PaymentMethod> paymentMethodList, boolean isNeedExclamationMark) {
        String paymentMethodName = "";

        // Nulls are removed and duplicates merged in a set, so a list holding the same method
        // twice plus a null counts as one method.
        Set<PaymentMethod> paymentMethodSet = Optional.ofNullable(paymentMethodList)
                .map(listOfPaymentMethods -> listOfPaymentMethods.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet())).orElse(null);

        if (!CollectionUtils.isEmpty(paymentMethodSet)) {
            paymentMethodName = XVL.formatter.format(paymentMethodSet != null && paymentMethodSet.size() <= 1
                    ? (Language.Dictionary) paymentMethodSet.iterator().next()
                    : FinanceLanguage.VARIOUS);
        }
        return isNeedExclamationMark ? HAS_CHARGE_ISSUE_MARK + paymentMethodName : paymentMethodName;
    }

    public static List<EventDto> getAllInvoicesEvents(ItemHolder item) {
        return item.getChildEventsList(e -> {
            // The non-zero check means a status id of 0 is never treated as cancelled.
            boolean isCancelledEvent = e.getStatusId() != 0 && e.getStatusId() == TaskStatusEnum.CANCELLED.getId();
            return e.getType() == EventTypeEnum.INVOICE_STATUS && !isCancelledEvent;
        });
    }

    /**
     * Returns the payment method shared by the events, ignoring events that have none. Returns
     * null for an empty list or when two different non-null methods appear.
     */
    public static PaymentMethod getDefaultPaymentMethodBySelection(List<EventDto> eventList) {
        if (eventList.isEmpty()) return null;

        // Seeded from the first event, which may be null. The loop then adopts the first non-null
        // method it meets and compares each later non-null method against it.
        PaymentMethod lastPaymentMethod = eventList.get(0).getPaymentMethod();
        for (EventDto event : eventList) {
            if (event.getPaymentMethod() != null && lastPaymentMethod != null && event.getPaymentMethod() != lastPaymentMethod) {
                return null;
            }
            if (event.getPaymentMethod() != null) {
                lastPaymentMethod = event.getPaymentMethod();
            }
        }
        return lastPaymentMethod;
    }

    public static class PendingAction {
        /**
         * Static, so one pending action is shared by all callers. A later set overwrites an
         * earlier action that never ran.
         */
        private static Runnable action;

        private PendingAction() {
            throw new UnsupportedOperationException();
        }

        public static void set(Runnable action) {
            PendingAction.action = action;
        }

        public static void execute() {
            // Cleared only after running, so a second execute does nothing until set is called
            // again. If run throws, the action stays stored.
            if (action != null) {
                action.run();
                action = null;
            }
        }

        public static void clear() {
            action = null;
        }
    }
}
