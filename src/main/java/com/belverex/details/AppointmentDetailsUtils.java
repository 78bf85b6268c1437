/*
 * Decides whether each appointment detail field (location, doctor, specialty, time, patient
 * charges, doctor languages) should be flagged as changed. Most public checks OR two private
 * comparisons against past revisions. One compares with the first REQUESTED revision while the
 * current status is REQUESTED, ALTERNATIVE_OFFERED or CS_OFFER. The other compares with the first
 * APPOINTMENT_SCHEDULED revision while the current status is APPOINTMENT_SCHEDULED. Patient
 * charges are checked differently, by counting distinct fees across all revisions. Everything is
 * static and stateless.
 */
package com.belverex.details;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.AppointmentType;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class AppointmentDetailsUtils {

    /**
     * Throwing here, not just hiding the constructor, also blocks creation through reflection.
     */
    private AppointmentDetailsUtils() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Statuses in which a field is compared with the REQUESTED revision, and the only statuses in
     * which patient charges can be flagged.
     */
    private static final List<Status> STATUSES_FOR_SHOW_CHANGED = Arrays.asList(
            Status.REQUESTED, Status.ALTERNATIVE_OFFERED, Status.CS_OFFER
    );

    /**
     * A null appointment yields false. Both sub-checks are always evaluated, not short-circuited.
     */
    public static boolean isShowChangedForLocationField(final AppointmentGetDto appointmentDetails) {
        if(appointmentDetails == null) {
            return false;
        }

        var statusAppointmentWithEditedLocationField = isStatusAppointmentWithEditedLocationField(appointmentDetails);
        var scheduledAppointmentWithEditedLocationField = isScheduledAppointmentWithEditedLocationField(appointmentDetails);

        return statusAppointmentWithEditedLocationField
                || scheduledAppointmentWithEditedLocationField;
    }

    /**
     * Doctor counts as changed when the profile id differs from the matching past revision.
     */
    public static boolean isShowChangedForDoctorField(final AppointmentGetDto appointmentDetails) {
        var statusAppointmentWithEditedDoctorField = isStatusAppointmentWithEditedDoctorField(appointmentDetails);
        var scheduledAppointmentWithEditedDoctorField = isScheduledAppointmentWithEditedDoctorField(appointmentDetails);

        return statusAppointmentWithEditedDoctorField
                || scheduledAppointmentWithEditedDoctorField;
    }

    /**
     * Gives false whenever UserDetails.doctor reports true for this appointment, before any
     * revision is examined.
     */
    public static boolean isShowChangedForSpecialtyField(final AppointmentGetDto appointmentDetails) {
        if(UserDetails.doctor(appointmentDetails)){
            return false;
        }

        var statusAppointmentWithEditedSpecialtyField = isStatusAppointmentWithEditedSpecialtyField(appointmentDetails);
        var scheduledAppointmentWithEditedSpecialtyField = isScheduledAppointmentWithEditedSpecialtyField(appointmentDetails);

        return statusAppointmentWithEditedSpecialtyField
                || scheduledAppointmentWithEditedSpecialtyField;
    }

    public static boolean isShowChangedForTimeField(final AppointmentGetDto appointmentDetails) {
        // A textual request in ALTERNATIVE_OFFERED never flags its time, whatever the revisions
        // hold.
        if(ToolsForAppointment.isTextualRequestAppointment(appointmentDetails)
                && appointmentDetails.getStatus() == Status.ALTERNATIVE_OFFERED) {
            return false;
        }

        var statusAppointmentWithEditedTimeField = isStatusAppointmentWithEditedTimeField(appointmentDetails);
        var scheduledAppointmentWithEditedTimeField = isScheduledAppointmentWithEditedTimeField(appointmentDetails);

        return statusAppointmentWithEditedTimeField
                || scheduledAppointmentWithEditedTimeField;
    }

    /**
     * Unlike the other checks, this has no separate scheduled branch: it needs edited charges and
     * one of the three offer-phase statuses.
     */
    public static boolean isShowChangedForPatientChargesField(final AppointmentGetDto appointmentDetails) {
        var appointmentWithEditedPatientChargesField = isAppointmentWithEditedPatientChargesField(appointmentDetails);

        return appointmentWithEditedPatientChargesField
                && STATUSES_FOR_SHOW_CHANGED.contains(appointmentDetails.getStatus());
    }

    public static boolean isShowChangedForDoctorLanguagesField(final AppointmentGetDto appointmentDetails) {
        // Languages are only considered for video visits and never when UserDetails.doctor reports
        // true for the appointment.
        if(appointmentDetails.getAppointmentType() == AppointmentType.VIDEO_VISIT && !UserDetails.doctor(appointmentDetails)) {
            var statusAppointmentWithEditedDoctorLanguagesField = isStatusAppointmentWithEditedDoctorLanguagesField(appointmentDetails);
            var scheduledAppointmentWithEditedDoctorLanguagesField = isScheduledAppointmentWithEditedDoctorLanguagesField(appointmentDetails);

            return statusAppointmentWithEditedDoctorLanguagesField
                    || scheduledAppointmentWithEditedDoctorLanguagesField;
        }
        return false;
    }

    private static boolean isStatusAppointmentWithEditedDoctorField(final AppointmentGetDto appointmentDetails) {
    AppointmentGetDto appointment = getRequestedRecord(appointmentDetails);
        // Needs a REQUESTED revision, a different profile id and one of the offer-phase statuses;
        // all three must hold.
        var statusAppointmentWithEditedDoctorField = appointment != null
                                                  && appointment.getProfileId() != appointmentDetails.getProfileId()
                                                  && STATUSES_FOR_SHOW_CHANGED.contains(appointmentDetails.getStatus());
        return statusAppointmentWithEditedDoctorField;
    }

    private static boolean isScheduledAppointmentWithEditedDoctorField(final AppointmentGetDto appointmentDetails) {
        AppointmentGetDto appointment = getScheduledRecord(appointmentDetails);
        var filtered = Optional.ofNullable(appointment);
        var scheduledAppointmentWithEditedDoctorField = false;

        if(filtered.isPresent()){
            scheduledAppointmentWithEditedDoctorField = appointmentDetails.getStatus() == Status.APPOINTMENT_SCHEDULED
                                               && appointment.getProfileId() != appointmentDetails.getProfileId();
        }
        return scheduledAppointmentWithEditedDoctorField;
    }

    /**
     * Collects the fee of every past revision plus the current one into a set. For example, fees
     * 100.0 and 120.0 with a current 120.0 give {100.0, 120.0}, size 2, so the field is flagged;
     * all 100.0 gives size 1 and it is not.
     */
    private static boolean isAppointmentWithEditedPatientChargesField(final AppointmentGetDto appointmentDetails) {
        // Copies the revision list first, so adding the current appointment does not alter the
        // list held by the DTO.
        List<AppointmentGetDto> pastRevisions = new ArrayList<>(appointmentDetails.getPastRevisions());
        pastRevisions.add(appointmentDetails);
        Set<Double> fees = pastRevisions.stream()
                .map(AppointmentGetDto::getAppointmentFee)
                .collect(Collectors.toSet());
        // Charge differences only count when the appointment is in excess or its chunk status is
        // anything but COVERED; a covered non-excess appointment is never flagged.
        var appointmentInExcessOrNotCovered = ToolsForAppointment.isExcess(appointmentDetails)
                || appointmentDetails.getChunkStatus() != ChunkStatusEnum.COVERED;
        var appointmentWithEditedPatientChargesField = false;

        if(appointmentInExcessOrNotCovered) {
            appointmentWithEditedPatientChargesField = fees.size() >= 2;
        }
        return appointmentWithEditedPatientChargesField;
    }

    private static boolean isStatusAppointmentWithEditedDoctorLanguagesField(AppointmentGetDto appointmentDetails) {
        var statusAppointmentWithEditedDoctorsLanguagesLanguagesField = false;
        var appointment = getRequestedRecord(appointmentDetails);
        var filtered = Optional.ofNullable(appointment);
        if(filtered.isPresent()) {
            // Spoken languages are compared with Objects.equals, so two null lists count as equal
            // and one null list counts as different.
            statusAppointmentWithEditedDoctorsLanguagesLanguagesField = !Objects.equals(appointment.getProfileDetails().getSpokenLanguages(),
                    appointmentDetails.getProfileDetails().getSpokenLanguages())
                                            && STATUSES_FOR_SHOW_CHANGED.
                    contains(appointmentDetails.getStatus());
        }
        return statusAppointmentWithEditedDoctorsLanguagesLanguagesField;
    }

    private static boolean isScheduledAppointmentWithEditedDoctorLanguagesField(AppointmentGetDto appointmentDetails) {
        AppointmentGetDto appointment = getScheduledRecord(appointmentDetails);
        var filtered = Optional.ofNullable(appointment);
        var scheduledAppointmentWithEditedDoctorLanguagesField = false;

        if(filtered.isPresent()) {
            scheduledAppointmentWithEditedDoctorLanguagesField = appointmentDetails.getStatus() == Status.APPOINTMENT_SCHEDULED
                                                && !Objects.equals(appointment.getProfileDetails().getSpokenLanguages(),
                            appointmentDetails.getProfileDetails().getSpokenLanguages());
        }
        return scheduledAppointmentWithEditedDoctorLanguagesField;
    }

    private static boolean isStatusAppointmentWithEditedLocationField(AppointmentGetDto appointmentDetails) {
        var statusAppointmentWithEditedLocationField = false;
        AppointmentGetDto appointment = getRequestedRecord(appointmentDetails);
        Optional<AppointmentGetDto> filtered = Optional.ofNullable(appointment);

        if(filtered.isPresent()) {
            // Both the location id and the clinic name must differ. A new location id with the
            // same clinic name is not flagged.
            statusAppointmentWithEditedLocationField = appointment.getLocationId() != appointmentDetails.getLocationId()
                                                       && !Objects.equals(appointment.getProfileDetails().getClinicName(),
                    appointmentDetails.getProfileDetails().getClinicName()) && STATUSES_FOR_SHOW_CHANGED.contains(
                    appointmentDetails.getStatus());
        }
        return statusAppointmentWithEditedLocationField;
    }

    private static boolean isScheduledAppointmentWithEditedLocationField(AppointmentGetDto appointmentDetails) {
        var scheduledAppointmentWithEditedLocationField = false;
        AppointmentGetDto appointment = getScheduledRecord(appointmentDetails);
        Optional<AppointmentGetDto> filtered =  Optional.ofNullable(appointment);
        if(filtered.isPresent()) {
            // Same double condition as the REQUESTED comparison, but against the scheduled
            // revision and only in APPOINTMENT_SCHEDULED status.
            scheduledAppointmentWithEditedLocationField = appointmentDetails.getStatus() == Status.APPOINTMENT_SCHEDULED
                                                     && appointment.getLocationId() != appointmentDetails.getLocationId()
                                                     && !Objects.equals(
                    appointment.getProfileDetails().getClinicName(),
                    appointmentDetails.getProfileDetails().getClinicName());
        }
        return scheduledAppointmentWithEditedLocationField;
    }

    private static boolean isStatusAppointmentWithEditedSpecialtyField(AppointmentGetDto appointmentDetails) {
        var statusAppointmentWithEditedSpecialtyField = false;
        AppointmentGetDto appointment = getRequestedRecord(appointmentDetails);
        Optional<AppointmentGetDto> filtered = Optional.ofNullable(appointment);
        if(filtered.isPresent()){
            // Specialty differences against the REQUESTED revision count only in the offer-phase
            // statuses.
            statusAppointmentWithEditedSpecialtyField = appointment.getSpeciality() != appointmentDetails.getSpeciality()
                                               && STATUSES_FOR_SHOW_CHANGED.contains(appointmentDetails.getStatus());
        }
        return statusAppointmentWithEditedSpecialtyField;
    }

    private static boolean isScheduledAppointmentWithEditedSpecialtyField(AppointmentGetDto appointmentDetails) {
        var scheduledAppointmentWithEditedSpecialtyField = false;
        AppointmentGetDto appointment = getScheduledRecord(appointmentDetails);
        Optional<AppointmentGetDto> filtered = Optional.ofNullable(appointment);
        if(filtered.isPresent()) {
            scheduledAppointmentWithEditedSpecialtyField = appointmentDetails.getStatus() == Status.APPOINTMENT_SCHEDULED
                                                  && appointment.getSpeciality() != appointmentDetails.getSpeciality();
        }
        return scheduledAppointmentWithEditedSpecialtyField;
    }

    private static boolean isStatusAppointmentWithEditedTimeField(AppointmentGetDto appointmentDetails) {
        var statusAppointmentWithEditedTimeField = false;
        var appointment = getRequestedRecord(appointmentDetails);
        var filtered = Optional.ofNullable(appointment);
        if(filtered.isPresent()) {
            // Time is compared with equals on the scheduled timestamps, and never flagged when
            // UserDetails.doctor reports true for the appointment.
            statusAppointmentWithEditedTimeField = !UserDetails.doctor(appointmentDetails)
                                                  && !appointment.getScheduledTimestamp().
                    equals(appointmentDetails.getScheduledTimestamp())
                                                  && STATUSES_FOR_SHOW_CHANGED.contains(appointmentDetails.getStatus());
        }
        return statusAppointmentWithEditedTimeField;
    }

    private static boolean isScheduledAppointmentWithEditedTimeField(AppointmentGetDto appointmentDetails) {
        boolean scheduledAppointmentWithEditedTimeField = false;
        var appointment = getScheduledRecord(appointmentDetails);
        var filtered = Optional.ofNullable(appointment);
        if(filtered.isPresent()){
            // The scheduled-phase time check also excludes the doctor case and needs
            // APPOINTMENT_SCHEDULED status.
            scheduledAppointmentWithEditedTimeField = appointmentDetails.getStatus() == Status.APPOINTMENT_SCHEDULED
                                                 && !UserDetails.doctor(appointmentDetails)
                                                 && !appointment.getScheduledTimestamp().
                    equals(appointmentDetails.getScheduledTimestamp());
        }
        return scheduledAppointmentWithEditedTimeField;
    }

    /**
     * Returns the first past revision, in list order, with REQUESTED status. It returns null when
     * none matches or CollectionUtils reports the list empty, and every caller treats null as "not
     * changed".
     */
    private static AppointmentGetDto getRequestedRecord(final AppointmentGetDto appointmentDetails) {
        if(CollectionUtils.isNotEmpty(appointmentDetails.getPastRevisions())) {
            for(AppointmentGetDto appointment : appointmentDetails.getPastRevisions()) {
                if(appointment.getStatus() == Status.REQUESTED) {
                    return appointment;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getRequestedRecord, but for the first APPOINTMENT_SCHEDULED revision.
     */
    private static AppointmentGetDto getScheduledRecord(final AppointmentGetDto appointmentDetails) {
        if(CollectionUtils.isNotEmpty(appointmentDetails.getPastRevisions())) {
            for(AppointmentGetDto appointment : appointmentDetails.getPastRevisions()) {
                if(appointment.getStatus() == Status.APPOINTMENT_SCHEDULED) {
                    return appointment;
                }
            }
        }
        return null;
    }

}
