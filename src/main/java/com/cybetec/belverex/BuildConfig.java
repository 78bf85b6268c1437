package com.cybetec.belverex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cybetec.belverex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 279;
  public static final String VERSION_NAME = "3.203";
}
