/*
 * Three notification options, each paired with a fixed numeric id that getId returns.
 */
package com.belverex.data;

public enum NotificationOptionEnum {
    SEND(7700),
    OMIT(7701),
    DEFAULT(7702);

    private final int id;

    NotificationOptionEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
