// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.utils.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A picture in a line of text, aligned as asked (an {@link ImageSpan} alignment). */
public class PLVRelativeImageSpan extends ImageSpan {
    public PLVRelativeImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment == ALIGN_BOTTOM ? ALIGN_BOTTOM : ALIGN_BASELINE);
    }
}
