/*
 * Supplies a MagicIndicator navigator with one ColorBoldTransitionPagerTitleView per title and a
 * single LinePagerIndicator2 line, for a classic ViewPager. Each title view is built with the
 * R.font.tmt_r font resource. The title colours go through SkinManager.getColorId before reaching
 * the view, while the line colour is handed over as given. Tapping a title sets the pager's
 * current item to that title's index.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class BoldColorTabAdapter(
    private val titles: List<String>,
    private val normalColor: Int,
    private val selectedColor: Int,
    private val viewPager: ViewPager,
    private val lineColor: Int
) : IndicatorAdapter() {
    /**
     * The tab count equals the size of the title list, so an empty list gives no tabs.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        return ColorBoldTransitionPagerTitleView(R.font.tmt_r, context).apply {
            normalColorRes = SkinManager.getInstance().getColorId(this@BoldColorTabAdapter.normalColor)
            selectedColorRes = SkinManager.getInstance().getColorId(this@BoldColorTabAdapter.selectedColor)
            text = titles[index]
            // The lambda captures index, so each title moves the pager to its own page; for
            // example, the third title sets currentItem to 2.
            setOnClickListener { viewPager.currentItem = index }
        }
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator2(context).apply {
            mode = 1
            lineWidth
            // 线条的颜色
            this.lineColor = this@BoldColorTabAdapter.lineColor
        }
    }
}
