/*
 * Wraps a CreditCard widget as a bordered 64 px form field whose holder carries no value;
 * validateCard and newStripeCard pass straight to the widget and return the field for chaining.
 */
package com.belverex.components.layouts.styledfields.fields.common;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.BaseCreditCard;
import com.zenrarex.xvl.CreditCard;

public class CreditCardField extends FieldAdapter<Void> {

    private final CreditCard card = new CreditCard();

    public CreditCardField() {
        attachChild(card);
        setHolder(new FieldHolder<Void>() {
        });
        getMeasurements().setHeight(64);
        addBorder();
    }

    public CreditCard getCreditCard() {
        return card;
    }

    public CreditCardField validateCard(BaseCreditCard.CardCallback callback) {
        card.validateCard(callback);
        return this;
    }

    public CreditCardField newStripeCard(String token, BaseCreditCard.CardCallback callback) {
        card.newStripeCard(token, callback);
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // The content row is 48 px tall and the card sits 12 px inside it; the error label takes
        // the space from y 48 down.
        getContentGroup().setFrame(0, 0, -2, 48);
        card.setFrame(12, 12, -12, 0);
        getErrorLabel().setFrame(0, 48, 0, 0);
    }
}
