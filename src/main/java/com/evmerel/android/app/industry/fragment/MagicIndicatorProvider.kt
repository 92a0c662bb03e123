package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.databinding.FragmentIndustryDetailBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Hands the builder the binding's MagicIndicator; the argument is unused, so every call returns
 * the same view.
 */
internal class MagicIndicatorProvider(private val binding: FragmentIndustryDetailBinding) :
    (IndicatorGeneratorOptions.Builder) -> MagicIndicator? {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): MagicIndicator? =
        binding.magicIndicator
}
