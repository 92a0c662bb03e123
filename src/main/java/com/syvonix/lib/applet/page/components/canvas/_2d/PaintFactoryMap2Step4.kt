/*
 * Builds a draw step that sets the paint's text size from the pixel size found in a font string
 * given as the first argument.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

import org.json.JSONArray

internal class PaintFactoryMap2Step4(private val owner: PaintFactoryMap) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep =
        CreateExtraAction.builder {
            val font = data.optString(0, "")
            // Last whitespace-separated token of the form "<digits>px" gives the size
            val px = font
                .trim()
                .split(" ")
                .filter { it.isNotEmpty() }
                .findLast { it.matches("\\d+px".toRegex()) }
            // For "italic bold 12px sans-serif" the token "12px" becomes 12f, while "12.5px" fails
            // the whole-token match and yields the -1f sentinel.
            if (px != null) {
                val value = px
                    .replace("px", "", true)
                value.toFloat()
            } else {
                -1f
            }
        }
            .onDraw { _, paint, data ->
                if (data > 0f) {
                    paint.textSize = data
                }
            }
            .createStep(owner.context)
}
