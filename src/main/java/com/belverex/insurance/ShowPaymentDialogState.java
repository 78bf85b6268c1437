/*
 * Remembers the last patient id passed in; needToShowPaymentWarning returns true only when the id
 * differs from it, so a first call with 0 returns false.
 */
package com.belverex.insurance;

public final class ShowPaymentDialogState {

    private static int changedPatientId;

    private ShowPaymentDialogState() {}

    public static boolean needToShowPaymentWarning(int patientId) {
        if (changedPatientId != patientId) {
            changedPatientId = patientId;
            return true;
        }
        return false;
    }
}
