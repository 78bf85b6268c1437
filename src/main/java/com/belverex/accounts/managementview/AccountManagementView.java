/*
 * Operations the presenter and controller call on the account management screen: show a mode, set
 * the parent page, size the popup and close it.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.managementview.logic.AccountManagementViewModeEnum;
import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Page;

public interface AccountManagementView extends BaseMvp.View {

    void show(AccountManagementViewModeEnum mode);

    void setParentPage(Page parentPage);

    void configurePopup(int popupHeight);

    void closePopup();
}
