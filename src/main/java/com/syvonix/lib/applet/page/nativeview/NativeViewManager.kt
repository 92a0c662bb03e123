/*
 * Manages native Android views overlaid on a page and controlled by JSON requests, each keyed by a
 * nativeViewId. showNativeView parses the request and builds an OverlayContainer positioned from
 * the style values. It creates the INativeView by reflection from a type-to-class lookup and
 * records both objects in two maps. updateNativeView, hideNativeView and the two task methods need
 * an earlier show for the same id: they look up the container and view and hand the view its root
 * (the container's first child). Replies go back through pageCore.invokeCallbackHandler with an
 * errMsg of the form "<api>:ok", and view events reach the page as custom_event_onNativeViewTask.
 */
package com.syvonix.lib.applet.page.nativeview

import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.INativeView
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.HideNativeViewParams
import com.syvonix.lib.applet.model.InvokeNativeViewTaskParams
import com.syvonix.lib.applet.model.NativeViewEvent
import com.syvonix.lib.applet.model.ShowNativeViewParams
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.livepusher.CameraNativeView
import com.syvonix.lib.applet.page.livepusher.LivePlayerNativeView
import com.syvonix.lib.applet.page.livepusher.LivePusherView
import com.syvonix.lib.applet.widget.OverlayContainer
import com.google.gson.JsonObject
import org.json.JSONObject

internal class NativeViewManager(
    private val activity: FinAppHomeActivity,
    private val pageCore: PageCore,
    private val nativeLayout: FrameLayout
) {

    /**
     * Containers by nativeViewId; an entry lives from showNativeView until hideNativeView, and
     * every other method does nothing for an id missing here.
     */
    private val nativeViewGroups: MutableMap<String, OverlayContainer> =
        mutableMapOf()
    /**
     * INativeView instances under the same ids as nativeViewGroups; an id can have a container but
     * no entry here when its type resolved to no class.
     */
    private val nativeViews: MutableMap<String, INativeView> = mutableMapOf()

    /**
     * Built-in types are checked before the container's own type map, so a type registered there
     * under one of these three names is never used.
     */
    private val nativeViewTypes: Map<String, String> = mapOf(
        "live-player" to LivePlayerNativeView::class.java.name,
        "live-pusher" to LivePusherView::class.java.name,
        "camera" to CameraNativeView::class.java.name
    )

    fun showNativeView(nativeViewParams: String?, callbackId: String?) {
        FLog.d(TAG, "showNativeView $nativeViewParams, $callbackId")
        // Malformed JSON makes the method return without invoking the callback, so the caller gets
        // no reply at all.
        val params = try {
            gSon.fromJson(nativeViewParams, ShowNativeViewParams::class.java)
        } catch (e: Exception) {
            return
        }

        val nativeViewGroup = OverlayContainer(activity)
        val style = params.style!!
        val frameLayoutParams = FrameLayout.LayoutParams(
            dipToPx(activity, style.width!!),
            dipToPx(activity, style.height!!)
        )
        // A missing top or left defaults to 0 and puts the container at the layout's top or left
        // edge, while width and height must be supplied.
        frameLayoutParams.topMargin = dipToPx(activity, style.top ?: 0F)
        frameLayoutParams.leftMargin = dipToPx(activity, style.left ?: 0F)
        nativeViewGroup.layoutParams = frameLayoutParams
        nativeViewGroup.tag = params.nativeViewId

        nativeLayout.visibility = View.VISIBLE

        // Example: "camera" resolves to CameraNativeView; a type not listed here, say "map", is
        // taken from getNativeViewTypes(), and if neither has it the container is left empty.
        var nativeViewClazzName = nativeViewTypes[params.type]
        if (nativeViewClazzName == null) {
            nativeViewClazzName = activity.finAppletContainer.getNativeViewTypes()?.get(params.type)
        }
        if (!nativeViewClazzName.isNullOrEmpty()) {
            // The named class needs a public no-argument constructor for newInstance and must
            // implement INativeView for the cast.
            val nativeViewClazz = Class.forName(nativeViewClazzName)
            val nativeView = nativeViewClazz.newInstance() as INativeView
            nativeViews[params.nativeViewId] = nativeView
            nativeViewGroup.addView(
                nativeView.onCreateView(activity, params, object : INativeView.EventChannel {
                    override fun send(event: String, data: Map<String, Any?>) {
                        pageCore.fireSubscribeEventCompat(
                            "custom_event_onNativeViewTask", gSon.toJson(
                                NativeViewEvent(event, params.nativeViewId, data)
                            )
                        )
                    }
                }),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }

        // The container is added and registered even when no view class was found, and the reply
        // still reports showNativeView:ok; a second show with the same id overwrites both map
        // entries.
        nativeLayout.addView(nativeViewGroup)
        nativeViewGroups[params.nativeViewId] = nativeViewGroup
        pageCore.invokeCallbackHandler(callbackId, JsonObject().apply {
            addProperty("nativeViewId", params.nativeViewId)
            addProperty("errMsg", "showNativeView:ok")
        }.toString())
    }

    fun updateNativeView(updateParams: String?, callbackId: String?) {
        FLog.d(TAG, "updateNativeView $updateParams, $callbackId")
        val params = try {
            gSon.fromJson(updateParams, ShowNativeViewParams::class.java)
        } catch (e: Exception) {
            return
        }

        // For an unknown id nothing changes and no callback is invoked.
        val nativeViewGroup = nativeViewGroups[params.nativeViewId]
        if (nativeViewGroup != null) {
            val style = params.style
            if (style != null) {
                // Only non-null style fields are applied, so {"style":{"width":200}} changes the
                // width alone and keeps height and margins; requestLayout makes the new values
                // take effect.
                val layoutParams = (nativeViewGroup.layoutParams as FrameLayout.LayoutParams)
                if (style.width != null) {
                    layoutParams.width = dipToPx(activity, style.width!!)
                }
                if (style.height != null) {
                    layoutParams.height = dipToPx(activity, style.height!!)
                }
                if (style.top != null) {
                    layoutParams.topMargin = dipToPx(activity, style.top!!)
                }
                if (style.left != null) {
                    layoutParams.leftMargin = dipToPx(activity, style.left!!)
                }
                nativeViewGroup.requestLayout()
            }
            val nativeView = nativeViews[params.nativeViewId]
            if (nativeView != null) {
                // The first child is the view returned by onCreateView in showNativeView, so the
                // INativeView updates the same view it created.
                val oldView = nativeViewGroup.getChildAt(0)
                if (oldView != null) {
                    nativeView.onUpdateView(activity, params, oldView)
                }
            }
            pageCore.invokeCallbackHandler(callbackId, JsonObject().apply {
                addProperty("nativeViewId", params.nativeViewId)
                addProperty("errMsg", "updateNativeView:ok")
            }.toString())
        }
    }

    fun hideNativeView(hideParams: String?, callbackId: String?) {
        FLog.d(TAG, "hideNativeView $hideParams, $callbackId")
        val params = try {
            gSon.fromJson(hideParams, HideNativeViewParams::class.java)
        } catch (e: Exception) {
            return
        }
        val nativeViewGroup = nativeViewGroups[params.nativeViewId]
        if (nativeViewGroup != null) {
            val nativeView = nativeViews[params.nativeViewId]
            if (nativeView != null) {
                val oldView = nativeViewGroup.getChildAt(0)
                if (oldView != null) {
                    // onDestroyView runs while the view is still inside nativeLayout, before the
                    // container is removed.
                    nativeView.onDestroyView(activity, params.nativeViewId, oldView)
                }
                nativeViews.remove(params.nativeViewId)
            }
            // After removal a repeated hide for the same id finds nothing and gets no reply;
            // nativeLayout is not hidden here even if it is now empty.
            nativeViewGroups.remove(params.nativeViewId)

            nativeLayout.removeView(nativeViewGroup)
            pageCore.invokeCallbackHandler(callbackId, JsonObject().apply {
                addProperty("nativeViewId", params.nativeViewId)
                addProperty("errMsg", "hideNativeView:ok")
            }.toString())
        }
    }

    /**
     * Results reach the caller as JSONObject through the given ICallback instead of a callback id;
     * for an unknown id or a missing view nothing is called.
     */
    fun invokeNativeViewTask(taskParams: String, callback: ICallback) {
        FLog.d(TAG, "invokeNativeViewTask $taskParams")
        val params = try {
            gSon.fromJson(taskParams, InvokeNativeViewTaskParams::class.java)
        } catch (e: Exception) {
            return
        }
        val nativeViewGroup = nativeViewGroups[params.nativeViewId]
        if (nativeViewGroup != null) {
            val nativeView = nativeViews[params.nativeViewId]
            if (nativeView != null) {
                val oldView = nativeViewGroup.getChildAt(0)
                if (oldView != null) {
                    nativeView.onInvokeNativeViewTask(activity, params, oldView, CallbackAdapter(callback))
                }
            }
        }
    }

    fun invokeNativeViewTaskAndReply(taskParams: String?, callbackId: String?) {
        FLog.d(TAG, "invokeNativeViewTask $taskParams, $callbackId")
        val params = try {
            gSon.fromJson(taskParams, InvokeNativeViewTaskParams::class.java)
        } catch (e: Exception) {
            return
        }
        val nativeViewGroup = nativeViewGroups[params.nativeViewId]
        if (nativeViewGroup != null) {
            val nativeView = nativeViews[params.nativeViewId]
            if (nativeView != null) {
                val oldView = nativeViewGroup.getChildAt(0)
                if (oldView != null) {
                    nativeView.onInvokeNativeViewTask(activity, params, oldView, object : INativeView.ICallback {
                        override fun onSuccess(data: Map<String, Any?>) {
                            // Example: onSuccess(mapOf("duration" to 3)) replies
                            // {"duration":3,"errMsg":"invokeNativeViewTask:ok"}; an "errMsg" key
                            // already in data is overwritten.
                            val resultMap = data.toMutableMap()
                            resultMap["errMsg"] = "invokeNativeViewTask:ok"
                            pageCore.invokeCallbackHandler(callbackId, gSon.toJson(resultMap))
                        }

                        override fun onFail(data: Map<String, Any?>) {
                            val resultMap = data.toMutableMap()
                            resultMap["errMsg"] = "invokeNativeViewTask:fail"
                            pageCore.invokeCallbackHandler(callbackId, gSon.toJson(resultMap))
                        }
                    })
                }
            }
        }
    }

    /**
     * Converts the map-based INativeView.ICallback results into org.json JSONObject for the outer
     * ICallback.
     */
    private class CallbackAdapter(
        private val callback: ICallback
    ) : INativeView.ICallback {

        override fun onSuccess(data: Map<String, Any?>) {
            callback.onSuccess(JSONObject(data))
        }

        override fun onFail(data: Map<String, Any?>) {
            callback.onFail(JSONObject(data))
        }
    }

    companion object {
        private const val TAG = "NativeView"
    }

}
