/*
 * Base client for an X5 embedded widget. It gives every IEmbeddedWidgetClient callback a default
 * that only logs or does nothing, so a subclass overrides just what it needs and supplies a
 * viewId. On destroy it tells the page the widget is gone.
 */
package com.syvonix.lib.applet.page.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import org.json.JSONObject

internal abstract class AbsEmbeddedWidgetClient(
    val pageCore: PageCore,
    val params: Map<String, String>,
    widget: IEmbeddedWidget,
) : IEmbeddedWidgetClient {

    /**
     * When this is null, onDestroy publishes nothing.
     */
    abstract val viewId: String?

    override fun onVisibilityChanged(isVisible: Boolean) {
        FLog.d(TAG, "onVisibilityChanged isVisible: $isVisible")
    }

    override fun onActive() {
        FLog.d(TAG, "onActive")
    }

    override fun onDeactive() {
        FLog.d(TAG, "onDeactive")
    }

    override fun onRectChanged(rect: Rect?) {

    }

    /**
     * For viewId "v1" this publishes event "onTongcengWidgetDestroy_v1" with data {"viewId":"v1"}.
     * The publish goes through pageCore.post and is not made directly inside this callback.
     */
    override fun onDestroy() {
        FLog.d(TAG, "onDestroy")
        viewId?.let {
            pageCore.post {
                pageCore.publishEvent("onTongcengWidgetDestroy_$it", JSONObject().put("viewId", it).toString())
            }
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        FLog.d(TAG, "onSurfaceCreated surface: $surface")
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        FLog.d(TAG, "onSurfaceDestroyed surface: $surface")
    }

    override fun onRequestRedraw() {
        FLog.d(TAG, "onRequestRedraw")
    }

    /**
     * False reports the event as not consumed. Surface subclasses override this.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    companion object {
        private const val TAG = "AbsEmbeddedWC"
    }

}
