/*
 * Hosts three tabs, for A-shares, Hong Kong shares and US shares, each holding an
 * IndustryStockFragment built with the same industry guid and its own market code. The pager
 * adapter is built in onAttach and handed to the base class through createAdapter.
 */
package com.evmerel.android.app.industry.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.evmerel.android.app.base.BaseMagicViewpagerFragment

/**
 * 产业详情页-相关标的
 */
class IndustryStockTabFragment(val industryGuid: String? = null, val headerTitle2: String? = null) : BaseMagicViewpagerFragment(headerTitle2, false, false) {

    override fun getTitles(): List<String> {
        return listOf("A股", "港股", "美股")
    }

    private lateinit var adapter: FragmentStatePagerAdapter

    override fun createAdapter(): PagerAdapter {
        return adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here because it needs childFragmentManager from the attached fragment;
        // createAdapter must not run before onAttach, or reading the lateinit field throws.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getCount(): Int {
                return getTitles().size
            }

            override fun getItem(position: Int): Fragment {
                // The market code is picked by tab title, with any other title, here A股, mapping
                // to the A-share code.
                return when (getTitles()[position]) {
                    "港股" -> {
                        IndustryStockFragment.create(industryGuid, IndustryStockFragment.TYPE_H_SHARE)
                    }
                    "美股" -> {
                        IndustryStockFragment.create(industryGuid, IndustryStockFragment.TYPE_US_SHARE)
                    }
                    else -> {
                        IndustryStockFragment.create(industryGuid, IndustryStockFragment.TYPE_A_SHARE)
                    }
                }
            }

        }

    }

}
