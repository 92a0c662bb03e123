/*
 * Lets the user pick a stock from a dialog list and passes the choice back to the parent fragment.
 * Browsing pages through companies by offset and limit and keeps only those that carry stock data.
 * A keyword search first finds matching shares, then fetches real-time quotes for their codes in a
 * second request. Both paths write into the list inherited from BaseRelateDataDialogFragment,
 * which initViews hands to the adapter, so every change to that list is followed by an adapter
 * notification.
 */
package com.evmerel.android.app.square.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.adapter.BaseSquareRelateDataAdapter
import com.evmerel.android.app.square.adapter.SquareRelateStockAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class RelatedStockDialogFragment : BaseRelateDataDialogFragment<Stock>() {
    /**
     * Created on first use, so initViews and recyclerAdapter get the same adapter instance
     * whichever one the base class reaches first.
     */
    private val adapter by lazy { SquareRelateStockAdapter() }

    override fun initViews() {
        adapter.list = list
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        adapter.setItemClickListener(object : BaseSquareRelateDataAdapter.ItemClickListener {
            override fun itemClick(position: Int) {
                // The click position indexes the fragment's list directly, so the list must stay
                // in step with the adapter's rows.
                val stock = list[position]
                val bundle = Bundle().apply {
                    putSerializable("stock", stock)
                }
                // The parent fragment manager delivers the bundle to the listener registered for
                // the "stock" key, and dismiss then closes the dialog once a stock is chosen.
                parentFragmentManager.setFragmentResult("stock", bundle)
                dismiss()
            }
        })
    }

    override val recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
        get() = adapter

    override fun loadData() {
        // Each call asks for the page that starts at the current offset. The fields value matches
        // the stockData read from each company below.
        val requestParams = HashMap<String, String>()
        requestParams["is_recommend"] = "1"
        requestParams["fields"] = "stock_data"
        requestParams["offset"] = offset.toString()
        requestParams["limit"] = limit.toString()
        Api.createRX(StockService::class.java).getOptionalCompanyList(requestParams)
            .subscribe(object : BaseSubscriber<TResultList<Company>>() {
                override fun onNext(companyTResultList: TResultList<Company>) {
                    val companyList: List<Company> = companyTResultList.resultData
                    val stockList: MutableList<Stock> = ArrayList()
                    var i = 0
                    val s = companyList.size
                    while (i < s) {
                        val stock = companyList[i].stockData
                        // Companies whose stockData is null are skipped, so the list can grow by
                        // fewer rows than the number of companies returned.
                        if (stock != null) {
                            stockList.add(stock)
                        }
                        i++
                    }
                    list.addAll(stockList)
                    // Offset moves by the companies returned, not the stocks kept. For example, 20
                    // companies with 3 lacking stock data move the offset by 20.
                    offset += companyList.size
                    adapter.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    super.onNext(companyTResultList)
                }

                override fun onLoadAll(loadAll: Boolean) {
                    super.onLoadAll(loadAll)
                    // Nothing is marked complete while the list is still empty. When the adapter
                    // reports more rows than list items, the row at index list.size, just past the
                    // last stock, is refreshed; with 20 stocks that is row 20.
                    if (!loadAll && list.size != 0) {
                        recyclerViewUtil?.onLoadComplete()
                        if (adapter.itemCount > list.size) {
                            adapter.notifyItemChanged(list.size)
                        }
                    }
                }
            })

    }

    override fun searchData() {
        // A null keyword ends the search without sending any request.
        val message = keyword ?: return
        val searchResultList: MutableList<Any> = ArrayList()
        val requestMap = HashMap<String, String>()
        requestMap["message"] = message
        requestMap["limit"] = pageSize.toString()
        // page is sent as the search offset, and this method never changes it.
        requestMap["offset"] = page.toString()
        requestMap["subtype"] = "shares"
        StockApi.createSearch(StockService::class.java).getSearchResult(requestMap)
            .flatMap { result ->
                // Look up real-time quotes for the stock codes found by the search
                val dataObject = JsonUtil.toJsonObject(result.resultData)
                // getJSONArray throws if the response has no "shares" key.
                val sharesList = dataObject.getJSONArray("shares")
                // TypeToken keeps the element type that generics would otherwise lose, so Gson
                // builds Stock objects rather than maps.
                val shareList: List<Stock> = JsonUtil.getGson().fromJson(
                    sharesList.toString(),
                    object : TypeToken<List<Stock?>?>() {}.type
                )
                val codes = JSONArray()
                if (shareList.isNotEmpty()) {
                    searchResultList.add(0, shareList)
                    for (share in shareList) {
                        codes.put(share.code)
                    }
                }
                // The codes array is stored as a string value, so two shares with codes X and Y
                // give a codes field holding the text ["X","Y"].
                val stockCodes = JSONObject().apply {
                    put("codes", codes.toString())
                }
                val body: RequestBody = stockCodes.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                val fields: MutableMap<String, String> = HashMap()
                fields["fields"] = "exchange_en;statusCode;statusCodeCN;pre_market;after_market;"
                // flatMap swaps in the quote request, so the subscriber below receives quotes, not
                // the raw search result.
                StockApi.create(StockService::class.java)
                    .getRealStock(body, fields)
            }
            .subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                override fun onNext(stockResultList: StockResultList<Stock>) {
                    super.onNext(stockResultList)
                    val searchedList: List<Stock> = stockResultList.resultData
                    // Only a non-empty quote result replaces the list, including any browsed rows.
                    // An empty result leaves the current rows on screen, and offset is not
                    // touched.
                    if (searchedList.isNotEmpty()) {
                        list.clear()
                        list.addAll(searchedList)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun initData() {
        // Shows the label area in the stock dialog; the tag dialog hides it.
        binding?.labelLayout?.visibility = View.VISIBLE
    }
}
