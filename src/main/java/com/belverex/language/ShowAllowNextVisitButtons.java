/*
 * Three display modes for next-visit buttons, each paired with a readable label that getName
 * returns.
 */
package com.belverex.language;

public enum ShowAllowNextVisitButtons {
    NEVER("Never"),
    ALWAYS("Always"),
    ONLY_IF_CONSUMED("Only if consumed");

    private final String name;

    ShowAllowNextVisitButtons(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
