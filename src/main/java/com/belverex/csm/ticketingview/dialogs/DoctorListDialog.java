/*
 * Shows the given content inside a white, rounded popup panel with a close button, and hands the
 * content the hyperlink string. The close button keeps CloseButton's own behaviour, and close()
 * dismisses every open popup, not only this one.
 */
package com.belverex.csm.ticketingview.dialogs;

import com.belverex.components.elements.CloseButton;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public class DoctorListDialog extends Button {

    private DoctorListDialog(Container content,
                             String hyperlink) {
        // The content is made a child of the panel before the panel is styled, so it is laid out
        // inside the panel's frame.
        content.setFrame(20, 40, -20, -20).setParent(this);
        setBackground(XVL.Colors.WHITE).
                setFrame(0, 40, 0, 40, 100, -40, 100, -40).
                setRadius(5);
        CloseButton.create(this);
        content.hyperlink(hyperlink);
    }

    public static void present(Container content,
                               String hyperlink) {
        Popup.present(new DoctorListDialog(content, hyperlink));
    }

    public static void close() {
        Popup.dismissAll(true);
    }
}
