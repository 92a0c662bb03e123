/*
 * Holds fixed release build constants with debugging off, including version code and name. They
 * are inlined as compile-time constants where read.
 */
package app.widget.classic;

public final class ClassicBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "me.dkzwm.widget.srl.ext.classic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "1.6.6.4";
}
