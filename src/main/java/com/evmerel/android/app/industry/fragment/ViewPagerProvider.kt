/*
 * Hands the binding's ViewPager2 to an indicator config builder. The pager is read from the
 * binding captured at construction, and the builder argument is never read.
 */
package com.evmerel.android.app.industry.fragment

import androidx.viewpager2.widget.ViewPager2

import com.evmerel.android.app.databinding.FragmentIndustryDetailBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

internal class ViewPagerProvider(private val binding: FragmentIndustryDetailBinding) :
    (IndicatorOptions.IndicatorConfigBuilder) -> ViewPager2? {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): ViewPager2? =
        binding.viewPager
}
