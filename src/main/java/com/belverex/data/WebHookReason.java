/*
 * Reasons a web hook can be sent, covering status and appointment changes, reminders, invoices,
 * prescriptions and chat messages.
 */
package com.belverex.data;

public enum WebHookReason {
    STATUS_CHANGE,
    VIDEO_REMINDER,
    CANCELLATION_REMINDER,
    CONFIRMATION_REMINDER,
    REVIEW_REMINDER,
    APPOINTMENT_INVOICE,
    UPDATE_APPOINTMENT,
    UPDATE_PAYMENT_METHOD,
    APPOINTMENT_REMINDER,
    NEW_PRESCRIPTION,
    NEW_CHAT_MESSAGE,
    PROFILE_INVOICE_REMINDER;
}
