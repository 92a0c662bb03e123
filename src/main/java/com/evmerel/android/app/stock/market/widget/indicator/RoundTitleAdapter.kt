/*
 * Creates tabs with no indicator for an optional ViewPager2. Each tab is a SimplePagerNewTitleView
 * on the button_round_gray_12 background, with text_gray normal and black selected skin colors. A
 * click forwards the title's list index to the pager when a pager was supplied.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RoundTitleAdapter constructor(
  private val texts: List<String>,
  private val textSize: Float,
  private val pager: ViewPager2?,
) : IndicatorAdapter() {

  override fun getCount(): Int {
    return texts.size
  }

  override fun getTitleView(context: Context, index: Int): IPagerTitleView {
    val titleView = SimplePagerNewTitleView(context)
    titleView.setNormalColor(SkinManager.getInstance().getColor(R.color.text_gray))
    titleView.setSelectedColor(SkinManager.getInstance().getColor(R.color.black))
    titleView.text = texts[index]
    // textSize goes to the one-argument setTextSize, with no unit given.
    titleView.setTextSize(textSize)
    // The background id is used directly, not mapped through SkinManager.getDrawableId, so it does
    // not follow the skin.
    titleView.setBackgroundResource(R.drawable.button_round_gray_12)
    titleView.setOnClickListener { selectPage(pager, index, it) }
    return titleView
  }

  /**
   * With no indicator, the selected tab is marked only by its text color.
   */
  override fun getIndicator(context: Context?): IPagerIndicator? {
    return null
  }

  companion object {
    private fun selectPage(indexPager: ViewPager2?, index: Int, view: View) {
      // The null check is the only thing standing between a tap and the pager; a null pager makes
      // the tap a no-op.
      if (indexPager != null) {
        indexPager.setCurrentItem(index)
      }
    }
  }
}
