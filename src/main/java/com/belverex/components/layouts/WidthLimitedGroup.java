/*
 * Holds one content group. At widths of 600 or less it fills the whole group; when wider it is
 * centered, with its edges at leftPadding and rightPadding offsets from the middle, which makes it
 * 600 wide by default. SHADE adds a gray backdrop around inset, rounded content. BORDER adds thin
 * views on both content edges that show only in the wide state.
 */
package com.belverex.components.layouts;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

public class WidthLimitedGroup extends Group {

    public enum LimitType {
        PLAIN,
        BORDER,
        SHADE
    }

    /**
     * With both defaults the content spans 50% - 300 to 50% + 300, which is 600 units.
     */
    public static final int HORIZONTAL_PADDING = 300;

    private final Group content;
    /**
     * Created on the first wide resize with BORDER, then only shown or hidden by alpha.
     */
    private View leftBorder;
    private View rightBorder;
    private final LimitType limitType;
    private Color borderColor = XVL.Colors.DARK_GRAY;
    private float leftPadding = -HORIZONTAL_PADDING;
    private float rightPadding = HORIZONTAL_PADDING;

    public WidthLimitedGroup(LimitType limitType) {
        this.limitType = limitType;
        // Children belong in content(), not in this group, so that they follow the limited frame.
        this.content = (Group) new Group().setParent(this);

        if (limitType == LimitType.SHADE) {
            setBackground(XVL.Colors.LIGHT_GRAY);
            content.setBackground(XVL.Colors.WHITE);
        }
    }

    @Override
    protected void onResize(float width, float height) {
        updateContentFrame(width);
        if (width > 600f) {
            if (limitType == LimitType.SHADE) {
                content.setRadius(5);
            }
            // A null borderColor suppresses the borders; a color set after they exist does not
            // recolor them.
            if (limitType == LimitType.BORDER && borderColor != null) {
                if (leftBorder == null) {
                    leftBorder = new View()
                            .setBackground(borderColor)
                            .setFrame(0f, 0f, 1f, 0f)
                            .setParent(content);
                    // One unit wide on the content's right edge, from 100% - 1 to 100%.
                    rightBorder = new View()
                            .setBackground(borderColor)
                            .setFrame(100f, -1f, 0f, 0f, 100f, 0f, 100f, 0f)
                            .setParent(content);
                }
                leftBorder.setAlpha(1f);
                rightBorder.setAlpha(1f);
            }
        } else if (leftBorder != null) {
            leftBorder.setAlpha(0f);
            rightBorder.setAlpha(0f);
        }
    }

    public Group content() {
        return content;
    }

    public WidthLimitedGroup setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public void updateContentFrame() {
        updateContentFrame(getStateWidth());
    }

    private void updateContentFrame(float width) {
        if (width > 600f) {
            // SHADE keeps 20 units of backdrop above and below the content.
            float verticalIndent = limitType == LimitType.SHADE? 20f : 0f;
            content.setFrame(50f, leftPadding, 0f, verticalIndent, 50f, rightPadding, 100f, -verticalIndent);
        } else {
            // The narrow state fills the group and clears the radius that SHADE sets.
            content.setFrame(0f, 0f, 0f, 0f).setRadius(0);
        }
    }

    /**
     * The padding setters do not refresh the frame; call updateContentFrame() afterward.
     */
    public WidthLimitedGroup setLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
        return this;
    }

    public WidthLimitedGroup setRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
        return this;
    }
}
