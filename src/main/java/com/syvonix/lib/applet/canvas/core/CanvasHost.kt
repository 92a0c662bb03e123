package com.syvonix.lib.applet.canvas.core

import android.content.Context
import android.graphics.Canvas
import com.syvonix.lib.applet.canvas.action.CanvasContext
import com.syvonix.lib.applet.utils.ScreenSize
import com.syvonix.lib.applet.utils.SizeF

internal interface CanvasHost {

    companion object

    val screenType: Int
    val canvasId: String
    val canvasContext: CanvasContext
    val physicalSize: ScreenSize
    val logicSize: SizeF

    // Physical pixels per logical unit.
    val densityX: Float
        get() = physicalSize.width / logicSize.width
    /**
     * Physical size is in whole pixels, e.g. 1080 over 360 gives 3.0; a zero
     * logical size gives infinity or NaN, not an error.
     */
    val densityY: Float
        get() = physicalSize.height / logicSize.height
    val androidCanvas: Canvas
    val androidContext: Context

    fun isAttached(): Boolean

    fun translate(deltaX: Float, deltaY: Float)

    fun dispose()

}
