/*
 * Linear or radial gradient style built from JSON end points and colour stops. The shader is
 * created lazily on the first setFillStyle or setStrokeStyle call and reused afterwards, so fill
 * and stroke share one instance. The type string picks the shader kind, and any other value throws
 * when the style is first applied, not at construction.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import com.syvonix.lib.applet.modules.ext.getColorChannel
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

internal class GradientStyle(
    canvasContext: Canvas2DContext,
    type: String,
    private val positionJA: JSONArray,
    private val stopJA: JSONArray
) : Style(canvasContext, type) {

    /**
     * Set only by createGradientIfNot. It stays uninitialised if creation throws, so the next
     * apply call tries again.
     */
    private lateinit var gradient: Shader

    private fun createGradientIfNot(context: Context) {
        // The early return keeps the first shader, so changes made to the JSON arrays after that
        // have no effect.
        if (this::gradient.isInitialized) return

        when (type) {
            "linear" -> {
                // Each stop is [offset, colourArray], and offset and colour share an index; for
                // example, stops [[0,c0],[1,c1]] give positions [0f,1f] and two colours.
                val positions = FloatArray(stopJA.length())
                val colors = IntArray(stopJA.length())
                for (i in 0 until stopJA.length()) {
                    val item = stopJA.getJSONArray(i)
                    positions[i] = item.getDouble(0).toFloat()
                    item.getJSONArray(1).let { color ->
                        colors[i] = Color.argb(
                            color.getColorChannel(3),
                            color.getColorChannel(0),
                            color.getColorChannel(1),
                            color.getColorChannel(2)
                        )
                    }
                }
                // positionJA holds x0, y0, x1, y1. CLAMP extends the edge colours beyond those end
                // points.
                gradient = LinearGradient(
                    positionJA.getDouble(0).toFloat(),
                    positionJA.getDouble(1).toFloat(),
                    positionJA.getDouble(2).toFloat(),
                    positionJA.getDouble(3).toFloat(),
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
                )
            }
            "radial" -> {
                // The stops are parsed the same way as in the linear case.
                val count = stopJA.length()
                val positions = FloatArray(count)
                val colors = IntArray(count)
                for (i in 0 until count) {
                    val item = stopJA.getJSONArray(i)
                    positions[i] = item.getDouble(0).toFloat()
                    item.getJSONArray(1).let { color ->
                        colors[i] = Color.argb(
                            color.getColorChannel(3),
                            color.getColorChannel(0),
                            color.getColorChannel(1),
                            color.getColorChannel(2)
                        )
                    }
                }
                positionJA.length()
                // positionJA holds centre x, centre y and radius. Stop offsets run from the centre
                // (0) to the radius (1), and CLAMP repeats the edge colour beyond it.
                gradient = RadialGradient(
                    positionJA.getDouble(0).toFloat(),
                    positionJA.getDouble(1).toFloat(),
                    positionJA.getDouble(2).toFloat(),
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
                )
            }
            else -> {
                // Because creation is deferred, this is reached on the first apply call rather
                // than when the style is built.
                throw IllegalArgumentException("Create GradientStyle(${type}, ${positionJA}, $stopJA) error, unknown type(${type}).")
            }
        }
    }

    override fun setFillStyle(context: Context, paint: MyPaint) {
        // The shader must be built before the lateinit field is read, because reading it
        // uninitialised throws.
        createGradientIfNot(context)
        paint.setFillStyle(gradient)
    }

    override fun setStrokeStyle(context: Context, paint: MyPaint) {
        createGradientIfNot(context)
        paint.setStrokeStyle(gradient)
    }

    /**
     * The cached shader is kept, and nothing is released here.
     */
    override fun recycle() {
    }

}
