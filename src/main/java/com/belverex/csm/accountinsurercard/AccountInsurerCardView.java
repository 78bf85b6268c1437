/*
 * Operations the presenter calls to redraw the card: clear the field list, add one field at a
 * time, toggle save and reset together, ask for confirmation, then refresh the layout.
 */
package com.belverex.csm.accountinsurercard;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.InsurerCardFieldEnum;
import com.belverex.language.AccountInsurerCard;

public interface AccountInsurerCardView extends BaseMvp.View {
    void clear();

    void createAndSetupField(InsurerCardFieldEnum icfe, String memoFieldText, String lastModifiedInfo, boolean disabledRevertButton);

    void setSaveAndResetButtonsAvailability(boolean changed);

    void showConfirmationPopup(AccountInsurerCard message, Runnable onConfirm, Runnable onReject);

    void update();
}
