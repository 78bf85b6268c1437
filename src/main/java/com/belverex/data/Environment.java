package com.belverex.data;

/**
 * The environments the app can run in. SysParam.getEnvironment gives the current one's id, and
 * Main reads 8000 as production.
 */
public enum Environment {
    PROD(8000),
    TEST(8001),
    DEV(8002),
    DEMO(8003),
    STAGING(8004);

    private final int id;

    Environment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null when no constant has this id.
     */
    public static Environment get(int id) {
        for (Environment environment : values()) {
            if (environment.getId() == id) {
                return environment;
            }
        }
        return null;
    }

}
