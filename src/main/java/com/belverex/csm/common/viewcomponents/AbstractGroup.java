/*
 * Shows a long list in a sliding window of at most step items. update stores a copy of the
 * filtered list, centres the window on the selected item and hands that slice to displayItems.
 * After each redraw a fresh scroll listener records the first and last rows currently shown. When
 * one of those rows is scrolled to, the listener moves the window back or forward and redraws.
 */
package com.belverex.csm.common.viewcomponents;

import com.belverex.components.layouts.ScrollPanel;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;

public abstract class AbstractGroup<T, I extends View> extends Group {
    private int endIdx;
    protected List<T> displayList;
    protected boolean isScrollToTop = false;
    private int startIdx = 0;
    protected List<T> sortedList;
    private int sizeFilteredList;
    private final int step;
    protected final ScrollPanel scroll;
    protected Map<Integer, I> resultIdsItemsMap;

    /**
     * endIdx starts at 0, so the first window runs from 0 to step.
     */
    protected AbstractGroup(int step) {
        this.step = step;
        endIdx += this.step;
        scroll = (ScrollPanel) new ScrollPanel()
                .setDirection(BaseScroll.Direction.VERTICAL);
        resultIdsItemsMap = new LinkedHashMap<>();
    }

    /**
     * Window example with step 50: a selected index of 40 gives 15 to 65, and no selection (-1)
     * gives 0 to 50. getSubListByIdx then clamps the window to the list size.
     */
    public void update(List<T> filteredList) {
        sortedList = new ArrayList<>(filteredList);
        sizeFilteredList = sortedList.size();

        int index = getIdxSelectedView();

        if (index > -1) {
            startIdx = index - step / 2;
            endIdx = index + step / 2;
        } else {
            startIdx = 0;
            endIdx = step;
        }

        displayList = getSubListByIdx();
        displayItems(displayList);
        pagination();
    }

    /**
     * Clamps the window: with 30 items and step 50, endIdx 50 becomes 30 and startIdx -20 becomes
     * 0, giving all 30 items. The returned list is a view backed by sortedList.
     */
    private List<T> getSubListByIdx() {
        if (endIdx > sizeFilteredList) {
            endIdx = sizeFilteredList;
            startIdx = sizeFilteredList - step;
        }

        if (startIdx < 0) {
            startIdx = 0;
        }

        return sortedList.subList(startIdx, endIdx);
    }

    /**
     * Must run after displayItems, because the new listener captures the scroll's children as they
     * are at that moment.
     */
    private void pagination() {
        scroll.setOnScroll(new PaginationAction());
    }

    protected abstract void displayItems(List<T> items);

    protected abstract int getIdxSelectedView();

    public Scroll getScroll() {
        return scroll;
    }

    public Map<Integer, I> getResultIdsItemsMap() {
        return resultIdsItemsMap;
    }

    public List<T> getSortedFilteredList() {
        return sortedList;
    }

    private class PaginationAction implements Consumer<View> {
        private final int LISTENER_EVENT_SIZE = 10;
        private final int OFFSET_FROM_LISTENER_EVENT_SIZE = 5;
        private final List<String> beforePagination;
        private final List<String> afterPagination;

        /**
         * The first 10 rows become backward triggers only when the window does not start at 0.
         * Rows with an index above the row count minus 10, which is the last 9, become forward
         * triggers only when items remain past endIdx.
         */
        public PaginationAction() {
            beforePagination = new Vector<>();
            afterPagination = new Vector<>();

            List<View> views = scroll.getChildren();
            int gridSize = views.size();

            for (int i = 0; i < views.size(); i++) {
                if (startIdx > 0 && i < LISTENER_EVENT_SIZE) {
                    beforePagination.add(views.get(i).getIdentifier());
                }
                if (i > gridSize - LISTENER_EVENT_SIZE && endIdx < sortedList.size()) {
                    afterPagination.add(views.get(i).getIdentifier());
                }
            }
        }

        /**
         * Both directions move the window by step minus 25 and keep its size. With step 50, a
         * window of 50 to 100 moves back to 25 to 75 or forward to 75 to 125, then getSubListByIdx
         * clamps it. The scroll then jumps to the row 15 from the far end, except when going back
         * with isScrollToTop set, and a new listener is installed for the new rows.
         */
        @Override
        public void accept(View view) {
            if (beforePagination.contains(view.getIdentifier())) {
                startIdx = startIdx - step + 25;
                endIdx = endIdx - step + 25;
                displayList = getSubListByIdx();
                displayItems(displayList);
                if (scroll.getChildren().size() > 15 && !isScrollToTop) {
                    scroll.scrollTo(scroll.getChildren().get(scroll.getChildren().size() - 15));
                }
                pagination();
            }
            if (afterPagination.contains(view.getIdentifier())) {
                startIdx = endIdx - 25;
                endIdx = endIdx + step - 25;
                displayList = getSubListByIdx();
                displayItems(displayList);
                if (scroll.getChildren().size() > 15) {
                    scroll.scrollTo(scroll.getChildren().get(15));
                }
                pagination();
            }
        }
    }
}
