// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.core

import android.graphics.Bitmap

/** A canvas host that draws into a bitmap of its own. */
internal interface BaseCanvas : CanvasHost {
    val bitmap: Bitmap

    fun isReady(): Boolean

    fun setLogicSize(width: Float, height: Float)

    fun releaseCanvas()

    override fun isAttached(): Boolean = isReady()

    override fun translate(deltaX: Float, deltaY: Float) = androidCanvas.translate(deltaX, deltaY)

    override fun dispose() = releaseCanvas()
}
