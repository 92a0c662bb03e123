/*
 * Build constants for the live-data bridge module, fixed to a non-debug release build.
 */
package com.evmerel.android.livedatabridge;

public final class LiveDataBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evmerel.android.livedatabridge";
  public static final String BUILD_TYPE = "release";
}
