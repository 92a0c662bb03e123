/*
 * Keeps one list of hole type names that getHoleTypesJson advertises and isSupportHoleRender
 * checks view tags against. It also provides view helpers for screen bounds and for a
 * breadth-first child search.
 */
package com.syvonix.lib.applet.page.holerender

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.syvonix.lib.applet.R
import org.json.JSONObject
import java.util.ArrayDeque

object HoleRenderUtils {
    private val holeRenderTypes = listOf("livePlayerHole", "livePusherHole")

    /**
     * Location (100, 200) with size 50x30 gives Rect(100, 200, 150, 230).
     */
    fun View.getRectOnScreen(): Rect {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }

    /**
     * The search is breadth-first and never adds the receiver itself. Subclasses of viewType
     * match, and every child ViewGroup is searched whether or not it matched.
     */
    fun <T> ViewGroup.getAllChildViews(viewType: Class<T>): MutableList<View> {
        val result = mutableListOf<View>()
        val queue = ArrayDeque<ViewGroup>()
        queue.add(this)
        while (queue.isNotEmpty()) {
            val v = queue.removeFirst()
            val childCount = v.childCount
            for (i in 0 until childCount) {
                val childViewV = v.getChildAt(i)
                if (viewType.isInstance(childViewV)) {
                    result.add(childViewV)
                }
                if (childViewV is ViewGroup) {
                    queue.add(childViewV)
                }
            }
        }
        return result
    }

    fun getHoleTypesJson(): String {
        var jsonString = JSONObject()
        holeRenderTypes.forEach {
            jsonString.put(it, true)
        }
        return jsonString.toString()
    }

    fun View.isSupportHoleRender(): Boolean {
        // A missing or non-String tag yields false.
        return (getTag(R.id.fin_can_hole_render_type) as? String)?.let { holeRenderTypes.contains(it) } ?: false
    }
}
