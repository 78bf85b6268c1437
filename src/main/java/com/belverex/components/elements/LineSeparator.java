/*
 * Draws a thin coloured line with a title label below it, inside a group of fixed height.
 */
package com.belverex.components.elements;

import com.belverex.appointment.AppointmentFonts;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class   LineSeparator extends Group {

    private final int HEIGHT_COMPONENT = 30;
    private final int HEIGHT_LABEL = 20;
    private final int PADDING = 10;

    public LineSeparator(Language.Dictionary title) {
        setFrame(0, HEIGHT_LABEL, 0, 0, 100, -HEIGHT_LABEL, 0, HEIGHT_COMPONENT);
        new View().setFrame(0, 0, 0, 1).setBackground(XVL.Colors.AD_BLUE).setParent(this);
        new Label().setText(title)
                .setAlignment(BaseStyle.Horizontally.LEADING)
                .setFont(AppointmentFonts.PATIENT_INFORMATION_HEADER)
                .setFrame(0, PADDING, 0, HEIGHT_LABEL)
                .setParent(this);
    }

    /**
     * The separator counts only when fully opaque: an alpha of 0.5 or 0 both give 0, and only an
     * alpha of exactly 1 gives 30.
     */
    public int getHeight() {
        return getAlpha() == 1 ? HEIGHT_COMPONENT : 0;
    }
}
