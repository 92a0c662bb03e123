/*
 * Parses fill-text arguments into a Text of string, x, y and a fourth optional number.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.modules.ext.orDefault
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class FillTextSupplier(
        private val data: JSONArray
) : Lambda<Canvas2DContext.Text>(0), Function0<Canvas2DContext.Text> {

    /**
     * Item 0 must be a string, as getString throws otherwise; x and y become NaN when missing, and
     * item 3 passes through orDefault with -1.
     */
    override fun invoke(): Canvas2DContext.Text =
            Canvas2DContext.Text(data.getString(0), data.optDouble(1).toFloat(), data.optDouble(2).toFloat(), (data.optDouble(3) orDefault -1.0f).toFloat())

}
