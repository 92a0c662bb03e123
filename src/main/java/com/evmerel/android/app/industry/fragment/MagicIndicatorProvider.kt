/*
 * Hands the binding's MagicIndicator view to an indicator config builder. The view comes from the
 * binding captured at construction, and the builder argument is never read.
 */
package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.databinding.FragmentIndustryDetailBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

import net.lucode.hackware.magicindicator.MagicIndicator

internal class MagicIndicatorProvider(private val binding: FragmentIndustryDetailBinding) :
    (IndicatorOptions.IndicatorConfigBuilder) -> MagicIndicator? {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): MagicIndicator? =
        binding.magicIndicator
}
