/*
 * Shows one page of industry boards ranked by net fund flow, loaded in pages from
 * StockService.getHotIndustryBoard for the market code given in the arguments. The base refresh
 * fragment calls createDataObservable for each page and hands the result to onDataLoaded.
 * onDataLoaded fills the shared items list that the adapter renders. Tapping the header label
 * flips the sort direction and reloads. An ActionEvent with action "board_refresh" also reloads,
 * once onContentViewReady has registered the fragment on the event bus.
 */
package com.evmerel.android.app.stock.market.fragment.board.flow.industry

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardChildBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.IndustryBoardAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.TLog
import com.solrito.skin.SkinManager

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.Subscribe

class IndustryBoardChildFragment : BaseSmartRefreshNoContentTitleBarFragment<Board>() {

    /**
     * Market code read from the "type" argument and sent as the request path value; it must be
     * non-null whenever createDataObservable runs.
     */
    var type: String? = null
    lateinit var binding: FragmentBoardChildBinding
    var adapter: IndustryBoardAdapter = IndustryBoardAdapter()
    /**
     * Replaced in onCreate by the "isHotBoard" argument, and chooses the header label; newInstance
     * always stores false.
     */
    var isHotBoardFragment: Boolean? = true//热门板块/资金净流入
    /**
     * Sent as the "sort" request parameter; any value other than "desc" is shown and toggled as
     * ascending.
     */
    var sort: String = "desc"//desc：降序/asc：升序

    override fun getLayoutId(): Int = R.layout.fragment_board_child
    override fun setStatusBar() {}
    /**
     * Scrolls to the top before reloading so the first page is shown from its start.
     */
    override fun refresh() {
        binding.recyclerView.scrollToPosition(0)
        super.refresh()
    }

    /**
     * Reacts only to the "board_refresh" action and ignores every other ActionEvent.
     */
    @Subscribe
    fun refresh(event: ActionEvent) {
        if ("board_refresh" == (event.action)) {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        /**
         * isHotBoardFragment 为true,表示热门板块/ 为false 表示资金流入
         * */
        isHotBoardFragment = arguments?.getBoolean("isHotBoard")
        type?.let {
            TLog.e("type", it)
        }
    }

    override fun onContentViewReady(view: View) {
        binding = FragmentBoardChildBinding.bind(view)
        EventBusUtil.register(this)
        super.onContentViewReady(view)
        setupCenterText(isHotBoardFragment!!)
        // The adapter holds the same list object as items, so the in-place changes in onDataLoaded
        // appear after its notify calls.
        adapter.list = items
        adapter.recyclerViewUtil = recyclerViewUtil
    }

    private fun setupCenterText(isHotBoard: Boolean) {
        if (isHotBoard) {
            binding.centerText.text = "涨跌幅"
        } else {
            binding.centerText.text = "资金净流入"
        }
        if ("desc" == sort) {
            setSortIcon(R.drawable.sort_down)
        } else {
            setSortIcon(R.drawable.sort_up)
        }
        // Sets the listener again on each call, replacing the previous one.
        binding.centerText.setOnClickListener { v -> toggleSortOrder(v) }
    }

    /**
     * Flips the sort between desc and asc, updates the arrow to match and reloads from the top
     * with the new order.
     */
    private fun toggleSortOrder(v: View?) {
        if ("desc" == sort) {
            sort = "asc"
            setSortIcon(R.drawable.sort_up)
            refresh()
        } else {
            sort = "desc"
            setSortIcon(R.drawable.sort_down)
            refresh()
        }
    }

    /**
     * Places the arrow at the end of the header text, loaded through SkinManager so it follows the
     * active skin.
     */
    private fun setSortIcon(resId: Int) {
        binding.centerText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            SkinManager.getInstance().getDrawable(resId),
            null
        )
    }

    override fun createDataObservable(): Observable<TResultList<Board>>? {
        val map: MutableMap<String, String> = HashMap()
        map["sort"] = sort
        map["orderby"] = "flow"
        map["fields"] = "flow;leading_stock"
        // Offset is page itself, which onDataLoaded advances by pageSize, so page counts items
        // rather than pages; with pageSize 20, requests use offsets 0, 20, 40.
        map["offset"] = page.toString()
        map["limit"] = pageSize.toString()

        //type：A/H/U
        return Api.createRX(StockService::class.java).getHotIndustryBoard(type!!, map)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter


    override fun onDataLoaded(t: TResultList<Board>) {
        val data = t.resultData
        // A page of 0 is the first load, so the list is replaced wholesale.
        if (page == 0) {
            items.clear()
            items.addAll(data!!)
            adapter.notifyDataSetChanged()
        } else {
            // Appends after the existing rows; with 20 rows and 20 new ones, the insert is
            // reported at position 20 with a count of 20.
            val next = items.size
            items.addAll(data!!)
            adapter.notifyItemRangeInserted(next, data.size)
        }
        // Advances the offset by pageSize whatever number of rows came back.
        page += pageSize
    }

    companion object {
        fun newInstance(@StockParams.StockType type: String): IndustryBoardChildFragment {
            val args = Bundle()
            args.putString("type", type)
            args.putBoolean("isHotBoard", false)
            val fragment = IndustryBoardChildFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
