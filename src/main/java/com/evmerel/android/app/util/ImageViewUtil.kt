/*
 * Switches a view between GONE and VISIBLE and sets its margins in the same step: hiding zeroes
 * all four, and showing applies the given ones, which default to zero.
 */
package com.evmerel.android.app.util

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.MarginLayoutParams

object ImageViewUtil {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = GONE
        // Throws ClassCastException if the parent's layout params carry no margins.
        val layoutParams = view.layoutParams as MarginLayoutParams
        layoutParams.setMargins(
            0, 0,
            0, 0
        )
    }

    @JvmStatic
    @JvmOverloads
    fun show(
        view: View,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) {
        view.visibility = VISIBLE
        val layoutParams = view.layoutParams as MarginLayoutParams
        layoutParams.setMargins(
            left, top,
            right, bottom
        )
    }
}
