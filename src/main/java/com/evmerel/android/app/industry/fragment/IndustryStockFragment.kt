/*
 * Lists the stocks tied to one industry for a single market, paged by offset. Factory.create
 * stores the guid and market code in the arguments, and onCreate reads them back. createRequest
 * sends them with the current offset, and onDataLoaded appends the results to the list that the
 * adapter was handed in onViewCreated.
 */
package com.evmerel.android.app.industry.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentTitleBarFragmentTwo
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.industry.adapter.IndustryStockAdapter
import com.evmerel.android.app.industry.network.IndustryService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable

/**
 * 产业详情-相关标的-子
 */
class IndustryStockFragment : BaseSwipeRefreshNoContentTitleBarFragmentTwo<Stock>() {

    private var industryGuid: String? = null

    /**
     * Market code, one of the Factory constants; it starts as the A-share code, but onCreate
     * overwrites it, possibly with null.
     */
    private var stockType: String? = TYPE_A_SHARE

    private val adapter: IndustryStockAdapter by lazy {
        IndustryStockAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_industry_stock
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        adapter.setList(list)
        adapter.recyclerViewUtil = recyclerViewUtil
    }

    override fun createRequest(): Observable<TResultList<Stock>>? {
        if (TextUtils.isEmpty(industryGuid)) return null
        val params = HashMap<String, String>()
        params["industry_guid"] = industryGuid!!
        // A null or empty type falls back to the A-share code here, so the request always carries
        // a type.
        if (TextUtils.isEmpty(stockType)) stockType = TYPE_A_SHARE
        params["type"] = stockType!!
        params["limit"] = pageSize.toString()
        params["offset"] = getPage().toString()
        return Api.createRX(IndustryService::class.java).getIndustryStockList(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields become null; the empty guid then stops createRequest from
        // building a request.
        arguments.also {
            industryGuid = it?.getString("industry_guid")
            stockType = it?.getString("type")
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun setStatusBar() {}

    override fun onDataLoaded(data: TResultList<Stock>) {
        val result = data.resultData
        // On the first load the old rows are cleared and announced before the new ones are added.
        if (getPage() == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        list.addAll(result)
        // The offset doubles as the insert position: at offset 20 with 15 results, rows 20 to 34
        // are announced.
        adapter.notifyItemRangeInserted(getPage(), result.size)
        // The offset then advances by pageSize, e.g. from 0 to 20 with a pageSize of 20.
        setPage(getPage() + pageSize)
    }

    companion object Factory {
        const val TYPE_A_SHARE = "A"
        const val TYPE_US_SHARE = "U"
        const val TYPE_H_SHARE = "H"

        fun create(guid: String?, @MarketType type: String): IndustryStockFragment {
            val bundle = Bundle()
            bundle.putString("industry_guid", guid)
            bundle.putString("type", type)
            val fragment = IndustryStockFragment()
            fragment.arguments = bundle
            return fragment
        }

        @Retention(AnnotationRetention.RUNTIME)
        private annotation class MarketType
    }

}
