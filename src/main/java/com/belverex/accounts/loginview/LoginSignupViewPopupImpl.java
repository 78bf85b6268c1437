/*
 * Popup variant of the login/signup view. It places the element layout directly under itself at a
 * fixed 320px width. When configured, it sets the subtitle font, lets the inherited configuration
 * compute a height, posts that height in a ConfigurePopupAction and returns the same value.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.action.ConfigurePopupAction;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Unit;

public class LoginSignupViewPopupImpl extends AbstractLoginSignupView {

    public LoginSignupViewPopupImpl(AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setupMeasurements() {
        elementsProviderManager().setParent(this, BaseGroup.Measurements.flexHeightWithWidth(320, Unit.PX));
        super.setupMeasurements();
    }

    @Override
    public int configureView() {
        elementsProviderManager().setSubTitleFont(DoctorFonts.TOP_MENU);
        int suggestedHeight = super.configureView();
        // The action is posted only after the inherited configuration, so it carries the height of
        // the final layout.
        new ConfigurePopupAction(suggestedHeight).post();

        return suggestedHeight;
    }
}
