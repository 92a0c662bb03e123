/*
 * Renders straight to a SurfaceView surface. Reading androidCanvas locks the surface once, clears
 * it to white, scales it by density and saves a layer. releaseCanvas restores that layer, posts
 * the frame and clears the lock, so each lock must be paired with a release. Each surface change
 * redraws inside beginDraw and endDraw and resizes the canvas. The logical size follows the
 * physical size until setLogicSize pins it. The view registers with and unregisters from the
 * canvas manager when it is attached to and detached from a window.
 */
package com.syvonix.lib.applet.canvas.onscreen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.syvonix.lib.applet.canvas.FinCanvasManager
import com.syvonix.lib.applet.canvas.action.CanvasActions
import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.toDp
import com.syvonix.lib.applet.utils.MutableSize
import com.syvonix.lib.applet.utils.MutableSizeF

/**
 * 主 canvas 实现, 使用 SurfaceView 和 SurfaceHolder 操作底层原生渲染接口, 直接透出到底层
 */
@SuppressLint("ViewConstructor")
internal class OnscreenCanvas2D(
  context: Context,
  override val canvasId: String
) : SurfaceView(context), CanvasHost {
  override val screenType: Int = 0
  val type: String = "2d"
  override val canvasContext: CanvasActions = CanvasActions(this)
  /**
   * This is lazy, so it captures the view size on first access; resize keeps it current after
   * that.
   */
  override val physicalSize: MutableSize by lazy { MutableSize(width, height) }
  override val logicSize: MutableSizeF by lazy {
    MutableSizeF(
      measuredWidth.toDp(androidContext),
      measuredHeight.toDp(androidContext)
    )
  }

  var followPhysicalSize = true
    private set

  private val finCanvasManager: FinCanvasManager by lazy {
    FinCanvasManager[context.cast<FinAppHomeActivity>()]
  }
  private var lockedCanvas: Canvas? = null

  init {
    holder.setFormat(PixelFormat.RGBA_8888)
    holder.addCallback(object : SurfaceHolder.Callback {
      override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Reading the property locks the surface canvas before drawing begins.
        androidCanvas
        canvasContext.setActive(true)
        canvasContext.beginDraw()
        // With densityX and densityY both 3, a 1080x1920 view gives a logical size of 360x640
        // while it follows the physical size.
        resize(measuredWidth, measuredHeight)
        canvasContext.endDraw()
      }

      override fun surfaceDestroyed(holder: SurfaceHolder) {
      }

      override fun surfaceCreated(holder: SurfaceHolder) {
      }
    })
  }

  override val androidContext: Context
    get() = this@OnscreenCanvas2D.context

  override fun isReady(): Boolean {
    return holder.surface.isValid
  }

  override val androidCanvas: Canvas
    get() {
      // The surface is locked only once; later reads reuse this canvas until releaseCanvas posts
      // it.
      if (lockedCanvas == null) {
        lockedCanvas = holder.lockCanvas()
        lockedCanvas?.apply {
          lockedCanvas?.drawColor(Color.WHITE)
          lockedCanvas?.scale(densityX, densityY)
          // This layer is undone by restoreToCount(1) in releaseCanvas before posting.
          lockedCanvas?.saveLayer(
            0f, 0f, width.toFloat(), height.toFloat(),
            Paint(), Canvas.ALL_SAVE_FLAG
          )
        }
      }
      return lockedCanvas!!
    }

  fun resize(width: Int, height: Int) {
    val densityX = densityX
    val densityY = densityY
    physicalSize.set(width, height)
    if (followPhysicalSize) {
      logicSize.set(width / densityX, height / densityY)
    }
  }

  override fun setLogicSize(width: Float, height: Float) {
    // The indexed assignment calls logicSize.set(width, height), and resize no longer overwrites
    // the logical size afterwards.
    logicSize[width] = height
    followPhysicalSize = false
  }

  override fun releaseCanvas() {
    // Nothing is posted when the surface is gone or no canvas is locked.
    if (!holder.surface.isValid) return
    val androidCanvas = lockedCanvas ?: return
    androidCanvas.restoreToCount(1)
    holder.unlockCanvasAndPost(androidCanvas)
    lockedCanvas = null
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    finCanvasManager.addCanvas(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    finCanvasManager.removeCanvas(this)
  }

  companion object
}
