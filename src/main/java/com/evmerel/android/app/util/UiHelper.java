/*
 * Thin static wrappers for HTML text, themed drawables, spinner drop-down offsets and backgrounds.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Spinner;

public class UiHelper {

    public static Spanned toSpanned(String text) {
        // FROM_HTML_MODE_LEGACY requires API 24 or higher.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        // Resolved against the context's theme; a null context yields null.
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    private static void setDropDownOffset(Spinner spinner, int hOffset) {
        spinner.setDropDownVerticalOffset(hOffset);
    }

    public static void postDropDownOffset(Spinner spinner, int hOffset) {
        // Posting delays the vertical offset until the spinner's message queue runs, which is
        // after pending layout.
        spinner.post(() -> setDropDownOffset(spinner, hOffset));
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
