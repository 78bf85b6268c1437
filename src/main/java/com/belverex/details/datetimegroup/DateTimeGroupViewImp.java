/*
 * Shows one row per configured date-time type, each with a name label, a date picker and a clock,
 * stacked in a column. Rows are filled from the controller's loaded map when
 * loadFieldsDateTimeGroup is called. When the user edits a row's date or time, the combined value
 * goes to updateValuesFields, which asks the controller to recalculate and refreshes every other
 * row. Rows are kept in an EnumMap keyed by type, so they are visited in enum declaration order
 * whatever order they were added to the layout in.
 */
package com.belverex.details.datetimegroup;

import com.belverex.appointment.AppointmentFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Clock;
import com.zenrarex.xvl.Date;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDateTime;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class DateTimeGroupViewImp extends DateTimeGroupViewAbstract {
    /**
     * Holds one row per type in showFieldsList; a type that is not shown has no entry.
     */
    private final Map<DateTimeTypeEnum, DateTimeItemView> dateTimeViewMap;

    public DateTimeGroupViewImp(DateTimeControllerBase dateTimeController, List<DateTimeTypeEnum> showFieldsList) {
        super(dateTimeController);
        setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        sortViewItemByDateTimeTypeList(showFieldsList);
        dateTimeViewMap = new EnumMap<>(DateTimeTypeEnum.class);
        createItemsView();
    }

    @Override
    void createItemsView() {
        // Rows are attached to the group in showFieldsList order, and that order sets their
        // position on screen.
        showFieldsList.forEach(
                type -> dateTimeViewMap.put(type, (DateTimeItemView) new DateTimeItemView(type).setParent(this, 30))
        );
    }

    @Override
    public DateTimeGroupViewAbstract loadFieldsDateTimeGroup() {
        Map<DateTimeTypeEnum, LocalDateTime> valueMap = dateTimeController.getLoadedDateTimeMap();
        // A type missing from the loaded map yields null, which setDateTimeItem ignores, so that
        // row keeps its current values.
        dateTimeViewMap.forEach((type, view) -> view.setDateTimeItem(valueMap.get(type)));
        return this;
    }

    @Override
    void updateValuesFields(DateTimeTypeEnum changedDateTimeType, LocalDateTime value) {
        for (Map.Entry<DateTimeTypeEnum, DateTimeItemView> entry : dateTimeViewMap.entrySet()) {
            DateTimeItemView view = entry.getValue();
            DateTimeTypeEnum currentType = entry.getKey();
            // The edited row already shows the new value, so only the other rows are rewritten
            // from the recalculation.
            if (changedDateTimeType != currentType) {
                Map<DateTimeTypeEnum, LocalDateTime> valueMap =
                        dateTimeController.recalculateDateTimes(changedDateTimeType, value);
                view.setDateTimeItem(valueMap.get(currentType));
            }
        }
    }

    public void disableDateTimeItem(DateTimeTypeEnum type, boolean isDisable) {
        // The type must be one of the shown fields; for any other, the map lookup gives null and
        // this call throws.
        dateTimeViewMap.get(type).setDisableItem(isDisable);
    }

    private class DateTimeItemView extends Group {
        private final Label nameItemLabel;
        private final Date dateItem;
        private Clock timeItem;

        public DateTimeItemView(DateTimeTypeEnum type) {
            nameItemLabel = (Label) new Label().setText(type.getNameTime())
                    .setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.DESCRIPTION_REVIEW_AND_APPROVE)
                    .setFrame(0F, 0F, 140, 0)
                    .setParent(this);
            dateItem = (Date) new Date().setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(90F, 0F, 110, 20)
                    .setParent(this)
                    .setIdentifier("date-" + type);
            // Both pickers report the full date and time together. timeItem is read when the
            // handler fires, after the constructor has assigned it.
            dateItem.setOnChange(() -> updateValuesFields(type, LocalDateTime.of(dateItem.getValue(), timeItem.getValue())));
            timeItem = (Clock) new Clock().setAlignment(BaseStyle.Horizontally.LEADING)
                    .setFont(AppointmentFonts.COMBO_BLACK_REVIEW_AND_APPROVE)
                    .setFrame(210F, 0F, 60, 20)
                    .setParent(this)
                    .setIdentifier("time-" + type);
            timeItem.setOnChange(() -> updateValuesFields(type, LocalDateTime.of(dateItem.getValue(), timeItem.getValue())));
        }

        public void setDateTimeItem(LocalDateTime dateTime) {
            // A null value leaves the date and clock as they were rather than clearing them.
            if (dateTime == null) {
                return;
            }
            dateItem.setValue(dateTime.toLocalDate());
            timeItem.setValue(dateTime.toLocalTime());
        }

        public void setDisableItem(boolean isDisable) {
            nameItemLabel.setDisabled(isDisable);
            dateItem.setDisabled(isDisable);
            timeItem.setDisabled(isDisable);
        }
    }
}
