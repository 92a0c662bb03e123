package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

internal object StepRecycler : (MutableList<DrawStep>) -> Unit {

    /**
     * The caller's list ends up empty, and steps are recycled in their original order.
     */
    override fun invoke(it: MutableList<DrawStep>) {
        // Copy first so the list is already empty while the steps are recycled.
        it.toList().let { list ->
            it.clear()
            list.forEach { it.onRecycle() }
        }
    }

}
