/*
 * Pairs a chosen image file with a flag marking it over the size limit.
 */
package com.syvonix.lib.applet.modules.feedback.chooseimage

import java.io.File

data class ChosenImageFile(
    val file: File,
    val isOver: Boolean
) {
    override fun toString(): String {
        return "ImageChooseFile(file=$file, isOver=$isOver)"
    }
}
