/*
 * Accepts native-view success and failure results and discards both, for callers that must pass a
 * callback.
 */
package com.syvonix.lib.applet.media.video.callbacks

import com.syvonix.lib.applet.interfaces.INativeView

internal class NoOpCallback : INativeView.ICallback {
    override fun onFail(data: Map<String, Any>) {
        // no-op
    }

    override fun onSuccess(data: Map<String, Any>) {
        // no-op
    }
}
