package com.evmerel.android.app.util;

import android.text.Html;
import android.text.Spanned;

/**
 * Html text the same way on every Android version.
 */
public class VersionCompat {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
