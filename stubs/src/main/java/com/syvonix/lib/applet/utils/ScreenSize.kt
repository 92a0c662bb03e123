// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

/** A size in pixels. */
open class ScreenSize(open val width: Int, open val height: Int) {
    override fun equals(other: Any?) = other is ScreenSize && other.width == width && other.height == height

    override fun hashCode() = 31 * width + height

    override fun toString() = "ScreenSize(width=$width, height=$height)"
}

/** A size in logical (dp) units. */
open class SizeF(open val width: Float, open val height: Float) {
    override fun equals(other: Any?) = other is SizeF && other.width == width && other.height == height

    override fun hashCode() = 31 * width.hashCode() + height.hashCode()

    override fun toString() = "SizeF(width=$width, height=$height)"
}

/** A size in pixels, as the canvas hosts name it. */
typealias Size = ScreenSize

/** A pixel size that a canvas host resizes in place. */
class MutableSize(override var width: Int, override var height: Int) : ScreenSize(width, height) {
    fun set(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}

/** A logical size that a canvas host resizes in place. */
class MutableSizeF(override var width: Float, override var height: Float) : SizeF(width, height) {
    val w: Float get() = width
    val h: Float get() = height

    fun set(width: Float, height: Float) {
        this.width = width
        this.height = height
    }
}
