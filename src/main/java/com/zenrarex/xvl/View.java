/*
 * Wraps an Android view as a widget whose bounds, background, border, corner radius and alpha are
 * derived from state and pushed to the native widget through animations. updateState does the main
 * work: it returns early unless calcParentalState reports PRESENTED, then recomputes the current
 * visual state and resolves the position from pixel and percent offsets against the parent or
 * screen. It hands any change to animate, which either applies the final frame at once or merges
 * the new animation with one already running. Geometry is kept in logical units and multiplied by
 * 3 wherever it reaches the Android widget. NativeView subclasses host a child element inside a
 * layout that rescales and centers it.
 */
package com.zenrarex.xvl;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class View extends BaseView {

    /**
     * Effective disabled flag: true when this view or its parent is disabled; setDisabled compares
     * against it so the widget's enabled state is only touched when it actually changes.
     */
    boolean stateDisabled;
    /**
     * Inherited down the tree in updateState; only the screen's container takes it from its own
     * isDisabled.
     */
    boolean pageDisabled;
    /**
     * Cached by updateState on each call and read by shouldAnimate.
     */
    ParentalState parentalState;
    State stateCurrent = State.UP;

    protected android.view.View widget;
    private int borderWidth;

    /**
     * Becomes true once animate sees a positive width and height; until then every animation jumps
     * straight to its final frame.
     */
    boolean stateSizeSet;

    protected int stateRadius;
    /**
     * Last applied RGB value, with -1 meaning no color; updateState compares new colors against it
     * to decide whether to animate.
     */
    private int stateBackground = -1;
    private int stateBorder = -1;
    /**
     * Last alpha handed to AlphaAnimation, so an unchanged alpha starts no new fade.
     */
    private float stateAlpha = 1;
    private Color borderColor;
    boolean lastChecked;

    /**
     * Created lazily by setBackground, setBorder or setRadius, and shared by the color, stroke and
     * radius updates.
     */
    private GradientDrawable drawable;

    @Override
    public View bringToFront() {
        widget.bringToFront();
        return this;
    }

    @Override
    public View setFocus() {
        widget.requestFocus();
        return this;
    }

    @Override
    public View setAlpha(float value) {
        // Unchanged values return at once, so repeated calls cost nothing.
        if (value == alpha)
            return this;
        alpha = value;
        // The widget stays VISIBLE whenever alpha is at least .01 or the view is not hidden by its
        // parents; at alpha 0 while PRESENTED it stays visible so AlphaAnimation can fade it out
        // and set GONE at the end.
        if ((alpha >= .01) || (calcParentalState() != ParentalState.HIDDEN)) {
            widget.setVisibility(android.view.View.VISIBLE);
            updateState();
        } else {
            widget.setVisibility(android.view.View.GONE);
        }
        return this;
    }

    @Override
    public void setNativeIdentifier() {
        // A null identifier gives id 0; otherwise the absolute value of the string's hash is used.
        widget.setId(identifier == null ? 0 : Math.abs(identifier.hashCode()));
    }

    @Override
    public View setDisabled(boolean value) {
        isDisabled = value;
        // Combines this view's own flag with the parent's effective flag, so disabling a parent
        // disables its subtree.
        boolean isStateDisabled = (value || (parent != null && parent.stateDisabled));
        if (stateDisabled != isStateDisabled) {
            // Because the two flags differ here, flipping it is the same as assigning
            // isStateDisabled.
            stateDisabled = !stateDisabled;
            widget.setEnabled(!stateDisabled);
            updateState();
        }
        return this;
    }

    public View() {
        // createWidget must run before initializeWidget, since NativeView's initializeWidget casts
        // the widget returned by its createWidget.
        widget = createWidget();
        initializeWidget();
    }

    protected android.view.View createWidget() {
        return new android.view.View(Main.activity);
    }

    protected void initializeWidget() {
        // Placeholder 100 by 100 bounds at the origin; the first PRESENTED updateState replaces
        // them.
        widget.setLayoutParams(new Group.LayoutParams(100, 100, 0, 0));
        widget.setPadding(0, 0, 0, 0);
        widget.setBackground(null);
    }

    @Override
    public View setBackground(Color value) {
        backgroundColor = value;
        // No drawable is created just to clear a background that was never set.
        if (drawable == null) {
            if (value == null)
                return this;
            drawable = new GradientDrawable();
            widget.setBackground(drawable);
        }
        if (value == null) {
            // Clearing paints transparent and resets stateBackground to -1, so a later color
            // animates from -1, which ORed with 0xff000000 is opaque white 0xffffffff.
            drawable.setColor(0);
            stateBackground = -1;
            return this;
        }
        // Without a parent, the UP color is painted directly at full opacity and no animation
        // runs.
        if (getParent() == null) {
            stateBackground = value.getColor(State.UP, stateChecked);
            drawable.setColor(0xff000000 | stateBackground);
            return this;
        }
        updateState();
        return this;
    }

    @Override
    public View setElevation(int value) {
        widget.setElevation(value);
        // Resetting translationZ leaves the elevation value alone to set the shadow depth.
        widget.setTranslationZ(0);
        return this;
    }

    @Override
    public View setBorder(Color color, float value) {
        if (drawable == null) {
            // A missing color or zero width needs no drawable, so none is created.
            if ((color == null) || (value == 0))
                return this;
            drawable = new GradientDrawable();
            widget.setBackground(drawable);
        }
        this.borderColor = color;
        // The width is truncated to whole logical units; BorderAnimation multiplies it by 3 when
        // stroking.
        this.borderWidth = (int) value;
        updateState();
        return this;
    }

    @Override
    public View setRadius(int value) {
        if (stateRadius != value) {
            stateRadius = value;
            if (drawable == null) {
                if (value == 0)
                    return this;
                drawable = new GradientDrawable();
                widget.setBackground(drawable);
            }
            // The radius is in logical units, so radius 4 gives a 12-pixel corner.
            drawable.setCornerRadius(3 * stateRadius);
        }
        return this;
    }

    protected boolean shouldAnimate() {
        // Animations run only while the view is not hidden by its parents and the screen's
        // animation length is nonzero.
        return (parentalState != ParentalState.HIDDEN) && (XVL.screen.getAnimationLength() != 0);
    }

    /**
     * Runs or merges an animation on the widget; whichever path is taken, the animation's final
     * values always end up applied.
     */
    void animate(InternalAnimation value) {
        // Until the widget has been shown with a known size, the final frame is applied at once;
        // this call also records whether the size is now positive.
        if ((!stateSizeSet) || (!widget.isShown())) {
            stateSizeSet = ((stateWidth > 0) && (stateHeight > 0));
            value.applyTransformation(1, null);
            return;
        }
        value.setInterpolator(new AccelerateDecelerateInterpolator());
        value.setDuration(XVL.screen.getAnimationLength());
        if (widget.getAnimation() == null) {
            if (shouldAnimate())
                widget.startAnimation(value);
            else
                value.applyTransformation(1, null);
            return;
        }
        // An animation of the same kind is already running: it is cancelled and replaced, so the
        // newest target wins; kinds are compared by class name.
        if (widget.getAnimation().getClass().getName().equals(value.getClass().getName())) {
            widget.getAnimation().cancel();
            widget.clearAnimation();
            if (shouldAnimate())
                widget.startAnimation(value);
            else
                value.applyTransformation(1, null);
            return;
        }
        // A different kind is running, so both are combined in a set without a shared
        // interpolator; inside an existing set, members of the same kind as the new one are
        // cancelled and dropped and the rest are carried over.
        AnimationSet set = new AnimationSet(false);
        if (!(widget.getAnimation() instanceof AnimationSet))
            set.addAnimation(widget.getAnimation());
        else
            for (Animation item : ((AnimationSet) widget.getAnimation()).getAnimations())
                if (item.getClass().getName().equals(value.getClass().getName())) {
                    item.cancel();
                } else
                    set.addAnimation(item);
        if (shouldAnimate())
            set.addAnimation(value);
        else
            value.applyTransformation(1, null);
        // The combined set restarts from the beginning, including any animations carried over from
        // the old one.
        widget.clearAnimation();
        widget.startAnimation(set);
    }

    /**
     * Makes applyTransformation public so animate can call it with factor 1 and a null
     * Transformation to jump to the end; subclasses never read the Transformation.
     */
    abstract class InternalAnimation extends Animation {
        @Override
        public abstract void applyTransformation(float interpolatedTime, Transformation t);
    }

    /**
     * Moves the widget's four edges from its current LayoutParams rectangle to a new pixel
     * rectangle.
     */
    class ResizeAnimation extends InternalAnimation {

        private float oldLeft, oldTop, oldRight, oldBottom;
        private float deltaLeft, deltaTop, deltaRight, deltaBottom;
        private boolean updated;

        ResizeAnimation(float newLeft, float newTop, float newWidth, float newHeight) {
            // Edges are tracked separately: old x 0 and width 300 moving to left 30 with width 300
            // give deltaLeft 30 and deltaRight 30.
            Group.LayoutParams param = (Group.LayoutParams) widget.getLayoutParams();
            oldTop = param.y;
            oldLeft = param.x;
            oldRight = param.x + param.width;
            oldBottom = param.y + param.height;
            deltaTop = newTop - oldTop;
            deltaLeft = newLeft - oldLeft;
            deltaRight = newLeft + newWidth - oldRight;
            deltaBottom = newTop + newHeight - oldBottom;
        }

        @Override
        public void applyTransformation(float interpolatedFactor, Transformation t) {
            // A MapView ignores intermediate frames and is only measured and laid out on the final
            // one.
            if (widget instanceof com.google.android.gms.maps.MapView) {
                if (interpolatedFactor < 1)
                    return;
                // With a width or height of 1 or less, it is hidden by alpha instead of being laid
                // out.
                if ((stateWidth <= 1) || (stateHeight <= 1)) {
                    widget.setAlpha(0);
                    return;
                }
                widget.setMinimumWidth(Math.round(stateWidth * 3));
                widget.setMinimumHeight(Math.round(stateHeight * 3));
                widget.setLayoutParams(new Group.LayoutParams(Math.round(stateWidth * 3), Math.round(stateHeight * 3), Math.round(stateLeft * 3), Math.round(stateTop * 3)));
                // Measured at exactly the target pixel size before layout.
                widget.measure(Math.round(stateWidth * 3) | android.view.View.MeasureSpec.EXACTLY, Math.round(stateHeight * 3) | android.view.View.MeasureSpec.EXACTLY);
                widget.layout(
                        Math.round(this.oldLeft + this.deltaLeft),
                        Math.round(this.oldTop + this.deltaTop),
                        Math.round(this.oldRight + this.deltaRight),
                        Math.round(this.oldBottom + this.deltaBottom));
                widget.setAlpha(alpha);
            } else {
                // The updated flag makes LayoutParams change only once, halfway through; the
                // layout calls below move the widget on every frame.
                if ((interpolatedFactor >= .5) && (!this.updated)) {
                    this.updated = true;
                    widget.setMinimumWidth(Math.round(stateWidth * 3));
                    widget.setMinimumHeight(Math.round(stateHeight * 3));
                    widget.setLayoutParams(new Group.LayoutParams(Math.round(stateWidth * 3), Math.round(stateHeight * 3), Math.round(stateLeft * 3), Math.round(stateTop * 3)));
                }
                // Each edge moves linearly: oldLeft 0, deltaLeft 30 at factor .5 gives left 15.
                widget.layout(
                        Math.round(this.oldLeft + this.deltaLeft * interpolatedFactor),
                        Math.round(this.oldTop + this.deltaTop * interpolatedFactor),
                        Math.round(this.oldRight + this.deltaRight * interpolatedFactor),
                        Math.round(this.oldBottom + this.deltaBottom * interpolatedFactor));

                // At the end, an EditText is shifted by one pixel and then laid back at its final
                // bounds, so it receives two layout changes.
                if ((interpolatedFactor >= 1) && (widget instanceof android.widget.EditText)) {
                    widget.layout(widget.getLeft() + 1, widget.getTop(), widget.getRight(), widget.getBottom());
                    widget.layout(widget.getLeft(), widget.getTop(), widget.getRight(), widget.getBottom());
                }
            }
        }
    }

    /**
     * Blends the stroke color from the last applied border color to the new one.
     */
    class BorderAnimation extends InternalAnimation {

        private ArgbEvaluator evaluator;
        int from, to;

        BorderAnimation(int newValue) {
            // Both ends are forced opaque, so a -1 start becomes 0xffffffff.
            from = stateBorder | 0xff000000;
            to = newValue | 0xff000000;
            evaluator = new ArgbEvaluator();
        }

        @Override
        public void applyTransformation(float interpolatedFactor, Transformation t) {
            drawable.setStroke(borderWidth * 3, (int) evaluator.evaluate(interpolatedFactor, from, to));
        }
    }

    /**
     * Blends the fill color from the last applied background color to the new one.
     */
    class BackgroundAnimation extends InternalAnimation {

        private ArgbEvaluator evaluator;
        int from, to;

        BackgroundAnimation(int newValue) {
            from = stateBackground | 0xff000000;
            to = newValue | 0xff000000;
            evaluator = new ArgbEvaluator();
        }

        @Override
        public void applyTransformation(float interpolatedFactor, Transformation t) {
            drawable.setColor((int) evaluator.evaluate(interpolatedFactor, from, to));
        }
    }

    /**
     * Starts from the widget's current alpha, so an interrupted fade continues from wherever it
     * stopped.
     */
    class AlphaAnimation extends InternalAnimation {

        private float old, delta;

        AlphaAnimation(float newValue) {
            old = widget.getAlpha();
            delta = newValue - old;
        }

        @Override
        public void applyTransformation(float interpolatedFactor, Transformation t) {
            float value = old + delta * interpolatedFactor;
            widget.setAlpha(value);
            // The end-of-fade cutoff of .01 matches the threshold setAlpha uses for GONE.
            if ((interpolatedFactor == 1) && (value < .01))
                widget.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    protected void updateState() {
        // Nothing is recomputed unless the view is PRESENTED; the result is cached in
        // parentalState either way.
        if ((parentalState = calcParentalState()) != ParentalState.PRESENTED)
            return;

        // updatingState is decremented in finally, so it is restored even when a step throws.
        updatingState++;
        try {
            Container container = XVL.screen.getContainer();
            Color color;
            int newStateBackground, newStateBorder;

            // Without a parent, a view other than the container is never page-disabled.
            pageDisabled = (this == container) ? isDisabled : ((parent != null) && parent.pageDisabled);
            // These setters recompute the derived state flags; setDisabled calls updateState again
            // when the effective flag changes.
            setStateDown(isDown);
            setStateHot(isHot);
            setChecked(isChecked);
            setDisabled(isDisabled);
            // Disabled wins only when the page is not disabled; down and hot gives DOWN, down
            // alone gives HOT, and anything else gives UP.
            if (stateDisabled && !pageDisabled)
                stateCurrent = State.DISABLED;
            else if (stateDown)
                stateCurrent = stateHot ? State.DOWN : State.HOT;
            else
                stateCurrent = State.UP;

            // Notify resize
            float viewLeft = pxLeft;
            float viewRight = pxRight;
            Group newParent = getParent();
            float parentWidth = newParent == null ? XVL.screen.stateWidth : newParent.getStateWidth();
            // Left is the pixel offset plus a percent of the parent width, and width is the right
            // edge minus left: parent 200, pxLeft 10, pxRight -10 and pctRight 100 give left 10
            // and width -10 + 200 - 10 = 180.
            float newStateLeft = (float) (viewLeft + (pctLeft * parentWidth / 100.));
            float newStateWidth = (float) (viewRight + (pctRight * parentWidth / 100. - newStateLeft));

            float viewTop = pxTop;
            float viewBottom = pxBottom;
            float parentHeight = newParent == null ? XVL.screen.stateHeight : newParent.getStateHeight();
            float newStateTop = (float) (viewTop + (pctTop * parentHeight / 100.));
            float newStateHeight = (float) (viewBottom + (pctBottom * parentHeight / 100. - newStateTop));
            // Negative sizes, where an edge crosses the opposite edge, are clamped to 0.
            newStateWidth = Math.max(newStateWidth, 0);
            newStateHeight = Math.max(newStateHeight, 0);
            // onResize fires only when the size changes, not when the view merely moves.
            boolean resize = (newStateWidth != stateWidth) || (newStateHeight != stateHeight);

            // Event: resize
            if (resize)
                onResize(newStateWidth, newStateHeight);

            // Animation update of left, top, width, height
            if (resize || (newStateLeft != stateLeft) || (newStateTop != stateTop)) {
                // The new values are stored before animating because ResizeAnimation reads
                // stateWidth and the other state values in applyTransformation.
                stateLeft = newStateLeft;
                stateTop = newStateTop;
                stateWidth = newStateWidth;
                stateHeight = newStateHeight;
                // The main view still stores its new bounds but is never animated or laid out
                // here.
                if (this != XVL.screen.mainView)
                    animate(new ResizeAnimation(newStateLeft * 3, newStateTop * 3, newStateWidth * 3, newStateHeight * 3));
            }

            // Continue with states
            stateCurrent = onState(stateCurrent, stateChecked);

            // Background
            color = backgroundColor;
            // A null color maps to the sentinel -1, matching stateBackground's "no color".
            newStateBackground = (color == null) ? -1 : color.getColor(stateCurrent, stateChecked);

            // Border
            color = borderColor;
            newStateBorder = (color == null) ? -1 : color.getColor(stateCurrent, stateChecked);

            // Animation
            if (newStateBorder != stateBorder) {
                // animate runs before stateBorder is updated because BorderAnimation's constructor
                // reads the old value as its start.
                animate(new BorderAnimation(newStateBorder));
                stateBorder = newStateBorder;
            }

            if (newStateBackground != stateBackground) {
                animate(new BackgroundAnimation(newStateBackground));
                stateBackground = newStateBackground;
            }
            if (stateAlpha != alpha) {
                animate(new AlphaAnimation(alpha));
                stateAlpha = alpha;
            }

        } finally {
            updatingState--;
        }
    }

    /**
     * Hosts the element from createElement inside a layout that scales it by 1/logicalScale and
     * centers it, so its scaled size fills the container.
     */
    static abstract class NativeView extends View {

        protected android.view.View nativeWidget;

        @Override
        protected android.view.View createWidget() {
            return new Group.NativeLayout(Main.activity) {
                @Override
                protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                    int newRight;
                    int newBottom;

                    // With logicalScale 0.5 and a container 300 wide, the child gets 150 pixels
                    // from 75 to 225; its scale of 2 around its center makes it cover all 300.
                    newRight = Math.round(Screen.logicalScale * (right - left));
                    newBottom = Math.round(Screen.logicalScale * (bottom - top));
                    left = Math.round((1 - Screen.logicalScale) * (right - left) / 2);
                    top = Math.round((1 - Screen.logicalScale) * (bottom - top) / 2);
                    newRight += left;
                    newBottom += top;
                    nativeWidget.layout(left, top, newRight, newBottom);
                }
            };
        }

        @Override
        protected void initializeWidget() {
            super.initializeWidget();
            nativeWidget = createElement();
            if (nativeWidget != null) {
                // A negative X scale mirrors the element for right-to-left languages.
                nativeWidget.setScaleX((XVL.device.language().isRightToLeft() ? -1 : 1) / Screen.logicalScale);
                nativeWidget.setScaleY(1 / Screen.logicalScale);
                ((Group.NativeLayout) widget).addView(nativeWidget);
            }
        }

        protected abstract android.view.View createElement();

        @Override
        protected void onResize(float newStateWidth, float newStateHeight) {
            super.onResize(newStateWidth, newStateHeight);
            // The element is sized in logical units and rescaled again on each resize.
            nativeWidget.setLayoutParams(new Group.LayoutParams(Math.round(newStateWidth), Math.round(newStateHeight), 0, 0));
            nativeWidget.setScaleX((XVL.device.language().isRightToLeft() ? -1 : 1) / Screen.logicalScale);
            nativeWidget.setScaleY(1 / Screen.logicalScale);
        }

    }

    @Override
    public View setAccessibility(String content) {
        widget.setContentDescription(content);
        return this;
    }

    @Override
    public boolean isFocused() {
        // Always reports not focused, whatever the widget's actual focus.
        return false;
    }
}
