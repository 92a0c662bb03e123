// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.gif.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Plays a GIF into its frame listener; here it shows the GIF's first frame (no animation). */
class GifAdapter {
    interface FrameListener {
        fun onFrame(bitmap: Bitmap)
    }

    private var listener: FrameListener? = null
    private var frame: Bitmap? = null

    fun setFrameListener(listener: FrameListener) {
        this.listener = listener
    }

    fun setGif(data: ByteArray) {
        frame = BitmapFactory.decodeByteArray(data, 0, data.size)
        frame?.let { listener?.onFrame(it) }
    }

    fun start() {}

    fun stop() {}

    fun release() {
        frame = null
    }

    fun getGifHeight(): Int = frame?.height ?: 0

    fun getGifWidth(): Int = frame?.width ?: 0
}
