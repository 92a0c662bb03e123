package com.evmerel.android.app.widget.word;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.word.widget.AuthorVideoLoader;

/**
 * The word cards' icons, each a drawable tinted with the colour of the card it sits on.
 */
public class WordIcons {

    public static Drawable getIcon(Context context, int drawableRes, int color) {
        return AuthorVideoLoader.tintDrawable(context, ContextCompat.getDrawable(context, drawableRes), color);
    }
}
