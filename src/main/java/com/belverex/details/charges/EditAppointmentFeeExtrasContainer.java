/*
 * Lays out an appointment's extra charges as a vertical stack of rows, optionally followed by a
 * handling fee line, under a title label. Each update first detaches the rows and the handling fee
 * line from the previous pass. It then builds one EditAppointmentFeeSingleCharge per entry of the
 * charge list and asks each row for its height to advance a running offset. The same list object
 * is handed to every row, so edits and deletions made from a row change what the next update
 * draws. update returns the total stacked height.
 */
package com.belverex.details.charges;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.doctor.PersistentSection;
import com.belverex.language.AppointmentInfo;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class EditAppointmentFeeExtrasContainer extends PersistentSection {

    /**
     * Rows built by the latest update, kept so the next update can detach them before rebuilding.
     */
    private final List<EditAppointmentFeeSingleCharge> extraChargesElements = new ArrayList<>();

    private final List<AppointmentExtraDto> extraChargesList;
    private final Supplier<AppointmentGetDto> appointment;
    private final Label extraChargeLabel;
    /**
     * Created lazily and reused across updates; it stays null until a positive flat commission is
     * first seen.
     */
    private LinearLayout handlingFeeLine;
    private Label handlingFeeAmountLabel;

    public EditAppointmentFeeExtrasContainer(PersistentSection superContainer, List<AppointmentExtraDto> extraChargesList,
                                             Supplier<AppointmentGetDto> appointment) {
        super(superContainer);
        this.extraChargesList = extraChargesList;
        this.appointment = appointment;
        // Created once here; update attaches or detaches it depending on whether any charge rows
        // exist.
        extraChargeLabel = (Label) new Label().setText(AppointmentInfo.EXTRA_CHARGES)
                .setFont(AppointmentFonts.VALUE_SUB_GROUP_APPOINTMENT_DETAILS)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP)
                .setFrame(15, 0, 120, 30)
                .setParent(this);
    }

    @Override
    protected void createSeparator() {

    }

    /**
     * Because the handling fee line is detached here and update reattaches it only inside its
     * commission branch, the line stays off screen whenever the commission is not positive.
     */
    private void removeOldCharges() {
        extraChargesElements.forEach(singleCharge -> singleCharge.setParent(null));
        if (handlingFeeLine != null) {
            handlingFeeLine.setParent(null);
        }
        extraChargesElements.clear();
    }

    @Override
    public int update(int width) {
        removeOldCharges();
        int topOfParts = 0;

        // Each row gets its index and reports its height, so the next row starts below it. For
        // example, rows of heights 45 and 60 sit at offsets 0 and 45 and leave topOfParts at 105.
        for (int i = 0; i < extraChargesList.size(); i++) {
            EditAppointmentFeeSingleCharge singleCharge = new EditAppointmentFeeSingleCharge(this, appointment.get(), extraChargesList);
            int heightOfPart = singleCharge.update(i);
            singleCharge.setFrame(0, 0, 0, topOfParts, 100, 0, 0, heightOfPart);
            topOfParts += heightOfPart;
            extraChargesElements.add(singleCharge);
        }
        if (appointment.get().getAppointmentExtraFlatCommission() > 0) {
            // Built on first use only and reattached on later updates, so its title label is set
            // here once and its amount on every update.
            if (handlingFeeLine == null) {
                handlingFeeLine = new LinearLayout();
                handlingFeeLine.addChild(new Label().setText(AppointmentInfo.HANDLING_FEE)
                                .setFont(AppointmentFonts.GROUP_EXTRA),
                        LayoutSizedBox.fillHeightWithWidth(60, Unit.PCT).setMargin(Indent.fromLTRB(30, 0, 0, 0)));
                handlingFeeAmountLabel = new Label();
                handlingFeeLine.addChild(handlingFeeAmountLabel
                                .setDirection(BaseStyle.Direction.LTR)
                                .setAlignment(BaseStyle.Horizontally.RIGHT)
                                .setFont(AppointmentFonts.GROUP_EXTRA),
                        LayoutSizedBox.fill().setMargin(Indent.fromLTRB(0, 0, 27, 0)));
            }
            // The amount is formatted with the appointment currency's decimal count and set on
            // every pass, so it follows the current appointment value.
            handlingFeeAmountLabel.setText(
                    XVL.formatter.fromDouble(appointment.get().getAppointmentExtraFlatCommission(),
                            appointment.get().getAppointmentCurrency().getDecimalNumber()));
            // The fixed height of 20 extends the running total, so after two rows totalling 105
            // the method returns 125.
            handlingFeeLine.setFrame(0, 0, 0, topOfParts, 100, 0, 0, 20).setParent(this);
            topOfParts += 20;

        }
        // With no charge rows the section drops its title and reports only the height of a
        // handling fee line, if one was placed above.
        if (extraChargesElements.isEmpty()) {
            extraChargeLabel.setParent(null);
            return topOfParts;
        }
        extraChargeLabel.setParent(this);
        return topOfParts;
    }
}
