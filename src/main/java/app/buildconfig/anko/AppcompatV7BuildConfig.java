/*
 * Holds fixed build constants for a release build with debugging off. Being compile-time
 * constants, they are inlined wherever they are read.
 */
package app.buildconfig.anko;

public final class AppcompatV7BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "org.jetbrains.anko.generated.appcompatV7Common";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "0.10.8";
  public static final String FLAVOR = "";
}
