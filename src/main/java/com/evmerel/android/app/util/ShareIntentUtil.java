package com.evmerel.android.app.util;

import android.content.Context;
import android.net.Uri;
import android.widget.PopupWindow;

/**
 * The share panels' system actions ({@link LinkUtil}) under the names the newer panels call.
 */
public class ShareIntentUtil extends LinkUtil {

    public static void shareImageUri(Context context, Uri uri) {
        shareImage(context, uri);
    }

    public static void shareUri(Context context, Uri uri) {
        shareImage(context, uri);
    }

    public static void showMore(PopupWindow window, Context context, String title, String link) {
        shareText(window, context, title, link);
    }
}
