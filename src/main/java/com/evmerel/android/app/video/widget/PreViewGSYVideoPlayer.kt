package com.evmerel.android.app.video.widget

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.io.File

/**
 * Player of the cover picker: shows the picked video, reports each finished seek and saves the
 * frame it shows.
 */
class PreViewGSYVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var seekCompleteListener: (() -> Unit)? = null

    fun setOnSeekCompleteListener(listener: () -> Unit) {
        seekCompleteListener = listener
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        seekCompleteListener?.invoke()
    }

    /** Writes the frame on screen to the file and hands the file back to the listener. */
    fun saveFrame(file: File, listener: GSYVideoShotSaveListener) {
        val render = renderProxy
        if (render != null) {
            render.saveFrame(file, true, listener)
        } else {
            listener.result(false, file)
        }
    }
}
