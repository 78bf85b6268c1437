/*
 * Splits its area into a left view, a seven-pixel draggable delimiter button and a right view, so
 * the user can drag the delimiter to resize the two sides. The panel registers itself as the
 * delimiter's tracker. Each DRAG event in track clamps the tracked width to minSize..maxSize,
 * repositions the delimiter and recomputes all three frames through setElementFrames. On every
 * resize, setSizeRange derives the range again from the stored defaults; when the right element is
 * main, the range is mirrored against the panel width. An optional action fires once dragging
 * pauses, driven by a generation counter and two chained 500 ms schedules.
 */
package com.belverex.components.layouts;

import com.zenrarex.xvl.BaseButton;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

/*
 *
 *  Button.setParent(parentElement)       setMainElement(false)             setMainElement(true)
 *        ----------------------        ----------------------------      ----------------------------
 *       |       |       |       |     |     |     |        SizeParam      |     |     |        SizeParam
 *       | child | Btn   | child |     |parent Btn   child               |child  Btn parent
 *       | [0]   |       | [1]   |     |     |     |     (1..[size])       |  [0]  |      (1..[parentWidth - childWidth]
 *       |       |       |       |     |     |     |                       |       |
 *       |       |       |       |     |     |     |                       |       |
 *        ----------------------        ----------------------------      ----------------------------
 *
 */
public class ResizablePanel extends Group implements BaseButton.Tracker {

    /**
     * Width of the delimiter frame; the right element also starts this far past the delimiter
     * position.
     */
    private static final int DELIMITER_SIZE = 7;
    /**
     * Horizontal inset of the blue label inside the delimiter, applied on both sides.
     */
    private static final int DELIMITER_INDENT = 3;
    /**
     * Tolerance in pixels within which the main panel counts as being at its minimum size during a
     * drag.
     */
    private static final int NOT_TRACKABLE_DEVIATION_IN_PX = 5;

    private final Button delimiter;
    private final View leftElement;
    private final View rightElement;

    /**
     * minSize and maxSize are the effective bounds for the delimiter position measured from the
     * left edge, and setSizeRange derives them. defaultMin and defaultMax keep the raw main-panel
     * limits so that onResize can derive the bounds again for a new width.
     */
    private float minSize;
    private float maxSize;
    private float defaultMin;
    private float defaultMax;
    /**
     * Velocity of the previous drag event, kept to detect a change of drag direction.
     */
    private float previousChangeX;
    /**
     * Incremented on each drag event; the scheduled callbacks compare it with their captured
     * value, so only the latest drag's timers take effect.
     */
    private int moveGeneration;
    
    private Runnable afterStopMovingAction;
    private Runnable onMinSizeReachedHandler;

    private boolean disabled;
    private boolean isMoving;
    private boolean isShowMainElement;
    private boolean isNeedAfterStopAction;
    private boolean isRightElementMain;
    
    private Indent rightElementIndent;
    private Indent leftElementIndent;

    public ResizablePanel(View leftElement, View rightElement) {
        this.leftElement = leftElement;
        this.rightElement = rightElement;
        this.isRightElementMain = false; // default value
        this.disabled = false; // default value
        this.isShowMainElement = true; // default value
        this.isMoving = false; // default value
        this.isNeedAfterStopAction = false;
        this.leftElementIndent = Indent.all(0);
        this.rightElementIndent = Indent.all(0);
        this.delimiter = new Button();
        leftElement.setParent(this);
        this.delimiter.setParent(this);
        rightElement.setParent(this);
        delimiter.setOnTrack(this, false);
        delimiter.setBackground(XVL.Colors.WHITE);

        Label label = new Label();
        label.setBackground(XVL.Colors.AD_BLUE).setFrame(DELIMITER_INDENT, 0, -DELIMITER_INDENT, 0)
                .setParent(delimiter);
        // At construction minSize and maxSize are still 0, so the delimiter sits at x = 0 until
        // setSizeRange or a resize supplies a range.
        setElementFrames(getDefaultSize());
    }

    @Override
    protected void onResize(float x, float y) {
        super.onResize(x, y);
        // The bounds for a right-hand main element depend on the width, so they are derived again
        // here; this also moves the delimiter back to its default position and discards any
        // dragged position.
        setSizeRange(defaultMin, defaultMax);
    }

    public void reset() {
        delimiter.setTrackingPosition(0 ,0, getDefaultSize(), 0);
        setElementFrames(getDefaultSize());
    }

    /**
     * @param isDisablePredicate - button state (true - disabled)
     */
    public void setButtonDisabled(boolean isDisablePredicate) {
        delimiter.setDisabled(isDisablePredicate);
        // The flag is kept as well because track checks it before handling a drag.
        this.disabled = isDisablePredicate;
    }

    /**
     * Default main element is left side panel.
     *
     * @param isRightElementMain param defines which side panel will have main status.
     *                           true - right side element.
     *                           false - left side element.
     */
    public void setMainElement(boolean isRightElementMain) {
        this.isRightElementMain = isRightElementMain;
        // reset applies the default position computed from the current minSize and maxSize.
        reset();
    }

    /**
     * @param defaultMinSize - defines default min size of main panel.
     * @param defaultMaxSize - defines default max size of main panel.
     */
    public void setSizeRange(float defaultMinSize, float defaultMaxSize) {
        this.defaultMin = defaultMinSize;
        this.defaultMax = defaultMaxSize;
        if (isRightElementMain) {
            // Mirrors the range. Example: width 1000 with defaults 200..400 gives minSize 600 and
            // maxSize 800, so the right side spans 400 down to 200 px, minus the delimiter.
            float parentWidth = getAbsoluteRectangle().width();
            this.minSize = parentWidth - defaultMaxSize;
            this.maxSize = parentWidth - defaultMinSize;
        } else {
            this.minSize = defaultMinSize;
            this.maxSize = defaultMaxSize;
        }
        // Only the horizontal width range is set; the tracked width serves as the delimiter's x
        // position.
        this.delimiter.setTrackingRange(0, 0, 0, minSize, maxSize, 0, 0);
        this.delimiter.setTrackingPosition(0 ,0, getDefaultSize(), 0);
        setElementFrames(getDefaultSize());
    }

    public void setAfterStopMovingAction(Runnable action) {
        this.afterStopMovingAction = action;
    }

    public void showMainElement(boolean isShowMainElement) {
        this.isShowMainElement = isShowMainElement;
        // Hides the delimiter together with the main element.
        delimiter.setAlpha(isShowMainElement);
        setElementFrames(getDefaultSize());
    }

    public void setIndent(Indent leftElementIndents, Indent rightElementIndent) {
        // If either argument is null, both indents stay as they were. New indents only apply the
        // next time setElementFrames runs.
        if (leftElementIndents != null && rightElementIndent != null) {
            this.leftElementIndent = leftElementIndents;
            this.rightElementIndent = rightElementIndent;
        }
    }

    public void setOnMinSizeReachedHandler(Runnable onMinSizeReachedHandler) {
        this.onMinSizeReachedHandler = onMinSizeReachedHandler;
    }

    @Override
    public void track(TrackingStage trackingStage, float startX, float startY, float startWidth,
                      float startHeight, float x, float y, float width, float height, float rangeStart,
                      float rangeEnd, float velocityX, float velocityY) {
        // Only the DRAG stage is handled; every other stage, and any drag while disabled, is
        // ignored.
        if (trackingStage == TrackingStage.DRAG && !disabled) {
            float size = calculateSize(width);
            // When the drag reverses direction, the size is pushed back by the new speed. Example:
            // width 300 after a rightward event, then velocityX -4, gives size 304. This runs
            // after clamping, so the result can land up to |velocityX| outside minSize..maxSize.
            if (previousChangeX > 0 && velocityX < 0) {
                size += Math.abs(velocityX);
            }
            if (previousChangeX < 0 && velocityX > 0) {
                size -= Math.abs(velocityX);
            }
            this.previousChangeX = velocityX;
            // For a right-hand main element a large width means a small right side. Example:
            // maxSize 800 and width 796 counts as reached. The handler runs on every drag event
            // inside the zone, not just once.
            boolean isMinSizeIsReached =
                    isRightElementMain ? width > maxSize - NOT_TRACKABLE_DEVIATION_IN_PX :
                            width < minSize + NOT_TRACKABLE_DEVIATION_IN_PX;
            if (isMinSizeIsReached) {
                if (onMinSizeReachedHandler != null) {
                    onMinSizeReachedHandler.run();
                }
            }
            setElementFrames(size);
            delimiter.setTrackingPosition(x, y, size, height);
            // Each drag event restarts the pause timer for the after-stop action.
            afterStopMoving();
        }
    }

    /**
     * Clamps into minSize..maxSize: with a range of 100..300, width 50 gives 100 and width 350
     * gives 300.
     */
    private float calculateSize(float width) {
        float calculatedWidth;
        calculatedWidth = Math.max(minSize, width);
        if (maxSize < width) {
            calculatedWidth = maxSize;
        }
        return calculatedWidth;
    }

    /**
     * When the main element is hidden, the right-main branch stretches the left element over the
     * full panel width and leaves the delimiter and right frames untouched. The left-main branch
     * starts the right element at 0 plus its indent and leaves the left and delimiter frames
     * untouched.
     */
    private void setElementFrames(float size) {
        if (isRightElementMain) {
            leftElement.setFrame(0F, leftElementIndent.left(), 0F, leftElementIndent.top(), 0F,
                    (isShowMainElement ? size : getAbsoluteRectangle().width()) - leftElementIndent.right(), 100F,
                    -leftElementIndent.bottom());
            if (isShowMainElement) {
                delimiter.setFrame(size, 0, DELIMITER_SIZE, 0);
                rightElement.setFrame(0F, size + DELIMITER_SIZE + rightElementIndent.left(), 0F,
                        rightElementIndent.top(), 100F, -rightElementIndent.right(), 100F, -rightElementIndent.bottom());
            }
        } else {
            if (isShowMainElement) {
                leftElement.setFrame(0F, leftElementIndent.left(), 0F, leftElementIndent.top(), 0F,
                        size - leftElementIndent.right(), 100F, -leftElementIndent.bottom());
                delimiter.setFrame(size, 0, DELIMITER_SIZE, 0);
            }
            rightElement.setFrame(0F, (isShowMainElement ? size + DELIMITER_SIZE : 0) + rightElementIndent.left(), 0F,
                    rightElementIndent.top(), 100F, -rightElementIndent.right(), 100F, -rightElementIndent.bottom());
        }
    }

    /**
     * Both branches start the main side at its minimum: for a right-hand main element, maxSize
     * equals parentWidth minus defaultMin.
     */
    private float getDefaultSize() {
        return isRightElementMain ? maxSize : minSize;
    }

    /**
     * With no action registered nothing is scheduled and isMoving stays false.
     */
    private void afterStopMoving() {
        if (this.afterStopMovingAction == null) {
            return;
        }
        isMoving = true;
        isNeedAfterStopAction = true;
        // Captures this drag's generation so that older timers can recognise that they are stale.
        final int generation = ++moveGeneration;
        // After 500 ms isMoving is cleared if no newer drag came; 500 ms later the action runs
        // once. Example: drags at t=0 and t=300 ms give one run at about t=1300 ms.
        XVL.device.schedule(500, () -> {
            if (generation == moveGeneration) {
                isMoving = false;
            }
            XVL.device.schedule(500, () -> {
                if (generation == moveGeneration && !isMoving && isNeedAfterStopAction) {
                    this.afterStopMovingAction.run();
                    this.isNeedAfterStopAction = false;
                }
            });
        });
    }
}
