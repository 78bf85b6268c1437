/*
 * Holds at most one layout per orientation and shows only the one that matches the parent page's
 * orientation. When a resize arrives, onResize hides every registered layout and presents the
 * matching one. It does so on the first usable resize, or whenever stateChanged reports a
 * different orientation. Nothing switches until a parent page is set.
 */
package com.belverex.components.layouts;

import com.belverex.components.layouts.interfaces.IsLayout;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Page;

import java.util.EnumMap;
import java.util.Map;

/**
 * Represents a container that has two types of layout - landscape and portrait.
 * This class allows adapting your layouts (that extend {@link IsLayout}) into an application.
 */
public class ResponsiveLayout<T extends IsLayout> extends Group {

    // Define two platforms
    public enum Platform {
        MOBILE,
        LANDSCAPE
    }

    private Page parentPage;
    private Platform state;
    private final Map<Platform, T> layouts = new EnumMap<>(Platform.class);
    /**
     * Because of short-circuiting, stateChanged is not called on the first switch, so state stays
     * null and the following resize presents the layout again.
     */
    private boolean firstResize = true;

    public void setParentPage(Page parent) {
        setParentPage(parent, BaseGroup.Measurements.column());
    }

    /**
     * Stores the page only, without attaching this group to it.
     */
    public void setParentPageSimple(Page parent) {
        this.parentPage = parent;
    }

    public void setParentPage(Page page, BaseGroup.Measurements measurements) {
        parentPage = page;
        setParent(page, measurements);
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        // Skips resizes with zero or negative dimensions.
        if (parentPage == null
                || height / 100 <= 0
                || width / 100 <= 0
                || (!firstResize && !stateChanged())) {
            return;
        }

        layouts.forEach((platform, layout) -> layout.present(false));

        // If no layout is registered for the current orientation, every layout ends up hidden.
        layouts.computeIfPresent(parentPage.isPortrait() ? Platform.MOBILE : Platform.LANDSCAPE, (platform, layout) -> {
            layout.present(true).forceLayout();
            return layout;
        });
        firstResize = false;
    }

    /**
     * Returns the first layout that reports itself active, or null when none does.
     */
    public T getCurrentLayout() {
        for (T layout : layouts.values()) {
            if (layout.isActive()) {
                return layout;
            }
        }
        return null;
    }

    public T getLayout(Platform platform) {
        return layouts.get(platform);
    }

    public void setLayout(T layout, Platform platform) {
        // Any layout already stored for that platform is dropped from the map, and link is called
        // only on the new one.
        layouts.put(platform, layout);
        layout.link(this);
    }

    private boolean stateChanged() {
        Platform previous = state;
        state = parentPage.isPortrait() ? Platform.MOBILE : Platform.LANDSCAPE;
        return previous == null || !previous.equals(state);
    }
}
