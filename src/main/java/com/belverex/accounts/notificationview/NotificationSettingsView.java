/*
 * Operations the presenter invokes on the settings view. The view is also a VisualComponent, which
 * the presenter initializes in setView.
 */
package com.belverex.accounts.notificationview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;

public interface NotificationSettingsView extends BaseMvp.View, VisualComponent {

    void repaintView();

    void setElementsDisabled();

    void setupCheckboxes();

    void setupDisclaimers();
}
