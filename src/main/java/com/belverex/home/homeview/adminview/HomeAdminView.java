/*
 * Operations the presenter calls to refresh the admin buttons, the layouts and the page title.
 */
package com.belverex.home.homeview.adminview;

import com.belverex.components.mvpbase.BaseMvp;

public interface HomeAdminView extends BaseMvp.View {
    void updateAdminActions();

    void updateLayouts();

    void setTitle(String title);
}
