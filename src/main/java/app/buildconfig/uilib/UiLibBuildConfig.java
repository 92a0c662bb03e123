/*
 * Holds release build constants with debugging off and no version fields.
 */
package app.buildconfig.uilib;

public final class UiLibBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.evmerel.android.uilib";
  public static final String BUILD_TYPE = "release";
}
