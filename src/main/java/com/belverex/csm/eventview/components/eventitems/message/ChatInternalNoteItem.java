/*
 * Internal-note variant of the customer message card: it paints the card and body light yellow,
 * shows the note icon on white, and hides the action button.
 */
package com.belverex.csm.eventview.components.eventitems.message;

import com.belverex.components.Icons;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.zenrarex.xvl.XVL;

public class ChatInternalNoteItem extends MessageToCustomerItem {

    public ChatInternalNoteItem(ItemAdapter item) {
        super(item);
        this.setBackground(XVL.Colors.LIGHT_YELLOW);
        image.setResource(Icons.ICON_NOTE_ENABLED).setBackground(XVL.Colors.WHITE);
        middle.setBackground(XVL.Colors.LIGHT_YELLOW);
        getButtonV().setAlpha(false);
    }
}
