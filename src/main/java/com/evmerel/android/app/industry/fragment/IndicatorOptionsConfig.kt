/*
 * Fills the industry detail screen's indicator builder from the fragment and its view binding.
 * Each setting is passed as a lambda, so no value is read from the fragment or binding while
 * invoke itself runs.
 */
package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.FragmentIndustryDetailBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions
import com.evmerel.android.app.util.FontUtil
import com.evmerel.android.app.util.ScreenSizeUtil

/**
 * Fills an IndicatorOptions.IndicatorConfigBuilder from the fragment and its binding; the class is
 * itself a function applied to the builder.
 */
internal class IndicatorOptionsConfig(
    private val fragment: IndustryDetailFragment,
    private val binding: FragmentIndustryDetailBinding
) : (IndicatorOptions.IndicatorConfigBuilder) -> Unit {
    /**
     * The binding must stay valid for as long as the builder may call these lambdas, because they
     * read its views lazily.
     */
    override fun invoke(optionsBuilder: IndicatorOptions.IndicatorConfigBuilder) {
        optionsBuilder
            .context { fragment.context }
            .titles { fragment.titles }
            .magicIndicator { binding.magicIndicator }
            .viewPager2 { binding.viewPager }
            .normalColor { R.color.black }
            .selectedColor { R.color.colorAccent }
            .typeface {
                // Without an attached activity this lambda yields null instead of a typeface,
                // because the font lookup needs a Context.
                fragment.activity?.let {
                    FontUtil.getTypeface(it, R.font.tmt_m)
                }
            }
            .isAdjustMode { false }
            .padding { ScreenSizeUtil.DP_15 }
            .yOffsetIndicator { -ScreenSizeUtil.dpToPx(1f) }
            .padding { ScreenSizeUtil.dpToPx(5f) }
    }
}
