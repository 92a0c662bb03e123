/*
 * Small extensions on numbers: null-aware comparisons and defaults, and dp/pixel conversions built
 * on the density helpers that take a Context.
 */
package com.syvonix.lib.applet.modules.ext

import android.content.Context

fun Int?.isNullOrLessThan(min: Int): Boolean {
    return this == null || this < min
}

/**
 * Compares decimal text, not values: 1234 against 12 is true, 312 against 12 is false, and a null
 * receiver becomes "null".
 */
fun <T : Number> T?.containsNumber(subStr: T): Boolean {
    return this.toString().startsWith(subStr.toString())
}

fun <T : Number> T?.orZero(): T = this.orElse(0 as T)

infix fun <T : Number> T?.orElse(defValue: T) = this ?: defValue

fun Number.toPixels(context: Context): Int {
    return dipToPx(context, toFloat())
}

fun Number.toPixelsF(context: Context): Float {
    return dp2pixelsF(context, this)
}

/**
 * Divides the pixel amount by the density, e.g. 30 px at density 3 gives 10 dp.
 */
fun Number.toDp(context: Context): Float {
    return toFloat() / getDensity(context)
}


/**
 * Only NaN is replaced and infinities pass through, e.g. Double.NaN orDefault 1 gives 1.0.
 */
infix fun Double.orDefault(defValue: Number): Double {
    return if (this.isNaN()) defValue.toDouble() else this
}
