/*
 * Classifies a ticket's owner by which of its ids are non-zero, and turns an event's status code
 * into enums. A ticket with neither a profile id nor an aggregator id counts as a patient, one
 * with a profile id counts as a doctor, and one with only an aggregator id counts as an
 * aggregator; getUserType and getUserId build on these checks. setUserBySelectedTicket copies one
 * owner id from the ticket held in the shared TicketingState onto an event.
 */
package com.belverex.csm.ticketingview.logic;

import com.belverex.api.EventDto;
import com.belverex.api.TicketDto;
import com.belverex.csm.enums.PriorityStatusEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.csm.ticketingview.TicketingState;
import com.belverex.language.UserType;
import lombok.AllArgsConstructor;
import lombok.Getter;

public class TicketingUtils {

    private TicketingUtils() {
    }

    public static boolean isPatient(TicketDto ticket) {
        return ticket != null && ticket.getProfileId() == 0 && ticket.getAggregatorId() == 0;
    }

    public static boolean isDoctor(TicketDto ticket) {
        return ticket != null && ticket.getProfileId() != 0;
    }

    public static boolean isAggregator(TicketDto ticket) {
        return ticket != null && ticket.getAggregatorId() != 0;
    }

    /**
     * Puts the event number, after the numero sign, in bold HTML tags, then adds four spaces and
     * the owner name.
     */
    public static String getItemTitleWithEventId(Integer eventId, String patientOwnerName) {
        return "<b>\u2116" + eventId + "</b>    " + patientOwnerName;
    }

    public static TaskStatusEnum getTaskStatus(EventDto event) {
        return TaskStatusEnum.get(event.getStatusId());
    }

    public static PriorityStatusEnum getPriorityStatus(EventDto event) {
        return PriorityStatusEnum.get(event.getStatusId());
    }

    /**
     * Patient is tested first, so any non-null ticket gets a type; null comes back only for a null
     * ticket.
     */
    public static UserType getUserType(TicketDto ticket) {
        if (isPatient(ticket)) {
            return UserType.PATIENT;
        } else if (isDoctor(ticket)) {
            return UserType.DOCTOR;
        } else if (isAggregator(ticket)) {
            return UserType.AGGREGATOR;
        }

        return null;
    }

    /**
     * Needs a ticket to be selected, since it is read without a null check; the aggregator id wins
     * over the profile id, and the subscriber id is used only when both are zero.
     */
    public static void setUserBySelectedTicket(EventDto event) {
        TicketDto selectedTicket = TicketingState.getInstance().getSelectedTicket();

        if (selectedTicket.getAggregatorId() != 0) {
            event.setAggregatorId(selectedTicket.getAggregatorId());
        } else if (selectedTicket.getProfileId() != 0) {
            event.setProfileId(selectedTicket.getProfileId());
        } else {
            event.setSubscriberId(selectedTicket.getSubscriberId());
        }
    }

    public static int getUserId(TicketDto ticketDto) {
        UserType userType = getUserType(ticketDto);

        if (userType == null) {
            return 0;
        }

        int userId = 0;
        switch (userType) {
            case DOCTOR:
                userId = ticketDto.getProfileId();
                break;
            case PATIENT:
                userId = ticketDto.getSubscriberId();
                break;
            case AGGREGATOR:
                userId = ticketDto.getAggregatorId();
                break;
        }

        return userId;
    }

    @Getter
    @AllArgsConstructor
    public static class UserInfo {

        private final Integer id;
        private final UserType userType;
        private final String policyNumber;
    }
}
