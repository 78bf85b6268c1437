/*
 * Maps every appointment and insurance-claim status to how it is presented: an id, sort positions
 * in the patient and doctor lists, what a tap opens, a shade color, status images and sixteen text
 * lookups. Each constant stores these as lambdas over an AppointmentGetDto. When a lambda runs, it
 * can choose its text by viewer role, visibility, origin, offer count or revision history.
 * getResource and getColor add role-specific overrides, and performAction runs the stored tap
 * handler. APPOINTMENT_CLOSED, PAYMENT_FAILED and HOLD_FEE forward slots to the status that
 * getPreviousStatus derives from past revisions. The claim flag is the only mutable field.
 */
package com.belverex.appointment;

import com.belverex.accounts.directclinic.DirectClinicState;
import com.belverex.api.AppointmentGetDto;
import com.belverex.components.Icons;
import com.belverex.components.StatusImages;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.doctor.SectionName;
import com.belverex.insurance.claim.ClaimDetails;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.ClaimStatus;
import com.belverex.language.CommonInfo;
import com.belverex.language.Currency;
import com.belverex.language.LocationType;
import com.belverex.language.ProfileInfo;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.VoucherStatus;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Constants carry their own id, separate from the ordinal. getStatusById matches on that id, so
 * reordering constants leaves lookups unchanged, while editing an id changes which incoming value
 * maps here. No constant takes id 22, so that id resolves to null. The claim constants sit apart
 * at 3100 to 3106. Doctor list orders run from 0 to 10, and PROPOSED alone uses 0.
 */
public enum Status {

    /**
     * PROPOSED returns a patient list order of 4 for every appointment and hands the tap to
     * WizardForm.hyperlink. Its title uses the plain requested text for textual requests and the
     * time-requested text otherwise. The regular doctor-card text takes the long prefix that
     * getLongPrefix builds from the profile prefix. A clinic profile gets the clinic wording, and
     * any prefix other than CLINIC or NONE, null included, gets the doctor wording. Slots with
     * nothing specific to show return CommonInfo.OK.
     */
    PROPOSED(0, appointment -> 4, 0,
            (page, appointment) -> WizardForm.hyperlink(page, appointment),
            XVL.Colors.LIGHT_YELLOW,
            appointment -> StatusImages.PREHOME_COUNTDOWN_YELLOW,
            appointment -> StatusImages.PREHOME_COUNTDOWN_YELLOW,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) ? AppointmentInfo.REQUESTED : AppointmentInfo.TIME_REQUESTED),
            appointment -> MultiparamValue.set(AppointmentInfo.PROPOSED_PATIENT_STATUS_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.PROPOSED_PATIENT_STATUS_HISTORY_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.PROPOSED_PATIENT_HISTORY_HISTORY_PASSED),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.PROPOSED_PATIENT_POP_UP_TEXT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.PROPOSED_PATIENT_POP_UP_BUTTON_TEXT),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_VIEW_TEXT_ON_DOCTOR_CARD_REGULAR, getLongPrefix(appointment.getProfileDetails().getPrefix())),
            appointment -> MultiparamValue.set(AppointmentInfo.COMPLETE_REQUEST)),

    // 1: request
    REQUESTED(1, appointment -> 5, 2,
            (page, appointment) -> {
                // A group-visible request opens the general appointments page, with no id
                // attached. Any other visibility, hidden included, opens this appointment's
                // details section.
                if (ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP) {
                    page.hyperlink("appointments");
                } else {
                    AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
                }
            },
            XVL.Colors.LIGHT_YELLOW,
            appointment -> ToolsForAppointment.isVideoGroup(appointment) ? StatusImages.PREHOME_VIDEO_COUNTDOWN_YELLOW
                    : StatusImages.PREHOME_COUNTDOWN_YELLOW,
            appointment -> ToolsForAppointment.isVideoGroup(appointment) ? StatusImages.PREHOME_VIDEO_COUNTDOWN_YELLOW
                    : StatusImages.PREHOME_COUNTDOWN_YELLOW,

            appointment -> {
                // The title depends on who views it. A doctor viewing a textual request sees the
                // patient-preferences text. A patient viewing a local-policy appointment sees the
                // plain time text. Every other case, such as a doctor on a non-textual request or
                // a patient on a regular one, falls to the time-requested text.
                if (UserDetails.doctor(appointment) && ToolsForAppointment.isTextualRequestAppointment(appointment)) {
                    return MultiparamValue.set(AppointmentInfo.PATIENT_APPOINTMENT_PREFERENCES);
                } else if (!UserDetails.doctor(appointment) && ToolsForAppointment.isLocalPolicyAppointment(appointment)) {
                    return MultiparamValue.set(AppointmentInfo.TIME);
                } else {
                    return MultiparamValue.set(AppointmentInfo.TIME_REQUESTED);
                }
            },

            appointment -> {
                // Patient list row. Direct-clinic requests skip the expiry test below: they show
                // the payment-processing text when ToolsForAppointment.isExcess holds and the
                // clinic-verification text otherwise.
                if (appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT) {
                    return MultiparamValue.set(ToolsForAppointment.isExcess(appointment) ? AppointmentInfoV1.PROCESSING_YOUR_PAYMENT
                            : AppointmentInfoV1.VERIFYING_DETAILS_WITH_CLINIC);
                } else if ((appointment.getMinutesToExpiration() > SysParam.getTimeToRequestExpiration() / 60
                        && !InsuranceDetails.isLocalPolicy())
                        || (InsuranceDetails.isLocalPolicy()
                        && appointment.getMinutesToExpiration() > SysParam.getTimeToTextualRequestExpiration() / 60)) {
                    // Reached when the minutes to expiration exceed a threshold. The threshold is
                    // getTimeToTextualRequestExpiration() divided by 60 when
                    // InsuranceDetails.isLocalPolicy() holds, and getTimeToRequestExpiration()
                    // divided by 60 otherwise. With a parameter of 7200 the threshold is 120. A
                    // request with 150 minutes left shows this text, stamped with the device's
                    // current time plus 150 minutes in the device time zone. Exactly 120 or fewer
                    // minutes fall to the branch below. This local-policy check takes no
                    // appointment argument, unlike the title's isLocalPolicyAppointment.
                    return MultiparamValue.set(AppointmentInfo.FINAL_APPROVAL_WILL_BE_SENT, ToolsForAppointment.createScheduledTimeFormatWithTimeZone(
                            XVL.device.getCurrentDateTime(0).plusMinutes(appointment.getMinutesToExpiration()),
                            XVL.device.timezone()));
                } else {
                    // At or below the threshold, group requests show the autosuggest pending text
                    // when they are video groups and the offline pending text otherwise.
                    if (ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP) {
                        if (ToolsForAppointment.isVideoGroup(appointment)) {
                            return MultiparamValue.set(AppointmentInfo.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL_AUTOSUGGEST);
                        }

                        return MultiparamValue.set(AppointmentInfo.OFFLINE_ASAP_PENDING_DOCTOR_RESPONSE);
                    }

                    // Any visibility other than group gets the ordinary pending-approval text.
                    return MultiparamValue.set(AppointmentInfo.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL);
                }
            },

            appointment ->
                    appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT
                            ? MultiparamValue.set(ToolsForAppointment.isExcess(appointment) ? AppointmentInfoV1.PROCESSING_YOUR_PAYMENT
                            : AppointmentInfoV1.VERIFYING_DETAILS_WITH_CLINIC)
                            : MultiparamValue.set(AppointmentInfo.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL),
            appointment ->
                    appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT
                            ? MultiparamValue.set(ToolsForAppointment.isExcess(appointment) ? AppointmentInfoV1.PROCESSING_YOUR_PAYMENT
                            : AppointmentInfoV1.VERIFYING_DETAILS_WITH_CLINIC)
                            : MultiparamValue.set(isPreviousStatusSame(appointment) ? AppointmentInfo.REQUESTED_WAS_UPDATED :
                            AppointmentInfo.REQUESTED_PATIENT_PENDING_DOCTORS_APPROVAL,
                            ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(isPreviousStatusSame(appointment) ? AppointmentInfo.REQUESTED_WAS_UPDATED :
                    AppointmentInfo.REQUESTED_PATIENT_STATUS_HISTORY_PASSED,
                    appointment.getScheduledTimestamp().toLocalDate()),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUESTED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(isPreviousStatusSame(appointment) ? AppointmentInfo.REQUESTED_WAS_UPDATED :
                            AppointmentInfo.REQUESTED_DOCTOR_STATUS_HISTORY_CURRENT,
                    ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(isPreviousStatusSame(appointment) ? AppointmentInfo.REQUESTED_WAS_UPDATED :
                            AppointmentInfo.REQUESTED_DOCTOR_STATUS_HISTORY_PASSED,
                    appointment.getScheduledTimestamp().toLocalDate()),
            appointment -> MultiparamValue.set(CommonInfo.OK),

            appointment -> appointment.getGroupId() != 0
                    ? MultiparamValue.set(AppointmentInfo.DOCTOR_REQUEST_VIDEO_ASAP)
                    : isPastStatus(appointment.getPastRevisions())
                    ? ToolsForAppointment.isAppointmentUpdatedForDoctor(appointment)
                    ? MultiparamValue.set(AppointmentInfo.REQUESTED_DOCTOR_UPDATED_POP_UP_TEXT, getPatientName(appointment))
                    : MultiparamValue.set(CommonInfo.OK)
                    : MultiparamValue.set(AppointmentInfo.REQUESTED_DOCTOR_POP_UP_TEXT),

            appointment -> MultiparamValue.set(AppointmentInfo.REQUESTED_PRE_HOME_SCREEN, Doctors.getDoctorName(appointment.getProfileDetails())),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_DIRECT_PAY),
            appointment -> appointment.getGroupId() == 0 ? MultiparamValue.set(AppointmentInfo.TITLE_REVIEW_AND_APPROVE)
                    : MultiparamValue.set(AppointmentInfo.VIDEO_ASAP_APPROVE_POP_UP_BUTTON),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUESTED_APPOINTMENT_TEXT_ON_DOCTOR_LIST_REGULAR),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUESTED_APPOINTMENT_TEXT_ON_DOCTOR_LIST_MAP)),

    // 2: alert, request not submitted, doctor no longer available
    DOCTOR_REFUSED_REQUEST(2, appointment -> 6, 8,
            (page, appointment) -> page.hyperlink("contact-center"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) ? AppointmentInfo.REQUESTED : AppointmentInfo.TIME_REQUESTED),
            appointment -> MultiparamValue.set(ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                    ? AppointmentInfo.DOCTOR_REFUSED_PATIENT_LIST_AUTOSUGGEST
                    : AppointmentInfo.DOCTOR_REFUSED_PATIENT_LIST_CURRENT),
            appointment -> MultiparamValue.set(ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                    ? AppointmentInfo.REQUEST_WAS_CANCELED_AUTOSUGGEST
                    : AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                    ? AppointmentInfo.DOCTOR_REFUSED_PATIENT_LIST_AUTOSUGGEST
                    : AppointmentInfo.DOCTOR_REFUSED_PATIENT_STATUS_HISTORY),
            appointment -> MultiparamValue.set(ToolsForAppointment.getAppointmentVisibility(appointment) == VisibilityStatus.GROUP
                    ? AppointmentInfo.DOCTOR_REFUSED_PATIENT_LIST_AUTOSUGGEST
                    : AppointmentInfo.DOCTOR_REFUSED_PATIENT_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_REFUSED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_REFUSED_DOCTOR_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_REFUSED_DOCTOR_STATUS_HISTORY),
            appointment -> {
                // Patient pop-up for a refused request. It reads the visibility once. A hidden
                // appointment yields CommonInfo.OK, a group request gets the autosuggest text
                // without a name, and any other visibility gets the visit text carrying the
                // doctor's name from the profile details.
                final VisibilityStatus appointmentVisibility = ToolsForAppointment.getAppointmentVisibility(appointment);
                if (appointmentVisibility == VisibilityStatus.HIDDEN) {
                    return MultiparamValue.set(CommonInfo.OK);
                } else if (appointmentVisibility == VisibilityStatus.GROUP) {
                    return MultiparamValue.set(AppointmentInfo.DOCTOR_IS_NOT_AVAILABLE_POP_UP_TEXT_AUTOSUGGEST);
                } else {
                    return MultiparamValue.set(AppointmentInfo.DOCTOR_IS_NOT_AVAILABLE_POP_UP_TEXT_VISIT, Doctors.getDoctorName(appointment.getProfileDetails()));
                }
            },
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_DIRECT_PAY),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 3: alert, expired request
    REQUEST_EXPIRED(3, appointment -> 6, 6,
            (page, appointment) -> page.hyperlink("contact-center"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) ? AppointmentInfo.REQUESTED : AppointmentInfo.TIME_REQUESTED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_EXPIRED_PATIENT_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_EXPIRED_PATIENT_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_EXPIRED_PATIENT_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_EXPIRED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_EXPIRED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_EXPIRED_DOCTOR_LIST_CURRENT),
            appointment -> {
                // REQUEST_EXPIRED repeats the refused-request pop-up choice as its own copy, so
                // editing one of these two blocks leaves the other unchanged.
                final VisibilityStatus appointmentVisibility = ToolsForAppointment.getAppointmentVisibility(appointment);
                if (appointmentVisibility == VisibilityStatus.HIDDEN) {
                    return MultiparamValue.set(CommonInfo.OK);
                } else if (appointmentVisibility == VisibilityStatus.GROUP) {
                    return MultiparamValue.set(AppointmentInfo.DOCTOR_IS_NOT_AVAILABLE_POP_UP_TEXT_AUTOSUGGEST);
                } else {
                    return MultiparamValue.set(AppointmentInfo.DOCTOR_IS_NOT_AVAILABLE_POP_UP_TEXT_VISIT, Doctors.getDoctorName(appointment.getProfileDetails()));
                }
            },
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_DIRECT_PAY),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 4: alert, request cancelled by patient
    PATIENT_CANCELLED_REQUEST(4, appointment -> 10, 5,
            (page, appointment) -> {
                // PATIENT_CANCELLED_REQUEST opens this appointment's details section for every
                // viewer. PATIENT_CANCELLED_APPOINTMENT, CS_CANCELLED_REQUEST, CS_CANCELLED_OFFER,
                // CS_OFFER and LATE_CANCELLATION do the same. Of its texts, only the doctor pop-up
                // names the patient, through getPatientName.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) ? AppointmentInfo.REQUESTED : AppointmentInfo.TIME_REQUESTED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_PATIENT_YOU_CANCELLED_THE_REQUEST),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_PATIENT_YOU_CANCELLED_THE_REQUEST),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_PATIENT_YOU_CANCELLED_THE_REQUEST),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_POP_UP_TEXT, getPatientName(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_DIRECT_PAY),
            appointment -> MultiparamValue.set(CommonInfo.DETAILS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 5: new offer
    ALTERNATIVE_OFFERED(5, appointment -> 4, 7,
            (page, appointment) -> {
                // With more than one offer from getOfferAppointments, the tap goes to the
                // approve-offers page with this appointment's id as the id parameter. A single
                // offer, or none, opens the details section. The same isMultiOffer test picks
                // plural or singular wording in the list, status and pop-up texts. For several
                // offers, the doctor status texts take the offer count instead of the
                // changed-field summary, so three offers pass 3.
                if (isMultiOffer(appointment)) {
                    page.hyperlink("approve-offers", "id", String.valueOf(appointment.getAppointmentId()));
                } else {
                    AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
                }
            },
            XVL.Colors.LIGHT_YELLOW,
            appointment -> ToolsForAppointment.isVisibleCountdown(appointment.getStatus(), appointment) ? StatusImages.PREHOME_COUNTDOWN_YELLOW
                    : StatusImages.PREHOME_ALERT,
            appointment -> ToolsForAppointment.isVisibleCountdown(appointment.getStatus(), appointment) ? StatusImages.PREHOME_COUNTDOWN_YELLOW
                    : StatusImages.PREHOME_ALERT,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(AppointmentInfoV1.CLINIC_HAS_SENT_OFFERS, isMultiOffer(appointment)
                    ? AppointmentInfoV1.SEVERAL_APPOINTMENT_OFFERS : AppointmentInfoV1.AN_APPOINTMENT_OFFER),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(isMultiOffer(appointment)
                            ? AppointmentInfoV1.CONFIRM_TIME_PATIENT_STATUS_HISTORY_CURRENT_AND_HISTORY_SEVERAL
                            : AppointmentInfo.CONFIRM_TIME_PATIENT_STATUS_HISTORY_CURRENT_AND_HISTORY,
                    getChangedFieldsForAlternativeOffer(appointment, true)),
            appointment -> MultiparamValue.set(isMultiOffer(appointment)
                            ? AppointmentInfoV1.CONFIRM_TIME_PATIENT_STATUS_HISTORY_CURRENT_AND_HISTORY_SEVERAL
                            : AppointmentInfo.CONFIRM_TIME_PATIENT_STATUS_HISTORY_CURRENT_AND_HISTORY,
                    getChangedFieldsForAlternativeOffer(appointment, true)),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRM_TIME_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(isMultiOffer(appointment)
                            ? AppointmentInfoV1.YOU_OFFERED_ALTERNATIVES
                            : (ToolsForAppointment.getPreviousRevision(appointment) != null
                            && appointment.getProfileId() != ToolsForAppointment.getPreviousRevision(appointment).getProfileId()
                            ? AppointmentInfo.CONFIRM_TIME_DOCTOR_STATUS_HISTORY_ANOTHER_DOCTOR
                            : AppointmentInfo.CONFIRM_TIME_DOCTOR_YOU_OFFERED_ALTERNATIVE_APPOINTMENT),
                    isMultiOffer(appointment)
                            ? ToolsForAppointment.getOfferAppointments(appointment, false).size()
                            : getChangedFieldsForAlternativeOffer(appointment, false)),
            appointment -> MultiparamValue.set(isMultiOffer(appointment)
                            ? AppointmentInfoV1.YOU_OFFERED_ALTERNATIVES
                            : (ToolsForAppointment.getPreviousRevision(appointment) != null
                            && appointment.getProfileId() != ToolsForAppointment.getPreviousRevision(appointment).getProfileId()
                            ? AppointmentInfo.CONFIRM_TIME_DOCTOR_STATUS_HISTORY_ANOTHER_DOCTOR
                            : AppointmentInfo.CONFIRM_TIME_DOCTOR_YOU_OFFERED_ALTERNATIVE_APPOINTMENT),
                    isMultiOffer(appointment)
                            ? ToolsForAppointment.getOfferAppointments(appointment, false).size()
                            : getChangedFieldsForAlternativeOffer(appointment, false)),
            appointment -> MultiparamValue.set(isMultiOffer(appointment) ? AppointmentInfo.SEVERAL_ALTERNATIVES_PATIENT_POP_UP_SCREEN
                    : isVideoVisitAndDoctorCannotWritePrescription(appointment)
                    ? AppointmentInfo.CONFIRM_TIME_VIDEO_ASAP_AND_DOCTOR_CANNOT_WRITE_PRESCRIPTION_PATIENT_POP_UP_SCREEN
                    : AppointmentInfo.CONFIRM_TIME_PATIENT_POP_UP_SCREEN, getDoctorIdStatusRequested(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(AppointmentInfo.REVIEW_APPROVE_POP_UP_BUTTON),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_OFFER_PATIENT_VIEW_TEXT_DOCTOR_CARD_REGULAR),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_OFFER_PATIENT_VIEW_TEXT_DOCTOR_CARD_MAP)),

    // 6: alert, you refused the offer
    PATIENT_REFUSED_OFFER(6, appointment -> 11, 4,
            (page, appointment) -> page.hyperlink("home"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_PATIENT_YOU_REFUSED_THE_SUGGESTED_CHANGES),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_PATIENT_YOU_REFUSED_THE_SUGGESTED_CHANGES),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_PATIENT_YOU_REFUSED_THE_SUGGESTED_CHANGES),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_DOCTOR_PATIENT_DECLINED_THE_CHANGE_YOU_OFFERED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_DOCTOR_PATIENT_DECLINED_THE_CHANGE_YOU_OFFERED_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_DOCTOR_PATIENT_DECLINED_THE_CHANGE_YOU_OFFERED_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_REFUSED_DOCTOR_POP_UP_TEXT, getPatientName(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 7: alert, you didn't respond...
    OFFER_EXPIRED(7, appointment -> 8, 4,
            (page, appointment) -> page.hyperlink("contact-center"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,

            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_YOU_DIDNT_RESPOND_TO_CHANGES_OFFERED_BY_THE_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_YOU_DIDNT_RESPOND_TO_CHANGES_OFFERED_BY_THE_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_YOU_DIDNT_RESPOND_TO_CHANGES_OFFERED_BY_THE_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_DOCTOR_PATIENT_DIDNT_RESPOND_IN_TIME_TO_OFFERED_CHANGES_LIST),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_DOCTOR_PATIENT_DIDNT_RESPOND_IN_TIME_TO_OFFERED_CHANGES_CURRENT_HISTORY),

            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_DOCTOR_PATIENT_DIDNT_RESPOND_IN_TIME_TO_OFFERED_CHANGES_CURRENT_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_EXPIRED_PATIENT_POPUP_TEXT),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_DOCTOR_POP_UP_TEXT, getPatientName(appointment)),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRMATION_EXPIRED_YOU_DIDNT_RESPOND_TO_CHANGES_OFFERED_BY_THE_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 8: doctor cancelled offer
    DOCTOR_CANCELLED_OFFER(8, appointment -> 6, 8,
            (page, appointment) -> page.hyperlink("contact-center"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_HAS_BEEN_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_HAS_BEEN_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_REQUEST_PATIENT_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_REQUEST_DOCTOR_REQUEST_WAS_CANCELED_BY_YOU),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_REQUEST_DOCTOR_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_REQUEST_DOCTOR_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_IS_NOT_AVAILABLE_POP_UP_TEXT, Doctors.getDoctorName(appointment.getProfileDetails())),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 9: confirmed appointment
    APPOINTMENT_SCHEDULED(9, appointment -> 3, 3,
            (page, appointment) -> {
                // The tap target is chosen in order. A video visit for which goToVideoConference
                // holds opens the video call. Otherwise, a positive minutesTill the local start
                // opens details, and zero or fewer minutes opens the charges section. For example,
                // a clinic visit 30 minutes away opens details, and the same visit 5 minutes after
                // its start opens charges.
                if (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                        && ToolsForAppointment.goToVideoConference(appointment)) {
                    AppointmentDetails.openVideoVisit(page, appointment);
                } else if (XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > 0) {
                    AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
                } else {
                    AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.CHARGES);
                }
            },

            XVL.Colors.LIGHT_GREEN,
            appointment -> appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT ? StatusImages.PREHOME_VIDEO_BLUE
                    : StatusImages.PREHOME_CONFIRMED,
            appointment -> appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT ? StatusImages.PREHOME_VIDEO_BLUE
                    : StatusImages.PREHOME_CONFIRMED,

            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    ? AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT_VIDEO
                    : AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(isPreviousStatusSame(appointment) ?
                            AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT
                            : AppointmentInfo.VISIT_CONFIRMED_REQUEST_WAS_APPROVED_APPOINTMENT_IS_SCHEDULED
                    , ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(isPreviousStatusSame(appointment) ?
                            AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT
                            : AppointmentInfo.VISIT_CONFIRMED_REQUEST_WAS_APPROVED_APPOINTMENT_IS_SCHEDULED
                    , ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    ? AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT_VIDEO
                    : AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment ->
                    MultiparamValue.set(isPreviousStatusSame(appointment) ?
                                    AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT
                                    : AppointmentInfo.VISIT_CONFIRMED_REQUEST_WAS_APPROVED_APPOINTMENT_IS_SCHEDULED
                            , ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment ->
                    MultiparamValue.set(isPreviousStatusSame(appointment) ?
                                    AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT
                                    : AppointmentInfo.VISIT_CONFIRMED_REQUEST_WAS_APPROVED_APPOINTMENT_IS_SCHEDULED
                            , ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> {
                // Patient pop-up. The standard confirmation is used only when two things hold: the
                // appointment did not come from a direct clinic, and its location id differs from
                // the one DirectClinicState holds. A direct-clinic origin, or a matching location
                // id, switches to the direct-clinic message built by
                // getTextPopupForDirectClinicMode.
                if (appointment.getAppointmentOrigin() != AppointmentOriginEnum.CLINIC_DIRECT
                        && DirectClinicState.getInstance().getLocationId() != appointment.getLocationId()) {

                    // Clinic-visit location types get the clinic confirmation wording; any other
                    // location type gets the generic visit wording.
                    final Language.Dictionary dictionary =
                            LocationType.getByAppointmentType(appointment.getAppointmentType()) == LocationType.CLINIC_VISIT
                                    ? AppointmentInfo.CLINIC_VISIT_CONFIRMED_PATIENT_POP_UP_TEXT : AppointmentInfo.VISIT_CONFIRMED_PATIENT_POP_UP_TEXT;

                    // When the previous revision already had this status, the pop-up key becomes
                    // CommonInfo.OK, so a revision that keeps the confirmed status does not show
                    // the confirmation again.
                    return MultiparamValue.set(isPreviousStatusSame(appointment) ? CommonInfo.OK : dictionary,
                            Doctors.getDoctorName(appointment.getProfileDetails()),
                            ToolsForAppointment.dateAndTimeAppointment(appointment));

                } else {
                    return MultiparamValue.set(AppointmentInfoV1.DIRECT_CLINIC_MESSAGE,
                            ToolsForAppointment.getTextPopupForDirectClinicMode(appointment));
                }
            },
            appointment -> {
                // Doctor pop-up. The previous revision is looked up with
                // Constants.PAYMENT_STATUSES passed along, and both of the first two branches also
                // require the start to still be ahead on the device clock.
                final AppointmentGetDto previousRevision = ToolsForAppointment.getPreviousRevision(appointment, Constants.PAYMENT_STATUSES);
                // A confirmation reached from ALTERNATIVE_OFFERED uses the confirmed-by-patient
                // text, and one reached from REQUESTED uses the confirmed-by-doctor text. Both
                // carry the patient name and the formatted date and time.
                if (previousRevision != null && previousRevision.getStatus()
                        == Status.ALTERNATIVE_OFFERED
                        && XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > 0) {
                    return MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_BY_PATIENT_POP_UP_TEXT, getPatientName(appointment),
                            ToolsForAppointment.dateAndTimeAppointment(appointment));
                } else if (previousRevision != null && previousRevision.getStatus()
                        == Status.REQUESTED
                        && XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > 0) {
                    return MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_BY_DOCTOR_POP_UP_TEXT, getPatientName(appointment),
                            ToolsForAppointment.dateAndTimeAppointment(appointment));
                } else {
                    // Everything else falls through here, including a missing previous revision or
                    // a start already reached. An unchanged status with an update for the doctor,
                    // as isAppointmentUpdatedForDoctor judges, shows the updated text first.
                    if (isPreviousStatusSame(appointment)) {
                        if (ToolsForAppointment.isAppointmentUpdatedForDoctor(appointment)) {
                            return MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT);
                        }
                    }

                    // A minutesTill value below -1440 for the scheduled timestamp triggers the
                    // post-visit text. A visit that began 1500 minutes ago gives -1500 and shows
                    // it. One that began exactly 1440 minutes ago gives -1440 and gets
                    // CommonInfo.OK. This test reads getScheduledTimestamp, whereas the branches
                    // above read getScheduledLocalTimestamp.
                    if (XVL.device.minutesTill(appointment.getScheduledTimestamp()) < -1440) {
                        return MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_AFTER_HOUR_DOCTOR_POP_UP_TEXT, getPatientName(appointment));
                    }

                    return MultiparamValue.set(CommonInfo.OK);
                }
            },

            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_PRE_HOME_SCREEN, Doctors.getDoctorName(appointment.getProfileDetails()),
                    ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(XVL.device.minutesTill(appointment.getScheduledLocalTimestamp()) > 0
                    ? CommonInfo.DETAILS
                    : AppointmentInfo.OPEN_APPOINTMENT),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_PATIENT_VIEW_TEXT_ON_DOCTOR_CARD_REGULAR),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_CONFIRMED_PATIENT_VIEW_TEXT_ON_DOCTOR_CARD_MAP)),

    // 10: appointment cancelled automatically
    AUTOMATICALLY_CANCELLED(10, appointment -> 9, 6,
            (page, appointment) -> page.hyperlink("home"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && !UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_REQUESTED),
            appointment -> MultiparamValue.set(AppointmentInfo.AUTOMATICALLY_CANCELLED_PATIENT_REQUEST_WAS_AUTOMATICALLY_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.AUTOMATICALLY_CANCELLED_PATIENT_REQUEST_WAS_AUTOMATICALLY_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.AUTOMATICALLY_CANCELLED_PATIENT_REQUEST_WAS_AUTOMATICALLY_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> {
                // AUTOMATICALLY_CANCELLED shows the doctor a pop-up naming the patient only for
                // video visits; every other appointment type gets CommonInfo.OK there.
                if (appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT) {
                    return MultiparamValue.set(AppointmentInfo.REQUEST_CANCELLED_DOCTOR_POP_UP_TEXT, getPatientName(appointment));
                } else {
                    return MultiparamValue.set(CommonInfo.OK);
                }
            },
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_DIRECT_PAY),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 11: doctor cancelled appointment
    DOCTOR_CANCELLED_APPOINTMENT(11, appointment -> 1, 8,
            (page, appointment) -> page.hyperlink("contact-center"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_PATIENT_THE_DOCTOR_HAD_TO_CANCEL_YOUR_VISIT),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_PATIENT_THE_DOCTOR_HAD_TO_CANCEL_YOUR_VISIT),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_PATIENT_THE_DOCTOR_HAD_TO_CANCEL_YOUR_VISIT),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_DOCTOR_VISIT_WAS_CANCELED_BY_YOU),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_DOCTOR_VISIT_WAS_CANCELED_BY_YOU),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_DOCTOR_VISIT_WAS_CANCELED_BY_YOU),
            appointment -> MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_PATIENT_POPUP_TEXT, Doctors.getDoctorName(appointment.getProfileDetails())),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    ? MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_OR_REQUEST_PATIENT_POP_UP_SCREEN_VIDEO_VISIT,
                    Doctors.getDoctorName(appointment.getProfileDetails()))
                    : MultiparamValue.set(AppointmentInfo.DOCTOR_CANCELLED_APPOINTMENT_PATIENT_POP_UP_SCREEN, Doctors.getDoctorName(appointment.getProfileDetails())),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 12: appointment cancelled by patient
    PATIENT_CANCELLED_APPOINTMENT(12, appointment -> 12, 1,
            (page, appointment) -> {
                // The patient who cancelled is sent back to this appointment's details. The
                // doctor's pop-up names the patient together with the formatted date and time.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,

            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_CANCELLED_APPOINTMENT_PATIENT_YOU_CANCELLED_THE_APPOINTMENT),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_CANCELLED_APPOINTMENT_PATIENT_YOU_CANCELLED_THE_APPOINTMENT),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_CANCELLED_APPOINTMENT_PATIENT_YOU_CANCELLED_THE_APPOINTMENT),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_CANCELLED_APPOINTMENT_DOCTOR_PATIENT_CANCELLED_THE_APPOINTMENT),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_CANCELLED_APPOINTMENT_DOCTOR_PATIENT_CANCELLED_THE_APPOINTMENT),
            appointment -> MultiparamValue.set(AppointmentInfo.PATIENT_CANCELLED_APPOINTMENT_DOCTOR_PATIENT_CANCELLED_THE_APPOINTMENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_HAS_BEEN_CANCELED, getPatientName(appointment),
                    ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_EXTRA_FEES_MAY_BE_CHARGED),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRM),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 13: visit took place
    VISIT_TOOK_PLACE(13, appointment -> 7, 9,
            (page, appointment) -> {
                // VISIT_TOOK_PLACE sends a patient to the doctor-rate page with the appointment id
                // and a doctor to the contact center. Its patient image tests the same ratings and
                // claims as its texts. A non-null claims result gives the claim-submitted image.
                // No claims with both ratings at -1 gives the rate image. Anything else gives the
                // visited image.
                if (!UserDetails.doctor(appointment)) {
                    page.hyperlink("doctor-rate", "id", String.valueOf(appointment.getAppointmentId()));
                } else {
                    page.hyperlink("contact-center");
                }
            },
            XVL.Colors.LIGHT_BLUE,
            appointment -> appointment.getDoctorReviewRating() == -1
                    && appointment.getApplicationReviewRating() == -1
                    || ToolsForAppointment.getClaims(appointment) != null
                    ? ToolsForAppointment.getClaims(appointment) != null ? StatusImages.PREHOME_CLAIM_SUBMITTED :
                    StatusImages.PREHOME_RATE : StatusImages.PREHOME_VISITED,
            appointment -> StatusImages.PREHOME_VISITED,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> ToolsForAppointment.getClaims(appointment) != null
                    ? MultiparamValue.set(AppointmentInfo.VISITED_CLAIM_CASH_DOCTOR)
                    : appointment.getDoctorReviewRating() != -1 && appointment.getApplicationReviewRating() != -1
                    ? MultiparamValue.set(AppointmentInfo.VISITED_ALL_STATES)
                    : MultiparamValue.set(AppointmentInfo.PATIENT_VISITED_LIST_CURRENT, Doctors.getDoctorName(appointment.getProfileDetails())),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_ALL_STATES),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_ALL_STATES),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_STATUS_CURRENT_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.VISITED_STATUS_CURRENT_AND_HISTORY),
            appointment -> {
                // Both ratings differing from -1 silence the pop-up with CommonInfo.OK. With one
                // rating still at -1 and no claims, the pop-up still shows, while the patient
                // image shows the visited image, since the rate image needs both ratings at -1.
                if (appointment.getDoctorReviewRating() != -1 && appointment.getApplicationReviewRating() != -1) {
                    return MultiparamValue.set(CommonInfo.OK);
                }
                return MultiparamValue.set(AppointmentInfo.VISITED_PATIENT_POP_UP_TEXT, Doctors.getDoctorName(appointment.getProfileDetails()));
            },
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON),
            appointment -> MultiparamValue.set(AppointmentInfo.RATE_DOCTOR),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 14: closed, shown like the status it was closed from
    APPOINTMENT_CLOSED(14,
            appointment -> getPreviousStatus(appointment).patientListOrder.apply(appointment),
            9,
            (page, appointment) -> getPreviousStatus(appointment).action.accept(page, appointment),
            XVL.Colors.LIGHT_BLUE,
            appointment -> getPreviousStatus(appointment).patientResource.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorResource.apply(appointment),
            appointment -> getPreviousStatus(appointment).titleDateAndTimeAppointment.apply(appointment),
            appointment -> getPreviousStatus(appointment).patientListCurrent.apply(appointment),
            appointment -> getPreviousStatus(appointment).patientListHistory.apply(appointment),
            appointment -> appointment.getPatientChargeRemaining() < appointment.getPatientChargeExpected()
                    ? MultiparamValue.set(AppointmentInfo.CLOSED_PATIENT_STATUS_CURRENT_AND_HISTORY)
                    : getPreviousStatus(appointment).patientStatusCurrent.apply(appointment),
            appointment -> appointment.getPatientChargeRemaining() < appointment.getPatientChargeExpected()
                    ? MultiparamValue.set(AppointmentInfo.CLOSED_PATIENT_STATUS_CURRENT_AND_HISTORY)
                    : getPreviousStatus(appointment).patientStatusHistory.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorListCurrent.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorListHistory.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorStatusCurrent.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorStatusHistory.apply(appointment),
            appointment -> getPreviousStatus(appointment).patientPopUpText.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorPopUpText.apply(appointment),
            appointment -> getPreviousStatus(appointment).preHomeScreenText.apply(appointment),
            appointment -> getPreviousStatus(appointment).cashDoctorText.apply(appointment),
            appointment -> getPreviousStatus(appointment).textButtonPopUpNotification.apply(appointment),
            appointment -> getPreviousStatus(appointment).patientViewTextOnDoctorCardRegular.apply(appointment),
            appointment -> getPreviousStatus(appointment).patientViewTextOnDoctorCardMap.apply(appointment)),

    // 15: payment failed
    PAYMENT_FAILED(15, appointment -> 2, 10,
            (page, appointment) -> page.hyperlink("update-credit-card"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_RATE,

            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_LIST_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_LIST_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_LIST_AND_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_LIST_AND_HISTORY),
            appointment -> getPreviousStatus(appointment).doctorListCurrent.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorListHistory.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorStatusCurrent.apply(appointment),
            appointment -> getPreviousStatus(appointment).doctorStatusHistory.apply(appointment),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_POP_UP_SCREEN),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 16: no show
    NO_SHOW(16, appointment -> 13, 10,
            (page, appointment) -> page.hyperlink("home"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW_PATIENT_LIST_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW_DOCTOR),
            appointment -> MultiparamValue.set(AppointmentInfo.NO_SHOW_DOCTOR),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 17: request cancelled by CS
    CS_CANCELLED_REQUEST(17, appointment -> 10, 5,
            (page, appointment) -> {
                // For CS_CANCELLED_REQUEST, both the doctor status history and the doctor pop-up
                // return CommonInfo.OK. The patient's button uses the details label, matching the
                // details tap target.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) ? AppointmentInfo.REQUESTED : AppointmentInfo.TIME_REQUESTED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELED_BY_CS_DOCTOR_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.REQUEST_CANCELED_BY_CS_PATIENT_POP_UP_TEXT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.DETAILS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 18: offer cancelled by CS
    CS_CANCELLED_OFFER(18, appointment -> 11, 4,
            (page, appointment) -> {
                // CS_CANCELLED_OFFER gives a doctor the confirm button and a patient the details
                // button, and only the doctor pop-up names the patient.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_HAS_BEEN_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_HAS_BEEN_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_HAS_BEEN_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_CANCELED_BY_CS_DOCTOR_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_CANCELED_BY_CS_DOCTOR_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_CANCELED_BY_CS_DOCTOR_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_CANCELED_BY_CS_PATIENT_POP_UP_TEXT),
            appointment -> MultiparamValue.set(AppointmentInfo.OFFER_CANCELED_BY_CS_DOCTOR_POP_UP_TEXT, getPatientName(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(UserDetails.doctor(appointment) ? AppointmentInfo.CONFIRM : CommonInfo.DETAILS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 19: appointment cancelled by CS
    CS_CANCELLED_APPOINTMENT(19, appointment -> 12, 1,
            (page, appointment) -> page.hyperlink("contact-center"),
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_CANCELLED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_CANCELLED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_CANCELLED_BY_CS_STATUS),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_WAS_CANCELED_BY_CS),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_WAS_CANCELED_BY_CS),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_WAS_CANCELED_BY_CS),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_CANCELLED_BY_CS_PATIENT_PUP_UP_TEXT, Doctors.getDoctorName(appointment.getProfileDetails())),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_CANCELLED_BY_CS_DOCTOR_PUP_UP_TEXT, getPatientName(appointment),
                    ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 20: offer made by CS
    CS_OFFER(20, appointment -> 4, 7,
            (page, appointment) -> {
                // CS_OFFER always opens details, even with several offers, unlike
                // ALTERNATIVE_OFFERED. Here isMultiOffer only switches the patient list wording
                // between several suggestions and one. Its images show a countdown only while
                // isVisibleCountdown holds for the appointment's own status.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
            },
            XVL.Colors.LIGHT_YELLOW,
            appointment -> ToolsForAppointment.isVisibleCountdown(appointment.getStatus(), appointment) ? StatusImages.PREHOME_COUNTDOWN_YELLOW
                    : StatusImages.PREHOME_ALERT,
            appointment -> ToolsForAppointment.isVisibleCountdown(appointment.getStatus(), appointment) ? StatusImages.PREHOME_COUNTDOWN_YELLOW
                    : StatusImages.PREHOME_ALERT,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(isMultiOffer(appointment) ? AppointmentInfo.CS_SEVERAL_APPOINTMENT_SUGGESTION_STATUS :
                    AppointmentInfo.CS_APPOINTMENT_SUGGESTION_STATUS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CS_SUGGESTION_PATIENT_STATUS_HISTORY_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.CS_SUGGESTION_PATIENT_STATUS_HISTORY_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.CS_SUGGESTION_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CS_SUGGESTION_DOCTOR_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.CS_SUGGESTION_DOCTOR_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.CS_SUGGESTION_PATIENT_POP_UP_TEXT, ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.REVIEW_APPROVE_POP_UP_BUTTON),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_OFFER_PATIENT_VIEW_TEXT_DOCTOR_CARD_REGULAR),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_OFFER_PATIENT_VIEW_TEXT_DOCTOR_CARD_MAP)),

    // 21: late cancellation
    LATE_CANCELLATION(21, appointment -> 12, 1,
            (page, appointment) -> {
                // LATE_CANCELLATION passes getTimeToCancelForFree() divided by 3600 into three
                // patient texts, so 86400 becomes 24. It shares patient list order 12 and doctor
                // list order 1 with PATIENT_CANCELLED_APPOINTMENT, CS_CANCELLED_APPOINTMENT and
                // INSURER_CANCELLED_APPOINTMENT.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.LATE_CANCELLATION_PATIENT_LIST_CURRENT, SysParam.getTimeToCancelForFree() / 3600),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.LATE_CANCELLATION_PATIENT_LIST_CURRENT, SysParam.getTimeToCancelForFree() / 3600),
            appointment -> MultiparamValue.set(AppointmentInfo.LATE_CANCELLATION_PATIENT_LIST_CURRENT, SysParam.getTimeToCancelForFree() / 3600),
            appointment -> MultiparamValue.set(AppointmentInfo.LATE_CANCELLATION_DOCTOR_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.LATE_CANCELLATION_DOCTOR_LIST_CURRENT),

            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.APPOINTMENT_HAS_BEEN_CANCELED, getPatientName(appointment),
                    ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.CONFIRM),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 23: holding funds
    HOLD_FEE(23, appointment -> 2, 10,
            (page, appointment) -> {
            },
            XVL.Colors.LIGHT_YELLOW,
            appointment -> StatusImages.PREHOME_COUNTDOWN_YELLOW,
            appointment -> (getPreviousStatus(appointment) != null ? getPreviousStatus(appointment) : Status.APPOINTMENT_SCHEDULED).getResource(appointment),

            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT
                    ? MultiparamValue.set(AppointmentInfoV1.PROCESSING_YOUR_PAYMENT)
                    : MultiparamValue.set(appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    ? AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT_VIDEO
                    : AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT),
            appointment -> MultiparamValue.set(AppointmentInfo.PROCESSING),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),

            appointment -> (getPreviousStatus(appointment) != null ? getPreviousStatus(appointment) : Status.APPOINTMENT_SCHEDULED).doctorListCurrent.apply(appointment),
            appointment -> (getPreviousStatus(appointment) != null ? getPreviousStatus(appointment) : Status.APPOINTMENT_SCHEDULED).doctorListHistory.apply(appointment),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 24: holding funds failed
    HOLD_FAILED(24, appointment -> 2, 10,
            (page, appointment) -> {
                // HOLD_FAILED sends direct-clinic appointments to the card-update page with the
                // appointment id. Other origins go there without an id: a customer-support user
                // gets the support variant of the page, and everyone else the ordinary one. The
                // patient pop-up carries the public note of the appointment's event. The
                // doctor-side list and status texts reuse the confirmed-appointment wording,
                // matching the confirmed image and green shade that getResource and getColor give
                // a doctor here.
                if (appointment.getAppointmentOrigin() == AppointmentOriginEnum.CLINIC_DIRECT) {
                    page.hyperlink("update-credit-card", "id", String.valueOf(appointment.getAppointmentId()));
                } else {
                    page.hyperlink(User.isCustomerSupport() ? "update-credit-card-cs" : "update-credit-card");
                }
            },
            XVL.Colors.LIGHT_YELLOW,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_RATE,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.UPDATE_PAYMENT_METHOD),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_LIST_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_STATUS_HISTORY),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_STATUS_HISTORY),
            appointment -> MultiparamValue.set(appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    ? AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT_VIDEO
                    : AppointmentInfo.VISIT_CONFIRMED_LIST_CURRENT),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(isPreviousStatusSame(appointment) ?
                            AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT
                            : AppointmentInfo.VISIT_CONFIRMED_REQUEST_WAS_APPROVED_APPOINTMENT_IS_SCHEDULED
                    , ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment ->
                    MultiparamValue.set(isPreviousStatusSame(appointment) ?
                                    AppointmentInfo.VISIT_CONFIRMED_WAS_UPDATED_POP_UP_TEXT
                                    : AppointmentInfo.VISIT_CONFIRMED_REQUEST_WAS_APPROVED_APPOINTMENT_IS_SCHEDULED
                            , ToolsForAppointment.dateAndTimeAppointment(appointment)),
            appointment -> MultiparamValue.set(AppointmentInfoV1.PAYMENT_FAILED_MESSAGE, appointment.getEvent().getPublicNote()),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_POP_UP_SCREEN),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON),
            appointment -> MultiparamValue.set(Wizard.UPDATE_PAYMENT_DETAILS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 25: insurer cancelled appointment
    INSURER_CANCELLED_APPOINTMENT(25, appointment -> 12, 1,
            (page, appointment) -> {
                // INSURER_CANCELLED_APPOINTMENT opens the charges section rather than details.
                AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.CHARGES);
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> {
                // The patient list text follows the voucher status. EXPIRED and DECLINED get their
                // own texts, and any other value, null included, gets the generic canceled-voucher
                // text.
                if (appointment.getVoucherStatus() == VoucherStatus.EXPIRED) {
                    return MultiparamValue.set(AppointmentInfo.VOUCHER_HAS_EXPIRED);
                } else if (appointment.getVoucherStatus() == VoucherStatus.DECLINED) {
                    return MultiparamValue.set(AppointmentInfo.VOUCHER_WAS_NOT_APPROVED);
                } else {
                    return MultiparamValue.set(AppointmentInfo.VOUCHER_IS_CANCELED_TEXT);
                }
            },
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(AppointmentInfo.INSURER_CANCELED_APPOINTMENT_DOCTOR_LIST_CURRENT_TEXT),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> {
                // The patient pop-up makes the same voucher split. Only the DECLINED text names
                // the company, localized from InsuranceDetails.findCompany and the patient's
                // package type.
                if (appointment.getVoucherStatus() == VoucherStatus.EXPIRED) {
                    return MultiparamValue.set(AppointmentInfo.VOUCHER_EXPIRED_POPUP_TEXT);
                } else if (appointment.getVoucherStatus() == VoucherStatus.DECLINED) {
                    return MultiparamValue.set(AppointmentInfo.VOUCHER_DECLINED_POPUP_TEXT, InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompany(appointment),
                            appointment.getPatient().getPackageType()));
                } else {
                    return MultiparamValue.set(AppointmentInfo.VOUCHER_IS_CANCELED_TEXT);
                }
            },
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.DETAILS),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 26: cancelled due to failure while holding funds
    CANCELLED_DUE_TO_HOLD_FAILURE(26, appointment -> 2, 10,
            (page, appointment) -> {
                // CANCELLED_DUE_TO_HOLD_FAILURE opens details for a doctor and the contact center
                // for a patient. Its button text follows the same split: OK for the doctor and
                // contact-us for the patient.
                if (UserDetails.doctor(appointment)) {
                    AppointmentDetails.hyperlinkToAppointment(page, appointment.getAppointmentId(), SectionName.DETAILS);
                } else {
                    page.hyperlink("contact-center");
                }
            },
            XVL.Colors.LIGHT_RED,
            appointment -> StatusImages.PREHOME_CANCELLED,
            appointment -> StatusImages.PREHOME_RATE,
            appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_PATIENT_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_PATIENT_STATUS_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_PATIENT_STATUS_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_DOCTOR_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.VISIT_WAS_CANCELED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_DOCTOR_STATUS_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_DOCTOR_STATUS_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_PATIENT_POPUP_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_DOCTOR_POPUP_CANCELLED),
            appointment -> MultiparamValue.set(AppointmentInfo.PAYMENT_FAILED_PATIENT_POP_UP_SCREEN),
            appointment -> MultiparamValue.set(AppointmentInfo.CASH_DOCTOR_STATUS_13_AND_ON),
            appointment -> MultiparamValue.set(UserDetails.doctor(appointment) ? CommonInfo.OK : AppointmentInfo.CONTACT_US),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    // 27: additional offer
    ADDITIONAL_ALTERNATIVE_OFFERED(27, appointment -> 4, 7,
            (page, appointment) -> {
                // ADDITIONAL_ALTERNATIVE_OFFERED always opens approve-offers with this
                // appointment's id, whatever the offer count. Apart from the title, every text
                // slot returns CommonInfo.OK, so callers get no list, status or pop-up wording
                // specific to this status.
                page.hyperlink("approve-offers", "id", String.valueOf(appointment.getAppointmentId()));
            },
            XVL.Colors.LIGHT_YELLOW,
            appointment -> StatusImages.PREHOME_COUNTDOWN_YELLOW,
            appointment -> StatusImages.PREHOME_COUNTDOWN_YELLOW,
            appointment -> MultiparamValue.set(ToolsForAppointment.isTextualRequestAppointment(appointment) && UserDetails.doctor(appointment) ? AppointmentInfo.TIME_SCHEDULED
                    : AppointmentInfo.TIME_OFFERED),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK),
            appointment -> MultiparamValue.set(CommonInfo.OK)),

    /**
     * Each claim constant passes its matching ClaimStatus to the two-argument constructor. Ids
     * 3100 to 3106 keep these constants apart from the appointment ids, which run from 0 to 27.
     */
    CLAIM_OPEN(3100, ClaimStatus.OPEN),

    CLAIM_CLARIFICATION(3101, ClaimStatus.CLARIFICATION),

    CLAIM_READY_FOR_PAYMENT(3102, ClaimStatus.READY_FOR_PAYMENT),

    CLAIM_INTERNALLY_PAID(3103, ClaimStatus.INTERNALLY_PAID),

    CLAIM_SEND_TO_INSURER(3104, ClaimStatus.SEND_TO_INSURER),

    CLAIM_SUBMITTED_TO_INSURER(3105, ClaimStatus.SUBMITTED_TO_INSURER),

    CLAIM_CANCELED(3106, ClaimStatus.CANCELED);

    /**
     * The claim constructor sets this to true when its ClaimStatus is non-null; every other
     * constant keeps the default false. Unlike every other field it is not final. setClaim can
     * flip it at run time, and since each constant is a single instance for the whole process, the
     * change is seen by every caller of isClaim.
     */
    private boolean claim;

    /**
     * Each id appears on one constant only. getStatusById returns the first match, so a duplicated
     * id would hide the later constant.
     */
    private final int id;
    /**
     * This is a function rather than an int so that APPOINTMENT_CLOSED can borrow the order of its
     * derived previous status. Every other constant returns a fixed number, 1 for the claims. It
     * is read through getOrder.
     */
    private final Function<AppointmentGetDto, Integer> patientListOrder;
    /**
     * A plain int per constant, unlike the patient order, so APPOINTMENT_CLOSED stays at 9 for a
     * doctor whatever status it was closed from.
     */
    private final int doctorListOrder;
    /**
     * Tap handler run by performAction; it receives the page to navigate from and the appointment.
     */
    private final BiConsumer<Page, AppointmentGetDto> action;
    /**
     * Base color. getColor replaces it for a doctor viewing HOLD_FAILED and for closed
     * appointments.
     */
    private final Color shadeColor;
    /**
     * Image for a patient viewer. getResource chooses between this image and the doctor image by
     * UserDetails.doctor.
     */
    private final Function<AppointmentGetDto, Resource> patientResource;
    /**
     * Image for a doctor viewer. Most constants store the same image in both slots. HOLD_FEE
     * forwards to the getResource of its previous status. PAYMENT_FAILED, HOLD_FAILED and
     * CANCELLED_DUE_TO_HOLD_FAILURE give a doctor the rate image while the patient gets the
     * cancelled one.
     */
    private final Function<AppointmentGetDto, Resource> doctorResource;
    /**
     * The sixteen text lookups start here. Each returns a MultiparamValue holding a text key and
     * its format arguments. A slot returns CommonInfo.OK when the status has nothing of its own to
     * show there.
     */
    private final Function<AppointmentGetDto, MultiparamValue> titleDateAndTimeAppointment;
    private final Function<AppointmentGetDto, MultiparamValue> patientListCurrent;
    private final Function<AppointmentGetDto, MultiparamValue> patientListHistory;
    private final Function<AppointmentGetDto, MultiparamValue> patientStatusCurrent;
    private final Function<AppointmentGetDto, MultiparamValue> patientStatusHistory;
    private final Function<AppointmentGetDto, MultiparamValue> doctorListCurrent;
    private final Function<AppointmentGetDto, MultiparamValue> doctorListHistory;
    private final Function<AppointmentGetDto, MultiparamValue> doctorStatusCurrent;
    private final Function<AppointmentGetDto, MultiparamValue> doctorStatusHistory;
    /**
     * These private lookups, up to textButtonPopUpNotification, have no getter, and neither does
     * doctorStatusCurrent. They are therefore read only inside this enum, by delegating constants
     * such as APPOINTMENT_CLOSED.
     */
    private final Function<AppointmentGetDto, MultiparamValue> patientPopUpText;
    private final Function<AppointmentGetDto, MultiparamValue> doctorPopUpText;
    private final Function<AppointmentGetDto, MultiparamValue> preHomeScreenText;
    private final Function<AppointmentGetDto, MultiparamValue> cashDoctorText;
    private final Function<AppointmentGetDto, MultiparamValue> textButtonPopUpNotification;
    private final Function<AppointmentGetDto, MultiparamValue> patientViewTextOnDoctorCardRegular;
    private final Function<AppointmentGetDto, MultiparamValue> patientViewTextOnDoctorCardMap;

    /**
     * Every non-claim constant passes 23 positional arguments in this parameter order. The sixteen
     * text slots share one function type, so two swapped lambdas still compile and simply show
     * their texts in each other's place. Keep each constant's list aligned with this order when
     * adding or moving a slot. This constructor leaves claim at its default false.
     */
    Status(int id, Function<AppointmentGetDto, Integer> patientListOrder,
           int doctorListOrder,
           BiConsumer<Page, AppointmentGetDto> action,
           Color shadeColor,
           Function<AppointmentGetDto, Resource> patientResource,
           Function<AppointmentGetDto, Resource> doctorResource,
           Function<AppointmentGetDto, MultiparamValue> titleDateAndTimeAppointment,
           Function<AppointmentGetDto, MultiparamValue> patientListCurrent,
           Function<AppointmentGetDto, MultiparamValue> patientListHistory,
           Function<AppointmentGetDto, MultiparamValue> patientStatusCurrent,
           Function<AppointmentGetDto, MultiparamValue> patientStatusHistory,
           Function<AppointmentGetDto, MultiparamValue> doctorListCurrent,
           Function<AppointmentGetDto, MultiparamValue> doctorListHistory,
           Function<AppointmentGetDto, MultiparamValue> doctorStatusCurrent,
           Function<AppointmentGetDto, MultiparamValue> doctorStatusHistory,
           Function<AppointmentGetDto, MultiparamValue> patientPopUpText,
           Function<AppointmentGetDto, MultiparamValue> doctorPopUpText,
           Function<AppointmentGetDto, MultiparamValue> preHomeScreenText,
           Function<AppointmentGetDto, MultiparamValue> cashDoctorText,
           Function<AppointmentGetDto, MultiparamValue> textButtonPopUpNotification,
           Function<AppointmentGetDto, MultiparamValue> patientViewTextOnDoctorCardRegular,
           Function<AppointmentGetDto, MultiparamValue> patientViewTextOnDoctorCardMap) {

        // Values are stored as given, with no null checks; performAction is the only method here
        // that tests one for null before use.
        this.id = id;
        this.patientListOrder = patientListOrder;
        this.doctorListOrder = doctorListOrder;
        this.action = action;
        this.shadeColor = shadeColor;
        this.patientResource = patientResource;
        this.doctorResource = doctorResource;
        this.titleDateAndTimeAppointment = titleDateAndTimeAppointment;
        this.patientListCurrent = patientListCurrent;
        this.patientListHistory = patientListHistory;
        this.patientStatusCurrent = patientStatusCurrent;
        this.patientStatusHistory = patientStatusHistory;
        this.doctorListCurrent = doctorListCurrent;
        this.doctorListHistory = doctorListHistory;
        this.doctorStatusCurrent = doctorStatusCurrent;
        this.doctorStatusHistory = doctorStatusHistory;
        this.patientPopUpText = patientPopUpText;
        this.doctorPopUpText = doctorPopUpText;
        this.preHomeScreenText = preHomeScreenText;
        this.cashDoctorText = cashDoctorText;
        this.textButtonPopUpNotification = textButtonPopUpNotification;
        this.patientViewTextOnDoctorCardRegular = patientViewTextOnDoctorCardRegular;
        this.patientViewTextOnDoctorCardMap = patientViewTextOnDoctorCardMap;
    }

    // Claim statuses share one layout driven by the claim status
    Status(int id, ClaimStatus status) {
        // Fills every slot for a claim. Both list orders are 1, and the tap opens the claim
        // details for this appointment id. The color and patient image come from the status, with
        // light blue and a null image when status is null. The doctor image is always the
        // cancelled image. Besides the scheduled-time title, only the patient list row and patient
        // status row carry text: the claim status key with the localized company name. The other
        // thirteen text slots return CommonInfo.OK.
        this(id,
                x -> 1,
                1,
                (page, appointment) -> {
                    ClaimDetails.hyperlinkToClaim(page, appointment.getAppointmentId(), SectionName.DETAILS);
                },
                status == null ? XVL.Colors.LIGHT_BLUE : status.getColor(),
                appointment -> status == null ? null : status.getImage(),
                appointment -> StatusImages.PREHOME_CANCELLED,
                appointment -> MultiparamValue.set(AppointmentInfo.TIME_SCHEDULED),
                appointment -> MultiparamValue.set(status, InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompany(appointment), appointment.getPatient().getPackageType())),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(status, InsuranceDetails.localizeCompanyName(InsuranceDetails.findCompany(appointment), appointment.getPatient().getPackageType())),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK),
                appointment -> MultiparamValue.set(CommonInfo.OK));

        // claim is assigned after this() has stored every other field. It becomes true only for a
        // non-null ClaimStatus, so a null status gives a constant with the claim layout but
        // isClaim false.
        if (status != null) {
            this.claim = true;
        }
    }

    public int getDoctorListOrder() {
        return doctorListOrder;
    }

    public BiConsumer<Page, AppointmentGetDto> getAction() {
        return action;
    }

    /**
     * These getters return the stored functions themselves, and a caller applies one to an
     * appointment each time. For APPOINTMENT_CLOSED, each application recomputes getPreviousStatus
     * from the revisions.
     */
    public Function<AppointmentGetDto, MultiparamValue> getTitleDateAndTimeAppointment() {
        return titleDateAndTimeAppointment;
    }

    public Function<AppointmentGetDto, MultiparamValue> getPatientListHistory() {
        return patientListHistory;
    }

    public Function<AppointmentGetDto, MultiparamValue> getDoctorListHistory() {
        return doctorListHistory;
    }

    public Function<AppointmentGetDto, MultiparamValue> getDoctorListCurrent() {
        return doctorListCurrent;
    }

    public Function<AppointmentGetDto, MultiparamValue> getDoctorStatusHistory() {
        return doctorStatusHistory;
    }

    public Function<AppointmentGetDto, MultiparamValue> getPatientListCurrent() {
        return patientListCurrent;
    }

    public Function<AppointmentGetDto, MultiparamValue> getPatientStatusHistory() {
        return patientStatusHistory;
    }

    public Function<AppointmentGetDto, MultiparamValue> getPatientStatusCurrent() {
        return patientStatusCurrent;
    }

    public Function<AppointmentGetDto, MultiparamValue> getPatientViewTextOnDoctorCardRegular() {
        return patientViewTextOnDoctorCardRegular;
    }

    public Function<AppointmentGetDto, MultiparamValue> getPatientViewTextOnDoctorCardMap() {
        return patientViewTextOnDoctorCardMap;
    }

    /**
     * Overwrites the flag on this shared constant for the whole process, not for one appointment.
     */
    public void setClaim(boolean claim) {
        this.claim = claim;
    }

    public boolean isClaim() {
        return claim;
    }

    /**
     * Supplies the name passed into the patient pop-up of ALTERNATIVE_OFFERED. The loop has no
     * break, so it keeps the last REQUESTED revision in list order. If that revision's profile id
     * differs from the current one, its doctor's name is returned; otherwise the current doctor's
     * name is. For revisions REQUESTED by profile 5 then profile 7, with current profile 9, the
     * result is profile 7's doctor name. With no REQUESTED revision, it is the current doctor's
     * name.
     */
    private static String getDoctorIdStatusRequested(AppointmentGetDto appointment) {
        AppointmentGetDto appointmentRevision = null;
        for (AppointmentGetDto pastRevision : appointment.getPastRevisions()) {
            if (pastRevision.getStatus() == REQUESTED) {
                appointmentRevision = pastRevision;
            }
        }
        return Doctors.getDoctorName(appointmentRevision != null && appointmentRevision.getProfileId() != appointment.getProfileId()
                ? appointmentRevision.getProfileDetails() : appointment.getProfileDetails());
    }

    /**
     * Returns the Latin full name from InsuranceDetails. Every use inside this enum feeds a doctor
     * pop-up text.
     */
    public static String getPatientName(AppointmentGetDto appointment) {
        return InsuranceDetails.getFullNamePatientLatin(appointment.getPatient());
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over values(), which builds a fresh array on each call. For example, 3104
     * gives CLAIM_SEND_TO_INSURER and 22 gives null.
     */
    public static Status getStatusById(int id) {
        for (Status value : values()) {
            if (value.id == id) {
                return value;
            }
        }

        // Reached for any id that no constant carries, such as 22 or a negative value, so callers
        // receive null.
        return null;
    }

    /**
     * Returns the patient list order function, which callers apply per appointment. For a closed
     * appointment whose revisions hold only VISIT_TOOK_PLACE, getPreviousStatus yields
     * VISIT_TOOK_PLACE and the order comes out as 7.
     */
    public Function<AppointmentGetDto, Integer> getOrder() {
        return patientListOrder;
    }

    public Resource getResource(AppointmentGetDto appointment) {
        // This override keys on the appointment's status, not on this constant. A doctor viewing a
        // HOLD_FAILED appointment gets the confirmed image, or the video image for a video visit,
        // instead of the rate image that HOLD_FAILED stores. Otherwise the role test picks this
        // constant's doctor or patient function; for APPOINTMENT_CLOSED, those functions forward
        // again to the derived previous status.
        if (appointment != null && UserDetails.doctor(appointment) && appointment.getStatus() == Status.HOLD_FAILED) {
            return appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                    ? StatusImages.PREHOME_VIDEO_BLUE
                    : StatusImages.PREHOME_CONFIRMED;
        }
        return UserDetails.doctor(appointment) ? doctorResource.apply(appointment)
                : patientResource.apply(appointment);
    }

    /**
     * Depends only on the appointment, not on this constant. The video icon appears only for a
     * doctor viewing a REQUESTED video-group appointment. Every other case, a null appointment
     * included, gets the general notification icon.
     */
    public Resource getNotificationHeadIcon(AppointmentGetDto appointment) {
        return appointment != null && UserDetails.doctor(appointment) && ToolsForAppointment.isVideoGroup(appointment)
                && appointment.getStatus() == Status.REQUESTED
                ? Icons.NOTIFICATION_VIDEO_ASAP_ICON
                : Icons.NOTIFICATION_ICON;
    }

    /**
     * Three cases, checked in order. A doctor who is not a customer-support user sees HOLD_FAILED
     * in green. A closed appointment takes the shade of its getPreviousStatus result: if the first
     * unskipped revision is APPOINTMENT_SCHEDULED, that result is CS_CANCELLED_APPOINTMENT, so the
     * shade is light red. Everything else keeps this constant's shade.
     */
    public Color getColor(AppointmentGetDto appointment) {
        if (appointment != null
                && !User.isCustomerSupport()
                && UserDetails.doctor(appointment)
                && appointment.getStatus() == Status.HOLD_FAILED) {
            // HOLD_FAILED's own shade is light yellow; customer-support users keep that yellow
            // even when UserDetails.doctor holds.
            return XVL.Colors.LIGHT_GREEN;
        } else if (appointment != null && appointment.getStatus() == Status.APPOINTMENT_CLOSED) {
            return getPreviousStatus(appointment).shadeColor;
        }

        return shadeColor;
    }

    /**
     * HOLD_FEE stores an empty action, so calling this for it navigates nowhere.
     */
    public void performAction(Page page, AppointmentGetDto appointment) {
        if (action != null) {
            action.accept(page, appointment);
        }
    }

    /**
     * Selects the special single-offer patient pop-up of ALTERNATIVE_OFFERED: a video visit for
     * which ToolsForDoctor reports no prescription for the current appointment.
     */
    private static boolean isVideoVisitAndDoctorCannotWritePrescription(AppointmentGetDto appointment) {
        return appointment.getAppointmentType() == AppointmentType.VIDEO_VISIT
                && !ToolsForDoctor.isPrescriptionForCurrentAppointment(appointment);
    }

    /**
     * Used by the doctor pop-up of REQUESTED, with the past revisions as input. A group request
     * gets the video text before this is asked. Otherwise, true here leads to the updated text
     * with the patient name when isAppointmentUpdatedForDoctor holds, and to CommonInfo.OK when it
     * does not. False leads to the plain new-request text.
     */
    private static boolean isPastStatus(List<AppointmentGetDto> appointments) {
        if (!CollectionUtils.isEmpty(appointments)) {
            // The scan starts at index 1, so the first entry never counts. A list of PROPOSED then
            // REQUESTED gives true, while REQUESTED alone gives false. The first REQUESTED,
            // ALTERNATIVE_OFFERED or APPOINTMENT_SCHEDULED found ends the scan at once.
            for (int i = 1; i <= appointments.size() - 1; i++) {
                final Status status = appointments.get(i).getStatus();
                if (status == REQUESTED || status == ALTERNATIVE_OFFERED || status == APPOINTMENT_SCHEDULED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Derives the status a forwarding constant borrows from; null input gives null. For a doctor
     * viewing HOLD_FEE, the previous revision found with a HOLD_FEE-only list decides. Otherwise
     * every status maps to itself, with three exceptions: APPOINTMENT_CLOSED, and PAYMENT_FAILED
     * or HOLD_FAILED seen by a doctor. Those scan the past revisions. A request, offer or
     * confirmed visit becomes the matching customer-support cancellation, other statuses come back
     * unchanged, and the default is VISIT_TOOK_PLACE.
     */
    public static Status getPreviousStatus(AppointmentGetDto appointmentResponse) {
        if (appointmentResponse == null) {
            return null;
        }

        // Only a doctor's view of HOLD_FEE looks back here. A patient's HOLD_FEE falls to the next
        // branch and gets HOLD_FEE itself.
        if (appointmentResponse.getStatus() == Status.HOLD_FEE
                && UserDetails.doctor(appointmentResponse)) {
            final AppointmentGetDto previousRevisionPayment =
                    ToolsForAppointment.getPreviousRevision(appointmentResponse, Collections.singletonList(Status.HOLD_FEE));

            // With no previous revision, nothing is returned inside this branch, and the method
            // ends with null at the bottom.
            if (previousRevisionPayment != null) {
                // A REQUESTED predecessor is reported as APPOINTMENT_SCHEDULED, so the doctor-side
                // slots of HOLD_FEE take the confirmed-appointment lookups. Any other predecessor
                // status is returned unchanged.
                if (previousRevisionPayment.getStatus() == REQUESTED) {
                    return Status.APPOINTMENT_SCHEDULED;
                } else {
                    return previousRevisionPayment.getStatus();
                }
            }

        } else if (appointmentResponse.getStatus() != Status.APPOINTMENT_CLOSED
                && !(UserDetails.doctor(appointmentResponse)
                && (appointmentResponse.getStatus() == Status.PAYMENT_FAILED
                || appointmentResponse.getStatus() == Status.HOLD_FAILED))) {
            return appointmentResponse.getStatus();
        } else {
            // The revisions are read in the list's own order, and the scan stops at the first one
            // that decides; a null list skips the scan entirely.
            if (appointmentResponse.getPastRevisions() != null) {
                for (AppointmentGetDto appointment : appointmentResponse.getPastRevisions()) {
                    switch (appointment.getStatus()) {
                        // For example, a closed appointment whose revisions read HOLD_FEE then
                        // ALTERNATIVE_OFFERED skips the first entry and returns
                        // CS_CANCELLED_OFFER. It then borrows that constant's red shade, list
                        // order 11 and offer-cancelled texts.
                        case REQUESTED:
                        case PROPOSED:
                            return Status.CS_CANCELLED_REQUEST;
                        case ALTERNATIVE_OFFERED:
                        case CS_OFFER:
                            return Status.CS_CANCELLED_OFFER;
                        case APPOINTMENT_SCHEDULED:
                            return Status.CS_CANCELLED_APPOINTMENT;
                        // These four are skipped and never returned. APPOINTMENT_CLOSED,
                        // PAYMENT_FAILED and HOLD_FEE take texts from getPreviousStatus. Returning one of
                        // them here would send the lookup back into the same delegating constant
                        // and recurse without end.
                        case APPOINTMENT_CLOSED:
                        case PAYMENT_FAILED:
                        case HOLD_FAILED:
                        case HOLD_FEE:
                            continue;
                        default:
                            // Any other status is returned unchanged. That covers terminal
                            // cancellations, VISIT_TOOK_PLACE and claim statuses.
                            return appointment.getStatus();
                    }
                }
            }

            // Reached when the revision list is null, is empty or holds only skipped statuses.
            return Status.VISIT_TOOK_PLACE;
        }

        // Apart from a null input, only a doctor's HOLD_FEE with no previous revision ends here.
        return null;
    }

    /**
     * True only when a previous revision exists and has the same status as now. REQUESTED,
     * APPOINTMENT_SCHEDULED and HOLD_FAILED use it to swap in their updated wording, and
     * APPOINTMENT_SCHEDULED also uses it to mute its patient pop-up.
     */
    private static boolean isPreviousStatusSame(AppointmentGetDto appointmentResponse) {
        AppointmentGetDto previuosRevision = ToolsForAppointment.getPreviousRevision(appointmentResponse);

        return previuosRevision != null
                && appointmentResponse.getStatus() == previuosRevision.getStatus();
    }

    /**
     * Builds a summary of what an offer changed relative to the previous revision. It feeds the
     * patient status texts of ALTERNATIVE_OFFERED (isPatient true) and its single-offer doctor
     * status texts (isPatient false). Without a previous revision, it returns an empty string.
     * Otherwise it joins, in this order: the new doctor when the profile id changed, the date and
     * time always, the place when the location id changed, and the fee when it changed and a fee
     * text applies. A doctor change alone yields the with-doctor phrase, a space, then the at
     * phrase.
     */
    private static String getChangedFieldsForAlternativeOffer(AppointmentGetDto appointment, boolean isPatient) {
        StringBuilder sb = new StringBuilder();
        final AppointmentGetDto previuosRevision = ToolsForAppointment.getPreviousRevision(appointment);
        if (previuosRevision != null) {
            final Currency appointmentCurrency = appointment.getAppointmentCurrency();
            if (appointment.getProfileId() != previuosRevision.getProfileId()) {
                // The doctor name passes through ensureRTL before formatting, and the trailing
                // space separates it from the time phrase that always follows.
                sb.append(XVL.formatter.format(AppointmentInfo.TEMPLATE_WITH_DOCTOR, ToolsForAppointment.ensureRTL(Doctors.getDoctorName(appointment.getProfileDetails()))));
                sb.append(" ");
            }
            // Date and time come from the scheduled timestamp, not the local one.
            sb.append(XVL.formatter.format(AppointmentInfo.AT, appointment.getScheduledTimestamp().toLocalDate(), appointment.getScheduledTimestamp().toLocalTime()));
            // For a home-visit location type the place is the patient's home address; for any
            // other type it is the clinic name.
            if (appointment.getLocationId() != previuosRevision.getLocationId()) {
                sb.append(" ");
                sb.append(XVL.formatter.format(AppointmentInfo.TEMPLATE_CLINIC_NAME,
                        LocationType.getByAppointmentType(appointment.getAppointmentType()) == LocationType.HOME_VISIT
                                ? ToolsForAppointment.getHomeAddress(appointment) : Doctors.getClinicNameFromAppointment(appointment)));
            }
            if (appointment.getAppointmentFee() != previuosRevision.getAppointmentFee()) {
                // The previous appointment is fetched by id for the currency formatting calls
                // below, which take it as their last argument.
                final AppointmentGetDto appointmentsOnePrevious = ToolsForAppointment.getAppointment(previuosRevision.getAppointmentId());
                String patientFeeString;
                // The patient view gets a fee only when a patient is present and the visit is not
                // fully covered: uninsured, a chunk status other than COVERED, or excess. An
                // insured patient with a COVERED chunk and no excess gets no fee text at all.
                if (isPatient && appointment.getPatient() != null
                        && (!InsuranceDetails.insured(appointment)
                        || appointment.getChunkStatus() != ChunkStatusEnum.COVERED
                        || ToolsForAppointment.isExcess(appointment))) {
                    // In excess, the amount shown is the expected patient charge in the patient
                    // charge currency, not the appointment fee.
                    if (ToolsForAppointment.isExcess(appointment)) {
                        patientFeeString = appointment.getPatientChargeCurrency().format(appointment.getPatientChargeExpected());
                    } else {
                        // Otherwise, when the user's currency differs from the appointment's, the
                        // appointment fee is shown in both currencies through the YOUR_CURRENCY
                        // template. When the currencies match, it is shown once, in the user's
                        // currency.
                        patientFeeString = User.getCurrency() != appointmentCurrency
                                ? XVL.formatter.format(AppointmentInfo.YOUR_CURRENCY,
                                appointmentCurrency.format(appointment.getAppointmentFee(), appointmentCurrency, appointmentsOnePrevious),
                                User.getCurrency().format(appointment.getAppointmentFee(), appointmentCurrency, appointmentsOnePrevious))
                                : User.getCurrency().
                                format(appointment.getAppointmentFee(), User.getCurrency(), appointmentsOnePrevious);
                    }
                } else if (!isPatient) {
                    // The doctor view pairs the appointment fee with the base fee plus extras from
                    // calculateBaseFeeWithExtras, both in the appointment currency, through the
                    // YOUR_SHARE template.
                    patientFeeString = XVL.formatter.format(AppointmentInfo.YOUR_SHARE,
                            appointmentCurrency.format(appointment.getAppointmentFee(), appointmentCurrency, appointmentsOnePrevious),
                            appointmentCurrency.format(ToolsForAppointment.calculateBaseFeeWithExtras(appointment, appointment.getExtras()), appointmentCurrency, appointmentsOnePrevious));
                } else {
                    // A patient view that fails the coverage test above lands here.
                    patientFeeString = "";
                }
                // An empty fee string adds nothing, so no stray comma appears. Otherwise the fee
                // follows a comma and a space.
                if (!patientFeeString.isEmpty()) {
                    sb.append(", ");
                    sb.append(XVL.formatter.format(AppointmentInfo.TEMPLATE_VISIT_FEE, patientFeeString));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Picks the long prefix wording for a profile. CLINIC and NONE have their own keys, and every
     * other value, null included, gets the doctor wording. The result is already formatted text,
     * not a key.
     */
    public static String getLongPrefix(ProfilePrefix profilePrefix) {
        if (profilePrefix == ProfilePrefix.CLINIC) {
            return XVL.formatter.format(AppointmentInfo.LONG_PREFIX_CLINIC);
        }
        if (profilePrefix == ProfilePrefix.NONE) {
            return XVL.formatter.format(ProfileInfo.NONE_LONG_PREFIX);
        }
        return XVL.formatter.format(ProfileInfo.DOCTOR_LONG_PREFIX);
    }

    /**
     * More than one offer counts as multiple; one or zero do not. Each call asks
     * getOfferAppointments afresh.
     */
    private static boolean isMultiOffer(AppointmentGetDto appointment) {
        final List<AppointmentGetDto> offer = ToolsForAppointment.getOfferAppointments(appointment, false);
        return offer.size() > 1;
    }

    /**
     * Holds PAYMENT_STATUSES in a nested class, which the JVM initializes on first use. By then
     * every Status constant already exists, so the list holds constructed constants.
     */
    static class Constants {
        /**
         * Arrays.asList gives a fixed-size list backed by an array: add and remove throw
         * UnsupportedOperationException, while set does not. The doctor pop-up of
         * APPOINTMENT_SCHEDULED passes this list to getPreviousRevision.
         */
        static final List<Status> PAYMENT_STATUSES =
                Arrays.asList(HOLD_FEE, HOLD_FAILED);
    }
}
