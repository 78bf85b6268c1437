/*
 * Serves as the base group for popup bodies: a white column LinearLayout with 5 px spacing
 * receives every child that subclasses add. After each addition the layout's height is read back
 * and cached, and getHeight returns that cached value. A centred, white title label is created for
 * subclasses but is not attached here.
 */
package com.belverex.components.dialogs;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public abstract class PopupContent extends Group {

    private static final int DEFAULT_SPACING = 5;

    /**
     * The layout that receives added children; setWrapper swaps it for another one.
     */
    private LinearLayout wrapper;
    /**
     * The wrapper height as cached after the last addition; removing children does not update it.
     */
    private int height;

    protected Label titleLabel;

    protected PopupContent() {
        wrapper = new LinearLayout(LinearLayout.Direction.COLUMN);
        wrapper.setMainAxisAlignment(MainAxisAlignment.TOP_CENTER);
        wrapper.setBackground(XVL.Colors.WHITE);
        wrapper.setSpacing(DEFAULT_SPACING);
        wrapper.setParent(this, BaseGroup.Measurements.column());

        // Created but not attached; subclasses or callers place it through titleLabel or
        // getTitleLabel.
        titleLabel = (Label) new Label()
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFont(AppointmentFonts.TITLE_EXTRA_CHARGES)
                .setBackground(XVL.Colors.WHITE);
    }

    protected void setWrapper(final LinearLayout wrapper) {
        this.wrapper.setParent(null);
        this.wrapper = wrapper;
        wrapper.setParent(this, BaseGroup.Measurements.column());
    }

    /**
     * Detaches the wrapper but leaves the field pointing at it, so addChild and removeChild still
     * target the detached layout rather than this group.
     */
    protected void setGroupWrapper(final Group group) {
        this.wrapper.setParent(null);
        group.setParent(this, BaseGroup.Measurements.column());
    }

    protected void addChild(View child, int height) {
        // Gives the child full width and a fixed height in pixels.
        addChildInternal(child, LayoutSizedBox.fillWidthWithHeight(height, Unit.PX));
    }

    protected void addChild(View child, LayoutSizedBox layoutInfo) {
        addChildInternal(child, layoutInfo);
    }

    protected void removeChild(View child) {
        wrapper.removeChild(child);
    }

    protected void removeAllChild() {
        wrapper.removeAllChild();
    }

    protected void setAlphaTracking(boolean withAlphaTracking) {
        // The layout's flag is phrased negatively, so the value is inverted.
        wrapper.setWithoutAlphaTracking(!withAlphaTracking);
    }

    private void addChildInternal(View child, LayoutSizedBox layoutInfo) {
        wrapper.addChild(child, layoutInfo);
        // Read again after every addition so getHeight reflects the wrapper's latest height.
        this.height = (int) wrapper.getHeight();
    }

    public int getHeight() {
        return height;
    }

    public Label getTitleLabel() {
        return titleLabel;
    }
}
