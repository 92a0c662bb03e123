/*
 * Hosts a 2D canvas on a Surface handed over by an embedded widget, sizing it from the position
 * object in the JSON string under the data parameter. Once the surface exists, the view registers
 * with the canvas manager and reports insertCanvas:ok for its canvasId on the main thread. Drawing
 * goes through androidCanvas, which locks the surface on first use, and dispose posts that frame.
 * Rect changes reset the physical size and invalidate the drawing context.
 */
package com.syvonix.lib.applet.canvas.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.canvas.FinCanvasManager
import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.canvas.action.WebCanvasContext2D
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.EmbeddedManager
import com.syvonix.lib.applet.utils.MutableSize
import com.syvonix.lib.applet.utils.MutableSizeF
import com.syvonix.lib.applet.utils.Size
import com.syvonix.lib.applet.utils.SizeF
import com.syvonix.lib.applet.utils.ThreadUtils
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import org.json.JSONObject

internal class EmbeddedCanvasView(
    private val pageCore: PageCore,
    private val params: Map<String, String>,
    widget: IEmbeddedWidget
) : IEmbeddedWidgetClient, CanvasHost {

    /**
     * Set only between onSurfaceCreated and onSurfaceDestroyed; androidCanvas requires it.
     */
    private var surface: Surface? = null
    /**
     * The canvas currently locked from the surface, kept until dispose posts it.
     */
    private var canvas: Canvas? = null
    /**
     * Cleared by translate, after which updateSize stops rewriting logicSize.
     */
    private var sizeReady = true

    private val paramsJson by lazy { JSONObject(params["data"] ?: "") }

    private val finCanvasManager by lazy {
        FinCanvasManager.getInstance(androidContext.cast<FinAppHomeActivity>())
    }

    override fun isAttached(): Boolean = surface?.isValid ?: false

    /**
     * Unlocks and posts the frame, then clears canvas so the next androidCanvas call locks a fresh
     * one; does nothing if no canvas is locked.
     */
    override fun dispose() {
        canvas?.let {
            surface?.unlockCanvasAndPost(it)
            canvas = null
        }
    }

    override val screenType: Int = 0

    override fun onActive() {}

    override fun onDeactive() {}

    override fun onDestroy() {}

    override fun onRectChanged(rect: Rect?) {
        rect?.let {
            val width = it.width().toPixels(androidContext)
            val height = it.height().toPixels(androidContext)
            // Unchanged pixel sizes skip both the resize and the redraw request.
            if (width != physicalSize.width || height != physicalSize.height) {
                updateSize(width, height)
                canvasContext.invalidate()
            }
        }
    }

    override fun onRequestRedraw() {}

    override fun onSurfaceCreated(surface: Surface?) {
        this.surface = surface
        // The surface is stored first, so isAttached already reflects it when the host is
        // registered.
        finCanvasManager.addCanvas(this)
        ThreadUtils.getMainHandler().post {
            pageCore.fireSubscribeEventCompat(
                EmbeddedManager.getCanvasComponentId(canvasId),
                JSONObject().put("errMsg", "insertCanvas:ok").toString()
            )
        }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        finCanvasManager.removeCanvas(this)
        this.surface = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = false

    override fun onVisibilityChanged(visible: Boolean) {}

    override val logicSize: SizeF by lazy {
        val size = paramsJson.optJSONObject("position") ?: JSONObject()
        // A missing position object or dimension gives a size of zero.
        MutableSizeF(size.optDouble("width", 0.0).toFloat(), size.optDouble("height", 0.0).toFloat())
    }

    override val physicalSize: Size by lazy {
        MutableSize(logicSize.width.toPixels(androidContext), logicSize.height.toPixels(androidContext))
    }
    override val canvasId by lazy { paramsJson.optString("canvasId") }

    override val canvasContext by lazy { WebCanvasContext2D(this) }

    fun isSizeReady(): Boolean = sizeReady

    fun updateSize(width: Int, height: Int) {
        // Densities are taken before the sizes they depend on change
        val densityX = this.densityX
        val densityY = this.densityY
        (physicalSize as MutableSize).set(width, height)
        // While sizeReady holds, the logical size follows the physical one divided by density; for
        // example, a width of 300 at densityX 3 gives 100.
        if (isSizeReady()) {
            (logicSize as MutableSizeF).set(width / densityX, height / densityY)
        }
    }

    /**
     * Stores x and y as the logical size and freezes it against later updateSize calls.
     */
    override fun translate(x: Float, y: Float) {
        (logicSize as MutableSizeF).set(x, y)
        sizeReady = false
    }

    override val androidContext: Context
        get() = pageCore.context

    override val androidCanvas: Canvas
        get() {
            val surface = this.surface
            requireNotNull(surface) { "call androidCanvas before onSurfaceCreated or after onSurfaceDestroyed" }
            // One lock per frame: the canvas is cleared to transparent and scaled by density so
            // callers draw in logical units.
            if (canvas == null) {
                canvas = surface.lockCanvas(null)
                canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas?.scale(densityX, densityY)
            }
            return canvas!!
        }
}
