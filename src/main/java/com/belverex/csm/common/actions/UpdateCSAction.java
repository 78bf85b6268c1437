/*
 * A notification that asks to refresh either the selected card or a given card id, with an
 * optional callback for changes.
 */
package com.belverex.csm.common.actions;

import com.belverex.components.actions.NotificationCenter;

public class UpdateCSAction implements NotificationCenter.Notification {

    private boolean isUpdateSelectedCard;
    private int cardId;
    private Runnable callbackOnChange;

    /**
     * The forms without a card id set isUpdateSelectedCard. The card-id forms leave it false, and
     * forms without a callback leave callbackOnChange null.
     */
    public UpdateCSAction() {
        this.isUpdateSelectedCard = true;
    }

    public UpdateCSAction(Runnable callbackOnChange) {
        this.callbackOnChange = callbackOnChange;
        this.isUpdateSelectedCard = true;
    }

    public UpdateCSAction(int cardId) {
        this.cardId = cardId;
    }

    public UpdateCSAction(int cardId, Runnable callbackOnChange) {
        this.cardId = cardId;
        this.callbackOnChange = callbackOnChange;
    }

    public int getCardId() {
        return cardId;
    }

    public boolean isUpdateSelectedCard() {
        return isUpdateSelectedCard;
    }

    public Runnable getCallbackOnChange() {
        return callbackOnChange;
    }
}
