/*
 * Builds and shows the check-availability popup as a Button that hosts a single presenter/view
 * pair, created lazily and kept in statics. Each show() makes a new dialog and moves the shared
 * view into it. If initial partner data is not loaded yet, it fetches that data first and attaches
 * and sizes the view only in the callback. The CONFIGURE_POPUP and CLOSE_POPUP handlers are
 * registered once and act on whichever dialog was created most recently, through current.
 */
package com.belverex.assistance.availabilityview;

import com.belverex.analytics.MixpanelEvents;
import com.belverex.api.RestController;
import com.belverex.assistance.availabilityview.actions.AvailabilityActions;
import com.belverex.assistance.availabilityview.actions.SendCheckAvailabilityAnalyticAction;
import com.belverex.assistance.partnerview.tabs.coveragedetails.actions.CoverageDetailsActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Popup;

public final class AvailabilityDialog extends Button {
    private static AvailabilityPresenter presenter;
    private static AvailabilityViewImpl view;
    private static AvailabilityDialog current;
    /**
     * Guards registration so the two NotificationCenter handlers are registered once per process
     * rather than again on every show().
     */
    private static boolean handlersRegistered;
    private final AvailabilityState state = AvailabilityState.getInstance();
    public static final float POPUP_WIDTH = 500F;

    private AvailabilityDialog() {
        // On the first show, the view does not exist until this callback runs, so present() finds
        // view null and skips sizing; the configurePopup call inside the callback does it instead.
        if (AssistanceSharedContext.getInstance().getInitialPartnerDataDto() == null) {
            RestController.getInitialPartnerData(initialPartnerDataDto -> {
                AssistanceSharedContext.getInstance().setInitialPartnerDataDto(initialPartnerDataDto);
                CoverageDetailsActions.CONFIGURE_PACKAGE_TYPE.post();
                AssistanceSharedContext.getInstance().setSubscriberId(UserDetails.subscriberId());
                attachView(this);
                configurePopup();
            });
        } else {
            attachView(this);
        }
        setRadius(16);
        CloseButton.create(this);
        // Assigned before the handlers are registered, so the lambdas always resolve to the newest
        // dialog instead of the one that first registered them.
        current = this;
        if (!handlersRegistered) {
            handlersRegistered = true;
            NotificationCenter.register(AvailabilityActions.CONFIGURE_POPUP, () -> current.configurePopup());
            NotificationCenter.register(AvailabilityActions.CLOSE_POPUP, () -> current.dismissPopup());
        }
    }

    private void present() {
        // Arms the one-shot analytics flag; the presenter's sendAnalytics sends once and clears
        // it.
        MixpanelEvents.isSendEvent = true;
        configurePopup();
        // A close with no trigger posts a null closeTrigger, which the presenter reports as
        // "escape".
        Popup.present(this).setOnClose(() -> new SendCheckAvailabilityAnalyticAction(null).post());
    }

    private void configurePopup() {
        if (view == null) {
            return;
        }
        // Offsets are minus half the width (500 / 2 = 250) and minus half the content height, each
        // paired with 50; the height comes from the view, so it has to exist first.
        setFrame(50, -250, 50,
                -view.getContentHeight() / 2, 0,
                POPUP_WIDTH, 0,
                view.getContentHeight());
    }

    private void dismissPopup() {
        Popup.dismiss(this);
    }

    private void attachView(Group parent) {
        // Presenter and view are built once; later dialogs reuse them and only change the parent.
        if (view == null) {
            presenter = new AvailabilityPresenter(state);
            view = new AvailabilityViewImpl();
            BaseMvp.register(presenter, view);
        }
        view.setParent(parent);
        // Posted on every attach, so the presenter refills the company combo and the default
        // location, language and specialty each time the popup opens.
        AvailabilityActions.CONFIGURE_VIEW_BY_INSURANCE_COMPANY.post();
    }

    public static void show() {
        new AvailabilityDialog().present();
    }
}
