// Stand-in for Stripe's Google Pay launcher: Google Pay is not available here, so it reports not ready and a
// payment sheet ends Canceled (not paid). Answers come on the main looper.
package com.stripe.android.googlepaylauncher;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

public class GooglePayLauncher {
    private final ResultCallback resultCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Activity and config go unused, so readiness here never depends on the device or environment,
     * unlike Stripe's launcher.
     */
    public GooglePayLauncher(ComponentActivity activity, Config config, ReadyCallback readyCallback, ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        handler.post(() -> readyCallback.onReady(false));
    }

    /**
     * Arguments are ignored and no sheet is shown, where Stripe's launcher would open Google Pay
     * for this setup intent.
     */
    public void presentForSetupIntent(String clientSecret, String currencyCode, Long amount) {
        handler.post(() -> resultCallback.onResult(Result.Canceled.INSTANCE));
    }

    public static class Config {
        final GooglePayEnvironment environment;
        final String merchantCountryCode;
        final String merchantName;

        public Config(GooglePayEnvironment environment, String merchantCountryCode, String merchantName) {
            this.environment = environment;
            this.merchantCountryCode = merchantCountryCode;
            this.merchantName = merchantName;
        }
    }

    public interface ReadyCallback {
        void onReady(boolean isReady);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public abstract static class Result {
        public static final class Completed extends Result {
        }

        public static final class Canceled extends Result {
            public static final Canceled INSTANCE = new Canceled();
        }

        public static final class Failed extends Result {
            private final Throwable error;

            public Failed(Throwable error) {
                this.error = error;
            }

            public Throwable getError() {
                return error;
            }
        }
    }
}
