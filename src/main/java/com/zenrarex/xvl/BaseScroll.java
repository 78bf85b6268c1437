/*
 * Scroll base that records a direction, a requested area size and a required content size. It
 * reports the required size, not the laid-out state size, as its width and height. Setters store
 * values, call the subclass's updateSize or updateState, and return this cast to Scroll.
 */
package com.zenrarex.xvl;

import java.util.function.Consumer;

public abstract class BaseScroll extends Group {

    public enum Direction { NONE, HORIZONTAL, VERTICAL, BOTH }
    public enum ScrollingAlignment { START, CENTER }

    protected Direction direction = Direction.BOTH;
    protected float requestedWidth, requestedHeight;
    protected float requiredWidth, requiredHeight;
    protected Consumer<View> onScrollListener;
    protected Runnable onTrackListener;

    public Scroll setOnScroll(Consumer<View> onScroll) {
        this.onScrollListener = onScroll;
        return (Scroll)this;
    }

    public Scroll setOnTrack(Runnable onTrack) {
        this.onTrackListener = onTrack;
        return (Scroll)this;
    }

    protected abstract void updateSize();

    @Override
    protected float getStateWidth() {
        return requiredWidth;
    }

    @Override
    protected float getStateHeight() {
        return requiredHeight;
    }

    public abstract float getHorizontalScrollPosition();
    public abstract float getVerticalScrollPosition();


    public Scroll setAreaSize(float width, float height) {
        requestedWidth = width;
        requestedHeight = height;
        updateSize();
        return (Scroll)this;
    }

    /**
     * -1 in both requested dimensions marks automatic sizing; this path calls updateState rather
     * than updateSize.
     */
    public Scroll setAutoSize() {
        requestedWidth = -1;
        requestedHeight = -1;
        updateState();
        return (Scroll)this;
    }

    /**
     * The size applies along the scroll axis and -1 is used for the other axis. HORIZONTAL gives
     * (size, -1), while VERTICAL, BOTH and NONE give (-1, size).
     */
    public Scroll setAreaSize(float aligedSize) {
        if (direction == Direction.HORIZONTAL) {
            return setAreaSize(aligedSize, -1);
        } else {
            return setAreaSize(-1, aligedSize);
        }
    }

    public abstract Scroll setDirection(Direction direction);

    public abstract Scroll scrollTo(View view);
    public abstract Scroll scrollTo(View view, ScrollingAlignment alignment, int tries);
    public abstract Scroll scrollToTop();
}
