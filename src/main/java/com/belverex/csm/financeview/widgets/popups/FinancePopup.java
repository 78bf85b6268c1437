/*
 * Abstract base group for finance popups: subclasses build their title and value labels with
 * shared fonts through the two helpers, and each reports its own content height through getHeight.
 */
package com.belverex.csm.financeview.widgets.popups;

import com.belverex.csm.enums.Fonts;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.View;

public abstract class FinancePopup extends Group {

    protected View buildTitleLabel(Language.Dictionary title) {
        return new Label()
                .setText(title)
                .setFont(Fonts.MESSAGE_TITLE);
    }

    protected View buildValueLabel() {
        return new Label()
                .setFont(Fonts.NOTE_HISTORY_CONTENT);
    }

    public abstract int getHeight();
}
