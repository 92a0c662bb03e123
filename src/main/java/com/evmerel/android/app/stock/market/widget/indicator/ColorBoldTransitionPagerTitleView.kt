/*
 * Makes a pager title that turns bold when selected and back to normal weight when deselected,
 * reloading the font from fontRes each time. During a swipe, the color jumps to the selected color
 * on enter and to the normal color on leave, resolved through SkinManager so it follows the active
 * skin. enterPercent and leavePercent are unused, so colors switch rather than blend.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Typeface
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager

class ColorBoldTransitionPagerTitleView(private val fontRes: Int, context: Context?, padding: Int = DensityUtil.TEN_DP) : SimplePagerTitleView2(context, padding) {

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
        setTypeface(StockFontUtil.loadFontRes(context, fontRes), Typeface.NORMAL)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(SkinManager.getInstance().getColor(selectedColorRes))
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(SkinManager.getInstance().getColor(normalColorRes))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        isSelected = true
        setTypeface(StockFontUtil.loadFontRes(context, fontRes), Typeface.BOLD)
    }
}
