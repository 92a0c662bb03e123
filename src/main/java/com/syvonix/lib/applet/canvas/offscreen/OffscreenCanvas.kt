/*
 * Draws offscreen into a fixed ARGB_8888 bitmap of the physical size, through a canvas scaled once
 * by densityX and densityY. The logical size is set at construction and defaults to the physical
 * size converted with toDp. The canvas is always ready, and setLogicSize and releaseCanvas do
 * nothing. recycle frees the bitmap, and the secondary constructor copies the context and sizes
 * from a host canvas.
 */
package com.syvonix.lib.applet.canvas.offscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.syvonix.lib.applet.canvas.action.CanvasContext
import com.syvonix.lib.applet.canvas.action.OffscreenCanvasContext2D
import com.syvonix.lib.applet.canvas.core.BaseCanvas
import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.modules.ext.toDp
import com.syvonix.lib.applet.utils.ScreenSize
import com.syvonix.lib.applet.utils.SizeF

internal class OffscreenCanvas(
  override val androidContext: Context,
  override val canvasId: String,
  override val physicalSize: ScreenSize,
  override val logicSize: SizeF = SizeF(
    physicalSize.width.toDp(androidContext),
    physicalSize.height.toDp(androidContext)
  )
) : BaseCanvas {

  /**
   * ARGB_8888 takes four bytes per pixel, so a 100x50 canvas needs 20000 bytes.
   */
  override val bitmap: Bitmap =
    Bitmap.createBitmap(physicalSize.width, physicalSize.height, Bitmap.Config.ARGB_8888)
  override val androidCanvas: Canvas = Canvas(bitmap)
  override val canvasContext: CanvasContext = OffscreenCanvasContext2D(this)

  override val screenType: Int
    get() = 1
  override fun isReady(): Boolean = true
  override fun setLogicSize(width: Float, height: Float) = Unit

  /**
   * Kotlin runs initializers in declaration order, so this runs after bitmap and androidCanvas
   * exist; every later drawing coordinate is multiplied by densityX and densityY.
   */
  init {
    androidCanvas.scale(densityX, densityY)
  }
  override fun releaseCanvas() = Unit

  /**
   * Frees the pixel memory, after which drawing into this canvas is no longer valid.
   */
  fun recycle() {
    bitmap.recycle()
  }

  /**
   * The id gets a suffix, so a host id "c1" becomes "c1-offscreen".
   */
  constructor(canvas: CanvasHost) : this(
    canvas.androidContext,
    "${canvas.canvasId}-offscreen",
    canvas.physicalSize,
    canvas.logicSize
  )

  companion object
}
