/*
 * Hosts the concept-board capital-flow screen: a title bar, a tab indicator and a view pager of
 * child list fragments. onCreate reads type and headerTitle from the arguments. onChildCreateView
 * then inflates the binding, wires the back button and calls initIndicator. initIndicator fills
 * the tab titles and child fragments, attaches them to the pager and picks the starting tab from
 * type.
 */
package com.evmerel.android.app.stock.market.fragment.board.flow.concept

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.TLog

class ConceptBoardFragment : BaseFragment() {
    @StockParams.StockType
    var type: String? = null
    /**
     * Optional title; when it is null or empty, a default heading is shown instead.
     */
    var headerTitle: String? = null
    lateinit var binding : FragmentBoardBinding
    var titles: MutableList<String> = ArrayList()
    var fragments: MutableList<BaseFragment> = ArrayList()

    companion object {
        // Packs type, headerTitle and an isHotBoard flag into the fragment arguments.
        fun newInstance(@StockParams.StockType type: String, headerTitle: String?): ConceptBoardFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", true)
            args.putString("headerTitle", headerTitle)
            val fragment = ConceptBoardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun initTabs() {
        if (TextUtils.isEmpty(headerTitle)) {
            binding.titlebar.title.text = "概念板块资金净流入"
        } else {
            binding.titlebar.title.text = headerTitle
        }

        // Clearing first keeps the lists from doubling if the view is created again; the two lists
        // stay index-aligned, one title per fragment.
        titles.clear()
        fragments.clear()
        titles.add("沪深")
        fragments.add(ConceptBoardChildFragment.newInstance("A"))
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBoardBinding.inflate(inflater)

        binding.titlebar.back.setOnClickListener { v: View? -> dismiss() }
        initIndicator()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        headerTitle = arguments?.getString("headerTitle")
        type?.let {
            TLog.e("type", it)
        }
    }

    private fun initIndicator() {
        initTabs()
        // Uses childFragmentManager so the pager's pages are nested under this fragment.
        val adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        adapter.fragments = fragments
        binding.viewPager.adapter = adapter
        // Tab binding is skipped when no context is attached.
        context?.let { IndicatorGenerator.bindDefaultTabs(it, titles, binding.magicIndicator, binding.viewPager) }

        // Picks the starting tab from the type; "A" selects the first tab, and a null or unmatched
        // type leaves the pager on its default page.
        when (type) {
            "A" -> binding.viewPager.currentItem = 0
            "H" -> binding.viewPager.currentItem = 1
            "U" -> binding.viewPager.currentItem = 2
        }
    }
}
