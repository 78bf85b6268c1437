/*
 * Pairs INCLUDE and EXCLUDE with integer ids; get(6902) returns EXCLUDE, while an id matching
 * neither, such as 0, returns null.
 */
package com.belverex.accounts;

public enum SelectorEnum {
    INCLUDE(6901),
    EXCLUDE(6902);

    private final int id;

    SelectorEnum(int id){
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static SelectorEnum get(int id){
        for (SelectorEnum value : values()) {
            if(value.getId() == id){
                return value;
            }
        }
        return null;
    }
}
