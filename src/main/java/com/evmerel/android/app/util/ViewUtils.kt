/*
 * Toggles a view's visibility together with its margins: showing applies the given margins, each
 * defaulting to 0, and hiding zeroes them. Both casts throw unless layoutParams are
 * MarginLayoutParams.
 */
package com.evmerel.android.app.util

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    @JvmOverloads
    @JvmStatic
    fun setVisibleAndAddMargin(view: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        view.visibility = View.VISIBLE
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
    }

    @JvmStatic
    fun setGoneAndRemoveMargin(view: View) {
        view.visibility = View.GONE
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.setMargins(0, 0, 0, 0)
        }
    }
}
