package com.belverex.wizard;
import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Icons;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.WidthLimitedGroup;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.SysParam;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.details.ReviewAndApproveForWizard;
import com.belverex.doctor.SectionName;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.ProfileInfo;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.Ticketing;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.belverex.utils.CacheModel;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;

public class WizardForm extends Page {

    private CacheModel appointmentDetailsCacheModel;
    private Runnable redefineCalendar;
    private WidthLimitedGroup timeGroup;
    private final Radio[] timeRadios = new Radio[3];
    private final Label[] timeRadioLabels = new Label[3];
    private final TimeScroll[] timeScrolls = new TimeScroll[3];
    private final WidthLimitedGroup[] timeLimiters = new WidthLimitedGroup[3];
    private final List<ClinicElement>[] timeClinics = new List[3];
    private final MoreLocationLabel[] moreLocationLabels = new MoreLocationLabel[3];
    private final Group[] calendarInfoGroup = new Group[3];
    private final WizardState state = WizardState.getInstance();
    private enum TabNumberEnum {
        TAB_TODAY, TAB_TOMORROW, TAB_DAYAFTER, TAB_APPOINTMENT, TAB_SUMMARY
    }
    private Image calendar;
    private TopNavigationBar toolbar;
    private ReviewAndApproveForWizard firstPageCS;
    private final class TimeScroll extends Scroll {
        private final int day;
        private float areaSize;
        private boolean isPortrait = WizardForm.this.isPortrait();

        private TimeScroll(int day) {
            this.day = day;
        }

        @Override
        public Scroll setAreaSize(float areaSize) {
            // The value is kept here because getAreaSize reads it back.
            this.areaSize = areaSize;
            return super.setAreaSize(areaSize);
        }

        @Override
        protected void onResize(float width, float height) {
            // Buttons are redrawn only when the orientation flips since the last resize; the
            // padding is adjusted on every resize.
            if (isPortrait != WizardForm.this.isPortrait()) {
                isPortrait = WizardForm.this.isPortrait();
                timeClinics[day].forEach(ClinicElement::redrawButtons);
            }
            adjustHorizontalClinicsPadding(day);
        }

        private float getAreaSize() {
            return areaSize;
        }
    }

    public enum PageNumberEnum {
        APPOINTMENT_TIME, PATIENT_DETAILS, PAYMENT_DETAILS, SUMMARY
    }

    /**
     * Returns false for every blocked status. When the policy is invalid for the selected date, it
     * returns false without showing a dialog.
     */
    public boolean validByActiveState(ChunkStatusEnum cse) {
        if (ToolsForInsurance.isBlockedStatus(cse)) {
            if (isPolicyNotValidByDate(getSelectedLocalDate())) {
                return false;
            }
            if (ChunkStatusEnum.HIDE == cse) {
                Dialog.create(Wizard.HIDE_WARNING_MESSAGE);
            } else if (ChunkStatusEnum.ASSISTANCE == cse) {
                getAssistanceMessage();
            } else {
                // The warning text is fetched asynchronously, so the dialog appears after this
                // method has already returned false.
                RestController.translatedString(state.getInsurerState().getMessageId(), content -> {
                    // Uses the insured person's first name when one is set, otherwise the user's
                    // own.
                    String currentUserName = InsuranceDetails.person() == null
                            ? UserDetails.firstName() : InsuranceDetails.person().getFirstName();
                    Dialog.create(content.getText(), currentUserName,
                            InsuranceDetails.getCountryForAppointment(isVideoDoctor(), state.getProfileDto().getCountry()),
                            InsuranceDetails.getCurrentCompanyNameWithDistributorIfExist());
                });
            }
            return false;
        }
        return true;
    }

    public void copyFromAppointmentButtonAction() {
        List<AppointmentGetDto> futureAppointments = new ArrayList<>();
        for (AppointmentGetDto appointment : UserDetails.appointments()) {
            // Keeps only appointments that are not PROPOSED and are scheduled strictly after the
            // current device time.
            if (!appointment.getStatus().equals(Status.PROPOSED) && appointment.getScheduledLocalTimestamp().isAfter(XVL.device.getCurrentDateTime(0))) {
                futureAppointments.add(appointment);
            }
        }
        if (futureAppointments.isEmpty()) {
            Dialog.create(Wizard.CS_NO_APPOINTMENTS_TO_COPY);
        } else {
            showPatientAppointmentsPopup(futureAppointments);
        }
    }

    private void showPatientAppointmentsPopup(List<AppointmentGetDto> futureAppointments) {
        CustomizablePopup popup = CustomizablePopup.create()
                .setTitle(Ticketing.PATIENT_APPOINTMENTS)
                .setSize(CustomizablePopup.Sizes.LARGE)
                .addCloseButton(true);
        Scroll content = (Scroll) new Scroll().setFrame(20f, 50f, -20f, -50f)
                .setBorder(XVL.Colors.AD_BLUE);
        // Sorted descending by scheduled time, so the latest appointment is listed first.
        futureAppointments.sort((o1, o2) -> o2.getScheduledTimestamp().compareTo(o1.getScheduledTimestamp()));
        // This is the running top offset of each button. Each button is 30 high and the next
        // starts 35 lower, e.g. 5, 40 and 75 for three appointments.
        int mainVarToReFrame = 5;
        for (AppointmentGetDto appointment : futureAppointments) {
            double calculateAppointmentSum = ToolsForAppointment.calculateAppointmentSum(appointment, appointment.getExtras());
            Button button = (Button) new Button().setOnClick(() -> {
                        setValuesFromPreviousAppointment(appointment);
                        popup.close();
                    })
                    .setRadius(5).setBackground(XVL.Colors.AD_GREEN)
                    .setFrame(10F, mainVarToReFrame, -10F, 30)
                    .setParent(content);
            String optionString = XVL.formatter.format(
                    "{0}: {1} {2}, {3} {4}",
                    appointment.getProfileDetails().getPseudonym(),
                    XVL.formatter.fromDate(appointment.getScheduledTimestamp().toLocalDate(), BaseFormatter.DateFormat.FULL),
                    XVL.formatter.fromTime(appointment.getScheduledTimestamp().toLocalTime()),
                    calculateAppointmentSum,
                    appointment.getAppointmentCurrency().name());
            new Label().setText(optionString)
                    .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                    .setFont(AppointmentFonts.TITLE_EXTRA_CHARGES)
                    .setFrame(10f, 5f, 0f, 20f)
                    .setParent(button);
            mainVarToReFrame += 35;
        }
        int finalMainVarToReFrame = mainVarToReFrame;
        // The area size is the offset after the last button (110 for three appointments), so the
        // scroll covers every button.
        content.setAreaSize(finalMainVarToReFrame);
        popup.addContent(content, 200f).show();
    }

    private void topNavigationBar() {
        toolbar = TopNavigationBar.create(this, Wizard.CONFIRM_REQUEST, false, true).menu();
    }

    private void saveAppointmentDetailsCache() {
        // Customer support sessions never write the cache.
        if (User.isCustomerSupport()) {
            return;
        }
        // The timestamp is written before saving so that restoreAppointmentDetailsCache can check
        // expiry.
        XVL.config.set("last_cache_timestamp", XVL.device.getCurrentDateTime(0).toString());
        appointmentDetailsCacheModel.saveCache();
    }

    private void clearCacheWhenUserWasChangedOnHome() {
        // The flag is reset to 0 after clearing, so the cache is cleared once per patient change.
        if (XVL.config.integer("patient_was_changed") == 1) {
            state.setShouldClearFields(true);
            appointmentDetailsCacheModel.clearCache();
            XVL.config.set("patient_was_changed", 0);
        }
    }

    private void restoreAppointmentDetailsCache(boolean doNotAllowToRestoreData) {
        if (!StringUtils.isEmpty(XVL.config.string("last_cache_timestamp"))) {
            // Expired when saved time plus the configured minutes is before now. For example, a
            // save at 10:00 with 30 minutes expires after 10:30.
            if (LocalDateTime.parse(XVL.config.string("last_cache_timestamp"))
                    .plusMinutes(SysParam.getMinutesToExpireWizardSecondPageCache())
                    .isBefore(XVL.device.getCurrentDateTime(0))) {
                // Clearing the timestamp makes later restores skip this block until the next save.
                XVL.config.set("last_cache_timestamp", null);
                appointmentDetailsCacheModel.clearCache();
                return;
            }
            // Restores only on the APPOINTMENT section, never for customer support, and not when
            // the caller forbids it.
            if (SectionName.APPOINTMENT == state.getSection() && !doNotAllowToRestoreData && !User.isCustomerSupport()) {
                appointmentDetailsCacheModel.restoreCache();
            }
        }
    }

    private Group[] threeDays() {
        Group[] timeScrollGroups = new Group[3];
        timeGroup = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.BORDER).setBorderColor(null).setParent(this);
        createSectionSeparator(timeGroup.content(), -2);
        for (int i = 0; i < 3; i++) {
            moreLocationLabels[i] = new MoreLocationLabel();
            timeClinics[i] = new ArrayList<>();
            // Each day radio spans one third of the width, e.g. tab 1 runs from 33.3% to 66.7%.
            float coeffStart = 100f * i / 3;
            float coeffEnd = 100f * (i + 1) / 3;
            timeRadios[i] = (Radio) new Radio().setGroup(RadioExclusivity.DATE).setOnClick(this::hyperlinkBetweenDays)
                    .setFrame(coeffStart, 0F, 0F, 0F, coeffEnd, 0F, 0F, 31F)
                    .setParent(timeGroup.content()).setIdentifier("day-button-" + i)
                    .setBackground(XVL.Colors.WHITE);
            timeRadioLabels[i] = (Label) new Label()
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                    .setFont(WizardFonts.TIME_RADIO_LABEL)
                    .setParent(timeRadios[i]);
            // A 1-wide divider on the left edge separates the second and third tabs from their
            // neighbour.
            if (i != 0) {
                new View().setBackground(XVL.Colors.BORDER_LIGHT_GRAY)
                        .setFrame(0, 0f, 0, 0f, 0, 1f, 100, 0f)
                        .setParent(timeRadios[i]);
            }
            // Only the third tab carries the calendar icon.
            if (i == 2) {
                defineCalendar(i);
            }
            createView(i, timeRadios[i]);
            // Each day's scroll group starts one full page width to the right, below the toolbar,
            // the top offset and the 31-high radio row.
            timeScrollGroups[i] = (Group) new Group().setBackground(XVL.Colors.FIELDS_BACKGROUND)
                    .setFrame(100, 0, 0, TopNavigationBar.height() + getTopOffset() + 32,
                            200, 0, 100, 0)
                    .setParent(this);
            timeScrolls[i] = (TimeScroll) new TimeScroll(i).setDirection(BaseScroll.Direction.VERTICAL)
                    .setParent(timeScrollGroups[i]);
            timeLimiters[i] = (WidthLimitedGroup) new WidthLimitedGroup(WidthLimitedGroup.LimitType.PLAIN).setParent(timeScrolls[i]);
            calendarInfoGroup[i] = createCalendarInfoGroup(i);
        }
        return timeScrollGroups;
    }

    private void defineCalendar(int i) {
        calendar = new Image().setResource(Icons.CALENDAR_DOCTOR_CARD_DARK_BLUE)
                .setCheckedResource(Icons.CALENDAR_DOCTOR_CARD);

        (redefineCalendar = () -> {
            timeRadioLabels[i].setAlpha(true);
            if (state.isNextVisitAvailable()) {
                timeRadioLabels[i].setAlignment(BaseStyle.Horizontally.LEFT).setFrame(41f, 0f, 0f, 0f, 100f, 0f, 100f, 0f);
                calendar.setParent(timeRadios[i]);
                // With a second-visit date chosen, the icon sits left of a visible date label.
                // Without one, the icon is centred and the label is hidden.
                if (state.getSelectedCustomDoctorsLocalDateSecondVisit() != null) {
                    calendar.setFrame(40, -22f, 0f, 6f, 40, -2f, 100, -6f);
                } else {
                    calendar.setFrame(50, -10f, 0f, 6f, 50, 10f, 100, -6f);
                    timeRadioLabels[i].setAlpha(false);
                }
            } else {
                calendar.setParent(null);
                timeRadioLabels[i].setAlignment(BaseStyle.Horizontally.CENTER).setFrame(0f, 0f, 0f, 0f);
            }
        }).run();
    }

    private Group createCalendarInfoGroup(int i) {
        Group group = (Group) new Group().setAlignment(MainAxisAlignment.LEFT_CENTER)
                .setPositioning(BaseGroup.Measurements.Positioning.ROW)
                .setBackground(XVL.Colors.WHITE)
                .setParent(timeLimiters[i].content());
        new Image().setResource(Icons.ICON_INFO_HOLIDAY)
                .setParent(group, BaseGroup.Measurements.fixed(20f, 20f)
                        .setBeforeMargin(8f)
                        .setAfterMargin(6f));
        new Label().setText(Wizard.HOLIDAYS_INFO_LABEL)
                .setAlignment(BaseStyle.Horizontally.LEFT, BaseStyle.Vertically.MIDDLE)
                .setFont(WizardFonts.HOLIDAY_LABEL)
                .setParent(group, BaseGroup.Measurements.flex());
        return group;
    }

    private void createView(int i, Radio radio) {
        new View() {
            @Override
            protected BaseView.State onState(BaseView.State state, boolean reload) {
                // The highlight's alpha follows the reload flag.
                setAlpha(reload);
                return state;
            }
        }.setBackground(XVL.Colors.BUTTON_LIGHT_BLUE_TEXT)
                .setAlpha(0f)
                .setFrame(0f, i != 0 ? 1f : 0, 100f, -2f, 100f, 0f, 103f, 0f)
                .setParent(radio)
                .bringToFront();
    }

    private void createSectionSeparator(Group group, float valueWidth) {
        new View().setParent(group).setBackground(XVL.Colors.BORDER_LIGHT_GRAY)
                .setFrame(0f, 0f, 100f, valueWidth, 100f, 0f, 100f, 0f);
    }

    private String extractDateLabel(int i, int dayOffset) {
        // On the third tab with a next visit available, the label shows the chosen second-visit
        // date, or ANY_DATE if none is chosen yet.
        if (i == 2 && state.isNextVisitAvailable()) {
            if (state.getSelectedCustomDoctorsLocalDateSecondVisit() == null) {
                return XVL.formatter.format(Wizard.ANY_DATE);
            }
            return XVL.formatter.fromDate(state.getSelectedCustomDoctorsLocalDateSecondVisit(), BaseFormatter.DateFormat.DAY_MONTH);
        } else if (i == 0) {
            return XVL.formatter.format(DoctorsListInfo.TODAY);
        } else {
            return XVL.formatter.fromDate(XVL.device.getCurrentDate(i + dayOffset), BaseFormatter.DateFormat.DAY_MONTH);
        }
    }

    private boolean isSkipBack() {
        // True off the time page. On PATIENT_DETAILS it also requires a request in progress and
        // neither ASAP doctor nor an edit.
        return state.getPageNumberEnum() != PageNumberEnum.APPOINTMENT_TIME
                && (state.getPageNumberEnum() != PageNumberEnum.PATIENT_DETAILS || isRequesting())
                && (state.getPageNumberEnum() != PageNumberEnum.PATIENT_DETAILS || !isVideoAsapDoctor() && !isOfflineAsapDoctor() && !isEditRequest());
    }

    private boolean isRequesting() {
        // True for new requests, and for edits only while the appointment is REQUESTED or
        // PROPOSED.
        return !isEditRequest() || (state.getAppointment().getStatus() == Status.REQUESTED
                || state.getAppointment().getStatus() == Status.PROPOSED);
    }

    private void backClick() {
        MixpanelEvents.isSendEvent = true;
        state.setShouldRemindFinishYourWizard(true);
        if (state.getSection() == SectionName.SUMMARY) {
            hyperlink(SectionName.APPOINTMENT);
        } else {
            hyperlinkToTime();
        }
    }

    static public void hyperlink(Page page, AppointmentGetDto dto) {
        if (dto.getStatus() == Status.REQUESTED || dto.getStatus() == Status.PROPOSED) {
            // Pending appointments open on the day tab matching their distance from today
            switch ((int)(dto.getScheduledTimestamp().toLocalDate().toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay())) {
                case 2 -> hyperlink(page, SectionName.DAYAFTER, dto);
                case 1 -> hyperlink(page, SectionName.TOMORROW, dto);
                // Any other day distance, including past dates or more than two days ahead, falls
                // back to TODAY.
                default -> hyperlink(page, SectionName.TODAY, dto);
            }

        } else {
            hyperlink(page, SectionName.APPOINTMENT, dto);
        }
    }

    static public void hyperlink(Page page, SectionName section, AppointmentGetDto dto) {
        page.hyperlink("wizard&page=" + section + "&appointment=" + dto.getAppointmentId());
    }

    static public void hyperlink(Page page, SectionName section, String doctor) {
        page.hyperlink("wizard&page=" + section + "&doctor=" + doctor);
    }

    private void hyperlink(SectionName section) {
        if (isEditRequest()) {
            hyperlink(this, section, state.getAppointment());
        } else {
            hyperlink(this, section, getProfileIdForUrl());
        }
    }

    public void hyperlinkBetweenDays() {
        MixpanelEvents.isSendEvent = true;
        SectionName sectionNameToHyperlink = getSectionNameToHyperlink();

        // Editing an appointment that is not PROPOSED navigates directly, without doctor
        // pre-validation.
        if (isEditRequest() && state.getAppointment().getStatus() != Status.PROPOSED) {
            hyperlink(sectionNameToHyperlink);
        } else {
            // For non-support users, choosing the third tab with a next visit available opens the
            // date picker instead of navigating.
            if (!User.isCustomerSupport() && state.isNextVisitAvailable() && sectionNameToHyperlink == SectionName.DAYAFTER) {
                showPopupDateSelection();
            } else {
                ToolsForDoctor.preValidateDoctorOrderForWizard(this,
                        state.getProfileDto(),
                        sectionNameToHyperlink,
                        WizardState.getInstance().getUrl() != null && WizardState.getInstance().getUrl().containsKey("clinic-id") ?
                                Integer.parseInt(WizardState.getInstance().getUrl().get("clinic-id")) : 0,
                        state.getSelectedCustomDoctorsLocalDateSecondVisit() != null ?
                                state.getSelectedCustomDoctorsLocalDateSecondVisit()
                                        .plusDays(ToolsForDoctor.getDoctorDayOffset(state.getProfileDto())) : null);
            }
        }
    }

    public void hyperlinkToTime() {
        SectionName sectionNameToHyperlink = getSectionNameToHyperlink();
        if (!isEditRequest()) {
            // Pre-validation runs only for new requests; edits skip it. Navigation always happens
            // below.
            ToolsForDoctor.preValidateDoctorOrderForWizard(this,
                    state.getProfileDto(),
                    sectionNameToHyperlink,
                    WizardState.getInstance().getUrl() != null && WizardState.getInstance().getUrl().containsKey("clinic-id") ?
                            Integer.parseInt(WizardState.getInstance().getUrl().get("clinic-id")) : 0,
                    state.getSelectedCustomDoctorsLocalDateSecondVisit());
        }
        // The promo code section is cleared before leaving the current section.
        clearPromoCodeSection();
        hyperlink(sectionNameToHyperlink);
    }

    private SectionName getSectionNameToHyperlink() {
        // Checked from the third tab down, so the third wins if several report checked. With none
        // checked, TODAY is returned.
        if (timeRadios[2].isChecked()) {
            return SectionName.DAYAFTER;
        } else if (timeRadios[1].isChecked()) {
            return SectionName.TOMORROW;
        } else {
            return SectionName.TODAY;
        }
    }

    public int getSelectedDate() {
        // Returns 2, 1 or 0, matching the ordinals of TAB_DAYAFTER, TAB_TOMORROW and TAB_TODAY.
        if (timeRadios[2].isChecked()) {
            return 2;
        } else if (timeRadios[1].isChecked()) {
            return 1;
        }
        return 0;
    }

    private LocalDate getSelectedLocalDate() {
        // A profile id of -1 always resolves to today's date.
        if (state.getProfileDto().getProfileId() == -1) {
            return XVL.device.getCurrentDate(0);
        } else {
            if (User.isCustomerSupport()) {
                if (!isEditRequest()) {
                    // Customer support creating a new appointment takes the date chosen on its
                    // first page; editing uses the appointment's own date.
                    return firstPageCS.getDateChoseProfile();
                } else {
                    return state.getAppointment().getScheduledLocalTimestamp().toLocalDate();
                }

            } else {
                // The custom second-visit date replaces the day-after date only when one is
                // available and selected.
                if (getSelectedDate() == TabNumberEnum.TAB_DAYAFTER.ordinal() && nextVisitAvailableAndDateSelected()) {
                    return state.getSelectedCustomDoctorsLocalDateSecondVisit();
                }
                return XVL.device.getCurrentDate(getSelectedDate());
            }
        }
    }

    public InsurancePolicyDto getSelectedPolicy() {
        return InsuranceDetails.policy();
    }

    private Language.Dictionary getLongPrefix(ProfilePrefix prefix) {
        switch (prefix) {
            // DR and PROF share the same long prefix; any other value except CLINIC gets
            // NONE_LONG_PREFIX.
            case DR, PROF:
                return ProfileInfo.DOCTOR_LONG_PREFIX;
            case CLINIC:
                return AppointmentInfo.LONG_PREFIX_CLINIC;
            default:
                return ProfileInfo.NONE_LONG_PREFIX;
        }
    }

}
