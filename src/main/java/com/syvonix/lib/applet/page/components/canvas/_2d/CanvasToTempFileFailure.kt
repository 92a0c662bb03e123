/*
 * Wraps a failure callback so that every error is printed with its stack trace before it is passed
 * on.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

internal class CanvasToTempFileFailure(private val onFail: (Throwable) -> Unit) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
        onFail.invoke(p1)
    }

}
