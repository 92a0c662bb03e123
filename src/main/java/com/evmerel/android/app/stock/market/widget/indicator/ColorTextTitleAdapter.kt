/*
 * Builds text titles for a ViewPager, with no indicator, whose padding, text sizes, typefaces and
 * colours are all chosen by the caller. Each call to getTitleView copies the adapter's settings
 * into a new ColorPagerTitleView, which holds separate normal and selected values. A tap on a
 * title sets the pager to that title's position.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorRes
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 可配置字号、字体和颜色的文字标题,无指示器
 **/
class ColorTextTitleAdapter(
    private val titles: List<String>,
    private val paddingDp: Float,
    private val normalTextSize: Float,
    private val selectedTextSize: Float,
    private val normalTypeface: Typeface?,
    private val selectedTypeface: Typeface?,
    @ColorRes private val normalColorRes: Int,
    @ColorRes private val selectedColorRes: Int,
    private val pager: ViewPager
) : IndicatorAdapter() {
    override fun getCount() = titles.size

    override fun getIndicator(context: Context): IPagerIndicator? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = ColorPagerTitleView(context)
        .apply {
            text = titles[index]
            // paddingDp is converted to pixels and applied only on the left and right; top and
            // bottom padding are set to 0.
            setPadding(DensityUtil.dpToPx(paddingDp), 0, DensityUtil.dpToPx(paddingDp), 0)
            // The this@ qualifier is needed because the view has properties with the same names;
            // without it each of these four lines would assign the view's own value back to
            // itself.
            this.normalTextSize = this@ColorTextTitleAdapter.normalTextSize
            this.selectedTextSize = this@ColorTextTitleAdapter.selectedTextSize
            this.normalTypeface = this@ColorTextTitleAdapter.normalTypeface
            this.selectedTypeface = this@ColorTextTitleAdapter.selectedTypeface
            // SkinManager turns the colour resource ids into colour values once, when the view is
            // built, and the view stores those values rather than the ids.
            normalColor = SkinManager.getInstance().getColor(normalColorRes)
            selectedColor = SkinManager.getInstance().getColor(selectedColorRes)
            setOnClickListener {
                selectPage(pager, index, it)
            }
        }

    /**
     * The captured index is the only input, so tapping title 1 while page 0 is showing sets
     * currentItem to 1.
     */
    private fun selectPage(pager: androidx.viewpager.widget.ViewPager, index: Int, view: View) {
        pager.currentItem = index
    }
}
