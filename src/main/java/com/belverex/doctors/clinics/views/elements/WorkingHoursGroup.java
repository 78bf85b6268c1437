/*
 * Working hours table for a clinic location. setWorkingHours turns the location's reception hours
 * into one row per rendered day, starting today. updateWithWidth sizes each row for the given
 * width and returns the summed height. Rows are built detached and attach themselves to this group
 * only when updateWithWidth runs.
 */
package com.belverex.doctors.clinics.views.elements;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.ToolsForDoctor;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.DaysOfWeekNames;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class WorkingHoursGroup extends Group {

    private List<WorkingHourRow> workingHoursRows;

    public WorkingHoursGroup() {
        super();
        this.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        workingHoursRows = new ArrayList<>();
    }

    public void setWorkingHours(LocationDto locationDto, int daysCount, ProfileDto profileDto) {
        // Existing rows and children are cleared first, so a null location or missing specialty
        // hours leaves the table empty.
        clear();

        if(locationDto == null || locationDto.getSpecialtyHours() == null) {
            return;
        }

        Map<DaysOfWeekNames, String> parsedHours = ToolsForDoctor.parseReceptionHours(locationDto, profileDto);
        List<DaysOfWeekNames> daysOfWeekNames = getRenderedDaysList(daysCount);

        for (DaysOfWeekNames day : daysOfWeekNames) {
            workingHoursRows.add(new WorkingHourRow(this, day, parsedHours.get(day)));
        }
    }

    public int updateWithWidth(float width, BooleanSupplier supplier) {
        // Each row returns its label height plus ROWS_MARGIN, so three rows 20 high give 3 * (20 +
        // 8) = 84.
        int rowsHeight = 0;

        for (WorkingHourRow workingHourRow : workingHoursRows) {
            rowsHeight += workingHourRow.updateRowWithWidth(width, supplier);
        }

        return rowsHeight;
    }

    private void clear() {
        getChildren().clear();
        this.workingHoursRows = new ArrayList<>();
    }

    /**
     * @param daysCount Essentially the number of rows to render on the page
     * @return List containing the days of a week a clinic can have working hours for
     */
    private List<DaysOfWeekNames> getRenderedDaysList(int daysCount) {
        List<DaysOfWeekNames> renderedDays = new ArrayList<>(daysCount);
        DaysOfWeekNames[] daysOfWeekNames = DaysOfWeekNames.values();
        LocalDate today = XVL.device.getCurrentDate(0);

        for (int i = 0; i < daysCount; i++) {
            // getDayOfWeek is used as 1-based: a value of 1 selects the first DaysOfWeekNames
            // constant. A daysCount above 7 repeats days of the week.
            renderedDays.add(i, daysOfWeekNames[today.plusDays(i).getDayOfWeek() - 1]);
        }
        return renderedDays;
    }

    private static class WorkingHourRow extends Group {

        private static final int LANDSCAPE_DAY_WIDTH_PCT = 15; //day name takes 15% of the row, leaving 85% for hours
        private static final int PORTRAIT_DAY_WIDTH_PCT = 29;
        private static final int ROWS_MARGIN = 8;

        private final Group parent;
        private final String clinicHours;
        private final Label day;
        private final Label hours;

        public WorkingHourRow(Group parent, DaysOfWeekNames day, String clinicHours) {
            this.parent = parent;
            this.clinicHours = clinicHours;
            this.day = (Label) new Label().setText(day).setFont(DoctorFonts.CLINIC_CONTENT);
            this.hours = (Label) new Label().setFont(DoctorFonts.CLINIC_CONTENT);
        }

        public int updateRowWithWidth(float width, BooleanSupplier supplier) {
            // The supplier picks the day column width: 29% of the row when it returns true, 15%
            // otherwise; it is asked again for the hours text below.
            int dayWidthPct = supplier.getAsBoolean() ? PORTRAIT_DAY_WIDTH_PCT : LANDSCAPE_DAY_WIDTH_PCT;

            day.setParent(this, BaseGroup.Measurements.flexHeightWithWidth(dayWidthPct, Unit.PCT)
                    .setAfterMargin(ROWS_MARGIN));
            // In the 29% layout each comma followed by whitespace becomes a comma and newline, so
            // each listed range gets its own line.
            hours.setText(supplier.getAsBoolean() ? clinicHours.replaceAll(",\\s", ",\n") : clinicHours)
                    .setParent(this, BaseGroup.Measurements.flex());
            // Height is measured for the width left after the day column, e.g. width 300 at 29%
            // gives (int)(300 - 87) = 213.
            int hoursLabelHeight = hours.calculateHeight((int) (width - width * dayWidthPct / 100));

            // The row is re-attached to the parent with the measured height on every call, so it
            // follows the current width.
            this.setParent(parent, BaseGroup.Measurements.flexWidthWithHeight(hoursLabelHeight, Unit.PX)
                    .setAfterMargin(ROWS_MARGIN));
            return hoursLabelHeight + ROWS_MARGIN;
        }
    }
}
