/*
 * Declares the screen operations the presenter calls to clear, fill, annotate and redraw the promo
 * code form, including a field error for the code key and the create/save button label.
 */
package com.belverex.csm.promocodeview.createpromocodeview;

import com.belverex.api.PromoCodeRevisionDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Language;

public interface SavePromoCodeView extends BaseMvp.View, VisualComponent {

    void scrollToTop();

    void setCreationLog(String log);

    void setElementErrorProviders();

    void setPromoCodeKeyError(String errorMessage);

    void setElementsMandatory();

    void repaint();

    void clearView();

    void setupFromExistingCode(PromoCodeRevisionDto promoCode);

    void setupCreateButtonText(Language.Dictionary text);

    void setupDefaultValues(PromoCodeRevisionDto promoCode);
}
