/*
 * Shows the allow-next-visit dialog, either as a form popup or as a yes/no confirmation for
 * default values. The first construction builds one view and presenter sharing a context provider,
 * registers them, and subscribes a REBUILD_POPUP handler; later instances reuse those static
 * objects. show() creates a fresh instance each time, and showInternal records it as shownDialog
 * so rebuild requests reach the latest popup. The shared context's isNeedToShowOverridePopup flag
 * picks which form appears.
 */
package com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview;

import com.belverex.assistance.partnerview.tabs.appointmenthistory.allownextvisitview.actions.AllowNextVisitActions;
import com.belverex.assistance.shared.AssistanceSharedContext;
import com.belverex.components.actions.NotificationCenter;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Account;
import com.belverex.language.Assistance;
import com.belverex.language.CommonInfo;

public final class AllowNextVisitDialog {

    private static final int POPUP_WIDTH = 500;
    private final AssistanceSharedContext context = AssistanceSharedContext.getInstance();
    /**
     * Static and shared by every instance; created only on the first construction.
     */
    private static AllowNextVisitViewImpl view;
    private static AllowNextVisitPresenter presenter;
    private CustomizablePopup popup;
    /**
     * Latest instance that opened the popup; the rebuild handler acts on its popup.
     */
    private static AllowNextVisitDialog shownDialog;

    public AllowNextVisitDialog() {
        // The null check keeps MVP registration and the REBUILD_POPUP subscription to a single
        // run, so rebuilds are not handled twice.
        if (view == null) {
            AllowNextVisitContextProvider contextProvider = new AllowNextVisitContextProvider();
            view = new AllowNextVisitViewImpl(contextProvider);
            presenter = new AllowNextVisitPresenter(contextProvider);
            BaseMvp.register(presenter, view);
            NotificationCenter.register(AllowNextVisitActions.REBUILD_POPUP, () -> {
                // Ignores rebuild requests that arrive before any popup has been shown.
                if (shownDialog != null && shownDialog.popup != null) {
                    shownDialog.popup.build();
                }
            });
        }
    }

    private void showInternal() {
        if (context.isNeedToShowOverridePopup()) {
            shownDialog = this;
            AllowNextVisitActions.CONFIGURE.post();
            this.popup = CustomizablePopup.create()
                    .setSize(new CustomizablePopup.SizeProvider() {
                        @Override
                        public CustomizablePopup.Sizes getSize() {
                            return CustomizablePopup.Sizes.LARGE;
                        }

                        @Override
                        public int desktopWidth() {
                            return POPUP_WIDTH;
                        }
                    });
            // Content height is supplied as a callback, so the popup reads the view's current
            // height whenever it asks.
            popup.setTitle(Assistance.ALLOW_NEXT_VISIT)
                    .addContent(view, () -> view.getContentHeight())
                    .setIdentifier("allow-next-visit-dialog");
            // Cancel has no action; Continue hands off to the view's createOverride.
            popup.addButton(new CustomizablePopup.ButtonWithTypeWrapper(CommonInfo.CANCEL, CustomizablePopup.ButtonStylesEnum.SECONDARY, null))
                    .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Account.CONTINUE, CustomizablePopup.ButtonStylesEnum.PRIMARY, () -> view.createOverride()));
            popup.show();
        } else {
            // When no form is needed, Yes creates an override with default values through the
            // shared presenter, and No does nothing.
            Dialog.create(Assistance.APPROVE_DEFAULT_VALUES)
                    .confirmation(CommonInfo.YES, () -> presenter.createDefaultOverride())
                    .auxButton(CommonInfo.NO, () -> {
                    });
        }
    }

    public static void show() {
        new AllowNextVisitDialog().showInternal();
    }

}
