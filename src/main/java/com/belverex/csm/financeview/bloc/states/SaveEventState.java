/*
 * Groups the two outcomes of saving events as NotificationCenter notifications. Success may carry
 * the saved events. Error carries the affected events, an error value and a message, plus the
 * selected appointment ids when the four-argument constructor is used.
 */
package com.belverex.csm.financeview.bloc.states;

import com.belverex.api.EventDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class SaveEventState {

    public static class Success implements NotificationCenter.Notification {

        private final List<EventDto> events;

        /**
         * The no-argument form leaves events null, which isBulk reports as a bulk save.
         */
        public Success() {
            this.events = null;
        }

        public Success(List<EventDto> events) {
            this.events = events;
        }

        public List<EventDto> getEvents() {
            return events;
        }

        /**
         * True only when the no-argument constructor was used. An empty list passed to the other
         * constructor still counts as non-bulk.
         */
        public boolean isBulk() {
            return events == null;
        }
    }

    public static class Error implements NotificationCenter.Notification {

        private final List<EventDto> events;

        private final com.belverex.language.Error error;

        private final String message;

        /**
         * Not final because only the four-argument constructor assigns it. After the
         * three-argument constructor, getSelectedAppointmentIds returns null.
         */
        private List<Integer> selectedAppointmentIds;

        public Error(List<EventDto> events, com.belverex.language.Error error, String message) {
            this.events = events;
            this.error = error;
            this.message = message;
        }

        public Error(List<EventDto> events, com.belverex.language.Error error, String message, List<Integer> selectedAppointmentIds) {
            this.events = events;
            this.error = error;
            this.message = message;
            this.selectedAppointmentIds = selectedAppointmentIds;
        }

        public List<EventDto> getEvents() {
            return events;
        }

        public com.belverex.language.Error getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }

        public List<Integer> getSelectedAppointmentIds() {
            return selectedAppointmentIds;
        }

    }
}
