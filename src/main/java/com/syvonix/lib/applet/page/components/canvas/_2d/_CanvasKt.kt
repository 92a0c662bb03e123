/*
 * Adds clear(), which sets every pixel inside the clip to transparent.
 */
@file:JvmName("_CanvasKt")

package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.PorterDuff

fun Canvas.clear() {
    this.drawColor(0, PorterDuff.Mode.CLEAR)
}
