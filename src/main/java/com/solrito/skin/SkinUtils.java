/*
 * Static helpers for the skin classes: the debug flag, a path under external storage and
 * reflective view construction.
 */
package com.solrito.skin;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class SkinUtils {
    static boolean debugEnabled = SkinConfig.DEBUG;

    /**
     * getExternalFile("skin.apk") gives the absolute path of skin.apk inside
     * Environment.getExternalStorageDirectory().
     */
    public static String getExternalFile(String path) {
        File externalFile = new File(Environment.getExternalStorageDirectory(), path);
        return externalFile.getAbsolutePath();
    }

    public static View createView(String classPath, Context context, AttributeSet attributeSet) {
        View view = null;
        try {
            Class[] arrayOfClasses = new Class[2];
            arrayOfClasses[0] = Context.class;
            arrayOfClasses[1] = AttributeSet.class;
            Object[] arrayOfObjects = new Object[2];
            arrayOfObjects[0] = context;
            arrayOfObjects[1] = attributeSet;
            // Loads classPath with the context's class loader and calls its (Context,
            // AttributeSet) constructor; any failure yields null, with a stack trace printed only
            // when debugging.
            view = (View) context.getClassLoader().loadClass(classPath).getConstructor(arrayOfClasses).newInstance(arrayOfObjects);
        } catch (Exception e) {
            if (SkinUtils.debugEnabled)
                e.printStackTrace();
        }
        return view;
    }
}
