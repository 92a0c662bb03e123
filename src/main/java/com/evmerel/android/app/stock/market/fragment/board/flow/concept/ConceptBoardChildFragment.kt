/*
 * Shows a paged list of concept plates for one market type, ordered by net capital flow, with a
 * header that toggles ascending or descending order. The base fragment drives loading:
 * createDataObservable builds the request from the current sort, page and pageSize. onDataLoaded
 * merges the results into the items list, which the adapter also holds from onContentViewReady
 * onward. Tapping the header flips sort and calls refresh, which scrolls to the top before the
 * base reload.
 */
package com.evmerel.android.app.stock.market.fragment.board.flow.concept

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.FragmentBoardChildBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.ConceptBoardAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.TLog
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.core.Observable

class ConceptBoardChildFragment :
    BaseSmartRefreshNoContentTitleBarFragment<SmallConceptPlate>() {

    /**
     * Market type, read from the "type" argument in onCreate; createDataObservable requires it to
     * be non-null.
     */
    @StockParams.StockType
    var type: String? = null

    var adapter: ConceptBoardAdapter = ConceptBoardAdapter()

    /**
     * Holds either "desc" or "asc"; it is sent as the sort query value and flipped by the header
     * click.
     */
    var sort: String = "desc"

    lateinit var binding: FragmentBoardChildBinding

    companion object {
        /**
         * Stores the type in the fragment arguments so onCreate can read it back, including after
         * the system recreates the fragment.
         */
        fun newInstance(@StockParams.StockType type: String): ConceptBoardChildFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = ConceptBoardChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createDataObservable(): Observable<TResultList<SmallConceptPlate>>? {
            // page is sent as the offset and pageSize as the limit, so page counts items rather
            // than pages.
            val map = HashMap<String, String>()
            map["sort"] = sort
            map["orderby"] = "flow"
            //要获取的fields
            map["fields"] = "flow;leading_stock;big_concept_plate_guid"
            //记录当前位置
            map["offset"] = page.toString()
            //取多少
            map["limit"] = pageSize.toString()

            val stockService = Api.createRX(StockService::class.java)
            // Throws if type was never set, for example when the fragment was built without
            // newInstance.
            return stockService.getHotConceptBoard(type!!, map)
        }

    override fun getLayoutId(): Int = R.layout.fragment_board_child

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onDataLoaded(t: TResultList<SmallConceptPlate>) {
        t.resultData?.let {
            // An offset of zero means a fresh load, so the list is replaced; later loads append
            // and announce only the new range, e.g. with pageSize 20 the load at offset 20
            // notifies positions 20 to 39.
            if(page == 0){
                items.clear()
                items.addAll(it)
                adapter.notifyDataSetChanged()
            }else{
                val originalSize = items.size
                items.addAll(it)
                adapter.notifyItemRangeInserted(originalSize,it.size)
            }
        }
        // The offset advances even when resultData is null, stepping 0, 20, 40 with a pageSize of
        // 20.
        page += pageSize
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        type?.let {
            TLog.e("type", it)
        }
    }


    // This page does not adjust the status bar
    override fun setStatusBar() {
    }

    override fun onContentViewReady(view: View) {
        // The binding must exist before the base setup and initSortButton touch its views.
        binding = FragmentBoardChildBinding.bind(view)
        super.onContentViewReady(view)
        initSortButton()
        // The adapter shares this same list, so changes made in onDataLoaded appear without
        // copying.
        adapter.list = items
        adapter.recyclerViewUtil = recyclerViewUtil
    }

    override fun refresh() {
        // Scrolling to the top means the reloaded first page is seen from its start.
        binding.recyclerView.scrollToPosition(0)
        super.refresh()
    }

    private fun initSortButton() {
        binding.centerText.text = "资金净流入"
        // The starting arrow follows the current sort, so the icon stays correct if sort changed
        // before the view was rebuilt.
        if (sort == "desc") {
            setSortDrawable(R.drawable.sort_down)
        } else {
            setSortDrawable(R.drawable.sort_up)
        }
        binding.centerText.setOnClickListener {
            if (sort == "desc") {
                sort = "asc"
                setSortDrawable(R.drawable.sort_up)
                refresh()
            } else {
                sort = "desc"
                setSortDrawable(R.drawable.sort_down)
                refresh()
            }
        }
    }

    private fun setSortDrawable(@DrawableRes id: Int) {
        // The drawable comes from the skin manager so it follows the active skin, and it is placed
        // after the text.
        val d = SkinManager.getInstance().getDrawable(id)
        binding.centerText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            d,
            null
        )
    }
}
