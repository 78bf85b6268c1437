/*
 * Shows the doctors filter inside a modal window 320 wide, with content sized to 90% of the screen
 * height. The FilterViewImpl lives in a static field and is built once with a null parent, which
 * selects popup mode; it is bound to a non-page presenter and reused on every show. Constructing a
 * FilterPopup switches off the shared page-presenter flag so the popup presenter becomes the
 * active one, and dismissing switches it back.
 */
package com.belverex.doctorsview.filterview;

import com.belverex.components.dialogs.ModalWindow;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.doctorsview.DoctorsListState;
import com.belverex.doctorsview.filterview.actions.SaveFilterCacheAction;
import com.belverex.filters.core.FilterCacheType;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.zenrarex.xvl.XVL;

public class FilterPopup {

    private static FilterViewImpl view;

    private void initView() {
        // The view is created lazily and kept in the static field, so later shows reuse the same
        // sections and presenter registration.
        if (view == null) {
            view = new FilterViewImpl(null);
            view.setBackground(XVL.Colors.WHITE);
            FilterPresenter filterPresenter = new FilterPresenter(false);
            BaseMvp.register(filterPresenter, view);
        }
    }

    private FilterPopup() {
        FilterDoctors.getInstance().getState().getCommonFilterState().setPagePresenterActive(false);

        initView();
    }

    public static void show() {
        DoctorsListState.getInstance().setFilterPopupPresented(true);
        ModalWindow popUp = new ModalWindow(320);
        // The FilterPopup must be constructed before addElement, because its constructor fills the
        // static view that addElement reads.
        FilterPopup popup = new FilterPopup();
        // For example, a screen height of 800 gives 720, and the cast drops any fraction.
        int height = (int) (XVL.screen.getScreenHeight() * 0.9);
        popUp.addElement(view, height);
        popUp.setOnDismiss(popup.cancelHandler());
        popUp.show();
    }

    private Runnable cancelHandler() {
        return () -> {
            // Dismissal saves the dialog filter cache first. It then sets the omit-restoring flag,
            // clears the popup-presented flag and hands activity back to the page presenter.
            new SaveFilterCacheAction(FilterCacheType.FILTER_DIALOG).post();
            FilterDoctors.getInstance().getFilterUtils().omitRestoringCacheWhenResetButtonIsClicked(true);
            DoctorsListState.getInstance().setFilterPopupPresented(false);
            FilterDoctors.getInstance().getState().getCommonFilterState().setPagePresenterActive(true);
        };
    }
}
