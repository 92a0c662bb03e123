/*
 * Releases a bitmap's pixel memory when used as a function value.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Bitmap

internal object BitmapRecycler : (Bitmap) -> Unit {

    override fun invoke(it: Bitmap) {
        it.recycle()
    }

}
