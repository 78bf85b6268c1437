// Stand-in for Stripe's card details as entered.
package com.stripe.android.model;

public class CardParams {
    private final String number;
    private final int expMonth, expYear;
    private final String cvc;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }
}
