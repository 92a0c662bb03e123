/*
 * Builds plain colour-switching text titles for a ViewPager, with no indicator. A tap first moves
 * the pager to the tapped position and only then reports that position to the
 * OnItemSelectedListener, so the listener is called after the page change has been requested.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.OnItemSelectedListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 点击标题时先切换页面,再通知选中位置
 **/
class ListenerFirstTitleAdapter(
    private val titles: List<String>,
    private val pager: ViewPager,
    private val listener: OnItemSelectedListener
) : IndicatorAdapter() {
    override fun getCount() = titles.size

    override fun getIndicator(context: Context): IPagerIndicator? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = ColorPagerTitleView(context)
        .apply {
            text = titles[index]
            // Normal and selected sizes are equal, so selection changes only the colour.
            normalTextSize = 14f
            selectedTextSize = 14f
            // These colours come from ContextCompat rather than SkinManager, so they are read
            // straight from the context's resources.
            normalColor = ContextCompat.getColor(context, R.color.tab_text_gray)
            selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
            setOnClickListener { v ->
                selectPage(pager, index, listener, v)
            }
        }

    /**
     * Order matters: currentItem is set before onItemSelected runs; ListenerLastTitleAdapter uses
     * the reverse order.
     */
    private fun selectPage(pager: ViewPager, index: Int, listener: OnItemSelectedListener, view: View) {
        pager.currentItem = index
        listener.onItemSelected(index)
    }
}
