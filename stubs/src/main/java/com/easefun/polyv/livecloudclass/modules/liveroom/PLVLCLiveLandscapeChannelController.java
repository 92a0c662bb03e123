// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecloudclass.modules.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The landscape controller bar over the live video (no controls without a stream). */
public class PLVLCLiveLandscapeChannelController extends FrameLayout {
    public PLVLCLiveLandscapeChannelController(Context context) {
        super(context);
    }

    public PLVLCLiveLandscapeChannelController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
