/*
 * Starts a Google Pay setup intent through the launcher held on Main, which also keeps the
 * callback for the result; the Apple Pay entry point does nothing here.
 */
package com.zenrarex.xvl;

public class PaymentWalletButton extends BasePaymentWalletButton {
  @Override
  protected android.view.View createWidget() {
    return super.createWidget();
  }

  @Override
  protected void initializeWidget() {
    super.initializeWidget();
  }

  @Override
  public void initGooglePayPayment(String clientSecret, double amount, String currency, PaymentButtonCallback onResponse) {
    this.clientSecret = clientSecret;
    Main.paymentButtonCallback = onResponse;
    // The amount is converted to minor units with rounding: 19.99 times 100 is slightly below 1999
    // in floating point and rounds to 1999.
    Main.googlePayLauncher.presentForSetupIntent(clientSecret, currency, Long.valueOf(Math.round(amount * 100)));
  }

  @Override
  public void initApplePayPayment(String clientSecret, double amount, String currency, PaymentButtonCallback onResponse) {
  }
}
