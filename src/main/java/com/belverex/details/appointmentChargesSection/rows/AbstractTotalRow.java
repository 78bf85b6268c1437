/*
 * Base for the totals row. Subclasses create the labels and call layoutElements to place them.
 * calculateDoctorSum totals the base fee with the extra charges, leaving out interpreter charges.
 */
package com.belverex.details.appointmentChargesSection.rows;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;

import java.util.stream.Collectors;

public abstract class AbstractTotalRow extends BaseChargesRow {

    protected Label totalLabel;
    protected Label appointmentCostLabel;
    protected Label doctorCostLabel;
    protected Label patientCurrencyCostLabel;
    protected View bottomLine;

    public abstract int update(int width);

    /**
     * totalLabel starts 15 from the left, with its text width plus 15 as width and 30 as height.
     * Each cost label's left edge sits its own width plus 45 back from the right edge, so longer
     * amounts start further left. patientCurrencyCostLabel and bottomLine are optional and are
     * skipped when null.
     */
    protected void layoutElements() {
        totalLabel.setFrame(LINE_WIDTH * PADDING, 0, totalLabel.calculateWidth() + LINE_WIDTH * PADDING,
                LINE_WIDTH * 30);
        appointmentCostLabel
                .setFont(AppointmentFonts.GROUP_EXTRA_BOLD)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM)
                .setFrame(100, -(appointmentCostLabel.calculateWidth() + LINE_WIDTH * PADDING * 3), 0, 0,
                        100, LINE_WIDTH * PADDING, 0, LINE_WIDTH * 30);
        if (patientCurrencyCostLabel != null) {
            patientCurrencyCostLabel
                    .setFont(DoctorFonts.FIELD_DISCLAIMER_SMALL)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.BOTTOM)
                    .setFrame(100, -(patientCurrencyCostLabel.calculateWidth() + LINE_WIDTH * PADDING * 3), 0,
                            PADDING, 100, LINE_WIDTH * PADDING, 0, LINE_WIDTH * 30);
        }
        if (bottomLine != null) {
            bottomLine
                    .setFrame(0, LINE_WIDTH * PADDING, 100, -LINE_WIDTH, 100, -(LINE_WIDTH * PADDING), 100, 0);
        }
    }

    /**
     * Filtering works on a stream into a new list, so extraChargesList itself keeps its
     * interpreter entries.
     */
    public double calculateDoctorSum() {
        return ToolsForAppointment.calculateBaseFeeWithExtras(appointment, extraChargesList.stream()
                .filter(ec -> ec.getType() != ExpenseType.INTERPRETER).collect(Collectors.toList()));
    }
}
