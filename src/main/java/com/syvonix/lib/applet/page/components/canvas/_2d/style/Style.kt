/*
 * Turns a JSON style description whose first element names its kind into a concrete Style
 * subclass. It also declares the recycle, fill and stroke contract that every style implements.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint

import org.json.JSONArray

internal abstract class Style(val canvasContext: Canvas2DContext, val type: String) {

    companion object {

        /**
         * Element 0 picks the subclass and the later elements are its arguments. For example,
         * ["pattern", "img/bg.png", "repeat"] gives a PatternStyle with path img/bg.png and mode
         * repeat. "normal" and "pattern" use get* reads, so a missing element throws
         * JSONException, while the gradients use opt* reads and pass null instead. An unknown type
         * throws IllegalArgumentException.
         */
        fun create(canvasContext: Canvas2DContext, style: JSONArray): Style {
            return when (val type = style.getString(0)) {
                "normal" -> ColorStyle(canvasContext, type, style.getJSONArray(1))
                "linear" -> {
                    val colorStops = style.optJSONArray(1)
                    val coordinate = style.optJSONArray(2)
                    GradientStyle(canvasContext, type, colorStops, coordinate)
                }
                "radial" -> {
                    val colorStops = style.optJSONArray(1)
                    val coordinate = style.optJSONArray(2)
                    GradientStyle(canvasContext, type, colorStops, coordinate)
                }
                "pattern" -> {
                    val path = style.getString(1)
                    val mode = style.getString(2)
                    PatternStyle(canvasContext, type, path, mode)
                }
                else -> throw IllegalArgumentException("Create Style($type) error, unknown type($type).")
            }
        }

    }

    /**
     * Releases resources held by the style. PatternStyle, for example, drops its placeholder and
     * loaded bitmaps.
     */
    abstract fun recycle()

    abstract fun setFillStyle(context: Context, paint: MyPaint)

    abstract fun setStrokeStyle(context: Context, paint: MyPaint)
}
