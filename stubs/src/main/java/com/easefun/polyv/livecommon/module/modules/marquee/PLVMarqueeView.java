// Plain stand-in for the Polyv live SDK, for this project: the live room's marquee layer; it holds no
// running text, since no live server sends one.
package com.easefun.polyv.livecommon.module.modules.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVMarqueeView extends FrameLayout {
    public PLVMarqueeView(Context context) {
        super(context);
    }

    public PLVMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
