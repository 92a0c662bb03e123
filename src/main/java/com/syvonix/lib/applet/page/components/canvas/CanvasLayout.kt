/*
 * Hosts a page's canvas views as children of an overlay and handles three JSON commands.
 * insertCanvas parses CanvasParams, builds either an OnscreenCanvas or a legacy canvas from
 * CanvasManager, and places it with size and margins. removeCanvas and updateCanvas find the view
 * by canvas id and then detach it or resize it. Each successful command reports back through
 * pageCore.
 */
package com.syvonix.lib.applet.page.components.canvas

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.canvas3.CanvasManager2
import com.syvonix.lib.applet.canvas.onscreen.OnscreenCanvas
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.CanvasParams
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.widget.OverlayContainer
import com.google.gson.Gson

class CanvasLayout(context: Context) : OverlayContainer(context) {
    companion object {
        private const val TAG = "CanvasLayout"
    }

    private val gson = Gson()

    /**
     * Resolved on first access, which happens only on the new-canvas branches of removeCanvas and
     * updateCanvas.
     */
    private val finCanvasManager: CanvasManager2 by lazy {
        CanvasManager2.obtain(context.cast<FinAppHomeActivity>())
    }

    /**
     * Overwritten by every parsed insert request, and read by later remove and update calls to
     * choose how to look the canvas up.
     */
    private var isNewCanvasSupportedByFramework = false

    /**
     * Must be set through initWith before any command reaches its callback, or accessing it
     * throws.
     */
    private lateinit var pageCore: PageCore

    fun initWith(pageCore: PageCore) {
        this.pageCore = pageCore
    }

    fun insertCanvas(params: String?, webviewId: String?) {
        FLog.d(TAG, "insertCanvas params=$params")
        // A null request is ignored and sends no callback; malformed JSON is also dropped, after
        // its stack trace is printed.
        if (params == null) return

        val canvasParams = try {
            gson.fromJson(params, CanvasParams::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }

        isNewCanvasSupportedByFramework = canvasParams.isNewCanvasSupported
        val canvasPosition = canvasParams.position
        val newCanvas = if (isNewCanvasSupportedByFramework) {
            // A missing canvasId throws here on the non-null assertion, while remove and update
            // return quietly for a null or empty id.
            OnscreenCanvas(context, canvasParams.canvasId!!)
        } else {
            CanvasManager.obtain(context.cast<FinAppHomeActivity>()).createCanvas(
                canvasParams.canvasId!!,
                canvasParams.type
            )
        }

        // Each missing dimension or offset falls back to zero through orZero. For example, a
        // position with no width and a left of 10 gives a zero-width view whose left margin is 10
        // converted by toPixels.
        addView(newCanvas, FrameLayout.LayoutParams(
            orZero(canvasPosition.width?.toPixels(context)).toInt(),
            orZero(canvasPosition.height?.toPixels(context)).toInt()
        ).apply {
            leftMargin = orZero(canvasPosition.left?.toPixels(context)).toInt()
            topMargin = orZero(canvasPosition.top?.toPixels(context)).toInt()
        })
        pageCore.invokeCallbackHandler(webviewId, apiOkString("insertCanvas"))
    }

    fun removeCanvas(params: String?, webviewId: String?) {
        params ?: return

        val canvasParams = try {
            gson.fromJson(params, CanvasParams::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }

        val canvasId = canvasParams.canvasId

        if (canvasId.isNullOrEmpty()) {
            return
        }

        val canvas = if (isNewCanvasSupportedByFramework) {
            finCanvasManager.getCanvas(canvasId) as? View
        } else {
            // The view is found by its tag before the manager drops its record, so it can still be
            // detached. destroyCanvas runs even when no view carries that tag.
            findViewWithTag<View>(canvasId).also {
                CanvasManager.obtain(context.cast<FinAppHomeActivity>()).destroyCanvas(canvasId)
            }
        }
        if (canvas == null) {
            return
        }
        removeView(canvas)
        pageCore.invokeCallbackHandler(webviewId, apiOkString("removeCanvas"))
    }

    fun updateCanvas(params: String?, webviewId: String?) {
        FLog.d(TAG, "updateCanvas params=$params")

        params ?: return

        val canvasParams = try {
            gson.fromJson(params, CanvasParams::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            return
        }
        val canvasId = canvasParams.canvasId

        if (canvasId.isNullOrEmpty()) {
            return
        }

        val canvas = if (isNewCanvasSupportedByFramework) {
            finCanvasManager.getCanvas(canvasId) as? View
        } else {
            findViewWithTag<View>(canvasId)
        }
        if (canvas == null) {
            return
        }

        val canvasPosition = canvasParams.position
        (canvas.layoutParams as FrameLayout.LayoutParams).apply {
            width = orZero(canvasPosition.width?.toPixels(context)).toInt()
            height = orZero(canvasPosition.height?.toPixels(context)).toInt()
            leftMargin = orZero(canvasPosition.left?.toPixels(context)).toInt()
            topMargin = orZero(canvasPosition.top?.toPixels(context)).toInt()
        }
        // Editing the layout params in place does not schedule a layout pass, so requestLayout is
        // what applies the new size and margins.
        canvas.requestLayout()
        pageCore.invokeCallbackHandler(webviewId, apiOkString("updateCanvas"))
    }
}
