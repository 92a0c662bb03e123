/*
 * Hosts a titled, swipe-refreshable ViewPager of BoardChildFragment lists, one list per market.
 * The factory used decides the tab set: newInstance gives two net-inflow tabs for A and H, and
 * newHotInstance gives three industry tabs for A, H and U. onCreate reads type and the flag from
 * the arguments. onChildCreateView then builds the tabs, binds the indicator and selects the page
 * that matches type. Pulling to refresh broadcasts a board_refresh ActionEvent for listeners to
 * reload.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.Logger
import org.greenrobot.eventbus.EventBus

class BoardFragment : BaseFragment() {

    lateinit var binding: FragmentBoardBinding
    var type: String? = null
    /**
     * Read with !! in setupViewPager; it becomes null when the fragment has no arguments, and that
     * call then throws.
     */
    private var isHotBoard: Boolean? = true
    var titles = mutableListOf<String>()
    var fragments = mutableListOf<BaseFragment>()

    companion object {
        fun newInstance(@StockParams.StockType type: String): BoardFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", false)
            val fragment = BoardFragment()
            fragment.arguments = args
            return fragment
        }

        fun newHotInstance(@StockParams.StockType type: String): BoardFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", true)
            val fragment = BoardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        isHotBoard = arguments?.getBoolean("isHotBoard")
        type?.let { Logger.logError("type", it) }
    }

    private fun initAShareTabs() {
        binding.titlebar.title.text = "板块资金净流入"

        titles.add("A股")
        titles.add("港股")

        fragments.add(BoardChildFragment.createBoardList("A"))
        fragments.add(BoardChildFragment.createBoardList("H"))
    }

    private fun initIndustryTabs() {
        binding.titlebar.title.text = "行业板块"

        titles.add("A股")
        titles.add("港股")
        titles.add("美股")

        fragments.add(BoardChildFragment.createHotBoardList("A"))
        fragments.add(BoardChildFragment.createHotBoardList("H"))
        fragments.add(BoardChildFragment.createHotBoardList("U"))


    }

    private fun setupViewPager() {
        // Both lists are cleared and rebuilt each time the view is created, which keeps titles and
        // fragments matched by index.
        titles.clear()
        fragments.clear()
        if (isHotBoard!!) {
            initIndustryTabs()
        } else {
            initAShareTabs()
        }

        val adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        adapter.setFragments(fragments)
        binding.viewPager.adapter = adapter
        context?.let{
            IndicatorGenerator.bindDefaultTabs(
                context = it,
                titles = titles,
                magicIndicator = binding.magicIndicator,
                viewPager = binding.viewPager,
            )
        }
        // Selects the tab for the requested market: A is 0, H is 1 and U is 2. A null or unknown
        // type leaves the first page selected.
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

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardBinding.inflate(inflater)

        // The init method that setupViewPager calls replaces this title with the text for the
        // chosen tab set.
        binding.titlebar.title.text = "行业板块"

        binding.titlebar.back.setOnClickListener {
            dismiss()
        }
        setupViewPager()
        binding.swipeRefreshLayout.setOnRefreshListener {
            EventBus.getDefault().post(ActionEvent("board_refresh"))
            // The spinner stops right away instead of waiting for the child lists to finish
            // reloading.
            binding.swipeRefreshLayout.isRefreshing = false
        }
        return binding.root
    }

}
