/*
 * Reports PNG output only when the file type is exactly lowercase "png".
 */
package com.syvonix.lib.applet.page.components.canvas._2d

internal class CanvasToTempFilePathIsPng(private val fileType: String) : () -> Boolean {

    override fun invoke(): Boolean {
        return fileType == "png"
    }

}
