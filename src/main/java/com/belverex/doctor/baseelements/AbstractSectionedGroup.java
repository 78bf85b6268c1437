/*
 * Base for a page that stacks sections in a vertical scroll under a top navigation bar. The
 * constructor creates the bar and attaches the scroll to the page. The scroll is padded at the top
 * by the bar height and at the bottom by the screen's safe-area inset, so content is not covered
 * by either. Scroll resize events are forwarded to an optional callback.
 * `getSectionMeasurementsFixed` gives each section a fixed width that depends on orientation.
 */
package com.belverex.doctor.baseelements;

import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.function.BiConsumer;

public abstract class AbstractSectionedGroup extends Group {

    public static final int SECTIONS_MARGIN = 6;
    public static final int SECTIONS_TOP_MARGIN = 16;
    public static final int SECTIONS_1_PX_MARGIN = 1;
    public static final int SECTIONS_ZERO_MARGIN = 0;
    public static final int LANDSCAPE_SECTION_WIDTH = 625;

    private final Page page;
    private final TopNavigationBar topNavigationBar;
    protected final Scroll scroll;

    /**
     * Null until `setOnScrollResize` is called. Resizes that happen before then are ignored.
     */
    private BiConsumer<Float, Float> onScrollResize;

    protected AbstractSectionedGroup(Page page) {
        this.page = page;

        topNavigationBar = TopNavigationBar.create(page, "", false, true).menu();
        // Anonymous subclass, because resize notifications are only available by overriding
        // `onResize`. It forwards both dimensions to the current callback.
        scroll = new Scroll() {
            @Override
            protected void onResize(float resizeWidth, float resizeHeight) {
                if(onScrollResize != null){
                    onScrollResize.accept(resizeWidth, resizeHeight);
                }
            }
        };
        scroll.setAutoSize()
                .setDirection(BaseScroll.Direction.VERTICAL)
                .setPositioning(Measurements.Positioning.COLUMN)
                .setAlignment(MainAxisAlignment.TOP_CENTER)
                .setBackground(XVL.Colors.DOCTOR_SCROLL_LIGHT_BLUE)
                .setParent(page, Measurements.flex()
                        .setPadding(Indent.fromLTRB(0, TopNavigationBar.height(), 0, XVL.screen.getSafeArea().bottom())));
    }

    public abstract void initView();

    public void setPageHeader(Language.Dictionary pageHeaderDictionaryItem, Object... params){
        topNavigationBar.setHeaderText(pageHeaderDictionaryItem, params);
    }

    public void setOnScrollResize(BiConsumer<Float, Float> onScrollResizeProcessor){
        this.onScrollResize = onScrollResizeProcessor;
    }

    /**
     * The width is 320 minus the scrollbar width in portrait, or 625 in landscape. For example, a
     * 4px scrollbar gives 316px sections in portrait. Height and margins come from the caller.
     */
    protected Measurements getSectionMeasurementsFixed(float height, float beforeMargin, float afterMargin){
        return Measurements.fixed(height, page.isPortrait() ?
                        320 - XVL.screen.getScrollWidth() :
                        LANDSCAPE_SECTION_WIDTH)
                .setBeforeMargin(beforeMargin)
                .setAfterMargin(afterMargin);
    }
}
