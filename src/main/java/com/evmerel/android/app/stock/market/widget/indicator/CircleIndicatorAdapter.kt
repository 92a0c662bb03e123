/*
 * Drives a ViewPager tab strip whose selection marker is a drawable rather than a line.
 * getIndicator wraps the home_tab_selected_icon drawable in a CirclePagerIndicator shifted by
 * FIVE_DP on the y axis. getTitleView builds one bold-transition title per text, with a fixed 15
 * dip size and an optional single-line layout. Titles and pages share indices, and a click on a
 * title sets the pager to that index.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.util.CirclePagerIndicator
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CircleIndicatorAdapter constructor(
  private val texts: List<String>,
  private val isSingleLine: Boolean,
  private val normalColorRes: Int,
  private val selectedColorRes: Int,
  private val pager: ViewPager,
) : IndicatorAdapter() {

  override fun getCount(): Int {
    return texts.size
  }

  /**
   * The return type is nullable because the drawable lookup can fail.
   */
  override fun getIndicator(context: Context): IPagerIndicator? {
    val drawable = ContextCompat.getDrawable(context, R.drawable.home_tab_selected_icon)
    // If ContextCompat.getDrawable yields null, this branch is skipped and null is returned, so
    // the navigator gets no indicator and shows the titles alone.
    if (drawable != null) {
      val indicator = CirclePagerIndicator(context, drawable)
      indicator.yOffset = ScreenUtils2.FIVE_DP
      return indicator
    }
    return null
  }

  override fun getTitleView(context: Context, index: Int): IPagerTitleView {
    val titleView = ColorBoldTransitionPagerTitleView(R.font.tmt_r, context)
    titleView.setPagerSingleLine(isSingleLine)
    // Both colors are stored as skin-mapped resource ids. They are read once, when this title is
    // created.
    titleView.normalColorRes = SkinManager.getInstance().getColorId(normalColorRes)
    titleView.selectedColorRes = SkinManager.getInstance().getColorId(selectedColorRes)
    titleView.text = texts[index]
    // The size is fixed at 15 dip whatever the caller's texts are; this adapter takes no size
    // argument.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
    titleView.setOnClickListener { selectPage(pager, index, it) }
    titleView.setOnClickListener { selectPageAgain(pager, index, it) }
    return titleView
  }

  companion object {
    private fun selectPage(indexPager: ViewPager, index: Int, view: View) {
      indexPager.setCurrentItem(index)
    }

    /**
     * Sets the pager to the tapped index. If that page is already current, ViewPager leaves it in
     * place.
     */
    private fun selectPageAgain(viewPager: ViewPager, index: Int, view: View) {
      viewPager.setCurrentItem(index)
    }
  }
}
