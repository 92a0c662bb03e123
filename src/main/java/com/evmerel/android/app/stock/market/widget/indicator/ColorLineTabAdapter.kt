/*
 * Builds tabs for a classic ViewPager from raw colour ints. Each title is a MagicIndicator
 * ColorTransitionPagerTitleView that blends between normalColor and selectedColor as pages scroll.
 * A LinePagerIndicator sized to the title text underlines the current tab. Clicking a title
 * selects its page.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ColorLineTabAdapter(
    private val titles: List<String>,
    private val normalColor: Int,
    private val selectedColor: Int,
    private val viewPager: ViewPager
) : IndicatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(context).apply {
            // The colours are used directly as colour ints, not as resource ids, unlike the
            // adapters that pass them through SkinManager.
            this.normalColor = this@ColorLineTabAdapter.normalColor
            this.selectedColor = this@ColorLineTabAdapter.selectedColor
            text = titles[index]
            setOnClickListener { viewPager.currentItem = index }
        }
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_WRAP_CONTENT
            // The line reuses the selected colour, so it matches the highlighted title.
            setColors(selectedColor)
        }
    }
}
