/*
 * Adds no content and ignores parameter changes, so it only has the behaviour inherited from
 * CoverBase.
 */
package com.syvonix.lib.applet.page.cover

import android.content.Context
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

class BlankCover(context: Context, iCover: Cover<out BlankCover>, coverView: FrameLayout) : CoverBase(context, iCover, coverView) {

    override fun onContentAttached(contentView: FrameLayout) {}

    override fun onCoverParamsChanged(coverParams: CoverParams) {}
}
