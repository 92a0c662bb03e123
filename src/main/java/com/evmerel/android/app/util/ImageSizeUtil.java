/*
 * Builds image size request strings from the screen width. Each string is a JSON-style array whose
 * single element is "width_height" in pixels; getArticleInfoSize adds "original" as a second
 * element. Widths are either the full screen or the screen minus dp margins split into columns.
 * Heights follow fixed ratios computed with integer arithmetic, so results are truncated.
 */
package com.evmerel.android.app.util;

import android.content.Context;

public class ImageSizeUtil {

    public static String getSpecialSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        // Two columns after 40dp of margins. For example, on a 1080px screen where 40dp is 120px,
        // the width is (1080-120)/2 = 480 and the height is 480*11/14 = 377 after truncation.
        int image_width = (windth - ScreenSizeUtil.Dp2Px(context, 40f))/2;
        int image_height = image_width*11/14;
        return "[\"" + image_width + "_" + image_height + "\"]";
    }

    public static String getArticleBigImageSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        // The height is two thirds of the width; for example, 1080 gives 720.
        return "[\"" + windth + "_" + windth*2/3 + "\"]";
    }

    public static String getArticleMiddleImageSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        int image_width = (windth - ScreenSizeUtil.Dp2Px(context, 40f))/2 - ScreenSizeUtil.Dp2Px(context, 15f);
        return "[\"" + image_width + "_" + image_width*25/32 + "\"]";
    }

    public static String getADImageSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        return "[\"" + windth + "_" + windth/4 + "\"]";
    }

    public static String getAuthorAvatarSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        return "[\"" + windth + "_" + windth + "\"]";
    }

    public static String getdiscoverActivitySize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        // Dividing by 16 before multiplying truncates early: 1080/16 = 67, and 67*7 = 469 rather
        // than 472.
        return "[\"" + windth + "_" + windth/16*7 + "\"]";
    }

    public static String getHomeTopImage(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        return "[\"" + windth + "_" + windth/16*7 + "\"]";
    }

    public static String getdiscoverProductSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        int image_width =  (windth - ScreenSizeUtil.Dp2Px(context, 65f))/3;
        // Three columns after 65dp of margins; the height is a quarter of the width times five,
        // truncated before the multiply.
        return "[\"" + image_width + "_" + image_width/4*5 + "\"]";
    }

    /**
     * A fixed 50dp square in pixels, independent of screen width.
     */
    public static String get50_50(Context context){
        int dp2Px = ScreenSizeUtil.Dp2Px(context, 50f);
        return "[\"" + dp2Px  + "_" + dp2Px + "\"]";
    }

    public static String getArticleInfoSize(Context context){
        int windth = ScreenSizeUtil.getScreenWidth(context);
        return "[\"" + windth + "_" + windth/16*7 + "\",\"original\"]";

    }
}
