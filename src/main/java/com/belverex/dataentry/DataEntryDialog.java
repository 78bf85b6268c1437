/*
 * Shows a white popup panel with a close button whose embedded container loads a data entry page
 * through a hyperlink built from a base URL and query parameters. The static present methods pick
 * the constructor. A positive id opens the page with an id parameter. Any other id opens the page
 * with the create-from-case flag, posts an action to paint required fields, and posts a reset
 * action when the popup closes.
 */
package com.belverex.dataentry;

import com.belverex.components.elements.CloseButton;
import com.belverex.csm.casesview.bloc.actions.CasesActions;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Container;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

public class DataEntryDialog extends Button {
    /**
     * The container is a child of this dialog; both constructors point it at the built URL after
     * adding the close button.
     */
    private final Container container = (Container) new Container().setParent(this);

    public DataEntryDialog(String url) {
        setBackground(XVL.Colors.WHITE).setFrame(5, 0, 5, 0, 95, 0, 95, 0).setRadius(5);
        CloseButton.create(this).setBackground(XVL.Colors.WHITE).setFrame(100, -45, 0, 10, 100, -10, 0, 35).setRadius(8);
        container.hyperlink(url + "&create-from-case");
    }

    public DataEntryDialog(String url, String parameterName, int id) {
        setBackground(XVL.Colors.WHITE).setFrame(5, 0, 5, 0, 95, 0, 95, 0).setRadius(5);
        CloseButton.create(this).setBackground(XVL.Colors.WHITE).setFrame(100, -45, 0, 10, 100, -10, 0, 35).setRadius(8);
        container.hyperlink(url + "&" + parameterName + "=" + id);
    }

    public static void present(int id) {
        // Zero and negative ids both take the creation branch.
        if (id > 0) {
            Popup.present(new DataEntryDialog("profile-data-entry", "id", id));
        } else {
            Popup.present(new DataEntryDialog("profile-data-entry"))
                    .setOnClose(CasesActions.RESET_COLOR_REQUIRED_FIELDS_WHEN_NEW_PROFILE_CREATED::post);
            CasesActions.PAINT_REQUIRED_FIELDS_WHEN_CREATING_NEW_PROFILE.post();
        }
    }

    public static void present(String url, String parameterName, int id) {
        // Closing this variant refreshes the screen instead of posting case actions.
        Popup.present(new DataEntryDialog(url, parameterName, id)).setOnClose(XVL.screen::update);
    }
}
