package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Opens the full-screen picture pager at a picture: {@link ImagePagerLauncher}'s two starts
 * under the names the screens call.
 */
public class ImagePagerUtils extends ImagePagerLauncher {

    public static void openImagePager(Activity activity, List<String> imageUrls, int index) {
        startImagePagerActivity(activity, imageUrls, index);
    }

    public static void openImagePagerFromActivity(Activity activity, List<String> imageUrls, int index) {
        startImagePagerActivity(activity, imageUrls, index);
    }

    public static void openViewer(Activity activity, List<String> imageUrls, int index) {
        startImagePagerActivity(activity, imageUrls, index);
    }

    public static void openImagePagerFromContext(Context context, List<String> imageUrls, int index) {
        startImagePagerFromContext(context, imageUrls, index);
    }
}
