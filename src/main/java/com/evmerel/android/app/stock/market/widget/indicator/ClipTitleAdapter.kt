/*
 * Builds a MagicIndicator adapter of clip-style text titles, one per entry in titles, with no
 * indicator. Each title takes its text colour from the current skin and its clip colour from a
 * fixed literal, and a tap moves the ViewPager to that title's position.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * 裁剪变色的文字标题,无指示器
 */
class ClipTitleAdapter(
    private val titles: List<String>,
    private val pager: ViewPager
) : IndicatorAdapter() {
    override fun getCount(): Int = titles.size

    /**
     * Returning null leaves the navigator without an indicator, so the clip colour on the title
     * alone marks the selection.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = ClipPagerTitleView(context)
        .apply {
            text = titles[index]
            // The 14 dp size is converted to pixels before it is assigned, so textSize receives a
            // pixel value.
            textSize = DensityUtil.dpToPx(14f)
            textColor = SkinManager.getInstance().getColor(R.color.tab_text_gray)
            // This colour is a hard-coded literal, so unlike textColor it stays the same when the
            // skin changes.
            clipColor = Color.parseColor("#00A4A1")
            setOnClickListener { v ->
                selectPage(pager, index, v)
            }
        }

    private fun selectPage(pager: ViewPager, index: Int, view: View) {
        pager.currentItem = index
    }
}
