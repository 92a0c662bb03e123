/*
 * Hosts the watchlist tabs: a ViewPager2 whose pages are built from tabTitles, with a text tab
 * indicator bound to the same titles. onChildCreateView inflates the binding first, because
 * setupIndicator and the adapter both read it. It then installs the indicator, the adapter and the
 * touch-slop change.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.FragmentOptionTabBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.ViewPagerHelper

class OptionalTabFragment : BaseNoStatusBarFragment() {
    var binding: FragmentOptionTabBinding? = null
    var tabTitles: List<String> = mutableListOf<String>("自选股", "新闻", "公告")

    fun createPagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabTitles.size
            }

            /**
             * Pages are chosen by title text, not by position, so reordering tabTitles reorders
             * the pages. Any title other than the first two yields the announcement page.
             */
            override fun createFragment(position: Int): Fragment {
                return when(tabTitles[position]) {
                    "自选股" -> {
                        NewOptionalFragment()
                    }
                    "新闻" -> {
                        OptionalNewsFragment()
                    }
                    else -> {
                        OptionalAnnouncementFragment()
                    }
                }
            }
        }
    }

    fun setupIndicator() {
        // Returns silently when the fragment has no context or the binding is not yet inflated.
        val context = this.context ?: return
        val viewPager = binding?.viewPager ?: return
        IndicatorGenerator.bindTextTabsToViewPager2(
            context, tabTitles, 20f,
            binding?.magicIndicator, viewPager
        )
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOptionTabBinding.inflate(inflater, container, false)
        setupIndicator()
        binding?.viewPager?.adapter = createPagerAdapter()
        binding?.viewPager?.let { with(ViewPagerHelper) { it.expandTouchSlop(7f) } }
        // The binding was assigned a few lines above, so the non-null assertion holds.
        return binding!!.root
    }
}
