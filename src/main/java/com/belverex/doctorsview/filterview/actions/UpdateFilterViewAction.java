/*
 * Notification that carries one boolean, set at construction, which listeners read through
 * isPagePresenter to tell which presenter shows the filter view.
 */
package com.belverex.doctorsview.filterview.actions;

import com.belverex.components.actions.NotificationCenter;

public class UpdateFilterViewAction implements NotificationCenter.Notification {

    private final boolean isPagePresenter;

    public UpdateFilterViewAction(boolean isPagePresenter) {
        this.isPagePresenter = isPagePresenter;
    }

    public boolean isPagePresenter() {
        return isPagePresenter;
    }
}
