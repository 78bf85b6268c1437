/*
 * Lists video room issues and links four of them to texts defined in AppointmentInfo; Lombok
 * generates the constructor and getText.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum VideoRoomIssuesEnum {

    PATIENT_NOT_CONNECTED(AppointmentInfo.PATIENT_NOT_CONNECTED),
    PROBLEM_ON_PATIENT_SIDE(AppointmentInfo.PROBLEM_ON_PATIENT_SIDE),
    PROBLEM_ON_DOCTOR_SIDE(AppointmentInfo.PROBLEM_ON_DOCTOR_SIDE),
    INTERPRETER_NOT_CONNECTED(AppointmentInfo.INTERPRETER_NOT_CONNECTED),
    /**
     * These have no text, so getText returns null for them.
     */
    INTERNET_CONNECTION_ISSUES(null),
    ROOM_ENTRY_ATTEMPT(null);

    private final Language.Dictionary text;
}
