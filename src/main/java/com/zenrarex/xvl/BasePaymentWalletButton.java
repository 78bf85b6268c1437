/*
 * Abstract button that stores a client secret and declares Apple Pay and Google Pay payment entry
 * points. Each entry point takes an email, an amount and a currency, and reports its result
 * through a success or error callback.
 */
package com.zenrarex.xvl;

public abstract class BasePaymentWalletButton extends Button {
    public interface PaymentButtonCallback {
        void onSuccess();
        void onError(String errorMessage);
    }


    @Override
    protected void initializeWidget() {
        super.initializeWidget();
    }

    public String clientSecret;

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }


    public abstract void initApplePayPayment(String email, double amountCent, String currency, PaymentButtonCallback callback);

    public abstract void initGooglePayPayment(String email, double amountCent, String currency, PaymentButtonCallback callback);


}
