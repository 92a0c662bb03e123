package com.evmerel.android.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evmerel.android.app.ui.stock.FontUtils;

/**
 * The app's fonts: a font resource as a typeface, set on a text view; the default number font
 * (assets fonts/Rubik-Regular.ttf, as FontUtils) for apply.
 */
public class FontUtil {

    public static Typeface getTypeface(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    public static void setTextTypeFace(TextView textView, Context context, int fontRes) {
        Typeface typeface = getTypeface(context, fontRes);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /** The default font on a text view; other views are left as they are. */
    public static void apply(View view) {
        if (view instanceof TextView) {
            FontUtils.applyDefaultFont((TextView) view, view.getContext());
        }
    }

    public static void applyFont(View view) {
        apply(view);
    }
}
