/*
 * Builds a draw step that reads a text-align name from the JSON arguments and sets the matching
 * Paint.Align on the paint when the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray
import java.util.Locale

internal class TextAlignStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    /**
     * Unlike the other factories here, it changes some values before looking up the enum.
     */
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder { textAlignOf(data) }
            .onDraw { _, paint, textAlign ->
                if (textAlign in Canvas2DContext.TEXT_ALIGNS) {
                    // Canvas "start"/"end" have no Paint.Align counterpart; map them to LEFT/RIGHT
                    val finalTextAlign = when (textAlign) {
                        "start" -> "left"
                        "end" -> "right"
                        else -> textAlign
                    }
                    // For example, "start" becomes "left" and then LEFT, and "center" becomes
                    // CENTER. Paint.Align.valueOf throws on names with no matching constant, so
                    // the TEXT_ALIGNS check screens them first, and names outside that set leave
                    // the alignment unchanged.
                    paint.textAlign = Paint.Align.valueOf(finalTextAlign.uppercase(Locale.ROOT))
                }
            }
            .createStep(canvas2DContext)
}
