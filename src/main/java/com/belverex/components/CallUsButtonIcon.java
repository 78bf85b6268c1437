/*
 * Each constant registers the resource "call_us_" plus its lowercased name, using .gif when
 * animated and .png otherwise, and passes its visible flag. COUNTDOWN_VIDEO, for example, becomes
 * call_us_countdown_video.gif. The no-argument constructor means visible and not animated.
 */
package com.belverex.components;

import com.zenrarex.xvl.Resource;

public enum CallUsButtonIcon implements Resource {

    ALERT,
    CANCELLED,
    CONFIRMED,
    CONTACT,
    COUNTDOWN_VIDEO(false, true),
    COUNTDOWN(true, true),
    PROPOSED,
    QUESTION(false, false),
    RATE,
    VIDEO;

    CallUsButtonIcon() {
        this(true, false);
    }

    CallUsButtonIcon(boolean visible, boolean animated) {
        setResource("call_us_" + name().toLowerCase() + (animated ? ".gif" : ".png"), visible);
    }
}
