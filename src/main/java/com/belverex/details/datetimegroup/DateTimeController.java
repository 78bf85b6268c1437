/*
 * Holds the scheduled patient, doctor and customer-support times of one appointment and answers
 * which of them applies. initialController resets the shared minute delta and reloads the map from
 * the appointment. The three-argument form then shifts every loaded time by the distance between a
 * new value and the loaded value of the seed type. Readers add the stored minute delta on top of
 * the loaded values.
 */
package com.belverex.details.datetimegroup;

import com.belverex.api.AppointmentGetDto;
import com.belverex.api.LocationDto;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.LocalDateTime;

import java.util.Optional;

public class DateTimeController extends DateTimeControllerBase {
    private AppointmentGetDto appointment;

    public DateTimeController initialController(AppointmentGetDto appointment) {
        setDeltaChangedMinutes(0);
        getLoadedDateTimeMap().clear();
        this.appointment = appointment;
        // A null appointment leaves the map empty, so later lookups find no times.
        if (appointment == null) {
            return this;
        }

        loadDateTime(DateTimeTypeEnum.PATIENT_TIME, appointment.getScheduledPatientTimestamp());
        loadDateTime(DateTimeTypeEnum.DOCTOR_TIME, appointment.getScheduledProfileTimestamp());
        loadDateTime(DateTimeTypeEnum.CS_TIME, appointment.getScheduledLocalTimestamp());
        return this;
    }

    public DateTimeController initialController(DateTimeTypeEnum keySeedDateTimeType, LocalDateTime newLocalDateTime,
                                                AppointmentGetDto appointment) {
        initialController(appointment);
        // The compareTo result is applied as a minute count to every loaded entry; with no
        // appointment the map is empty and nothing moves.
        int delta = (appointment == null) ? 0 : newLocalDateTime.compareTo(getLoadedDateTimeMap().get(keySeedDateTimeType));
        getLoadedDateTimeMap().forEach((key, dateTimeFromMap) -> loadDateTime(key, getLoadedDateTimeMap().get(key).plusMinutes(delta)));
        return this;
    }

    public LocalDateTime getDateTimeForAppointment() {
        if (hasNoAppointment()) {
            return null;
        }
        // The location is resolved from the appointment's location id among the clinics of the
        // appointment's doctor profile; an unresolved location yields null.
        LocationDto location = ToolsForDoctor.getClinicFromClinicId(
                this.appointment.getLocationId(),
                Doctors.mapDoctors.get(this.appointment.getProfileId()));

        if (location == null) {
            return null;
        }

        return getDateTimeForAppointmentByLocationType(location);
    }

    protected LocalDateTime getDateTimeForAppointmentByLocationType(LocationDto location) {
        if (location == null || location.getType() == null) {
            return null;
        }
        // Patient time is used only for video visits viewed by someone who is not the
        // appointment's doctor; every other case uses doctor time.
        DateTimeTypeEnum dateTimeTypeEnum = (location.getType() == LocationType.VIDEO_VISIT && !UserDetails.doctor(appointment))
                ? DateTimeTypeEnum.PATIENT_TIME : DateTimeTypeEnum.DOCTOR_TIME;
        return Optional.ofNullable(getLoadedDateTimeMap().get(dateTimeTypeEnum))
                .map(date -> date.plusMinutes(getDeltaChangedMinutes()))
                .orElse(null);
    }

    protected boolean hasNoAppointment() {
        return appointment == null;
    }

    /**
     * The type must have been loaded first, because the map value is used directly.
     */
    public LocalDateTime getDateTimeByType(DateTimeTypeEnum dateTimeTypeEnum) {
        return getLoadedDateTimeMap().get(dateTimeTypeEnum).plusMinutes(getDeltaChangedMinutes());
    }

}
