/*
 * Builds a classic ViewPager tab strip with bold-transition titles in the tmt_r font. Their normal
 * and selected color ids are taken from the current skin. A rounded LinePagerIndicator2 in the
 * caller's lineColor sits under the selected title. Title i and page i are linked only through the
 * click listener, which passes i to the pager.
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

class BoldLinePagerAdapter constructor(
  private val texts: List<String>,
  private val textSize: Int,
  private val normalColorRes: Int,
  private val selectedColorRes: Int,
  private val pager: ViewPager,
  private val lineColor: Int
) : IndicatorAdapter() {

  override fun getCount(): Int {
    return texts.size
  }

  override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
    val titleView = ColorBoldTransitionPagerTitleView(R.font.tmt_r, context, textSize)
    // Each id is looked up through SkinManager when the title is built. Titles created under one
    // skin therefore keep that skin's ids.
    titleView.normalColorRes = SkinManager.getInstance().getColorId(normalColorRes)
    titleView.selectedColorRes = SkinManager.getInstance().getColorId(selectedColorRes)
    titleView.text = texts[index]
    titleView.setOnClickListener { selectPage(pager, index, it) }
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    return titleView
  }

  override fun getIndicator(context: Context?): IPagerIndicator {
    val indicator = LinePagerIndicator2(context)
    // Width and radius are fixed constants here. Of the indicator's looks, only the color varies
    // between adapter instances.
    indicator.mode = 2
    indicator.lineWidth = ScreenUtils2.FIFTEEN_DP.toFloat()
    indicator.roundRadius = ScreenUtils2.ONE_DP.toFloat()
    indicator.lineColor = lineColor
    return indicator
  }

  companion object {
    /**
     * The one-argument ViewPager.setCurrentItem scrolls smoothly once the pager has been laid out,
     * and jumps straight to the page before its first layout.
     */
    private fun selectPage(indexPager: ViewPager, index: Int, view: View) {
      indexPager.setCurrentItem(index)
    }
  }
}
