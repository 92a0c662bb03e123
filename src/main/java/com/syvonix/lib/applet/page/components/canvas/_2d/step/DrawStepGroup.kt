/*
 * Composite step that forwards each lifecycle call to its child steps in list order, so every
 * child is created, prepared, drawn and recycled together, and an empty list does nothing.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.graphics.Canvas

internal class DrawStepGroup(
        private val steps: List<DrawStep>
) : DrawStep {

    override var name: String = ""

    override fun onCreate() {
        steps.forEach { it.onCreate() }
    }

    override fun onPrepare() {
        steps.forEach { it.onPrepare() }
    }

    override fun onDraw(canvas: Canvas) {
        steps.forEach { it.onDraw(canvas) }
    }

    override fun onRecycle() {
        steps.forEach { it.onRecycle() }
    }

}
