/*
 * Provides titles only, with no indicator, for a ViewPager tab strip. Each title uses skin color
 * ids and switches between the tmt_r and tmt_m typefaces, with 12 dp of horizontal padding. Clicks
 * go through handleIndicatorClick. There an optional OnClickIndicatorListener can take over tab
 * switching; without one, the pager moves to the tapped index directly.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RecommendIndicatorAdapter constructor(
  val texts: List<String>,
  private val normalColorRes: Int,
  private val selectedColorRes: Int,
  private val listener: IndicatorGenerator.OnClickIndicatorListener?,
  private val pager: ViewPager,
) : IndicatorAdapter() {
  override fun getCount(): Int {
    return texts.size
  }

  override fun getTitleView(context: Context, index: Int): IPagerTitleView {
    val titleView = RecommendPagerTitleView(context)
    titleView.setNormalColorRes(SkinManager.getInstance().getColorId(normalColorRes))
    titleView.setSelectedColorRes(SkinManager.getInstance().getColorId(selectedColorRes))
    titleView.setText(texts[index])
    titleView.setSelectedTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
    titleView.setNormalTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_r))
    titleView.setOnClickListener {
      handleIndicatorClick(listener, pager, index, it)
    }
    // This padding is set after the view's own setup, so it replaces any left and right padding
    // the view had, and vertical padding becomes 0.
    titleView.setPadding(ScreenUtils2.dpToPx(12f), 0, ScreenUtils2.dpToPx(12f), 0)
    return titleView
  }

  /**
   * Returning null leaves the navigator without a selection marker, so the selected title is told
   * apart only by its color and typeface.
   */
  override fun getIndicator(context: Context): IPagerIndicator? {
    return null
  }

  companion object {
    private fun handleIndicatorClick(
      listener: IndicatorGenerator.OnClickIndicatorListener?,
      viewPager: ViewPager,
      index: Int,
      view: View,
    ) {
      // Exactly one path runs. When a listener exists, the pager is not touched here, and any page
      // change is left to clickIndicator(index).
      if (listener == null) {
        viewPager.setCurrentItem(index)
      } else {
        listener.clickIndicator(index)
      }
    }
  }

}
