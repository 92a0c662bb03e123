/*
 * Defines what every cover exposes: its layout params, an optional parent cover, a typed adapter,
 * the FrameLayout that holds its content, and a callback for taps.
 */
package com.syvonix.lib.applet.page.cover

import android.view.MotionEvent
import android.widget.FrameLayout

import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

interface Cover<T : CoverBase> {
    var coverParams: CoverParams
    val parentCover: Cover<out CoverBase>?
    val coverAdapter: T
    val contentView: FrameLayout
    fun addCover(cover: Cover<out CoverBase>)
    fun updateCoverParams(coverParams: CoverParams)

    interface TouchCallback {
        fun onCoverTouch(cover: Cover<out CoverBase>, event: MotionEvent)
    }
}
