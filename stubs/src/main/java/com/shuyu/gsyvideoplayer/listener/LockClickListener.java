// Plain stand-in for the GSYVideoPlayer SDK, for this project: only the members the app calls; no media is decoded.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
