/*
 * Inflates the page from its view binding, makes the back button dismiss it, and fills a view
 * pager with two child fragments. The same titles feed a tab indicator bound to that pager, so tab
 * taps and swipes stay in step. The page name is set in onCreate.
 */
package com.evmerel.android.app.fragment.agent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.databinding.FragmentAgentBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

/**
 * The AI agents page: all agents and the ones the user subscribes to, as two tabs.
 */
class AgentFragment : BaseFragment() {

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAgentBinding.inflate(inflater, container, false)
        binding.back.setOnClickListener { dismiss() }

        // Titles pair by position with the fragment list passed next, so both lists must keep the
        // same order.
        val titles = listOf("智能体", "我的订阅")
        // The child fragment manager keeps these pages tied to this fragment.
        val adapter = ViewpagerAdapter<Fragment>(childFragmentManager)
        adapter.setFragmentsAndTitles(titles, listOf(AgentListFragment(), AgentSubscriptionListFragment()))
        binding.viewPager.adapter = adapter
        IndicatorGenerator.bindSimpleTabs(requireContext(), titles, binding.magicIndicator, binding.viewPager, false, R.color.text_black_light, R.color.colorAccent)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mName = "智能体"
    }
}
