package com.evmerel.android.app.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The older screens' name for a few common helpers ({@link AvatarUtil}): random strings, list
 * checks and the shake animation.
 */
public class TimeUtils extends AvatarUtil {

    /** A short shake of the view (left, right, back); the caller starts it. */
    public static ObjectAnimator shake(View view) {
        return tada(view);
    }
}
