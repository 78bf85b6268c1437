/*
 * Lays out a table screen inside a content group: a row group holds a fixed-height strip of
 * buttons and then a flexible grid, with every size given in pixels.
 */
package com.belverex.csm.utils;

import com.belverex.components.layouts.styledfields.fields.buttom.ButtonField;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Unit;

public final class MeasurementsUtils {
    private static final int BUTTON_WIDTH_PX = 120;
    private static final int BUTTON_HEIGHT_PX = 40;
    private static final int BUTTONS_RIGHT_PADDING_PX = 40;
    /**
     * Strip height is the button height plus 25, so 65 px around the 40 px buttons.
     */
    private static final int BUTTONS_GROUP_HEIGHT_PX = BUTTON_HEIGHT_PX + 25;
    private static final int CONTENT_PADDING_PX = 100;
    private static final int GRID_HORIZONTAL_PADDING_PX = 30;

    private MeasurementsUtils() {}

    public static void setupTableMeasurements(
            Group contentGroup,
            Group rowGroup,
            Group buttonGroup,
            ButtonField submitButton,
            ButtonField cancelButton,
            Grid<?> grid) {
        // The row group fills the content group after a 24 px margin, padded 100 px on the left,
        // right and bottom but not on top.
        rowGroup.setParent(contentGroup,
                BaseGroup.Measurements.flex()
                        .setBeforeMargin(24, Unit.PX)
                        .setPadding(Indent.fromLTRB(CONTENT_PADDING_PX, 0, CONTENT_PADDING_PX,
                                CONTENT_PADDING_PX)));
        buttonGroup.setParent(rowGroup, BaseGroup.Measurements
                .flexWidthWithHeight(BUTTONS_GROUP_HEIGHT_PX, Unit.PX)
                .setPadding(Indent.right(BUTTONS_RIGHT_PADDING_PX)));
        // The same fixed 40 by 120 px measurement object is passed to both buttons; either button
        // may be null and is then left out, while the grid is always attached and must not be
        // null.
        BaseGroup.Measurements buttonMeasurements = BaseGroup.Measurements
                .fixed(BUTTON_HEIGHT_PX, BUTTON_WIDTH_PX);
        if (submitButton != null) {
            submitButton.setParent(buttonGroup, buttonMeasurements);
        }
        if (cancelButton != null) {
            cancelButton.setParent(buttonGroup, buttonMeasurements);
        }
        grid.setParent(rowGroup,
                BaseGroup.Measurements.flex()
                        .setPadding(Indent.horizontal(GRID_HORIZONTAL_PADDING_PX)));
    }
}
