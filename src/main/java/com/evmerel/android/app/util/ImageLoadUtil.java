package com.evmerel.android.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Puts a bundled picture into an image view through Glide, animated when it is a GIF (the
 * "playing" icons). It loads through the application context, so a view made while its activity
 * is being destroyed (the app-wide audio player) still gets its picture.
 */
public class ImageLoadUtil {

    public static void loadImage(ImageView view, int resId, boolean isGif, Context context) {
        if (view == null || context == null) {
            return;
        }
        if (isGif) {
            Glide.with(context.getApplicationContext()).asGif().load(resId).error(resId).into(view); // still art (not a GIF) shows as it is
        } else {
            Glide.with(context.getApplicationContext()).load(resId).into(view);
        }
    }

    public static void load(ImageView view, int resId, boolean isGif, Context context) {
        loadImage(view, resId, isGif, context);
    }

    public static void loadGif(ImageView view, int resId, boolean isGif, Context context) {
        loadImage(view, resId, isGif, context);
    }
}
