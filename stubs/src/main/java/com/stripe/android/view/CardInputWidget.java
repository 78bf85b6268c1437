// Stand-in for Stripe's card-entry widget: an empty LinearLayout with no card fields to type into. It has card
// details only when a test's own calls set all of number, expiry and CVC; until then getCardParams gives null.
package com.stripe.android.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.stripe.android.model.CardParams;

public class CardInputWidget extends LinearLayout {
    private CardInputListener cardInputListener;
    private String number, cvc;
    private int expMonth, expYear;

    public CardInputWidget(Context context) {
        super(context);
    }

    public void setCardInputListener(CardInputListener listener) {
        cardInputListener = listener;
    }

    public void setCardNumber(String number) {
        this.number = number;
    }

    public void setExpiryDate(int month, int year) {
        expMonth = month;
        expYear = year;
    }

    public void setCvcCode(String cvc) {
        this.cvc = cvc;
    }

    public CardParams getCardParams() {
        if (number == null || number.isEmpty() || expMonth == 0 || cvc == null || cvc.isEmpty()) return null;
        return new CardParams(number, expMonth, expYear, cvc);
    }

    public void clear() {
        number = cvc = null;
        expMonth = expYear = 0;
    }
}
