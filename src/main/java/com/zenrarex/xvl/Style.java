/*
 * Drives a text widget: it creates a NativeLabel, maps a Font to an Android Typeface, and maps the
 * alignment and direction settings to a Layout.Alignment and a Gravity. setFont calls updateState,
 * which applies the font size, mirrors the widget when the device language is right-to-left, and
 * starts a FontAnimation when the text color changes. The fields rightToLeft, horizontal, vertical
 * and oldColor are shared across these calls. Every NativeLabel setter drops the cached
 * StaticLayout, and onDraw rebuilds it on demand.
 */
package com.zenrarex.xvl;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Transformation;
import android.widget.EditText;

public abstract class Style extends BaseStyle {
    protected Font font;
    protected Vertically vertical;
    protected Horizontally horizontal;
    protected boolean rightToLeft;
    /**
     * Starts at -1, the same int as Color.WHITE, so a first updateState with no font finds no
     * color change and starts no animation.
     */
    private int oldColor = -1;

    @Override
    protected android.view.View createWidget() {
        return new NativeLabel(Main.activity);
    }

    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        // Must be set before setAlignment, because setAlignment reads rightToLeft to pick the
        // alignment mapping.
        this.rightToLeft = XVL.device.language().isRightToLeft();
        setAlignment(Horizontally.LEADING, Vertically.TOP);
        widget.setTextDirection(rightToLeft ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
    }

    @Override
    public Style setFont(Font font) {
        this.font = font;
        setTypeFace(androidTypeface(this.font));
        updateState();
        return this;
    }

    protected void setTypeFace(Typeface typeface) {
        if (this.widget instanceof NativeLabel)
            ((NativeLabel)this.widget).setFont(androidTypeface(this.font));
    }

    @Override
    public Style setDirection(Direction direction) {
        // DEFAULT follows the device language, and RTL or LTR force a direction. The state changes
        // only when the wanted direction differs from rightToLeft.
        if (rightToLeft != (direction == Direction.DEFAULT ? XVL.device.language().isRightToLeft() : direction == Direction.RTL)) {
            rightToLeft = !rightToLeft;
            widget.setTextDirection(rightToLeft ? android.view.View.TEXT_DIRECTION_RTL : android.view.View.TEXT_DIRECTION_LTR);
            // Alignment is reapplied because its mapping depends on rightToLeft. The null check
            // skips this when no alignment has been set yet.
            if (horizontal != null && vertical != null)
                setAlignment(horizontal, vertical);
        }
        return this;
    }

    protected Typeface androidTypeface(Font font) {
        String name = font.systemTypeface();
        // Before API 28, weight is approximated by a family-name suffix or the BOLD flag. For
        // example, MEDIUM with "sans-serif" becomes "sans-serif-medium", while weights not listed
        // leave the name unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            int style = font.isItalic() ? Typeface.ITALIC : Typeface.NORMAL;
            switch (font.weight()) {
                case BOLD:
                case BOLDER:
                    style |= Typeface.BOLD;
                    break;
                case HEAVY:
                case MEDIUM:
                    name += "-medium";
                    break;
                case LIGHT:
                    name += "-light";
                    break;
                case THIN:
                case LIGHTER:
                    name += "-thin";
                    break;
                case BLACK:
                    name += "-black";
                    break;
            }
            return Typeface.create(name, style);
        } else {
            // From API 28 on, the base family is resolved first and then given the numeric weight
            // and italic flag directly.
            Typeface typeface = Typeface.create(name, Typeface.NORMAL);
            return Typeface.create(typeface, font.weight().weight, font.isItalic());
        }
    }

    @Override
    public Style setAlignment(Horizontally hor) {
        // Keeps the current vertical alignment and changes only the horizontal one.
        return setAlignment(hor, this.vertical);
    }

    @Override
    public Style setAlignment(Horizontally hor, Vertically vert) {
        this.horizontal = hor;
        Layout.Alignment alignment;
        // The widget is mirrored when the device language is right-to-left but the text is not
        if (!rightToLeft && XVL.device.language().isRightToLeft()) {
            // The mapping is the reverse of the branch below: LEFT and TRAILING give ALIGN_NORMAL,
            // and every other value except CENTER gives ALIGN_OPPOSITE.
            switch (hor) {
                case CENTER: alignment = Layout.Alignment.ALIGN_CENTER; break;
                case LEFT:
                case TRAILING: alignment = Layout.Alignment.ALIGN_NORMAL; break;
                default: alignment = Layout.Alignment.ALIGN_OPPOSITE; break;
            }
        } else {
            // ALIGN_NORMAL and ALIGN_OPPOSITE are relative to the text direction that the label
            // was given through setTextDirection.
            switch (hor) {
                case CENTER: alignment = Layout.Alignment.ALIGN_CENTER; break;
                case RIGHT:
                case TRAILING: alignment = Layout.Alignment.ALIGN_OPPOSITE; break;
                default: alignment = Layout.Alignment.ALIGN_NORMAL; break;
            }
        }
        this.vertical = vert;
        int gravity;
        // NO_GRAVITY is not TOP or BOTTOM, so onDraw centres it the same way as MIDDLE.
        switch (vert) {
            case TOP: gravity = Gravity.TOP; break;
            case MIDDLE: gravity = Gravity.CENTER_VERTICAL; break;
            case BOTTOM: gravity = Gravity.BOTTOM; break;
            default:
                gravity = Gravity.NO_GRAVITY;
        }
        if (widget instanceof NativeLabel)
            ((NativeLabel) widget).setAlignment(alignment, gravity);
        return this;
    }

    @Override
    protected void updateState() {
        super.updateState();
        if (widget instanceof NativeLabel) {
            if (font != null) {
                NativeLabel label = (NativeLabel) widget;
                // Font size is scaled by three and rounded into paint pixels, so a size of 14
                // becomes 42.
                label.setSize(Math.round(font.size() * 3.0F));
            }
        }
        // Sets scaleX to -1 while the device language is right-to-left and back to 1 otherwise,
        // and acts only when that state changes.
        if (stateFlipping != XVL.device.language().isRightToLeft()) {
            stateFlipping = !stateFlipping;
            widget.setScaleX(stateFlipping ? -1 : 1);
        }
        // oldColor is updated only after the FontAnimation is built, because the animation's from
        // field copies oldColor when it is constructed.
        int newColor = font == null ? Color.WHITE : font.color(stateCurrent, stateChecked);
        if (newColor != oldColor) {
            animate(new FontAnimation(newColor));
            oldColor = newColor;
        }
    }

    /**
     * Starts false, meaning the widget is not mirrored.
     */
    private boolean stateFlipping;

    /**
     * Draws text with a StaticLayout that is built lazily and cached. Its width comes from
     * getMinimumWidth, and its vertical placement comes from getMinimumHeight and mGravity.
     */
    class NativeLabel extends android.view.View {
        /**
         * When true, the accessibility content description has the localized text of
         * XVL.accessibilityRequired appended to it.
         */
        boolean mRequired;
        CharSequence mText;
        private String mPlaceholder;
        private StaticLayout mLayout;
        TextPaint mTextPaint;
        private Layout.Alignment mAlignment;
        private boolean mSingleLine;
        private int mGravity;
        private int mColor;
        private boolean mHyphenate;
        private boolean mRightToLeft;
        private float mSize;

        public NativeLabel(Context context) {
            super(context);
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // These defaults apply until Style sets the size and the color.
            mTextPaint.setTextSize(16);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.linkColor = Color.BLUE;
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            setAccessibilityDelegate(new AccessibilityDelegate() {
                @Override
                public void onPopulateAccessibilityEvent(android.view.View host, AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(host, event);
                    // Replaces the default event text with mText only, so the placeholder is never
                    // announced.
                    event.getText().clear();
                    if (mText != null)
                        event.getText().add(mText);
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(android.view.View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (mText != null) {
                        info.setText(mText);
                        info.setContentDescription(mRequired && XVL.accessibilityRequired != null ?
                                mText + " " + XVL.accessibilityRequired.local() : mText);
                    }
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mText != null || mPlaceholder != null) {
                ensureLayout();
                if (mGravity != Gravity.TOP) {
                    // The free space is the minimum height minus the layout height. BOTTOM shifts
                    // by all of it, and any other gravity by half: 100 and 40 give 60 or 30.
                    int verticalOffset = (getMinimumHeight() - mLayout.getHeight());
                    if (mGravity != Gravity.BOTTOM)
                        verticalOffset = verticalOffset / 2;
                    canvas.save();
                    canvas.translate(0, verticalOffset);
                    mLayout.draw(canvas);
                    canvas.restore();
                } else {
                    mLayout.draw(canvas);
                }
            }
        }

        private void update() {
            // Clearing the layout forces ensureLayout to rebuild it with the new settings on the
            // next draw.
            mLayout = null;
            this.invalidate();
        }

        private void ensureLayout() {
            if (mLayout == null && (mText != null || mPlaceholder != null)) {
                // The paint color is set before the build, and the placeholder is drawn in fixed
                // grey instead of mColor.
                mTextPaint.setColor(mText != null ? mColor : 0xFF808080);
                CharSequence text = mText != null ? mText : mPlaceholder;
                // Text longer than the minimum width is ellipsized at the end, and single-line
                // mode limits the layout to one line.
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, mText != null ? mText.length() : mPlaceholder.length(), mTextPaint, getMinimumWidth())
                        .setTextDirection(mRightToLeft ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                        .setAlignment(mAlignment)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setMaxLines(mSingleLine ? 1 : Integer.MAX_VALUE)
                        .setEllipsizedWidth(getMinimumWidth());
                if (mHyphenate)
                    builder.setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NORMAL);
                mLayout = builder.build();
            }
        }

        public void setFont(Typeface typeface) {
            mTextPaint.setTypeface(typeface);
            update();
        }

        public void setSize(int size) {
            // mSize starts at 0, and an unchanged size skips the layout rebuild.
            if (Math.abs(size - mSize) > 0.1) {
                mSize = size;
                mTextPaint.setTextSize(size);
                update();
            }
        }

        public void setAlignment(Layout.Alignment alignment, int gravity) {
            mAlignment = alignment;
            mGravity = gravity;
            update();
        }

        public void setTextColor(int color) {
            mColor = color;
            update();
        }

        public void setHyphenate(boolean hyphenate) {
            mHyphenate = hyphenate;
            update();
        }

        @Override
        public void setMinimumWidth(int minpixels) {
            super.setMinimumWidth(minpixels);
            update();
        }

        public void setText(CharSequence text) {
            mText = text;
            update();
        }

        public void setHint(String placeholder) {
            mPlaceholder = placeholder;
            update();
        }

        @Override
        public void setTextDirection(int textDirection) {
            super.setTextDirection(textDirection);
            // Any direction other than TEXT_DIRECTION_RTL is laid out as left-to-right.
            mRightToLeft = textDirection == TEXT_DIRECTION_RTL;
            update();
        }

        public void setSingleLine(boolean singleLine) {
            mSingleLine = singleLine;
            update();
        }
    }

    /**
     * Fades the text color from oldColor to the new color, with both forced fully opaque: an
     * oldColor of 0x00112233 becomes 0xFF112233.
     */
    class FontAnimation extends View.InternalAnimation {
        private ArgbEvaluator evaluator;

        int from = 0xff000000 | oldColor;
        int to;

        FontAnimation(int color) {
            to = 0xff000000 | color;
            evaluator = new ArgbEvaluator();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // An EditText widget gets the same interpolated color through its own setTextColor.
            int color = (Integer) evaluator.evaluate(interpolatedTime, from, to);
            if (widget instanceof NativeLabel)
                ((NativeLabel) widget).setTextColor(color);
            else if (widget instanceof EditText)
                ((EditText) widget).setTextColor(color);
        }
    }
}
