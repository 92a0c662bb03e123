package com.solrito.router;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.router";
  public static final String BUILD_TYPE = "release";
}
