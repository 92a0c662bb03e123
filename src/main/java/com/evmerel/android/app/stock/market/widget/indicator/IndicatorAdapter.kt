/*
 * Supplies a tab navigator with one title per entry in titles, a single short rounded line
 * indicator, and click handling that moves the ViewPager to the tapped tab. Tabs whose index is
 * listed in imageIndexes render a bitmap, and all others render styled text. imageIndexes and
 * bitmaps are parallel lists, so the position of a tab index inside imageIndexes selects its
 * bitmap.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class IndicatorAdapter(private val titles: List<String>,
                       private val imageIndexes: List<Int>,
                       private val bitmaps: List<Bitmap>,
                       private val horizontalPadding: Int,
                       private val viewPager: ViewPager) : CommonNavigatorAdapter() {

    /**
     * The tab count comes from titles alone, so an image tab still needs an entry in titles to
     * occupy its slot.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator2(context)
        indicator.mode = 3
        indicator.lineWidth = ScreenUtils2.dpToPx(16f).toFloat()
        indicator.roundRadius = ScreenUtils2.ONE_DP.toFloat()
        indicator.lineColor = R.color.colorAccent
        indicator.yOffset = ScreenUtils2.dpToPx(3f).toFloat()
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        if (imageIndexes.contains(index)) {
            val titleView = ImageViewTitleView(context)
            // The bitmap is picked by position in imageIndexes: with imageIndexes [2, 5], tab 5
            // uses bitmaps[1], and bitmaps must be at least as long as imageIndexes or this
            // throws. The same bitmap is set for both states, so an image tab looks the same
            // whether selected or not.
            titleView.setNormalBitmap(bitmaps[imageIndexes.indexOf(index)])
            titleView.setSelectedBitmap(bitmaps[imageIndexes.indexOf(index)])
            titleView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            titleView.setOnClickListener {
                onImageTitleClick(viewPager, index, it)
            }
            return titleView
        } else {
            val titleView = RecommendPagerTitleView(context)
            // setTextSize also overwrites the view's normal and selected sizes, so both states
            // render at 18.
            titleView.setTextSize(18f)
            titleView.setText(titles[index])
            titleView.setNormalTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
            titleView.setSelectedTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
            titleView.setNormalColorRes(SkinManager.getInstance().getColorId(R.color.black))
            titleView.setSelectedColorRes(R.color.colorAccent)
            titleView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            titleView.setOnClickListener {
                onTextTitleClick(viewPager, index, it)
            }
            return titleView
        }
    }

    private fun onTextTitleClick(viewPager: ViewPager, index: Int, view: View?) {
        viewPager.currentItem = index
    }

    private fun onImageTitleClick(viewPager: ViewPager, index: Int, view: View?) {
        viewPager.currentItem = index
    }
}
