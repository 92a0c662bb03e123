/*
 * Receives the image loader's result and posts a successful bitmap, with this callback, to the
 * container activity's UI thread as a BitmapUiTask; a failed load does nothing.
 */
package com.syvonix.lib.applet.main

import android.graphics.Bitmap
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback

class BitmapLoadCallback(
    internal val container: FinAppletContainer,
    internal val function: (String, String) -> Unit,
    internal val text: String
) : BitmapCallback {

    override fun onLoadSuccess(bitmap: Bitmap) {
        container.activity.runOnUiThread(BitmapUiTask(this, bitmap))
    }

    override fun onLoadFailure() {}
}
