// Stand-in for Stripe's card-entry listener.
package com.stripe.android.view;

public interface CardInputListener {
    void onFocusChange(FocusField focusField);

    void onCardComplete();

    void onExpirationComplete();

    void onCvcComplete();

    void onPostalCodeComplete();

    enum FocusField {
        CardNumber, ExpiryDate, Cvc, PostalCode
    }
}
