/*
 * Stacks child views along the scroll direction, keeping a running offset that positions each new
 * frame and sets the scroll area size. It also supports windowed paging over a longer list. When
 * the scroll listener sees an element near either end of a window of maxVisibleElements, it asks a
 * handler to load a new index range and scrolls to the middle child. addElement owns the layout
 * state (offset and indexToAdd), which clearScroll and clearSizeParams reset. For paging the
 * caller must supply setCountElements and setMaxVisibleElements.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.interfaces.ScrollHandler;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.function.Consumer;

public class ScrollPanel extends Scroll {

    /**
     * Default main-axis size of an element, also used as the initial scroll area size.
     */
    private static final int DEFAULT_ELEMENT_HEIGHT = 100;
    private static final int DEFAULT_PERCENT_BOUND = 15;
    private static final int DEFAULT_MAX_VISIBLE_ELEMENTS = Integer.MAX_VALUE;
    private static final int UPPER_BOUND = 100;

    private Indent indent;
    private int elevation;
    /**
     * Number of elements at the end of the window that count as the paging boundary.
     */
    private int scrollBound;
    /**
     * Main-axis position for the next element, which is also the total content length used by
     * ensureBoundReached.
     */
    private float offset;
    private int radius;
    private int mainAxisElementsSize;
    private float percentScrollBound;
    private int maxVisibleElements;
    /**
     * Position in the children list where the next new view is inserted.
     */
    private int indexToAdd;
    private int countElements;
    /**
     * Index just past the last loaded element of the full list, advanced or rewound by the paging
     * methods.
     */
    private int lastDownPosition;

    private ScrollHandler onScrollToTopHandler;
    private ScrollHandler onScrollToEndHandler;
    /**
     * Starts at SCROLLED_TO_TOP, so upward paging is blocked until a downward page has happened.
     */
    private ScrollDirection scrollingDirection;

    private enum ScrollDirection {
        TOP,
        DOWN,
        SCROLLED_TO_TOP,
        SCROLLED_TO_END
    }

    public ScrollPanel() {
        this(BaseScroll.Direction.VERTICAL, Indent.zero());
    }

    public ScrollPanel(BaseScroll.Direction direction) {
        this(direction, Indent.zero());
    }

    public ScrollPanel(Indent indent) {
        this(BaseScroll.Direction.VERTICAL, indent);
    }

    public ScrollPanel(BaseScroll.Direction direction, Indent indent) {
        this.indent = indent;
        this.direction = direction;
        setBackground(XVL.Colors.WHITE);
        setAreaSize(DEFAULT_ELEMENT_HEIGHT);
        setDirection(direction);
        setOnScroll(this::onScrollListener);
        this.indexToAdd = 0;
        this.mainAxisElementsSize = DEFAULT_ELEMENT_HEIGHT;
        this.onScrollToTopHandler = (start, end) -> {};
        this.onScrollToEndHandler = (start, end) -> {};
        this.scrollingDirection = ScrollDirection.SCROLLED_TO_TOP;
        this.percentScrollBound = DEFAULT_PERCENT_BOUND;
        this.maxVisibleElements = DEFAULT_MAX_VISIBLE_ELEMENTS;
        calculateScrollBound();
    }

    public void setElementSize(int mainAxisElementsSize) {
        this.mainAxisElementsSize = mainAxisElementsSize;
    }

    public void addElements(List<View> views) {
        for (View view : views) {
            addElement(view);
        }
    }

    public void addElement(View view) {
        addElement(view, 0, indent);
    }

    public void addElement(View view, Indent indent) {
        addElement(view, 0, indent);
    }

    public void addElement(View view, int elementSize) {
        addElement(view, elementSize, null);
    }

    public void addElement(View view, int elementSize, Indent indent) {
        // Once maxVisibleElements children exist, further views are ignored and the offset does
        // not advance.
        if (getChildren().size() >= maxVisibleElements) {
            return;
        }
        if (indent == null) {
            indent = this.indent;
        }
        boolean isVerticalDirection = direction == BaseScroll.Direction.VERTICAL;
        // A non-positive size falls back to mainAxisElementsSize.
        elementSize = elementSize > 0 ? elementSize : this.mainAxisElementsSize;
        // For a vertical scroll the element sits at indent.left, at indent.top plus the offset,
        // with -indent.right as its width and the element size as its height; a horizontal scroll
        // swaps the axes.
        view.setFrame(
                indent.left() + (!isVerticalDirection ? offset : 0),
                indent.top()  + (isVerticalDirection  ? offset : 0),
                isVerticalDirection  ? -indent.right() : elementSize,
                !isVerticalDirection ? -indent.bottom(): elementSize);
        view.setElevation(elevation);
        if (radius > 0) {
            view.setRadius(radius);
        }
        // A view that is already a child is laid out again in place. A new view is detached from
        // any previous parent and inserted at indexToAdd.
        if (!getChildren().contains(view)) {
            view.setParent(null);
            getChildren().add(indexToAdd, view);
        }
        if (indexToAdd < getChildren().size()) {
            indexToAdd++;
        }
        // Only the leading indent is added to the offset. Example: vertical, size 100, top indent
        // 10 moves the offset 0, 110, 220, so the second element sits at y = 120.
        offset += elementSize + (isVerticalDirection ? indent.top() : indent.left());
        setAreaSize(offset);
    }

    public void setPadding(Indent indent) {
        this.indent = indent;
    }

    public void setElementElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setElementRadius(int radius) {
        this.radius = radius;
    }

    /**
     * clearScroll resets the offsets and drops the children. clearSizeParams keeps the children,
     * so addElement can lay them out again from the start.
     */
    public void clearScroll() {
        clearSizeParams();
        getChildren().clear();
    }

    public void clearSizeParams() {
        offset = 0;
        indexToAdd = 0;
        setAreaSize(0);
    }

    public void setOnScrollListener(Consumer<View> onScrollEvent) {
        setOnScroll(onScrollEvent);
    }

    public void setOnScrollToTopHandler(ScrollHandler onScrollToTopHandler) {
        this.onScrollToTopHandler = onScrollToTopHandler;
    }

    public void setOnScrollToEndHandler(ScrollHandler onScrollToEndHandler) {
        this.onScrollToEndHandler = onScrollToEndHandler;
    }

    public void setMaxVisibleElements(int countMaxVisibleElements) {
        this.maxVisibleElements = countMaxVisibleElements;
        // Paging assumes the first window is loaded, so lastDownPosition starts at its end.
        this.lastDownPosition = countMaxVisibleElements;
        calculateScrollBound();
    }

    public void setPercentScrollBound(int percent) {
        this.percentScrollBound = percent;
        calculateScrollBound();
    }

    public void setCountElements(int countElements) {
        this.countElements = countElements;
    }

    public void setAdditionalOnScrollHandler(Consumer<View> handler) {
        setAdditionalOnScrollHandler(handler, false);
    }

    public void setAdditionalOnScrollHandler(Consumer<View> handler, boolean isEnableDefaultHandler) {
        // Replaces the current listener; the default paging listener runs as well only when the
        // flag is set.
        setOnScroll(view -> {
            if (handler != null) {
                handler.accept(view);
            }
            if (isEnableDefaultHandler) {
                onScrollListener(view);
            }
        });
    }

    private void calculateScrollBound() {
        // Example: 40 visible elements at 15% gives ceil(6.0) = 6.
        scrollBound = (int) Math.ceil(maxVisibleElements / 100F * percentScrollBound);
    }

    /**
     * With 40 visible and a bound of 6, the threshold index is 33. A higher index pages toward the
     * end, a lower one toward the top, and index 33 does neither. A pixel check in
     * ensureBoundReached must also pass.
     */
    private void onScrollListener(View element) {
        int indexOfElement = getChildren().indexOf(element);

        if (indexOfElement > maxVisibleElements - scrollBound - 1 && scrollingDirection != ScrollDirection.SCROLLED_TO_END) {
            if (ensureBoundReached(indexOfElement, false)) {
                calculateIndexesOnScrolledToEnd();
                scrollToSelected(false);
            }
        } else if (indexOfElement < maxVisibleElements - scrollBound - 1 && scrollingDirection != ScrollDirection.SCROLLED_TO_TOP) {
            if(ensureBoundReached(indexOfElement, true)) {
                calculateIndexesOnScrolledToTop();
                scrollToSelected(true);
            }
        }
    }

    /**
     * Sums the main-axis sizes of the children before the element as a percentage of offset.
     * Example: 3500 of 4000 gives 87.5, which meets the downward limit of 85.
     */
    private boolean ensureBoundReached(int elementIndex, boolean isMoveUp) {
        float heightAccumulator = 0;
        List<View> children = getChildren().subList(0, elementIndex);
        for (View element : children) {
            heightAccumulator += direction == BaseScroll.Direction.VERTICAL
                    ? element.getAbsoluteRectangle().height()
                    : element.getAbsoluteRectangle().width();
        }

        float heightPercent = heightAccumulator * UPPER_BOUND / offset;

        return isMoveUp ? heightPercent <= percentScrollBound : heightPercent >= UPPER_BOUND - percentScrollBound;
    }

    private void calculateIndexesOnScrolledToEnd() {
        // Example: 100 elements, 40 visible, lastDownPosition 40. The first call asks for 19..60,
        // then 39..80. The third call asks for 60..100 and marks the list as scrolled to the end.
        if (countElements - 1 < maxVisibleElements / 2 + lastDownPosition) {
            int indexOfStartDynamicScrollBound = Math.max(countElements - maxVisibleElements, 0);
            onScrollToEndHandler.handle(indexOfStartDynamicScrollBound, countElements);
            lastDownPosition = countElements;
            scrollingDirection = ScrollDirection.SCROLLED_TO_END;
        } else {
            onScrollToEndHandler.handle(lastDownPosition - maxVisibleElements / 2 - 1,
                    lastDownPosition + maxVisibleElements / 2
            );
            lastDownPosition += maxVisibleElements / 2;
            scrollingDirection = ScrollDirection.DOWN;
        }
    }

    private void calculateIndexesOnScrolledToTop() {
        // Example: 100 elements, 40 visible, lastDownPosition 100. The first call sets 60 and asks
        // for 40..80, then sets 20 and asks for 0..40. The next call asks for 0..40, sets 40 and
        // marks the list as scrolled to the top.
        if (lastDownPosition - maxVisibleElements - 1 < 0) {
            onScrollToTopHandler.handle(0, Math.min(maxVisibleElements, countElements));
            lastDownPosition = Math.min(maxVisibleElements, countElements);
            scrollingDirection = ScrollDirection.SCROLLED_TO_TOP;
        } else {
            int offset = maxVisibleElements / 2;
            lastDownPosition = lastDownPosition - maxVisibleElements;
            lastDownPosition = lastDownPosition <= 0 ? Math.min(maxVisibleElements, countElements) : lastDownPosition;
            onScrollToTopHandler.handle(Math.max(0, lastDownPosition - offset),
                    lastDownPosition + offset
            );
            scrollingDirection = ScrollDirection.TOP;
        }
    }

    /**
     * Scrolls to the middle child only after a mid-list page; at either end the scroll position is
     * left as it is.
     */
    private void scrollToSelected(boolean isMoveToTop) {
        if (scrollingDirection != ScrollDirection.SCROLLED_TO_END &&
                scrollingDirection != ScrollDirection.SCROLLED_TO_TOP) {
            View element = getChildren().get(getChildren().size() / 2);
            scrollTo(element);
        }
    }
}
