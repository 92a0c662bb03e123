/*
 * Reserves the surface slot for a map id in the embedded manager without drawing anything. The
 * surface is stored under the map's key when created and cleared when it is destroyed or the
 * widget goes away, while drawing is a no-op and no touch is ever handled.
 */
package com.syvonix.lib.applet.page.map

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.AbsSurfaceWidgetClient
import com.syvonix.lib.applet.page.embedded.EmbeddedManager
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

internal class PlaceholderMapWidget(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget) :
        AbsSurfaceWidgetClient(pageCore, params, widget) {

    /**
     * Throws on first access if params has no "map-id" entry.
     */
    private val mapId by lazy { params["map-id"]!! }

    override val viewId: String
        get() = mapId

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored surface so nothing keeps drawing to it after the widget is gone.
        embeddedManager.setSurface(EmbeddedManager.toKey(mapId), null)
    }

    override fun drawCanvas(canvas: Canvas, surface: Surface?) {}

    /**
     * Both touch entry points return false, so touches are never consumed here.
     */
    override fun handleTouchEvent(event: MotionEvent) = false

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        embeddedManager.setSurface(EmbeddedManager.toKey(mapId), surface)

    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        embeddedManager.setSurface(EmbeddedManager.toKey(mapId), null)
    }

    override fun onTouchEvent(event: MotionEvent?) = false

}
