/*
 * Maps click-identifier parameter names to ad sources and looks a source up by its parameter name.
 */
package com.belverex.data;

public enum IdentifierTypeEnum {
    GOOGLE("gclid"),
    FACEBOOK("fbclid"),
    PARTNERS("adclid"),
    IMPACT("irclickid");

    String identifier;

    IdentifierTypeEnum(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Scans the constants for an exact, case-sensitive match and returns null when nothing
     * matches, including for null input.
     */
    public static IdentifierTypeEnum getValue(String identifier) {
        for (IdentifierTypeEnum idType : IdentifierTypeEnum.values()) {
            if (idType.getIdentifier().equals(identifier)) {
                return idType;
            }
        }
        return null;
    }
}
