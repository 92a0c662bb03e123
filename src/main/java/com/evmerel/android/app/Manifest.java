/*
 * Holds permission name strings as constants in a nested class, so callers can refer to them as
 * Manifest.permission fields.
 */
package com.evmerel.android.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evmerel.android.app.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.evmerel.android.app.push.permission.MESSAGE";
    /**
     * 小米推送的权限
     */
    public static final String MIPUSH_RECEIVE = "com.evmerel.android.app.permission.MIPUSH_RECEIVE";
  }
}
