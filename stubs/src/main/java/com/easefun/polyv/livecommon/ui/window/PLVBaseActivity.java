// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.ui.window;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the live-room screens. */
public class PLVBaseActivity extends AppCompatActivity {

    /** Whether the screen follows the device's rotation; the stand-in observes no rotation. */
    protected boolean enableRotationObserver() {
        return false;
    }
}
