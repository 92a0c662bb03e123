package com.syvonix.lib.applet.canvas._2d.gradient

import android.graphics.Shader
import java.util.UUID

internal abstract class Gradient {
    // A random id is generated for every gradient but is not kept
    init {
        UUID.randomUUID().toString()
    }

    /**
     * Stops keep insertion order with no sorting or de-duplication, so getColors and getOffsets
     * always return arrays of equal length that pair up by index.
     */
    private val stops = mutableListOf<ColorStop>()

    class ColorStop(val offset: Float, val color: Int)

    fun getColors(): IntArray {
        return stops.map { it.color }.toIntArray()
    }

    fun addColorStop(offset: Float, color: Int) {
        stops.add(ColorStop(offset, color))
    }

    fun getOffsets(): FloatArray {
        return stops.map { it.offset }.toFloatArray()
    }

    abstract fun createShader(): Shader

    companion object {
        // Placeholder gradient that must be replaced before a shader is created
        init {
            object : Gradient() {
                override fun createShader(): Shader {
                    throw IllegalArgumentException("DO NOT USE THIS, REPLACE THIS WITH OTHER CanvasGradient")
                }
            }
        }
    }
}
