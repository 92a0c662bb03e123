/*
 * Picks the smallest preview size that covers the requested minimum. It swaps width and height
 * when the display orientation is 90 or 270. If nothing fits, it returns the last size in sort
 * order.
 */
package com.syvonix.lib.applet.camera.util

import android.hardware.Camera
import android.view.Display

/**
 * 选择合适的屏幕预览大小
 */
object PreviewSizeSelector {

    fun chooseOptimalSize(
        display: Display,
        cameraId: Int,
        sizes: List<Camera.Size>,
        minWidth: Int,
        minHeight: Int
    ): Camera.Size {
        // The sort key counts width fully and height at a tenth, so 640x480 scores 688 and 720x480
        // scores 768.
        val sortedSizes = sizes.sortedBy { it.width + it.height / 10 }
        val orientation = DisplayOrientation.getDisplayOrientation(display, cameraId)
        val fitSize = sortedSizes.find {
            if (orientation == 90 || orientation == 270) {
                it.height >= minWidth && it.width >= minHeight
            } else {
                it.width >= minWidth && it.height >= minHeight
            }
        }
        // An empty sizes list makes last() throw.
        return fitSize ?: sortedSizes.last()
    }
}
