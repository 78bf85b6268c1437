/*
 * Two notification payloads, one for success and one for failure. Success carries a token-status
 * result along with an old person id and a list of person ids. Error wraps a language-level Error.
 */
package com.belverex.insurance.addpatientview.action;

import com.belverex.api.TokenStatusDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.List;

public class AddPatientState {

    public static class Success implements NotificationCenter.Notification{

        private final TokenStatusDto result;
        private final int oldPersonId;
        private final List<Integer> personsIds;

        /**
         * The list is stored as given, not copied, so later changes the caller makes to it show
         * through getPersonsIds.
         */
        public Success(TokenStatusDto result, int oldPersonId, List<Integer> personsIds) {
            this.result = result;
            this.oldPersonId = oldPersonId;
            this.personsIds = personsIds;
        }

        public TokenStatusDto getResult() {
            return result;
        }

        public int getOldPersonId() {
            return oldPersonId;
        }

        public List<Integer> getPersonsIds() {
            return personsIds;
        }
    }

    public static class Error implements NotificationCenter.Notification{
        /**
         * Fully qualified because the enclosing nested class has the same simple name, Error.
         */
        private final com.belverex.language.Error error;

        public Error(com.belverex.language.Error error) {
            this.error = error;
        }

        public com.belverex.language.Error getError() {
            return error;
        }
    }

}
