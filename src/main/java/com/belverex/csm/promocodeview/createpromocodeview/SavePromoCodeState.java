/*
 * Holds the shared promo code form state as a single lazily created instance. It keeps the
 * selected code (null in create mode), the DTO being edited and the selected id used in page
 * links. The presenter reads and replaces these between user actions.
 */
package com.belverex.csm.promocodeview.createpromocodeview;

import com.belverex.api.PromoCodeRevisionDto;

public final class SavePromoCodeState {
    private static SavePromoCodeState instance;
    private PromoCodeRevisionDto selectedPromoCode;
    private PromoCodeRevisionDto editedPromoCode;
    private int selectedPromoCodeId;

    private SavePromoCodeState() {
    }

    public PromoCodeRevisionDto getSelectedPromoCode() {
        return selectedPromoCode;
    }

    public void setSelectedPromoCode(PromoCodeRevisionDto selectedPromoCode) {
        this.selectedPromoCode = selectedPromoCode;
    }

    public PromoCodeRevisionDto getEditedPromoCode() {
        return editedPromoCode;
    }

    public void setEditedPromoCode(PromoCodeRevisionDto editedPromoCode) {
        this.editedPromoCode = editedPromoCode;
    }

    public int getSelectedPromoCodeId() {
        return selectedPromoCodeId;
    }

    public void setSelectedPromoCodeId(int selectedPromoCodeId) {
        this.selectedPromoCodeId = selectedPromoCodeId;
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static SavePromoCodeState getInstance() {
        if (instance == null) {
            instance = new SavePromoCodeState();
        }

        return instance;
    }
}
