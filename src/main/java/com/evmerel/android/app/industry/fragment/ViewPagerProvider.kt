package com.evmerel.android.app.industry.fragment

import androidx.viewpager2.widget.ViewPager2

import com.evmerel.android.app.databinding.FragmentIndustryDetailBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

/**
 * Hands the builder the binding's ViewPager2; the argument is unused, so the pager always comes
 * from this binding.
 */
internal class ViewPagerProvider(private val binding: FragmentIndustryDetailBinding) :
    (IndicatorGeneratorOptions.Builder) -> ViewPager2? {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): ViewPager2? =
        binding.viewPager
}
