/*
 * A NotificationCenter notification carrying one TokenStatusDto, which is set in the constructor
 * and read back by receivers through getTokenStatusDto.
 */
package com.belverex.details.offerAnAppointment.actions;

import com.belverex.api.TokenStatusDto;
import com.belverex.components.actions.NotificationCenter;

public class SuccessfulCreatedAppointmentAction implements NotificationCenter.Notification {
    private final TokenStatusDto tokenStatusDto;

    public SuccessfulCreatedAppointmentAction(TokenStatusDto tokenStatusDto) {
        this.tokenStatusDto = tokenStatusDto;
    }

    public TokenStatusDto getTokenStatusDto() {
        return tokenStatusDto;
    }
}
