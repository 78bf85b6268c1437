// Stand-in for Stripe's setup intent: status, the saved payment method and the last error.
package com.stripe.android.model;

public class SetupIntent implements StripeIntent {
    private final Status status;
    private final String paymentMethodId;
    private final String lastErrorMessage;

    public SetupIntent(Status status, String paymentMethodId, String lastErrorMessage) {
        this.status = status;
        this.paymentMethodId = paymentMethodId;
        this.lastErrorMessage = lastErrorMessage;
    }

    public Status getStatus() {
        return status;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getLastErrorMessage() {
        return lastErrorMessage;
    }
}
