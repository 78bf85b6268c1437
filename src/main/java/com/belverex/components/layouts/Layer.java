/*
 * Wraps one child view in its own container group and stores that container's edge offsets, each
 * as a pixel value and a percent value, which Layout.layout passes to the container's frame. The
 * child sits inside the container, inset by the padding. The size data is kept as a supplier and
 * is evaluated on each getData call.
 */
package com.belverex.components.layouts;

import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;

import java.util.function.Supplier;

public class Layer {
    private float top;
    private float topPct;
    private float bottom;
    private float bottomPct;
    private float left;
    private float leftPct;
    private float right;
    private float rightPct;
    private final View child;
    /**
     * Kept as a supplier, so each getData call reflects the state at the time of the call.
     */
    private final Supplier<LayoutSizedBox> data;
    private final Group container = new Group();

    public Layer(View child, Supplier<LayoutSizedBox> data) {
        this.data = data;
        this.child = child;
        this.child.setParent(this.container);
        // Zero padding makes the child span the container on every side.
        this.setPadding(Indent.zero());
    }

    public void onDetach() {
        child.setParent(null);
        container.setParent(null);
    }

    public View getChild() {
        return this.child;
    }

    public Group getContainer() {
        return this.container;
    }

    public LayoutSizedBox getData() {
        return this.data.get();
    }

    public void setPadding(Indent insets) {
        // Null insets are treated as zero.
        if (insets == null) {
            insets = Indent.zero();
        }
        // Left and top are inset in pixels from 0%, and right and bottom in pixels back from 100%.
        // For example, insets of 8 place the child from 8px to 100%-8px.
        this.child.setFrame(0, insets.left(), 0, insets.top(), 100f, -insets.right(), 100f, -insets.bottom());
    }

    public void clearPadding() {
        // Re-attaches the child using column measurements instead of the inset frame.
        this.child.setParent(this.container, BaseGroup.Measurements.column());
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setLeftRight(float left, float right, Unit unit) {
        // PX writes the pixel fields, and any other unit writes the percent fields. The other pair
        // is left untouched, and both pairs are passed together to setFrame.
        if (unit == Unit.PX) {
            this.left = left;
            this.right = right;
        } else {
            this.leftPct = left;
            this.rightPct = right;
        }
    }

    public void setTopBottom(float top, float bottom, Unit unit) {
        if (unit == Unit.PX) {
            this.top = top;
            this.bottom = bottom;
        } else {
            this.topPct = top;
            this.bottomPct = bottom;
        }
    }


    public float getLeftPct() {
        return leftPct;
    }

    public void setLeftPct(float leftPct) {
        this.leftPct = leftPct;
    }

    public float getRightPct() {
        return rightPct;
    }

    public void setRightPct(float rightPct) {
        this.rightPct = rightPct;
    }

    public float getTopPct() {
        return topPct;
    }

    public void setTopPct(float topPct) {
        this.topPct = topPct;
    }

    public float getBottomPct() {
        return bottomPct;
    }

    public void setBottomPct(float bottomPct) {
        this.bottomPct = bottomPct;
    }
}
