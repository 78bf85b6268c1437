/*
 * Three shared factories each take a label and wrap it in a new selectable container with extra
 * decoration: an underlined tab, an accordion header with an expand/collapse arrow and a divider,
 * or a radio option in a shared group. Each function restyles the label it receives and sets the
 * new container as its parent. The constants are built once during static initialization.
 */
package com.belverex.components.style;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.Pictures;
import com.belverex.components.RadioExclusivity;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.function.Function;

public class TabStyle {

    /**
     * The strip's frame begins at 90, where the label's frame ends, so the selected-border colour
     * appears as a band below the text.
     */
    public static final Function<Label, Check> WHITE_BLUE_UNDERLINED = whiteBlueUnderlined();
    public static final Function<Label, Check> ACCORDION_WITH_ARROW = accordionWithArrow();
    public static final Function<Label, Check> RADIO = initRadios();

    private TabStyle() {
    }

    private static Function<Label, Check> whiteBlueUnderlined() {
        return label -> {
            var check = new Check();

            label.setFont(AppointmentFonts.BOLD_LABEL)
                 .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                 .setFrame(0, 0, 0, 0f, 100, 0, 90, 0)
                 .setParent(check);

            new Label().setBackground(XVL.Colors.ITEM_SELECTED_BORDER)
                       .setFrame(0, 0, 90, 0, 100, 0, 100, 0f)
                       .setParent(check);

            return check;
        };
    }

    private static Function<Label, Check> accordionWithArrow() {
        return label -> {
            var check = new Check();
            // The container's identifier is derived from the label's, so the two can be found
            // together; a null label identifier yields "checknull" through string concatenation.
            check.setIdentifier("check" + label.getIdentifier());

            label.setFont(AppointmentFonts.BOLD_LABEL)
                 .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                 .setFrame(30, -1, -30f, 0)
                 .setParent(check);

            // The arrow shows the expand picture normally and switches to the collapse picture
            // while the check is on.
            new Image().setResource(Pictures.BUTTON_EXPAND)
                        .setCheckedResource(Pictures.BUTTON_COLLAPSE)
                        .setFrame(100, -30, 25, 0f, 100, 0, 75, -1f)
                        .setParent(check);

            // A thin dark strip along the bottom edge separates stacked accordion headers.
            new View().setBackground(XVL.Colors.DARK_GRAY)
                      .setFrame(0, 0, 100, -1f, 100, 0, 100, 0)
                      .setParent(check);

            return check;
        };
    }

    private static Function<Label, Check> initRadios() {
        return label -> {
            var radio = new Radio();
            // Every radio built by this factory joins the same group, whichever screen uses it, so
            // they are exclusive with one another.
            radio.setGroup(RadioExclusivity.FIND_DIALOG_SEARCH_BY);

            label.setFont(AppointmentFonts.CASE_TITLE)
                 .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                 .setFrame(0, 25f, 0, 0, 100, 0, 100, 0)
                 .setParent(radio);

            // The label's 25 offset leaves room for this 15-wide indicator column.
            Elements.styledCheckbox(Elements.CheckStyle.RADIO).setParent(radio, BaseGroup.Measurements.column(15));
            return radio;
        };
    }
}
