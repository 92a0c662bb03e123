/*
 * Renders a native map view hosted in the page's map layout onto a surface from an embedded web
 * widget, and forwards the widget's touches back to the map. When the surface is created it is
 * stored in the embedded manager. The map is then inserted through the map layout, an event
 * carrying the map id is fired, and a draw listener is hooked onto the hosting layer. Each draw
 * pass, from that listener or from onDraw, copies the map view onto the surface through
 * drawClient, which calls back into drawCanvas. detachMap undoes the surface and listeners on
 * destroy or surface loss.
 */
package com.syvonix.lib.applet.page.map

import android.graphics.Canvas
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.AbsSurfaceWidgetClient
import com.syvonix.lib.applet.page.embedded.EmbeddedManager
import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler
import com.syvonix.lib.applet.sdk.event.helper.AuthorVideoLoader
import com.syvonix.lib.applet.security.digest.MessageDigester
import com.syvonix.lib.applet.widget.OnDrawListenLayout
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import org.json.JSONObject

internal class NativeMapWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
        AbsSurfaceWidgetClient(pageCore, params, widget), ViewTreeObserver.OnDrawListener {

    /**
     * Read lazily from params; a missing "map-id" entry throws on first access, which happens as
     * soon as viewId or any lifecycle method needs it.
     */
    private val mapId by lazy { params["map-id"]!! }

    /**
     * Alternates draw passes in onDraw: a pass that syncs the surface sets it, and the next pass
     * only clears it and returns, so at most every other pass redraws.
     */
    private var skipDraw = false

    /**
     * Set only when the handler registered in onSurfaceCreated is invoked; it chooses the post
     * delay there and the extra view level and UI-thread dispatch in handleTouchEvent.
     */
    private var mapType: String? = null

    /**
     * The view copied onto the surface; found on the first draw and cleared by detachMap, so the
     * next draw looks it up again.
     */
    private var mapView: View? = null

    private var observer: ViewTreeObserver? = null

    override val viewId: String
        get() = mapId

    override fun onDestroy() {
        super.onDestroy()
        detachMap()
    }

    private fun detachMap() {
        embeddedManager.setSurface(mapId, null)
        // The holder tagged with mapId has the draw-listening layer as its first child; clearing
        // its listener stops later draws from syncing into a released surface.
        val layer = pageCore.mapLayout.findViewWithTag<ViewGroup>(mapId)?.getChildAt(0)
        if (layer is OnDrawListenLayout) {
            layer.setOnDrawListener(null)
        }
        mapView = null
        observer?.let {
            if (it.isAlive) {
                it.removeOnDrawListener(this)
            } else {
                pageCore.viewTreeObserver.removeOnDrawListener(this)
            }
        }
    }

    override fun onDraw() {
        if (skipDraw) {
            skipDraw = false
            return
        }
        // The map view sits two levels below the tagged holder: holder, then a ViewGroup layer,
        // then that layer's first child.
        if (mapView == null) {
            val holder = pageCore.mapLayout.findViewWithTag<ViewGroup>(mapId)
            val view = holder?.getChildAt(0)
            if (view is ViewGroup) {
                mapView = view.getChildAt(0)
            }
            syncSurface()
            skipDraw = true
        } else {
            syncSurface()
            skipDraw = true
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)

        embeddedManager.setSurface(mapId, surface)

        val mapName = params["map"]

        // Registers a handler, keyed by the event name and the map name, that records the provider
        // name passed as the event parameter.
        AuthorVideoLoader.helper.register("customGetUsingMap", mapName, object : FinEventHandler {
            override fun customInvoke(event: String, param: Any?): Any? {
                mapType = param as? String
                return null
            }
        }, MessageDigester.digestEventWithHash("customGetUsingMap", mapName))

        // Inserts the map, announces it under the map's event key, and, only if a surface is
        // stored, hooks the layer's draws so each one copies the map onto the surface.
        val action = Runnable {
            pageCore.mapLayout.handleEvent("insertNativeMap", params["data"], null)
            val key = EmbeddedManager.toEventKey(mapId);
            val data = JSONObject().put("viewId", mapId).toString();
            pageCore.fireSubscribeEventCompat(key, data)
            if (embeddedManager.getSurface(EmbeddedManager.toKey(mapId)) != null) {
                val holder = pageCore.mapLayout.findViewWithTag<ViewGroup>(mapId)
                val layer = holder?.getChildAt(0)
                if (layer is OnDrawListenLayout) {
                    layer.setOnDrawListener(object : OnDrawListenLayout.OnDrawListener() {
                        override fun onDraw(canvas: Canvas) {
                            if (mapView == null) {
                                mapView = layer.getChildAt(0)
                                syncSurface()
                            } else {
                                syncSurface()
                            }
                        }
                    })
                }
            }
        }
        // mapType is read right after registration, so unless the handler has already run it is
        // null and the action runs on the UI thread at once; for "tencent" it waits 100 ms.
        if (mapType == "tencent") {
            handler.postDelayed(action, 100)
        } else {
            activity.runOnUiThread(action)
        }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        detachMap()
    }

    private fun syncSurface() {
        embeddedManager.getSurface(EmbeddedManager.toKey(mapId))?.let { surface ->
            drawClient(surface)
        }
    }

    /**
     * Exceptions from drawing the map are printed and swallowed, so a failed frame leaves the
     * surface as it was instead of breaking the draw pass.
     */
    override fun drawCanvas(canvas: Canvas, surface: Surface?) {
        try {
            mapView?.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleTouchEvent(event: MotionEvent): Boolean {
        val holder = pageCore.mapLayout.findViewWithTag<ViewGroup>(mapId)
        holder?.let {
            var view: View? = holder.getChildAt(0)
            // For "baidu" the target is one level deeper, the layer's first child, the same view
            // onDraw finds.
            if (mapType == "baidu") {
                view = (view as? ViewGroup)?.getChildAt(0)
            }
            view?.let { target ->
                return if (mapType == "baidu") {
                    activity.runOnUiThread(TouchDispatchTask(target, event))
                    true
                } else {
                    target.dispatchTouchEvent(event)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val pointerCount = it.pointerCount
            // Pointer ids are renumbered to their index, so an event with pointers 3 and 7 is
            // rebuilt with ids 0 and 1.
            val pointerProperties = Array(pointerCount) { index ->
                MotionEvent.PointerProperties().apply {
                    it.getPointerProperties(index, this)
                    id = index
                }
            }
            val pointerCoordsProperties = Array(it.pointerCount) { index ->
                MotionEvent.PointerCoords().apply {
                    it.getPointerCoords(index, this)
                }
            }
            // When the pointer going down or up is at index 0, the action is replaced by a fixed
            // value; every other action is copied unchanged.
            val action =
                    if (it.actionMasked == MotionEvent.ACTION_POINTER_DOWN && it.actionIndex == 0) {
                        0x0105
                    } else if (it.actionMasked == MotionEvent.ACTION_POINTER_UP && it.actionIndex == 0) {
                        0x0106
                    } else {
                        it.action
                    }
            val motionEvent = MotionEvent.obtain(
                    it.downTime,
                    it.eventTime,
                    action,
                    it.pointerCount,
                    pointerProperties,
                    pointerCoordsProperties,
                    it.metaState,
                    it.buttonState,
                    it.xPrecision,
                    it.yPrecision,
                    it.deviceId,
                    it.edgeFlags,
                    it.source,
                    it.flags
            )

            // Coordinates are divided by the display density, e.g. a touch at x=300 with density 3
            // reaches the map at x=100.
            val matrix = Matrix()
            val scale = 1f / density
            matrix.setScale(scale, scale)
            motionEvent.transform(matrix)

            return handleTouchEvent(event = motionEvent)
        }
        return false
    }

    private class TouchDispatchTask(private val view: View, private val event: MotionEvent?) : Runnable {
        override fun run() {
            view.dispatchTouchEvent(event)
        }
    }
}
