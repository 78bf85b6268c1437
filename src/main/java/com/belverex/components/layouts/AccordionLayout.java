/*
 * Shows keyed tabs stacked in a column inside a scroll panel. Each tab's header Check is collapsed
 * to tabHeight pixels, and an expanded tab's content is placed right below its header. Adding a
 * tab, clicking a header, resizing, changing tab height and setActiveTab all go through
 * layoutElements, which rebuilds the whole column from empty. Three modes change the result:
 * multiple expands every checked tab, fill gives the expanded tab the full-fill box, and
 * active-on-top moves the active tab first. The mode setters clear conflicting modes but do not
 * relayout, so call forceLayout after them.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.interfaces.Tabbed;
import com.belverex.components.style.TabStyle;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class AccordionLayout<K> extends Group implements Tabbed<K> {

    private static final int DEFAULT_TAB_HEIGHT = 30;
    private final Map<K, Tab> elements;
    private final ScrollPanel contentWrapper;
    private final LinearLayout content;
    private final LayoutSizedBox expandedBox;
    /**
     * Places the current active key before any other key and otherwise returns 1. It never returns
     * 0, so the TreeMap built with it is only iterated, never looked up by key.
     */
    private final Comparator<K> activeOnTopComparator;

    private LayoutSizedBox collapsedBox;
    /**
     * Last height passed to onResize. In single mode it is the height given to the scroll wrapper.
     */
    private float currentHeight;
    private K activeElement;
    private int tabHeight;
    private boolean multiple;
    private boolean fill;
    private boolean isActiveOnTop;
    private Function<Label, Check> tabStyle;

    public AccordionLayout() {
        this(DEFAULT_TAB_HEIGHT, null);
    }

    public AccordionLayout(int tabHeight) {
        this(tabHeight, null);
    }

    public AccordionLayout(K activeElement) {
        this(DEFAULT_TAB_HEIGHT, activeElement);
    }

    public AccordionLayout(int tabHeight, K activeElement) {
        this.activeElement = activeElement;
        this.tabHeight = tabHeight;
        this.elements = new HashMap<>();
        this.multiple = false;
        this.fill = false;
        this.isActiveOnTop = false;
        contentWrapper = new ScrollPanel();
        contentWrapper.setParent(this);
        content = new LinearLayout(LinearLayout.Direction.COLUMN);
        tabStyle = TabStyle.ACCORDION_WITH_ARROW;
        expandedBox = LayoutSizedBox.fill();
        initCollapsedSizedBox();
        // The lambda reads the field when it compares, so it follows later changes of the active
        // element.
        activeOnTopComparator = (o1, o2) -> AccordionLayout.this.activeElement.equals(o1) ? -1 : 1;
    }

    @Override
    protected void onResize(float width, float height) {
        // Stored before forceLayout because layoutElements reads it for the wrapper height.
        currentHeight = height;
        forceLayout();
        super.onResize(width, height);
    }

    @Override
    public void addElement(K key, Tab tab) {
        if (key == null || tab == null) {
            throw new IllegalArgumentException("AccordionLayout: element cannot be null");
        }
        // The first key added becomes active, unless a constructor already supplied one.
        if (activeElement == null) {
            activeElement = key;
        }
        elements.put(key, tab);
        // Customized tabs keep their own style. The others take the style current at add time, so
        // a later setTabStyle does not restyle tabs already added.
        if (!tab.isCustomizedTab()) {
            tab.setTabStyle(tabStyle);
        }
        tab.getTabCheck().setOnClick(() -> {
            // The handler runs only when the check reads unchecked at the moment the click
            // callback fires. The clicked key then becomes active.
            if (!tab.getTabCheck().isChecked() && tab.getHandler() != null) {
                tab.getHandler().run();
            }
            layoutElements(key);
        });
        // Relays out around the current active element, not around the key just added.
        layoutElements(activeElement);
    }

    @Override
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
        // collapsedBox captures the height when it is built, so it must be rebuilt here.
        initCollapsedSizedBox();
        forceLayout();
    }

    @Override
    public Group getActiveTab() {
        return elements.get(activeElement).getContent();
    }

    @Override
    public Check getActiveTabCheck() {
        return elements.get(activeElement).getTabCheck();
    }

    @Override
    public void setActiveTab(K key) {
        if (key == null) {
            throw new IllegalArgumentException("AccordionLayout: key cannot be null");
        }
        layoutElements(key);
    }

    @Override
    public void setTabStyle(Function<Label, Check> tabStyle) {
        if (tabStyle == null) {
            throw new IllegalArgumentException("AccordionLayout: tabStyle cannot be null");
        }
        this.tabStyle = tabStyle;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
        // fill and multiple clear each other. setActiveOnTop also clears multiple.
        this.multiple = false;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
        this.fill = false;
    }

    public void setActiveOnTop(boolean isActiveOnTop) {
        this.isActiveOnTop = isActiveOnTop;
        this.multiple = false;
    }

    public void forceLayout() {
        // Nothing has been added yet, so there is nothing to lay out.
        if (activeElement == null) {
            return;
        }
        layoutElements(activeElement);
    }

    private void layoutElements(final K element) {
        if (element == null) {
            throw new IllegalArgumentException("AccordionLayout: active element cannot be null");
        }
        // Unknown keys are ignored, and the active element stays unchanged.
        if (!elements.containsKey(element)) {
            return;
        }
        activeElement = element;
        clearContent();
        for (Map.Entry<K, Tab> entry : getSortedElements().entrySet()) {
            boolean isActive = activeElement.equals(entry.getKey());
            Check tabCheck = entry.getValue().getTabCheck();
            content.addChild(tabCheck, collapsedBox);
            // In single mode every checked tab except the active one is unchecked. Unchecked tabs
            // are left as they are, so the active tab expands only if its check is already
            // checked.
            if (!multiple && tabCheck.isChecked()) {
                tabCheck.setChecked(isActive);
            }
            if (isActive || multiple) {
                if (tabCheck.isChecked()) {
                    expandTab(entry.getValue());
                }
            }
        }
        // In multiple mode the wrapper gets the column's own height, so it can scroll. Otherwise
        // it gets the last resized height.
        contentWrapper.addElement(content,
                (int) (multiple ? content.getHeight() : currentHeight));
    }

    private void expandTab(Tab tab) {
        int tabHeight = tab.getSize();
        // Worked example: a 400px wrapper with 3 tabs of 30px and a tab size of 200 gives 400 -
        // (90 + 200) = 110. That is positive, so with fill off the tab gets full width at 200px;
        // otherwise it gets expandedBox.
        float freeSpace = contentWrapper.getAbsoluteRectangle().height() -
                (elements.size() * this.tabHeight + tabHeight);
        // In multiple mode a tab whose size is zero or less adds no content.
        if (multiple && tabHeight <= 0) {
            return;
        }
        boolean useFillWidth = freeSpace > 0 && !fill;
        content.addChild(tab.getContent(),
                useFillWidth ? LayoutSizedBox.fillWidthWithHeight(tabHeight, Unit.PX) : expandedBox);
    }

    private Map<K, Tab> getSortedElements() {
        Map<K, Tab> sortedElements = new HashMap<>(elements);
        // The active tab moves to the top only while its check is checked. Otherwise the HashMap
        // copy gives no defined order.
        if (isActiveOnTop && elements.get(activeElement).getTabCheck().isChecked()) {
            sortedElements = new TreeMap<>(activeOnTopComparator);
            sortedElements.putAll(elements);
        }
        return sortedElements;
    }

    private void initCollapsedSizedBox() {
        collapsedBox = LayoutSizedBox.fillWidthWithHeight(tabHeight, Unit.PX);
    }

    private void clearContent() {
        content.removeAllChild();
        contentWrapper.clearScroll();
    }
}
