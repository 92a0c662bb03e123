// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The like button; each love icon added is counted (the SDK's floating-heart animation is not drawn). */
public class PLVLCLikeIconView extends ImageView {
    private int loveIcons;

    public PLVLCLikeIconView(Context context) {
        this(context, null);
    }

    public PLVLCLikeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void addLoveIcon(int count) {
        loveIcons += count;
    }

    public int getLoveIcons() {
        return loveIcons;
    }
}
