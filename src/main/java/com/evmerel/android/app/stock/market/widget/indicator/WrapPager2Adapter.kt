/*
 * Builds a ViewPager2 tab strip in which the selected title sits inside a WrapPagerIndicator. The
 * indicator is filled with the skin's shadow color and padded by the constructor's dp values.
 * Titles turn from text_gray to black when selected. On click, each title sends its list index to
 * the pager, so texts must be ordered like the pager's pages.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class WrapPager2Adapter constructor(
  private val texts: List<String>,
  private val textSize: Float,
  private val pager: ViewPager2,
  private val leftRightPadding: Float,
  private val topBottomPadding: Float
) : IndicatorAdapter() {

  override fun getCount(): Int {
    return texts.size
  }

  override fun getTitleView(context: Context, index: Int): IPagerTitleView {
    val titleView = SimplePagerNewTitleView(context)
    titleView.setNormalColor(SkinManager.getInstance().getColor(R.color.text_gray))
    titleView.setSelectedColor(SkinManager.getInstance().getColor(R.color.black))
    titleView.text = texts[index]
    // textSize goes to the one-argument setTextSize, without an explicit unit.
    titleView.setTextSize(textSize)
    titleView.setOnClickListener { selectPage(pager, index, it) }
    return titleView
  }

  override fun getIndicator(context: Context?): IPagerIndicator {
    val indicator = WrapPagerIndicator(context)
    // With leftRightPadding 8f and topBottomPadding 4f, the fill gets dpToPx(8f) pixels to the
    // left and right of the title and dpToPx(4f) above and below it.
    indicator.setHorizontalPadding(ScreenUtils2.dpToPx(leftRightPadding))
    indicator.setVerticalPadding(ScreenUtils2.dpToPx(topBottomPadding))
    // The shadow color is read from SkinManager once, when the navigator requests the indicator.
    indicator.setFillColor(SkinManager.getInstance().getColor(R.color.shadow))
    return indicator
  }

  companion object {
    /**
     * The one-argument ViewPager2.setCurrentItem animates the move to the tapped page.
     */
    private fun selectPage(indexPager: ViewPager2, index: Int, view: View) {
      indexPager.setCurrentItem(index)
    }
  }
}
