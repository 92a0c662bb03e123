/*
 * Limits dragging in a VConsoleLayout to its console button. ViewDragHelper asks this callback
 * whether to capture a touched child and clamps each proposed position, using the layout's size,
 * edge margin and stored insets. Once the button moves, its new place is copied into
 * bottom-anchored margins.
 */
package com.syvonix.lib.applet.page.view.vconsole

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

class VConsoleDragCallback internal constructor(private val layout: VConsoleLayout) : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        return child == layout.vConsoleBtn
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        // The button may overhang each side by dragEdgeMargin. For example, a 1080 px layout, a
        // 318 px button and a 32 px margin keep left within -32..794.
        return left.coerceAtMost(layout.width - child.width + layout.dragEdgeMargin)
                .coerceAtLeast(-layout.dragEdgeMargin)
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // The top bound is bottomInset minus dragEdgeMargin. The bottom bound keeps the button at
        // least max(topInset - dragEdgeMargin, defaultMargin) above the layout's bottom, the same
        // gap updateButtonPosition uses.
        return top.coerceAtMost(
            layout.height - child.height - (layout.topInset - layout.dragEdgeMargin)
                .coerceAtLeast(layout.defaultMargin)
        ).coerceAtLeast(-layout.dragEdgeMargin + layout.bottomInset)
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        // Any positive value marks the axis as draggable so ViewDragHelper will start a drag on
        // the button; the size is not used beyond that.
        return 1
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return 1
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        if (changedView == layout.vConsoleBtn) {
            val params = layout.vConsoleBtn.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.BOTTOM
            params.leftMargin = layout.vConsoleBtn.left
            // The button's current bounds are stored as bottom-anchored margins, so a later layout
            // pass keeps it where it was dragged.
            params.bottomMargin = layout.height - layout.vConsoleBtn.bottom
        }
    }

}
