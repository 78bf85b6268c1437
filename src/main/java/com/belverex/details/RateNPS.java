/*
 * Shows the app review page that follows a doctor rating: a score row, a free-text comment and a
 * contact-consent checkbox, laid out differently in portrait and landscape. initialize builds the
 * sections once under a vertical scroll. update runs for each visit with the appointment id, the
 * doctor mark and a comment flag; it sends the user home when there is nothing to rate, and
 * otherwise sizes every section and decides whether submit starts enabled. markClicked and the
 * comment's change handler then keep submit's disabled state current, buildEvent turns the inputs
 * into an application-review event, and submitClick picks the next page from the scores. Layout
 * values, rating flags and the title, scroll and confirmation sections are inherited fields shared
 * by these methods.
 */
package com.belverex.details;

import com.belverex.accounts.AccountFonts;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.EventDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.csm.enums.EventTypeEnum;
import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("java:S110")
public class RateNPS extends AbstractRatePage {
    /**
     * Threshold for a high score in submitClick: a score of 9 passes, a score of 8 does not.
     */
    public static final int LOW_SCORE_MARK = 8;
    /**
     * Parameter key for a boolean flag read in update; a missing key or any value other than
     * "true" (ignoring case) counts as false.
     */
    public static final String PREFIX_COMMENT = "comment";
    /**
     * Parameter key for the doctor mark; update parses it with Integer.parseInt, so a missing or
     * non-numeric value throws NumberFormatException.
     */
    public static final String PREFIX_DOCTOR_RATE = "mark";
    public static final String PREFIX_RATE_NPS = "rate-nps";
    private AppSection appSection;
    /**
     * Id of the appointment whose results page was last opened from submitClick; together with
     * isRateSubmitted it stops update from showing the form again for that appointment.
     */
    private int tempAppointmentId;

    @Override
    public void initialize() {
        setBackground(XVL.Colors.RATE_LIGHT_GRAY);
        // The fluent setters return a base view type, hence the cast after each chain.
        scroll = (Scroll) new Scroll()
            .setDirection(BaseScroll.Direction.VERTICAL)
            .setParent(this);
        titleSection = (TitleSection) new TitleSection()
            .setParent(scroll);
        appSection = (AppSection) new AppSection()
            .setParent(scroll);
        confirmationSection = (ConfirmationSection) new ConfirmationSection(false)
            .setParent(scroll);

        setupTopBlock(this);
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // Integer.parseInt throws NumberFormatException when the id parameter is missing or not
        // numeric, before any check below runs.
        appointment = ToolsForAppointment.getAppointment(Integer.parseInt(parameters.get("id")));

        // Goes home and returns false when the appointment is unknown, already has an application
        // review rating (anything but -1), or was already submitted from this page instance.
        if (appointment == null || appointment.getApplicationReviewRating() != -1 || (isRateSubmitted && tempAppointmentId == appointment.getAppointmentId())) {
            hyperlink("home");
            return false;
        }

        boolean isPortrait = isPortrait();
        topBlock.setAlpha(!isPortrait);
        doctorRate = Integer.parseInt(parameters.get(PREFIX_DOCTOR_RATE));
        // Spacing and half-width per orientation are 15 and 160 in portrait, 20 and 300 in
        // landscape; every later frame and the scroll area size are computed from them.
        offset = isPortrait ? 15 : 20;
        widthHalf = isPortrait ? 160 : 300;

        titleSection
            .setBackground(isPortrait ? XVL.Colors.RATE_LIGHT_GRAY : XVL.Colors.WHITE)
            .setFrame(50, -widthHalf, 0, isPortrait ? 0 : 5, 50, widthHalf - XVL.screen.getScrollWidth(), 0, titleSection.getSectionHeight(isPortrait) + offset);
        titleSection.getCancel()
            .setFrame(isPortrait ? 100 : 0, isPortrait ? -35 : 15, 0, isPortrait ? 10 : 15, isPortrait ? 100 : 0, isPortrait ? -15 : 15, 0, 15);
        // Placed below the title section: title height + 5 + offset.
        appSection
            .setBackground(XVL.Colors.WHITE)
            .setFrame(50, -widthHalf, 0, titleSection.getSectionHeight(isPortrait) + 5 + offset, 50, widthHalf - XVL.screen.getScrollWidth(), 0, appSection.getHeight());

        buttonSize = !isPortrait ? 25 : 20;
        // In portrait the section is attached to the page itself instead of the scroll, so it sits
        // outside the scrolled content; in landscape it stays in the scroll right after the app
        // section.
        confirmationSection
            .setFrame(50, -widthHalf, isPortrait ? 100 : 0, isPortrait
                    ? -40 - (offset * 2)
                    : titleSection.getSectionHeight(false) + 5 + offset + appSection.getHeight(),
                50, widthHalf - XVL.screen.getScrollWidth(), isPortrait ? 100 : 0, isPortrait
                    ? 0
                    : offset + 40
            )
            .setBackground(isPortrait ? XVL.Colors.RATE_LIGHT_GRAY : XVL.Colors.WHITE)
            .setParent(isPortrait ? this : scroll);

        appSection.getAgreementWrapper().setBackground(isPortrait ? XVL.Colors.RATE_LIGHT_GRAY : XVL.Colors.WHITE);

        // Height of the consent text wrapped to the content width minus 60, which is 260 in
        // portrait and 540 in landscape.
        int h = appSection.getAgree().calculateHeight((int) (widthHalf * 2 - 60));
        if (isPortrait) {
            appSection.getCheck()
                .setFrame(0, 15, 0, 7, 0, 15, 0, 15);
            appSection.getAgree()
                .setFrame(0, 45, 0, 5, 50, widthHalf - 15, 0, h);
            appSection.getAgreementWrapper()
                .setFrame(0, 0, 0, 390, 100, 0, 0, h + 6);
            confirmationSection.getSubmit().setFrame(50, -60, 0, offset, 50, 60, 0, 30);
        } else {
            // Half of the label's single-line width; the checkbox and label are offset from the
            // centre by this amount, so the pair stays centred.
            float w = appSection.getAgree().calculateWidth() / 2f;
            appSection.getCheck()
                .setFrame(50, -w - 30, 0, 0, 50, -w - 15, 0, 15);
            appSection.getAgree()
                .setFrame(50, -w, 0, 0, 50, w + 20, 0, 15);
            appSection.getAgreementWrapper()
                .setFrame(0, 0, 0, 390, 100, 0, 0, h);
            confirmationSection.getSubmit().setFrame(50, -w - offset, 0, offset, 50, w, 0, 30);
        }

        // True only when the comment flag is not "true" and the doctor mark is -1; the change
        // handler below captures this value, so it is fixed for each call to update.
        boolean isAppDisabled = !Boolean.parseBoolean(parameters.get(PREFIX_COMMENT)) && Integer.parseInt(parameters.get(PREFIX_DOCTOR_RATE)) == -1;

        titleSection.setBackground(isPortrait ? XVL.Colors.RATE_LIGHT_GRAY : XVL.Colors.WHITE);

        // Submit starts disabled only when isAppDisabled holds, no app score has been picked and
        // the comment is empty.
        confirmationSection.getSubmit().setDisabled(isAppDisabled && !isAppRateClicked && StringUtils.isEmpty(appSection.getApplicationComment().getValue()));
        // Re-checks the same condition on every comment edit, so clearing the comment disables
        // submit again unless a score has been picked.
        appSection.getApplicationComment().setOnChange(() -> confirmationSection.getSubmit().setDisabled(isAppDisabled && !isAppRateClicked
            && StringUtils.isEmpty(appSection.getApplicationComment().getValue())));
        confirmationSection.setBackground(isPortrait ? XVL.Colors.RATE_LIGHT_GRAY : XVL.Colors.WHITE);

        // Overlap under the top navigation bar, capped at 30: an overrun of -44 gives 30 and -12
        // gives 12. Only the portrait frame uses it.
        int scrollOverlap = Math.min(Math.abs(TopNavigationBar.overrun()), 30);
        scroll.setFrame(50, -widthHalf, 0, isPortrait ? scrollOverlap : 60, 50, widthHalf, 100, isPortrait ? -40 - (offset) : 0);
        // Scroll content height is title + 5 + offset + app section plus bottom space. In
        // landscape the bottom adds offset + 40 to make room for the confirmation section inside
        // the scroll; in portrait it adds only offset, because that section sits on the page.
        scroll.setAreaSize(titleSection.getSectionHeight(isPortrait) + 5 + offset + appSection.getHeight()
            + (isPortrait
                ? offset
                : offset + 40));
        // buttonMap was filled by getRateGroup in AppSection's constructor.
        drawButtons(buttonSize, appSection.getButtonMap());
        return true;
    }

    @Override
    protected void markClicked(int num) {
        // Records the picked score and enables submit whatever the comment holds, because a score
        // alone is enough for buildEvent.
        isAppRateClicked = true;
        appRate = num;
        confirmationSection.getSubmit().setDisabled(false);
    }

    @Override
    protected EventDto buildEvent() {

        // With no score picked and no comment there is nothing to send, so null is returned.
        if (!isAppRateClicked && StringUtils.isEmpty(appSection.getApplicationComment().getValue())) {
            return null;
        }
        EventDto event = new EventDto();
        event.setType(EventTypeEnum.APPLICATION_REVIEW);
        // The consent checkbox sets the status: checked gives OPEN, unchecked gives CANCELLED.
        event.setStatusId(appSection.getCheck().isChecked()
            ? TaskStatusEnum.OPEN.getId()
            : TaskStatusEnum.CANCELLED.getId());
        // -1.0 marks that only a comment was given and no score was picked.
        event.setAmount(isAppRateClicked
            ? appRate
            : -1.0);
        event.setPublicNote(appSection.getApplicationComment().getValue());
        event.setInternalNote(appointment.getPatient().getFirstName());
        event.setAppointmentId(appointment.getAppointmentId());
        return event;
    }

    @Override
    protected void submitClick() {
        // Analytics receives appRate even when no score was picked, plus whether a comment was
        // typed.
        MixpanelEvents.submittedNPS(appointment.getProfileId(), appointment.getSpeciality(), appRate, appointment.getAppointmentId(),
            !StringUtils.isEmpty(appSection.getApplicationComment().getValue()));
        // && binds tighter than ||, so the results page opens when (doctor mark > 8, no app score
        // picked and appRate > 8) or (appRate > 8 and no doctor rate clicked). For example,
        // appRate 9 with isDoctorRateClicked false goes to results, while appRate 7 always takes
        // the else branch.
        if (doctorRate > LOW_SCORE_MARK && !isAppRateClicked && appRate > LOW_SCORE_MARK
            || appRate > LOW_SCORE_MARK && !isDoctorRateClicked) {
            hyperlink(RateResults.PREFIX_RESULT, "id", String.valueOf(appointment.getAppointmentId()));
            // Remembered so that a later update for this appointment goes home instead of showing
            // the form again.
            tempAppointmentId = appointment.getAppointmentId();
            isRateSubmitted = true;
        } else {
            Dialog.create(AppointmentInfoV1.THANKS_FOR_RESPOND);
            hyperlink("home");
        }
    }

    /**
     * Holds the score row, the comment box and the consent row. Its children are created once
     * here; update positions and recolours only the consent controls.
     */
    @Getter
    protected class AppSection extends Group {
        /**
         * LinkedHashMap keeps the order in which getRateGroup adds the buttons, and drawButtons
         * receives them in that order.
         */
        private final Map<Integer, ButtonPair> buttonMap = new LinkedHashMap<>();
        /**
         * Wraps the consent checkbox and label so update can position and recolour the pair as one
         * block.
         */
        private final Group agreementWrapper = (Group) new Group().setParent(this);
        private final Label agree = (Label) new Label()
            .setText(AppointmentInfoV1.I_AGREE_TO_CONTACT)
            .setFont(AppointmentFonts.DATE_APPOINTMENT_CARD)
            .setParent(agreementWrapper);

        private final Memo applicationComment;
        private final Check check;

        public AppSection() {
            // Initial centring of the consent label, at 5 plus half its text width on each side;
            // update replaces this frame for each orientation.
            float w = 5 + agree.calculateWidth() / 2f;
            agree.setFrame(50, -w, 0, 0, 50, w, 0, 15);
            Group feedbackGroup = (Group) new Group()
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setRadius(5)
                .setFrame(15, 20, 70, 70)
                .setParent(this);
            new Label()
                .setText(AppointmentInfoV1.WHAT_WE_CAN_IMPROVE)
                .setFont(AppointmentFonts.BOLD_LABEL)
                .setFrame(0, 15, 0, 185, 100, 0, 0, 25)
                .setParent(this);
            new Image()
                .setResource(Icons.LOGO_CHAT)
                .setMode(BaseImage.Mode.FILL)
                .setFrame(15, 0, 15, 0, 85, 0, 85, 0)
                .setBackground(XVL.Colors.LIGHT_GRAY)
                .setRadius(5)
                .setParent(feedbackGroup);
            new Label()
                .setText(AppointmentInfoV1.AIR_DOCTORS_SERVICE)
                .setFont(AppointmentFonts.SECURE)
                .setFrame(0, 100, 0, 30, 100, -15, 0, 25)
                .setParent(this);
            new View()
                .setBorder(XVL.Colors.LIGHT_GRAY, 2)
                .setFrame(0, 15, 0, 215, 100, -15, 0, 160)
                .setRadius(5)
                .setParent(this);
            applicationComment = (Memo) new Memo()
                .setPlaceholder(AppointmentInfoV1.WE_CAN_IMPROVE)
                .setFont(AccountFonts.PLACEHOLDER_LIGHT)
                .setAlpha(0.7f)
                .setFrame(0, 25, 0, 225, 100, -25, 0, 140)
                .setParent(this);

            check = (Check) new Check()
                .setFrame(0, 0, 0, 20)
                .setParent(agreementWrapper);
            Elements.styledCheckbox(Elements.CheckStyle.CHECK)
                .setFrame(0, 0, 14, 14)
                .setParent(check);
            // Fills buttonMap, which update later passes to drawButtons.
            getRateGroup(this, buttonMap);
        }

        public int getHeight() {
            // A fixed 395 for the form, plus the wrapped consent text height when the label is
            // visible. It reads widthHalf, so the result is only right after update has set that
            // field, which is the case for update's own calls.
            return (getAgree().getAlpha() != 0 ? getAgree().calculateHeight((int) (widthHalf * 2 - 60)) : 0) + 395;
        }
    }

}
