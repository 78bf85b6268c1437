/*
 * View base that keeps a frame as percentage plus pixel terms for each edge, the computed state
 * rectangle, interaction flags and a parent link. Setters compare the new values, store them and
 * call the subclass's updateState. Down, hot and checked state flags combine the view's own flag
 * with its parent's. A static updatingState counter, raised by BaseScreen.animate, lets
 * calcParentalState tell whether a view attached to the main view is being updated or presented.
 * Absolute positions are found by walking the parents and adjusting for scroll offsets and flipped
 * groups.
 */
package com.zenrarex.xvl;

public abstract class BaseView {

    public @interface Weak {}

    public enum State { UP, DOWN, HOT, DISABLED }

    enum ParentalState {HIDDEN, UPDATING, PRESENTED}

    protected Color backgroundColor;
    protected boolean isChecked;
    protected boolean isHot;
    protected boolean isDisabled;
    protected boolean isDown;
    protected boolean stateChecked;
    protected boolean stateHot;
    protected boolean stateDown;
    Group parent;
    protected float alpha = 1.0f;
    protected String identifier;
    /**
     * By default right and bottom have a percentage term of 100 and all other terms are 0.
     */
    protected float pctLeft, pctTop, pxLeft, pxTop, pctRight = 100f, pxRight, pctBottom = 100f, pxBottom;
    protected float stateLeft = -1, stateTop = -1, stateWidth = -1, stateHeight = -1;
    /**
     * Shared across all views; a nonzero value makes calcParentalState report UPDATING.
     */
    protected static int updatingState;

    public float getAlpha() {
        return alpha;
    }

    public View setAlpha(boolean visible) {
        return setAlpha(visible ? 1 : 0);
    }

    public boolean getDisabled() {
        return isDisabled;
    }

    public View setBorder(Color color) {
        return setBorder(color, 1f);
    }

    public View setAccessibility(Language.Dictionary accessibility) {
        return setAccessibility(accessibility == null ? null : accessibility.local());
    }

    /**
     * A positive right or bottom becomes a size measured from left or top, and 0 or a negative
     * value becomes a pixel offset from 100. For example, (10, 20, 50, 0) becomes left 0+10, right
     * 0+60 (the width of 50 is added to left by the next overload) and bottom 100+0.
     */
    public View setFrame(float left, float top, float right, float bottom) {
        return setFrame(0, left, 0, top, right > 0 ? 0 : 100, right, bottom > 0 ? 0 : 100, bottom);
    }

    public View setFrame(float pctLeft, float pxLeft, float pctTop, float pxTop, float pctRight, float pxRight, float pctBottom, float pxBottom) {
        // A right percentage of 0 with a non-negative left percentage ties right to left: pxLeft
        // is added to pxRight and pctLeft is copied, so pxRight acts as a width. Bottom is treated
        // the same way relative to top.
        if (pctLeft >= 0 && pctRight == 0)  {
            pxRight += pxLeft;
            pctRight = pctLeft;
        }
        if (pctTop >= 0 && pctBottom == 0) {
            pxBottom += pxTop;
            pctBottom = pctTop;
        }
        // Values are stored and updateState is called only when a term actually changes, so
        // repeating an identical frame does no layout work.
        if (this.pctLeft != pctLeft || this.pxLeft != pxLeft || this.pctTop != pctTop || this.pxTop != pxTop || this.pctRight != pctRight || this.pxRight != pxRight || this.pctBottom != pctBottom || this.pxBottom != pxBottom) {
            this.pctTop = pctTop;
            this.pctLeft = pctLeft;
            this.pctRight = pctRight;
            this.pctBottom = pctBottom;
            this.pxTop = pxTop;
            this.pxLeft = pxLeft;
            this.pxRight = pxRight;
            this.pxBottom = pxBottom;
            updateState();
        }
        return (View)this;
    }
    /**
     * Removes the view from the old parent's child list and adds it to the new one; passing the
     * current parent does nothing, and null only removes it.
     */
    public View setParent(Group parent) {
        if (this.parent != parent) {
            if (this.parent != null) {
                this.parent.getChildren().remove(this);
            }
            if (parent != null) {
                parent.getChildren().add((View)this);
            }
        }
        return (View)this;
    }
    public View setParent(Group parent, BaseGroup.Measurements measurements) {
        // Fixed measurements are wrapped in a callback that ignores width and height and are
        // registered before the view is attached.
        parent.childrenMeasurements.put((View)this, (BaseGroup.Measurements.Callback)(w,h)->measurements);
        return setParent(parent);
    }
    public View setParent(Group parent, BaseGroup.Measurements.Callback measurements) {
        parent.childrenMeasurements.put((View)this, measurements);
        return setParent(parent);
    }
    public View setParent(Group parent, float proportion) {
        // The parent is switched to COLUMN positioning, and this child gets a flex measurement
        // with the given proportion in PX units.
        parent.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        parent.childrenMeasurements.put((View)this, (BaseGroup.Measurements.Callback)(w,h)->BaseGroup.Measurements.flexWidthWithHeight(
            proportion,
            Unit.PX
        ));
        return setParent(parent);
    }
    public Group getParent() {
        return parent;
    }
    /**
     * Keeps ASCII letters, lowercased, and digits, and turns each run of other characters into one
     * hyphen, with leading and trailing hyphens dropped. For example, "Sign In!" becomes
     * "sign-in". Input with no letters or digits, including an empty string, gives null. The
     * native identifier is updated afterwards whenever the subclass opts in, even for null.
     */
    public View setIdentifier(String identifier) {
        if (identifier == null || identifier.isEmpty()) {
            this.identifier = null;
        } else {
            StringBuilder id = new StringBuilder(identifier.length());
            boolean discardAscii = true;
            for (int i=0; i< identifier.length(); i++) {
                char ch = identifier.charAt(i);
                if (
                        ch >= 'a' && ch <='z' ||
                                ch >= '0' && ch <= '9'
                ) {
                    id.append(ch);
                } else if (ch >='A' && ch <='Z') {
                    id.append(Character.toLowerCase(ch));
                } else {
                    if (!discardAscii) {
                        id.append('-');
                    }
                    discardAscii = true;
                    continue;
                }
                discardAscii = false;
            }
            if (id.length() == 0) {
                this.identifier = null;
            } else {
                if (id.charAt(id.length() - 1) == '-') {
                    id.deleteCharAt(id.length() - 1);
                }
                this.identifier = id.toString();
            }
        }
        if (shouldSetNativeIdentifier()) {
            setNativeIdentifier();
        }
        return (View)this;
    }
    public String getIdentifier() {
        return identifier;
    }
    protected boolean shouldSetNativeIdentifier() {
        return false;
    }

    protected Check setChecked(boolean checked) {
        this.isChecked = checked;
        // stateChecked is true if this view or its parent is checked; the parent's flag is read at
        // call time and children are not updated here.
        stateChecked = this.isChecked || parent != null && parent.stateChecked;
        return null;
    }

    /**
     * Walks up the parents. A chain that never reaches the main view is HIDDEN; otherwise
     * updatingState decides between UPDATING and PRESENTED.
     */
    protected ParentalState calcParentalState() {
        BaseView view = this;
        while (view != null && view != XVL.screen.mainView) {
            view = view.getParent();
        }
        if (view == null) {
            return ParentalState.HIDDEN;
        } else if (updatingState == 0) {
            return ParentalState.PRESENTED;
        } else {
            return ParentalState.UPDATING;
        }
    }

    protected float getStateWidth() {
        return stateWidth;
    }
    protected float getStateHeight() {
        return stateHeight;
    }

    protected void setStateDown(boolean down) {
        this.isDown = down;
        // Same parent rule as setChecked, applied to the down flag.
        stateDown = this.isDown || parent != null && parent.stateDown;
    }

    protected void setStateHot(boolean hot) {
        this.isHot = hot;
        // Same parent rule as setChecked, applied to the hot flag.
        stateHot = this.isHot || parent != null && parent.stateHot;
    }
    /**
     * Adds stateLeft and stateTop up the parent chain and subtracts each Scroll ancestor's scroll
     * position. Inside a flipped group the running offset is mirrored against the parent's size
     * and this view's size: with parent width 100, left 10 and width 20, flipH gives 70. Right and
     * bottom then add this view's own size.
     */
    public BaseScreen.Rectangle getAbsoluteRectangle() {
        BaseScreen.Rectangle ret = new BaseScreen.Rectangle();
        BaseView parent = this;
        float w, h;
        while (parent != null) {
            ret.left += parent.stateLeft;
            ret.top += parent.stateTop;
            w = stateWidth;
            h = stateHeight;
            parent = parent.parent;
            if (parent instanceof Scroll) {
                ret.left -= ((Scroll)parent).getHorizontalScrollPosition();
                ret.top -= ((Scroll)parent).getVerticalScrollPosition();
            }
            if (parent instanceof Group) {
                Group group = (Group)parent;
                if (group.flipV) {
                    ret.top = parent.stateHeight - ret.top - h;
                }
                if (group.flipH) {
                    ret.left = parent.stateWidth - ret.left - w;
                }
            }
        }
        ret.right = ret.left + stateWidth;
        ret.bottom = ret.top + stateHeight;
        return ret;
    }

    boolean checkListener(Runnable listener) {
        // A listener fires only if it exists and the device-wide globalListener, when set, accepts
        // this view.
        return (XVL.device.globalListener ==null || XVL.device.globalListener.test((View)this)) && listener != null;
    }
    public abstract View setAlpha(float alpha);
    protected void onResize(float newWidth, float newHeight) {}
    abstract protected void setNativeIdentifier();
    abstract protected void updateState();
    public abstract View bringToFront();
    public abstract View setRadius(int radius);
    public abstract View setBackground(Color color);
    public abstract View setBorder(Color color, float thickness);
    public abstract View setFocus();
    public abstract View setDisabled(boolean disabled);
    public abstract boolean isFocused();
    /**
     * By default the state type passes through unchanged.
     */
    protected State onState(State type, boolean state) {
        return type;
    }
    public abstract View setAccessibility(String accessibility);
    public abstract View setElevation(int elevation);
}
