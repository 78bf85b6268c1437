/*
 * Builds a tabbed panel: a strip of tab checks on top and a content area below, with each tab
 * stored under a key of type K. addElement puts each tab's check in tabsContainer and its content
 * in contentContainer, and only the open tab's content is shown. Clicks and setActiveTab both go
 * through showContent, which swaps the check states and fades or slides the contents inside
 * XVL.screen.animate calls. The open key lives in openedTab, and the insertion order of tabs gives
 * the positions used to pick the slide direction.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.interfaces.Tabbed;
import com.belverex.components.style.TabStyle;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public class TabPanel<K> extends Group implements Tabbed<K> {

    public enum Animation {FADE, SLIDE}

    /**
     * SLIDE is the default; setAnimation replaces both the mode and the duration passed to every
     * animate call.
     */
    private Animation animation = Animation.SLIDE;
    private int animationDuration = 300;
    private int tabsContainerHeight;
    /**
     * Key of the shown tab; if it is null at construction, the first key passed to addElement
     * takes its place.
     */
    private K openedTab;
    private Indent padding;
    public final Group tabsContainer;
    public final Group contentContainer;
    /**
     * LinkedHashMap keeps insertion order, which calculateTabIndex counts to rank tabs.
     */
    private final Map<K, Tab> tabs;
    private Function<Label, Check> tabStyle;

    public TabPanel(int tabsContainerHeight, K openedTab, Indent padding) {
        super();
        setBackground(XVL.Colors.WHITE);
        this.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
        this.tabsContainerHeight = tabsContainerHeight;
        this.openedTab = openedTab;
        this.padding = padding;
        tabsContainer = new Group();
        contentContainer = new Group();
        tabsContainer.setParent(this, BaseGroup.Measurements.row(tabsContainerHeight));
        contentContainer.setParent(this);
        // tabsContainerHeight must already be assigned here, because setContentPadding offsets the
        // content's top by it.
        setContentPadding(this.padding);
        tabs = new LinkedHashMap<>();
        tabStyle = TabStyle.WHITE_BLUE_UNDERLINED;
    }

    public TabPanel(int tabsContainerHeight) {
        this(tabsContainerHeight, null, Indent.all(0));
    }

    public TabPanel(int tabHeight, Indent padding) {
        this(tabHeight, null, padding);
    }

    public TabPanel(int tabsContainerHeight, K openedTab) {
        this(tabsContainerHeight, openedTab, Indent.all(0));
    }

    @Override
    public void setTabHeight(int tabsContainerHeight) {
        this.tabsContainerHeight = tabsContainerHeight;
        BaseGroup.Measurements measurements = BaseGroup.Measurements.row(tabsContainerHeight);
        tabsContainer.setParent(this, measurements);
        // Reapplies the padding so the content's top follows the new strip height.
        setContentPadding(padding);
    }

    @Override
    public void addElement(K key, Tab tab) {
        if (tab == null || key == null) {
            throw new IllegalArgumentException("TabPanel: tab and key cannot be null");
        }
        if (openedTab == null) {
            openedTab = key;
        }
        // Only tabs that are not customized get the panel's style, and a later setTabStyle call
        // does not restyle tabs already added.
        if (!tab.isCustomizedTab()) {
            tab.setTabStyle(tabStyle);
        }
        // A tab size of 0 is passed to the column measurement as -1.
        int size = tab.getSize() != 0? tab.getSize() : -1;
        tab.getTabCheck().setChecked(false).setParent(tabsContainer, BaseGroup.Measurements.column(size));
        tab.getTabCheck().setOnClick(() -> {
            // If the check reads unchecked when the click runs, it is checked again and the click
            // ends there, without running the handler or switching tabs.
            if (!tab.getTabCheck().isChecked()) {
                tab.getTabCheck().setChecked(true);
                return;
            }
            if (tab.getHandler() != null) {
                tab.getHandler().run();
            }
            // showContent returns at once for the key already open.
            showContent(key);
        });
        // A repeated key replaces the map entry, while the earlier tab's check and content stay in
        // their containers.
        tabs.put(key, tab);
        // New content starts transparent with its right edge at 0 percent, so it has zero width.
        tab.getContent().setAlpha(0).setFrame(0, 0, 0, 0, 0, 0, 100, 0).setParent(contentContainer);
        // Only the tab matching openedTab starts checked, with full-size, opaque content.
        if (key.equals(openedTab)) {
            tab.getTabCheck().setChecked(true);
            tab.getContent().setAlpha(1).setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        }
    }

    @Override
    public Group getActiveTab() {
        // The open key must already be added, or tabs.get returns null here.
        return tabs.get(openedTab).getContent();
    }

    @Override
    public Check getActiveTabCheck() {
        return tabs.get(openedTab).getTabCheck();
    }

    @Override
    public void setActiveTab(K activeTab) {
        showContent(activeTab);
    }

    @Override
    public void setTabStyle(Function<Label, Check> tabStyle) {
        this.tabStyle = tabStyle;
    }

    public void setAnimation(Animation animation, int animationDuration) {
        this.animation = animation;
        this.animationDuration = animationDuration;
    }

    public void setTabVisibility(K tab, boolean visibility) {
        if (tab == null) {
            throw new IllegalArgumentException("TabPanel: key cannot be null");
        }
        // The key must already be added; the flag is applied as the check's alpha.
        tabs.get(tab).getTabCheck().setAlpha(visibility);
    }

    public void setTabDisabled(K tab, boolean disabled) {
        if (tab == null) {
            throw new IllegalArgumentException("TabPanel: key cannot be null");
        }
        tabs.get(tab).getTabCheck().setDisabled(disabled);
    }

    public void setContentPadding(Indent padding) {
        this.padding = padding;
        // Read as percent and offset pairs for the left, top, right and bottom edges: a 40 strip
        // with top padding 10 gives a top offset of 50, and the right and bottom edges sit at 100
        // percent minus their padding.
        contentContainer.setFrame(0, padding.left(),
                                  0, tabsContainerHeight + padding.top(),
                                  100, -padding.right(),
                                  100, -padding.bottom());
    }

    private void showContent(K key) {
        if (key == null) {
            throw new IllegalArgumentException("TabPanel: key cannot be null");
        }
        K lastKey = openedTab;
        // Choosing the open key does nothing: no animation and no change of state.
        if (key.equals(lastKey)) {
            return;
        }
        Tab previous = tabs.get(lastKey);
        Tab next = tabs.get(key);
        // The check states switch in their own animate call, so the strip animates alongside the
        // content.
        XVL.screen.animate(animationDuration, () -> {
            previous.getTabCheck().setChecked(false);
            next.getTabCheck().setChecked(true);
        });
        switch (animation) {
            case FADE -> {
                // FADE first sets the next content to full size, then crossfades the two alphas.
                next.getContent().setFrame(0, 0, 0, 0, 100, 0, 100, 0);
                XVL.screen.animate(animationDuration, () -> {
                    previous.getContent().setAlpha(0);
                    next.getContent().setAlpha(1);
                });
            }
            default -> {
                // Both indices use the old openedTab, so this must run before openedTab is
                // reassigned. With tabs a, b, c open at a, switching to c gives 1 and 3, so c
                // enters from the right.
                int currentIdx = calculateTabIndex(openedTab);
                int newIndex = calculateTabIndex(key);
                if (newIndex > currentIdx) {
                    // For a later tab the next content starts one width to the right (100 to 200
                    // percent); otherwise it starts one width to the left.
                    next.getContent().setFrame(100, 0, 0, 0, 200, 0, 100, 0);
                } else {
                    next.getContent().setFrame(-100, 0, 0, 0, 0, 0, 100, 0);
                }
                // Direction 0 sends the old content out to the left and 1 sends it to the right,
                // opposite to where the new content enters.
                XVL.screen.animate(animationDuration,
                                   () -> slide(previous.getContent(), next.getContent(),newIndex > currentIdx? 0 : 1));
            }
        }
        // Assigned last because the index lookups above need the old key.
        openedTab = key;
    }

    /**
     * Returns a 1-based position in insertion order; a key that is not present yields the tab
     * count.
     */
    private int calculateTabIndex(K key) {
        int idx = 0;
        for (Map.Entry<K, Tab> entry : tabs.entrySet()) {
            idx++;
            if (entry.getKey().equals(key)) {
                break;
            }
        }
        return idx;
    }

    /**
     * Direction 0 moves currentTab to -100 to 0 percent and any other value to 100 to 200; both
     * fade it out while nextTab fills the frame and fades in.
     */
    private void slide(Group currentTab, Group nextTab, int direction) {
        if (direction == 0) {
            currentTab.setFrame(-100, 0, 0, 0, 0, 0, 100, 0).setAlpha(0);
        } else {
            currentTab.setFrame(100, 0, 0, 0, 200, 0, 100, 0).setAlpha(0);
        }
        nextTab.setFrame(0, 0, 0, 0, 100, 0, 100, 0).setAlpha(1);
    }
}
