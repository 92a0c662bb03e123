// Plain stand-in for the Polyv live SDK, for this project: keeps the channel and viewer settings the app gives
// it; no live server or stream is reached.
package com.easefun.polyv.liveecommerce.modules.player.floating;

import android.os.Binder;

/** Handle of the floating small-window service: whether its window is shown. */
public class PLVECFloatingWindowBinder extends Binder {
    private boolean shown;
    private boolean resetLocation;

    public void addView(boolean isResetLocation) {
        shown = true;
        resetLocation = isResetLocation;
    }

    public void removeView() {
        shown = false;
    }

    public void dismiss() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
