/*
 * What the reset-password presenter needs from its view beyond the shared MVP contracts: editor
 * focus, email and text setters, and an invalid-email marker.
 */
package com.belverex.accounts.resetpasswordview;

import com.belverex.accounts.managementview.logic.AccountWorkflowViewLogic;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;

public interface ResetPasswordView extends BaseMvp.View, VisualComponent, AccountWorkflowViewLogic {

    /**
     * The presenter checks this so it does not overwrite an email the user is typing.
     */
    boolean isEmailFocused();

    void setEmail(String email);

    void setResetPasswordInstructions(Language.Dictionary message);

    void setUserIdLabelText(Language.Dictionary message, Object... params);

    void markInvalidEmail();
}
