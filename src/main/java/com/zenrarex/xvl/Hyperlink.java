/*
 * Builds link text from a base plus "&"-separated name or name=value parts, each encoded with
 * XVL.formatter. The result goes to the one abstract method. A null value leaves the part as the
 * name alone.
 */
package com.zenrarex.xvl;

public interface Hyperlink {

    void hyperlink(String value);

    default void hyperlink(String base, String name) {
        hyperlink(base + "&" + XVL.formatter.encodeURL(name));
    }

    default void hyperlink(String base, String name, String value) {
        // For example, ("p", "a b", null) gives "p&a+b" with Formatter's encoding, and ("p", "k",
        // "1") gives "p&k=1".
        hyperlink(base + "&" + XVL.formatter.encodeURL(name) + (value == null ? "" : "=" + XVL.formatter.encodeURL(value)));
    }

    default void hyperlink(String base, String name, String value, String name2, String value2) {
        name = XVL.formatter.encodeURL(name) + (value == null ? "" : "=" + XVL.formatter.encodeURL(value));
        name2 = XVL.formatter.encodeURL(name2) + (value2 == null ? "" : "=" + XVL.formatter.encodeURL(value2));
        hyperlink(base + "&" + name + "&" + name2);
    }

    default void hyperlink(String base, String name, String value, String name2, String value2, String name3, String value3) {
        name = XVL.formatter.encodeURL(name) + (value == null ? "" : "=" + XVL.formatter.encodeURL(value));
        name2 = XVL.formatter.encodeURL(name2) + (value2 == null ? "" : "=" + XVL.formatter.encodeURL(value2));
        name3 = XVL.formatter.encodeURL(name3) + (value3 == null ? "" : "=" + XVL.formatter.encodeURL(value3));
        hyperlink(base + "&" + name + "&" + name2 + "&" + name3);
    }

}
