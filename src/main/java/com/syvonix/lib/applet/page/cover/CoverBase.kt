/*
 * Positions and styles a cover container over a content view from CoverParams, leaving what the
 * cover shows to a subclass. attach stores the params on the host, places the container either
 * through the content view's addCover (when that view is itself a Cover) or as a direct child, and
 * then hands the host's content view to onContentAttached. updateLayout merges the new params into
 * the host's params and applies size, offset, background, padding, transforms and z order from the
 * merged result. It then calls onCoverParamsChanged, so subclasses always react after the
 * container is already laid out.
 */
package com.syvonix.lib.applet.page.cover

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewParent
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.media.video.PlayerWindowView
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.utils.ColorUtil

abstract class CoverBase(
    val context: Context,
    val coverHost: Cover<out CoverBase>,
    private val container: FrameLayout
) {

    companion object

    /**
     * The params must be set on the host before updateLayout, because updateLayout merges into and
     * reads from coverHost.coverParams. The container is tagged with the view id so that it can be
     * found by that id.
     */
    fun attach(contentView: FrameLayout, coverParams: CoverParams) {
        coverHost.also {
            it.coverParams = coverParams
            container.tag = coverParams.viewId

            if (contentView is Cover<*>) {
                contentView.addCover(coverHost)
            } else {
                contentView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            onContentAttached(it.contentView)
        }

        updateLayout(coverParams)
    }

    /**
     * A layout pass is requested only when width or height changed. Translation, scale, rotation,
     * alpha and z need no new layout pass.
     */
    fun updateLayout(coverParams: CoverParams) {
        var needRequestLayout = false

        coverHost.coverParams.update(coverParams)

        coverHost.coverParams.position?.also {
            // The cast requires the container's layout params to be FrameLayout.LayoutParams,
            // which holds once it has been added to a FrameLayout.
            val layoutParams =
                container.layoutParams as FrameLayout.LayoutParams

            val widthPixels = context.dipToPx(it.width.orZero())
            val heightPixels = context.dipToPx(it.height.orZero())

            if (widthPixels != layoutParams.width) {
                layoutParams.width = widthPixels
                needRequestLayout = true
            }

            if (heightPixels != layoutParams.height) {
                layoutParams.height = heightPixels
                needRequestLayout = true
            }

            val parentCover = coverHost.parentCover

            // A non-null offsetTop selects absolute placement from offsetLeft and offsetTop, and
            // left and top are ignored.
            if (it.offsetTop != null) {
                container.translationX = context.dipToPx(it.offsetLeft.orZero()).toFloat()
                container.translationY = context.dipToPx(it.offsetTop.orZero()).toFloat()
            } else {
                if (parentCover is Cover<*>) {

                    // Keyboard-accessory covers use their own left and top as they are, without
                    // taking the parent's position into account.
                    if (coverHost.coverParams.inKeyboardAccessory == true) {
                        container.translationX = context.dipToPx(it.left.orZero()).toFloat()
                        container.translationY = context.dipToPx(it.top.orZero()).toFloat()

                    } else {
                        val p = parentCover.coverParams.position

                        val pTop = context.dipToPx(p?.top.orZero())
                        val pLeft = context.dipToPx(p?.left.orZero())

                        // Nested covers are placed relative to the parent cover, e.g. a child with
                        // left 30 inside a parent with left 10 is shifted by the pixel value of 30
                        // minus that of 10.
                        container.translationX = (context.dipToPx(it.left.orZero()) - pLeft).toFloat()
                        container.translationY = (context.dipToPx(it.top.orZero()) - pTop).toFloat()
                    }

                } else {
                    var translationTop = 0
                    var translationLeft = 0
                    var node: ViewParent? = coverHost.contentView.parent
                    val playerWindow = (context as? Activity)
                        ?.findViewById<ViewGroup>(R.id.fin_applet_player_window)
                        ?.takeIf { it is PlayerWindowView } as? PlayerWindowView
                    // Unless the player is full screen, subtract the margins of the ancestors up to the web view
                    if (playerWindow == null || !playerWindow.isFullScreen()) {
                        // The walk stops at the first FinWebView, at a parent that is not a View,
                        // or at the root. Each ancestor with margin params adds its left and top
                        // margins, so that left and top stay in the web view's coordinates.
                        while (node != null && node is View && node !is FinWebView) {
                            val layoutParams = node.layoutParams
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                translationLeft += layoutParams.leftMargin
                                translationTop += layoutParams.topMargin
                            }
                            node = node.parent
                        }
                    }
                    container.translationX = (context.dipToPx(it.left.orZero()) - translationLeft).toFloat()
                    container.translationY = (context.dipToPx(it.top.orZero()) - translationTop).toFloat()
                }
            }
        }

        val style = coverHost.coverParams.style
        if (style != null) {
            container.background = createBackground(
                style.bgColor,
                ColorUtil.parseColor(style.borderColor.orDefault("#00000000")),
                style.borderWidth.orZero(),
                style.borderRadius.orZero()
            )
            container.outlineProvider = ViewOutlineProvider.BACKGROUND
            container.clipToOutline = true
            style.padding?.also {
                // Padding needs at least four entries and is read in top, right, bottom, left
                // order, so [4, 8, 12, 16] gives left 16, top 4, right 8 and bottom 12. Shorter
                // arrays leave the padding unchanged.
                if (it.size > 3) {
                    container.setPadding(
                        it[3].toPixels(context),
                        it[0].toPixels(context),
                        it[1].toPixels(context),
                        it[2].toPixels(context)
                    )
                }
            }

            // A scale of exactly zero on either axis hides the container. A null scale counts as
            // nonzero, so the container stays visible.
            container.visibility = if (style.scaleX == 0.0f || style.scaleY == 0.0f) {
                View.GONE
            } else {
                View.VISIBLE
            }

            style.scaleX?.also {
                container.scaleX = it
            }

            style.scaleY?.also {
                container.scaleY = it
            }

            style.rotate?.also {
                container.rotation = it
            }

            style.opacity?.also {
                container.alpha = it
            }
        }

        coverHost.coverParams.zIndex?.also {
            // The z index is truncated toward zero, e.g. 2.7 becomes elevation 2.0.
            container.z = it.toInt().toFloat()
        }

        onCoverParamsChanged(coverParams)

        if (needRequestLayout) {
            container.requestLayout()
        }
    }

    /**
     * Only the fill is given as a string here; the border color arrives already parsed. The corner
     * radius is converted from dp to pixels.
     */
    private fun createBackground(
        colorStr: String,
        colorStr1: Int,
        borderWidth: Float,
        radius: Float
    ): Drawable {
        val color = ColorUtil.parseColor(colorStr)
        val radSize = context.dipToPx(radius)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radSize.toFloat()
        drawable.setStroke(borderWidth.toPixels(context), colorStr1)
        drawable.setColor(color)

        return drawable
    }

    abstract fun onContentAttached(contentView: FrameLayout)

    abstract fun onCoverParamsChanged(coverParams: CoverParams)

}
