package com.belverex.wizard;
import com.belverex.api.HoursDto;
import com.belverex.api.LocationDto;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.Elements;
import com.belverex.components.dialogs.Dialog;
import com.belverex.currency.CurrencyProvider;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.Doctors;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.User;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.Category;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;

public class WizardForm extends Page {
    private final WizardState state = WizardState.getInstance();
    private final FilterDoctors filter = FilterDoctors.getInstance();

    /**
     * One day's booking block for one location: a grid of half-hour buttons, an optional "more"
     * button and an optional off-hours button. setup fills it in place and reuses widgets between
     * calls.
     */
    public final class ClinicElement extends Group {
        private static final int DEFAULT_BUTTON_HEIGHT = 36;
        private static final int DEFAULT_BUTTON_MARGIN = 8;
        private static final int SKIP_BUTTONHOURS_TO_SHOW_MORE = 3;
        private static final int IN_ROW = 4;
        private static final int IN_ROW_SNAKE = 3;
        private static final int DEFAULT_OFF_BUTTON_SPACE = 64;
        private static final int ROW_DELIMITER = 1;
        private static final int GROUP_SPACE = 13;
        private static final int DEFAULT_BUTTON_WIDTH = 138;
        private static final double DEFAULT_HOURS_TITLE_MIN_DISPLAYED_PRICE = 1.0;

        private final LocalDate date;
        private final Label title;
        private final Image locationIcon;

        private Group hoursGroup;
        private Label hoursTitle;
        private Vector<Radio> hoursButtons;
        private Vector<Button> moreButtons;
        private Vector<Label> hoursLabels;
        private Set<Label> disabledHours;

        private Group offGroup;
        private View offGroupDelimiter;
        private Label offTitle;
        private Radio offButton;

        private int buttonsToDisplay;
        private LocationDto thisLocation;
        private List<LocationDto> locationsToCheck;
        private long hoursBitMask;
        private int day;
        private int dayOffset;
        private boolean isLocationNearby;

        /**
         * Inputs are stored in fields so redraw can run setup again with the same values.
         */
        private void setup(LocationDto thisLocation,
                           long hoursBitMask,
                           int day,
                           int dayOffset,
                           boolean isLocationNearby,
                           List<LocationDto> locationsToCheck) {
            this.thisLocation = thisLocation;
            // Recreated on every setup, so it holds only the labels disabled in this render.
            this.disabledHours = new HashSet<>();
            this.hoursBitMask = hoursBitMask;
            this.day = day;
            this.dayOffset = dayOffset;
            this.isLocationNearby = isLocationNearby;
            this.locationsToCheck = locationsToCheck;
            double price;
            double formattedPrice;
            CharSequence coverageWording;
            String result;
            Category category = getSelectedSpecialty();
            String locationName = Doctors.getEnableClinicName(state.getProfileDto(), thisLocation, dayOffset, category);

            title.setText(extractTitleText(thisLocation, locationName, isLocationNearby));
            locationIcon.setResource(ToolsForAppointment.getIconByLocationType(thisLocation.getType()));

            LocalDate currentDate = XVL.device.getCurrentDate(dayOffset);

            // the lower 48 bits hold one flag per half hour of the day
            if ((hoursBitMask & 0xffffffffffffL) != 0) {
                // Widgets and their lists are built only after a reset nulled hoursGroup;
                // otherwise the existing ones are reused.
                if (hoursGroup == null) {
                    hoursTitle = (Label) new Label().setFont(WizardFonts.GROUP_TITLE)
                                            .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE);
                    hoursGroup = new Group().setPositioning(BaseGroup.Measurements.Positioning.CELL);

                    hoursButtons = new Vector<>();
                    moreButtons = new Vector<>();
                    hoursLabels = new Vector<>();
                }

                boolean isHV = thisLocation.getType() == LocationType.HOME_VISIT;
                Language.Dictionary title =
                    thisLocation.getType() == LocationType.CLINIC_VISIT
                        ? Fields.OFFICE_HOURS
                        : isHV
                            ? DoctorInfo.VISIT_HOURS_FOR_HOME_VISIT
                            : Fields.VIDEO_HOURS;
                // The day-of-week ordinal plus one is matched against the device date's day
                // number, and a day with no entry shows as HIDE. The map must hold the selected
                // category, or the stream call fails on null.
                ChunkStatusEnum status = this.thisLocation.getSpecialtyHours().get(category)
                                                                              .stream()
                                                                              .filter(r -> r.getDayOfWeek()
                                                                                    .ordinal() + 1
                                                                                    == currentDate.getDayOfWeek())
                                                                              .findFirst()
                                                                              .map(HoursDto::getLocationAvailabilityStatus)
                                                                              .orElse(ChunkStatusEnum.HIDE);
                // Both prices come from the same helper: price uses this day's date and a flag set
                // only for insured video visits outside PAY_UNDER_INSURER, while formattedPrice
                // uses the selected date and a flag set for any video visit.
                price = ToolsForDoctor.getPriceByDateAndTime(thisLocation, currentDate,
                    InsuranceDetails.insured() && thisLocation.getType() == LocationType.VIDEO_VISIT
                        && state.getActiveState() != ChunkStatusEnum.PAY_UNDER_INSURER, getSelectedSpecialty());
                formattedPrice = ToolsForDoctor.getPriceByDateAndTime(thisLocation, getSelectedLocalDate(),
                    thisLocation.getType() == LocationType.VIDEO_VISIT, category);
                // A non-positive price is never converted and stays 0.
                double convertedPrice = formattedPrice > 0
                    ? CurrencyProvider.convertAmount(formattedPrice, state.getProfileDto()
                                                                          .getCurrency(), User.getCurrency())
                    : 0;
                // The "from" price is floored at 1.0 in the user's currency; it is used only when
                // formattedPrice is positive.
                double displayedPrice = Math.max(convertedPrice, DEFAULT_HOURS_TITLE_MIN_DISPLAYED_PRICE);

                // Covered days show the "from" price when there is one, otherwise the coverage
                // wording; insured users on other non-paying statuses see the bare title; everyone
                // else sees the price, prefixed with "from" for home visits.
                if ((status == ChunkStatusEnum.COVERED) || (status == ChunkStatusEnum.CC_BACKUP)) {
                    coverageWording = formattedPrice > 0
                        ? XVL.formatter.format(DoctorsListInfo.FROM_NORMAL_FONT, User.getCurrency()
                                                                                 .format(displayedPrice))
                        : ToolsForWizard.getCoverageWording();
                    this.hoursTitle.setHTML(XVL.formatter.format(title) + ": <font color=\"#042C43\">"
                        + coverageWording + "</font>");
                } else if (InsuranceDetails.insured() && status != ChunkStatusEnum.PAY && status != ChunkStatusEnum.PREPAYMENT
                    && status != ChunkStatusEnum.PAY_UNDER_INSURER) {
                    hoursTitle.setText(title);
                } else {
                    result = User.getCurrency().format(price, state.getProfileDto().getCurrency());
                    this.hoursTitle.setHTML(XVL.formatter.format(title) + ": <font color=\"#042C43\">"
                        + (isHV ? XVL.formatter.format(DoctorsListInfo.FROM_NORMAL_FONT, result) : result) + "</font>");
                }
                LocalDate activeDate = currentDate;
                int buttonIndex = 0;

                // Reference comparison: a button is checked only when the selected location is
                // this same object and the selected day equals dayOffset.
                boolean isSelectedDate = state.getSelectedLocation() == thisLocation
                    && getSelectedDate() == dayOffset;

                boolean removedFirstHour = false;
                int lastVisibleHalfHour = lastAvailableHalfHour(hoursBitMask);
                int buttonsAdded = 0;
                boolean shouldRemoveFirstSlot = true;
                List<Integer> redrawSlots = new ArrayList<>();
                for (int slot = 0; slot < 48; slot++) {
                    if (ToolsForWizard.isHalfHourTurnedOff(slot, hoursBitMask)) {
                        continue;
                    }
                    if (slot > lastVisibleHalfHour) {
                        break;
                    }
                    // Each drawable slot is tested with isRemoveFirstHour while the previous test
                    // failed or the slot directly follows a removed one, and only when this
                    // location is listed in locationsToCheck. A removed slot gets no button and
                    // does not advance buttonIndex, so it leaves no gap in the grid.
                    if ((!removedFirstHour || redrawSlots.contains(slot)) && locationsToCheck.stream()
                            .anyMatch(location -> location.getLocationId() == thisLocation.getLocationId())) {
                        LocalTime localTime = TimeSlotUtil.toLocalTime(slot);
                        removedFirstHour =
                            ToolsForWizard.isRemoveFirstHour(state.getProfileDto(), this.thisLocation, activeDate, localTime.getEffective(), category);
                        if (removedFirstHour) {
                            // Queuing slot + 1 makes the next half hour get tested again even
                            // though removedFirstHour is now true; if slot + 1 is turned off, the
                            // following slot is drawn without a test.
                            redrawSlots.add(slot);
                            redrawSlots.add(slot + 1);
                            continue;
                        }
                    }
                    // The cell at index buttonsToDisplay - 1 becomes the single shared "more"
                    // button instead of an hour, and the loop stops there; with the default 12
                    // cells in portrait that leaves 11 hour buttons plus "more".
                    if (shouldDrawMoreHoursButton(buttonIndex) && lastVisibleHalfHour != buttonIndex + 1) {
                        if (moreButtons.size() == 0) {
                            Button moreButton = (Button) Elements.styledButton(Elements.ButtonStyle.BLUE_TEXT_HEAVY, b -> b.setText(Category.MORE))
                                .setParent(hoursGroup, BaseGroup.Measurements.fixed(DEFAULT_BUTTON_HEIGHT,
                                    buttonWidth() + DEFAULT_BUTTON_MARGIN)
                                .setPadding(Indent.fromLTRB(DEFAULT_BUTTON_MARGIN, DEFAULT_BUTTON_MARGIN, 0, 0))).setRadius(8);
                            moreButtons.add(moreButton);
                        }
                        // Handler and identifier are set on every setup because the button widget
                        // is reused.
                        moreButtons.get(0)
                            .setOnClick(this::redraw)
                            .setIdentifier(thisLocation.getLocationId() + "-more-hours");
                        // Counted so cleanupButtons keeps the more button; when none is needed
                        // buttonsAdded stays 0 and any earlier one is detached.
                        buttonsAdded++;
                        break;
                    } else if (buttonIndex >= hoursButtons.size()) {
                        // The label callback appends each new button's label, keeping hoursLabels
                        // index-aligned with hoursButtons.
                        Radio button = (Radio) Elements.styledButton(Elements.ButtonStyle.LIGHT_BLUE_HOURS, buttonLabel -> hoursLabels.add(buttonLabel))
                            .setParent(hoursGroup, BaseGroup.Measurements.fixed(DEFAULT_BUTTON_HEIGHT,
                                buttonWidth() + DEFAULT_BUTTON_MARGIN)
                            .setPadding(Indent.fromLTRB(DEFAULT_BUTTON_MARGIN, DEFAULT_BUTTON_MARGIN, 0, 0)));
                        hoursButtons.add(button);
                    }

                    // Slot index to clock time: slot 19 gives hour 9 and 30 minutes.
                    int hour = slot / 2;
                    int minutes = (slot % 2) * 30;
                    String timetableNumber = labelTitle(hour, minutes);

                    // Only the first drawn slot is recorded. A fresh map replaces the entry for
                    // this dayOffset, so it holds only the location set up last for that day.
                    if (shouldRemoveFirstSlot) {
                        Map<Integer, String> times = new HashMap<>();
                        times.put(thisLocation.getLocationId(), timetableNumber);
                        state.getWorkingDayMap().put(dayOffset, times);
                        shouldRemoveFirstSlot = false;
                    }
                    hoursLabels.get(buttonIndex).setText(timetableNumber);
                    LocalTime time = TimeSlotUtil.toLocalTime(hour, minutes);
                    boolean isDisabled = isSlotUnavailable(time);
                    Countries fieldOfResidence = getCountryForF2fVisitValidation();
                    Countries userFieldOfResidence = state.getProfileDto().getCountry();
                    hoursButtons.get(buttonIndex)
                        .setChecked(isSelectedDate && time.equals(state.getSelectedTime()))
                        .setOnClick(() -> {
                            state.setTimeTillAppointment(sendMixpanelAppointmentTimeSelected(false, time.getHour(),
                                minutes, this.thisLocation));
                            // An out-of-range home visit in the same country as the validation
                            // country asks for confirmation first; NO closes the dialog without
                            // booking.
                            if (thisLocation.getType() == LocationType.HOME_VISIT && !isLocationNearby && userFieldOfResidence == fieldOfResidence) {
                                Dialog.create(Wizard.BOOK_HOME_VISIT_OUT_OF_RANGE)
                                    .confirmation(CommonInfo.YES, () -> wizard(date, time, () -> day))
                                    .auxButton(CommonInfo.NO, null);
                            } else {
                                wizard(date, time, () -> day);
                            }
                        })
                        .setAccessibility(XVL.formatter.format(DoctorInfo.HOURS_BUTTONS_LABEL, timetableNumber,
                                extractDateLabel(dayOffset, 0),
                                locationName))
                        .setIdentifier(thisLocation.getLocationId() + "-" + hour + "-" + slot)
                        .setDisabled(isDisabled);

                    if (isDisabled) {
                        disabledHours.add(hoursLabels.get(buttonIndex));
                    }
                    buttonIndex++;
                }
                if (hasHoursGroup()) {
                    hoursTitle.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX)
                                                      .setPadding(Indent.left(12))
                                                      .setBeforeMargin(12));
                    hoursGroup.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(calculateHourButtonsHeight() + ROW_DELIMITER, Unit.PX)
                                                           .setPadding(Indent.left(4)));

                    // remove not used widgets
                    cleanupButtons(hoursButtons, buttonIndex);
                    cleanupButtons(moreButtons, buttonsAdded);
                    cleanupLabels(buttonIndex);
                } else {
                    resetHoursGroup();
                }
            } else {
                resetHoursGroup();
            }

            HoursDto workingHours = ToolsForDoctor.workingHoursByDate(thisLocation, currentDate, getSelectedSpecialty());

            // a separate bit above the half-hour slots marks off-hours availability
            if ((hoursBitMask & 0x2000000000000L) == 0
                    || thisLocation.getType() == LocationType.VIDEO_VISIT
                    || workingHours == null
                    || !workingHours.getOffHoursAvailability()) {
                resetOffGroup();
                return;
            }

            if (offGroup == null) {
                // The divider is added only when an hours block exists at the moment the off group
                // is first built.
                if (hasHoursGroup()) {
                    offGroupDelimiter =
                            new View().setBackground(XVL.Colors.LIGHT_GRAY)
                                    .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(ROW_DELIMITER, Unit.PX)
                                            .setPadding(Indent.horizontal(12))
                                            .setBeforeMargin(12));
                }
                offGroup = (Group) new Group().setPositioning(BaseGroup.Measurements.Positioning.COLUMN)
                        .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(
                                DEFAULT_OFF_BUTTON_SPACE + ROW_DELIMITER, Unit.PX));

                offTitle = (Label) new Label().setFont(WizardFonts.GROUP_TITLE)
                                      .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                                      .setParent(offGroup, BaseGroup.Measurements.flexWidthWithHeight(16, Unit.PX)
                                                                       .setBeforeMargin(12)
                                                                       .setAfterMargin(8)
                                                                       .setPadding(Indent.left(12)));
                offButton = (Radio) Elements.styledButton(Elements.ButtonStyle.LIGHT_BLUE_HOURS, b -> b.setText(DoctorInfo.SELECT_TIME))
                        .setParent(offGroup, BaseGroup.Measurements.flexWidthWithHeight(28, Unit.PX)
                                        .setPadding(Indent.horizontal(12)))
                                        .setIdentifier(thisLocation.getLocationId() + "-offhours");
            }
            // Rebound on each setup since the off-hours widgets survive between calls.
            offButton.setOnClick(WizardForm.this::offHours);

            if (InsuranceDetails.insured()) {
                offTitle.setText(Fields.OFF_HOURS);
            } else {
                price = ToolsForDoctor.getPriceByDateAndTime(this.thisLocation, currentDate, true, getSelectedSpecialty());
                result = User.getCurrency().format(price, state.getProfileDto().getCurrency());
                offTitle.setHTML(Fields.OFF_HOURS.local() + ": <font color=#042C43>" + result + "</font>");
            }
        }

        private String labelTitle(int hour, int minutes) {
            LocalTime time = TimeSlotUtil.toLocalTime(hour, minutes);
            return TimeSlotCache.getInstance().label(hour, minutes, () -> XVL.formatter.fromTime(time));
        }

        public void resetButtonsToDisplay() {
            // Default cell count is four rows: 3 × 4 = 12 in portrait, 4 × 4 = 16 otherwise. A
            // change detaches the groups so the next setup rebuilds them at the new width.
            int tmp = getMaxHoursButtonsPerRow() * IN_ROW;

            if (buttonsToDisplay != tmp) {
                buttonsToDisplay = tmp;
                clearHourGroups();
            }
        }

        private int getMaxHoursButtonsPerRow() {
            return WizardForm.this.isPortrait() ? IN_ROW_SNAKE : IN_ROW;
        }

        private void resetHoursGroup() {
            // Hiding with setAlpha(false) leaves views attached, while clearHourGroups detaches
            // them; both null the group fields so the next setup builds new widgets.
            resetHoursGroup(view -> view.setAlpha(false));
        }

        private void resetOffGroup() {
            resetOffGroup(view -> view.setAlpha(false));
        }

        private void clearHourGroups() {
            resetHoursGroup(view -> view.setParent(null));
            resetOffGroup(view -> view.setParent(null));
        }

        private void resetHoursGroup(Consumer<BaseView> action) {
            if (hoursGroup != null) {
                action.accept(hoursGroup);
                action.accept(hoursTitle);
                hoursGroup = null;
            }
        }

        private void resetOffGroup(Consumer<BaseView> action) {
            if (offGroup != null) {
                action.accept(offGroup);
                offGroup = null;
            }

            if (offGroupDelimiter != null) {
                action.accept(offGroupDelimiter);
                offGroupDelimiter = null;
            }
        }

        private int getHoursGroupHeight() {
            // 28 covers the title's 16 px height plus its 12 px top margin.
            return hasHoursGroup() ? calculateHourButtonsHeight() + 28 : 0;
        }

        private int calculateHourButtonsHeight() {
            int buttonCount = hoursGroup != null ? hoursGroup.getChildren().size() : 0;
            // Row count rounded up: 7 buttons in portrait give 3 rows, so 3 × 36 = 108 px.
            int rows = (buttonCount / getMaxHoursButtonsPerRow()) + (buttonCount % getMaxHoursButtonsPerRow() != 0 ? 1 : 0);
            return (rows != 0) ? rows * DEFAULT_BUTTON_HEIGHT : 0;
        }

        private int getOffGroupHeight() {
            // 64 px for the off-hours block, plus 13 px of spacing when an hours block sits above
            // it.
            return offGroup == null
                    ? 0
                    : (hasHoursGroup() ? GROUP_SPACE : 0) + DEFAULT_OFF_BUTTON_SPACE;
        }

        private boolean hasHoursGroup() {
            // A group that received no buttons counts as absent, so setup resets it instead of
            // attaching an empty block.
            return hoursGroup != null && !hoursGroup.getChildren().isEmpty();
        }

        private void redraw() {
            showMoreButtons();
            redrawButtons();
        }

        private void showMoreButtons() {
            // Rounds down to a full row, then adds three rows: 12 in portrait becomes 12 + 9 = 21,
            // and 16 otherwise becomes 28.
            buttonsToDisplay -= buttonsToDisplay % getMaxHoursButtonsPerRow();
            buttonsToDisplay += SKIP_BUTTONHOURS_TO_SHOW_MORE * getMaxHoursButtonsPerRow();
        }

        private void redrawButtons() {
            // Detaching and nulling the groups makes setup create a fresh group and fresh widget
            // lists before the clinics are laid out again.
            clearHourGroups();
            setup(this.thisLocation, this.hoursBitMask, day, this.dayOffset, this.isLocationNearby, this.locationsToCheck);
            redrawTimeClinics(day);
        }

        private boolean shouldDrawMoreHoursButton(int index) {
            return index == buttonsToDisplay - 1;
        }

        private void cleanupButtons(List<? extends Button> buttons, int startFrom) {
            while (buttons.size() > startFrom) {
                buttons.remove(startFrom).setParent(null);
            }
        }

        private void cleanupLabels(int startFrom) {
            while (hoursLabels.size() > startFrom) {
                hoursLabels.remove(startFrom);
            }
        }

        private boolean isSlotUnavailable(LocalTime time) {
            return ToolsForWizard.isAppointmentSlotUnavailable(this.date, time, this.thisLocation);
        }

        private int buttonWidth() {
            // Portrait cells are 94 px wide, otherwise 138; each cell adds an 8 px margin.
            return WizardForm.this.isPortrait() ? 94 : DEFAULT_BUTTON_WIDTH;
        }

        private boolean withoutWorkingHours() {
            // True only when neither an off-hours button nor any hour button has been created.
            return this.offButton == null && CollectionUtils.isEmpty(hoursButtons);
        }

        private int lastAvailableHalfHour(long bitMask) {
            // Keeps only the 48 half-hour bits so the off-hours flag is never reported as a slot.
            // Example: a mask with only bits 18 and 35 set returns 35; an empty mask returns -1.
            bitMask = bitMask & (1L << 48) - 1;
            if (bitMask == 0) {
                return -1;
            }
            for (int i = 47; i >= 0; --i) {
                if (((1L << i) & bitMask) != 0) {
                    return i;
                }
            }
            return -1;
        }
    }
}
