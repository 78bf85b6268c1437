package com.belverex.appointment;

import com.belverex.language.LocationType;

import java.util.List;
import java.util.Objects;

import static com.belverex.appointment.ToolsForAppointment.OFFLINE_ASAP_APPOINTMENT_BY_SYSTEM_TYPE_LIST;
import static com.belverex.appointment.ToolsForAppointment.OFFLINE_ASAP_APPOINTMENT_ORIGIN_TYPE_LIST;
import static com.belverex.appointment.ToolsForAppointment.OFFLINE_ASAP_BOTH_LIST;
import static com.belverex.appointment.ToolsForAppointment.OFFLINE_ASAP_CLINC_LIST;
import static com.belverex.appointment.ToolsForAppointment.OFFLINE_ASAP_HOME_LIST;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

/**
 * REGULAR - regular appointment created (online\offline)
 * VIDEO_GROUP - video asap group + video asap added to group
 * BOTH_OFFLINE_GROUP - initial appointment for clinic + home asap group + home added to group original
 * CLINIC_OFFLINE_GROUP - clinic asap original appointment added to group
 * HOME_OFFLINE_GROUP - home asap grouped to clinic appointment, original appointment
 * BOTH_OFFLINE_GROUP_BY_SYSTEM - initial appointment for clinic + home asap group + home added to group by system
 * CLINIC_OFFLINE_GROUP_BY_SYSTEM - clinic asap original appointment which is grouped to home asap
 * HOME_OFFLINE_GROUP_BY_SYSTEM - home asap grouped to clinic appointment, by system
 */
public enum AppointmentOriginEnum {
    /**
     * values() is read at class initialization, so a location type added to LocationType is
     * included automatically.
     */
    REGULAR(asList(LocationType.values())),
    FIRST_SERVE(asList(LocationType.values())),
    CLINIC_DIRECT(asList(LocationType.values())),
    VIDEO_GROUP(singletonList(LocationType.VIDEO_VISIT)),
    VIDEO_GROUP_ONE_CLICK(singletonList(LocationType.VIDEO_VISIT)),
    BOTH_OFFLINE_GROUP(asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT)),
    HOME_OFFLINE_GROUP(singletonList(LocationType.HOME_VISIT)),
    CLINIC_OFFLINE_GROUP(singletonList(LocationType.CLINIC_VISIT)),
    BOTH_OFFLINE_GROUP_BY_SYSTEM(asList(LocationType.CLINIC_VISIT, LocationType.HOME_VISIT)),
    HOME_OFFLINE_GROUP_BY_SYSTEM(singletonList(LocationType.HOME_VISIT)),
    CLINIC_OFFLINE_GROUP_BY_SYSTEM(singletonList(LocationType.CLINIC_VISIT));

    /**
     * Shared by every caller of getRootLocationType. asList lists allow set() and change the
     * constant for everyone; singletonList lists throw UnsupportedOperationException on any
     * change.
     */
    private final List<LocationType> rootLocationType;

    AppointmentOriginEnum(List<LocationType> rootLocationType) {
        this.rootLocationType = rootLocationType;
    }

    /**
     * True if the origin is in either the original or the by-system list; null gives false.
     */
    public static boolean isOfflineAsapOrigin(final AppointmentOriginEnum aoe) {
        return isOfflineAsapByOriginal(aoe) || isOfflineAsapBySystem(aoe);
    }

    public static boolean isOfflineAsapBySystem(final AppointmentOriginEnum aoe) {
        // Membership comes only from the lists in ToolsForAppointment; a new origin must be added
        // there to count.
        return Objects.nonNull(aoe) && OFFLINE_ASAP_APPOINTMENT_BY_SYSTEM_TYPE_LIST.contains(aoe);
    }

    public static boolean isOfflineAsapByOriginal(final AppointmentOriginEnum aoe) {
        return Objects.nonNull(aoe) && OFFLINE_ASAP_APPOINTMENT_ORIGIN_TYPE_LIST.contains(aoe);
    }

    public static boolean isBothAsapTotal(final AppointmentOriginEnum aoe) {
        return Objects.nonNull(aoe) && OFFLINE_ASAP_BOTH_LIST.contains(aoe);
    }

    public static boolean isClinicAsapTotal(final AppointmentOriginEnum aoe) {
        return Objects.nonNull(aoe) && OFFLINE_ASAP_CLINC_LIST.contains(aoe);
    }

    public static boolean isHomeAsapTotal(final AppointmentOriginEnum aoe) {
        return Objects.nonNull(aoe) && OFFLINE_ASAP_HOME_LIST.contains(aoe);
    }

    /**
     * Despite "And" in the name, this is an OR: true when the origin is in either list.
     */
    public static boolean isBothAndClinicAsapTotal(final AppointmentOriginEnum aoe) {
        return isBothAsapTotal(aoe) || isClinicAsapTotal(aoe);
    }

    public static boolean isBothAndHomeAsapTotal(final AppointmentOriginEnum aoe) {
        return isBothAsapTotal(aoe) || isHomeAsapTotal(aoe);
    }

    public static boolean isVideoAsapGroup(final AppointmentOriginEnum aoe) {
        // Compared with ==, so null returns false without a check.
        return aoe == VIDEO_GROUP || aoe == VIDEO_GROUP_ONE_CLICK;
    }

    public static boolean isDirectClinic(final AppointmentOriginEnum aoe) {
        Objects.nonNull(aoe);
        // Null returns false; only CLINIC_DIRECT returns true.
        return Objects.nonNull(aoe) && aoe == CLINIC_DIRECT;
    }

    public List<LocationType> getRootLocationType() {
        return rootLocationType;
    }
}
