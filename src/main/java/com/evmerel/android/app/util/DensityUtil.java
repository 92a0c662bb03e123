package com.evmerel.android.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

/**
 * Sizes in pixels and the image-size specs sent to the server ("w_h" pairs, or a JSON array of
 * them). The dp helpers, the fixed dp values and most spec builders are those of
 * {@link ScreenUtils2}; the rest reads the same system display metrics.
 */
public class DensityUtil extends ScreenUtils2 {

    /** 15dp: the usual side padding / margin of list items. */
    public static final int paddingPx = dpToPxInt(15);
    public static final int sideMargin = dpToPxInt(15);
    public static final int horizontalMargin = dpToPxInt(15);
    public static final int HORIZONTAL_MARGIN = dpToPxInt(15);
    public static final int defaultPadding = dpToPxInt(15);
    public static final int verticalPadding = dpToPxInt(10);
    public static final int spacingPx = dpToPxInt(10);
    public static final int itemSpacing = dpToPxInt(5);
    public static final int itemPadding = dpToPxInt(5);

    /** Screen width in pixels; {@link #initScreenWidth} refreshes it from a context. */
    public static int screenWidthPx = screenWidth();
    /** The same width as a field, for callers that read it so. */
    public static int screenWidth = screenWidthPx;
    private static int screenHeightPx = screenHeight();

    public static void initScreenWidth(Context context) {
        screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidthPx;
    }

    public static void initScreenHeight(Context context) {
        screenHeightPx = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPx() {
        return screenWidthPx;
    }

    public static int getScreenWidth() {
        return screenWidthPx;
    }

    public static int getScreenHeight() {
        return screenHeightPx;
    }

    public static float getScreenRatio(Context context) {
        return getScreenHeight() * 1f / getScreenWidth();
    }

    public static int dpToPx(int dp) {
        return dpToPxInt(dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPxWithContext(context, (float) dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPxInt(dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPxWithContext(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    public static int floatDpToPx(float dp) {
        return dpToPx(dp);
    }

    public static int getStatusBarHeight(Context context) {
        return statusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return ScreenSizeUtil.getNavigationBarHeight(context);
    }

    public static boolean isNavigationBarShown(Window window) {
        return ScreenSizeUtil.isNavBarVisible(window);
    }

    /** "w_h", one entry of a size array. */
    public static String buildImageSize(int width, int height) {
        return buildJoinedPair(width, height);
    }

    /** Key of an image map: "w_h". */
    public static String buildResizeParamOf(int width, int height) {
        return buildJoinedPair(width, height);
    }

    /** ["w_h"] */
    public static String imageSize(int width, int height) {
        return buildPairSpecOf(width, height);
    }

    public static String getImageSize(int width, int height) {
        return buildPairSpecOf(width, height);
    }

    public static String buildImageSizeArray(int width, int height) {
        return buildPairSpecOf(width, height);
    }

    /** ["w1_h1","w2_h2"] */
    public static String combinedImageSize(int width1, int height1, int width2, int height2) {
        return buildSpecList(width1, height1, width2, height2);
    }

    /** Small thumbnail, 96x72dp. */
    public static String thumbImageSize() {
        return buildPairSpecOf(dpToPxInt(96), dpToPxInt(72));
    }

    public static String getThumbImageSize(Context context) {
        return ScreenSizeUtil.getThumbImageSize(context);
    }

    /** List style: the small thumbnail and the full-width 16:9 picture. */
    public static String getListImageSize() {
        int width = screenWidth();
        return buildSpecList(dpToPxInt(96), dpToPxInt(72), width, width * 9 / 16);
    }

    public static String getNativeAdImageSize(Context context) {
        return ScreenSizeUtil.getAdImageSize();
    }

    /** Full-width 16:9 background. */
    public static String getSizeParam() {
        return build16x9Spec();
    }

    public static String getBigImageSize() {
        return ScreenSizeUtil.getBigImageSize();
    }

    public static String getBigFullImageSize() {
        return ScreenSizeUtil.getBigFullImageSize();
    }

    public static String getBigGlanceImageSize() {
        return ScreenSizeUtil.getBigGlanceImageSize();
    }

    public static String getWordImageThumbNailImage() {
        return ScreenSizeUtil.getWordImageThumbNailImage();
    }

}
