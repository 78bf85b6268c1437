/*
 * Lets the presenter refresh the grid and open plain or confirmation dialogs, the latter taking an
 * action to run on confirm.
 */
package com.belverex.prescription.referralrules;

import com.belverex.components.mvpbase.BaseMvp;
import com.zenrarex.xvl.Language;

public interface ReferralRulesView extends BaseMvp.View {
    void update();

    void showNotificationDialog(Language.Dictionary message);

    void showConfirmationDialog(Language.Dictionary message, Runnable action);
}
