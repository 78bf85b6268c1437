/*
 * Lays out and checks a weekly hours table for video consultations, building on GenericHoursTable.
 * The constructor retitles the inherited headers and adds a third header for insured users. It
 * also adds a second vertical separator and places the eight fee column labels. The setFrameFor
 * overrides then put each day's editors under the matching label, at the row offset the parent
 * supplies. Off-hours values go through the inherited propagateAcrossDays, updateWorkingHours
 * turns off-hours availability off for every day after the parent loads the data, and validate
 * highlights inconsistent working-hours and private-fee entries day by day.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.LocationRevisionDto;
import com.belverex.api.WorkingHoursDto;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.components.layouts.styledfields.fields.edit.HoursEditField;
import com.belverex.dataentry.DataEntryFonts;
import com.belverex.dataentry.location.OwnerPage;
import com.belverex.language.Aggregator;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class VideoHoursTable extends GenericHoursTable {

    /**
     * The header band splits into three parts: the hours column ending at 28, the private users
     * fee block from 28 to 64 and the insured users fee block from 64 to 100. The separators at 28
     * and 64 keep those boundaries visible down the table.
     */
    public VideoHoursTable(OwnerPage parentPage, LocationType type) {
        super(parentPage, type);
        hoursTitleLab
                .setText(Fields.VIDEO_HOURS)
                .setFrame(0, 0, 0, 70, 28, 1, 0, 30);
        secondColumnTitleLab
                .setText(Aggregator.PRIVATE_USERS_FEE)
                .setFrame(28, 0, 0, 70, 64, 0, 0, 30);
        // No reference to this header is kept, so later code in this class cannot reach it.
        new Label()
                .setText(Aggregator.INSURED_USERS_FEE)
                .setFont(DataEntryFonts.CHECK_LABEL)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(64, 0, 0, 70, 100, 0, 0, 30)
                .setBackground(XVL.Colors.LIGHT_YELLOW)
                .setBorder(XVL.Colors.DARK_GRAY)
                .setParent(this);
        firstVerticalLineSeparatorView.setFrame(28, -1, 0, 0, 0, 1, 100, 0);
        // Second separator, at the boundary between the private and insured fee blocks.
        new View()
                .setBackground(XVL.Colors.DARK_GRAY)
                .setFrame(64, 0, 0, 0, 0, 1, 100, 0)
                .setParent(tableGroup);

        /* DOCTOR FEE FIRST TIME WORKING HOURS column */
        doctorFeeColumnLabelFirst
                .setFrame(28, 10, 0, 10, 37, -10, 0, 60);

        /* DOCTOR FEE FOLLOWING TIME WORKING HOURS column */
        doctorFeeColumnLabelFollowUp
                .setFrame(37, 10, 0, 10, 46, -10, 0, 60);

        /* DOCTORS TOTAL FEE FIRST TIME WORKING HOURS column */
        totalFeeLabelFirst
                .setFrame(46, 10, 0, 10, 55, -10, 0, 60);

        /* DOCTORS TOTAL FEE FOLLOWING TIME WORKING HOURS column */
        totalFeeLabelFollowUp
                .setFrame(55, 10, 0, 10, 64, -10, 0, 60);

        /* INSURED DOCTOR FEE FIRST TIME OFF HOURS column */
        offDoctorFeeLabelFirst
                .setFrame(64, 10, 0, 10, 73, -10, 0, 60);

        /* INSURED DOCTOR FEE FOLLOWING TIME OFF HOURS column */
        offDoctorFeeLabelFollowUp
                .setFrame(73, 10, 0, 10, 82, -10, 0, 60);

        /* INSURED DOCTORS TOTAL FEE FIRST TIME OFF HOURS column */
        offTotalFeeLabelFirst
                .setFrame(82, 10, 0, 10, 91, -10, 0, 60);

        /* INSURED DOCTORS TOTAL FEE FOLLOWING TIME OFF HOURS column */
        offTotalFeeLabelFollowUp
                .setFrame(91, 10, 0, 10, 100, -10, 0, 60);
    }

    /**
     * Each override receives the row offset from the inherited layout code. Each fee field reuses
     * its header label's span, e.g. doctor fee first sits between 28 and 37 both here and in the
     * constructor, so changing one side means changing the other.
     */
    @Override
    protected void setFrameForWorkingHoursEditor(HoursEditField workingHoursEd, int row) {
        workingHoursEd
                .setFrame(0, 90, 0, row, 28, -20, 0, 20);
    }

    @Override
    protected void setFrameForDoctorFeeFirstWH(DoubleEditField doctorFeeFirstWH, int row) {
        doctorFeeFirstWH.setFrame(28, 10, 0, row, 37, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorFeeFollowUpWH(DoubleEditField doctorFeeFollowUpWH, int row) {
        doctorFeeFollowUpWH.setFrame(37, 10, 0, row, 46, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorTotalFeeFirstWH(DoubleEditField doctorTotalFeeFirstWH, int row) {
        doctorTotalFeeFirstWH.setFrame(46, 10, 0, row, 55, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorTotalFeeFollowUpWH(DoubleEditField doctorTotalFeeFollowUpWH, int row) {
        doctorTotalFeeFollowUpWH.setFrame(55, 10, 0, row, 64, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorFeeFirstOH(DoubleEditField doctorFeeFirstOH, int row) {
        doctorFeeFirstOH.setFrame(64, 10, 0, row, 73, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorFeeFollowUpOH(DoubleEditField doctorFeeFollowUpOH, int row) {
        doctorFeeFollowUpOH.setFrame(73, 10, 0, row, 82, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorTotalFeeFirstOH(DoubleEditField doctorTotalFeeFirstOH, int row) {
        doctorTotalFeeFirstOH.setFrame(82, 10, 0, row, 91, -10, 0, 20);
    }

    @Override
    protected void setFrameForDoctorTotalFeeFollowUpOH(DoubleEditField doctorTotalFeeFollowUpOH, int row) {
        doctorTotalFeeFollowUpOH.setFrame(91, 10, 0, row, 100, -10, 0, 20);
    }

    /**
     * Delegates to the inherited propagateAcrossDays with three things: false, a writer that puts
     * the value into each day's offDoctorFeeFirst field, and the off-hours-except accessors of
     * WorkingHoursDto.
     */
    @Override
    public void setOffHours(String from, String to) {
        propagateAcrossDays(
                from,
                to,
                false,
                (index, value) -> offDoctorFeeFirst[index].setValue(value),
                WorkingHoursDto::getOffHoursExcept,
                WorkingHoursDto::setOffHoursExcept);
    }

    @Override
    public void updateWorkingHours(LocationRevisionDto dto, Currency currency) {
        // Because the loop runs after the parent call, it overrides any off-hours availability the
        // parent loaded, so every day ends up with it false.
        super.updateWorkingHours(dto, currency);

        for (DaysOfWeekNames day : DaysOfWeekNames.values()) {
            getDto(day).setAvailableOffHours(false);
        }
    }

    @Override
    public boolean validate(boolean isFirstTimeFilling, boolean doReset) {
        // The three flags are reset so an earlier run's results do not carry over; hourFormat and
        // numberFormat record which kind of format error was seen.
        hasErrors = false;
        hourFormat = false;
        numberFormat = false;
        for (DaysOfWeekNames dayName : DaysOfWeekNames.values()) {
            int index = dayName.ordinal();
            WorkingHoursDto dto = getDto(dayName);
            // Only the working-hours editor and the two private first-time fee fields are cleared
            // and checked here. The focus handler clears the highlight on both fee fields
            // together, so focusing either one removes the error shown on the pair.
            workingHours[index].setBackground(null);
            workingDoctorFeeFirst[index].setOnFocus(() -> focusOnPrivateUsersFeeFields(index)).setBackground(null);
            workingTotalFeeFirst[index].setOnFocus(() -> focusOnPrivateUsersFeeFields(index)).setBackground(null);

            // A malformed hour value also flags both fee fields when the day's DTO holds no fee.
            if (workingHours[index].isSet() && !workingHours[index].isValid()) {
                hourFormat = true;
                errorInField(workingHours[index], false);
                if (dto.getFeeWorkingHours() == null) {
                    errorInField(workingDoctorFeeFirst[index], false);
                    errorInField(workingTotalFeeFirst[index], false);
                }
            }

            if (workingDoctorFeeFirst[index].isSet() && !workingDoctorFeeFirst[index].isValid()) {
                numberFormat = true;
                errorInField(workingDoctorFeeFirst[index], false);
                errorInField(workingTotalFeeFirst[index], false);
            }

            // These last two checks read the DTO, not the fields. A day with a fee but no hours
            // flags the hours editor. A day with hours but a null fee flags both fee fields.
            if (dto.getWorkingHours() == null && dto.getFeeWorkingHours() != null) {
                errorInField(workingHours[index], false);
            }

            if (dto.getWorkingHours() != null && dto.getFeeWorkingHours() == null) {
                errorInField(workingDoctorFeeFirst[index], false);
                errorInField(workingTotalFeeFirst[index], false);
            }
        }

        // The result depends on hasErrors, which this method only resets; any change to it here
        // comes through the errorInField calls.
        return !hasErrors;
    }

    private void focusOnPrivateUsersFeeFields(int index) {
        workingTotalFeeFirst[index].setBackground(null);
        workingDoctorFeeFirst[index].setBackground(null);
    }

    /**
     * Fixed height, independent of the table's content.
     */
    @Override
    public int getHeight() {
        return 425;
    }
}
