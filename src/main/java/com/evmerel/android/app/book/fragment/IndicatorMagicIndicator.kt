/*
 * Hands the indicator builder the MagicIndicator view from the fragment's binding, read at call
 * time, so the binding must exist when the builder invokes it.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import net.lucode.hackware.magicindicator.MagicIndicator

internal class IndicatorMagicIndicator(private val fragment: DrGuoDetailFragment) :
    (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> MagicIndicator? {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): MagicIndicator? =
        fragment.binding.magicIndicator
}
