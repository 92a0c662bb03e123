/*
 * Turns message code 0 into a single-tap dispatch on a weakly held LikeLayout.
 */
package com.evmerel.android.app.video.widget

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

internal class LikeHandler(view: LikeLayout) : Handler() {
    private val layoutRef: WeakReference<LikeLayout> = WeakReference(view)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            0 -> {
                // Null once the layout has been garbage-collected; the tap is then silently
                // dropped.
                val layout = layoutRef.get()
                layout?.dispatchSingleTap()
            }
        }
    }
}
