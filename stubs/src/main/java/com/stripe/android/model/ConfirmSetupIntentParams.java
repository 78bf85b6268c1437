// Stand-in for Stripe's setup-intent confirmation parameters: the intent's client secret and, optionally, a new card.
package com.stripe.android.model;

public class ConfirmSetupIntentParams {
    private final String clientSecret;
    private final PaymentMethodCreateParams paymentMethodCreateParams;

    private ConfirmSetupIntentParams(String clientSecret, PaymentMethodCreateParams paymentMethodCreateParams) {
        this.clientSecret = clientSecret;
        this.paymentMethodCreateParams = paymentMethodCreateParams;
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret, paymentMethodCreateParams);
    }

    public static ConfirmSetupIntentParams createWithoutPaymentMethod(String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret, null);
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return paymentMethodCreateParams;
    }
}
