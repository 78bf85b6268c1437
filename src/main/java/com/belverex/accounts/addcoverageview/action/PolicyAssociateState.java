/*
 * Groups the two outcome notifications of a policy association. Error carries an error code, a
 * message and an optional map of extra data. Success carries the resulting token status.
 */
package com.belverex.accounts.addcoverageview.action;

import com.belverex.api.TokenStatusDto;
import com.belverex.components.actions.NotificationCenter;

import java.util.Map;

public class PolicyAssociateState {
    public static class Error implements NotificationCenter.Notification {

        private final com.belverex.language.Error error;
        private final String message;
        private final Map<String, Object> data;

        public Error(com.belverex.language.Error error, String message, Map<String, Object> data) {
            this.error = error;
            this.message = message;
            this.data = data;
        }

        public com.belverex.language.Error getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The caller chooses T. A stored value of another type only fails when the caller uses the
         * result, not inside this method.
         */
        @SuppressWarnings("unchecked")
        public <T> T getData(String key) {
            // Both a missing map and a missing key give null, so callers cannot tell these two
            // cases apart.
            if (data == null) return null;

            Object value = data.get(key);

            if (value != null) {
                return (T) value;
            }

            return null;
        }
    }

    public static class Success implements NotificationCenter.Notification {

        private final TokenStatusDto result;

        public Success(TokenStatusDto result) {
            this.result = result;
        }

        public TokenStatusDto getResult() {
            return result;
        }
    }
}
