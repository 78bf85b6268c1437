/*
 * Lists user sources, each with a lowercase label; getByName maps a label back to its constant,
 * ignoring case.
 */
package com.belverex.language;

import java.util.Arrays;

public enum UserSource {
    ORGANIC("organic"),
    CARD("card"),
    ASSISTANCE("assistance"),
    LANDING("landing"),
    MARKETING("marketing"),
    PARTNER("partner"),
    ADVICE("advice"),
    CS("cs"),
    AFFILIATE("affiliate"),
    AD_WEBSITE("adwebsite"),
    WEB_VIEW("web_view"),
    DIRECT_CLINIC("direct_clinic"),
    WELCOME_EMAIL("welcome_email");

    private final String name;

    UserSource(String name) {
        this.name = name;
    }
    private String getName(){
        return name;
    }

    /**
     * Unknown or null labels yield null, since equalsIgnoreCase(null) is false; for example 'Card'
     * yields CARD.
     */
    public static UserSource getByName(String name) {
        return Arrays.stream(UserSource.values()).filter(i -> i.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
