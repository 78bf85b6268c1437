/*
 * Groups the two notification outcomes of email validation. Success carries a password hint DTO,
 * and Error carries an error value together with a message. Both are holders whose final fields
 * are set once in the constructor.
 */
package com.belverex.accounts.loginview.action;

import com.belverex.api.PasswordHintDto;
import com.belverex.components.actions.NotificationCenter;

public class ValidateEmailState {

    public static class Success implements NotificationCenter.Notification {

        private final PasswordHintDto passwordHintDto;

        public Success(PasswordHintDto passwordHintDto) {
            this.passwordHintDto = passwordHintDto;
        }

        public PasswordHintDto getPasswordHintDto() {
            return passwordHintDto;
        }
    }

    public static class Error implements NotificationCenter.Notification {

        /**
         * Fully qualified because the enclosing nested class is itself named Error.
         */
        private final com.belverex.language.Error error;
        private final String message;

        public Error(com.belverex.language.Error error, String message) {
            this.error = error;
            this.message = message;
        }

        public com.belverex.language.Error getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }
}
