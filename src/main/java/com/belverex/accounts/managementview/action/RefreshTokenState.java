/*
 * Groups two NotificationCenter notifications for the outcome of a token refresh: Success carries
 * a TokenStatusDto and Error carries a language-package Error. The outer class holds no state of
 * its own.
 */
package com.belverex.accounts.managementview.action;

import com.belverex.api.TokenStatusDto;
import com.belverex.components.actions.NotificationCenter;

public class RefreshTokenState {
    public static class Success implements NotificationCenter.Notification {
        private final TokenStatusDto result;

        public Success(TokenStatusDto result) {
            this.result = result;
        }

        public TokenStatusDto getResult() {
            return result;
        }
    }

    public static class Error implements NotificationCenter.Notification {
        /**
         * The nested class's own name Error shadows the language type, so the fully qualified name
         * is required here and in the constructor and getter.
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
