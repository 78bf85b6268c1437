/*
 * Tracks a one-shot request to strip query parameters from the device URL. shouldStripUrlParams
 * arms it, stripQueryParams performs it once and disarms it, and clearState resets both flags.
 */
package com.belverex.utils;

import com.zenrarex.xvl.XVL;

public final class UrlParamRemover {
    private static boolean shouldStripUrlParams;
    private static boolean isUrlParamsStripped;

    private UrlParamRemover() {
        throw new UnsupportedOperationException("Operation does not support.");
    }

    public static void shouldStripUrlParams() {
        shouldStripUrlParams = true;
    }

    public static void setUrlParamsStripped(boolean isUrlParamsStripped) {
        UrlParamRemover.isUrlParamsStripped = isUrlParamsStripped;
    }

    public static void clearState() {
        shouldStripUrlParams = false;
        isUrlParamsStripped = false;
    }

    public static void stripQueryParams() {
        // Once stripped, further calls do nothing until clearState or setUrlParamsStripped(false).
        if (shouldStripUrlParams && !isUrlParamsStripped) {
            XVL.device.stripQueryParams();
            shouldStripUrlParams = false;
            isUrlParamsStripped = true;
        }
    }
}
