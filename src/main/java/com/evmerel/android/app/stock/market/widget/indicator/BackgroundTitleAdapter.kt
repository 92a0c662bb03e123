/*
 * Builds a ViewPager tab strip from a list of titles. getCount sizes the strip from texts.
 * getTitleView makes one skin-colored title per index on a rounded background, and a tap on it
 * moves the pager to that index. getIndicator supplies a WrapPagerIndicator filled with the skin's
 * shadow color. Titles and pages are paired only by position, so texts has to be ordered like the
 * pager's pages.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class BackgroundTitleAdapter constructor(
  val texts: List<String>,
  private val textSize: Float,
  private val pager: ViewPager,
  private val leftRightPadding: Float,
  private val topBottomPadding: Float
) : IndicatorAdapter() {

  override fun getCount(): Int {
    return texts.size
  }


  override fun getIndicator(context: Context?): IPagerIndicator {
    val indicator = WrapPagerIndicator(context)
    // Both padding values are handed to ScreenUtils2.dpToPx before use. For example,
    // leftRightPadding 10f becomes dpToPx(10f) pixels of fill on each side of the selected title.
    indicator.setHorizontalPadding(ScreenUtils2.dpToPx(leftRightPadding))
    indicator.setVerticalPadding(ScreenUtils2.dpToPx(topBottomPadding))
    indicator.setFillColor(SkinManager.getInstance().getColor(R.color.shadow))
    return indicator
  }

  override fun getTitleView(context: Context, index: Int): IPagerTitleView {
    val titleView = SimplePagerNewTitleView(context)
    titleView.setNormalColor(SkinManager.getInstance().getColor(R.color.black))
    titleView.setSelectedColor(SkinManager.getInstance().getColor(R.color.colorAccent))
    // The navigator asks for indices from 0 until getCount(), so texts[index] stays in range as
    // long as texts does not shrink between those calls.
    titleView.text = texts[index]
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    titleView.setBackgroundResource(SkinManager.getInstance().getDrawableId(R.drawable.solid_f6_corner_five))
    // Each listener captures its own index, so tapping the third title selects pager item 2.
    titleView.setOnClickListener {
      selectPage(pager, index, it)
    }
    return titleView
  }

  companion object {
    private fun selectPage(viewPager: ViewPager, index: Int, view: View) {
      viewPager.setCurrentItem(index)
    }
  }
}
