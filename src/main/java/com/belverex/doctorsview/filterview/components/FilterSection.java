/*
 * Abstract base for one titled block of the doctors filter: it builds a column layout with a
 * fixed-height title row above a content area that fills the rest. The constructor chooses between
 * a scrolling panel and a plain group, and only the chosen field is non-null, so subclasses must
 * use the one that matches the flag they pass. Every section reads and writes the shared
 * FilterDoctors singleton state.
 */
package com.belverex.doctorsview.filterview.components;

import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Unit;

import static com.belverex.components.layouts.LayoutSizedBox.fill;
import static com.belverex.components.layouts.LayoutSizedBox.fillWidthWithHeight;

public abstract class FilterSection extends Group {
    private static final int MARGIN_HORIZONTAL_15 = 15;
    private static final int MARGIN_HORIZONTAL_7 = 7;
    private static final int MARGIN_VERTICAL_3 = 3;
    private static final int TITLE_HEIGHT = 24;
    protected final LinearLayout layout = new LinearLayout(LinearLayout.Direction.COLUMN);
    protected final FilterDoctors filter;
    protected final TextField title;
    protected ScrollPanel contentScroll;
    protected Group contentGroup;

    protected FilterSection(boolean withScroll) {
        layout.setParent(this);
        filter = FilterDoctors.getInstance();

        title = new TextField(TextField.TextStyle.TITLE);

        if (withScroll) contentScroll = new ScrollPanel();
        else contentGroup = new Group();

        Indent titleMargin = Indent.symmetric(MARGIN_VERTICAL_3, MARGIN_HORIZONTAL_15);
        // With a scroll panel the title insets are margins; otherwise they are padding inside the
        // title box. Both use 3 vertical and 15 horizontal.
        LayoutSizedBox titleBox = withScroll
                ? fillWidthWithHeight(TITLE_HEIGHT, Unit.PX).setMargin(titleMargin)
                : fillWidthWithHeight(TITLE_HEIGHT, Unit.PX).setPadding(titleMargin);
        layout.addChild(title, titleBox);

        Indent contentMargin = Indent.symmetric(MARGIN_VERTICAL_3, MARGIN_HORIZONTAL_7);
        layout.addChild(withScroll ? contentScroll : contentGroup, fill().setMargin(contentMargin));
    }

    /**
     * Rebuilds or re-syncs the section's controls from the shared filter state.
     */
    public abstract void update();

    public void updateCounts() {
        // Overridden by sections that show doctor counts
    }
}
