/*
 * Loads a typeface from the app's assets by path and sets it on a TextView, building a new
 * Typeface on each call.
 */
package com.evmerel.android.app.ui.stock;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    public static void applyDefaultFont(TextView textView, Context context) {
        applyFont(textView, context, "fonts/Rubik-Regular.ttf");
    }

    public static void applyFont(TextView textView, Context context, String fontPath) {
        // createFromAsset throws if the path does not name a readable font asset.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        textView.setTypeface(typeface);
    }
}
