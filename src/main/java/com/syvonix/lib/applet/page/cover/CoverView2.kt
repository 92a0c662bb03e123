package com.syvonix.lib.applet.page.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

/**
 * Cover view whose adapter is a TextCover that uses this view as both its host and its container.
 * Child covers go through addCover, which adds them at wrap-content size. The extra constructor
 * builds the view and then attaches it to the given parent with the given params and PageCore.
 */
class CoverView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    callback: Cover.TouchCallback? = null
) : BaseCover<TextCover>(context, attrs, defStyleAttr, callback) {

    override val coverAdapter: TextCover = TextCover(context, this, this)


    override fun addCover(cover: Cover<out CoverBase>) {
        // A cover that is not a View is ignored.
        if (cover is View) {
            // The child copies this view's inScrollCoverView flag before it is added, so nested
            // covers follow the parent's scroll setting.
            cover.coverParams.inScrollCoverView = coverParams.inScrollCoverView
            addView(cover, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    constructor(
        context: Context, parent: FrameLayout,
        coverParams: CoverParams, pageCore: PageCore?, touchCallback: Cover.TouchCallback?
    ) : this(context, callback = touchCallback) {
        // Attaching happens after construction is complete, so coverAdapter is already set.
        attach(parent, coverParams, pageCore)
    }
}
