/*
 * Backs a container view on Android with a ViewGroup that places each child at the x and y in its
 * LayoutParams. Each child's size is its minimum width and height. A child panel's matrix reaches
 * the screen as a static transformation about its centre, animated by MatrixAnimation. Touch
 * points are mirrored while the panel is flipped. performAdd and performDelete keep the widget
 * tree and the parent links in step. updateScroll restores horizontal scroll positions and sets
 * accessibility for labels inside buttons.
 */
package com.zenrarex.xvl;

import android.animation.FloatArrayEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.Arrays;

public class Group extends BaseGroup {

    static class NativeLayout extends ViewGroup {

        @Override
        public boolean shouldDelayChildPressedState() {
            // Children show their pressed state at once, without the delay used inside scrolling
            // containers.
            return false;
        }

        NativeLayout(Context context) {
            super(context);

            // Makes Android ask getChildStaticTransformation for every child when drawing, which
            // is how calcMatrix takes effect.
            setStaticTransformationsEnabled(true);
        }

        /**
         * This panel's own transform. The parent applies it, and MatrixAnimation moves it.
         */
        private android.graphics.Matrix matrix = new android.graphics.Matrix();

        private boolean flipH;
        private boolean flipV;

        private android.graphics.Matrix calcMatrix() {
            // The identity matrix is returned as it is, without building a copy.
            if (matrix.isIdentity())
                return matrix;

            Group.LayoutParams p = (Group.LayoutParams) getLayoutParams();
            android.graphics.Matrix m = new android.graphics.Matrix(matrix);

            // Applies the transform about the box's centre. With width 100 and an X scale of -1, x
            // 0 goes to -50, then 50, then 100, which mirrors it inside the box.
            m.preTranslate(-p.width / 2, -p.height / 2);
            m.postTranslate(p.width / 2, p.height / 2);

            return m;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The drawing is mirrored, so the touch point is mirrored too and children get the
            // point where they appear. The location is restored afterwards because the caller
            // still holds the event.
            if ((flipH || flipV)) {
                float x = ev.getX();
                float y = ev.getY();
                ev.setLocation(
                        flipH ? getWidth() - x : x,
                        flipV ? getHeight() - y : y
                );
                boolean handled = super.dispatchTouchEvent(ev);
                ev.setLocation(x, y);
                return handled;
            } else
                return super.dispatchTouchEvent(ev);
        }

        @Override
        protected boolean getChildStaticTransformation(android.view.View child, Transformation t) {
            if (child instanceof NativeLayout) {
                // Only NativeLayout children carry a matrix, and all other children draw
                // untransformed.
                t.getMatrix().set(((NativeLayout) child).calcMatrix());
                return true;
            }
            return false;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The parent's specs are ignored. The minimum sizes are passed raw as measure specs,
            // so their mode bits are zero, which means UNSPECIFIED.
            measureChildren(getMinimumWidth(), getMinimumHeight());
            setMeasuredDimension(getMinimumWidth(), getMinimumHeight());
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new Group.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

            int count = getChildCount();

            for (int i = count - 1; i >= 0; i--) {
                android.view.View child = getChildAt(i);

                // Children that are GONE, or that lack a positive minimum width and height, are
                // not laid out and keep their earlier bounds.
                if (child.getVisibility() != android.view.View.GONE && child.getMinimumWidth() > 0 && child.getMinimumHeight() > 0) {
                    Group.LayoutParams lp = (Group.LayoutParams) child.getLayoutParams();
                    if (child.getTag() instanceof CreditCard) {
                        // A CreditCard child is laid out logicalScale times larger, then scaled
                        // down about its centre. With a scale of 3, a minimum width of 100 and x
                        // 10, it spans -90 to 210 and shows 100 wide over 10 to 110.
                        float scale = 1 / Screen.logicalScale;
                        child.setScaleX(scale);
                        child.setScaleY(scale);
                        float x = (Screen.logicalScale - 1) / 2;
                        child.layout(
                                (int) (lp.x - child.getMinimumWidth() * x),
                                (int) (lp.y - child.getMinimumHeight() * x),
                                (int) (lp.x + child.getMinimumWidth() * (x + 1)), (int) (lp.y + child.getMinimumHeight() * (x + 1))
                        );
                    } else {
                        child.layout(
                                lp.x, lp.y,
                                lp.x + child.getMinimumWidth(), lp.y + child.getMinimumHeight()
                        );
                    }
                }
            }
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
            // These plain params fail checkLayoutParams, so adding the view converts them through
            // the method below.
            return new ViewGroup.LayoutParams(getContext(), attrs);
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof Group.LayoutParams;
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            // Width and height are copied, while x and y start at 0.
            return new Group.LayoutParams(p);
        }
    }

    @Override
    protected android.view.View createWidget() {
        return new NativeLayout(Main.activity);
    }

    static class LayoutParams extends FrameLayout.LayoutParams {

        /**
         * Pixel offset of the child's top-left corner inside the panel.
         */
        int x;
        int y;

        LayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

    protected NativeLayout panel() {
        return (NativeLayout) widget;
    }

    @Override
    protected void performAdd(View v) {
        panel().addView(v.widget);
        v.parent = this;
        // The child's state is refreshed inside XVL.screen.dontAnimate, once the parent link is
        // set.
        XVL.screen.dontAnimate(v::updateState);
        updateScroll(v, false);
    }

    @Override
    protected void performDelete(View v) {
        v.parent = null;
        // Without an animation of its own the widget leaves the window at once, and Android drops the
        // animations in it unfinished: they end first, so that its views show where they were going.
        if (v.widget.getAnimation() == null)
            endAnimations(v.widget);
        panel().removeView(v.widget);
    }

    /**
     * Each animation is restarted at time 0 and then asked for its transformation at the largest
     * time, which puts it past its end. The same is done down the whole subtree.
     */
    private static void endAnimations(android.view.View widget) {
        if (widget.getAnimation() != null) {
            widget.getAnimation().setStartTime(0);
            widget.getAnimation().getTransformation(Long.MAX_VALUE, new Transformation());
        }
        if (widget instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) widget).getChildCount(); i++)
                endAnimations(((ViewGroup) widget).getChildAt(i));
    }

    /**
     * Walks the added subtree. fromButton becomes true below any Button group that the walk passes
     * through.
     */
    private void updateScroll(BaseView v, boolean fromButton) {

        if (v instanceof Group) {
            if (v instanceof Scroll && ((Scroll) v).horizontal != null) {
                // Put back the saved horizontal position through a scheduled task rather than at
                // once.
                XVL.device.schedule(10, () -> {
                    Scroll s = (Scroll) v;
                    s.horizontal.setScrollX(s.horizontalPosition);
                });
            }
            for (View e : ((Group) v).getChildren())
                updateScroll(e, fromButton || v instanceof Button);
        }

        // A label inside a button, other than a check, is hidden from accessibility. An identified
        // label that is not under a nested button lends its text as the description, but only
        // while none is set, so the first such label wins.
        if (this instanceof Button && !(this instanceof Check) && v instanceof Label) {
            ((View) v).widget.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            if (!fromButton && v.identifier != null) {
                if (widget.getContentDescription() == null)
                    setAccessibility(((Label) v).extractLabelText());
            }
        }
    }

    /**
     * Row-major 3×3 matrix last applied, kept in the converted form built below.
     */
    private float[] matrix = new float[]{1f, 0, 0, 0, 1f, 0, 0, 0, 1f};

    @Override
    public Group setMatrix(Matrix m) {
        float[] current = m == null ? new float[]{1f, 0, 0, 0, 1f, 0, 0, 0, 1f} : m.m.clone();
        // Translation entries 2 and 5 are multiplied by 3, and perspective entries 6 and 7 are
        // divided by 3. For example, a translation of 10 becomes 30.
        current[2] *= 3;
        current[5] *= 3;
        current[6] /= 3;
        current[7] /= 3;
        // The animation starts and the flip flags update only on a change. The flags follow the
        // sign of each scale, and a null matrix clears them.
        if (!Arrays.equals(matrix, current)) {
            animate(new MatrixAnimation(current));
            matrix = current;
            ((NativeLayout) widget).flipH = m != null && m.get(Matrix.Index.SCALE_X) < 0;
            ((NativeLayout) widget).flipV = m != null && m.get(Matrix.Index.SCALE_Y) < 0;
        }
        return super.setMatrix(m);
    }

    class MatrixAnimation extends View.InternalAnimation {

        float[] from = new float[9];
        float[] to;
        private android.animation.FloatArrayEvaluator evaluator;

        MatrixAnimation(float[] to) {
            ((NativeLayout) widget).matrix.getValues(from);
            this.to = to;
            evaluator = new FloatArrayEvaluator();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates element by element. invalidate makes the parent ask for the static
            // transformation again.
            float[] next = evaluator.evaluate(interpolatedTime, from, to);
            ((NativeLayout) widget).matrix.setValues(next);
            widget.invalidate();
        }
    }

}
