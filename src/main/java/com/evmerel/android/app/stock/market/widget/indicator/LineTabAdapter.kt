/*
 * Builds a fixed-look tab strip for a classic ViewPager in which only the titles vary. Both title
 * colours and the line colour are read from R.color resources through SkinManager.getColor each
 * time a view is created. The line uses the same black resource as the selected title. Tapping a
 * title moves the pager to its index.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class LineTabAdapter(private val titles: List<String>, private val viewPager: ViewPager) :
    IndicatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(context).apply {
            normalColor = SkinManager.getInstance().getColor(R.color.tab_text_gray)
            selectedColor = SkinManager.getInstance().getColor(R.color.black)
            text = titles[index]
            setOnClickListener { viewPager.currentItem = index }
        }
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_WRAP_CONTENT makes the line as wide as the title's text content rather than the
            // whole tab.
            mode = LinePagerIndicator.MODE_WRAP_CONTENT
            setColors(SkinManager.getInstance().getColor(R.color.black))
        }
    }
}
