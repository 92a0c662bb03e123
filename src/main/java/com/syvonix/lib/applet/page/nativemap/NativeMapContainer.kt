/*
 * Hosts native map fragments inside a page overlay and answers map events from the page.
 * handleEvent receives JSON params. If the lazily created CustomMapEventHandler exists,
 * dispatchToHandler validates the mapId, calls that handler and forwards a typed payload to the
 * private eventHandler. Otherwise EventHelper dispatches the event with eventHandler as the
 * receiver. eventHandler inserts, resizes or removes a FrameLayout child tagged with the mapId
 * that hosts the map fragment, then replies through pageCore.invokeCallbackHandler. mapIds records
 * inserted maps so onDetachedFromWindow can remove their fragments and report them removed.
 */
package com.syvonix.lib.applet.page.nativemap

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.security.digest.MessageDigester
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.sdk.event.handler.FinEventHandler
import com.syvonix.lib.applet.sdk.event.helper.EventHelper
import com.syvonix.lib.applet.sdk.map.CustomMapEventHandler
import com.syvonix.lib.applet.widget.OverlayContainer
import org.json.JSONObject

@SuppressLint("ViewConstructor")
internal class NativeMapContainer(private val activity: FragmentActivity, private val pageCore: PageCore) :
    OverlayContainer(activity) {

    /**
     * Created on the first insert, shrunk by removeMap and cleared on detach. It is a list, so
     * inserting the same mapId twice stores it twice.
     */
    private var mapIds: MutableList<String>? = null

    /**
     * Resolved once, on first use. A null handler sends every event and removal through
     * EventHelper instead.
     */
    private val customMapEventHandler: CustomMapEventHandler?
            by lazy(CustomMapEventHandlerFactory)

    init {
        // Ties the container's visibility to its children: any added child makes it visible, and
        // removing the last one sets it to GONE so an empty overlay takes no layout space.
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                visibility = View.VISIBLE
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (childCount < 1) {
                    visibility = View.GONE
                }
            }

        })
    }

    /**
     * Returns null when the JSON has no "style" object, which lets updateMap leave the layout
     * untouched. The return inside let exits the whole function. Missing keys count as 0, so
     * {"style":{"width":300,"height":200}} gives dipToPx(300) by dipToPx(200) with zero-based
     * margins.
     */
    private fun parseLayoutParams(json: JSONObject): FrameLayout.LayoutParams? {
        try {
            return json.optJSONObject("style")?.let {
                val width = it.optDouble("width", 0.0).toFloat()
                val height = it.optDouble("height", 0.0).toFloat()
                val left = it.optDouble("left", 0.0).toFloat()
                val top = it.optDouble("top", 0.0).toFloat()

                return FrameLayout.LayoutParams(context.dipToPx(width), context.dipToPx(height)).apply {
                    leftMargin = context.dipToPx(left)
                    topMargin = context.dipToPx(top)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Unlike parseLayoutParams, this always returns params: with no "style" object, or on a parse
     * error, all four values stay 0. An inserted map therefore always receives layout params.
     */
    private fun parseStyleLayout(json: JSONObject): FrameLayout.LayoutParams {
        var width = 0f
        var height = 0f
        var left = 0f
        var top = 0f
        try {
            json.optJSONObject("style")?.let {
                width = it.optDouble("width", 0.0).toFloat()
                height = it.optDouble("height", 0.0).toFloat()
                left = it.optDouble("left", 0.0).toFloat()
                top = it.optDouble("top", 0.0).toFloat()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return FrameLayout.LayoutParams(context.dipToPx(width), context.dipToPx(height)).apply {
            leftMargin = context.dipToPx(left)
            topMargin = context.dipToPx(top)
        }
    }

    /**
     * Updates only the first child whose tag equals mapId, and does nothing if no child matches.
     * The cast holds because insertMap adds children with FrameLayout.LayoutParams. requestLayout
     * runs only when width, height, leftMargin or topMargin actually differ.
     */
    private fun setChildLayout(mapId: String, params: FrameLayout.LayoutParams) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag == mapId) {
                val layoutParams = child.layoutParams as FrameLayout.LayoutParams
                var changed = false
                if (layoutParams.width != params.width) {
                    layoutParams.width = params.width
                    changed = true
                }
                if (layoutParams.height != params.height) {
                    layoutParams.height = params.height
                    changed = true
                }
                if (layoutParams.leftMargin != params.leftMargin) {
                    layoutParams.leftMargin = params.leftMargin
                    changed = true
                }
                if (layoutParams.topMargin != params.topMargin) {
                    layoutParams.topMargin = params.topMargin
                    changed = true
                }
                if (changed) {
                    child.requestLayout()
                }
                break
            }
        }
    }

    private object ViewContainsCheck {

        /**
         * Depth-first search that compares the target only against ViewGroups: a group matches
         * itself, and only ViewGroup children are searched further. It stops at the first match.
         */
        fun containsView(viewGroup: ViewGroup, view: View): Boolean = if (viewGroup == view) {
            true
        } else {
            var result = false
            val childCount = viewGroup.childCount
            var i = 0
            while (i < childCount) {
                val child = viewGroup.getChildAt(i)
                if (child is ViewGroup) {
                    result = containsView(child, view)
                    if (result) {
                        break
                    }
                }
                i++
            }
            result
        }
    }

    /**
     * Reports that maps were removed, either to the custom handler or as a "customRemoveMap" event
     * carrying a digest of the id list.
     */
    private fun removeNativeMaps(list: List<String>) {
        customMapEventHandler.let { handler ->
            if (handler == null) {
                EventHelper.dispatchCustom("customRemoveMap", list, null,
                        MessageDigester.digestEventWithHash("customRemoveMap", list))
            } else {
                handler.handleRemoveMap(list)
            }
        }
    }

    /**
     * Null or empty params fail at once, before any handler is looked up.
     */
    fun handleEvent(event: String, params: String?, callbackId: String?) {
        if (params.isNullOrEmpty()) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString(event, "params is null or empty!"))
            return
        }
        customMapEventHandler.let { handler ->
            if (handler == null) {
                // On this path eventHandler receives the dispatcher's results, so the extra it
                // passes back must match the shapes that dispatchEvent casts to.
                EventHelper.dispatch(event, params, callbackId, eventHandler,
                        MessageDigester.digestEventWithKeysAndExtra(
                                event,
                                params,
                                callbackId
                        ))
            } else {
                dispatchToHandler(event, params, callbackId, handler)
            }
        }
    }

    /**
     * Parses params once and reads mapId. optString yields "" when the key is absent, which takes
     * the "mapId is null or empty" branch. The custom handler runs first, and any errMsg it
     * returns becomes the failure reply. Only on success is a per-event payload built for
     * eventHandler.
     */
    private fun dispatchToHandler(
            event: String, params: String, callbackId: String?, handler: CustomMapEventHandler
    ) {
        val json: JSONObject
        val mapId: String
        try {
            json = JSONObject(params)
            mapId = json.optString("mapId")
        } catch (e: Exception) {
            e.printStackTrace()
            pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event, e.toString())
            )
            return
        }
        if (mapId.isEmpty()) {
            pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event, "mapId is null or empty!")
            )
            return
        }
        // Events outside these four names give a null result, pass the errMsg check, and match no
        // branch below.
        val handleResult = when (event) {
            "updateNativeMap" -> handler.handleUpdateMap(params)
            "updateNativeMapMarkers" -> handler.handleUpdateMapMarkers(params)
            "insertNativeMap" -> handler.handleInsertMap(params)
            "removeNativeMap" -> handler.handleRemoveMap(listOf(mapId))
            else -> null
        }
        handleResult?.errMsg?.let {
            pageCore.invokeCallbackHandler(
                    callbackId,
                    apiFailString(event, it)
            )
            return
        }
        when (event) {
            "updateNativeMap" -> eventHandler.dispatchEvent(event, callbackId, mapId to parseLayoutParams(json))
            "updateNativeMapMarkers" -> eventHandler.dispatchEvent(event, callbackId, null)
            "insertNativeMap" -> {
                // For inserts, the handler's result supplies the fragment to host. The hide flag
                // is paired as null, so maps inserted this way start visible.
                val inserted = handleResult as CustomMapEventHandler.InsertResult
                eventHandler.dispatchEvent(event, callbackId, Triple(mapId, inserted.mapFragment, parseStyleLayout(json) to null))
            }
            "removeNativeMap" -> {
                // The fragment is found by tag because insertMap registers it with the mapId as
                // its fragment tag.
                val removed = activity.supportFragmentManager.findFragmentByTag(mapId)
                if (removed == null) {
                    pageCore.invokeCallbackHandler(
                            callbackId,
                            apiFailString(event, "map fragment not found, mapId:$mapId")
                    )
                } else {
                    eventHandler.dispatchEvent(event, callbackId, mapId to removed)
                }
            }
        }
    }

    /**
     * Payloads arrive as a String error message, a Pair or a Triple depending on the event. Each
     * branch of dispatchEvent casts to the shape for its event name.
     */
    private val eventHandler = object : FinEventHandler {

        // True when the page is no longer part of the activity's decor view
        private val isPageNotInWindow: Boolean
            get() = !ViewContainsCheck.containsView(activity.window.decorView as ViewGroup, pageCore)

        override fun invoke(event: String, params: String?, extra: Any?) {
            dispatchEvent(event, params, extra)
        }

        fun dispatchEvent(event: String, params: String?, extra: Any?) {
            // A String extra is an error message from the dispatcher and becomes a failure reply.
            if (extra is String) {
                pageCore.invokeCallbackHandler(params, apiFailString(event, extra))
                return
            }
            // When the page has left the window no views are changed and no reply is sent. An
            // insert is undone instead by reporting its mapId as removed.
            if (isPageNotInWindow) {
                if (event == "insertNativeMap") {
                    // Only the first component is read, so the declared third type does not matter
                    // here.
                    val (mapId, _, _) = extra as Triple<String, Fragment, FrameLayout.LayoutParams>
                    removeNativeMaps(listOf(mapId))
                }
                return
            }
            when (event) {
                "insertNativeMap" -> insertMap(
                        event, params, extra as Triple<String, Fragment, Pair<FrameLayout.LayoutParams, Boolean?>>
                )
                "updateNativeMap" -> updateMap(event, params, extra as Pair<String, FrameLayout.LayoutParams?>)
                "removeNativeMap" -> removeMap(event, params, extra as Pair<String, Fragment>)
                "updateNativeMapMarkers" -> pageCore.invokeCallbackHandler(params, apiOkString(event))
            }
        }

        private fun insertMap(
                event: String,
                params: String?,
                extra: Triple<String, Fragment, Pair<FrameLayout.LayoutParams, Boolean?>>
        ) {
            val (mapId, mapFragment, childLayoutAndHide) = extra
            val (layoutParams, hide) = childLayoutAndHide
            // Records the map so onDetachedFromWindow can clean it up later.
            val list = mapIds ?: mutableListOf<String>().also { mapIds = it }
            list.add(mapId)
            FrameLayout(context).apply {
                if (hide == true) {
                    visibility = View.GONE
                }
                // Keep generating until the view id is above 100
                var viewId = View.generateViewId()
                while (viewId <= 100) {
                    viewId = View.generateViewId()
                }
                // The wrapper's id is the container id for the fragment transaction below, so it
                // has to be set before addView and replace.
                id = viewId
                tag = mapId
            }.let {
                addView(it, layoutParams)
                // commitNowAllowingStateLoss attaches the fragment synchronously, before the ok
                // reply, and does not throw after the activity's state is saved. Using mapId as
                // the fragment tag lets later lookups find it.
                activity.supportFragmentManager.beginTransaction().replace(it.id, mapFragment, mapId).commitNowAllowingStateLoss()
            }
            pageCore.invokeCallbackHandler(params, apiOkString(event))
        }

        private fun removeMap(
                event: String,
                params: String?,
                extra: Pair<String, Fragment>
        ) {
            val (mapId, mapFragment) = extra
            mapIds?.remove(mapId)
            // Removes only the first child tagged with mapId. Hiding it takes effect at once,
            // while removeView runs later through the child's message queue. The hierarchy
            // listener then hides the container if no children remain.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.tag == mapId) {
                    child.visibility = View.GONE
                    child.post { removeView(child) }
                    break
                }
            }
            // The fragment is removed synchronously, even if no tagged child view was found.
            activity.supportFragmentManager.beginTransaction().remove(mapFragment).commitNowAllowingStateLoss()
            pageCore.invokeCallbackHandler(params, apiOkString(event))
        }

        private fun updateMap(
                event: String,
                params: String?,
                extra: Pair<String, FrameLayout.LayoutParams?>
        ) {
            val (mapId, layoutParams) = extra
            layoutParams?.let { setChildLayout(mapId, it) }
            pageCore.invokeCallbackHandler(params, apiOkString(event))
        }

        // "customGetSurface" expects a String mapId and returns the embedded surface.
        // "customSetHide" expects Pair(mapId, Boolean) and toggles the tagged wrapper. Malformed
        // extras return null without effect, and every other case returns null as well.
        override fun customInvoke(event: String, extra: Any?): Any? {
            when (event) {
                "customGetSurface" -> {
                    val mapId = extra as? String ?: return null
                    return pageCore.embeddedManager.getSurface(mapId)
                }
                "customSetHide" -> {
                    val arg = extra as? Pair<*, *> ?: return null
                    val mapId = arg.first as? String ?: return null
                    val hide = arg.second as? Boolean ?: return null
                    findViewWithTag<View>(mapId)?.visibility = if (hide) View.GONE else View.VISIBLE
                }
            }
            return null
        }
    }

    /**
     * Removes each tracked fragment that is still registered, reports the whole list as removed in
     * one call, then clears it so a later detach does not repeat the cleanup. super runs last.
     */
    override fun onDetachedFromWindow() {
        mapIds?.let { list ->
            if (list.isNotEmpty()) {
                val fm = activity.supportFragmentManager
                list.forEach { mapId ->
                    fm.findFragmentByTag(mapId)?.let {
                        fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
                    }
                }
                removeNativeMaps(list)
                list.clear()
            }
        }
        super.onDetachedFromWindow()
    }
}
