/*
 * Displays one appointment expense as a row: a wrapping description, the formatted total price, an
 * attachment icon and an edit button, with a 1 px light gray divider. The row holds no value
 * (Void); its holder only reports a height, so the row grows with the description text. The price
 * is hidden for private car transportation expenses.
 */
package com.belverex.components.layouts.styledfields.fields.customgroups;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.WrapType;
import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class ExpenseField extends FieldAdapter<Void> {
    private static final int RIGHT_SECTION_WIDTH = 98;
    private static final int FIELD_MIN_HEIGHT = 22;
    private final TextField descriptionText;
    private final TextField priceText;
    private final Image documentIcon;
    private final ButtonField editButton;
    private Group content;

    public ExpenseField(AppointmentExtraDto appointmentExtraDto, Runnable onEdit, String id) {
        setHolder(new ExpenseHolder());
        getDecoration().setRadius(0);
        descriptionText = new TextField(appointmentExtraDto.getNotes());
        descriptionText.setWrapType(WrapType.WRAP_HEIGHT);
        priceText = (TextField) new TextField(getFeeText(appointmentExtraDto)).setAlpha(
            appointmentExtraDto.getType() != ExpenseType.PRIVATE_CAR_TRANSPORTATION);
        documentIcon = new Image().setResource(Icons.ICON_ATTACHMENT);
        editButton = (ButtonField) new ButtonField(ButtonField.ButtonStyle.WHITE)
            .icon(Icons.ICON_EDIT_ACCOUNT, IconArrangement.CENTER)
            .setOnClick(onEdit)
            .setIdentifier("claim-form-edit-expense-" + id);
        content = new Group().setPositioning(BaseGroup.Measurements.Positioning.ROW);
        // Only the description flexes; the price, icon and button take fixed slots.
        descriptionText.setParent(content, BaseGroup.Measurements.flex());
        priceText.setParent(content, BaseGroup.Measurements.fixed(24, 50));
        documentIcon.setParent(content, BaseGroup.Measurements.fixed(24, 24));
        editButton.setParent(content, BaseGroup.Measurements.fixed(24, 24));
        new View().setBackground(XVL.Colors.LIGHT_GRAY)
            .setFrame(0f, 0f, 100f, -1f, 100f, 0f, 100f, 0f).setParent(content);
        attachChild(content);
        setWrapType(WrapType.WRAP_HEIGHT);
    }

    private String getFeeText (AppointmentExtraDto appointmentExtraDto) {
        // With no currency, the price text is empty.
        if (appointmentExtraDto.getCurrency() == null) {
            return "";
        }
        // The total is the unit amount times the quantity, so an amount of 12.5 with quantity 4 is
        // formatted as 50 in the expense's currency.
        return appointmentExtraDto.getCurrency().format(
            appointmentExtraDto.getAmount() * appointmentExtraDto.getQuantity());
    }

    private final class ExpenseHolder extends FieldHolder<Void> {
        @Override
        public float wrapHeight(float wrapWidth, float currentHeight) {
            // The text is measured at the row width minus 98 px for the right-hand items. The
            // width is truncated before the subtraction, so 300.7 becomes 202 px. The result is at
            // least 22, plus 9: a 40 px text height gives 49, and a 10 px one gives 31.
            return Math.max(FIELD_MIN_HEIGHT, descriptionText.calculateHeight((int) wrapWidth - RIGHT_SECTION_WIDTH)) + 9;
        }
    }

}
