/*
 * Operations the presenter drives on the token page: showing rows, changing the grid selection,
 * reapplying button disabled states, and layout setup.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

public interface InsurerTokenView extends BaseMvp.View {
    void updateRows(List<InsurerTokenRow> rows);

    void setSelectedRow(InsurerTokenRow row);

    void unselectRow();

    void setupElementsDisabled();

    void setupViewStyle();

    void setupMeasurements();

}
