/*
 * Shows a list of boards for one stock type: either the price-change list or the net-inflow list
 * from the same hot-board response, chosen by the isHotBoard argument. View setup registers for
 * events, sets the column label and adapter mode from that flag, and loads once. A "board_refresh"
 * event reloads the list.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.HotBoard
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardChildBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.market.adapter.BoardAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe

class BoardChildFragment : BaseNoStatusBarFragment() {

    var type: String? = null
    var adapter = BoardAdapter()
    lateinit var binding: FragmentBoardChildBinding
    /**
     * Set through the factories: true shows pricelimit data under 涨跌幅, and false shows inflow data
     * under 资金净流入. The !! uses below need it set before the view is created.
     */
    var hotBoardFlag: Boolean? = true

    /**
     * Needs type to come from the arguments. When the chosen list is null, the adapter keeps its
     * previous list but is still notified.
     */
    private fun loadBoardData() {
        StockApi.create(StockService::class.java)
                .getHotBoard(type!!)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<HotBoard>>() {
                    override fun onNext(result: TResult<HotBoard>?) {
                        super.onNext(result)
                        if (hotBoardFlag!!)
                            result?.resultData?.pricelimit?.let {  adapter.mList = it }
                        else
                            result?.resultData?.inflow?.let {  adapter.mList = it }
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        hotBoardFlag = arguments?.getBoolean("isHotBoard")
        type?.let {
            LogUtils.logError("type", it)
        }
    }

    @Subscribe
    fun refresh (event: ActionEvent) {
        if ("board_refresh" == event.action)
            loadBoardData()
    }

    private fun updateSortLabel(hotBoardFlag: Boolean) {
        if (hotBoardFlag) {
            binding.centerText.text = "涨跌幅"
        } else {
            binding.centerText.text = "资金净流入"
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBoardChildBinding.inflate(inflater)
        // Registers before the first load so refresh events reach this fragment once its view
        // exists.
        EventBusUtil.register(this)
        updateSortLabel(hotBoardFlag!!)
        // Uses the same flag as the data choice so the adapter's column matches the list it
        // receives.
        adapter.showPriceLimit = hotBoardFlag!!
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        loadBoardData()
        return binding.root
    }

    companion object {
        /**
         * Both factories store the type and the flag that onCreate reads back; this one selects
         * the inflow list.
         */
        fun createBoardList(@StockParams.StockType type: String) : BoardChildFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", false)
            val fragment = BoardChildFragment()
            fragment.arguments = args
            return fragment
        }

        fun createHotBoardList(@StockParams.StockType type: String) : BoardChildFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", true)
            val fragment = BoardChildFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
