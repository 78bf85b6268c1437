/*
 * Builds the full-page variant of the login/signup view by adding a centered wrapper, a top
 * navigation bar and a bottom menu popup to the inherited elements, all three tied to the
 * context's page. initElements must run before setupMeasurements and configureView, because both
 * of those use the fields it creates. setupMeasurements hangs the element layout under the
 * centered wrapper at a fixed 320px width, then runs the inherited placement. configureView sets
 * the page background, navigation bar, bottom menu and subtitle font, and then returns the
 * inherited result unchanged.
 */
package com.belverex.accounts.loginview;

import com.belverex.accounts.common.elements.CenteredWrapperGroup;
import com.belverex.accounts.loginview.logic.LoginSignupElementsEnum;
import com.belverex.accounts.managementview.logic.AccountManagementContextProvider;
import com.belverex.components.mvpbase.RuleType;
import com.belverex.home.HomeFonts;
import com.belverex.language.BottomMenu;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

public class LoginSignupViewPageImpl extends AbstractLoginSignupView {

    private CenteredWrapperGroup<LoginSignupElementsEnum> centeredWrapper;
    private TopNavigationBar topNavigationBar;
    private BottomMenuPopup bottomMenu;

    public LoginSignupViewPageImpl(AccountManagementContextProvider<LoginSignupElementsEnum> contextProvider) {
        super(contextProvider);
    }

    @Override
    public void initElements() {
        super.initElements();
        centeredWrapper = new CenteredWrapperGroup<>(contextProvider());
        topNavigationBar = TopNavigationBar.create(contextProvider().getPage(), BottomMenu.LOG_IN, true, true).menu();
        bottomMenu = new BottomMenuPopup(contextProvider().getPage(), contextProvider().getPage());
    }

    @Override
    public void setupMeasurements() {
        // The visibility check sits inside the lambda, so it runs each time the lambda is
        // evaluated, not once at setParent. When BOTTOM_MENU is visible, the bottom padding equals
        // BottomMenuPopup.height() so content clears the menu; otherwise the padding is 0. The
        // width and height arguments are not used.
        elementsProviderManager().setParent(centeredWrapper, (width, height) -> BaseGroup.Measurements.flexHeightWithWidth(320, Unit.PX)
                .setPadding(Indent.bottom(contextProvider().isElement(RuleType.VISIBLE, LoginSignupElementsEnum.BOTTOM_MENU) ? BottomMenuPopup.height() : 0)));

        super.setupMeasurements();
    }

    @Override
    public int configureView() {
        // Portrait gives a white page background; any other orientation gives light gray.
        contextProvider().getPage().setBackground(contextProvider().isPortrait()
                ? XVL.Colors.WHITE
                : XVL.Colors.LIGHT_GRAY);
        topNavigationBar.setAlpha(contextProvider().isElement(RuleType.VISIBLE, LoginSignupElementsEnum.TOP_NAVIGATOR_BAR));
        bottomMenu.update(contextProvider().isElement(RuleType.VISIBLE, LoginSignupElementsEnum.BOTTOM_MENU));
        elementsProviderManager().setSubTitleFont(HomeFonts.DOCTORS_NAME);

        // Unlike the popup variant, this view posts no ConfigurePopupAction; it only passes the
        // inherited height back.
        return super.configureView();
    }

    @Override
    public void setTopNavigationText(Language.Dictionary text) {
        topNavigationBar.setHeaderText(text);
    }
}
