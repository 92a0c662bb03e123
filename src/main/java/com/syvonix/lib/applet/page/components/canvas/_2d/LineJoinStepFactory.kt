/*
 * Builds a draw step that reads a line-join name from the JSON arguments and sets the matching
 * Paint.Join on the paint at draw time.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray
import java.util.Locale

internal class LineJoinStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder { lineJoinOf(data) }
            .onDraw { _, paint, lineJoin ->
                if (lineJoin in Canvas2DContext.LINE_JOINS) {
                    // Paint.Join.valueOf throws on unknown names, so only names listed in
                    // LINE_JOINS get here. For example, "round" becomes ROUND. Any other name
                    // leaves the paint's join unchanged.
                    paint.strokeJoin = Paint.Join.valueOf(lineJoin.uppercase(Locale.ROOT))
                }
            }.createStep(canvas2DContext)
}
