/*
 * Builds DividerLineItemDecoration objects for a given orientation, in two kinds. One draws a
 * half-dp line in the skin's shape_out color and can skip one position. The other draws a
 * transparent strip whose thickness is a whole number of dp, so it works only as spacing. Both use
 * one dp value for the drawable's bounds height and for the decoration's pixel height.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager

class DividerFactory {
    companion object {
        /**
         * The color is read from SkinManager once, when the decoration is built, so the
         * ColorDrawable keeps that color. JvmOverloads also gives Java callers a three-argument
         * form that passes null, and then no position is skipped.
         */
        @JvmOverloads
        @JvmStatic
        fun createDividerWithPosition(context: Context, orientation: Int, notDrawPosition: Int? = null): DividerLineItemDecoration {
            val divider = DividerLineItemDecoration(context, orientation)
            val color = SkinManager.getInstance().getColor(R.color.shape_out)
            val dividerDrawable: Drawable = ColorDrawable(color)
            // dpToPx takes a float, so a half dp can be asked for.
            dividerDrawable.setBounds(0, 0, 100, ScreenUtils2.dpToPx(0.5f))
            divider.setDivider(dividerDrawable)
            //分割线高度
            divider.setDividerHeightPx(ScreenUtils2.dpToPx(0.5f))
            if (null != notDrawPosition) {
                divider.setSkipPosition(notDrawPosition)
            }
            return divider
        }

        @JvmOverloads
        @JvmStatic
        fun createSpacingDivider(context: Context, orientation: Int, spaceDp: Int): DividerLineItemDecoration {
            val divider = DividerLineItemDecoration(context, orientation)
            val color = SkinManager.getInstance().getColor(R.color.transparent)
            val dividerDrawable: Drawable = ColorDrawable(color)
            // dpToPxInt takes whole dp. For example, spaceDp 8 gives an empty gap 8 dp thick,
            // because the drawable is transparent.
            dividerDrawable.setBounds(0, 0, 100, ScreenUtils2.dpToPxInt(spaceDp))
            divider.setDivider(dividerDrawable)
            //分割线高度
            divider.setDividerHeightPx(ScreenUtils2.dpToPxInt(spaceDp))
            return divider
        }
    }
}
