/*
 * Operations the presenter calls on the screen: filling and selecting the insurer and package
 * combos, replacing the grid rows and clearing the screen.
 */
package com.belverex.csm.briefinsurercard;

import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;
import java.util.Map;

public interface BriefInsurerCardView extends BaseMvp.View {

    void fillInsurerPackageComboField(Map<Integer, String> map);

    void setInsurerIdComboField(int insurerId);

    void setInsurerPackageComboFieldValue(int packageId);

    void setRowsToGrid(List<BriefInsurerCardRow> list);

    void clean();
}
