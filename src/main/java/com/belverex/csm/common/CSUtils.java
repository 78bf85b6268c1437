/*
 * Static helpers over shared state: one runs a caller's step and then posts a refresh, the other
 * checks whether an agent is an interpreter.
 */
package com.belverex.csm.common;

import com.belverex.csm.common.actions.CSActions;

public class CSUtils {

    private CSUtils() {}

    public static void hyperLinkDoctorPaymentPage(Runnable runnable) {
        runnable.run();
        // The post happens only after the runnable returns; if the runnable throws, no refresh is
        // posted.
        CSActions.UPDATE_DATA_DOCTOR_PAYMENT.post();
    }

    public static boolean isInterpreter(int agentId){
        return SharedContext.getInstance().getInitialDataHolder().getAllInterpreterIds().contains(agentId);
    }
}
