package com.evmerel.android.app.word.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.easefun.polyv.liveecommerce.modules.chatroom.Actor;
import com.evmerel.android.app.bean.User;

/**
 * Helpers for author views: the live chat's packed actor value of a user, and tinted drawables.
 */
public final class AuthorVideoLoader {

    /**
     * Packs the user's T level, author kind ("inside" 1, "outside" 2), certification (personal 1,
     * organisation 2) and PRO flag into the actor number that the chat rows read back with Actor.
     */
    public static String toActor(User user) {
        String verification = user.getType_of_verification();
        int author = "inside".equals(verification) ? 1 : "outside".equals(verification) ? 2 : 0;
        int certification = user.is_organization_certification() ? 2 : user.is_personal_certification() ? 1 : 0;
        return String.valueOf(new Actor(user.level, author, certification, user.isPro() ? 1 : 0).getActorFull());
    }

    /**
     * A tinted copy of the drawable; the original keeps its colour.
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
