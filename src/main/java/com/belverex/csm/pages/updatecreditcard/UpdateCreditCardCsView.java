/*
 * The operations the presenter needs from the page: reset the inputs, read the entered card and
 * refresh the fields.
 */
package com.belverex.csm.pages.updatecreditcard;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.CreditCard;

public interface UpdateCreditCardCsView extends BaseMvp.View, VisualComponent {

    void clear();

    CreditCard getCreditCard();

    void updateFields();
}
