/*
 * Lists the notifications without data that the promo code screens post, such as
 * REPAINT_CREATION_VIEW and UNSELECT_PROMO_CODE from SavePromoCodeController.
 */
package com.belverex.csm.promocodeview.actions;

import com.belverex.components.actions.NotificationCenter;

public enum PromoCodeActions implements NotificationCenter.Notification {

    REPAINT_CREATION_VIEW,
    SAVE_PROMO_CODE,
    EDIT_PROMO_CODE,
    CREATE_PROMO_CODE_CLICK,
    UPDATE_PROMO_CODES_GRID,
    REPAINT_TABLE_VIEW,
    UNSELECT_PROMO_CODE

}
