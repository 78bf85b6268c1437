/*
 * Decides whether an appointment counts, using its follow-up type, its status or past revisions,
 * and script context variables.
 */
package com.belverex.script;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.data.FollowUpTypeEnum;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;

public class AppointmentFunctions {
    /**
     * Statuses for a visit that happened, was late-cancelled or was a no-show.
     */
    private static boolean realStatus(Status status, ADScript.Context context) {
        return new ArrayList<>(Arrays.asList(Status.VISIT_TOOK_PLACE, Status.LATE_CANCELLATION, Status.NO_SHOW)).contains(status);
    }

    /**
     * Free follow-ups never count. Otherwise the status must be scheduled or real, or some past
     * revision must be real. The appointment then counts when followUp is false or preferences
     * contain COUNT_FOLLOW_UP.
     */
    public static boolean valid(ADScript.Context context, AppointmentGetDto dto) {
        if (dto.getFollowUpType() == FollowUpTypeEnum.FREE_FOLLOW_UP) {
            return false;
        }
        boolean valid = dto.getStatus() == Status.APPOINTMENT_SCHEDULED || realStatus(dto.getStatus(), context);
        if (!valid && dto.getPastRevisions() != null) {
            for (AppointmentGetDto revision : dto.getPastRevisions()) {
                if (realStatus(revision.getStatus(), context)) {
                    valid = true;
                    break;
                }
            }
        }
        if (!valid) {
            return false;
        }

        if (!context.variables.get("followUp").bool()) {
            return true;
        }
        if (context.variables.get("preferences").set().contains("COUNT_FOLLOW_UP")) {
            return true;
        }
        // Else the negated minutes between the visit day at the device's current time and the
        // scheduled timestamp must reach followUpWindow.
        return -XVL.device.minutesBetween(LocalDateTime.of(LocalDate.ofEpochDay(context.variables.get("visitDate").integer()), XVL.device.getCurrentTime()), dto.getScheduledLocalTimestamp()) >= context.variables.get("followUpWindow").integer();
    }
}
