/*
 * Three modes for showing excess, each with a readable label that getName returns.
 */
package com.belverex.language;

public enum ShowExcess {
    ALWAYS("Always"),
    NEVER("Never"),
    ONLY_FOR_PACKAGES("Only for packages");

    private final String name;

    ShowExcess(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
