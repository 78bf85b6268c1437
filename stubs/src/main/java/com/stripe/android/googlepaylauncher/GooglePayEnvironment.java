// Stand-in for Stripe's Google Pay environment.
package com.stripe.android.googlepaylauncher;

public enum GooglePayEnvironment {
    Production, Test
}
