package com.dralevel.somoim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dralevel.somoim";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.9.2";
  public static final int VERSION_CODE = 359;
}
