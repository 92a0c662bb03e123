/*
 * Extends the base widget client for widgets that draw natively onto a Surface. onSurfaceCreated
 * and onSurfaceDestroyed keep the current surface in one field. drawClient and the
 * lockCanvas/unlockCanvasAndPost pair draw into that field, and subclasses supply drawCanvas.
 * Touch events are rescaled from pixels to density-independent units and replayed on the main
 * thread through handleTouchEvent. Destroying the client clears any work still queued on that
 * handler.
 */
package com.syvonix.lib.applet.page.embedded

import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.getDensity
import com.syvonix.lib.applet.page.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

internal abstract class AbsSurfaceWidgetClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget,
) : AbsEmbeddedWidgetClient(pageCore, params, widget) {

    protected val activity: FinAppHomeActivity = pageCore.activity
    /**
     * Read once, on first use. scaleMotionEvent divides by it.
     */
    protected val density: Float by lazy { activity.getDensity() }

    /**
     * Null before the surface is created and after it is destroyed. Every drawing path checks it
     * and isValid before locking.
     */
    private var surface: Surface? = null

    /**
     * Kept as a Lazy and not only a delegate, so onDestroy can test isInitialized and avoid
     * creating a Handler just to clear it.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    protected val handler: Handler by handlerLazy

    val embeddedManager: EmbeddedManager
        get() = pageCore.embeddedManager

    override fun onDestroy() {
        super.onDestroy()
        if (handlerLazy.isInitialized()) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        this.surface = surface
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        this.surface = null
    }

    /**
     * The scaled copy is handled later on the main looper. The return value here is therefore
     * always false, whatever handleTouchEvent returns.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val newEvent = scaleMotionEvent(it)
            handler.post {
                handleTouchEvent(newEvent)
            }
        }
        return false
    }

    abstract fun drawCanvas(canvas: Canvas, surface: Surface?)

    abstract fun handleTouchEvent(event: MotionEvent): Boolean

    /**
     * An explicit surface takes precedence over the stored one. Returns true once a canvas was
     * locked and drawn, even if unlocking then threw or was skipped because the surface became
     * invalid during drawCanvas. Returns false when there is no valid surface or when locking
     * threw.
     */
    fun drawClient(surface: Surface? = null): Boolean {
        val activeSurface = surface ?: this.surface
        if (activeSurface != null && activeSurface.isValid) {
            var canvas: Canvas? = null
            try {
                canvas = activeSurface.lockCanvas(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (canvas != null) {
                drawCanvas(canvas, activeSurface)
                if (activeSurface.isValid) {
                    try {
                        activeSurface.unlockCanvasAndPost(canvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        }
        return false
    }

    // Converts the event's pixel coordinates into density-independent ones.
    fun scaleMotionEvent(motionEvent: MotionEvent): MotionEvent {
        // With density 3.0, a touch at (300, 450) px becomes (100, 150). Every other field is
        // copied unchanged into a new event from MotionEvent.obtain.
        val x = motionEvent.x / density
        val y = motionEvent.y / density
        return MotionEvent.obtain(
            motionEvent.downTime,
            motionEvent.eventTime,
            motionEvent.action,
            x,
            y,
            motionEvent.pressure,
            motionEvent.size,
            motionEvent.metaState,
            motionEvent.xPrecision,
            motionEvent.yPrecision,
            motionEvent.deviceId,
            motionEvent.edgeFlags
        )
    }

    /**
     * Must be paired with unlockCanvasAndPost on the same stored surface. Returns null when there
     * is no valid surface or when locking throws.
     */
    fun lockCanvas(): Canvas? {
        surface?.let {
            if (it.isValid) {
                try {
                    return it.lockCanvas(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * A null canvas, a missing surface or an invalid surface makes this a no-op, so a null result
     * from lockCanvas can be passed straight in.
     */
    fun unlockCanvasAndPost(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        surface?.let {
            if (it.isValid) {
                try {
                    it.unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
