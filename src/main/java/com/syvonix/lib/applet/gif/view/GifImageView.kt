/*
 * An ImageView that shows GIF animation frames produced by a GifAdapter. The adapter sends each
 * frame bitmap through a listener into setImageBitmap. Playback control and size queries go
 * straight to the adapter, which is released when the view is detached.
 */
package com.syvonix.lib.applet.gif.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class GifImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs), GifPlayable {

    /**
     * Although lazy, it is created during construction because the init block uses it right away.
     */
    private val gifAdapter by lazy {
        GifAdapter()
    }

    init {
        gifAdapter.setFrameListener(object : GifAdapter.FrameListener {
            // Each frame replaces the displayed bitmap, so the view shows whichever frame arrived
            // last.
            override fun onFrame(bitmap: Bitmap) {
                setImageBitmap(bitmap)
            }

        })
    }

    override fun start() {
        gifAdapter.start()
    }

    override fun stop() {
        gifAdapter.stop()
    }

    override fun getGifHeight(): Int {
        return gifAdapter.getGifHeight()
    }

    override fun getGifWidth(): Int {
        return gifAdapter.getGifWidth()
    }

    /**
     * The adapter is released on detach, while the view keeps the same adapter instance
     * afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        gifAdapter.release()
    }

    fun setGif(data: ByteArray) {
        gifAdapter.setGif(data)
    }
}
