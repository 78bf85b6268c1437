package com.belverex.data;

/**
 * Whether an insurer wants a lost patient contacted. Declaration order sets ordinal(), which the
 * insurer page's combo uses as the item value.
 */
public enum ContactLostPatient {
    ALWAYS("Always"),
    NEVER("Never");

    private final String name;

    ContactLostPatient(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
