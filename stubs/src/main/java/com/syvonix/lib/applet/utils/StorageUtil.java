// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils;

import android.content.Context;

/** Where the runtime keeps its files (under the app's files folder). */
public class StorageUtil {
    private static final String STORAGE_NAME = "finapplet";

    public static String getStorageName() {
        return STORAGE_NAME;
    }

    public static String getStorageRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + STORAGE_NAME;
    }
}
