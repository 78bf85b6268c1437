/*
 * Shows the given content in the same white, rounded popup panel as DoctorListDialog, with one
 * difference: its close button also closes the profile page that was opened from the cases view.
 * The static close() still dismisses every open popup.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.components.elements.CloseButton;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public class DoctorsListDialog extends Button {

    private DoctorsListDialog(Container content,
                              String hyperlink) {
        content.setFrame(20, 40, -20, -20).setParent(this);
        setBackground(XVL.Colors.WHITE).
                setFrame(0, 40, 0, 40, 100, -40, 100, -40).
                setRadius(5);
        // This popup is dismissed before the cases action is posted, so the profile page closes
        // only after the dialog has gone.
        CloseButton.create(this).setOnClick(() -> {
            Popup.dismiss(this);
            CasesActions.CLOSE_PROFILE_PAGE_FROM_CASES_VIA_PULL_BUTTON.post();
        });
        content.hyperlink(hyperlink);
    }

    public static void present(Container content,
                               String hyperlink) {
        Popup.present(new DoctorsListDialog(content, hyperlink));
    }

    public static void close() {
        Popup.dismissAll(true);
    }
}
