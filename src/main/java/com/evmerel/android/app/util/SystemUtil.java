/*
 * Screen helpers. Two overloads launch the image pager with a copy of a url list and a start
 * index. One method rebuilds an image url by trimming its file name, and one forces the soft
 * keyboard open for a view.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmerel.android.app.imagepager.ImagePagerActivity;

import java.util.List;

/**
 * Common methods used in this Application.
 */

public class SystemUtil {


    /**
     * 显示图片到ImagePager
     * @param data
     * @param position
     */
    public static void takeImagePager(Activity context, List<String> data, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copies the list into the String array the intent extra takes. An empty list sends an
        // empty array, and position is not range-checked here.
        String urls[] = new String[data.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = data.get(i);
        }
        intent.putExtra("images",urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * 显示图片到ImagePager
     * @param data
     * @param position
     */
    public static void takeImagePager(Context context, List<String> data, int position) {
        // Same as the Activity overload, but accepts any Context.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        String urls[] = new String[data.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = data.get(i);
        }
        intent.putExtra("images",urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the image url; when isWebp, drops the two characters after the last slash.
     */
    public static String splitImageName(String urlStr, boolean isWebp) {
        if(TextUtils.isEmpty(urlStr)) {
            return "";
        }
        int index = urlStr.lastIndexOf("/");
        // Returns "" both when there is no slash and when the only slash is the first character.
        if(index <= 0) {
            return "";
        }
        String imgName;
        if(isWebp) {
            // Skips the slash and the next two characters. For "a/b/12name" the index is 3, so the
            // result is "a/b/" + "name". Fewer than two characters after the slash throws
            // StringIndexOutOfBoundsException.
            imgName = urlStr.substring(index+3);
        } else {
            // Without isWebp, host and name rejoin at the same slash, so the url comes back
            // unchanged.
            imgName = urlStr.substring(index + 1);
        }
        String host = urlStr.substring(0, index+1);
        return host + imgName;
    }

    /**
     * When the focus is on EditText show keyboard
     * @param edittext
     */
    public static void showKeys(Context context,View edittext){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext,InputMethodManager.SHOW_FORCED);
    }

}
