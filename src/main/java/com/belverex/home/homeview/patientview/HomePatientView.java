/*
 * Operations HomePatientPresenter calls to refresh the patient home screen: logo, title, header
 * fonts, background, visibility, menus, global image, results, and the policy, patient and message
 * dialogs.
 */
package com.belverex.home.homeview.patientview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;

public interface HomePatientView extends BaseMvp.View, VisualComponent {

    void updateCompanyLogo();

    void hideResultsView();

    void setTitle(String title);

    void setHeaderElementsVisibility();

    void setElementsVisibility();

    void setViewBackground(Color value);

    void showPolicySelectionDialog();

    void showPatientSelectionDialog();

    void updateSideMenuButton();

    void updateBottomMenu();

    void showDialog(String error);

    /**
     * The presenter passes the title font first and the subtitle font second.
     */
    void updateHeader(Font normalFont, Font importantFont);

    void setupGlobalImage();
}
