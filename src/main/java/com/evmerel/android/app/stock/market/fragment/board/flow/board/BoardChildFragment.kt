/*
 * Shows one scrollable list of boards fetched for a single market type, in one of two modes set by
 * factory arguments: price-change mode reads the pricelimit list and cash-flow mode reads the
 * inflow list. onCreate copies the arguments into type and isHotBoardFragment, and the view setup
 * then reads both. The view setup also wires the sort header and pull-to-refresh, and each of
 * these calls loadData. loadData sends the current sort order to the server and swaps the chosen
 * list into the shared adapter.
 */
package com.evmerel.android.app.stock.market.fragment.board.flow.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.HotBoard
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardChildBinding
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.market.adapter.BoardAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager

/**
 * Industry plate data
 */
class BoardChildFragment : BaseNoStatusBarFragment() {

    /**
     * Market type from the "type" argument; loadData unwraps it with !!, so it must be set before
     * the first load.
     */
    var type: String? = null
    lateinit var binding: FragmentBoardChildBinding

    /**
     * Single adapter for this fragment's lifetime; each load replaces its mList rather than
     * creating a new adapter.
     */
    var adapter = BoardAdapter()

    /**
     * Replaced in onCreate by the "isHotBoard" argument; true picks the pricelimit list and
     * price-limit display, false picks the inflow list.
     */
    var isHotBoardFragment: Boolean? = true

    /**
     * Sent as the "sort" parameter and flipped by header clicks; it is not stored in the
     * arguments, so each new instance starts at "desc".
     */
    var sort: String = "desc" // asc

    companion object {
        /**
         * The two factories differ only in the "isHotBoard" flag they store.
         */
        fun newCashFlowFragment(@StockParams.StockType type: String): BoardChildFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", false)
            val fragment = BoardChildFragment()
            fragment.arguments = args
            return fragment
        }

        fun newHotBoardFragment(@StockParams.StockType type: String): BoardChildFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", true)
            val fragment = BoardChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardChildBinding.inflate(inflater)

        initSortButton(isHotBoardFragment!!)

        adapter.showPriceLimit = isHotBoardFragment!!

        // Inside run, adapter and layoutManager refer to the RecyclerView's properties, so the
        // fragment's adapter must be reached through this@BoardChildFragment.
        binding.recyclerView.run {
            adapter = this@BoardChildFragment.adapter
            layoutManager = MyLinearLayoutManager(this@BoardChildFragment.context, 1, false)
        }

        // Initial load; pull-to-refresh repeats the same request with the current sort value.
        loadData()

        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        isHotBoardFragment = arguments?.getBoolean("isHotBoard")
        type?.run {
            TLog.e("type", this)
        }
    }

    /**
     * Picks the header label for the mode and shows an icon that matches the current sort. Each
     * click flips the order and reloads. Example: from "desc", a click sets "asc", shows sort_up
     * and fetches again.
     */
    private fun initSortButton(isHotBoard: Boolean) {
        if (isHotBoard) binding.centerText.text = "涨跌幅"
        else binding.centerText.text = "资金净流入"

        if (sort == "desc") {
            setSortIcon(R.drawable.sort_down)
        } else {
            setSortIcon(R.drawable.sort_up)
        }
        binding.centerText.setOnClickListener {
            if (sort == "desc") {
                sort = "asc"
                setSortIcon(R.drawable.sort_up)
                loadData()
            } else {
                sort = "desc"
                setSortIcon(R.drawable.sort_down)
                loadData()
            }
        }
    }

    /**
     * Puts the drawable in the right-hand compound slot (the arguments are left, top, right,
     * bottom) and loads it through SkinManager.
     */
    private fun setSortIcon(@DrawableRes drawableId: Int) {
        binding.centerText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            SkinManager.getInstance().getDrawable(drawableId),
            null
        )
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        val params: MutableMap<String, String> = HashMap()
        params["sort"] = sort
        params["orderby"] = "flow"

        // doFinally stops the refresh indicator whether the request succeeds or fails.
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle.
        StockApi.create(StockService::class.java).getHotBoard(type!!, params)
            .doFinally { binding.swipeRefresh.post { binding.swipeRefresh.finishRefresh() } }
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResult<HotBoard>>() {
                override fun onNext(t: TResult<HotBoard>?) {
                    super.onNext(t)
                    var mDataList: ArrayList<Board>? = null
                    // When the chosen list is null, the adapter keeps its previous mList, and the
                    // list is still redrawn below.
                    if (isHotBoardFragment!!) {
                        mDataList = t?.resultData?.pricelimit
                        mDataList?.run { adapter.mList = this }
                    } else {
                        mDataList = t?.resultData?.inflow
                        mDataList?.run { adapter.mList = this }
                    }
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
