// Plain stand-in for the Polyv live SDK, for this project: a TextView that shows the message text as given;
// the SDK's animated emoji spans are not drawn.
package com.easefun.polyv.livecommon.ui.widget.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GifSpanTextView extends TextView {
    public GifSpanTextView(Context context) {
        super(context);
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
