/*
 * A screen with a title bar and a tabbed ViewPager of IndustryBoardChildFragment pages, linked to
 * a tab indicator. onCreate reads the market type and header title from the arguments before the
 * view exists. onChildCreateView then builds the tabs and pager and picks the starting page from
 * the type. The title and fragment lists are kept in parallel, so position i of one matches
 * position i of the other.
 */
package com.evmerel.android.app.stock.market.fragment.board.flow.industry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardBinding
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.TLog

class IndustryBoardFragment : BaseFragment() {
    var type: String? = null
    /**
     * Falls back to a fixed title when this is null or empty.
     */
    var headerTitle: String? = null//顶部栏的标题

    lateinit var binding: FragmentBoardBinding
    var titles: MutableList<String> = ArrayList()
    var fragments: MutableList<BaseFragment> = ArrayList()

    /**
     * Clears both lists before adding, so rebuilding the view does not duplicate tabs; it
     * currently adds a single tab for market "A".
     */
    private fun populateTabs() {
        if (headerTitle.isNullOrEmpty()) {
            binding.titlebar.title.text = "行业板块资金净流入"
        } else {
            binding.titlebar.title.text = headerTitle
        }
        //页签 和碎片
        titles.clear()
        fragments.clear()
        titles.add("沪深")
        fragments.add(IndustryBoardChildFragment.newInstance("A"))
    }

    private fun initIndicator() {
        populateTabs()

        //创建适配器，viewpager 联动 fragments
        val adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        adapter.setFragments(fragments)
        binding.viewPager.adapter = adapter

        // The indicator is bound only while a context is available.
        context?.let {
            IndicatorGenerator.bindDefaultTabs(
                it, titles, binding.magicIndicator, binding.viewPager
            )
        }

        //type 代表A/H/U，设置默认选中state
        type?.let {
            // Maps A, H and U to pages 0, 1 and 2; any other value leaves the pager on its default
            // page.
            when (type) {
                "A" -> {
                    binding.viewPager.currentItem = 0
                }
                "H" -> {
                    binding.viewPager.currentItem = 1
                }
                "U" -> {
                    binding.viewPager.currentItem = 2
                }
            }
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBoardBinding.inflate(inflater)
        //返回按钮
        binding.titlebar.back.setOnClickListener { v: View? -> dismiss() }
        //页签初始化
        initIndicator()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before view creation, so type and headerTitle are already set when
        // initIndicator reads them.
        type = arguments?.getString("type")
        headerTitle = arguments?.getString("headerTitle")
        type?.let { TLog.e("type", it) }
    }

    companion object {
        fun newInstance(@StockParams.StockType type: String, headerTitle: String): IndustryBoardFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", true)

            //顶部栏的标题
            args.putString("headerTitle", headerTitle)
            val fragment = IndustryBoardFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
