/*
 * Rating page for one finished appointment. update looks the appointment up by id and sends the
 * user home if it is unknown or already rated. Otherwise it lays out the title, doctor and
 * confirmation sections for portrait or landscape, fills in the doctor's photo, name and
 * speciality, and draws the rating buttons. Picking a rating records it through markClicked.
 * Submitting without a rating shows a popup; with one, it sends an analytics event and moves to
 * the rate-nps page, and buildEvent turns the rating and comment into a review event. A static
 * flag set in open limits the page-view event to one per opening.
 */
package com.belverex.details;

import com.belverex.accounts.AccountFonts;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.EventDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.data.ToolsForDoctor;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.CommonInfo;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.LinkedHashMap;
import java.util.Map;

public class DoctorRate extends AbstractRatePage {

    public static final String PREFIX_DOCTOR_RATE = "doctor-rate";

    private DoctorSection doctorSection;

    @Override
    public void initialize() {
        setBackground(XVL.Colors.RATE_LIGHT_GRAY);
        scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL).setParent(this);
        titleSection = (TitleSection) new TitleSection().setParent(scroll);
        doctorSection = (DoctorSection) new DoctorSection().setBackground(XVL.Colors.WHITE).setRadius(5).setParent(scroll);
        // Sections are created once here and only positioned in update; the confirmation section
        // starts inside the scroll and update may move it out.
        confirmationSection = (ConfirmationSection) new ConfirmationSection(true).setParent(scroll);
        setupTopBlock(this);
    }

    @Override
    public void open() {
        super.open();
        // Re-arms the page-view event; mixpanelViewPageTrigged clears the flag after its first
        // send, so later update calls during the same opening do not send it again.
        MixpanelEvents.isSendEvent = true;
    }

    @Override
    public boolean update(Map<String, String> params) {
        // A missing or non-numeric id makes Integer.parseInt throw NumberFormatException.
        appointment = ToolsForAppointment.getAppointment(Integer.parseInt(params.get("id")));
        // -1 marks an appointment with no doctor review yet; any other value, or an unknown id,
        // sends the user home and returns false.
        if(appointment == null || appointment.getDoctorReviewRating() != - 1) {
            hyperlink("home");
            return false;
        }
        boolean isPortrait = isPortrait();
        // The top block's alpha flag is false in portrait and true in landscape.
        topBlock.setAlpha(!isPortrait);

        // offset is 15 in portrait and 20 in landscape; widthHalf below is 160 and 300, and
        // buttonSize is 20 and 25.
        offset = isPortrait ? 15 : 20;
        mixpanelViewPageTrigged();
        widthHalf = isPortrait ? 160 : 300;


        // Title, doctor and confirmation sections all use the same 50/-widthHalf and
        // 50/widthHalf-minus-scrollbar-width pairs, so they share one horizontal extent.
        titleSection.setFrame(50, -widthHalf, 0, isPortrait ? 0 : 5,
                50, widthHalf - XVL.screen.getScrollWidth(), 0, titleSection.getSectionHeight(isPortrait) + offset)
                .setBackground(isPortrait ? XVL.Colors.RATE_LIGHT_GRAY : XVL.Colors.WHITE);
        titleSection.getCancel().setFrame(isPortrait ? 100 : 0, isPortrait ? -35 : 15, 0, isPortrait ? 10 : 15, isPortrait ? 100 : 0, isPortrait ? -15 : 15, 0, 15);
        // The doctor section starts below the title: with title height H this is H + 20 in
        // portrait and H + 25 in landscape.
        doctorSection.setFrame(50, -widthHalf, 0, titleSection.getSectionHeight(isPortrait) + (isPortrait ? 5 : 5) + offset,
                50, widthHalf - XVL.screen.getScrollWidth(), 0, DoctorSection.SECTION_HEIGHT);

        // In portrait the confirmation section is reparented to the page itself, outside the
        // scroll, and its frame uses offset * 2 + 40, which is 70. In landscape it goes back into
        // the scroll right after the doctor section, at H + 25 + 380, with a last frame value of
        // offset + 40, which is 60.
        if (isPortrait) {
            confirmationSection.setFrame(50, -widthHalf, 100, -(offset * 2 + 40),
                    50, widthHalf - XVL.screen.getScrollWidth(), 100, 0).setParent(this);
            confirmationSection.setBackground(XVL.Colors.RATE_LIGHT_GRAY);
            // The submit button's top is offset (15) in portrait and 10 in landscape; the rest of
            // its frame is the same in both layouts.
            confirmationSection.getSubmit().setFrame(50, -60, 0, offset, 50, 60, 0, 30);
        } else {
            confirmationSection.setFrame(50, -widthHalf, 0, titleSection.getSectionHeight(false) + (isPortrait ? 5 : 5)
                    + offset + DoctorSection.SECTION_HEIGHT, 50, widthHalf - XVL.screen.getScrollWidth(), 0, offset + 40).setParent(scroll);
            confirmationSection.setBackground(XVL.Colors.WHITE);
            confirmationSection.getSubmit().setFrame(50, -60, 0, 10, 50, 60, 0, 30);
        }

        // Doctor details come from the appointment itself: the photo, the pseudonym as the shown
        // name, and the speciality.
        ToolsForDoctor.setPhotoDoctor(doctorSection.getDoctorIcon(), appointment);
        doctorSection.getDoctorName().setText(appointment.getProfileDetails().getPseudonym());
        doctorSection.getSpeciality().setText(appointment.getSpeciality());

        buttonSize = isPortrait ? 20 : 25;
        // The navigation bar overrun is taken as a magnitude and capped at 30, so -45 gives 30 and
        // 12 gives 12; it is used only as the scroll's top in portrait.
        int overrun = Math.min(Math.abs(TopNavigationBar.overrun()), 30);

        // The scroll's top is the capped overrun in portrait and 60 in landscape; its last frame
        // value is -55 in portrait and 0 in landscape.
        scroll.setFrame(50, -widthHalf, 0, isPortrait ? overrun : 60, 50, widthHalf, 100, isPortrait ? -40 - offset : 0);
        // Content height is H + 385 + 30 = H + 415 in portrait, and H + 385 + 40 + 40 = H + 465 in
        // landscape, where the confirmation section also scrolls.
        scroll.setAreaSize(titleSection.getSectionHeight(isPortrait) + 385 + offset * 2 + (isPortrait ? 0 : 40));
        // This must run after buttonSize is set. The map was filled in the DoctorSection
        // constructor and keeps insertion order.
        drawButtons(buttonSize, doctorSection.getButtonMap());
        return true;
    }

    @Override
    protected void markClicked(int doctorRate) {
        // Both fields are read later: submitClick refuses to go on until the flag is set, and
        // buildEvent and the rate-nps link use the value.
        isDoctorRateClicked = true;
        this.doctorRate = doctorRate;
    }

    @Override
    protected EventDto buildEvent() {
        // Without a rating no event is built and null is returned.
        if (isDoctorRateClicked) {
            EventDto event = new EventDto();
            event.setType(EventTypeEnum.REVIEW);
            event.setStatusId(TaskStatusEnum.OPEN.getId());
            event.setAppointmentId(appointment.getAppointmentId());
            event.setProfileId(appointment.getProfileId());
            // The amount is the chosen rating; the public note is the memo text and the internal
            // note is the patient's first name.
            event.setAmount(isDoctorRateClicked ? doctorRate : -1.0);
            event.setPublicNote(doctorSection.getDoctorComment().getValue());
            event.setInternalNote(appointment.getPatient().getFirstName());
            return event;
        }
        return null;
    }

    @Override
    protected void submitClick() {
        // A popup with a single OK button asks for a rating, and nothing is sent.
        if(!isDoctorRateClicked) {
            CustomizablePopup.create()
                    .addContent(AppointmentInfo.RATING_IS_REQUIRED)
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.OK,
                            CustomizablePopup.ButtonStylesEnum.PRIMARY, null), true).show();
            return;
        }
        // Analytics is sent before the page is left.
        sendAnalyticEvents();
        // The "comment" parameter is "true" only when the memo value is non-empty.
        hyperlink("rate-nps",
                  "id", String.valueOf(appointment.getAppointmentId()),
                  "mark", String.valueOf(isDoctorRateClicked ? doctorRate : -1),
                  "comment", String.valueOf(!StringUtils.isEmpty(doctorSection.getDoctorComment().getValue())));
    }

    private void sendAnalyticEvents() {
        // Reports the rating together with doctor data, the appointment's matching location,
        // whether a prescription belongs to this appointment, and whether a comment was written.
        MixpanelEvents.rateSubmitted( appointment.getProfileId(),
                appointment.getSpeciality(),
                doctorRate,
                appointment.getAppointmentType().getMatchingLocation(),
                appointment.getProfileDetails().getExperience(),
                ToolsForDoctor.isPrescriptionForCurrentAppointment(appointment),
                appointment.getAppointmentId(),
                !StringUtils.isEmpty(doctorSection.getDoctorComment().getValue()));
    }

    private void mixpanelViewPageTrigged() {
        // Sends the page-view event only while the flag set in open is true, then clears it.
        if(MixpanelEvents.isSendEvent) {
            MixpanelEvents.rateUsPage(appointment.getProfileId(),
                    appointment.getSpeciality(),
                    appointment.getAppointmentType(),
                    appointment.getProfileDetails().getExperience(),
                    ToolsForDoctor.isPrescriptionForCurrentAppointment(appointment),
                    appointment.getAppointmentId());
            MixpanelEvents.isSendEvent = false;
        }
    }

    /**
     * Card of fixed height 380 holding the doctor's photo, name and speciality, a review prompt, a
     * bordered comment memo and the rating group; the page reaches each part through the getters.
     */
    protected class DoctorSection extends Group {

        private static final int SECTION_HEIGHT = 380;

        /**
         * Rating-button map passed to getRateGroup here and to drawButtons in update;
         * LinkedHashMap keeps the order in which entries were added.
         */
        private final Map<Integer, ButtonPair> buttonMap = new LinkedHashMap<>();
        private final Image doctorIcon;
        private final Label doctorName;
        private final Label speciality;
        private final Memo doctorComment;

        public DoctorSection() {
            // The photo is 70 by 70 at 15, 20; the name and speciality frames start 30 and 55 from
            // the top, beside it.
            doctorIcon = (Image) new Image().setMode(BaseImage.Mode.FILL).setFrame(15, 20, 70, 70).setRadius(5).setParent(this);

            doctorName = (Label) new Label().setFont(AppointmentFonts.SECURE).setFrame(0f, 100f, 0f, 30, 100f, -15f, 0, 25).setParent(this);
            speciality = (Label) new Label().setFont(AppointmentFonts.STANDARD_LABEL).setFrame(0f, 100f, 0f, 55, 100f, -15f, 0f, 0).setParent(this);

            new Label().setText(AppointmentInfoV1.ADD_A_REVIEW).setFont(AppointmentFonts.BOLD_LABEL).setFrame(0, 15, 0, 185, 100, 0, 0, 25).setParent(this);


            // The border view spans 215 to 365 from the top. The memo inside it spans 225 to 355
            // and is inset 10 on every side, which leaves 15 below the border within the 380
            // height.
            new View().setBorder(XVL.Colors.LIGHT_GRAY, 2).setFrame(0, 15, 0, 215, 100, -15, 0, 150).setRadius(5).setParent(this);
            doctorComment = (Memo) new Memo()
                    .setPlaceholder(AppointmentInfoV1.SHARE_YOU_EXPERIENCE)
                    .setFont(AccountFonts.PLACEHOLDER_LIGHT)
                    .setFrame(0, 25, 0, 225, 100, -25, 0, 130)
                    .setAlpha(.7f)
                    .setParent(this);

            // getRateGroup receives this group and the still-empty buttonMap.
            getRateGroup(this, buttonMap);
        }

        public Map<Integer, ButtonPair> getButtonMap() {
            return buttonMap;
        }

        public Label getDoctorName() {
            return doctorName;
        }

        public Label getSpeciality() {
            return speciality;
        }

        public Image getDoctorIcon() {
            return doctorIcon;
        }

        public Memo getDoctorComment() {
            return doctorComment;
        }
    }

}
