/*
 * View contract for the affiliates table: besides the base view methods, it lets the presenter
 * replace grid rows from DTOs and set which rows are selected.
 */
package com.belverex.csm.affiliateview.tableview;

import com.belverex.api.AffiliateGridDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.belverex.csm.affiliateview.tableview.table.AffiliateRow;

import java.util.List;

public interface AffiliatesTableView extends BaseMvp.View, VisualComponent {

    void setSelectedRows(List<AffiliateRow> selectedRows);

    void updateGridData(List<AffiliateGridDto> gridDtoList);
}
