/*
 * Shows a drawable resource in an ImageView, through GlideUtil.loadPic when canGlide is true, else
 * via setImageResource; context serves only the Glide path.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.evmerel.android.app.network.glide.GlideUtil;

public class GifUtil {
    public static void loadGif(ImageView imageView, int gifResId, boolean canGlide, Context context) {
        if (canGlide) {
            GlideUtil.loadPic(context,Integer.valueOf(gifResId),imageView);
        } else {
            imageView.setImageResource(gifResId);
        }
    }
}
