/*
 * A bordered field, 64 pixels tall, that hosts a platform CreditCard view and carries no value of
 * its own. Validation and Stripe card creation pass straight to the card and return this, so calls
 * can be chained.
 */
package com.belverex.components.layouts.styledfields.fields;

import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.zenrarex.xvl.BaseCreditCard;
import com.zenrarex.xvl.CreditCard;

public class CreditCardField extends FieldAdapter<Void> {
    private final CreditCard card;

    public CreditCardField() {
        super();
        this.card = new CreditCard();
        attachChild(card);
        // An empty holder is enough because the field exposes no value.
        setHolder(new FieldHolder<Void>() {});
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

    public CreditCardField newStripeCard(String communicationToken, BaseCreditCard.CardCallback callback) {
        card.newStripeCard(communicationToken, callback);
        return this;
    }

    @Override
    protected void additionalRepaintAction() {
        // The top 48 pixels hold the content, with the card inset by 12. The error label takes the
        // space below 48.
        getContentGroup().setFrame(0, 0, -2, 48);
        card.setFrame(12, 12, -12, 0);
        getErrorLabel().setFrame(0, 48, 0, 0);
    }
}
