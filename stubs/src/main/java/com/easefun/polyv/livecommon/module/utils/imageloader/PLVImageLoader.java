// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads chat pictures with Glide. */
public class PLVImageLoader {
    private static final PLVImageLoader INSTANCE = new PLVImageLoader();

    public static PLVImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).into(imageView);
    }
}
