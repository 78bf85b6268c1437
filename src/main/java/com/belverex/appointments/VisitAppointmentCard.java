/*
 * Builds the card for one visit appointment by stacking sections that each render part of the
 * shared appointment field of the enclosing card: a status header, the doctor, the patient, and,
 * outside history mode, the time, the location and action buttons. The constructor fixes which
 * sections exist from the history flag. Each section's update() re-reads the current appointment
 * and returns an int the parent card uses, with fixed values such as 60 or 46 in some sections.
 * Tapping the card opens the details link unless offline mode is on, and some statuses send a
 * header tap to the status's own action instead.
 */
package com.belverex.appointments;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.MultiparamValue;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.AppointmentDetails;
import com.belverex.details.AppointmentDetailsUtils;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentType;
import com.belverex.language.CaseInfo;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.belverex.language.Ticketing;
import com.belverex.utils.OfflineMode;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

/**
 * Card on visits
 */
public class VisitAppointmentCard extends AppointmentCard {

    /**
     * History cards get 3 sections and others 6; slots 3 to 5 are filled only when history is
     * false, so every slot of the array is always filled.
     */
    public VisitAppointmentCard(Page page, boolean history) {
        super(page, history);
        sections = new Section[history ? 3 : 6];
        sections[0] = new VisitStatusSection();
        sections[1] = new VisitDoctorSection();
        sections[2] = new PatientSection();
        if (!history) {
            sections[3] = new VisitTimeSection();
            sections[4] = new LocationSection();
            sections[5] = new VisitButtonSection();
        }
        // The click lambda reads the appointment field when clicked, not when built, so it follows
        // whatever appointment the card holds at that moment.
        setOnClick(setOnClickToDefault())
                .setBackground(XVL.Colors.WHITE)
                .setRadius(6);
    }

    /**
     * Returns a new Runnable and runs nothing itself; in offline mode the returned action does
     * nothing, otherwise it opens a "details" link carrying the appointment id as "id".
     */
    private Runnable setOnClickToDefault() {
        return () -> {
            if (!OfflineMode.isOn()) {
                page.hyperlink(HyperlinkBuilder.builder()
                        .setPrefix("details")
                        .addParam("id", appointment.getAppointmentId())
                        .build()
                        .getURL());
            }
        };
    }

    private final class VisitStatusSection extends StatusSection {
        private VisitStatusSection() {
            super();
        }

        @Override
        int update() {
            // The identifier embeds the appointment id, so it is reset on every update to stay in
            // step with the current appointment.
            getOpenPage().setIdentifier("appointment-card-header-" + appointment.getAppointmentId());
            // A doctor viewing a HOLD_FAILED appointment gets a fixed light green background
            // instead of the status color.
            if (UserDetails.doctor(appointment) && appointment.getStatus() == Status.HOLD_FAILED) {
                setBackground(XVL.Colors.LIGHT_GREEN);
            } else {
                setBackground(status.getColor(appointment));
            }
            icon.setResource(status.getResource(appointment));
            if (!history) {
                // The status action is used for a patient on PROPOSED, on
                // INSURER_CANCELLED_APPOINTMENT, or on VISIT_TOOK_PLACE with either rating
                // negative, and for any viewer on ALTERNATIVE_OFFERED, CS_OFFER or HOLD_FAILED.
                // For example, a doctor viewing a PROPOSED visit falls through to the default
                // details link.
                Runnable action = (!UserDetails.doctor(appointment)
                        && (appointment.getStatus() == Status.PROPOSED
                        || (appointment.getStatus() == Status.VISIT_TOOK_PLACE
                        && (appointment.getDoctorReviewRating() < 0
                        || appointment.getApplicationReviewRating() < 0))
                        || (appointment.getStatus() == Status.INSURER_CANCELLED_APPOINTMENT))
                        || (appointment.getStatus() == Status.ALTERNATIVE_OFFERED)
                        || (appointment.getStatus() == Status.CS_OFFER)
                        || (appointment.getStatus() == Status.HOLD_FAILED)
                ) ? () -> status.performAction(page, appointment) : setOnClickToDefault();

                ((Button) getOpenPage()).setOnClick(action);
            }
            // History cards show the full scheduled date and take their text from the history
            // lists, while current cards use the current lists and a countdown.
            if (history) {
                date.setText(XVL.formatter.fromDate(appointment.getScheduledTimestamp().toLocalDate(),
                        BaseFormatter.DateFormat.FULL));

                MultiparamValue listHistory = (UserDetails.doctor(appointment) ?
                        status.getDoctorListHistory() : status.getPatientListHistory()).apply(appointment);
                // When claims exist, the dictionary is swapped for VISITED_CLAIM_CASH_DOCTOR while
                // the same parameter, date, time, doctor name and clinic name are still passed.
                title.setHTML(ToolsForAppointment.getClaims(appointment) == null ? listHistory.getDictionary() : AppointmentInfo.VISITED_CLAIM_CASH_DOCTOR, listHistory.getSingleParameter(),
                        appointment.getScheduledTimestamp().toLocalDate(),
                        appointment.getScheduledTimestamp().toLocalTime(),
                        Doctors.getDoctorName(appointment.getProfileDetails()),
                        appointment.getProfileDetails().getClinicName());

            } else {
                // The countdown shows only when the status allows it and the appointment is not a
                // grouped request; with groupId 5 and status REQUESTED it is hidden even if
                // isVisibleCountdown is true.
                countdown.setText(String.valueOf(User.getAppointmentRemainingTime(appointment)))
                        .setAlpha(ToolsForAppointment.isVisibleCountdown(status, appointment)
                                && (appointment.getGroupId() == 0 || appointment.getStatus() != Status.REQUESTED));
                MultiparamValue listCurrent = (UserDetails.doctor(appointment) ?
                        status.getDoctorListCurrent() : status.getPatientListCurrent()).apply(appointment);
                title.setHTML(listCurrent.getDictionary(), listCurrent.getSingleParameter(),
                        appointment.getScheduledTimestamp().toLocalDate(),
                        appointment.getScheduledTimestamp().toLocalTime(),
                        Doctors.getDoctorName(appointment.getProfileDetails()),
                        appointment.getProfileDetails().getClinicName());
            }
            // The ASAP label text depends on whether the appointment is a video group, but it is
            // visible only to customer support and only when groupId is non-zero.
            asapLabel.setText(ToolsForAppointment.isVideoGroup(appointment) ? Ticketing.ASAP_LABEL : CaseInfo.OFFLINE_ASAP)
                    .setAlpha(!User.isCustomerSupport() || appointment.getGroupId() == 0 ? false : true);
            // Every update records the profile and patient ids of the shown appointment as
            // analytics properties, so the last card updated sets their values.
            XVL.device.analyticsFirebaseProperty("appmt_list_profile_id", String.valueOf(appointment.getProfileId()));
            XVL.device.analyticsFirebaseProperty("appmt_list_patient_id", String.valueOf(appointment.getPatientId()));
            return getTitleHeight();
        }
    }


    private class VisitDoctorSection extends Section {
        protected static final int PICTURE_SIZE = 40;

        private Image photo;
        private final Label name;
        private final Label specialty;
        private final Label changedLabel;

        VisitDoctorSection() {
            // The photo exists only outside history, so it stays null in history cards and
            // update() guards its use with the same flag.
            super(!history);
            if (!history)
                photo = (Image) new Image()
                        .setMode(BaseImage.Mode.FILL)
                        .setRadius(5)
                        .setFrame(0, 10, 0, 10, 0, PICTURE_SIZE, 0, PICTURE_SIZE)
                        .setParent(this);

            // Outside history the name starts at offset 60: the photo sits at offset 10 and is 40
            // wide, ending at 50, which leaves a 10 gap.
            name = (Label) new Label()
                    .setFont(AppointmentFonts.PSEUDONYM_BLACK_APPOINTMENT_CARD)
                    .setDirection(BaseStyle.Direction.LTR)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, !history ? 60 : 10, 0, 10, 100, 0, 50, 0)
                    .setParent(this);
            specialty = (Label) new Label()
                    .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_CARD)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setFrame(0, !history ? 60 : 10, 50, 0, 100, 0, 100, -10)
                    .setParent(this);

            // The changed marker is only created here; its position and visibility are set in
            // setChangeLabel on each update.
            changedLabel = ToolsForAppointment.createChangedLabel(this);
        }

        @Override
        int update() {
            // A doctor viewing their own appointment with no other doctors present gets 0 and the
            // labels are not refreshed.
            if (UserDetails.doctor(appointment) && !UserDetails.multipleDoctors())
                return 0;

            if (!history)
                ToolsForDoctor.setPhotoDoctor(photo, appointment);

            name.setText(Doctors.getDoctorName(appointment.getProfileDetails()));
            setSpecialtyName(appointment.getSpeciality());
            setChangeLabel();
            // The fixed 60 matches the two label rows, the name in the top half and the specialty
            // in the bottom half.
            return 60;
        }

        /**
         * Outside history the marker is placed just after the name, at name width plus 70 (the 60
         * name offset plus a 10 gap), and it is shown only when the doctor field changed.
         */
        protected void setChangeLabel() {
            changedLabel
                    .setFrame(0, !history ? name.calculateWidth() + 70 : 10, 0, 10, 100, 0, 50, 0)
                    .setAlpha(AppointmentDetailsUtils.isShowChangedForDoctorField(appointment));
        }

        /**
         * History cards add the appointment country to the specialty through a template; current
         * cards show the category alone.
         */
        protected void setSpecialtyName(Category category) {
            if (history){
                specialty.setText(AppointmentInfo.TEMPLATE_NAME_AND_ADDRESS, category, appointment.getAppointmentCountry());
            } else{
                specialty.setText(category);
            }
        }
    }

    private final class VisitTimeSection extends TimeSection {
        private VisitTimeSection() {
            super();
        }

        @Override
        public String getTimeText() {
            // The time text is formatted from the whole appointment by the shared helper rather
            // than by the base section.
            return ToolsForAppointment.dateAndTimeAppointment(appointment);
        }
    }

    private class LocationSection extends FieldSection {
        private final com.zenrarex.xvl.Image locationIcon;

        LocationSection() {
            super(true);
            title.setText(Fields.LOCATION);
            this.locationIcon = (com.zenrarex.xvl.Image) new com.zenrarex.xvl.Image()
                    .setParent(this);
        }

        @Override
        int update() {
            // wasChanged is set before super.update() so the base section sees the current value
            // when it lays out.
            wasChanged = AppointmentDetailsUtils.isShowChangedForLocationField(appointment);
            // True when any of the user's appointments with the same profile id is scheduled now
            // or was scheduled in any past revision.
            boolean bothClinic = UserDetails.appointments().stream()
                    .anyMatch(dto -> dto.getProfileId() == appointment.getProfileId()
                            && (dto.getStatus() == Status.APPOINTMENT_SCHEDULED ||
                            dto.getPastRevisions().stream().anyMatch(dto1 -> dto1.getStatus() == Status.APPOINTMENT_SCHEDULED)));

            // Non-clinic visits show only the clinic name; clinic visits show "regular clinic:
            // name" when bothClinic holds, otherwise only the regular clinic label.
            if (appointment.getAppointmentType().getMatchingLocation() != LocationType.CLINIC_VISIT) {
                text.setText(Doctors.getSingleClinicName(appointment));
            } else {
                if (bothClinic)
                    text.setText(XVL.formatter.format(Claims.TEMPLATE_TWO_VALUES_WITH_COLON, AppointmentType.REGULAR_CLINIC, Doctors.getSingleClinicName(appointment)));
                else
                    text.setText(XVL.formatter.format(AppointmentType.REGULAR_CLINIC));
            }
            // Text height is measured at width 580 on screens wider than 320 and at 270 otherwise,
            // before the base update, and the same height then sizes both the text frame and the
            // icon frame.
            int height = text.calculateHeight(XVL.screen.getScreenWidth() > 320 ? 580 : 270);
            int result = super.update();
            text.setFrame(0, 32, 0, 30, 100, -10, 0, height);
            wasChanged = AppointmentDetailsUtils.isShowChangedForLocationField(appointment);
            // The icon is chosen from the location type of the appointment type, the same value
            // that chose the text branch above.
            locationIcon
                    .setResource(ToolsForAppointment.getIconByLocationType(appointment.getAppointmentType().getMatchingLocation()))
                    .setFrame(0, 4, 0, 33, 0, 30, 0, height - 7);
            return result;
        }
    }

    private class VisitButtonSection extends Section {
        private Button approve;
        private Button more;
        private Button rate;

        VisitButtonSection() {
            super(false);
        }

        @Override
        int update() {
            // Offline cards create no buttons and report 10.
            if (OfflineMode.isOn()) return 10;
            // A closed appointment is judged by the status of its first past revision; for
            // example, APPOINTMENT_CLOSED over VISIT_TOOK_PLACE can still show the rate button.
            Status status = appointment.getStatus() == Status.APPOINTMENT_CLOSED
                    ? appointment.getPastRevisions().get(0)
                    .getStatus() : appointment.getStatus();
            // The more-info button is created once per section and reused; its click reads the
            // appointment at click time.
            if (more == null)
                more = (Button) Elements
                        .styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.MORE_INFO)
                        .setOnClick(() ->
                                AppointmentDetails.hyperlinkToAppointment(page,
                                        appointment.getAppointmentId()))
                        .setFrame(100, -140, 0, 10, 100, -10, 100, -10)
                        .setIdentifier(String.valueOf(appointment.getAppointmentId()))
                        .setParent(this);

            // Approve is offered only to a doctor on a REQUESTED visit; otherwise it is detached
            // and nulled so a later match builds it again.
            if ((status == Status.REQUESTED) && UserDetails.doctor(appointment)) {
                if (approve == null)
                    approve = (Button) Elements
                            .styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.REVIEW_APPROVE)
                            .setOnClick(() -> {
                                // The approve link mirrors the details link but uses the "approve"
                                // prefix with the same id parameter.
                                String url = HyperlinkBuilder.builder()
                                        .setPrefix("approve")
                                        .addParam("id", appointment.getAppointmentId())
                                        .build()
                                        .getURL();
                                page.hyperlink(url);
                            })
                            .setFrame(0, 10, 0, 10, 0, 130, 100, -10)
                            .setIdentifier("reviewApprove")
                            .setParent(this);
            } else {
                if (approve != null) {
                    approve.setParent(null);
                    approve = null;
                }
            }

            // Rate shows only for a patient outside history when both ratings are exactly -1.
            // Approve needs a doctor and rate a non-doctor, so the two never appear together in
            // their shared frame.
            if (status == Status.VISIT_TOOK_PLACE && !UserDetails.doctor(appointment) && !history
                    && appointment.getDoctorReviewRating() == -1 && appointment.getApplicationReviewRating() == -1) {
                // The rate button links to "doctor-rate" with the appointment id and, like
                // approve, is detached and nulled when its condition no longer holds.
                if (rate == null)
                    (rate = (Button) Elements
                            .styledButton(Elements.ButtonStyle.BLUE, AppointmentInfo.RATE_DOCTOR)
                            .setFrame(0, 10, 0, 10, 0, 130, 100, -10)
                            .setParent(this)
                            .setIdentifier("rate-button-" + appointment.getAppointmentId()))
                            .hyperlink("doctor-rate", "id", String.valueOf(appointment.getAppointmentId()));
            } else {
                if (rate != null) {
                    rate.setParent(null);
                    rate = null;
                }
            }

            // The button row always reports a fixed 46 when online, whichever buttons are present.
            return 46;
        }

    }
}
