// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.File

/**
 * The media viewer's video view: its source, the thumbnail shown before playing and the local video file a
 * subclass finds or downloads. Nothing plays here (there is no video player), so starting leaves the thumbnail.
 */
abstract class AuthorVideoLoader<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the view shows. */
    class Source<T>(val data: T)

    /** Hears whether the video file could be had. */
    interface Callback {
        fun onFailure()

        fun onSuccess(file: File)
    }

    var source: Source<T>? = null

    var videoFile: File? = null

    val ivThumbnail: ImageView = ImageView(context).also { addView(it, LayoutParams(-1, -1)) }

    abstract fun downloadVideo(callback: Callback)

    abstract fun getVideoFile(callback: Callback)

    abstract fun loadVideo()

    open fun loadThumbnail() {
        ivThumbnail.visibility = VISIBLE
    }

    fun startOnVideoFileExist() {
        videoFile?.absolutePath?.let { start(it) }
    }

    fun start(url: String) {}

    open fun onClose() {}

    open fun release() {
        videoFile = null
    }
}
