/*
 * A cover view that is both the host and the container of a CoverImageAdapter. Image sizes found
 * by the adapter are forwarded to an optional SizeListener.
 */
package com.syvonix.lib.applet.page.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

class CoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    callback: Cover.TouchCallback? = null,
    private val sizeListener: SizeListener? = null
) : BaseCover<CoverImageAdapter>(context, attrs, defStyleAttr, callback) {

    /**
     * This constructor attaches the cover at once to the given content view with the given params.
     */
    constructor(
        context: Context,
        contentView: FrameLayout,
        coverParams: CoverParams,
        pageCore: PageCore?,
        callback: Cover.TouchCallback?,
        sizeListener: SizeListener?
    ) : this(context, null, 0, callback, sizeListener) {
        attach(contentView, coverParams, pageCore)
    }

    interface SizeListener {
        fun onSizeChanged(view: CoverView, width: Int, height: Int)
    }

    private val adapter = CoverImageAdapter(context, this)

    override val coverAdapter: CoverImageAdapter get() = adapter

    /**
     * Child covers are not added as views here. Only a child that is a View inherits this cover's
     * inScrollCoverView flag.
     */
    override fun addCover(cover: Cover<out CoverBase>) {
        if (cover is View) {
            cover.coverParams.inScrollCoverView =
                coverParams.inScrollCoverView
        }
    }

    /**
     * Without a listener the size report is dropped.
     */
    fun notifySizeChanged(width: Int, height: Int) {
        sizeListener?.onSizeChanged(this, width, height)
    }

}
