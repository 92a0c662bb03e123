/*
 * Shows a paged RecyclerView list of stocks from the limit-up list endpoint, under a title bar.
 * The base class drives loading: it requests the current page through getObservable and hands each
 * response to next. next fills the fragment's list, which otherConfig also gives to the adapter,
 * and then advances page. The title comes from the "header_title" argument and falls back to a
 * default when absent.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragmentTwoForStockApi
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.market.adapter.LimitUpStockListAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable

class LimitUpStockListFragment : BaseSmartRefreshNoContentTitleBarFragmentTwoForStockApi<Stock, RecyclerView.ViewHolder>() {

    private var pageTitleLayout: LinearLayout? = null

    private val adapter: LimitUpStockListAdapter by lazy {
        LimitUpStockListAdapter()
    }

    private var headerTitle : String? = null

    override val layoutResource: Int
        get() = R.layout.fragment_limit_up_stock_list

    override fun getNoContentText(): CharSequence {
        return "暂无符合条件的相关个股"
    }

    override fun getObservable(): Observable<StockOffsetResultList<Stock>> {
        // page and size are inherited from the base class and sent as string request parameters.
        val map = hashMapOf<String, String>("page" to page.toString(), "size" to size.toString())
        return StockApi.create(StockService::class.java).getKeguLimitUpList(map)
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    /**
     * Page 1 replaces all rows and redraws the whole list. Later pages append rows and notify only
     * the inserted range. For example, 20 existing rows plus 20 new ones notifies a start of 20
     * with a count of 20. page grows after each response, so the next request asks for the
     * following page.
     */
    override fun next(t: StockOffsetResultList<Stock>) {
        val list = t.data.resultData
        if (page == 1) {
            this.list.clear()
            this.list.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            // This local size shadows the inherited one. It is captured before addAll, so it marks
            // where the new rows start.
            val size = this.list.size
            this.list.addAll(list)
            adapter.notifyItemRangeInserted(size, list.size)
        }
        page ++
        if (pageTitleLayout?.visibility != View.VISIBLE) {
            pageTitleLayout?.visibility = View.VISIBLE
        }
    }

    override fun noContentSetUp() {
        super.noContentSetUp()
        pageTitleLayout?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        headerTitle = arguments?.getString("header_title")
    }

    override fun otherConfig(view : View) {
        super.otherConfig(view)
        recyclerView?.addItemDecoration(DividerItemDecorationTwo(
            RecyclerView.VERTICAL,
            0.6f,
            R.color.shape_out,
            true,
            15F
        ))
        pageTitleLayout = view.findViewById(R.id.page_title)
        // The adapter gets the same list that next clears and appends to.
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil
        // TextUtils.isEmpty treats both null and "" as empty, so a missing argument shows the
        // default title.
        view.findViewById<TextView>(R.id.title).text = if (TextUtils.isEmpty(headerTitle)) {
            "今日涨停股池"
        } else {
            headerTitle
        }
        // Back dismisses lastFragment only when the host context is a BaseActivity; otherwise the
        // tap does nothing.
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            context?.let {
                if (it is BaseActivity) {
                    it.lastFragment?.dismiss()
                }
            }
        }
    }

    override fun refresh() {
        // Resetting page first makes the reload fetch page 1, so next clears the old rows.
        page = 1
        super.refresh()
    }

    companion object {

        fun newInstance(headerTitle: String): LimitUpStockListFragment{
            val bundle = Bundle()
            // Stored under the same key that onCreate reads back.
            bundle.putString("header_title", headerTitle)
            val limitUpStockListFragment = LimitUpStockListFragment()
            limitUpStockListFragment.arguments = bundle
            return limitUpStockListFragment
        }

    }

}
