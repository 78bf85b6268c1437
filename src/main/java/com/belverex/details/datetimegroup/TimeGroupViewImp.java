/*
 * Shows one clock row per configured date-time type and keeps the rows consistent with each other
 * through the controller. Loading fills the clocks from the controller's loaded map, or fills only
 * the dates when suggesting an alternative. Editing a clock builds a date-time from the loaded
 * date plus the controller's minute delta, recalculates every row through updateValuesFields and
 * then runs an optional external callback. Each row also has a red date label, which is shown only
 * to customer-support users when a recalculated time falls on a different date.
 */
package com.belverex.details.datetimegroup;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Pictures;
import com.belverex.data.User;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseFormatter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;
import com.zenrarex.xvl.LocalTime;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.EnumMap;
import java.util.Map;

public class TimeGroupViewImp extends DateTimeGroupViewAbstract {
    /**
     * Keyed by type, so iteration follows enum declaration order.
     */
    private final Map<DateTimeTypeEnum, TimeItemView> timesViewMap;
    /**
     * Set by setOnChangeTimes and run only after a user edits a clock, not after updateDate or
     * loading.
     */
    private Runnable externalOnChange;
    /**
     * Must be set before loadFieldsDateTimeGroup to take effect; when true, loading keeps only the
     * dates and leaves the clocks empty.
     */
    private boolean isSuggestAlternative;

    public TimeGroupViewImp(DateTimeControllerBase dateTimeController) {
        super(dateTimeController);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        timesViewMap = new EnumMap<>(DateTimeTypeEnum.class);
        createItemsView();
    }

    @Override
    void createItemsView() {
        showFieldsList.forEach(
                type -> timesViewMap.put(type, (TimeItemView) new TimeItemView(type).setParent(this, 30))
        );
    }

    @Override
    public DateTimeGroupViewAbstract loadFieldsDateTimeGroup() {
        Map<DateTimeTypeEnum, LocalDateTime> valueMap = dateTimeController.getLoadedDateTimeMap();
        if (isSuggestAlternative) {
            timesViewMap.forEach((type, view) -> {
                // Each clock gets a date with no time, which setDateTimeItem turns into an empty
                // clock for the user to fill.
                view.setDateTimeItem(LocalDateTime.of(valueMap.get(type).toLocalDate(), null));
                calculateSelectedDate(view, type, LocalDateTime.of(valueMap.get(type).toLocalDate(), null));
            });
        } else {
            timesViewMap.forEach((type, view) -> {
                view.setDateTimeItem(valueMap.get(type));
                // The loaded map must hold every shown type, since a missing entry makes
                // toLocalDate fail here.
                calculateSelectedDate(view, type, LocalDateTime.of(valueMap.get(type).toLocalDate(), valueMap.get(type).toLocalTime()));
            });
        }
        // A lone doctor row gets the generic time label instead of its type name.
        if (showFieldsList.size() == 1 && showFieldsList.contains(DateTimeTypeEnum.DOCTOR_TIME)) {
            timesViewMap.get(showFieldsList.get(0)).setNameField(AppointmentInfo.TIME);
        }
        return this;
    }

    private void calculateSelectedDate(TimeItemView view, DateTimeTypeEnum type, LocalDateTime value) {
        Map<DateTimeTypeEnum, LocalDateTime> valueMap = dateTimeController.getLoadedDateTimeMap();
        // The label shows this row's loaded date in the full format; it becomes visible only if
        // the date check below passes.
        view.setSelectedDate(XVL.formatter.fromDate(valueMap.get(type).toLocalDate(), BaseFormatter.DateFormat.FULL));
        view.setSelectedDateVisibility(isDateDifferent(type, value, valueMap.get(type)));
    }

    public boolean isTimesGroupEmpty() {
        // Returns true as soon as one clock has no value, not only when all are empty; for
        // example, two set clocks and one empty clock give true.
        return timesViewMap.values().stream()
                .anyMatch(TimeItemView::isClockEmpty);
    }

    @Override
    void updateValuesFields(DateTimeTypeEnum changedDateTimeType, LocalDateTime dateTime) {
        // A cleared time empties every clock with no recalculation and leaves the date labels as
        // they were.
        if (dateTime.toLocalTime() == null) {
            timesViewMap.forEach((type, view) -> view.setDateTimeItem(LocalDateTime.of(dateTime.toLocalDate(), null)));
            return;
        }
        timesViewMap.forEach((type, view) -> {
            // The controller recomputes all types from the single changed value, and each row then
            // takes its own entry.
            Map<DateTimeTypeEnum, LocalDateTime> valueMap = dateTimeController.recalculateDateTimes(changedDateTimeType, dateTime);
            LocalDateTime localDateTime = valueMap.get(type);
            view.setDateTimeItem(localDateTime);
            view.setSelectedDate(XVL.formatter.fromDate(localDateTime.toLocalDate(), BaseFormatter.DateFormat.FULL));
            // Every row computes the same visibility result, so the date labels show or hide
            // together.
            view.setSelectedDateVisibility(isDateDifferent(changedDateTimeType, dateTime, localDateTime));
        });
    }

    // True when any recalculated time falls on a different date than the given one
    private boolean isDateDifferent(DateTimeTypeEnum changedDateTimeType, LocalDateTime value, LocalDateTime localDateTime) {
        return timesViewMap.values().stream()
                .anyMatch(item -> !dateTimeController.recalculateDateTimes(changedDateTimeType, value)
                        .get(item.dateTimeType)
                        .toLocalDate()
                        .equals(localDateTime.toLocalDate())
                );
    }

    public TimeGroupViewImp setOnChangeTimes(Runnable onChangeTimes) {
        externalOnChange = onChangeTimes;
        return this;
    }

    public void updateDate(LocalDate date) {
        // The doctor row is the anchor: the new date is combined with the doctor clock's current
        // value, which is null when that clock is empty, and all rows are recalculated from it.
        // DOCTOR_TIME must be among the shown fields.
        updateValuesFields(DateTimeTypeEnum.DOCTOR_TIME,
                LocalDateTime.of(date, timesViewMap.get(DateTimeTypeEnum.DOCTOR_TIME).getTimeItem()));
    }

    public void setFondTimeField(Font font) {
        for (TimeItemView value : timesViewMap.values()) {
            // Only the clocks change font; the name and date labels keep theirs.
            value.timeItemClock.setFont(font);
        }
    }

    public void setSuggestAlternative(boolean isSuggestAlternative) {
        this.isSuggestAlternative = isSuggestAlternative;
    }

    @Override
    public View setIdentifier(String identifier) {
        // Each row derives its clock identifier from this one, replacing the type-name identifier
        // the clock got at construction.
        for (TimeItemView timesView : timesViewMap.values()) {
            timesView.setIdentifier(identifier);
        }
        return super.setIdentifier(identifier);
    }

    private class TimeItemView extends Group {
        /**
         * LEFT_INDENT is both the name label's width and the clock's x offset, so the clock starts
         * where the label ends.
         */
        private static final int LEFT_INDENT = 70;
        private static final int PADDING = 10;
        private final DateTimeTypeEnum dateTimeType;
        private final Label nameFieldLabel;
        private final Label selectedDateLabel;
        private final Clock timeItemClock;

        TimeItemView(DateTimeTypeEnum dateTimeType) {
            this.dateTimeType = dateTimeType;
            nameFieldLabel = (Label) new Label().setText(dateTimeType.getNameTime())
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.TITLE_SUB_GROUP_REVIEW_AND_APPROVE)
                    .setFrame(0F, 0F, LEFT_INDENT, 0)
                    .setParent(this);
            // The label starts with alpha off, the state that setSelectedDateVisibility turns on
            // for customer-support users.
            selectedDateLabel = (Label) new Label().setFont(AppointmentFonts.COMBO_RED_REVIEW_AND_APPROVE)
                    .setFrame(120F, 0F, 80, -PADDING)
                    .setAlpha(false)
                    .setParent(this);
            timeItemClock = (Clock) new Clock().setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(LEFT_INDENT, 0F, 0, 20)
                    .setParent(this)
                    .setIdentifier(dateTimeType.toString());
            timeItemClock.setOnChange(() -> {
                // The date comes from the loaded value after the controller's minute delta is
                // added, so a delta that carries the time past midnight also moves the date; the
                // clock supplies the time.
                LocalDate localDate = dateTimeController.getLoadedDateTimeMap()
                        .get(dateTimeType)
                        .plusMinutes(dateTimeController.getDeltaChangedMinutes())
                        .toLocalDate();
                updateValuesFields(dateTimeType, LocalDateTime.of(localDate, timeItemClock.getValue()));
                // The external callback runs after the rows have been refreshed, so it sees the
                // recalculated values.
                if (externalOnChange != null) {
                    externalOnChange.run();
                }
            });
            new View().setFrame(0F, LEFT_INDENT, 100, -PADDING, 100, 0F, 100, -9)
                    .setBackground(XVL.Colors.DARK_GRAY)
                    .setParent(this);
            // The collapse image is added only on platforms other than web and mobile; the divider
            // above is added on every platform.
            if (XVL.device.platform() != BaseDevice.Platform.WEB && XVL.device.platform() != BaseDevice.Platform.MOBILE) {
                new Image().setResource(Pictures.BUTTON_COLLAPSE).setMode(BaseImage.Mode.FILL)
                        .setFrame(100F, -PADDING, 0, 4, 100, 0, 0, 15)
                        .setParent(this);
            }
        }

        public TimeItemView setDateTimeItem(LocalDateTime dateTime) {
            // Either a null value or a value without a time clears the clock.
            timeItemClock.setValue(dateTime != null && dateTime.toLocalTime() != null ? dateTime.toLocalTime() : null);
            return this;
        }

        public LocalTime getTimeItem() {
            return timeItemClock.getValue();
        }

        public TimeItemView setNameField(Language.Dictionary dictionary) {
            nameFieldLabel.setText(dictionary);
            return this;
        }

        public void setSelectedDateVisibility(boolean isDifferentDate) {
            // Both conditions are needed, so a differing date stays hidden from users who are not
            // customer support.
            selectedDateLabel.setAlpha(isDifferentDate && User.isCustomerSupport());
        }

        public TimeItemView setSelectedDate(String selectedDate) {
            selectedDateLabel.setText(selectedDate);
            return this;
        }

        public boolean isClockEmpty() {
            return timeItemClock.getValue() == null;
        }

        @Override
        public View setIdentifier(String identifier) {
            // The clock identifier combines the given identifier with the type's English name; for
            // example, identifier "x" gives "x-" followed by that name.
            timeItemClock.setIdentifier(identifier + "-" + dateTimeType.getNameTime().english());
            return super.setIdentifier(identifier);
        }
    }
}
