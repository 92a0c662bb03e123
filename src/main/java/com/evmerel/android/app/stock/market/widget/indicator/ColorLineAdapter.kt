/*
 * Builds a ViewPager tab strip whose titles change color and typeface on selection, tmt_r when
 * normal and tmt_m when selected. Under them runs a rounded line indicator whose width, color and
 * vertical offset come from the constructor. The width and offset are given in dp and run through
 * ScreenUtils2.dpToPx. Colors are resolved through SkinManager once per title, when it is built.
 * Each title carries its list index and hands it to the pager on click.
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

class ColorLineAdapter(
  val texts: List<String>,
  private val normalColorRes: Int,
  private val selectedColorRes: Int,
  private val pager: ViewPager,
  private val lineWidth: Float,
  private val lineColor: Int,
  private val yOffset: Float
) : IndicatorAdapter() {

  override fun getCount(): Int {
    return texts.size
  }

  override fun getIndicator(context: Context?): IPagerIndicator {
    val indicator = LinePagerIndicator2(context)
    indicator.mode = 2
    // With lineWidth 20f, the indicator gets dpToPx(20f) pixels, an integer widened to Float for
    // this property. yOffset below follows the same path.
    indicator.lineWidth = ScreenUtils2.dpToPx(lineWidth).toFloat()
    indicator.roundRadius = ScreenUtils2.FIVE_DP.toFloat()
    // lineColor is a ready color value and skips the skin lookup, while the title colors go
    // through SkinManager.getColor.
    indicator.lineColor = lineColor
    indicator.yOffset = ScreenUtils2.dpToPx(yOffset).toFloat()
    return indicator
  }

  override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
    val titleView = ColorPagerTitleView(context)
    // With a null context, colors and typefaces are not set and the title keeps the view's own
    // defaults. Text, sizes and the click handler below are still applied.
    if (context != null) {
      titleView.normalColor = SkinManager.getInstance().getColor(normalColorRes)
      titleView.selectedColor = SkinManager.getInstance().getColor(selectedColorRes)
      titleView.normalTypeface =
        StockFontUtil.loadFontRes(context, R.font.tmt_r)
      titleView.selectedTypeface =
        StockFontUtil.loadFontRes(context, R.font.tmt_m)
    }
    // The same 14f is given for both states, so only color and typeface differ between normal and
    // selected.
    titleView.normalTextSize = 14f
    titleView.selectedTextSize = 14f
    titleView.text = texts[index]
    titleView.setOnClickListener { selectPage(pager, index, it) }
    return titleView
  }

  companion object {
    private fun selectPage(indexPager: ViewPager, index: Int, view: View) {
      indexPager.setCurrentItem(index)
    }
  }
}
