// Stand-in for Stripe's client. Stripe's servers are not reachable here: confirmSetupIntent starts the
// confirmation as an activity request (action CONFIRM_SETUP_INTENT, request code SETUP_REQUEST_CODE), and
// onSetupResult reads that request's answer. With no answer, or an answer without a status, the setup is
// not completed (RequiresPaymentMethod). A test answers the request itself with extras "status" (a
// StripeIntent.Status name), "payment_method_id" and "error".
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

public class Stripe {
    public static final String CONFIRM_SETUP_INTENT = "com.stripe.android.CONFIRM_SETUP_INTENT";
    public static final int SETUP_REQUEST_CODE = 50001;

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        Intent intent = new Intent(CONFIRM_SETUP_INTENT)
                .putExtra("client_secret", params.getClientSecret())
                .putExtra("with_card", params.getPaymentMethodCreateParams() != null);
        activity.startActivityForResult(intent, SETUP_REQUEST_CODE);
    }

    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE) return false;
        String status = data == null ? null : data.getStringExtra("status");
        if (status == null) {
            callback.onSuccess(new SetupIntentResult(new SetupIntent(StripeIntent.Status.RequiresPaymentMethod, null,
                    "The card setup was not completed")));
        } else {
            callback.onSuccess(new SetupIntentResult(new SetupIntent(StripeIntent.Status.valueOf(status),
                    data.getStringExtra("payment_method_id"), data.getStringExtra("error"))));
        }
        return true;
    }
}
