// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.utils.span;

import android.content.Context;
import android.text.SpannableStringBuilder;

/** Turns chat text into shown text (the SDK's emoji pictures are not drawn here). */
public class PLVTextFaceLoader {
    public static CharSequence messageToSpan(CharSequence message, int[] sizes, Context context) {
        return new SpannableStringBuilder(message == null ? "" : message);
    }
}
