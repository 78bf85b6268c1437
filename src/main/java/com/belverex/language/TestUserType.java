/*
 * Pairs each test-user category with a fixed numeric id, 7100 or 7101.
 */
package com.belverex.language;

public enum TestUserType {

    DEFAULT(7100),
    TEST(7101);

    private final int id;

    TestUserType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
