package com.belverex.csm.financeview.widgets;

import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Custom button widget that displays a badge with number alongside the text label.
 */
public class ButtonWithBadge extends Button {

    private final Label badgeLabel;

    /**
     * Creates a badge button with the specified dictionary text and badge number.
     * Uses default blue background color for the badge.
     *
     * @param text the dictionary text to display in the button
     * @param number the numeric value to display in the badge
     */
    public ButtonWithBadge(Language.Dictionary text, String number) {
        this(text, number, XVL.Colors.AD_BLUE);
    }

    /**
     * Creates a badge button with the specified parameters.
     *
     * @param text the dictionary text to display in the button
     * @param number the numeric value to display in the badge
     * @param badgeBackgroundColor the background color for the badge
     */
    public ButtonWithBadge(Language.Dictionary text, String number, Color badgeBackgroundColor) {
        // The identifier is this instance's hashCode as a string, so it differs per button only as
        // far as the hash codes differ.
        setIdentifier(String.valueOf(hashCode()));

        badgeLabel = (Label) new Label()
                .setText(number)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(ButtonBadgeFont.BADGE_FONT)
                .setRadius(5)
                .setBackground(badgeBackgroundColor);
        // Text and font must be set before calculateWidth(), because the width depends on them.
        // The badge is as wide as its text plus 15 and as tall as the button state height minus 2.
        badgeLabel.setParent(this, BaseGroup.Measurements.column(2, (int) (getStateHeight() - 2), badgeLabel.calculateWidth() + 15));

        Label textLabel = (Label) new Label().setText(text).setFont(ButtonBadgeFont.LABEL_FONT).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        // The text label is attached after the badge, so it sits after it in the column layout. It
        // gets its measured width plus 30 of padding.
        textLabel.setParent(this, BaseGroup.Measurements.column(2f, (int) (getStateHeight() - 2), textLabel.calculateWidth() + 30));
    }

    /**
     * Callers use this to change the badge text or style after construction.
     */
    public Label getBadgeLabel() {
        return badgeLabel;
    }

    /**
     * Both fonts are 12pt regular: white badge text on the colored badge, and default text color
     * for the label.
     */
    public enum ButtonBadgeFont implements Font {

        BADGE_FONT(12, Font.Weight.REGULAR, XVL.Colors.WHITE),
        LABEL_FONT(12, Font.Weight.REGULAR, XVL.Colors.TEXT_DEFAULT);

        ButtonBadgeFont(int size, Font.Weight weight, Color color) {
            setFont(size, weight, color);
        }
    }
}
