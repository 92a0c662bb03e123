/*
 * Builds text titles for a ViewPager2, with no indicator, whose padding, text sizes, typefaces and
 * colours are all chosen by the caller. It matches ColorTextTitleAdapter in every setting; the
 * only difference is that taps drive a ViewPager2. Each call to getTitleView copies the adapter's
 * settings into a new ColorPagerTitleView.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.annotation.ColorRes
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 可配置字号、字体和颜色的文字标题(ViewPager2),无指示器
 **/
class ColorTextViewPager2Adapter(
    private val titles: List<String>,
    private val paddingDp: Float,
    private val normalTextSize: Float,
    private val selectedTextSize: Float,
    private val normalTypeface: Typeface?,
    private val selectedTypeface: Typeface?,
    @ColorRes private val normalColorRes: Int,
    @ColorRes private val selectedColorRes: Int,
    private val pager: ViewPager2
) : IndicatorAdapter() {
    override fun getCount() = titles.size

    override fun getIndicator(context: Context): IPagerIndicator? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView = ColorPagerTitleView(context)
        .apply {
            text = titles[index]
            // The dp padding is converted to pixels and applied only on the left and right; top
            // and bottom padding are set to 0.
            setPadding(DensityUtil.dpToPx(paddingDp), 0, DensityUtil.dpToPx(paddingDp), 0)
            // The this@ qualifier picks the adapter's constructor values; the view has properties
            // with the same names, and without the qualifier these lines would assign the view's
            // own value back to itself.
            this.normalTextSize = this@ColorTextViewPager2Adapter.normalTextSize
            this.selectedTextSize = this@ColorTextViewPager2Adapter.selectedTextSize
            this.normalTypeface = this@ColorTextViewPager2Adapter.normalTypeface
            this.selectedTypeface = this@ColorTextViewPager2Adapter.selectedTypeface
            // The colours are resolved through the current skin when the view is built, and the
            // view stores the resulting values rather than the resource ids.
            normalColor = SkinManager.getInstance().getColor(normalColorRes)
            selectedColor = SkinManager.getInstance().getColor(selectedColorRes)
            setOnClickListener {
                selectPage(pager, index, it)
            }
        }

    /**
     * Assigning currentItem on the ViewPager2 selects the captured position; for example, tapping
     * the last of four titles selects item 3.
     */
    private fun selectPage(pager: ViewPager2, index: Int, view: View) {
        pager.currentItem = index
    }
}
