package com.evmerel.android.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Html text and drawable helpers of the older account and detail screens.
 */
public class HtmlUtil {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** The drawable above the text, at its own size. */
    public static void setTopDrawable(TextView view, Drawable drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
