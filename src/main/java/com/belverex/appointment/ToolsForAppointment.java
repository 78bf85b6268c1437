/*
 * Static helpers for the appointment screens. They work over the appointment records in
 * UserDetails.appointments() and, when User.isCustomerSupport() is true, the extra downloads held
 * by CasesState. They find appointments and walk their past revisions, decide working or off
 * hours, compute fees in both directions from commission rows, choose visibility and cancellation
 * statuses, format times and addresses, and open permission popups. Several revision helpers treat
 * index 0 of getPastRevisions() as the revision just before the current one. Fees pair
 * calculateTotalFeeByBaseFee (base × percentage + flat) with its inverse calculateBaseFeeByTotal.
 */
package com.belverex.appointment;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.analytics.MixpanelSuperProperty;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.AppointmentPostDto;
import com.belverex.api.EventDto;
import com.belverex.api.HoursDto;
import com.belverex.api.InsuranceCommissionsDto;
import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileDto;
import com.belverex.api.RestController;
import com.belverex.appointments.AppointmentCallback;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.casesview.CasesState;
import com.belverex.csm.casesview.logic.CasesUtils;
import com.belverex.csm.enums.CaseSubType;
import com.belverex.csm.pages.appointmentcommon.dto.AppointmentStatusSectionDto;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.Doctors;
import com.belverex.data.FollowUpQuestionEnum;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.data.VisitSummaryRequired;
import com.belverex.details.AppointmentDetails;
import com.belverex.details.VideoVisit;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.ExpenseType;
import com.belverex.language.FriendlyType;
import com.belverex.language.Home;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.support.chatview.actions.PreWritePermissionMessageAction;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.CommissionUtils;
import com.belverex.utils.StringUtils;
import com.belverex.utils.UriParams;
import com.belverex.wizard.ToolsForWizard;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.belverex.analytics.MixpanelSuperProperty.CAMERA;
import static com.belverex.analytics.MixpanelSuperProperty.LOCATION;
import static com.belverex.analytics.MixpanelSuperProperty.MICROPHONE;
import static com.belverex.appointment.AppointmentFonts.CHANGED_APPOINTMENT_DETAILS;
import static com.belverex.appointment.Status.*;
import static com.belverex.components.Pictures.ICON_VIDEO_AUDIO_PERMISSION;
import static com.belverex.components.Pictures.LOCATION_REQUEST_IMAGE;
import static com.belverex.data.ChunkStatusEnum.PAY_UNDER_INSURER;
import static com.belverex.language.Account.CONTINUE;
import static com.belverex.language.AppointmentInfo.AT_LOCAL;
import static com.belverex.language.AppointmentInfo.CHANGED;
import static com.belverex.language.AppointmentInfo.CLINIC_TIME;
import static com.belverex.language.AppointmentInfo.CS_TIME;
import static com.belverex.language.AppointmentInfo.DOCTORS_TIME;
import static com.belverex.language.AppointmentInfo.PATIENTS_TIME;
import static com.belverex.language.AppointmentInfo.TIMES_APPOINTMENT;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_APARTMENT;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_BUILDING_NAME;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_FLOOR;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_LATITUDE;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_LONGITUDE;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_NOTES;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_POSTAL_CODE;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_STATE;
import static com.belverex.language.AppointmentInfoV1.HOME_ADDRESS_STREET;
import static com.belverex.language.AppointmentType.REGULAR_HOME;
import static com.belverex.language.CommonInfo.CANCEL;
import static com.belverex.language.CommonInfo.OK;
import static com.belverex.language.DoctorsListInfo.DISTANCE_FROM_YOU;
import static com.belverex.language.ExpenseType.VISIT_SUMMARY_BY_CS;
import static com.belverex.language.ExpenseType.VISIT_SUMMARY_BY_DOCTOR;
import static com.belverex.language.ExpenseType.VISIT_SUMMARY_BY_PATIENT;
import static com.belverex.language.Home.CAMERA_AND_MIC_PERMISSION_PRE_WRITTEN_MESSAGE;
import static com.belverex.language.Home.LOCATION_PERMISSION_PRE_WRITTEN_MESSAGE;
import static com.belverex.language.Home.TO_BOOK_A_VIDEO_VISIT;
import static com.belverex.language.Wizard.ENABLE_CAMERA_AND_MICROPHONE_NATIVE;
import static com.belverex.language.Wizard.ENABLE_CAMERA_AND_MICROPHONE_TITLE;
import static com.belverex.language.Wizard.ENABLE_CAMERA_AND_MICROPHONE_WEB;
import static com.belverex.language.Wizard.LOCATION_PERMISSION;
import static com.belverex.language.Wizard.WITHOUT_PERMISSION;
import static com.zenrarex.xvl.BaseDevice.Platform.ANDROID;
import static com.zenrarex.xvl.BaseDevice.Platform.IOS;

public final class ToolsForAppointment {
    /**
     * Unicode bidirectional controls: U+202A left-to-right embedding, U+202B right-to-left
     * embedding and U+202C pop directional formatting. ensureRTL wraps a value in the first and
     * third, then appends the second when the device language is right-to-left.
     */
    public static final String LTR = "\u202A";
    public static final String RTL = "\u202B";
    public static final String POP_DIRECTION_FORMAT = "\u202C";
    public static final int MAX_DATE_OFFSET = 36500;
    public static final int MINUTES_OFFSET_TO_MAKE_VTP = 30;
    /**
     * isAppointmentCurrent compares both review ratings with this value. When both match and the
     * viewer is not the doctor, a VISIT_TOOK_PLACE appointment stays current for 30 days after its
     * scheduled date.
     */
    public static final int MIN_STAR = -1;
    /**
     * roundToClosest rounds to this many minutes, with ties rounding down. With 15, half is 7 by
     * integer division: minute 22 has remainder 7 and becomes 15, minute 23 has remainder 8 and
     * becomes 30.
     */
    private static final int CLOSEST_ROUNDING_TIME = 15;
    /**
     * Delay that startRefreshTimer passes to XVL.device.schedule before it asks for a screen
     * update.
     */
    private static final int REFRESH_AFTER_MINUTE = 60000;
    /**
     * Read only by isAfterScheduledStatus, which is a plain membership test.
     */
    private static final List<Status> APPOINTMENT_AFTER_SCHEDULING_STATUSES = new ArrayList<>(
            Arrays.asList(APPOINTMENT_SCHEDULED, VISIT_TOOK_PLACE, NO_SHOW, LATE_CANCELLATION,
                    DOCTOR_CANCELLED_APPOINTMENT, PATIENT_CANCELLED_APPOINTMENT, CS_CANCELLED_APPOINTMENT,
                    APPOINTMENT_CLOSED, PAYMENT_FAILED));
    /**
     * getLastAppointmentRevisionBeforeHoldFee looks for the newest revision in one of these
     * statuses. The event time of that revision starts the grace windows in
     * isValidTimeForLateCancellation.
     */
    private static final List<Status> STATUSES_BEFORE_HOLD_FEE = Arrays.asList(REQUESTED, ALTERNATIVE_OFFERED, CS_OFFER, HOLD_FAILED);
    /**
     * getFirstAppointmentGetDto returns an appointment in one of these statuses as it is, without
     * searching its past revisions.
     */
    public static final List<Status> CLAIMS_APPOINTMENT_STATUSES = Arrays.asList(CLAIM_OPEN, CLAIM_CLARIFICATION, CLAIM_READY_FOR_PAYMENT,
            CLAIM_SEND_TO_INSURER, CLAIM_INTERNALLY_PAID, CLAIM_SUBMITTED_TO_INSURER, CLAIM_CANCELED);
    /**
     * getAppointmentForShowStatus counts only appointments in these statuses when it picks the
     * appointment shown on a doctor card.
     */
    public static final List<Status> STATUSES_FOR_SHOW_ON_DOCTOR_CARD = Arrays.asList(PROPOSED, REQUESTED, ALTERNATIVE_OFFERED,
            APPOINTMENT_SCHEDULED, CS_OFFER);
    /**
     * Each of the three offline origin lists below pairs a plain origin with its _BY_SYSTEM
     * counterpart for one location kind: both, clinic or home.
     */
    public static final List<AppointmentOriginEnum> OFFLINE_ASAP_APPOINTMENT_ORIGIN_TYPE_LIST = Arrays.asList(
            AppointmentOriginEnum.BOTH_OFFLINE_GROUP, AppointmentOriginEnum.HOME_OFFLINE_GROUP,
            AppointmentOriginEnum.CLINIC_OFFLINE_GROUP);
    public static final List<AppointmentOriginEnum> OFFLINE_ASAP_APPOINTMENT_BY_SYSTEM_TYPE_LIST = Arrays.asList(
            AppointmentOriginEnum.BOTH_OFFLINE_GROUP_BY_SYSTEM, AppointmentOriginEnum.HOME_OFFLINE_GROUP_BY_SYSTEM,
            AppointmentOriginEnum.CLINIC_OFFLINE_GROUP_BY_SYSTEM);
    /**
     * isVideoGroup accepts a grouped appointment only when its origin is in this list.
     */
    public static final List<AppointmentOriginEnum> VIDEO_ASAP_APPOINTMENT_ORIGIN_TYPE_LIST = Arrays.asList(
            AppointmentOriginEnum.VIDEO_GROUP, AppointmentOriginEnum.VIDEO_GROUP_ONE_CLICK);
    public static final List<AppointmentOriginEnum> OFFLINE_ASAP_BOTH_LIST = Arrays.asList(
            AppointmentOriginEnum.BOTH_OFFLINE_GROUP, AppointmentOriginEnum.BOTH_OFFLINE_GROUP_BY_SYSTEM);
    public static final List<AppointmentOriginEnum> OFFLINE_ASAP_CLINC_LIST = Arrays.asList(
            AppointmentOriginEnum.CLINIC_OFFLINE_GROUP, AppointmentOriginEnum.CLINIC_OFFLINE_GROUP_BY_SYSTEM);
    public static final List<AppointmentOriginEnum> OFFLINE_ASAP_HOME_LIST = Arrays.asList(
            AppointmentOriginEnum.HOME_OFFLINE_GROUP, AppointmentOriginEnum.HOME_OFFLINE_GROUP_BY_SYSTEM);
    public static final List<Status> APPOINTMENT_STATUSES_FOR_DROW_DISTANCE = Arrays.asList(
            PROPOSED, ALTERNATIVE_OFFERED, REQUESTED, CS_OFFER, APPOINTMENT_SCHEDULED);
    /**
     * getActiveGroupAppointments keeps grouped appointments only while their current status is in
     * this list.
     */
    public static final List<Status> ACTIVE_GROUP_STATUSES = Arrays.asList(REQUESTED, ALTERNATIVE_OFFERED, CS_OFFER, HOLD_FEE, HOLD_FAILED);
    /**
     * isCaseHasActiveGroupForWizard passes one of these two type lists. getActiveGroupAppointments
     * then checks whether VIDEO_VISIT is in the list to choose between the video-group origin test
     * and the offline origin test.
     */
    public static final List<AppointmentType> VIDEO_ASAP_TYPES = Collections.singletonList(AppointmentType.VIDEO_VISIT);
    public static final List<AppointmentType> OFFLINE_ASAP_TYPES = Arrays.asList(
            AppointmentType.REGULAR_CLINIC, AppointmentType.URGENT_CLINIC, AppointmentType.REGULAR_HOME, AppointmentType.URGENT_HOME);
    /**
     * getFirstAppointmentGetDto uses these statuses to find the revision it treats as the first
     * one.
     */
    private static final List<Status> FIRST_APPOINTMENT_STATUSES = Arrays.asList(PROPOSED, REQUESTED, CS_OFFER, PAYMENT_FAILED);
    /**
     * Stage ranks read by isAppointmentReverted. A new status counts as a revert only when its
     * rank is strictly lower than the current one, so statuses that share a rank never revert one
     * another. Both statuses must be keys of this map, because get() of a missing key unboxes null
     * and throws.
     */
    public static final Map<Status, Integer> APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING = new EnumMap<>(Status.class);
    /**
     * Fixed English labels returned by getAppointmentStatusName. A status without an entry gets an
     * empty string there.
     */
    public static final Map<Status, String> APPOINTMENT_STATUSES_STRING_NAMES = new EnumMap<>(Status.class);

    static {
        // Ranks rise through request (1), refused or offered (2), offer outcomes and hold (3),
        // scheduled (4), visit outcomes (5), closed (6), payment failed (7) and the claim stages
        // (8 to 13).
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(PROPOSED, 0);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(REQUESTED, 1);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CS_OFFER, 1);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(DOCTOR_REFUSED_REQUEST, 2);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(ALTERNATIVE_OFFERED, 2);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(ADDITIONAL_ALTERNATIVE_OFFERED, 2);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(PATIENT_CANCELLED_REQUEST, 2);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(REQUEST_EXPIRED, 2);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CS_CANCELLED_REQUEST, 2);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(AUTOMATICALLY_CANCELLED, 3);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(PATIENT_REFUSED_OFFER, 3);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(OFFER_EXPIRED, 3);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(DOCTOR_CANCELLED_OFFER, 3);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CS_CANCELLED_OFFER, 3);
        // HOLD_FEE and HOLD_FAILED share rank 3 with the offer outcomes. A move from
        // APPOINTMENT_SCHEDULED (4) to HOLD_FEE (3) therefore counts as a revert, and a move
        // between HOLD_FEE and HOLD_FAILED does not.
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(HOLD_FEE, 3);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(HOLD_FAILED, 3);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(APPOINTMENT_SCHEDULED, 4);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CANCELLED_DUE_TO_HOLD_FAILURE, 4);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(LATE_CANCELLATION, 5);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(DOCTOR_CANCELLED_APPOINTMENT, 5);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(NO_SHOW, 5);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(VISIT_TOOK_PLACE, 5);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(PATIENT_CANCELLED_APPOINTMENT, 5);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CS_CANCELLED_APPOINTMENT, 5);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(INSURER_CANCELLED_APPOINTMENT, 5);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(APPOINTMENT_CLOSED, 6);

        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(PAYMENT_FAILED, 7);

        // Claim stages rise one step at a time. CLAIM_INTERNALLY_PAID and
        // CLAIM_SUBMITTED_TO_INSURER tie at 12, so switching between those two is not a revert.
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_OPEN, 8);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_CLARIFICATION, 9);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_READY_FOR_PAYMENT, 10);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_SEND_TO_INSURER, 11);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_INTERNALLY_PAID, 12);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_SUBMITTED_TO_INSURER, 12);
        APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.put(CLAIM_CANCELED, 13);

        APPOINTMENT_STATUSES_STRING_NAMES.put(PROPOSED, "Proposed");
        APPOINTMENT_STATUSES_STRING_NAMES.put(REQUESTED, "Requested");
        APPOINTMENT_STATUSES_STRING_NAMES.put(DOCTOR_REFUSED_REQUEST, "Doctor Refused Request");
        APPOINTMENT_STATUSES_STRING_NAMES.put(REQUEST_EXPIRED, "Request Expired");
        APPOINTMENT_STATUSES_STRING_NAMES.put(PATIENT_CANCELLED_REQUEST, "Patient Cancelled Request");
        APPOINTMENT_STATUSES_STRING_NAMES.put(ALTERNATIVE_OFFERED, "Alternative Offered");
        APPOINTMENT_STATUSES_STRING_NAMES.put(PATIENT_REFUSED_OFFER, "Patient Refused Offer");
        APPOINTMENT_STATUSES_STRING_NAMES.put(OFFER_EXPIRED, "Offer Expired");
        APPOINTMENT_STATUSES_STRING_NAMES.put(DOCTOR_CANCELLED_OFFER, "Doctor Cancelled Offer");
        APPOINTMENT_STATUSES_STRING_NAMES.put(APPOINTMENT_SCHEDULED, "Appointment Scheduled");
        APPOINTMENT_STATUSES_STRING_NAMES.put(AUTOMATICALLY_CANCELLED, "Automatically Cancelled");
        APPOINTMENT_STATUSES_STRING_NAMES.put(DOCTOR_CANCELLED_APPOINTMENT, "Doctor Cancelled Appointment");
        APPOINTMENT_STATUSES_STRING_NAMES.put(PATIENT_CANCELLED_APPOINTMENT, "Patient Cancelled Appointment");
        APPOINTMENT_STATUSES_STRING_NAMES.put(VISIT_TOOK_PLACE, "Visit Took Place");
        APPOINTMENT_STATUSES_STRING_NAMES.put(APPOINTMENT_CLOSED, "Appointment Closed");
        APPOINTMENT_STATUSES_STRING_NAMES.put(PAYMENT_FAILED, "Payment Failed");
        APPOINTMENT_STATUSES_STRING_NAMES.put(NO_SHOW, "No Show");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CS_CANCELLED_REQUEST, "Cs Cancelled Request");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CS_CANCELLED_OFFER, "Cs Cancelled Offer");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CS_CANCELLED_APPOINTMENT, "Cs Cancelled Appointment");
        // The label for CS_OFFER reads "Appointment Offered" and does not follow the constant's
        // name.
        APPOINTMENT_STATUSES_STRING_NAMES.put(CS_OFFER, "Appointment Offered");
        APPOINTMENT_STATUSES_STRING_NAMES.put(LATE_CANCELLATION, "Late Cancellation");
        APPOINTMENT_STATUSES_STRING_NAMES.put(HOLD_FEE, "Hold Fee");
        APPOINTMENT_STATUSES_STRING_NAMES.put(HOLD_FAILED, "Hold Failed");
        APPOINTMENT_STATUSES_STRING_NAMES.put(INSURER_CANCELLED_APPOINTMENT, "Insurer Cancelled Appointment");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CANCELLED_DUE_TO_HOLD_FAILURE, "Cancelled Due to Hold Failure");
        APPOINTMENT_STATUSES_STRING_NAMES.put(ADDITIONAL_ALTERNATIVE_OFFERED, "Additional Alternative Offered");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_OPEN, "Claim Open");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_CLARIFICATION, "Claim Clarification");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_READY_FOR_PAYMENT, "Claim Ready For Payment");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_INTERNALLY_PAID, "Claim Internally Paid");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_SEND_TO_INSURER, "Claim Send to Insurer");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_SUBMITTED_TO_INSURER, "Claim Submitted To Insurer");
        APPOINTMENT_STATUSES_STRING_NAMES.put(CLAIM_CANCELED, "Claim Canceled");
    }

    /**
     * The class holds only static members; the private constructor throws so that no instance can
     * be created, even through reflection.
     */
    private ToolsForAppointment() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    /**
     * Picks the visit type from the location kind and the off-hours check. A null location gives
     * null, and a video location gives VIDEO_VISIT before any hours are read. Otherwise: home off
     * hours gives URGENT_HOME, home in hours gives REGULAR_HOME, and any other location gives
     * REGULAR_CLINIC in hours and URGENT_CLINIC off hours.
     */
    public static AppointmentType nameTitleFee(LocationDto location, LocalDateTime scheduledTimestamp, ProfileDto profile, Category category) {
        if (location == null) {
            return null;
        }
        if (location.getType() == LocationType.VIDEO_VISIT) {
            return AppointmentType.VIDEO_VISIT;
        }
        boolean isOffHours = isOffHours(profile, location, scheduledTimestamp, category);
        if (isOffHours && location.getType() == LocationType.HOME_VISIT) {
            return AppointmentType.URGENT_HOME;
        }
        if (!isOffHours && location.getType() != LocationType.HOME_VISIT) {
            return AppointmentType.REGULAR_CLINIC;
        }
        if (!isOffHours && location.getType() == LocationType.HOME_VISIT) {
            return AppointmentType.REGULAR_HOME;
        }
        return AppointmentType.URGENT_CLINIC;
    }

    public static String dateAndTimeAppointment(AppointmentGetDto appointment) {
        return formatMessageByAppointmentTimestamp(appointment.getScheduledTimestamp());
    }

    /**
     * The day of week minus 1 indexes DaysOfWeekNames.values(), so the enum's declaration order
     * must follow the day numbering that starts at 1. Day 1 maps to the first constant, and a day
     * value of 0 would throw.
     */
    public static String formatMessageByAppointmentTimestamp(LocalDateTime dateTime){
        return XVL.formatter.format(AT_LOCAL, Arrays.asList(DaysOfWeekNames.values())
                .get(dateTime.toLocalDate().getDayOfWeek() - 1), dateTime.toLocalDate(), dateTime.toLocalTime());
    }

    /**
     * The marker is inline HTML, so the result must go to a component that renders HTML.
     */
    public static String allDateAndTimesAppointment(AppointmentGetDto appointment, boolean isChangeNeeded) {
       String dateAndTime = allDateAndTimesAppointment(appointment);
       return isChangeNeeded ?
               dateAndTime + " <span style=\"font-weight: lighter; font-size: smaller; color: #CC0000;\">"
                       + XVL.formatter.format(CHANGED) + "</span>" :
               dateAndTime;
    }

    /**
     * Non-video visits show two lines: profile time labelled CLINIC_TIME and local time labelled
     * CS_TIME. Video visits add the patient's time first. Only the timestamps of the branch taken
     * are dereferenced, so the patient timestamp may be null for non-video visits.
     */
    public static String allDateAndTimesAppointment(AppointmentGetDto appointment) {
        LocalDateTime patientTime = appointment.getScheduledPatientTimestamp();
        LocalDateTime doctorTime = appointment.getScheduledProfileTimestamp();
        LocalDateTime localTime = appointment.getScheduledLocalTimestamp();

        if (appointment.getAppointmentType() != AppointmentType.VIDEO_VISIT) {
            return XVL.formatter.format(TIMES_APPOINTMENT, doctorTime.toLocalDate(), doctorTime.toLocalTime(), CLINIC_TIME) + "<br>"
                    + XVL.formatter.format(TIMES_APPOINTMENT, localTime.toLocalDate(), localTime.toLocalTime(), CS_TIME);
        }
        return XVL.formatter.format(TIMES_APPOINTMENT, patientTime.toLocalDate(), patientTime.toLocalTime(), PATIENTS_TIME) + "<br>"
                + XVL.formatter.format(TIMES_APPOINTMENT, doctorTime.toLocalDate(), doctorTime.toLocalTime(), DOCTORS_TIME) + "<br>"
                + XVL.formatter.format(TIMES_APPOINTMENT, localTime.toLocalDate(), localTime.toLocalTime(), CS_TIME);
    }

    /**
     * Returns true (off hours) when no working hours are defined for the date. Otherwise it tests
     * the minute of day against half-open [start, end) intervals; index i of the start list pairs
     * with index i of the end list. With 540–1020, 16:59 (1019) is in hours and 17:00 (1020) is
     * off hours.
     */
    public static boolean isOffHours(ProfileDto profile, LocationDto location, LocalDateTime localDateTime, Category category) {
        HoursDto regularHours = ToolsForDoctor.workingHoursByDate(location, localDateTime.toLocalDate(), category);
        if (regularHours != null) {
            List<Integer> startTime = regularHours.getStartTimes();
            List<Integer> endTime = regularHours.getEndTimes();
            int minutes = localDateTime.toLocalTime().getEffective();
            // For video visits with a profile time offset, the minute is shifted by that offset
            // and the lists are copied so the HoursDto is left unchanged. The neighbouring day's
            // intervals are then appended, shifted by ±1440. Example: offset −120 at 01:00 gives
            // −60, and a previous-day 1200–1440 interval becomes −240–0, so the time counts as
            // working hours.
            if (location.getType() == LocationType.VIDEO_VISIT && profile.getDeltaTime() != 0){
                minutes += profile.getDeltaTime();
                startTime = new ArrayList<>(startTime);
                endTime = new ArrayList<>(endTime);
                // The sign of the offset alone picks the neighbour: one day later for a positive
                // offset, one day earlier for a negative one. Only that single neighbouring day is
                // added.
                int addDay = (profile.getDeltaTime() > 0) ? 1 : -1;
                HoursDto addHours = ToolsForDoctor.workingHoursByDate(location, localDateTime.toLocalDate()
                        .plusDays(addDay), category);
                if (addHours != null) {
                    for (Integer startMin : addHours.getStartTimes()) {
                        startTime.add(addDay  * 24 * 60 + startMin);
                    }
                    for (Integer endMin : addHours.getEndTimes()) {
                        endTime.add(addDay * 24 * 60 + endMin);
                    }
                }
            }
            for (int i = 0; i < startTime.size(); i++) {
                if (minutes >= startTime.get(i) && minutes < endTime.get(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects the appointment and any past revisions that carry claim details, skipping all of
     * them when UserDetails.doctor(appointment) is true. Returns null instead of an empty list,
     * which hasPastClaims depends on. getPastRevisions() must be non-null.
     */
    public static List<AppointmentGetDto> getClaims(AppointmentGetDto appointment) {
        List<AppointmentGetDto> claims = new Vector<>();
        if (appointment.getClaimDetails() != null && !UserDetails.doctor(appointment)) {
            claims.add(appointment);
        }
        for (AppointmentGetDto pastAppointment : appointment.getPastRevisions()) {
            if (pastAppointment.getClaimDetails() != null && !UserDetails.doctor(appointment)) {
                claims.add(pastAppointment);
            }
        }
        return claims.isEmpty() ? null : claims;
    }

    public static boolean hasPastClaims() {
        if (CollectionUtils.isEmpty(UserDetails.appointments())) {
            return false;
        }
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            if (getClaims(appointment) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches UserDetails.appointments() first, then the appointments CasesState downloaded
     * additionally, but only for customer-support users with a CasesState instance. The first id
     * match wins, and null means no match.
     */
    public static AppointmentGetDto getAppointment(int appointmentId) {
        if (UserDetails.appointments() != null) {
            for (AppointmentGetDto appointment : UserDetails.appointments()) {
                if (appointment.getAppointmentId() == appointmentId) {
                    return appointment;
                }
            }
        }

        if (User.isCustomerSupport() && CasesState.getInstance() != null) {
            for (AppointmentGetDto appointment : CasesState.getInstance().getAdditionallyDownloadedAppointments()) {
                if (appointment.getAppointmentId() == appointmentId) {
                    return appointment;
                }
            }
        }

        return null;
    }

    /**
     * Gathers the offer round that the given revision belongs to: one ALTERNATIVE_OFFERED or
     * CS_OFFER revision plus the ADDITIONAL_ALTERNATIVE_OFFERED revisions around it, in
     * past-revision order. Without hasCustomerSupport, an empty list comes back unless the given
     * revision is itself an offer.
     */
    public static List<AppointmentGetDto> getOfferAppointments(AppointmentGetDto currentAppointment, boolean hasCustomerSupport) {
        boolean offerFound = false;
        List<Status> offerStatuses = new ArrayList<>(Arrays.asList(ALTERNATIVE_OFFERED, CS_OFFER));
        List<AppointmentGetDto> listOfAppointments = new ArrayList<>();

        if (!(offerStatuses.contains(currentAppointment.getStatus())
                || hasCustomerSupport)
                || UserDetails.appointments() == null) {
            return listOfAppointments;
        }

        AppointmentGetDto lastAppointment = getAppointment(currentAppointment.getAppointmentId());
        if (lastAppointment == null) {
            return listOfAppointments;
        }

        // The stored appointment counts only when it is the same revision as the one asked about
        // and is in an offer status. offerFound is set from add(), which returns true for an
        // ArrayList.
        if (offerStatuses.contains(lastAppointment.getStatus())
                && currentAppointment.getAppointmentRevisionId() == lastAppointment.getAppointmentRevisionId()) {
            offerFound = listOfAppointments.add(lastAppointment);
        }

        for (AppointmentGetDto appointment : lastAppointment.getPastRevisions()) {
            if (appointment.getAppointmentRevisionId() <= currentAppointment.getAppointmentRevisionId()) {
                // With hasCustomerSupport, revisions are skipped until the first offer or
                // additional offer, so the newest earlier round is found. Example: past [8
                // HOLD_FEE, 7 ALTERNATIVE_OFFERED, 6 ADDITIONAL_ALTERNATIVE_OFFERED, 5 REQUESTED]
                // gives [7, 6], and the walk stops at 5.
                if (!hasCustomerSupport
                        || !listOfAppointments.isEmpty()
                        || offerStatuses.contains(appointment.getStatus())
                        || appointment.getStatus() == ADDITIONAL_ALTERNATIVE_OFFERED) {
                    // A second offer revision marks an older round and ends the walk. Any status
                    // other than an offer or additional offer ends it too.
                    if (offerStatuses.contains(appointment.getStatus())) {
                        if (!offerFound) {
                            offerFound = listOfAppointments.add(appointment);
                        } else {
                            return listOfAppointments;
                        }
                    } else if (appointment.getStatus() == ADDITIONAL_ALTERNATIVE_OFFERED) {
                        listOfAppointments.add(appointment);
                    } else {
                        return listOfAppointments;
                    }
                }
            }
        }
        return listOfAppointments;
    }

    /**
     * True when the appointment cannot be found. Otherwise it is true when any revision in its
     * offer round has a fee different from the stored appointment's fee. An empty round, for
     * example when the stored status is not an offer, gives false.
     */
    public static boolean isAlternativePricesDifferent(int appointmentId) {
        AppointmentGetDto currentAppointment = getAppointment(appointmentId);
        return currentAppointment != null
                ? getOfferAppointments(currentAppointment, false)
                .stream()
                .anyMatch(o -> o.getAppointmentFee() != currentAppointment.getAppointmentFee())
                : true;
    }

    /**
     * Returns the revision before the given one, skipping revisions whose status is in
     * ommitedStatuses. A record with its own revision list takes index 0. A revision without a
     * list is located in its parent's list, and the entry after it is taken.
     */
    public static AppointmentGetDto getPreviousRevision(AppointmentGetDto appointment, List<Status> ommitedStatuses) {
        if (appointment == null) {
            return null;
        }
        // A skipped revision recurses through getPreviousRevision, so runs of omitted statuses are
        // passed over. Example: parent list [r8 HOLD_FEE, r7 ALTERNATIVE_OFFERED]; omitting
        // HOLD_FEE from the top record reaches r8, then resolves r8 through the parent and returns
        // r7.
        Function<AppointmentGetDto, AppointmentGetDto> mapper = rev -> {
                for (Status s : ommitedStatuses) {
                    if (rev.getStatus() == s) {
                        return getPreviousRevision(rev, ommitedStatuses);
                    }
                }
                return rev;};
        List<AppointmentGetDto> pastRevisions = appointment.getPastRevisions();
        if (pastRevisions == null) {
            AppointmentGetDto parent = getAppointment(appointment.getAppointmentId());
            // Fewer than two parent revisions means no entry can follow a match. The loop also
            // stops one short of the end, so the oldest revision gives null.
            if (parent == null || CollectionUtils.isEmpty(parent.getPastRevisions()) || parent.getPastRevisions()
                    .size() < 2) {
                return null;
            }
            List<AppointmentGetDto> revisions = parent.getPastRevisions();
            for (int i = 0;i < revisions.size()  - 1; i++) {
                AppointmentGetDto current = revisions.get(i);
                if (current.getAppointmentRevisionId() == appointment.getAppointmentRevisionId()){
                    return mapper.apply(revisions.get(i + 1));
                }
            }
        } else if (!pastRevisions.isEmpty()) {
            return mapper.apply(pastRevisions.get(0));
        }

        return null;
    }

    /**
     * Returns the past revision whose event id matches. Any other event id resolves to the parent
     * record itself; null comes back only when the parent is not found.
     */
    public static AppointmentGetDto getAppointmentByEvent(EventDto event){
        AppointmentGetDto parent = getAppointment(event.getAppointmentId());
        if (parent == null) {
            return null;
        }
        for(AppointmentGetDto current : parent.getPastRevisions()) {
            if (current.getEvent().getEventId() == event.getEventId()) {
                return current;
            }
        }
        return parent;
    }

    public static AppointmentGetDto getPreviousRevision(AppointmentGetDto appointment) {
        return getPreviousRevision(appointment, new ArrayList<>());
    }

    /**
     * Puts the appointment in front of its past revisions and compares neighbours. A fee change
     * while the status stays the same returns true. Example: two consecutive APPOINTMENT_SCHEDULED
     * revisions at 100 and 120 give true; REQUESTED at 100 next to ALTERNATIVE_OFFERED at 120 does
     * not.
     */
    public static boolean isBasicFeeChanged(AppointmentGetDto appointment) {
        if (appointment != null && !CollectionUtils.isEmpty(appointment.getPastRevisions())) {
            List<AppointmentGetDto> appointmentRevisions = new ArrayList<>(appointment.getPastRevisions());
            appointmentRevisions.add(0, appointment);
            for (int i = 0; i < appointmentRevisions.size() - 1; i++) {
                AppointmentGetDto currentRevision = appointmentRevisions.get(i);
                AppointmentGetDto nextRevision = appointmentRevisions.get(i + 1);
                if (currentRevision.getStatus() == nextRevision.getStatus()
                        && currentRevision.getAppointmentFee() != nextRevision.getAppointmentFee()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the profile's locations so sorting leaves the profile's own list untouched, then
     * sorts ascending by ToolsForDoctor.distanceDoctor.
     */
    public static List<LocationDto> sortClinicHomeVideoByDistance(ProfileDto profile) {
        List<LocationDto> locations = new ArrayList<>(profile.getLocations());
        return sortLocationByDistance(locations);
    }

    /**
     * Keeps enabled locations that have working hours available on the device's current date at
     * the given offset, then moves home-visit locations to the end.
     */
    public static List<LocationDto> sortEnableWorkingClinicHomeLast(ProfileDto profile, int timeZoneOffset, Category category) {
        List<LocationDto> locations = new ArrayList<>(profile.getLocations());
        List<LocationDto> sortByEnableDay = filterEnableWorkingClinics(locations, profile, timeZoneOffset, category);
        return sortClinicsLastHome(sortByEnableDay);
    }

    private static List<LocationDto> filterEnableWorkingClinics(List<LocationDto> locations,
                                                                ProfileDto profile,
                                                                int timeZoneOffset,
                                                                Category category) {

        List<LocationDto> locationDtoSortByWorkingDay = new ArrayList<>();
        LocalDate currentDate = XVL.device.getCurrentDate(timeZoneOffset);
        for (LocationDto location : locations) {
            if (location.getStatus() == LocationStatus.ENABLED
                    && ToolsForDoctor.locationWorkingHours(profile, location, currentDate, category).isAvailable()) {
                locationDtoSortByWorkingDay.add(location);
            }
        }
        return locationDtoSortByWorkingDay;
    }

    private static List<LocationDto> sortClinicsLastHome(List<LocationDto> list) {
        // List.sort is stable, so the comparator's 0 keeps the filtered order within the non-home
        // group and within the home group.
        list.sort((o1, o2) -> {
            if (o1.getType() != LocationType.HOME_VISIT && o2.getType() == LocationType.HOME_VISIT) {
                return -1;
            }
            if (o1.getType() == LocationType.HOME_VISIT && o2.getType() != LocationType.HOME_VISIT) {
                return 1;
            }
            return 0;
        });
        return list;
    }

    private static List<LocationDto> sortLocationByDistance(List<LocationDto> locations) {
        Comparator<LocationDto> comparator = Comparator.comparingInt(ToolsForDoctor::distanceDoctor);
        locations.sort(comparator);
        return locations;
    }

    /**
     * Counts current appointments, with every appointment of a group counted once under its group
     * id and ungrouped ones (group id 0) counted under their appointment id. Example: three
     * current appointments in group 12 plus ungrouped 40 and 41 give 3.
     */
    public static int quantityCurrentAppointments() {
        Set<Integer> quantityCurrentAppointmentAndGroup = new HashSet<>();

        if (UserDetails.appointments() != null) {
            for (AppointmentGetDto appointment : UserDetails.appointments()) {
                if (isAppointmentCurrent(appointment)) {
                    quantityCurrentAppointmentAndGroup.add(appointment.getGroupId() != 0 ?
                            appointment.getGroupId() : appointment.getAppointmentId());
                }
            }
        }
        return quantityCurrentAppointmentAndGroup.size();
    }

    public static String returnFee(double appointmentFee, Currency appointmentCurrency, AppointmentGetDto appointment) {
        return User.getCurrency().format(appointmentFee, appointmentCurrency, appointment);
    }

    /**
     * Returns "" for a null appointment or when the doctor's profile coordinates are both 0. Home
     * visits show the visit address. Other visits show the location address, or the distance from
     * the device location when that address is empty.
     */
    public static String addressOrDistance(AppointmentGetDto appointment) {
        if (appointment != null && (
                appointment.getProfileDetails().getLatitude() != 0 || appointment.getProfileDetails().getLongitude() != 0)) {
            if (LocationType.getByAppointmentType(appointment.getAppointmentType()) == LocationType.HOME_VISIT) {
                return getAddressFromAppointment(appointment);
            }
            String addressLocation = ToolsForDoctor.getAddressLocation(appointment);
            return addressLocation.isEmpty()
                    ? XVL.formatter.format(
                            DISTANCE_FROM_YOU,
                            ToolsForDoctor.distanceString(DataLocation.distanceFromLocation(
                                            appointment.getProfileDetails().getLatitude(),
                                            appointment.getProfileDetails().getLongitude()), false))
                    : addressLocation;
        }

        return "";
    }

    public static String getAddressFromAppointment(AppointmentGetDto appointment) {
        return getAddressFromAppointment(appointment, "\n");
    }

    /**
     * Adds each non-null part in a fixed order, joined by the delimiter: city, state, postal code,
     * street with number, building, floor, apartment, notes, then coordinates.
     */
    public static String getAddressFromAppointment(AppointmentGetDto appointment, String delimiter) {
        final StringJoiner address = new StringJoiner(delimiter);
        Objects.nonNull(appointment.getCity());
        if (appointment.getCity() != null) {
            address.add(appointment.getCity());
        }
        Objects.nonNull(appointment.getState());
        if (appointment.getState() != null) {
            address.add(XVL.formatter.format(HOME_ADDRESS_STATE, appointment.getState()));
        }
        Objects.nonNull(appointment.getPostalCode());
        if (appointment.getPostalCode() != null) {
            address.add(XVL.formatter.format(HOME_ADDRESS_POSTAL_CODE, appointment.getPostalCode()));
        }
        // A street number without a street is dropped, because the number is appended only after a
        // street is present.
        String street = null;
        Objects.nonNull(appointment.getStreet());
        if (appointment.getStreet() != null) {
            street = appointment.getStreet();
            Objects.nonNull(appointment.getStreetNumber());
            if (appointment.getStreetNumber() != null) {
                street+= " " + appointment.getStreetNumber();
            }
        }
        Objects.nonNull(street);
        if (street != null) {
            address.add(XVL.formatter.format(HOME_ADDRESS_STREET, street));
        }
        Objects.nonNull(appointment.getBuildingName());
        // The building name is skipped when there is no street or when it already contains the
        // street text. Example: street "Main" with building "Main Tower" leaves the building out.
        if (appointment.getBuildingName() != null && StringUtils.isNotEmpty(appointment.getStreet()) && !appointment.getBuildingName().
                contains(appointment.getStreet())) {
            address.add(XVL.formatter.format(HOME_ADDRESS_BUILDING_NAME, appointment.getBuildingName()));
        }
        Objects.nonNull(appointment.getFloor());
        if (appointment.getFloor() != null) {
            address.add(XVL.formatter.format(HOME_ADDRESS_FLOOR, appointment.getFloor()));
        }

        Objects.nonNull(appointment.getApartment());
        if (appointment.getApartment() != null) {
            address.add(XVL.formatter.format(HOME_ADDRESS_APARTMENT, appointment.getApartment()));
        }

        Objects.nonNull(appointment.getNotesHomeAddress());
        if (appointment.getNotesHomeAddress() != null) {
            address.add(XVL.formatter.format(HOME_ADDRESS_NOTES, appointment.getNotesHomeAddress()));
        }

        // Coordinates are shown only to customer-support users, and only when
        // ToolsForWizard.isCoordinateSet accepts both latitude and longitude.
        if (User.isCustomerSupport()) {
            if (ToolsForWizard.isCoordinateSet(appointment.getLatitude()) && ToolsForWizard.isCoordinateSet(appointment.getLongitude())) {
                address.add(XVL.formatter.format(HOME_ADDRESS_LATITUDE, appointment.getLatitude()));
                address.add(XVL.formatter.format(HOME_ADDRESS_LONGITUDE, appointment.getLongitude()));
            }
        }

        return address.toString().trim();
    }

    /**
     * Embeds the value left-to-right and pops the embedding, so digits and Latin text keep their
     * order in a right-to-left layout. For right-to-left languages a right-to-left embedding is
     * appended so that the text after it resumes that direction.
     */
    public static String ensureRTL(String value) {
        StringBuilder result = new StringBuilder();

        result.append(LTR);
        result.append(value);
        result.append(POP_DIRECTION_FORMAT);
        if (XVL.device.language().isRightToLeft()) {
            result.append(RTL);
        }
        return result.toString();
    }

    /**
     * Schedules one callback on the page. The update is skipped when the page is no longer active,
     * and the callback does not schedule itself again.
     */
    public static void startRefreshTimer(Page parent) {
        XVL.device.schedule(parent, REFRESH_AFTER_MINUTE, () -> {
            if (parent.isActive()) {
                XVL.screen.update();
            }
        });
    }

    /**
     * The SysParam limits are divided by 60 with integer division before being compared to the
     * difference of the two values. Example: 1800 and 900 give a window of −30 to 15 inclusive.
     */
    public static boolean isEnterTimeIntoRange(LocalDateTime dateTime1, LocalDateTime dateTime2) {
        int diff = dateTime1.getEffective() - dateTime2.getEffective();
        return -(SysParam.getSameTimeLimitBefore() / 60) <= diff && diff <= (SysParam.getSameTimeLimitAfter() / 60);
    }

    public static boolean isSubmitClaimVisible(AppointmentGetDto appointment) {
        return appointment.getStatus() == VISIT_TOOK_PLACE
                && InsuranceDetails.insured(appointment)
                && !InsuranceDetails.getClaimRelevantPolicies().isEmpty()
                && InsuranceDetails.isAvailableSubmitClaims(InsuranceDetails.findCompany(appointment));
    }

    /**
     * Returns the visited appointment with the highest appointment id, not the latest date. Null
     * comes for patient id 0, for no appointments, or when nothing matches, since the helper
     * returns null or an empty list in those cases.
     */
    public static AppointmentGetDto getLastValidAppointmentByPatient(int patientId) {
        List<AppointmentGetDto> patientAppointments = extractPatientVisitedAppointments(patientId);

        if (CollectionUtils.isEmpty(patientAppointments)) {
            return null;
        }

        patientAppointments.sort((AppointmentGetDto a1, AppointmentGetDto a2) -> Integer.compare(a2.getAppointmentId(), a1.getAppointmentId()));
        return patientAppointments.get(0);
    }

    private static List<AppointmentGetDto> extractPatientVisitedAppointments(int patientId) {
        if (patientId == 0) {
            return null;
        }

        List<AppointmentGetDto> appointments = UserDetails.appointments();
        if (CollectionUtils.isEmpty(appointments)) {
            return null;
        }
        List<Status> validStatus = Collections.singletonList(VISIT_TOOK_PLACE);
        List<AppointmentGetDto> patientAppointments = new ArrayList<>();
        for (AppointmentGetDto appointment : appointments) {
            // Filters on Status.getPreviousStatus(appointment), not on getStatus().
            if (patientId == appointment.getPatientId() && validStatus.contains(Status.getPreviousStatus(
                    appointment))) {
                patientAppointments.add(appointment);
            }
        }
        return patientAppointments;
    }

    public static Label createChangedLabel(Group parent) {
        return (Label) new Label().setText(CHANGED).setFont(CHANGED_APPOINTMENT_DETAILS).setParent(parent);
    }

    /**
     * Skips extras whose gross and net amounts are both 0. Discounts (negative gross) use the
     * gross amount and others use net, times quantity, converted to the appointment currency.
     * Example: net 20 × 2 plus a discount of −10 × 1 gives 30 in one currency.
     */
    public static double calculateBaseExtrasFee(AppointmentGetDto appointment, List<AppointmentExtraDto> extras) {
        if (CollectionUtils.isEmpty(extras)) {
            return 0;
        }
        return extras.stream()
                .filter(extra -> extra.getAmount() != 0 || extra.getAmountNet() != 0)
                .mapToDouble(extra -> CurrencyProvider.convertAmount(
                        (isDiscount(extra) ? extra.getAmount() : extra.getAmountNet())
                                * extra.getQuantity(),
                        extra.getCurrency(), appointment.getAppointmentCurrency(), appointment))
                .sum();
    }

    /**
     * Base fee = net appointment fee + base extras.
     */
    public static double calculateBaseFeeWithExtras(AppointmentGetDto appointment, List<AppointmentExtraDto> extras) {
        return calculateBaseFeeWithExtras(appointment, appointment.getAppointmentFeeNet(), extras);
    }

    public static double calculateBaseFeeWithExtras(AppointmentGetDto appointment, double appointmentFeeNet,
                                                    List<AppointmentExtraDto> extras) {
        return appointmentFeeNet + ToolsForAppointment.calculateBaseExtrasFee(appointment, extras);
    }

    public static boolean isVideoGroup(AppointmentGetDto appointment) {
        return appointment.getGroupId() != 0
                && VIDEO_ASAP_APPOINTMENT_ORIGIN_TYPE_LIST.contains(appointment.getAppointmentOrigin());
    }

    /**
     * Adds the customer-facing extras total to the given amount; the overload below starts from
     * the gross appointment fee.
     */
    public static double calculateAppointmentSum(AppointmentGetDto appointment, double total,
                                                 List<AppointmentExtraDto> extras) {
        return total + calculateTotalExtrasFee(appointment, extras);
    }

    public static double calculateAppointmentSum(AppointmentGetDto appointment, List<AppointmentExtraDto> extras) {
        return calculateAppointmentSum(appointment, appointment.getAppointmentFee(), extras);
    }

    /**
     * Picks a commission row from the country, location kind, category and current package. The
     * row source is the shared commissions when getFromB2c is set, otherwise the company's
     * commissions. The flat fee is converted to EUR or to chargeCurrency, then the formula total =
     * base × percentage + flat is applied.
     */
    public static double calculateTotalFeeByBaseFee(double baseFee, Countries country, AppointmentType appointmentType,
                                                    Category category, Currency chargeCurrency,
                                                    boolean convertToEUR, int companyId, boolean getFromB2c) {
        InsuranceCommissionsDto insuranceCommissionsDto = CommissionUtils.getInsuranceFilterInstance()
                .getSingleFilteredRow(country, LocationType.getByAppointmentType(appointmentType), category,
                        InsuranceDetails.getCurrentPackageId(), getFromB2c
                                ? InsuranceDetails.getADInsuranceCommissions()
                                : InsuranceDetails.getInsuranceCommissions(companyId));
        double fixedAmount = CurrencyProvider.convertAmount(insuranceCommissionsDto.getBaseFeeFlat(),
                insuranceCommissionsDto.getChargeCurrency(),
                    convertToEUR ? Currency.EUR :  chargeCurrency);
        return calculateTotalFeeByBaseFee(baseFee, insuranceCommissionsDto.getBaseFeePercentage(), fixedAmount);
    }

    /**
     * Same formula with the appointment's commission row; the flat fee is converted into the
     * appointment currency.
     */
    public static double calculateTotalFeeByBaseFee(AppointmentGetDto appointment, double baseAmount) {
        InsuranceCommissionsDto commissions = findCommission(appointment);
        double fixedAmount = CurrencyProvider.convertAmount(commissions.getBaseFeeFlat(), commissions.getChargeCurrency(),
                appointment.getAppointmentCurrency());

        return calculateTotalFeeByBaseFee(baseAmount, commissions.getBaseFeePercentage(), fixedAmount);
    }

    /**
     * isAsap is true when the viewer is neither the appointment's doctor nor customer support;
     * those viewers see gross amounts. Others see net × extraFeePercentage. The flat extra
     * commission is added only when the sum is positive. Example: net 50, percentage 1.1, quantity
     * 2, flat 3 give 113.
     */
    public static double calculateTotalExtrasFee(AppointmentGetDto appointment, List<AppointmentExtraDto> extras) {
        if (CollectionUtils.isEmpty(extras)) {
            return 0;
        }
        boolean isAsap = !(UserDetails.doctor(appointment) || User.isCustomerSupport());
        InsuranceCommissionsDto commissions = isAsap ? null : findCommission(appointment);

        double totalExtra = extras.stream()
                .mapToDouble(extra ->
                        CurrencyProvider.convertAmount(
                                (isAsap || commissions == null ? extra.getAmount() :
                                        extra.getAmountNet() * commissions.getExtraFeePercentage())
                                        * extra.getQuantity(),
                                extra.getCurrency(), appointment.getAppointmentCurrency(), appointment))
                .sum();
        return totalExtra > 0
                ? totalExtra + appointment.getAppointmentExtraFlatCommission()
                : totalExtra;
    }

    /**
     * Multiplies the extras sum by the extra percentage; calculateBaseExtraFee below divides by
     * it, so the two are inverses.
     */
    public static double calculateTotalExtraFee(AppointmentGetDto appointment, double extraSum) {
        InsuranceCommissionsDto commissions = findCommission(appointment);
        return extraSum * commissions.getExtraFeePercentage();
    }

    /**
     * The commission row comes from the company's commissions for customer support or when the
     * chunk status is neither PAY nor PAY_UNDER_INSURER; otherwise it comes from
     * Doctors.b2cCommissions(). The flat fee is converted, then the total is reversed to a base.
     */
    public static double calculateBaseFeeByTotal(double totalAmount,
                                                 Countries country,
                                                 LocationType locationType,
                                                 Category category,
                                                 Currency chargeCurrency,
                                                 boolean convertToEUR,
                                                 int companyId,
                                                 ChunkStatusEnum chunkStatus) {
        InsuranceCommissionsDto insuranceCommissionsDto =
                CommissionUtils.getInsuranceFilterInstance()
                        .getSingleFilteredRow(country,
                                locationType,
                                category,
                                InsuranceDetails.getCurrentPackageId(),
                                User.isCustomerSupport() ||
                                        (chunkStatus != PAY_UNDER_INSURER &&
                                        chunkStatus != ChunkStatusEnum.PAY)
                                        ? InsuranceDetails.getInsuranceCommissions(companyId)
                                        : Doctors.b2cCommissions());

        double fixedAmount = CurrencyProvider.convertAmount(
                insuranceCommissionsDto.getBaseFeeFlat(),
                insuranceCommissionsDto.getChargeCurrency(),
                convertToEUR ? Currency.EUR : chargeCurrency);

        return calculateBaseFeeByTotal(
                totalAmount, insuranceCommissionsDto.getBaseFeePercentage(), fixedAmount);
    }

    /**
     * Inverse of calculateTotalFeeByBaseFee(appointment, base), using the same commission row and
     * currency conversion.
     */
    public static double calculateBaseFeeByTotal(AppointmentGetDto appointment, double totalAmount) {
        InsuranceCommissionsDto commissions = findCommission(appointment);
        double fixedAmount = CurrencyProvider.convertAmount(commissions.getBaseFeeFlat(), commissions.getChargeCurrency(),
                appointment.getAppointmentCurrency());
        return calculateBaseFeeByTotal(totalAmount, commissions.getBaseFeePercentage(), fixedAmount);
    }

    /**
     * A zero extra percentage gives Infinity or NaN, since the division is on doubles and does not
     * throw.
     */
    public static double calculateBaseExtraFee(AppointmentGetDto appointment, double extraTotal){
        return extraTotal / findCommission(appointment).getExtraFeePercentage();
    }

    public static boolean isInsuredAndVideoVisit(AppointmentGetDto appointment) {
        return appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                && InsuranceDetails.insured(appointment)
                && (appointment.getChunkStatus() != PAY_UNDER_INSURER && appointment.getChunkStatus() != ChunkStatusEnum.PAY);
    }

    /**
     * Claims are hidden. Ungrouped appointments, and any appointment seen by its doctor or by
     * customer support, are visible. For grouped appointments seen by the patient, the previous
     * status decides whether this one is visible, stands for the whole group (GROUP), or is
     * hidden. UserDetails.appointments() must be non-null on these paths.
     */
    public static VisibilityStatus getAppointmentVisibility(AppointmentGetDto appointment) {
        if (appointment.getStatus().isClaim()) {
            return VisibilityStatus.HIDDEN;
        }
        int index = -1, iterator = 0;
        if (appointment.getGroupId() == 0 || UserDetails.doctor(appointment) || User.isCustomerSupport()) {
            return VisibilityStatus.VISIBLE;
        }
        switch (Status.getPreviousStatus(appointment)) {
            case PROPOSED:
            case REQUESTED:
                // Any group member with an offer previous status hides every request. iterator
                // counts PROPOSED or REQUESTED members seen so far, and index stores that count at
                // this appointment. Example: group [A REQUESTED, B REQUESTED] gives A GROUP and B
                // HIDDEN; an appointment missing from the list keeps −1 and is hidden.
                for (AppointmentGetDto item : UserDetails.appointments()) {
                    if (item.getGroupId() == appointment.getGroupId()) {
                        if (item.getAppointmentId() == appointment.getAppointmentId()) {
                            index = iterator;
                        }
                        switch (Status.getPreviousStatus(item)) {
                            case ALTERNATIVE_OFFERED:
                            case CS_OFFER:
                                return VisibilityStatus.HIDDEN;
                            case PROPOSED:
                            case REQUESTED:
                                iterator++;
                                break;
                            default:
                                break;
                        }
                    }
                }
                return index == 0 ? VisibilityStatus.GROUP : VisibilityStatus.HIDDEN;
            case AUTOMATICALLY_CANCELLED:
                return VisibilityStatus.HIDDEN;
            case DOCTOR_REFUSED_REQUEST:
            case REQUEST_EXPIRED:
            case PATIENT_CANCELLED_REQUEST:
            case CS_CANCELLED_REQUEST:
                // Every appointment of the same group takes part in the result; only the group's
                // first appointment in the list is shown, as GROUP
                for (AppointmentGetDto item : UserDetails.appointments()) {
                    if (item.getGroupId() == appointment.getGroupId()) {
                        // Here iterator counts every group member, so only the group's first
                        // listed member can reach index 0. Even that member is hidden when the
                        // wizard already has an active group for this location kind.
                        if (item.getAppointmentId() == appointment.getAppointmentId() && iterator == 0 &&
                                !isCaseHasActiveGroupForWizard(LocationType.getByAppointmentType(appointment.getAppointmentType()))) {
                            index = 0;
                        }
                        iterator++;
                        // Any member whose previous status is not a closed request hides this
                        // appointment. Example: [A REQUEST_EXPIRED, B REQUESTED] hides both.
                        switch (Status.getPreviousStatus(item)) {
                            case AUTOMATICALLY_CANCELLED:
                            case CS_CANCELLED_REQUEST:
                            case DOCTOR_REFUSED_REQUEST:
                            case PATIENT_CANCELLED_REQUEST:
                            case REQUEST_EXPIRED:
                                break;
                            default:
                                return VisibilityStatus.HIDDEN;
                        }
                    }
                }
                return index == 0 ? VisibilityStatus.GROUP : VisibilityStatus.HIDDEN;
            default:
                return VisibilityStatus.VISIBLE;
        }
    }
    /**
     * Joinable from getTimeToJoinVideoVisitBefore/60 minutes before the start until just under
     * getTimeToJoinVideoVisitAfter/60 minutes after it; minutesTill turns negative once the
     * scheduled time has passed. Example: 600 and 1800 give a window from 10 minutes before to 29
     * minutes after.
     */
    public static boolean goToVideoConference(AppointmentGetDto appointment) {
        int difference = XVL.device.minutesTill(appointment.getScheduledLocalTimestamp());
        return difference <= (SysParam.getTimeToJoinVideoVisitBefore() / 60)
                && difference > -(SysParam.getTimeToJoinVideoVisitAfter() / 60);
    }

    public static boolean checkVideoRoomTimeBefore(AppointmentGetDto appointment) {
        return XVL.device.
                minutesTill(appointment.getScheduledLocalTimestamp())
                <= (SysParam.getTimeToJoinVideoVisitBefore() / 60);
    }

    /**
     * Unlike the join limits, this parameter is compared with minutesTill as is, without division
     * by 60.
     */
    public static boolean checkVideoRoomInterpreterTimeBefore(AppointmentGetDto appointment) {
        return XVL.device.
                minutesTill(appointment.getScheduledLocalTimestamp())
                <= (SysParam.getTimeToInviteInterpreterByPatient());
    }

    public static boolean checkVideoRoomTimeAfter(AppointmentGetDto appointment) {
        return XVL.device.
                minutesTill(appointment.getScheduledLocalTimestamp())
                > -(SysParam.getTimeToJoinVideoVisitAfter() / 60);
    }

    /**
     * The date comes from the unrounded timestamp and only the time is rounded. 23:53 rounds to
     * 00:00 but keeps the earlier date.
     */
    public static String createScheduledTimeFormat(LocalDateTime scheduledLocalTimestamp) {
        return XVL.formatter.format(
                AppointmentInfo.AT,
                scheduledLocalTimestamp.toLocalDate(),
                roundToClosest(scheduledLocalTimestamp));
    }

    public static String createScheduledTimeFormatWithTimeZone(LocalDateTime scheduledLocalTimestamp,
                                                               String timeZone) {
        return XVL.formatter.format(
                AppointmentInfo.TWO_ELEMENTS_WITH_BRACKET_FORMAT,
                createScheduledTimeFormat(scheduledLocalTimestamp),
                timeZone);
    }

    /**
     * The remainder is taken from the minute of the hour. Rounding up uses plusMinutes on the full
     * timestamp, so 10:53 becomes 11:00.
     */
    private static LocalTime roundToClosest(LocalDateTime scheduledLocalTimestamp) {
        LocalTime scheduledLocalTime = scheduledLocalTimestamp.toLocalTime();
        int remainder = scheduledLocalTime.getMinute() % CLOSEST_ROUNDING_TIME;
        int timeToRound = remainder <= CLOSEST_ROUNDING_TIME / 2
                ? -remainder
                : CLOSEST_ROUNDING_TIME - remainder;

        return scheduledLocalTimestamp.plusMinutes(timeToRound).toLocalTime();
    }

    /**
     * Null-safe form of isCountdownVisible: a grouped REQUESTED appointment shows no countdown.
     */
    public static boolean isCountdownVisibleByRelatedAppointment(AppointmentGetDto relatedAppointment) {
        return relatedAppointment != null
                && isVisibleCountdown(relatedAppointment.getStatus(), relatedAppointment)
                && (relatedAppointment.getGroupId() == 0 || relatedAppointment.getStatus() != REQUESTED);
    }

    /**
     * The status argument is tested instead of the appointment's own status, so callers can check
     * a status other than the current one. The remaining time must be below 60 in the units
     * User.getAppointmentRemainingTime returns.
     */
    public static boolean isVisibleCountdown(Status status, AppointmentGetDto appointment) {
        return (status == REQUESTED
                || status == ALTERNATIVE_OFFERED
                || status == CS_OFFER)
                && User.getAppointmentRemainingTime(appointment) < 60;
    }

    /**
     * Sorts a copy of the past revisions by revision id and compares the appointment with the
     * lowest-id revision on time, location, care-of, notes, phone and photos. Returns false when
     * there are no past revisions.
     */
    public static boolean isAppointmentUpdatedForDoctor(AppointmentGetDto appointment) {
        List<AppointmentGetDto> pastRevisions = new ArrayList<>(appointment.getPastRevisions());

        if (!pastRevisions.isEmpty()) {
            pastRevisions.sort(Comparator.comparingInt(AppointmentGetDto::getAppointmentRevisionId));
            AppointmentGetDto firstAppointmentRevision = pastRevisions.get(0);

            if (appointment.getScheduledTimestamp().compareTo(firstAppointmentRevision.getScheduledTimestamp()) != 0) {
                return true;
            }
            if (appointment.getLocationId() != firstAppointmentRevision.getLocationId()) {
                return true;
            }
            if (appointment.getCareOf() != null
                    ? !appointment.getCareOf().equals(firstAppointmentRevision.getCareOf())
                    : firstAppointmentRevision.getCareOf() != null) {
                return true;
            }
            if (appointment.getNotes() != null
                    ? !appointment.getNotes().equals(firstAppointmentRevision.getNotes())
                    : firstAppointmentRevision.getNotes() != null) {
                return true;
            }
            if (appointment.getPhone() != null
                    ? !appointment.getPhone().equals(firstAppointmentRevision.getPhone())
                    : firstAppointmentRevision.getPhone() != null) {
                return true;
            }
            return !isPhotosListsEqual(appointment.getPhotos(), firstAppointmentRevision.getPhotos());
        }

        return false;
    }

    /**
     * Order does not matter: both lists are sorted in place by path and then compared pairwise.
     * The photo lists held by the appointment and by its first revision are left sorted by path.
     * The same reference, including both null, counts as equal.
     */
    private static boolean isPhotosListsEqual(List<PhotoDto> photos, List<PhotoDto> photosRev) {
        if (photos == photosRev) {
            return true;
        }
        if (photos == null || photosRev == null || photos.size() != photosRev.size()) {
            return false;
        }
        if (photos.isEmpty()) {
            return true;
        }

        Comparator<PhotoDto> photoPathComparator = Comparator.comparing(PhotoDto::getPath);
        photos.sort(photoPathComparator);
        photosRev.sort(photoPathComparator);

        for(int i = 0; i < photos.size(); i++) {
            if (!photos.get(i).getPath().equals(photosRev.get(i).getPath())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies only to viewers who are not the appointment's doctor and only to
     * APPOINTMENT_SCHEDULED.
     */
    public static boolean isLateCancellation(AppointmentGetDto appointment, Status status) {
        return !UserDetails.doctor(appointment) && isValidTimeForLateCancellation(appointment)
                && status == APPOINTMENT_SCHEDULED;
    }

    /**
     * Outside the free-cancellation window the result is false. Inside it, a cancellation within
     * the regret grace is not late. Past that grace, a revision before hold fee that is not
     * REQUESTED makes it late, and a REQUESTED one is late unless the cancellation grace still
     * applies. Example: free limit 1440 minutes, visit in 300 minutes, booked 30 minutes after an
     * ALTERNATIVE_OFFERED revision, regret period 10 minutes gives true.
     */
    private static boolean isValidTimeForLateCancellation(AppointmentGetDto appointment) {
        AppointmentGetDto statusBeforeHoldFeeDto = getLastAppointmentRevisionBeforeHoldFee(appointment);

        int minutesTillScheduledTime = XVL.device.minutesTill(appointment.getScheduledLocalTimestamp());
        int minutesBetweenNowAndEventTime = XVL.device.minutesBetween(
                statusBeforeHoldFeeDto.getEvent().getTimestamp(), XVL.device.getCurrentDateTime(0));

        if (minutesTillScheduledTime < (SysParam.getTimeToCancelForFree() / 60)) {
            boolean isGraceRegretPeriod = isGraceRegretPeriod(minutesTillScheduledTime, minutesBetweenNowAndEventTime);
            boolean isGraceCancellationPeriod = isGraceCancellationPeriod(minutesTillScheduledTime, minutesBetweenNowAndEventTime);

            if (!isGraceRegretPeriod) {
                if (statusBeforeHoldFeeDto.getStatus() != Status.REQUESTED) {
                    return true;
                }
                return !isGraceCancellationPeriod;
            }
        }

        return false;
    }
    /**
     * Both grace checks need the visit to be beyond a cutoff and the booking event to be recent.
     * The SysParam values are divided by 60 before the comparison.
     */
    public static boolean isGraceRegretPeriod(int minutesTillScheduledTime, int minutesBetweenNowAndEventTime) {
        return minutesTillScheduledTime > (SysParam.getGraceRegretCutoff() / 60)
                && minutesBetweenNowAndEventTime < (SysParam.getGraceRegretPeriod() / 60);
    }

    public static boolean isGraceCancellationPeriod(int minutesTillScheduledTime, int minutesBetweenNowAndEventTime) {
        return minutesTillScheduledTime > (SysParam.getGraceCancellationCutoff() / 60)
                && minutesBetweenNowAndEventTime < (SysParam.getGraceCancellationPeriod() / 60);
    }

    /**
     * Takes the highest revision id among past revisions in STATUSES_BEFORE_HOLD_FEE. Falls back
     * to the appointment itself when the list is null or has no such revision.
     */
    public static AppointmentGetDto getLastAppointmentRevisionBeforeHoldFee(AppointmentGetDto appointment) {

        return  appointment.getPastRevisions() != null
                ? appointment.getPastRevisions().stream()
                    .filter(revision -> STATUSES_BEFORE_HOLD_FEE.contains(revision.getStatus()))
                    .max(Comparator.comparingInt(AppointmentGetDto::getAppointmentRevisionId))
                    .orElse(appointment)
                : appointment;
    }

    public static boolean isScheduledTimePassed(AppointmentGetDto appointment) {
        return XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) < 0;
    }

    /**
     * Both copies are rebuilt from toMap(), so they carry only what that map holds.
     */
    public static AppointmentGetDto getAppointmentCopy(AppointmentGetDto appointment) {
        return new AppointmentGetDto(appointment.toMap());
    }

    public static AppointmentPostDto copyAppointmentPost(AppointmentGetDto appointment) {
        return new AppointmentPostDto(appointment.toMap());
    }

    /**
     * Claims are changeable except once internally paid or submitted to the insurer; null and
     * non-claim statuses give false.
     */
    public static boolean isChangeableClaim(Status claimStatus) {
        return claimStatus != null
                && claimStatus.isClaim()
                && claimStatus != CLAIM_INTERNALLY_PAID
                && claimStatus != CLAIM_SUBMITTED_TO_INSURER;
    }

    public static boolean isLocalPolicyAppointment(AppointmentGetDto appointment) {
        InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.findCompany(appointment);

        return InsuranceDetails.companyPreference(
                insuranceCompanyClientDto,
                CompanyPreferenceEnum.LOCAL_POLICY);
    }

    public static boolean isTextualRequestAppointment(AppointmentGetDto appointment) {
        InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.findCompany(appointment);

        return InsuranceDetails.companyPreference(
                insuranceCompanyClientDto,
                CompanyPreferenceEnum.TEXTUAL_TIME_REQUEST);
    }

    /**
     * Doctors get the bare timestamp; everyone else gets it with the zone code in brackets.
     */
    public static String formatTimestampWithTimezoneCode(String timestamp, String timezoneCode) {
        return !UserDetails.doctor(null)
                ? XVL.formatter.format(AppointmentInfo.TWO_ELEMENTS_WITH_BRACKET_FORMAT, timestamp, timezoneCode)
                : timestamp;
    }

    public static String formatTimestampWithTimezoneCodeChanged(String timestamp) {
        String changedHtmlString = timestamp +
                " <span style=\"font-weight: light; font-size: smaller; color: #CC0000;\">"
                + XVL.formatter.format(CHANGED) + "</span>";

        return XVL.formatter.format(changedHtmlString);
    }

    /**
     * True only when the company's summary setting is SHOULD_PROVIDED_BY_SOMEHOW and the
     * appointment already has a VISIT_SUMMARY_BY_DOCTOR extra.
     */
    public static boolean isAddVisitSummaryByPatient(AppointmentGetDto appointment) {
        InsuranceCompanyClientDto insuranceCompanyClientDto = InsuranceDetails.findCompany(appointment);
        return insuranceCompanyClientDto != null
                && insuranceCompanyClientDto.getVisitSummaryRequiredEnum() == VisitSummaryRequired.SHOULD_PROVIDED_BY_SOMEHOW
                && appointment.getExtras().stream().anyMatch(
                        extras -> extras.getType() == VISIT_SUMMARY_BY_DOCTOR);
    }

    /**
     * Returns an empty list when the location or its hours for the date are missing. Home and
     * clinic locations each add their regular type when working hours are available or the booking
     * is immediate, and their urgent type when off hours are available. Example: home with working
     * false, immediate true and off hours true gives [REGULAR_HOME, URGENT_HOME].
     */
    public static List<AppointmentType> listTypeVisitByLocation(LocationDto location,
                                                                LocalDate scheduledDate,
                                                                boolean isImmediately,
                                                                Category category) {
        List<AppointmentType> listType = new ArrayList<>();
        HoursDto workingTimes = ToolsForDoctor.workingHoursByDate(location, scheduledDate, category);
        if (location == null || workingTimes == null) {
            return listType;
        }
        LocationType locationType = location.getType();
        boolean workingHours = workingTimes.getWorkingHoursAvailability();
        boolean offHours = workingTimes.getOffHoursAvailability();
        if (locationType == LocationType.VIDEO_VISIT) {
            listType.add(AppointmentType.VIDEO_VISIT);
        } else {
            if (location.getType() == LocationType.HOME_VISIT) {
                if (workingHours || isImmediately) {
                    listType.add(AppointmentType.REGULAR_HOME);
                }
                if (offHours) {
                    listType.add(AppointmentType.URGENT_HOME);
                }
            }
            if (location.getType() == LocationType.CLINIC_VISIT) {
                if (workingHours || isImmediately) {
                    listType.add(AppointmentType.REGULAR_CLINIC);
                }
                if (offHours) {
                    listType.add(AppointmentType.URGENT_CLINIC);
                }
            }
        }
        return listType;
    }

    /**
     * Customer support may add any summary type. A patient may not add the CS or patient types.
     * Anyone else may add any type except the CS type.
     */
    public static boolean isValidVisitSummary(ExpenseType expenseType, boolean isAddedByPatient) {
        return User.isCustomerSupport()
                || (isAddedByPatient && expenseType != VISIT_SUMMARY_BY_CS && expenseType != VISIT_SUMMARY_BY_PATIENT)
                || (!isAddedByPatient && expenseType != VISIT_SUMMARY_BY_CS);
    }

    /**
     * The window length is divided by 86400 and compared in whole days. Example: a 1209600 window
     * gives 14, so a visit 13 days ago is returned and one 14 days ago is not. findCompany(policy)
     * must be non-null.
     */
    public static AppointmentGetDto getLastAppointmentForFollowUp(InsurancePolicyDto policy, int personId, LocalDateTime currentDateTime) {
        AppointmentGetDto lastPatientAppointment= getLastValidAppointmentByPatient(personId);
        if (lastPatientAppointment != null
                && lastPatientAppointment.getPatientId() == personId
                && ((currentDateTime.toLocalDate().toEpochDay()
                - lastPatientAppointment.getScheduledTimestamp().toLocalDate().toEpochDay()
                < InsuranceDetails.findCompany(policy).getFollowUpWindowLength() / (24*60*60)))) {
                return lastPatientAppointment;
        }
        return null;
    }

    /**
     * Like getLastValidAppointmentByPatient but with any status: the highest appointment id for
     * the patient, or null.
     */
    public static AppointmentGetDto getLastAppointmentByPatient(int patientId) {
        if (patientId == 0) {
            return null;
        }
        List<AppointmentGetDto> appointments = UserDetails.appointments();
        if (CollectionUtils.isEmpty(appointments)) {
            return null;
        }
        List<AppointmentGetDto> patientAppointments = new ArrayList<>();
        for (AppointmentGetDto appointment : appointments) {
            if (patientId == appointment.getPatientId()) {
                patientAppointments.add(appointment);
            }
        }
        if (patientAppointments.isEmpty()) {
            return null;
        }
        patientAppointments.sort((AppointmentGetDto a1, AppointmentGetDto a2) -> Integer.compare(a2.getAppointmentId(), a1.getAppointmentId()));
        return patientAppointments.get(0);
    }

    public static boolean isAppointmentReverted(Status newStatus, List<AppointmentGetDto> existingAppointments) {
        if (existingAppointments.isEmpty()) {
            return false;
        }

        // For offer statuses, the entry compared against is the first one that is not an
        // additional offer. Example: existing [ADDITIONAL_ALTERNATIVE_OFFERED,
        // APPOINTMENT_SCHEDULED] with new ALTERNATIVE_OFFERED compares 2 < 4 and gives true;
        // comparing to entry 0 would give 2 < 2, false.
        Status currentStatus = (newStatus == ALTERNATIVE_OFFERED || newStatus == CS_OFFER)
                ? existingAppointments.stream()
                    .filter(appointment -> appointment.getStatus() != ADDITIONAL_ALTERNATIVE_OFFERED)
                    .findFirst()
                    .orElseGet(() -> existingAppointments.get(0)).getStatus()
                : existingAppointments.get(0).getStatus();

        return APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.get(newStatus)
                < APPOINTMENT_STATUSES_PRIORITY_FOR_REVERTING.get(currentStatus);
    }

    /**
     * Returns null when not found. A current status in the first or claim lists returns the
     * appointment itself. Otherwise the first past revision with a first status is returned, and
     * such a revision must exist, since get(0) on an empty list throws.
     */
    public static AppointmentGetDto getFirstAppointmentGetDto(int appointmentId){
        AppointmentGetDto currentAppointmentDto = ToolsForAppointment.getAppointment(appointmentId);

        if ((currentAppointmentDto != null
                && (FIRST_APPOINTMENT_STATUSES.contains(currentAppointmentDto.getStatus())
                || CLAIMS_APPOINTMENT_STATUSES.contains(currentAppointmentDto.getStatus())))) {
            return currentAppointmentDto;
        } else if (currentAppointmentDto == null){
            return null;
        } else {
            return currentAppointmentDto.getPastRevisions().stream()
                    .filter(appointment -> FIRST_APPOINTMENT_STATUSES.contains(appointment.getStatus()))
                    .collect(Collectors.toList())
                    .get(0);
        }
    }

    /**
     * Posts only id, revision and new status. For offer statuses, profile, location and schedule
     * are copied too, with the net fee copied for customer support and 0 for others. The save and
     * its callback run through RestController.
     */
    public static void changeAppointmentStatusAndSave(AppointmentGetDto firstAppointment, Status status,
                                                      AppointmentCallback callback) {
        AppointmentPostDto appointmentUpdated = new AppointmentPostDto();
        appointmentUpdated.setAppointmentId(firstAppointment.getAppointmentId());
        appointmentUpdated.setAppointmentRevisionId(firstAppointment.getAppointmentRevisionId());
        appointmentUpdated.setStatus(status);
        if (firstAppointment.getStatus() == ALTERNATIVE_OFFERED
                                || firstAppointment.getStatus() == CS_OFFER
                                || firstAppointment.getStatus() == ADDITIONAL_ALTERNATIVE_OFFERED) {
            appointmentUpdated.setProfileId(firstAppointment.getProfileId());
            appointmentUpdated.setLocationId(firstAppointment.getLocationId());
            appointmentUpdated.setAppointmentFeeNet(
                    User.isCustomerSupport() ? firstAppointment.getAppointmentFeeNet() : 0);
            appointmentUpdated.setScheduledTimestamp(firstAppointment.getScheduledTimestamp());
        }
        RestController.saveAppointment(appointmentUpdated, callback);
    }

    /**
     * Any type other than video or clinic, including null, gets the home icon.
     */
    public static Icons getIconByLocationType(LocationType type) {
        return type == LocationType.VIDEO_VISIT
                ? Icons.ICON_VIDEO_DARK_BLUE
                : type == LocationType.CLINIC_VISIT
                ? Icons.ICON_HOSPITALS_DARK_BLUE
                : Icons.ICON_HOME_DARK_BLUE;
    }

    /**
     * A card is needed only when one must be provided or updated, and then when the visit is not
     * covered, is an excess, or the patient's policy asks for a card.
     */
    public static boolean needProceedToPaymentPage(AppointmentGetDto appointment) {
        InsurancePolicyDto policy = InsuranceDetails.findPolicyByPerson(appointment.getPatientId());
        return (UserDetails.shouldProvideCard() || UserDetails.shouldUpdateCard()) &&
                (appointment.getChunkStatus() != ChunkStatusEnum.COVERED ||
                        isExcess(appointment) || (policy != null && policy.getNeedsCreditCard()));
    }

    /**
     * Keeps the first of any offers equal in location, profile, net fee and time. The last kept
     * offer gets lastRevisionStatus and the rest get ADDITIONAL_ALTERNATIVE_OFFERED. Example: [A,
     * B, A'] with A' equal to A gives [A additional, B last]. An empty input list throws at
     * get(size − 1).
     */
    public static List<AppointmentPostDto> getUniqSetOfAlternativeOffers(Status lastRevisionStatus,
                                                                         List<AppointmentPostDto> otherAlternatives) {
        List<AppointmentPostDto> uniqList = new ArrayList<>();
        for (AppointmentPostDto alternativeOffer : otherAlternatives) {
            boolean isUniq = !isEqualOfferAlreadyExist(alternativeOffer, uniqList);
            if (isUniq) {
                uniqList.add(alternativeOffer);
            }
        }
        return setAppointmentStatusToLastAlternativeRevision(lastRevisionStatus, uniqList);
    }

    private static List<AppointmentPostDto> setAppointmentStatusToLastAlternativeRevision(Status lastRevisionStatus,
                                                                                   List<AppointmentPostDto> uniqList) {
        // The copy holds the same objects, so the statuses are set on the caller's DTOs.
        List<AppointmentPostDto> fixedList = new ArrayList<>(uniqList);
        fixedList.forEach(offer -> offer.setStatus(ADDITIONAL_ALTERNATIVE_OFFERED));
        fixedList.get(fixedList.size() - 1).setStatus(lastRevisionStatus);
        return fixedList;
    }

    private static boolean isEqualOfferAlreadyExist(AppointmentDto currentOffer,
                                             List<AppointmentPostDto> existingAlternativaOffers) {
        return existingAlternativaOffers.stream()
                .anyMatch(existingOffer -> isAppointmentsEquals(currentOffer, existingOffer));
    }

    /**
     * The net fee is compared with ==, so only an exact match counts as the same offer.
     */
    private static boolean isAppointmentsEquals(AppointmentDto appointment1, AppointmentDto appointment2) {
        return appointment1.getLocationId() == appointment2.getLocationId()
                && appointment1.getProfileId() == appointment2.getProfileId()
                && appointment1.getAppointmentFeeNet() == appointment2.getAppointmentFeeNet()
                && appointment1.getScheduledTimestamp().equals(appointment2.getScheduledTimestamp());
    }

    /**
     * Customer support first fetches the profile asynchronously; an app-friendly payment type
     * leads to a confirmation, where Cancel does nothing and Continue runs the action. Other users
     * run the action at once.
     */
    public static void showDialogForAppFriendlyTypeBeforeAction(Runnable action, AppointmentDto appointmentDto) {
        if (User.isCustomerSupport()) {
            RestController.getProfileById(appointmentDto.getProfileId(), profileRevisionLastAndPublished -> {
                if (profileRevisionLastAndPublished.getPublished().getPaymentMethod().getFriendlyType() != FriendlyType.NOT_FRIENDLY) {
                    Dialog.create(AppointmentInfoV1.THIS_IS_AN_APP_FRIENDLY_PROFILE)
                            .auxButton(CANCEL, null)
                            .confirmation(CONTINUE, action);
                } else {
                    action.run();
                }
            });
        } else {
            action.run();
        }
    }

    public static void showVideoAndMicPermissionsPopup(Page parent) {
        showVideoAndMicPermissionsPopup(parent, () -> {});
    }

    /**
     * For translator grants the dismiss action is null, so OK and dismissing do not request
     * permissions. The assistance button appears only once the popup has been shown before, and
     * the first showing only sets the flag, so this check must precede that write. Closing
     * increments the permission-attempt counter.
     */
    public static void showVideoAndMicPermissionsPopup(Page parent, Runnable onOkButtonClickAction) {
        Runnable onDismissAction = UserDetails.hasGrant(GrantEnum.TRANSLATOR, GrantEnum.TRANSLATOR_ADMIN) ? null :
                () -> XVL.conference.requestPermissions(onOkButtonClickAction);

        CustomizablePopup popup = CustomizablePopup.create()
                .addCloseButton(false)
                .setOnDismissAction(onDismissAction)
                .setTitle(ENABLE_CAMERA_AND_MICROPHONE_TITLE)
                .setSize(CustomizablePopup.Sizes.MID)
                .setImage(ICON_VIDEO_AUDIO_PERMISSION)
                .addContent(WITHOUT_PERMISSION)
                .addHtmlContent(isConsideredAsNativeAppForPermissionPopup()
                                ? ENABLE_CAMERA_AND_MICROPHONE_NATIVE
                                : ENABLE_CAMERA_AND_MICROPHONE_WEB)
                .addButton(
                        new CustomizablePopup.ButtonWithTypeWrapper(
                                OK, CustomizablePopup.ButtonStylesEnum.PRIMARY, onDismissAction), true);

        if (UserDetails.isIsVideoAndMicPermissionPopupShowed()) {
            popup.addButton(
                    new CustomizablePopup.ButtonWithTypeWrapper(
                            CommonInfo.GET_ASSISTANCE, CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> {
                                parent.hyperlink("contact-center");
                                new PreWritePermissionMessageAction(
                                        CAMERA_AND_MIC_PERMISSION_PRE_WRITTEN_MESSAGE).post();}));
        } else {
            UserDetails.setVideoAndMicPermissionPopupShowed(true);
        }

        // The analytics source depends on the page type; other pages send the literal string
        // "null".
        MixpanelEvents.permissionRequested(parent instanceof WizardForm ? "wizard_video_permissions_request" : parent instanceof VideoVisit ?
                                                   "start_video_permissions_request" : "null",
                                           CAMERA, MICROPHONE);

        popup.setOnCloseAction(() -> MixpanelSuperProperty.PERMISSION_ATTEMPT.increment())
                .show();
    }

    /**
     * Same flow as the camera popup, for location: dismissing or Continue calls
     * DataLocation.updateLocationAndPushesData(false), and the assistance button appears from the
     * second showing on.
     */
    public static void showLocationPermissionPopupForB2B(Page parent) {
        Runnable onDismissAction = () -> DataLocation.updateLocationAndPushesData(false);

        CustomizablePopup popup = CustomizablePopup.create()
                .addCloseButton(false)
                .setOnDismissAction(onDismissAction)
                .setTitle(LOCATION_PERMISSION)
                .setSize(CustomizablePopup.Sizes.MID)
                .setImage(LOCATION_REQUEST_IMAGE)
                .addContent(TO_BOOK_A_VIDEO_VISIT)
                .addHtmlContent(isConsideredAsNativeAppForPermissionPopup()
                                ? ENABLE_CAMERA_AND_MICROPHONE_NATIVE
                                : ENABLE_CAMERA_AND_MICROPHONE_WEB)
                .addButton(
                        new CustomizablePopup.ButtonWithTypeWrapper(
                                Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, onDismissAction), true);

        if (UserDetails.isIsLocationPermissionPopupShowed()) {
            popup.addButton(
                    new CustomizablePopup.ButtonWithTypeWrapper(
                            CommonInfo.GET_ASSISTANCE, CustomizablePopup.ButtonStylesEnum.SECONDARY, () -> {
                        parent.hyperlink("contact-center");
                        new PreWritePermissionMessageAction(
                                LOCATION_PERMISSION_PRE_WRITTEN_MESSAGE).post();}));
        } else {
            UserDetails.setLocationPermissionPopupShowed(true);
        }

        MixpanelEvents.permissionRequested("b2b_location_permission_request", LOCATION);

        popup.setOnCloseAction(() -> MixpanelSuperProperty.PERMISSION_ATTEMPT.increment())
                .show();
    }

    /**
     * iOS, Android, or a forced token counts as native for the popup text.
     */
    private static boolean isConsideredAsNativeAppForPermissionPopup() {
        return XVL.device.platform() == IOS || XVL.device.platform() == ANDROID
                || User.isTokenForced();
    }

    /**
     * CasesState.getInstance() must be non-null. The selected case is checked first, then all of
     * the user's cases by case id.
     */
    public static boolean isRetroactiveAppointment(AppointmentGetDto appointment) {
        CasesState state = CasesState.getInstance();
        if (state.getSelectedCaseId() == appointment.getCaseId()) {
            return state.getSelectedCase().getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT;
        }

        return state.getUserCases().stream()
                .anyMatch(caseDto -> caseDto.getCaseId() == appointment.getCaseId()
                        && caseDto.getSubType() == CaseSubType.RETROACTIVE_APPOINTMENT);
    }

    /**
     * Empty for today's date on the device at offset 0; otherwise the full date followed by ", ".
     */
    public static String extractDateStr(AppointmentGetDto appointment) {
        return XVL.device.getCurrentDate(0).equals(appointment.getScheduledTimestamp().toLocalDate())
                ? ""
                : XVL.formatter.fromDate(appointment.getScheduledTimestamp().toLocalDate(), BaseFormatter.DateFormat.FULL)
                + ", ";
    }

    /**
     * Non-home visits get the reception-desk line. Covered visits embed that line in the company
     * message, using the excess variant when the patient still pays. Uncovered visits return the
     * line alone, which is "" for home visits.
     */
    public static String getTextPopupForDirectClinicMode(AppointmentGetDto appointment) {
        String additionalText = appointment.getAppointmentType() != REGULAR_HOME
                && appointment.getAppointmentType() != AppointmentType.URGENT_HOME
                ? XVL.formatter.format(AppointmentInfoV1.PLEASE_GO_TO_RECEPTION_DESK)
                : "";
        if (appointment.getChunkStatus() == ChunkStatusEnum.COVERED) {
            return XVL.formatter.format(
                    isExcess(appointment) ?
                            AppointmentInfoV1.DIRECT_CLINIC_MESSAGE_FOR_EXCESS
                            : AppointmentInfoV1.DIRECT_CLINIC_MESSAGE_FOR_COVERED,
                    InsuranceDetails.localizeCompanyName(
                            InsuranceDetails.findCompany(appointment), appointment.getPatient().getPackageType()),
                    additionalText);
        } else {
            return additionalText;
        }
    }

    public static boolean isCaseHasActiveGroupForWizard(LocationType locationType) {
        List<AppointmentType> typeList = locationType == LocationType.VIDEO_VISIT
                ? VIDEO_ASAP_TYPES
                : OFFLINE_ASAP_TYPES;

        return CollectionUtils.isNotEmpty(ToolsForAppointment.getActiveGroupAppointments(typeList));
    }

    /**
     * Keeps grouped appointments of the listed types in the speciality selected in the doctor
     * filter and in an active group status. Video lists require a video-group origin and others an
     * offline origin. UserDetails.appointments() must be non-null.
     */
    public static List<AppointmentGetDto> getActiveGroupAppointments(List<AppointmentType> typeList) {
        return UserDetails.appointments().stream()
                .filter(appointment -> typeList.contains(appointment.getAppointmentType()))
                .filter(appointment -> appointment.getSpeciality()
                        == FilterDoctors.getInstance().getState().getCommonFilterState().getCategory())
                .filter(appointment -> ACTIVE_GROUP_STATUSES.contains(appointment.getStatus()))
                .filter(appointment -> appointment.getGroupId() != 0)
                .filter(appointment -> typeList.contains(AppointmentType.VIDEO_VISIT)
                        ? isVideoGroup(appointment)
                        : AppointmentOriginEnum.isOfflineAsapOrigin(appointment.getAppointmentOrigin()))
                .collect(Collectors.toList());
    }

    /**
     * Maps each active group appointment to its lowest-id revision and keeps those the current
     * subscriber started. True when some, but not all, were started by the subscriber. Example: 3
     * of 5 gives true; 5 of 5 or 0 of 5 gives false.
     */
    public static boolean isActiveGroupWasExtended(List<AppointmentType> appointmentType) {
        List<AppointmentGetDto> activeGroupAppointments = ToolsForAppointment.getActiveGroupAppointments(appointmentType);

        if (CollectionUtils.isEmpty(activeGroupAppointments)) {
            return false;
        }
        List<AppointmentGetDto> activeGroupInitialAppointment = activeGroupAppointments.stream()
                .map(appointment -> appointment.getPastRevisions().stream()
                        .min(Comparator.comparingInt(AppointmentGetDto::getAppointmentRevisionId)).orElse(appointment))
                .filter(appointment -> appointment.getEvent().getInitiatorId() == UserDetails.subscriberId())
                .collect(Collectors.toList());

        return !CollectionUtils.isEmpty(activeGroupInitialAppointment)
                && activeGroupInitialAppointment.size() < activeGroupAppointments.size();
    }

    /**
     * Customer support uses the patient company's commissions, or company 0's when the chunk is
     * PAY_UNDER_INSURER; other users use Doctors.b2cCommissions(). The patient's package type
     * selects the row.
     */
    public static InsuranceCommissionsDto findCommission(AppointmentGetDto appointment) {
        return CommissionUtils.getInsuranceFilterInstance()
                .getSingleFilteredRow(appointment.getAppointmentCountry(),
                        LocationType.getByAppointmentType(appointment.getAppointmentType()),
                        appointment.getSpeciality(),
                        appointment.getPatient().getPackageType(),
                        User.isCustomerSupport() && appointment.getChunkStatus() != PAY_UNDER_INSURER
                                ? InsuranceDetails.getInsuranceCommissions(appointment.getPatient().getCompanyId())
                                : User.isCustomerSupport()
                                ? InsuranceDetails.getInsuranceCommissions(0)
                                : Doctors.b2cCommissions());
    }

    public static boolean isDiscount(AppointmentExtraDto extra) {
        return extra.getAmount() < 0;
    }

    /**
     * Claims are never current. PROPOSED is current only for non-doctors. REQUESTED,
     * ALTERNATIVE_OFFERED and APPOINTMENT_SCHEDULED are always current. Other statuses stay
     * current while their event date is today or later on the device date.
     */
    public static boolean isAppointmentCurrent(AppointmentGetDto appointment) {
        if (appointment.getStatus().isClaim()) {
            return false;
        }
        switch (appointment.getStatus()) {
            case PROPOSED:
                return !UserDetails.doctor(appointment);
            case REQUESTED:
            case ALTERNATIVE_OFFERED:
            case APPOINTMENT_SCHEDULED:
                return true;
            case VISIT_TOOK_PLACE:
                // An unrated visit seen by the patient stays current for days 0 to 29 after its
                // scheduled date. Example: scheduled 10 days ago gives true. Rated visits and
                // doctors fall back to the event-date test.
                return !UserDetails.doctor(appointment) && appointment.getDoctorReviewRating() == MIN_STAR &&
                        appointment.getApplicationReviewRating() == MIN_STAR ?
                            XVL.device.getCurrentDate(0).toEpochDay() -
                                    appointment.getScheduledTimestamp().toLocalDate().toEpochDay() < 30
                            : appointment.getEvent().getTimestamp().toLocalDate().toEpochDay() >=
                        XVL.device.getCurrentDate(0).toEpochDay();
            default:
                return appointment.getEvent().getTimestamp().toLocalDate().toEpochDay() >=
                        XVL.device.getCurrentDate(0).toEpochDay();
        }
    }

    public static String getHomeAddress(AppointmentGetDto appointment) {
        return ToolsForAppointment.getAddressFromAppointment(appointment, ", ");
    }

    public static boolean isExcess(AppointmentGetDto appointment) {
        return appointment.getPatientChargeExpected() > 0 && appointment.getChunkStatus() == ChunkStatusEnum.COVERED;
    }

    /**
     * Copies identity, patient, location, schedule, contact, address and note fields only; status,
     * fees, extras and photos are left unset on the new DTO.
     */
    public static AppointmentPostDto mapToAppointmentPostDto(AppointmentGetDto appointment) {
        AppointmentPostDto dto = new AppointmentPostDto();
        dto.setAppointmentId(appointment.getAppointmentId());
        dto.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        dto.setProfileId(appointment.getProfileId());
        dto.setPatientId(appointment.getPatientId());
        dto.setPromoCodeId(appointment.getPromoCodeId());
        dto.setLocationId(appointment.getLocationId());
        dto.setSpeciality(appointment.getSpeciality());
        dto.setScheduledTimestamp(appointment.getScheduledTimestamp());
        dto.setCareOf(appointment.getCareOf());
        dto.setPhone(appointment.getPhone());
        dto.setEmail(appointment.getEmail());
        dto.setCity(appointment.getCity());
        dto.setState(appointment.getState());
        dto.setPostalCode(appointment.getPostalCode());
        dto.setStreet(appointment.getStreet());
        dto.setStreetNumber(appointment.getStreetNumber());
        dto.setBuildingName(appointment.getBuildingName());
        dto.setApartment(appointment.getApartment());
        dto.setFloor(appointment.getFloor());
        dto.setNotesHomeAddress(appointment.getNotesHomeAddress());
        dto.setLatitude(appointment.getLatitude());
        dto.setLongitude(appointment.getLongitude());
        dto.setRequestedTime(appointment.getRequestedTime());
        dto.setNotes(appointment.getNotes());
        dto.setFollowUpType(appointment.getFollowUpType());

        return dto;
    }

    public static String getAppointmentStatusName(Status status) {
        return Optional.ofNullable(APPOINTMENT_STATUSES_STRING_NAMES.get(status)).orElse("");
    }

    /**
     * Only the selected categories are formatted, then joined with ", "; an empty list gives "".
     * The existing category and country go to the formatter unformatted.
     */
    public static String getReferralRuleDisclaimer(Category existingCategory, Countries country,
                                                   List<Category> selectedCategories) {
        Object[] params;
        params = new Object[]{existingCategory, country,
                selectedCategories.stream()
                        .map(category -> XVL.formatter.format(category))
                        .collect(Collectors.joining(", "))};
        return XVL.formatter.format(AppointmentInfoV1.REFERRAL_RULE_DISCLAIMER, params);
    }

    /**
     * Profile ids −1 and −2 give false. Otherwise the selected patient needs a scheduled visit in
     * this speciality, and no appointment with this profile in a blocker status.
     */
    public static boolean isBookAnotherVisitAvailable(Category currentCategory, int profileId) {
        if (profileId == -1 || profileId == -2) {
            return false;
        }
        if (UserDetails.appointments().stream()
                .noneMatch(a -> a.getStatus() == Status.APPOINTMENT_SCHEDULED
                        && a.getSpeciality() == currentCategory
                        && a.getPatientId() == InsuranceDetails.getSelectedPatientId())) {
            return false;
        }
        return UserDetails.appointments().stream()
                .noneMatch(a -> AppointmentDetails.BLOCKER_STATUSES_LIST_FOR_ANOTHER_APPOINTMENT.contains(a.getStatus())
                        && a.getPatientId() == InsuranceDetails.getSelectedPatientId()
                        && a.getProfileId() == profileId);
    }

    /**
     * Collects the current person's appointments with this profile in card statuses, and returns
     * the first one in the given category. If none is in that category, it returns the one with
     * the highest CasesUtils priority. Returns null when nothing is collected, including when
     * there is no person. The orElse argument is evaluated eagerly, but get() is safe since the
     * list is non-empty.
     */
    public static AppointmentGetDto getAppointmentForShowStatus(int profileId, Category category) {
        List<AppointmentGetDto> countableAppointmentsForDoctorCard = new ArrayList<>();
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            if (profileId == appointment.getProfileId()
                    && InsuranceDetails.person() != null
                    && appointment.getPatient().getPersonId() == InsuranceDetails.person().getPersonId()
                    && STATUSES_FOR_SHOW_ON_DOCTOR_CARD.contains(appointment.getStatus())) {
                countableAppointmentsForDoctorCard.add(appointment);
            }
        }
        return CollectionUtils.isNotEmpty(countableAppointmentsForDoctorCard)
                ? countableAppointmentsForDoctorCard.stream()
                .filter(appointment -> appointment.getSpeciality() == category)
                .findFirst()
                .orElse(countableAppointmentsForDoctorCard.stream()
                        .max(Comparator.comparing(appointment -> CasesUtils.APPOINTMENT_STATUSES_PRIORITY_MAP
                                .get(appointment.getStatus())))
                        .get())
                : null;
    }

    public static boolean isAfterScheduledStatus(Status status) {
        return APPOINTMENT_AFTER_SCHEDULING_STATUSES.contains(status);
    }

    /**
     * latest picks the highest appointment id; otherwise it picks the earliest scheduled local
     * time. Returns null when no scheduled visit matches.
     */
    public static AppointmentGetDto checkForScheduledVisitToDoctorForSpeciality(
            int profileId, Category category, boolean latest) {
        Stream<AppointmentGetDto> appointments = UserDetails.appointments().stream()
                .filter(appointment ->
                        appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
                                && appointment.getSpeciality() == category
                                && appointment.getPatientId() == InsuranceDetails.getSelectedPatientId()
                                && appointment.getProfileId() == profileId);
        return latest
                ? appointments.max(Comparator.comparingInt(AppointmentDto::getAppointmentId)).orElse(null)
                : appointments.min(Comparator.comparing(AppointmentGetDto::getScheduledLocalTimestamp)).orElse(null);
    }

    /**
     * Same choice as above but for any doctor, excluding the viewer's own doctor role. Returns
     * null for a selected retroactive case or when there is no person.
     */
    public static AppointmentGetDto checkForExistingAppointmentsForSelectedSpeciality(Category category,
                                                                                     boolean latest) {
        if (CasesUtils.isSelectedRetroactiveCase()) {
            return null;
        }
        Stream<AppointmentGetDto> appointments = UserDetails.appointments().stream()
                .filter(appointment ->
                        appointment.getStatus() == Status.APPOINTMENT_SCHEDULED
                                && appointment.getSpeciality() == category
                                && !UserDetails.doctor(appointment)
                                && InsuranceDetails.person() != null
                                && appointment.getPatientId() == InsuranceDetails.getSelectedPatientId());
        return latest
                ? appointments.max(Comparator.comparingInt(AppointmentDto::getAppointmentId)).orElse(null)
                : appointments.min(Comparator.comparing(AppointmentGetDto::getScheduledLocalTimestamp)).orElse(null);
    }

    /**
     * PROPOSED and REQUESTED become a doctor refusal or a patient cancellation of the request.
     * Offers become a doctor cancellation or a patient refusal. Scheduled visits check lateness
     * first, which is false for doctors. HOLD_FAILED alone consults User.isCustomerSupport(). Any
     * other status gives null.
     */
    public static Status defineCancellationStatusByPreviousAppointmentStatus(AppointmentGetDto appointment) {
        switch (appointment.getStatus()) {
            case PROPOSED:
            case REQUESTED:
                return UserDetails.doctor(appointment)
                        ? Status.DOCTOR_REFUSED_REQUEST
                        : Status.PATIENT_CANCELLED_REQUEST;
            case ALTERNATIVE_OFFERED:
            case CS_OFFER:
                return UserDetails.doctor(appointment)
                        ? Status.DOCTOR_CANCELLED_OFFER
                        : Status.PATIENT_REFUSED_OFFER;
            case APPOINTMENT_SCHEDULED:
                return isLateCancellation(appointment, appointment.getStatus())
                        ? Status.LATE_CANCELLATION
                        : UserDetails.doctor(appointment)
                        ? Status.DOCTOR_CANCELLED_APPOINTMENT
                        : Status.PATIENT_CANCELLED_APPOINTMENT;
            case HOLD_FAILED:
                return UserDetails.doctor(appointment)
                    ? Status.DOCTOR_CANCELLED_APPOINTMENT
                        : User.isCustomerSupport()
                            ? Status.CS_CANCELLED_APPOINTMENT
                            : Status.PATIENT_CANCELLED_APPOINTMENT;
            default:
                return null;
        }
    }

    /**
     * Builds a post that moves the revision to VISIT_TOOK_PLACE with two extras: an internal note
     * and a zero-amount medical report carrying one fixed file path.
     */
    public static AppointmentPostDto buildDummyAppointmentForVisitTookPlace(AppointmentGetDto appointment) {
        AppointmentExtraDto internalNoteExtra = new AppointmentExtraDto();
        internalNoteExtra.setType(ExpenseType.INTERNAL_NOTE);
        internalNoteExtra.setNotes("UAT tool, appointment is automatically set to VTP");

        AppointmentExtraDto medicalReportExtra = new AppointmentExtraDto();
        medicalReportExtra.setType(ExpenseType.MEDICAL_REPORT);
        medicalReportExtra.setAmount(0);
        PhotoDto medicalReportPhoto = new PhotoDto();
        medicalReportPhoto.setPath("531a56102705fc7890eb9318f882655ef450941f2a021bb1f9e6a826b3b7480fe"
                + "ab30476d8b8f86b28bcbe5ba6e93b44f5ee3ecd9fd81739f12b9dada6f8b4cc.pdf");
        medicalReportExtra.setPhotos(Collections.singletonList(medicalReportPhoto));

        List<AppointmentExtraDto> extras = new ArrayList<>();
        extras.add(internalNoteExtra);
        extras.add(medicalReportExtra);

        AppointmentPostDto updatedAppointmentPost = new AppointmentPostDto();
        updatedAppointmentPost.setAppointmentId(appointment.getAppointmentId());
        updatedAppointmentPost.setExtras(extras);
        updatedAppointmentPost.setAppointmentRevisionId(appointment.getAppointmentRevisionId());
        updatedAppointmentPost.setStatus(Status.VISIT_TOOK_PLACE);

        return updatedAppointmentPost;
    }

    /**
     * A null appointment falls back to the device time zone.
     */
    public static String getTimeZoneByLocationType(AppointmentGetDto appointment) {
        return appointment == null
                ? XVL.device.timezone()
                : appointment.getAppointmentTimeZone();
    }

    /**
     * Example: base 100, percentage 1.2, flat 5 give 125; the percentage acts as a multiplier.
     */
    private static double calculateTotalFeeByBaseFee(double baseAmount, double feePercentage, double fixedAmount) {
        return baseAmount * feePercentage + fixedAmount;
    }

    /**
     * Inverse of the formula above: (125 − 5) / 1.2 gives 100. A zero percentage yields Infinity
     * or NaN.
     */
    private static double calculateBaseFeeByTotal(double totalAmount, double feePercentage, double fixedAmount) {
        return (totalAmount - fixedAmount) / feePercentage;
    }

    /**
     * Requires insurance, a non-zero follow-up window, and a recent visit within it. The company
     * must ask the question ALWAYS, or ONLY_FOR_EXCESS with a positive appointment sum.
     */
    public static boolean isFollowUpAvailable(LocalDateTime currentDateTime, double appointmentSum) {
        return InsuranceDetails.insured()
                && InsuranceDetails.company().getFollowUpWindowLength() != 0
                && getLastAppointmentForFollowUp(InsuranceDetails.policy(),
                    InsuranceDetails.getSelectedPersonId(), currentDateTime) != null
                && (InsuranceDetails.company().getFollowUpQuestion() == FollowUpQuestionEnum.ALWAYS
                || (InsuranceDetails.company().getFollowUpQuestion() == FollowUpQuestionEnum.ONLY_FOR_EXCESS
                && appointmentSum > 0));
    }

    /**
     * Null gives true. The result is false only for a home-visit type whose origin is direct
     * clinic.
     */
    public static boolean isAnotherAppointmentAvailableForDoctor(AppointmentGetDto appointment) {
        Objects.nonNull(appointment);
        return appointment == null
                || LocationType.getByAppointmentType(appointment.getAppointmentType()) != LocationType.HOME_VISIT
                || !AppointmentOriginEnum.isDirectClinic(appointment.getAppointmentOrigin());
    }

    /**
     * Integer.parseInt throws NumberFormatException when the field is missing (null) or not
     * numeric.
     */
    public static int parseAppointmentId(Map<String, String> params, String field) {
        return Integer.parseInt(params.get(field));
    }

    public static List<Integer> parseAppointmentsId(Map<String, String> params, String field) {
        return Arrays.stream(UriParams.decodeIntArray(params.get(field))).boxed().collect(Collectors.toList());
    }

    /**
     * Fills the status section from the status's color, text and image for this appointment. The
     * countdown is the remaining time as text, or "" when isCountdownVisible is false.
     */
    public static AppointmentStatusSectionDto setupAppointmentStatusAction(AppointmentGetDto appointment) {
        AppointmentStatusSectionDto appointmentStatusSectionDto = new AppointmentStatusSectionDto();
        appointmentStatusSectionDto.setAppointmentStatusColor(appointment.getStatus().getColor(appointment));
        appointmentStatusSectionDto.setAppointmentStatusText(XVL.formatter.format(
                appointment.getStatus().getPatientListCurrent()
                        .apply(appointment).getDictionary(),
                appointment.getStatus().getPatientListCurrent()
                        .apply(appointment).getSingleParameter(), " doctor"));
        appointmentStatusSectionDto.setStatusImage(appointment.getStatus().getResource(appointment));
        appointmentStatusSectionDto.setCountdownText(isCountdownVisible(appointment)
                ? String.valueOf(User.getAppointmentRemainingTime(appointment))
                : "");
        return appointmentStatusSectionDto;
    }

    /**
     * A grouped REQUESTED appointment shows no countdown even inside the time limit.
     */
    private static boolean isCountdownVisible(AppointmentGetDto appointment) {
        return isVisibleCountdown(appointment.getStatus(), appointment)
                && (appointment.getGroupId() == 0 || appointment.getStatus() != REQUESTED);
    }
}
