/*
 * View contract for the profile grid: it exposes the selected rows, fills the grid from revision
 * DTOs, refreshes, opens profile links and resets state fields.
 */
package com.belverex.dataentry.profiles.views;

import com.belverex.api.ProfileRevisionForGridDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.dataentry.profiles.rows.AbstractProfileRow;

import java.util.List;

public interface ProfileTableView extends BaseMvp.View {
    /**
     * Returns rows as AbstractProfileRow, the list type that ProfileTableButton.isDisabled tests.
     */
    List<AbstractProfileRow> getGridSelection();
    void updateView();
    void fillProfileDtoListForGrid(List<ProfileRevisionForGridDto> profileDtoList);
    void hyperlink(String profileId);
    void openLinkInDoctorsListDialog(String profileId);
    void resetStateFields();
}
