// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.File

/**
 * The view an applet's video plays in: a surface for the picture and the control bar over it. No danmu
 * and no snapshots are drawn here.
 */
class PlayerContainer(context: Context) : FrameLayout(context) {
    var pageId: Int = -1
        private set
    var playerId: String = ""
        private set
    private var sameLayer = false
    private var cover: Bitmap? = null

    val renderView = RenderView(context)
    val controlBar = ControlBarView(context)

    init {
        addView(renderView, LayoutParams(-1, -1))
        addView(controlBar, LayoutParams(-1, -1))
    }

    /** The surface the video is drawn on; the picture's size and fit are not applied here. */
    class RenderView(context: Context) : SurfaceView(context) {
        fun captureBitmap(): Bitmap? = null
        fun setObjectFitMode(fitMode: String) {}
        fun setCurrentRotation(rotation: Int) {}
        fun setVideoSize(width: Int, height: Int) {}
    }

    /** Shows the player [playerId] of page [pageId], with [cover] until the video draws. */
    fun bind(pageId: Int, playerId: String, cover: Bitmap?) {
        this.pageId = pageId
        this.playerId = playerId
        this.cover = cover
    }

    /** Hands the render view's surface to [callback] once it exists. */
    fun requireSurface(callback: (Surface) -> Unit) {
        attachedSurface?.takeIf { it.isValid }?.let { callback(it); return }
        val holder = renderView.holder
        if (holder.surface?.isValid == true) {
            callback(holder.surface)
            return
        }
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(h: SurfaceHolder) {
                h.removeCallback(this)
                callback(h.surface)
            }

            override fun surfaceChanged(h: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(h: SurfaceHolder) {}
        })
    }

    fun obtainSurface(callback: (Surface) -> Unit) = requireSurface(callback)

    /** The last picture shown: the cover it was bound with (no frame is read back here). */
    fun takeLastFrame(): Bitmap? = cover

    fun takeSnapshot(callback: (Bitmap?, File?, Uri?, Int?, Int?, Boolean?) -> Unit) {
        callback(null, null, null, null, null, false)
    }

    fun setDanmuEnable(enable: Boolean) {}

    fun sendDanmu(text: String, color: String) {}

    fun isSameLayer(): Boolean = sameLayer

    fun setSameLayer(sameLayer: Boolean) {
        this.sameLayer = sameLayer
    }

    fun applySameLayer(sameLayer: Boolean) {}

    private var attachedSurface: Surface? = null
    private var callback: com.syvonix.lib.applet.media.video.player.VideoPlayer.Callback? = null
    private val surfaceController = SurfaceController()

    /** Where a same-layer widget hands the player its surface, in place of the render view's. */
    fun getSurfaceController(): SurfaceController = surfaceController

    inner class SurfaceController {
        fun attachSurface(surface: Surface) {
            attachedSurface = surface
        }

        fun detachSurface() {
            attachedSurface = null
        }
    }

    /** The controls that the player tells of its playback (null: none). */
    fun setCallback(callback: com.syvonix.lib.applet.media.video.player.VideoPlayer.Callback?) {
        this.callback = callback
    }
}
