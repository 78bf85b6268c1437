/*
 * Two fixed title text styles for the batch screens, each passing its size, weight and color to
 * setFont when the constant is created.
 */
package com.belverex.csm.invoicebatchesview.common;

import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.XVL;

public enum InvoiceBatchFonts implements Font {
    POPUP_TITLE(18, Weight.MEDIUM, XVL.Colors.AD_BLUE),
    TITLE(25, Weight.MEDIUM, XVL.Colors.AD_BLUE);

    InvoiceBatchFonts(int size, Weight weight, Color color) {
        setFont(size, weight, color);
    }
}
