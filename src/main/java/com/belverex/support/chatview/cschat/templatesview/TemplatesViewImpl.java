/*
 * Popup content with a reset-filters button above the templates grid, passing each presenter call
 * straight to the grid. The button posts RESET_FILTER, which the presenter turns back into
 * resetFilterModel on this view.
 */
package com.belverex.support.chatview.cschat.templatesview;

import com.belverex.components.Elements;
import com.belverex.components.dialogs.PopupContent;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.language.DoctorsListInfo;
import com.belverex.support.chatview.cschat.templatesview.bloc.TemplatesActions;
import com.belverex.support.chatview.cschat.templatesview.table.ChatTemplatesGrid;
import com.belverex.support.chatview.cschat.templatesview.table.TemplateRow;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Map;

public class TemplatesViewImpl extends PopupContent implements TemplatesView {

    private final ChatTemplatesGrid grid;

    public TemplatesViewImpl() {
        this.titleLabel = null;

        this.grid = new ChatTemplatesGrid();

        Group upperRow = new Group();
        Elements.styledButton(Elements.ButtonStyle.BLUE, DoctorsListInfo.RESET_FILTERS).setOnClick(() -> TemplatesActions.RESET_FILTER.post())
                .setFrame(100.0f, -160.0f, 0.0f, 15.0f, 0.0f, 100.0f, 0.0f, 20.0f)
                .setParent(upperRow);

        // Fixed 50 px row holding the reset button.
        addChild(upperRow, LayoutSizedBox.fillWidthWithHeight(50.0f, Unit.PX));
        // Grid height is the screen height minus 100 px, read once at construction; a 900 px
        // screen gives an 800 px grid.
        addChild(grid, LayoutSizedBox.fillWidthWithHeight(XVL.screen.getScreenHeight() - 100, Unit.PX));
    }

    @Override
    public void setGridData(final List<TemplateRow> dataSource) {
        this.grid.setRows(dataSource);
    }

    @Override
    public void setFilterModel(final Map<String, BaseGrid.FilterModel> filterModel) {
        this.grid.setFilterModel(filterModel);
    }

    @Override
    public void resetFilterModel() {
        this.grid.resetFilterModel();
    }
}
