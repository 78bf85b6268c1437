/*
 * Notification that carries one InsuranceCopyDto. The DTO is set in the constructor and read back
 * through getInsurer by whichever handler receives the notification.
 */
package com.belverex.csm.insurercopy.actions;

import com.belverex.api.InsuranceCopyDto;
import com.belverex.components.actions.NotificationCenter;

public class SuccessfulGetInsurerForCopyAction implements NotificationCenter.Notification {

    private final InsuranceCopyDto insurer;

    public SuccessfulGetInsurerForCopyAction(InsuranceCopyDto insurer) {
        this.insurer = insurer;
    }

    public InsuranceCopyDto getInsurer() {
        return insurer;
    }
}
