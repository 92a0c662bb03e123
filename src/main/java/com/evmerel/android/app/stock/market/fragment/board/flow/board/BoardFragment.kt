/*
 * Hosts a title bar and a set of tabbed pages, and each page is a BoardChildFragment. The
 * "isHotBoard" argument decides the layout: three price-change pages for "A", "H" and "U", or one
 * cash-flow page for "A". During view creation, initIndicator fills the parallel titles and
 * fragments lists and attaches them to the ViewPager and tab indicator. It then opens the page
 * that matches the "type" argument.
 */
package com.evmerel.android.app.stock.market.fragment.board.flow.board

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

/**
 * All kinds of plates
 */
class BoardFragment : BaseFragment() {

    var type: String? = null

    lateinit var binding: FragmentBoardBinding

    var headerTitle: String? = null

    /**
     * Read from the arguments in onCreate; initIndicator unwraps it to choose which tab set to
     * build.
     */
    private var hotBoard: Boolean? = true

    /**
     * Parallel lists: titles[i] labels the tab for fragments[i], so both lists must always be
     * added to in the same order.
     */
    var titles: MutableList<String> = ArrayList()
    var fragments: MutableList<BaseFragment> = ArrayList()

    companion object {
        // Only this factory stores headerTitle, so hot-board screens always fall back to the
        // default title.
        fun newCashFlowFragment(
            @StockParams.StockType type: String,
            headerTitle: String?
        ): BoardFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putString("headerTitle", headerTitle)
            args.putBoolean("isHotBoard", false)
            val fragment = BoardFragment()
            fragment.arguments = args
            return fragment
        }

        fun newHotBoardFragment(@StockParams.StockType type: String): BoardFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", true)
            val fragment = BoardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardBinding.inflate(inflater)

        binding.run {
            titlebar
                .back
                .setOnClickListener { dismiss() }

            initIndicator()
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        headerTitle = arguments?.getString("headerTitle")
        hotBoard = arguments?.getBoolean("isHotBoard")
        type?.run {
            TLog.e("type", this)
        }
    }

    private fun initIndicator() {
        // Cleared first so that creating the view again does not add the tabs twice.
        titles.clear()
        fragments.clear()
        if (hotBoard!!) setupHotBoardTabs()
        else setupCashFlowTabs()

        // Pages are managed by childFragmentManager, so their lifetime is nested inside this
        // fragment's.
        val adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        adapter.setFragments(fragments)
        binding.viewPager.adapter = adapter

        // The tab indicator is bound only while a context is available.
        context?.run {
            IndicatorGenerator.bindDefaultTabs(
                this,
                titles,
                binding.magicIndicator,
                binding.viewPager
            )
        }

        // Jump to the tab matching type
        type?.run {
            // Maps type to a page index, matching the tab order set in setupHotBoardTabs; any
            // other value stays on the first page.
            when (this) {
                "A" -> binding.viewPager.currentItem = 0
                "H" -> binding.viewPager.currentItem = 1
                "U" -> binding.viewPager.currentItem = 2
            }
        }
    }

    private fun setupCashFlowTabs() {
        // A non-empty headerTitle replaces the default title text.
        if (TextUtils.isEmpty(headerTitle)) binding.titlebar.title.text = "板块资金净流入" else binding.titlebar.title.text =
            headerTitle
        titles.add("沪深")
        fragments.add(BoardChildFragment.newCashFlowFragment("A"))
    }

    /**
     * The page order here (A, H, U) must stay in step with the indices used for type in
     * initIndicator.
     */
    private fun setupHotBoardTabs() {
        if (TextUtils.isEmpty(headerTitle)) binding.titlebar.title.text = "行业板块" else binding.titlebar.title.text =
            headerTitle
        titles.add("沪深")
        titles.add("港股")
        titles.add("美股")
        fragments.add(BoardChildFragment.newHotBoardFragment("A"))
        fragments.add(BoardChildFragment.newHotBoardFragment("H"))
        fragments.add(BoardChildFragment.newHotBoardFragment("U"))
    }
}
