/*
 * Shows the stock search results for one keyword in a pull-to-refresh list. The keyword arrives
 * through the fragment arguments and is read when the view is built. Reading it starts a search
 * request whose response is split into a stock list and a big-plate list, both stored in a shared
 * result list. A second request then fetches follow status for the found stock codes and marks
 * each stock before the adapter receives the lists. Refreshing repeats the same two-step load, and
 * an empty result swaps the list for the no-content layout.
 */
package com.evmerel.android.app.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentSearchStockBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.market.adapter.StockSearchAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.util.SwipeRefreshScrollConflictUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.core.ObservableSource

class SearchResultStockFragment : BaseNoStatusBarFragment() {

    private val searchResultAdapter: StockSearchAdapter by lifecycleLazy { StockSearchAdapter() }

    /**
     * Set from the arguments in onChildCreateView; while it is null, no search runs on start or on
     * refresh.
     */
    var keyword: String? = null

    companion object {
        fun newInstance(keyword: String?): SearchResultStockFragment {
            val fragment = SearchResultStockFragment()
            val bundle = Bundle()
            // Stored under the same key that onChildCreateView reads back.
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentSearchStockBinding

    private fun initView() {
        binding.searchStockResult.layoutManager = MyLinearLayoutManager(context)
        binding.searchStockResult.adapter = searchResultAdapter
        SwipeRefreshScrollConflictUtil.dealWithConflict(
            binding.searchStockResult,
            binding.refresh
        )
        binding.refresh.setOnRefreshListener {
            refreshSearch()
        }
        // The first load runs here, so opening the fragment with a keyword shows results without a
        // pull to refresh.
        keyword?.let { loadSearchResults(it) }
    }

    private fun loadSearchResults(keyword: String) {
        // Filled as a side effect inside buildSearchResultSource and read by both onNext and
        // onError. Each load creates a new list, so a refresh never mixes with earlier results.
        val searchResultList: ArrayList<Any> = ArrayList()
        val headers: MutableMap<String, String> = HashMap()
        headers["message"] = keyword
        // limit and offset each hold two semicolon-separated parts, the same count as the two
        // subtypes below.
        headers["limit"] = "10;10"
        headers["offset"] = "0;0"
        headers["subtype"] = "shares;big_plate"


        StockApi.createSearch(StockService::class.java)
            .getSearchResult(headers)
            .flatMap {
                // Chains the follow-status request onto the search, so onNext only fires after
                // both requests have answered.
                buildSearchResultSource(searchResultList, it)
            }
            .to(RxLife.to(this))
            .subscribe(
                object : BaseSubscriber<TResult<Map<String, Boolean>>>() {
                    override fun onNext(t: TResult<Map<String, Boolean>>) {
                        super.onNext(t)
                        binding.refresh.isRefreshing = false
                        // An empty list means the search found neither stocks nor big plates.
                        if (searchResultList.isEmpty()) {
                            binding.searchStockResult.visibility = View.GONE
                            binding.noContentLayout.visibility = View.VISIBLE
                            return
                        }


                        //对搜索结果进行 订阅状态设置
                        val searchReList = searchResultList[0]
                        (searchReList as List<*>).forEach {
                            // Only index 0 is scanned. It holds the stock list when stocks were
                            // found, and otherwise the big-plate list, whose entries fail this
                            // check.
                            if (it is Stock) {
                                val map = t.resultData as Map<String, Boolean>
                                // The lookup uses the lowercased code, and a missing key leaves
                                // the stock's current flag unchanged.
                                val status = map[it.code?.lowercase()]
                                if (status != null) {
                                    it.isCurrentUserFollowing = status
                                }
                            }
                        }

                        searchResultAdapter.setList(searchResultList as List<List<Any>>)
                        searchResultAdapter.notifyDataSetChanged()
                        binding.noContentLayout.visibility = View.GONE
                        binding.searchStockResult.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        binding.refresh.isRefreshing = false
                        // This branch is reached when the status request fails after the search
                        // has filled the list, so results still show without follow marks.
                        if (searchResultList.isNotEmpty()) {
                            searchResultAdapter.setList(searchResultList as List<List<Any>>)
                            searchResultAdapter.notifyDataSetChanged()
                            binding.noContentLayout.visibility = View.GONE
                            binding.searchStockResult.visibility = View.VISIBLE
                            return
                        }
                        binding.searchStockResult.visibility = View.GONE
                        binding.noContentLayout.visibility = View.VISIBLE
                    }
                }
            )
    }

    private fun buildSearchResultSource(
        searchResultList: ArrayList<Any>,
        result: StockResult<Any>
    ): ObservableSource<TResult<Map<String, Boolean>>> {
        val jsonObject = JsonUtil.toJsonObject(result.resultData)
        val bigPlateJsonArray = jsonObject.optJSONArray("big_plate")
        val stockJsonArray = jsonObject.optJSONArray("shares")
        // A missing array falls back to "[]", so each list parses as empty.
        val bigPlateList: List<BigPlate> =
            JsonUtil.getGson().fromJson(
                bigPlateJsonArray?.toString() ?: "[]",
                object : TypeToken<List<BigPlate?>?>() {}.type
            )
        val stockList: List<Stock> =
            JsonUtil.getGson().fromJson(
                stockJsonArray?.toString() ?: "[]",
                object : TypeToken<List<Stock?>?>() {}.type
            )
        // Big plates are added first and stocks are inserted at index 0. With both found the list
        // is [stocks, bigPlates]; with only big plates it is [bigPlates].
        if (bigPlateList.isNotEmpty()) {
            searchResultList.add(bigPlateList)
        }

        //get 订阅状态
        var keySortJoin: String = ";"
        // The joined codes begin and end with a separator: codes A and B give ";A;B;", and with no
        // stocks only ";" is sent.
        if (stockList.isNotEmpty()) {
            searchResultList.add(0, stockList)
            stockList.forEach {
                keySortJoin += "${it.code};"
            }
        }
        // The status request is sent even when no stocks were found.
        return Api.createRX(StockService::class.java)
            .getStockCompanySubscribeStatus(keySortJoin)

    }

    private fun refreshSearch() {
        keyword?.let {
            loadSearchResults(it)
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchStockBinding.inflate(inflater, container, false)
        // keyword and binding must both be set before initView, which uses them to wire the list
        // and start the first search.
        keyword = arguments?.getString("keyword")
        initView()
        return binding.root
    }


}
