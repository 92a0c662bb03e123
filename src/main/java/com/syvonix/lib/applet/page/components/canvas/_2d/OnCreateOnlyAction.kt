/*
 * An adapter-based action that overrides only onCreate, running the given block with the paint as
 * its receiver.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionAdapter

internal class OnCreateOnlyAction internal constructor(
    private val onCreateBlock: MyPaint.() -> Unit,
) : OnDrawActionAdapter() {

    override fun onCreate(paint: MyPaint) {
        onCreateBlock.invoke(paint)
    }

}
