package com.evmerel.android.app.widget.popwindow.share.mulitiimage.model

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleInTransformer() : ViewPager2.PageTransformer {
    private val scale = 0.85f
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width.toFloat()
        val pageHeight = view.height.toFloat()
        view.pivotY = pageHeight / 2
        // Side pages pivot on the edge nearer the centre page, moving towards the middle as they
        // approach the centre. The centred page scales about its middle.
        if (position < 0) {
            view.pivotX = pageWidth * (0.5f - 0.5f * position.coerceAtLeast(-1f))
        } else if (position > 0) {
            view.pivotX = pageWidth * (0.5f - 0.5f * position.coerceAtMost(1f))
        } else {
            view.pivotX = pageWidth / 2
        }
        view.scaleX = scale
        view.scaleY = scale
        // Moves the scaled top back to the original top edge. At 1000px high and 0.85, the page
        // shifts up 75px.
        view.translationY = -(pageHeight - pageHeight * scale) / 2
    }
}
