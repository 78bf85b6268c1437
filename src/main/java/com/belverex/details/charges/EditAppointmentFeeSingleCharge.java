/*
 * Renders one extra charge or discount row, chosen by its index in a list shared with the owning
 * container, and returns the row's height. The constructor attaches the row to its parent and
 * builds the labels. update(counter) fills them from the entry at that index, computes the
 * displayed price and creates the edit button on its first call. The button opens a charge popup
 * or a discount popup depending on the entry's net amount. Both the popup's delete action and its
 * closing trigger a screen update, so changes to the list show up.
 */
package com.belverex.details.charges;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.data.InsuranceDetails;
import com.belverex.details.visitsummary.AddChargesDiscountPopup;
import com.belverex.details.visitsummary.VisitSummaryChargePopup;
import com.belverex.details.visitsummary.VisitSummaryDiscountPopup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.List;

public class EditAppointmentFeeSingleCharge extends Group {
    /**
     * Prefix for the quantity text, giving for example X3 for a quantity of three.
     */
    private static final String QUANTITY_SYMBOL = "X";
    /**
     * Holds the quantity and note labels so they can be framed together.
     */
    private final Group noteGroup;
    private final Label quantityLabel;
    private final Label note;
    private final Label doctorFee;
    private final Label totalFee;
    private final AppointmentGetDto appointment;
    private final List<AppointmentExtraDto> extraChargesList;
    /**
     * Created on the first update and never replaced, so its click handler keeps the index from
     * that first call.
     */
    private Button edit;

    protected EditAppointmentFeeSingleCharge(Group superContainer, AppointmentGetDto appointment,
                                             List<AppointmentExtraDto> extraChargesList) {
        setParent(superContainer);
        this.appointment = appointment;
        noteGroup = (Group) new Group().setParent(this);
        quantityLabel = (Label) new Label().setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP).setParent(noteGroup);
        note = (Label) new Label().setFont(AppointmentFonts.GROUP_EXTRA)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.BOTTOM).setParent(noteGroup);
        doctorFee = (Label) new Label().setFont(AppointmentFonts.GROUP_EXTRA)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(this);
        totalFee = (Label) new Label().setFont(AppointmentFonts.GROUP_EXTRA)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setParent(this);
        this.extraChargesList = extraChargesList;
    }

    private void createEditButton(int counter) {
        edit = (Button) new Button().setParent(this).setFrame(100, -21, 50, 0, 100, -8, 50, 12);
        new Image().setResource(Icons.ICON_EDIT).setParent(edit);
        edit.setOnClick(() -> {
            // The entry is read when the button is clicked rather than captured earlier, so it
            // reflects the list as it stands at that moment.
            AppointmentExtraDto extraDto = extraChargesList.get(counter);
            @SuppressWarnings("rawtypes") AddChargesDiscountPopup popup;
            // A positive net amount opens the charge editor; zero or negative opens the discount
            // editor, whose type selector is then made read-only.
            if (extraDto.getAmountNet() > 0) {
                popup = VisitSummaryChargePopup.editExtraCharge(appointment, () -> {
                    chargeDelete(counter);
                }, extraChargesList, extraDto);
            } else {
                popup = VisitSummaryDiscountPopup.editExtra(appointment, () -> {
                    chargeDelete(counter);
                }, extraChargesList, extraDto);
                ((VisitSummaryDiscountPopup) popup).setTypeComboReadOnly();
            }
            Popup.present(popup).setOnClose(XVL.screen::update);
        });
    }

    /**
     * Removes the entry by index from the shared list, which shifts later entries down by one,
     * then requests a screen update.
     */
    private void chargeDelete(int counter) {
        extraChargesList.remove(counter);
        XVL.screen.update();
    }

    private String getChargeTitle(int counter) {
        return extraChargesList.get(counter).getNotes();
    }

    public int update(int counter) {
        note.setText(XVL.formatter.format(getChargeTitle(counter)));
        // The note height starts the row height; the quantity label's height is added only when
        // that label is shown.
        int quantityAndNoteHeight = note.calculateHeight(45);
        int quantity = extraChargesList.get(counter).getQuantity();
        // A quantity of 1 or less hides the quantity label and lets the note take the group's full
        // frame; above 1, the note and the quantity each take part of the group.
        boolean isMoreThanOne = quantity > 1;
        quantityLabel.setAlpha(isMoreThanOne);
        if (isMoreThanOne) {
            quantityLabel.setText(QUANTITY_SYMBOL + quantity);
            quantityAndNoteHeight += quantityLabel.calculateHeight(45);
            note.setFrame(0, 0, 0, 0, 100, 0, 50, 0);
            quantityLabel.setFrame(0, 0, 50, 0, 100, 0, 100, 0);
        } else {
            note.setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        }
        noteGroup.setFrame(30, 15, 90, quantityAndNoteHeight);

        // A negative amount is shown as is; otherwise the net amount is used. The result is
        // multiplied by quantity, so a net 20 with quantity 3 shows 60, and an amount of -10 with
        // quantity 2 shows -20.
        double sumParts = extraChargesList.get(counter).getAmount() < 0.0 ? extraChargesList.get(counter).getAmount()
                : extraChargesList.get(counter).getAmountNet();
        double showedPrice = sumParts * extraChargesList.get(counter).getQuantity();

        // The doctor fee column is hidden for insured appointments, while the total column always
        // shows the same value.
        doctorFee.setText(XVL.formatter.fromDouble(showedPrice,
                        appointment.getAppointmentCurrency().getDecimalNumber()))
                .setFrame(100, -130, 0, 15, 100, -80, 0, quantityAndNoteHeight)
                .setAlpha(!InsuranceDetails.insured(appointment));
        totalFee.setText(XVL.formatter.fromDouble(showedPrice,
                        appointment.getAppointmentCurrency().getDecimalNumber()))
                .setFrame(100, -70, 0, 15, 100, -20, 0, quantityAndNoteHeight);
        if (edit == null) {
            createEditButton(counter);
        }

        // Adds the 15 used as the top offset of the note group and price labels, so a 40-high note
        // gives a 55-high row.
        return quantityAndNoteHeight + 15;
    }
}
