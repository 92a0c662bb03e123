/*
 * Builds preconfigured DividerLineItemDecoration instances for lists: one draws a thin line in the
 * skin's shape_out color, the other leaves transparent gaps of a chosen height inset by side
 * padding. Each factory creates the decoration, gives it a ColorDrawable with explicit bounds,
 * then sets the line width to the drawable's height.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenSizeUtil
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class DividerUtil {

    companion object{

        @JvmStatic
        @JvmOverloads
        fun getDefaultItemDivider(context: Context,orientation:Int,notDrawPosition: Int?=null): DividerLineItemDecoration {
            val dividerItemDecoration = DividerLineItemDecoration(context, orientation)
            val verticalDrawable = ColorDrawable(SkinManager.getInstance().getColor(R.color.shape_out))
            // The bounds are 100px wide and 0.5dp tall, and the same 0.5dp in pixels is passed as
            // the line width below.
            verticalDrawable.setBounds(0, 0, 100, ScreenSizeUtil.Dp2Px(0.5f))
            dividerItemDecoration.setDivider(verticalDrawable)
            dividerItemDecoration.setLineWidth(ScreenSizeUtil.Dp2Px(0.5f))
            // setSkipPosition is called only when a position is given.
            notDrawPosition?.let {
                dividerItemDecoration.setSkipPosition(notDrawPosition)
            }
            return dividerItemDecoration
        }

        /**
         * @param paddingDp default 15dp the paddingDp used to set the left and right padding
         */
        @JvmStatic
        @JvmOverloads
        fun getDefaultSpaceItemDivider(context: Context,orientation:Int,heightDp:Int,paddingDp:Int=15): DividerLineItemDecoration {
            val dividerItemDecoration = DividerLineItemDecoration(context, orientation)
            val verticalDrawable = ColorDrawable(SkinManager.getInstance().getColor(R.color.transparent))
            val height = ScreenSizeUtil.Dp2Px(heightDp)
            val padding = ScreenSizeUtil.Dp2Px(paddingDp)
            // For example, with paddingDp 15 and heightDp 8, the drawable runs from 15dp to the
            // screen width minus 15dp and is 8dp tall.
            verticalDrawable.setBounds(padding, 0, context.resources.displayMetrics.widthPixels-padding, height)
            dividerItemDecoration.setDivider(verticalDrawable)
            dividerItemDecoration.setLineWidth(height)
            return dividerItemDecoration
        }

    }

}
