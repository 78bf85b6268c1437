/*
 * Contract for the change-password screen, adding two methods to the shared workflow view: one
 * flags the current password as wrong and one sets the localized user id label.
 */
package com.belverex.accounts.changepasswordview;

import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;

public interface ChangePasswordView extends BaseMvp.View, VisualComponent, AccountWorkflowViewLogic {

    void markInvalidPassword();

    void setUserIdLabelText(Language.Dictionary localizedString, Object... arguments);
}
