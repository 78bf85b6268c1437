/*
 * Display contract the presenter drives: set template rows, apply a filter map keyed by column
 * field id, or reset filters.
 */
package com.belverex.support.chatview.cschat.templatesview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.support.chatview.cschat.templatesview.table.TemplateRow;
import com.zenrarex.xvl.BaseGrid;

import java.util.List;
import java.util.Map;

public interface TemplatesView extends BaseMvp.View {

    void setGridData(final List<TemplateRow> dataSource);

    void setFilterModel(final Map<String, BaseGrid.FilterModel> filterModel);

    void resetFilterModel();
}
