/*
 * Build constants; DEBUG seeds SkinUtils.debugEnabled, which gates the skin classes' logging.
 */
package com.solrito.skin;

public final class SkinConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.solrito.skin";
}
