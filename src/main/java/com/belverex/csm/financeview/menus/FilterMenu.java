/*
 * Row of tab-like buttons, one per FinanceFilter value, with one item selected at a time. Clicking
 * an item animates the change, stores the chosen ordinal in config and posts a
 * FinanceFilterAction, while selectView changes the highlight without posting. The selected field
 * and each item's underline alpha together track the current choice. updateCounts shows counts
 * only for some filters.
 */
package com.belverex.csm.financeview.menus;

import com.belverex.csm.financeview.FinancePresenter;
import com.belverex.csm.financeview.bloc.actions.FinanceFilterAction;
import com.belverex.language.FinanceFilter;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.Map;

public class FilterMenu extends Group {

    private final Map<FinanceFilter, MenuItem> filters = new HashMap<>();
    /**
     * Set to SEARCH by the constructor and only ever replaced with another item, so click handlers
     * can deselect it without a null check.
     */
    private MenuItem selected;

    public FilterMenu() {
        for (FinanceFilter filterOption : FinanceFilter.values()) {
            MenuItem e = (MenuItem) new MenuItem(filterOption).setParent(this, BaseGroup.Measurements.column());
            // Inside the 200 ms animation, the previous item is deselected before the new one is
            // selected. Clicking the already selected item therefore turns it off and on again and
            // still posts the action.
            e.setOnClick(() -> XVL.screen.animate(200, () -> {
                selected.setSelected(false);
                e.setSelected(true);
                selected = e;
                // Persists the filter's ordinal, so a stored value depends on the declaration
                // order of FinanceFilter.
                XVL.config.set("gridSelectedView", filterOption.ordinal());
                new FinanceFilterAction(filterOption).post();
            }));
            filters.put(filterOption, e);
        }
        filters.get(FinanceFilter.SEARCH).setSelected(true);
        selected = filters.get(FinanceFilter.SEARCH);
    }

    /**
     * filterCounts is indexed by FinanceFilter ordinal and needs an entry for every index that
     * gets shown. filterNameWithZeroResult must be non-null because its ordinal is read.
     */
    public void updateCounts(int[] filterCounts, FinanceFilter filterNameWithZeroResult) {
        FinanceFilter[] values = FinanceFilter.values();
        for (int i = 0; i < values.length; i++) {
            // A count is shown for indexes in ALL_VISIBLE_FILTERS_IDX, for the given filter and
            // for SEARCH. Other items keep their old count text but have it hidden.
            if (FinancePresenter.ALL_VISIBLE_FILTERS_IDX.contains(i)
                    || filterNameWithZeroResult.ordinal() == i
                    || FinanceFilter.SEARCH.ordinal() == i) {
                filters.get(values[i]).setCount(filterCounts[i]);
                filters.get(values[i]).setVisibleCountLabel(true);
            } else {
                filters.get(values[i]).setVisibleCountLabel(false);
            }
        }
    }

    public void selectView(FinanceFilter filterOption) {
        MenuItem item = filters.get(filterOption);
        // Returns early for an already selected item, so it is not turned off and back on.
        if (item.isSelected()) return;
        selected.setSelected(false);
        item.setSelected(true);
        selected = item;
    }

    public FinanceFilter getSelectedFilterView() {
        return selected.filterOption;
    }

    private static class MenuItem extends Button {
        private final FinanceFilter filterOption;
        private final Label titleLabel;
        private final Label countLabel;
        private final Group selectedLine;

        public MenuItem(FinanceFilter filterOption) {
            this.filterOption = filterOption;
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            setBorder(XVL.Colors.WHITE);
            titleLabel = (Label) new Label().setText(XVL.formatter.format(filterOption)).setFont(FilterFont.LABEL)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setParent(this, BaseGroup.Measurements.flexWidthWithHeight(40, Unit.PX).setPadding(Indent.symmetric(0, 10)));
            countLabel = (Label) new Label().setFont(FilterFont.COUNT)
                    .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                    .setParent(this, BaseGroup.Measurements.fixed(30, 90).setPadding(Indent.fromLTRB(10, 0, 0, 0)));
            selectedLine = (Group) new Group().setBackground(XVL.Colors.AD_BLUE).setAlpha(0).setParent(this, BaseGroup.Measurements.row(5));
        }

        public boolean isSelected() {
            // Selection state lives only in the underline's alpha; an item counts as selected only
            // when that alpha is exactly 1.
            return selectedLine.getAlpha() == 1f;
        }

        public void setCount(int count) {
            countLabel.setText(String.valueOf(count));
        }

        public void setVisibleCountLabel(boolean visibleCountLabel) {
            countLabel.setAlpha(visibleCountLabel);
        }

        /**
         * Shows or hides the 5 px underline and switches both labels to the selected fonts when
         * selected, or back to the unselected fonts otherwise.
         */
        public void setSelected(boolean selected) {
            selectedLine.setAlpha(selected);
            if (selected) {
                titleLabel.setFont(FilterFont.LABEL_SELECTED);
                countLabel.setFont(FilterFont.COUNT_SELECTED);
            } else {
                titleLabel.setFont(FilterFont.LABEL);
                countLabel.setFont(FilterFont.COUNT);
            }
        }
    }
}
