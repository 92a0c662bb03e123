/*
 * Forwards the produced file unchanged to the success callback it wraps.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import java.io.File

internal class CanvasToTempFileSuccess(private val onSuccess: (File) -> Unit) : (File) -> Unit {

    override fun invoke(p1: File) {
        onSuccess(p1)
    }

}
