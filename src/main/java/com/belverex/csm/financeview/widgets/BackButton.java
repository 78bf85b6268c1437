package com.belverex.csm.financeview.widgets;

import com.belverex.components.Icons;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

/**
 * A reusable back button component that navigates to the previous page and displays a back icon.
 */
public class BackButton extends Button {

    /**
     * Constructs the button and sets its background, border, back icon, and click behavior.
     *
     * @param page the parent page used for back navigation
     */
    public BackButton(Page page) {
        setBackground(XVL.Colors.LIGHT_GREEN);
        setBorder(XVL.Colors.AD_GREEN);
        // A click calls back() on the page passed in, not on whatever page is current at click
        // time.
        setOnClick(page::back);
        // The back icon is a child image fitted into a fixed 15x15 box at offset (5, 33) inside
        // the button.
        new Image()
                .setResource(Icons.TOP_BACK_BLACK)
                .setMode(BaseImage.Mode.FIT)
                .setFrame(5, 33, 15, 15)
                .setParent(this);
    }
}
