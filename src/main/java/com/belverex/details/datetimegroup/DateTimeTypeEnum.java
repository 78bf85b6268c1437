/*
 * Lists the three kinds of appointment time, each tied to the dictionary entry that the date-time
 * views show as its row label.
 */
package com.belverex.details.datetimegroup;

import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.Language;

public enum DateTimeTypeEnum {
    PATIENT_TIME(AppointmentInfo.PATIENT_TIME),
    DOCTOR_TIME(AppointmentInfo.DOCTOR_TIME),
    CS_TIME(AppointmentInfo.CS_TIME);

    private final Language.Dictionary nameTime;

    DateTimeTypeEnum(Language.Dictionary nameTime) {
        this.nameTime = nameTime;
    }

    public Language.Dictionary getNameTime() {
        return nameTime;
    }
}
