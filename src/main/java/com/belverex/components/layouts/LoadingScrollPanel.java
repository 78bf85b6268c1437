/*
 * Shows a sliding window of a possibly long list of data items inside a ScrollPanel. fillScroll
 * stores the items, gives the panel their total count and renders the first window. The scroll
 * handler, which can also be installed for scroll-to-end and scroll-to-top, clears the panel,
 * filters the items with the optional predicate and turns each item in the requested range into a
 * view through the converter. The converter must be set before any non-empty fill, since the
 * handler calls it directly. Selection scans the views currently shown using the selection
 * handler.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.interfaces.ScrollHandler;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings({"checkstyle:VisibilityModifier", "checkstyle:HiddenField"})
public class LoadingScrollPanel<E extends View, T> extends Group {
    private final List<T> elements;
    private final ScrollPanel scrollPanel;
    private final int maxElementsOnScroll;
    // Receives the item and the shared existingView map. The map starts empty and is only passed
    // along here, so any reuse of views is up to the converter.
    private BiFunction<T, Map<Integer, E>, E> converter;
    private BiPredicate<View, Integer> itemSelectionHandler;
    private Predicate<T> predicate;
    private final Map<Integer, E> existingView;
    private E selectedElement;

    public LoadingScrollPanel(int maxElementsOnScroll) {
        this(maxElementsOnScroll, null);
    }

    public LoadingScrollPanel(int maxElementsOnScroll, ScrollPanel scrollPanel) {
        super();
        if (scrollPanel == null) {
            scrollPanel = defaultScrollPanel();
        }
        this.scrollPanel = scrollPanel;
        // The window size is passed on to the panel before the panel is attached to this group.
        scrollPanel.setMaxVisibleElements(maxElementsOnScroll);
        scrollPanel.setParent(this, BaseGroup.Measurements.column());
        this.maxElementsOnScroll = maxElementsOnScroll;
        this.elements = new ArrayList<>();
        this.existingView = new HashMap<>();
    }

    public void fillScroll(List<T> list) {
        // Clearing first stops repeated fills from piling up items.
        clear();
        elements.addAll(list);
        scrollPanel.setCountElements(list.size());
        // The first window is 0 to min(size, max); for example, 3 items with a max of 10 give 0 to
        // 3. The count given to the panel is the unfiltered size.
        scrollHandler().handle(0, Math.min(list.size(), maxElementsOnScroll));
    }

    public void setItemSelectionHandler(BiPredicate<View, Integer> handler) {
        this.itemSelectionHandler = handler;
    }

    public void setConverter(BiFunction<T, Map<Integer, E>, E> converter) {
        this.converter = converter;
    }

    public void setDefaultScrollHandlers() {
        setDefaultScrollToEndHandler();
        setDefaultScrollToTopHandler();
    }

    public void setDefaultScrollToEndHandler() {
        scrollPanel.setOnScrollToEndHandler(scrollHandler());
    }

    public void setDefaultScrollToTopHandler() {
        scrollPanel.setOnScrollToTopHandler(scrollHandler());
    }

    private void clear() {
        elements.clear();
        scrollPanel.setCountElements(0);
        scrollPanel.clearScroll();
    }

    private ScrollPanel defaultScrollPanel() {
        return new ScrollPanel();
    }

    public void setPredicate(Predicate<T> predicate) {
        this.predicate = predicate;
    }

    private ScrollHandler scrollHandler() {
        // Each call builds a new handler, but every handler reads the same elements list and the
        // current predicate.
        return (start, end) -> {
            scrollPanel.clearScroll();
            List<T> list = elements.stream().filter(predicate == null ? t -> true : predicate)
                    .collect(Collectors.toList());
            int endIndex = Math.min(end, list.size());
            int startIndex = start;
            // When the filtered list is shorter than the requested range, shift the window back
            if (endIndex < end) {
                // For example, a filtered list of 8 with a request of 5 to 15 gives an endIndex of
                // 8, and the start moves back by 7 to max(0, -2) = 0, showing items 0 to 8.
                startIndex = Math.max(0, start - (end - endIndex));
            }
            list.subList(startIndex, endIndex).forEach(element -> {
                // Views are appended in list order.
                View view = converter.apply(element, existingView);
                scrollPanel.addElement(view);
            });
        };
    }

    public void scrollToTop() {
        scrollPanel.scrollToTop();
    }

    public void setSelectedItem(int returnTo) {
        // Every shown child is tested. Each match scrolls to that child and replaces
        // selectedElement, so the last match wins. The selection handler must already be set.
        scrollPanel.getChildren().forEach(item -> {
            if (itemSelectionHandler.test(item, returnTo)) {
                scrollPanel.scrollTo(item);
                selectedElement = (E) item;
            }
        });
    }

    public E getSelectedElement() {
        return selectedElement;
    }
}
