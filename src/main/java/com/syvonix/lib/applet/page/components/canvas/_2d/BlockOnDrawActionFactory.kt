/*
 * Adapts a lambda into an OnDrawActionFactory: create passes the method and data to the lambda,
 * then stamps the method name onto the returned DrawStep.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory
import org.json.JSONArray

internal class BlockOnDrawActionFactory internal constructor(
    private val block: (method: String, data: JSONArray) -> DrawStep
) : OnDrawActionFactory {

    override fun create(method: String, data: JSONArray): DrawStep {
        // The name is assigned after the block runs, so any name the block set is replaced by
        // method.
        return block.invoke(method, data).apply {
            name = method
        }
    }

}
