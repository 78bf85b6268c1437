/*
 * Labels three disclaimer audiences with the fixed ids 6801–6803 and English-only names, without
 * Language.Dictionary. get(int) streams values() and returns the first constant with a matching
 * id, or null if none matches.
 */
package com.belverex.language;

import java.util.Arrays;

import lombok.Getter;

public enum DisclaimerUserType {
    FOR_PROFILE(6801, "For doctor"),
    FOR_PATIENT(6802, "For patient"),
    GOP_FOR_PROFILE(6803, "For gop doctor");

    @Getter
    private final int id;
    /**
     * Lombok's getName() returns this text, not the constant identifier that Enum.name() gives.
     */
    @Getter
    private final String name;

    DisclaimerUserType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static DisclaimerUserType get(int i) {
        return Arrays.stream(DisclaimerUserType.values())
                .filter(userType -> userType.getId() == i)
                .findFirst()
                .orElse(null);
    }
}
