/*
 * Opens ImagePagerActivity with the list of image URLs copied into a String array under the
 * "images" extra, and the starting position under "image_index". The two methods differ only in
 * launching from an Activity or from any Context.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.android.app.imagepager.ImagePagerActivity;

import java.util.List;

public class ImagePagerLauncher {
    public static void startImagePagerActivity(Activity activity, List<String> imageUrlList, int index) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // Copying into an array keeps the order, so index 0 of the extra is the first URL. An
        // empty list sends an empty array.
        String[] images = new String[imageUrlList.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = imageUrlList.get(i);
        }
        intent.putExtra("images", images);
        // The index is passed unchecked, so it should lie between 0 and the list size minus 1.
        intent.putExtra("image_index", index);
        activity.startActivity(intent);
    }

    /**
     * A non-Activity Context is passed straight to startActivity, and the intent gets no extra
     * flags here.
     */
    public static void startImagePagerFromContext(Context context, List<String> imageUrlList, int index) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        String[] images = new String[imageUrlList.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = imageUrlList.get(i);
        }
        intent.putExtra("images", images);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }
}
