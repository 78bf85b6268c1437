/*
 * Generates random lowercase-alphanumeric tokens and reacts when a token is overridden. In that
 * case it clears the stored insurance policy and posts the notification registered for the
 * initiating screen. The static block maps all three Initiator constants, so a lookup with a
 * non-null initiator always finds a notification.
 */
package com.belverex.utils;

import com.belverex.components.actions.NotificationCenter;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.belverex.csm.financeview.bloc.actions.FinanceActions;
import com.belverex.csm.ticketingview.bloc.actions.TicketingActions;
import com.belverex.data.InsuranceDetails;

import java.util.EnumMap;
import java.util.Map;

public final class TokenUtils {
    private final static int TOKEN_LENGTH = 100;
    private final static String TOKEN_CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Map<Initiator, NotificationCenter.Notification> TOKEN_OVERRIDDEN_EVENTS = new EnumMap<>(Initiator.class);

    static {
        TOKEN_OVERRIDDEN_EVENTS.put(Initiator.FINANCE, FinanceActions.TOKEN_OVERRIDDEN);
        TOKEN_OVERRIDDEN_EVENTS.put(Initiator.CASES, CasesActions.TOKEN_OVERRIDDEN);
        TOKEN_OVERRIDDEN_EVENTS.put(Initiator.TICKETING, TicketingActions.TOKEN_OVERRIDDEN);
    }

    private TokenUtils() {
    }

    public static String generateToken() {
        StringBuilder stringBuilder = new StringBuilder(TOKEN_LENGTH);

        for (int i = 0; i < TOKEN_LENGTH; i++) {
            // Each of the 100 positions is drawn independently from the 36 characters via
            // Math.random.
            stringBuilder.append(TOKEN_CHARACTERS.charAt((int) (Math.random() * TOKEN_CHARACTERS.length())));
        }

        return stringBuilder.toString();
    }

    public static void fireTokenOverriddenState(Initiator initiator) {
        if (initiator == null) return;
        // The policy is cleared before the notification is posted.
        InsuranceDetails.setPolicy(null);
        TOKEN_OVERRIDDEN_EVENTS.get(initiator).post();
    }

    public enum Initiator {
        FINANCE, CASES, TICKETING
    }
}
