// Plain stand-in for the QQ open SDK, for this project: no QQ client or server is reached; sign-in and share report cancel/failure.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class Util {
    /** The version name of this app. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
