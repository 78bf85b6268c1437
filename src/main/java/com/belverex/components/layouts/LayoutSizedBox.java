/*
 * Describes the size one child asks for inside a linear layout: a height and a width, each with
 * its own unit, plus optional padding and a margin. The static factories choose the units, and the
 * private constructor works out once, from the starting values, whether each axis fills the space
 * that is left. The setters return the same instance so calls can be chained. The getters are
 * package-private and are read by the layout code.
 */
package com.belverex.components.layouts;

import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Unit;

@SuppressWarnings({"checkstyle:VisibilityModifier",
                    "checkstyle:RegexpSinglelineJava",
                    "checkstyle:HiddenField", "checkstyle:MagicNumber"})
public class LayoutSizedBox {
    private float height;
    private float width;
    private Indent padding;
    private Indent margin;
    private final Unit heightUnit;
    private final Unit widthUnit;
    private final boolean isFillWidth;
    private final boolean isFillHeight;

    private LayoutSizedBox(float height, Unit heightUnit, float width, Unit widthUnit) {
        this.height = height;
        this.width = width;
        this.heightUnit = heightUnit;
        this.widthUnit = widthUnit;
        // The fill flags are fixed here and never recomputed. A negative size, or a percentage of
        // 100 or more, fills that axis. For example, fluid(50, 100) fills width but not height,
        // while fixed(20, 100) fills neither because its units are pixels.
        this.isFillWidth = width < 0 || (width >= 100 && widthUnit == Unit.PCT);
        this.isFillHeight = height < 0 || (height >= 100 && heightUnit == Unit.PCT);
        // The margin starts as a zero indent so the layout can read its edges without a null
        // check. Padding stays null until setPadding is called.
        this.margin = Indent.zero();
    }

    public static LayoutSizedBox fixed(float height, float width) {
        return new LayoutSizedBox(height, Unit.PX, width, Unit.PX);
    }

    public static LayoutSizedBox fluid(float height, float width) {
        return new LayoutSizedBox(height, Unit.PCT, width, Unit.PCT);
    }

    public static LayoutSizedBox configure(float height, Unit heightUnit, float width, Unit widthUnit) {
        return new LayoutSizedBox(height, heightUnit, width, widthUnit);
    }

    public static LayoutSizedBox fillWidthWithHeight(float height, Unit heightUnit) {
        // A width of -1 in pixels is what marks the width as filling. The unit passed here is
        // otherwise unused.
        return new LayoutSizedBox(height, heightUnit, -1, Unit.PX);
    }

    public static LayoutSizedBox fillHeightWithWidth(float width, Unit widthUnit) {
        return new LayoutSizedBox(-1, Unit.PX, width, widthUnit);
    }

    public static LayoutSizedBox fill() {
        return new LayoutSizedBox(-1, Unit.PX, -1, Unit.PX);
    }

    public LayoutSizedBox setPadding(Indent indent) {
        this.padding = indent;
        return this;
    }

    Indent getPadding() {
        return padding;
    }

    public LayoutSizedBox setMargin(Indent indent) {
        // Null is turned into a zero indent, so the margin is never null.
        this.margin = indent == null ? Indent.zero() : indent;
        return this;
    }

    Indent getMargin() {
        return margin;
    }

    Unit heightUnit() {
        return heightUnit;
    }

    boolean isFillHeight() {
        return isFillHeight;
    }

    boolean isFillWidth() {
        return isFillWidth;
    }

    Unit widthUnit() {
        return widthUnit;
    }

    // Only the number changes here; isFillHeight keeps the value worked out at construction.
    public LayoutSizedBox setHeight(float height) {
        this.height = height;
        return this;
    }

    float getHeight() {
        return height;
    }

    public LayoutSizedBox setWidth(float width) {
        this.width = width;
        return this;
    }

    float getWidth() {
        return width;
    }
}
