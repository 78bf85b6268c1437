package com.belverex.home;

import com.belverex.components.elements.CloseButton;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

/**
 * Modal popup showing the supplied container with hyperlinked text.
 * <p>
 * The popup has a white background with rounded corners and a
 * {@link com.belverex.components.elements.CloseButton CloseButton}; pressing it
 * dismisses the popup and posts
 * {@code CasesActions.CLOSE_PROFILE_PAGE_FROM_CASES_VIA_PULL_BUTTON}.
 */
public class DoctorsListDialog extends Button {

    /**
     * Private, so instances only come from present, which always shows them as a popup.
     */
    private DoctorsListDialog(Container container, String text) {

        // The 40-unit top inset leaves a band above the content; the sides and bottom are inset by
        // 20.
        container.setFrame(20, 40, -20, -20).setParent(this);

        setBackground(XVL.Colors.WHITE).setFrame(0, 40, 0, 40, 100, -40, 100, -40).setRadius(5);

        CloseButton.create(this)
                .setOnClick(() -> {
                    // The popup is dismissed before the action is posted, so handlers run after it
                    // is gone.
                    Popup.dismiss(this);
                    CasesActions.CLOSE_PROFILE_PAGE_FROM_CASES_VIA_PULL_BUTTON.post();
                });
        // The supplied container is reparented into this dialog, and the text is turned into
        // hyperlinks.
        container.hyperlink(text);

    }


    /**
     * Builds a new {@link DoctorsListDialog} with the supplied container
     * and presents it as a popup.
     *
     * @param container container holding the hyperlinked text
     * @param text      raw text to parse into hyperlinks
     */
    public static void present(Container container, String text) {
        Popup.present(new DoctorsListDialog(container, text));
    }

    /**
     * Dismisses every open popup, not only this dialog.
     */
    public static void close() {
        Popup.dismissAll(true);
    }
}
