// Stand-in for the utilities of the Polyv live SDK (renamed package), for this project: does the same small work.
package com.pelrinex.foundationsdk.utils;

import android.app.Application;
import android.content.Context;

public class PLVAppUtils {
    private static Application app;

    public static void init(Context context) {
        if (context != null) app = (Application) context.getApplicationContext();
    }

    /** The application given to init, or else the running one. */
    public static Application getApp() {
        return app != null ? app : com.pelrinex.thirdpart.blankj.utilcode.util.Utils.getApp();
    }
}
