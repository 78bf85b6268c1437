package com.belverex.wizard;

import com.belverex.api.HoursDto;
import com.belverex.api.LocationDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.Pictures;
import com.belverex.components.StatusImages;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.doctors.doctorcardview.DoctorCardAdapter;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.belverex.doctors.doctorcardview.logic.DoctorCardContextProvider;
import com.belverex.insurance.TravelDatesExpiredPopup;
import com.belverex.language.CaseInfo;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.DoctorInfo;
import com.belverex.language.LocationType;
import com.belverex.language.ParametersSearch;
import com.belverex.language.SupportButtons;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.IntSupplier;

public class WizardForm extends Page {

    private final WizardState state = WizardState.getInstance();

    public enum PageNumberEnum {
        APPOINTMENT_TIME, PATIENT_DETAILS, PAYMENT_DETAILS, SUMMARY
    }

    private final Radio[] timeRadios = new Radio[3];
    /**
     * Indexed by day offset from today, 0..2, like timeRadios.
     */
    private final List<ClinicElement>[] timeClinics = new List[3];

    public final class ClinicElement extends Group {

        private static final int LOCATION_ICON_SIZE = 24;
        private static final int HOUR_TEXT_HEIGHT = 16;
        /**
         * 36 px, one and a half icon sizes. Hour rows use the same height.
         */
        private static final int LOCATION_GROUP_SIZE = 3 * LOCATION_ICON_SIZE / 2;
        private static final int HOUR_GROUP_HEIGHT = LOCATION_GROUP_SIZE;
        private static final int OFF_GROUP_HEIGHT = 64;
        private static final int VERTICAL_PADDING = 12;
        private static final int BUTTON_HEIGHT = 28;
        private static final int HORIZONTAL_PADDING = 12;
        private static final int BUTTON_PADDING = 8;
        private static final int INITIAL_ROWS = 4;
        private static final int ADDITIONAL_ROWS = 3;

        private boolean isLocationNearby;
        private final Page page;
        private final int padding = 10;
        private Vector<Radio> hoursButtons;
        private Vector<Label> hoursLabels;
        private Set<Label> disabledHours;
        private List<LocationDto> locationsToCheck;
        private Radio offButton;
        private final Image locationIcon;
        private final Label title;

        private View offGroupDelimiter;
        private Vector<Button> moreButtons;
        private int buttonsToDisplay;

        private LocationDto thisLocation;
        private Group hoursGroup;
        private Label hoursTitle;
        private Group offGroup;
        private Label offTitle;
        private final LocalDate date;
        private long hoursBitMask;
        private int day;
        private int dayOffset;

        private ClinicElement(LocalDate date, Page page) {
            this.date = date;
            this.page = page;

            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);

            Group locationGroup = (Group) new Group().setParent(this, BaseGroup.Measurements
                    .flexWidthWithHeight(LOCATION_ICON_SIZE, Unit.PX)
                    .setBeforeMargin(HORIZONTAL_PADDING).setPadding(Indent.left(HORIZONTAL_PADDING)));
            locationIcon = (Image) new Image().setParent(locationGroup, BaseGroup.Measurements.fixed(LOCATION_ICON_SIZE, LOCATION_ICON_SIZE));
            title = (Label) new Label().setFont(WizardFonts.CLINIC_NAME).setParent(locationGroup, BaseGroup.Measurements
                    .flexWidthWithHeight(LOCATION_ICON_SIZE, Unit.PX).setPadding(Indent.fromLTRB(BUTTON_PADDING, BUTTON_PADDING / 4f, 0, 0)));

            resetButtonsToDisplay();
        }

        public void offHours() {
            // Clears any earlier off-hours check before the popup opens.
            if (offButton != null) offButton.setChecked(false);

            Button button = (Button) new Button().setBackground(XVL.Colors.WHITE).setRadius(5);

            Label label = (Label) new Label().setText(DoctorInfo.OFF_HOURS_VISIT).setFont(AppointmentFonts.SECURE)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            // Text is measured at 230 px, the 260 px popup width less the 15 px insets on each
            // side.
            int height = label.calculateHeight(230);
            label.setFrame(0, 15, 0, 10, 100, -15, 0, height).setParent(button);
            // Running vertical offset inside the popup. Each block adds its height plus a 10 px
            // gap.
            int offset = height + 20;

            Clock clock = (Clock) new Clock()
                    .setValue(ToolsForDoctor.startTimeForClock(state.getProfileDto(), thisLocation, date, getSelectedSpecialty()))
                    .setAlignment(BaseStyle.Horizontally.CENTER).setFont(MenusFonts.MESSAGE);

            // The price line is shown only to uninsured users. It is refreshed on every clock
            // change.
            if (!InsuranceDetails.insured()) {
                Label priceLabel = (Label) new Label()
                        .setFont(AppointmentFonts.TITLE_SUB_GROUP_APPOINTMENT_DETAILS)
                        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
                updateFee(clock, priceLabel);
                int priceHeight = priceLabel.calculateHeight(230);
                priceLabel.setFrame(0, 15, 0, offset, 100, -15, 0, priceHeight).setParent(button);
                offset += priceHeight + 10;
                clock.setOnChange(() -> updateFee(clock, priceLabel));
            }

            Label timeDescription = (Label) new Label().setText(DoctorInfo.OFF_HOURS_TIME_ENTRY)
                    .setFont(MenusFonts.MESSAGE).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            int timeDescriptionHeight = timeDescription.calculateHeight(230);
            timeDescription.setFrame(0, 15, 0, offset, 100, -15, 0, timeDescriptionHeight).setParent(button);
            offset += timeDescriptionHeight + 10;

            clock.setFrame(50, -60, 0, offset, 50, 60, 0, 20).setParent(button);
            // The divider sits right under the 20 px clock.
            int delimiterOffset = offset + 20;

            // Only on the current day before noon is the clock limited to between the doctor's
            // current time and 23:59. After noon it stays open because early-morning values mean
            // tomorrow.
            if (XVL.device.getCurrentDate(0).equals(date) && Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime().getEffective() < 12 * 60) {
                clock.setRange(Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime(), LocalTime.of(23, 59));
            }

            new View().setBackground(XVL.Colors.DARK_GRAY).setFrame(50, -60, 0, delimiterOffset, 50, 60, 0, 1).setParent(button);

            Popup popup = Popup.present(button);

            Button ok = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.OK)
                    .setOnClick(() -> {
                        // Analytics are sent only for a real time. processTimeSelection still runs
                        // so that a null time shows the invalid-time dialog.
                        LocalTime selectedTime = clock.getValue();
                        if (selectedTime != null) {
                            state.setTimeTillAppointment(sendMixpanelAppointmentTimeSelected(true,
                                    selectedTime.getHour(), selectedTime.getMinute(), thisLocation));
                        }
                        processTimeSelection(popup, selectedTime);
                    });
            // OK and Cancel start 41 px below the clock top. That is 21 px below the divider.
            float buttonsTop = offset + 41;
            float buttonsHeight = 25;
            ok.setFrame(0, 20, 0, buttonsTop, 50, -10, 0, buttonsHeight).setParent(button);
            Button cancel = Elements.styledButton(Elements.ButtonStyle.BLUE, CommonInfo.CANCEL)
                    .setOnClick(popup::dismiss);
            cancel.setFrame(50, 10, 0, buttonsTop, 100, -20, 0, buttonsHeight).setParent(button);
            // The extra 76 px covers the 41 px lead-in, the 25 px buttons and a 10 px bottom
            // margin.
            offset += 76;

            // Centres a 260 px wide popup whose height is the accumulated offset.
            button.setFrame(50, -260 / 2f,
                    50, -offset / 2f,
                    50, 260 / 2f,
                    50, offset / 2f);
        }

        private void updateFee(Clock clock, Label priceLabel) {
            // With no time on the clock the previous price text is left as is.
            if (clock.getValue() == null) return;
            // Uses the same tomorrow rule as processTimeSelection. The fee then comes from the day
            // the booking will fall on, judged by the doctor's local time.
            LocalDateTime serviceDate = LocalDateTime.of(
                    XVL.device.getCurrentDate(0).equals(date)
                            && checkForTomorrowBooking(clock.getValue(), Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime()) ?
                            date.plusDays(1) : date,
                    clock.getValue());

            HoursDto workingDay = ToolsForDoctor.workingHoursByDate(thisLocation,
                    serviceDate.toLocalDate(),
                    getSelectedSpecialty());

            // The off-hours flag chooses between the off-hours fee and the working-hours fee of
            // that day's HoursDto.
            boolean offHours = ToolsForAppointment.isOffHours(state.getProfileDto(), thisLocation, serviceDate, getSelectedSpecialty());
            priceLabel.setText(DoctorInfo.PLEASE_NOTICE_PRICE,
                    User.getCurrency().format(offHours ? workingDay.getFeeOffHours() : workingDay.getFeeWorkingHours(),
                            state.getProfileDto().getCurrency()));
        }

        private void processTimeSelection(Popup popup, LocalTime time) {
            if (time == null) {
                Dialog.create(Wizard.INVALID_TIME).resource(Pictures.ELEMENT_WIZARD_ALERT);
                return;
            }
            if (XVL.device.getCurrentDate(0).equals(date)) {
                // Video visits compare against the device clock. Other visits compare against the
                // doctor's local time.
                LocalTime nowTime = thisLocation.getType() == LocationType.VIDEO_VISIT ?
                        XVL.device.getCurrentTime() :
                        Doctors.getDoctorLocalDateTime(state.getProfileDto()).toLocalTime();

                // A same-day time is rejected in two cases. Before noon, anything earlier than now
                // is rejected. From noon on, only 07:00 up to now is rejected, and earlier hours
                // are read as tomorrow. getEffective is compared with hour * 60, so it counts
                // minutes from midnight. With now at 14:30 (870), 10:00 (600) is rejected and
                // 06:00 (360) goes on to the next-day check.
                if (nowTime.getEffective() < 12 * 60 && nowTime.compareTo(time) > 0
                        || nowTime.getEffective() >= 12 * 60
                        && time.getEffective() >= 7 * 60
                        && time.getEffective() <= nowTime.getEffective()) {
                    Dialog.create(Wizard.INVALID_BOOKING_TIME).resource(Pictures.ELEMENT_WIZARD_ALERT);
                    return;
                }
                // Only a same-day selection can roll over to tomorrow. The user confirms it in a
                // dialog, which then books date + 1.
                if (checkForTomorrowBooking(time, nowTime)) {
                    confirmNextDayBooking(popup, time);
                    return;
                }
            }
            wizard(date, time);
            popup.dismiss();
        }

        private boolean checkForTomorrowBooking(LocalTime time, LocalTime nowTime) {
            // From noon on, a time before 07:00 means the next morning. At 13:00, picking 05:30
            // books 05:30 tomorrow.
            return nowTime.getEffective() >= 12 * 60 && time.getEffective() >= 0 && time.getEffective() < 7 * 60;
        }

        private void wizard(LocalDate dateTime, LocalTime time) {
            wizard(dateTime, time, () ->
                    Math.max(Math.min(dateTime.toEpochDay() - XVL.device.getCurrentDate(0).toEpochDay(), 2), 0));
        }

        private void wizard(LocalDate dateTime, LocalTime time, IntSupplier dayOffset) {
            // Returns before touching state, so an invalid policy leaves the previous location and
            // time selected.
            if (isPolicyNotValidByDate(dateTime)) {
                return;
            }
            state.setSelectedLocation(thisLocation);
            state.setSelectedTime(time);
            // dayOffset must lie in 0..2, the length of timeRadios.
            timeRadios[dayOffset.getAsInt()].setChecked(true);
            Runnable nextClick = () -> nextButtonClick();
            // When travel dates are needed for this date, the popup gets nextClick and decides
            // whether to continue. Otherwise the wizard advances straight away.
            if (InsuranceDetails.isTravelDatesRequiredForDate(dateTime)) {
                TravelDatesExpiredPopup.show(page, getSelectedPolicy(), nextClick);
                return;
            }
            nextClick.run();
        }

        public int getHeight() {
            // Total card height is the hour rows, the location header, the off-hours block and the
            // vertical padding. draw() centres the card using this value.
            return getHoursGroupHeight() + LOCATION_GROUP_SIZE + getOffGroupHeight() + VERTICAL_PADDING;
        }

        public void draw(int y) {
            drawGroupInTheMiddle(this, y, getHeight());
            setBackground(XVL.Colors.WHITE);
        }

        private void confirmNextDayBooking(Popup popup, LocalTime time) {
            popup.dismiss();
            Dialog.create(Wizard.BOOKING_IS_FOR_TOMORROW).resource(StatusImages.PREHOME_ALERT)
                    .confirmation(() -> wizard(date.plusDays(1), time));
        }
    }

    private final class TimeScroll extends Scroll {

        private final int day;
        private float areaSize;
        private boolean isPortrait = WizardForm.this.isPortrait();

        private TimeScroll(int day) {
            this.day = day;
        }

        /**
         * Keeps the last area size so getAreaSize can return it.
         */
        @Override
        public Scroll setAreaSize(float areaSize) {
            this.areaSize = areaSize;
            return super.setAreaSize(areaSize);
        }

        @Override
        protected void onResize(float calcWidth, float calcHeight) {
            // Buttons are redrawn only when orientation flips. Horizontal padding is recomputed on
            // every resize.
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

    private final class AsapDiscountDisclaimerField extends GroupField {

        private static final int ASAP_DISCOUNT_FIELD_HEIGHT_PX = 56;

        private final TextField discountName;
        private final Button removePromoCodeButton;

        private AsapDiscountDisclaimerField() {
            setHeight(48);
            setBeforeMargin(8);

            new Image().setResource(Icons.DISCOUNT).setParent(getContentGroup(),
                    BaseGroup.Measurements.fixed(24, 24).setAfterMargin(4));

            Group discountDisclaimer = new Group();
            discountDisclaimer.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            discountDisclaimer.setAlignment(MainAxisAlignment.LEFT_CENTER);
            discountDisclaimer.setParent(getContentGroup(), BaseGroup.Measurements.flex());

            discountName = (TextField) new TextField(TextField.TextStyle.SIMPLE_SMALL_BOLD).setParent(discountDisclaimer, BaseGroup.Measurements
                    .flexWidthWithHeight(24, Unit.PX));

            new TextField(TextField.TextStyle.DISCLAIMER_SMALL_BLUE, Wizard.ASAP_DISCOUNT_DISCLAIMER)
                    .setParent(discountDisclaimer, BaseGroup.Measurements
                            .flexWidthWithHeight(32, Unit.PX));

            removePromoCodeButton = new Button();
            new Image().setResource(Icons.REMOVE_PROMO).setParent(removePromoCodeButton);
            removePromoCodeButton.setOnClick(removePromoCodeClickAction());
            removePromoCodeButton.setAccessibility(Claims.REMOVE);
            removePromoCodeButton.setParent(getContentGroup(),
                    BaseGroup.Measurements.fixed(20, 16).setAfterMargin(4).setPadding(Indent.top(4)));

            setHeight(ASAP_DISCOUNT_FIELD_HEIGHT_PX);
        }

        private void setRemoveButtonVisible(boolean visible) {
            removePromoCodeButton.setAlpha(visible);
        }
    }

    private final class FieldWithPrecedingSeparator<V extends FieldAdapter<?>> {
        private final V field;
        private final GroupField separator;

        private FieldWithPrecedingSeparator(V field) {
            this.field = field;
            this.separator = createCurrencySeparationLine();
        }

        private void setVisible(boolean visible) {
            field.setAlpha(visible);
            separator.setAlpha(visible);
        }
    }

    private final class MoreLocationLabel extends Group {
        private static final int LABEL_PADDING = 12;
        private static final int NON_CLINIC_INDEX = -1;

        private final Label label;
        /**
         * -1 means the label is not tied to any clinic.
         */
        private int clinicIndex = NON_CLINIC_INDEX;

        private MoreLocationLabel() {
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN).setBackground(XVL.Colors.WHITE);

            label = (Label) new Label().setFont(WizardFonts.MORE_LOCATIONS_LABEL);
            label.setParent(this, (width, height) -> {
                int calculatedWidth = (int) (width - 2 * LABEL_PADDING);
                int calculatedHeight = label.calculateHeight(calculatedWidth);
                return BaseGroup.Measurements.fixed(calculatedHeight, calculatedWidth)
                        .setPadding(Indent.horizontal(LABEL_PADDING))
                        .setBeforeMargin(LABEL_PADDING);
            });

            new View().setBackground(XVL.Colors.LIGHT_GRAY).setParent(this,
                    BaseGroup.Measurements.row(1).setPadding(Indent.horizontal(LABEL_PADDING)).setBeforeMargin(9));
        }

        private int draw(int y) {
            label.setText(Wizard.MORE_LOCATIONS_FOR_DOCTOR, Status.getLongPrefix(state.getProfileDto().getPrefix()));
            // Must match the space the label really gets: screen width less group padding, label
            // padding and scrollbar. Otherwise the measured height is off.
            int calculatedWidth = XVL.screen.getScreenWidth() - 2 * horizontalGroupPadding()
                    - 2 * LABEL_PADDING - XVL.screen.getScrollWidth();

            // Adds the label's top margin and room for the separator row below it.
            int height = label.calculateHeight(calculatedWidth) + LABEL_PADDING + 11;

            drawGroupInTheMiddle(this, y, height);
            return height;
        }

        private int getClinicIndex() {
            return clinicIndex;
        }

        private MoreLocationLabel setClinicIndex(int clinicIndex) {
            this.clinicIndex = clinicIndex;
            return this;
        }
    }

    private final class DoctorInfoWrapper {

        /**
         * Holds one card per wizard page. PAYMENT_DETAILS has no entry.
         */
        private final Map<PageNumberEnum, DoctorCardAdapter> cards = new EnumMap<>(PageNumberEnum.class);

        private DoctorInfoWrapper(Group parent) {
            // Only the appointment-time card is attached to a parent here. The other two are
            // created without one.
            cards.put(PageNumberEnum.APPOINTMENT_TIME,
                    createDoctorInfoGroup(parent, DoctorCardPresenter.DoctorCardTypeEnum.SHORT_INFO));

            cards.put(PageNumberEnum.PATIENT_DETAILS,
                    createDoctorInfoGroup(null, DoctorCardPresenter.DoctorCardTypeEnum.SHORT_INFO));

            cards.put(PageNumberEnum.SUMMARY,
                    createDoctorInfoGroup(null, DoctorCardPresenter.DoctorCardTypeEnum.WIZARD_SHORT));

            // Postfixes keep the three cards' identifiers distinct.
            cards.get(PageNumberEnum.APPOINTMENT_TIME).setIdentifierPostfix("-time");
            cards.get(PageNumberEnum.PATIENT_DETAILS).setIdentifierPostfix("-details");
            cards.get(PageNumberEnum.SUMMARY).setIdentifierPostfix("-summary");
        }

        private void update(boolean withLocation, String fee) {
            // The current page must be one of the three with a card.
            DoctorCardAdapter card = cards.get(state.getPageNumberEnum());

            // Only the current page's card is made visible.
            cards.forEach((pageNumber, doctorCardAdapter) -> doctorCardAdapter.setAlpha(pageNumber == state.getPageNumberEnum()));

            card.setOnlyMainInfo(false);

            // withLocation lists every visit type available for the selected specialty. Otherwise
            // only the chosen location's type is listed. If nothing is chosen, the card keeps its
            // earlier locations.
            if (withLocation) {
                card.setLocations(ToolsForDoctor.getAvailableDoctorVisitTypeBySelectedFilterDate(state.getProfileDto(), getSelectedSpecialty()));
            } else {
                if (state.getSelectedLocation() != null)
                    card.setLocations(Collections.singleton(state.getSelectedLocation().getType()));
            }

            card.update(0);

            card.setAppointmentTimeFee(fee);
        }

        private DoctorCardAdapter createDoctorInfoGroup(Group parent, DoctorCardPresenter.DoctorCardTypeEnum doctorCardType) {
            DoctorCardContextProvider cardContext = new DoctorCardContextProvider(WizardForm.this, doctorCardType);

            DoctorCardAdapter adapter = new DoctorCardAdapter(parent, cardContext);

            adapter.setProfile(() -> state.getProfileDto());
            adapter.setAppointment(() -> state.getAppointment());
            adapter.setSelectedLocationProvider(() -> state.getSelectedLocation());
            adapter.setPageNumberEnum(() -> state.getPageNumberEnum());
            adapter.overrideClickCommand(new DoctorCardPresenter.WizardShortInfoCardClickCommand());

            setupDoctorCardElementsVisibility(cardContext);

            return adapter;
        }
    }

    private enum MedicationKey implements SelectionGroupField.OptionKey {
        YES(CommonInfo.YES), NO(CommonInfo.NO);

        private final Language.Dictionary text;

        MedicationKey(Language.Dictionary text) {
            this.text = text;
        }

        /**
         * The label is formatted on each call, so it follows the active language.
         */
        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

    private enum NotificationKey implements SelectionGroupField.OptionKey {
        WHATSAPP(SupportButtons.CALL),
        EMAIL(ParametersSearch.EMAIL),
        SMS(CaseInfo.TEXT_MESSAGES);

        private final Language.Dictionary text;

        NotificationKey(Language.Dictionary text) {
            this.text = text;
        }

        @Override
        public String getName() {
            return XVL.formatter.format(text);
        }
    }

    private enum TabNumberEnum {
        /**
         * The first three tabs line up with the 0..2 day offset used for timeRadios and
         * timeClinics.
         */
        TAB_TODAY, TAB_TOMORROW, TAB_DAYAFTER, TAB_APPOINTMENT, TAB_SUMMARY
    }
}
