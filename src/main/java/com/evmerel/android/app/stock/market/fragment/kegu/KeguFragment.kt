/*
 * Shows a paged list of articles under a collapsing app bar, with pull-to-refresh and load-more.
 * After each accepted page, it collects the stock codes of every article held by the adapter. It
 * posts those codes to the quote service, caches the returned quotes in KeguData.keguStockList,
 * and redraws the list so rows can show them. Pull-to-refresh, auto-load and the app-bar listener
 * all act on the shared offset and recyclerViewUtil state.
 */
package com.evmerel.android.app.stock.market.fragment.kegu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.stock.KeguData
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentKeguBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.KeguArticleAdapter2
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class KeguFragment : BaseFragment(), LoadFunction {
    /**
     * Number of articles already loaded and the offset of the next request; zero means the next
     * accepted page clears the list first.
     */
    var offset = 0

    var recyclerViewUtil: RecyclerViewUtil? = null

    lateinit var binding: FragmentKeguBinding
    var pageSize = 10
    private val adapter: KeguArticleAdapter2 by lifecycleLazy { KeguArticleAdapter2() }
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKeguBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Unlike a list without a refresh layout, this util also controls the swipe layout; the
        // adapter shares the same instance.
        recyclerViewUtil = RecyclerViewUtil(binding.refreshLayout, binding.recyclerView, this)
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener { v -> dismiss() }
        // Pull-to-refresh resets offset and the util's load state, then reloads from the first
        // page.
        binding.refreshLayout.setOnRefreshListener {
            offset = 0
            recyclerViewUtil?.let {
                it.resetState()
            }
            loadArticles()
        }
        binding.recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil?.let { it.autoLoad() }
            false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.let {
                    it.autoLoad()
                }
            }
        })
        // Shows the spinner for the initial load that starts below.
        binding.refreshLayout.isRefreshing = true
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.refreshLayout.isEnabled = verticalOffset >= 0
            // A collapse of at least the full scroll range counts as collapsed: the title and dark
            // back icon show and the status icons switch mode. Any partial state restores the
            // white back icon.
            if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = "科股头条"
                binding.backButton.setImageResource(R.drawable.back)
                StatusBarUtil.applyStatusIconMode(activity)
            } else {
                binding.backButton.setImageResource(R.drawable.stock_white_back)
                binding.titleView.visibility = View.GONE
                StatusBarUtil.clearDarkStatusIcons(activity)
            }
        })
        loadArticles()
        return binding.root
    }

    private fun loadArticles() {
        Constants.isDebugMode()
        val selectId: String? = "2446155"
        val params: HashMap<String, String> = HashMap<String, String>()
        // Page size comes from pageSize, 10 by default.
        params["limit"] = pageSize.toString()
        params["offset"] = offset.toString()
        val requestOffset = offset
        params["subtype"] = "post"
        params["post_fields"] = "authors;number_of_bookmarks;number_of_comments;if_current_user_bookmarked;stock;thumb_image;stock_list"
        val sizePair = ScreenUtils2.buildPairSpecOf(Article.smallImageWidth, Article.smallImageHeight)
        params["thumb_image_size"] = sizePair
        val localStockService: StockService = Api.createRX(StockService::class.java)
        localStockService.getKeguToutiao(selectId, params).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Article>>() {
            override fun onNext(articleTResultList: TResultList<Article>?) {
                super.onNext(articleTResultList)
                // Without a context the fragment is detached, so the response is dropped, as is a
                // response to a request made before a pull reset the offset. Offset is then left
                // unchanged.
                if (context == null || requestOffset != offset) return
                // The list is cleared only when the response arrives, not when the request is
                // made, so old rows stay visible during a refresh.
                if (offset == 0) {
                    adapter.mList.clear()
                }
                recyclerViewUtil?.let { it.stopRefreshing() }
                if (articleTResultList != null) {
                    val list: List<Article>? = articleTResultList.resultData
                    if (list != null) {
                        adapter.mList.addAll(list)
                        // For example, 10 articles at offset 0 move offset to 10.
                        offset += list.size
                    }
                }
                binding.refreshLayout.setRefreshing(false)
                // Quotes are requested for every article in the adapter, not just the new page;
                // after three pages of 10, the body carries 30 codes.
                fetchStockQuotes(buildCodesJson(adapter.mList))
                adapter.notifyDataSetChanged()
            }

            // Offset is left as is, so a later loadMore requests the same page again.
            override fun onError(t: Throwable?) {
                super.onError(t)
                binding.refreshLayout.setRefreshing(false)
                recyclerViewUtil?.let { it.stopRefreshing() }
                adapter.notifyDataSetChanged()
            }

            // Stops the spinner and marks loading complete, so auto-load stops requesting further
            // pages.
            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil?.let { it.stopRefreshing() }
                recyclerViewUtil?.let { it.onLoadComplete() }
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Posts the codes object as a JSON body through StockApi, not the Api client used for
     * articles, then redraws the list with the cached quotes.
     */
    fun fetchStockQuotes(codesJson: JSONObject) {
        val params: HashMap<String, String> = HashMap<String, String>()
        params["fields"] = "exchange_en;statusCode;statusCodeCN;pre_market;after_market;"
        val jsonString = codesJson.toString()
        val body: RequestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val localStockService: StockService = com.evmerel.android.app.stock.network.base.StockApi.create(StockService::class.java)
        localStockService.getRealStock(body, params).to(RxLife.to(this)).subscribe(object : StockSubscriber<StockResultList<Stock>>() {
            override fun onNext(stockTResultList: StockResultList<Stock>?) {
                super.onNext(stockTResultList)
                val stocks: List<Stock> = stockTResultList?.resultData ?: return
                var i = 0
                // A null response or resultData skips the quote update.
                val len = stocks.size
                // cache every returned quote by its stock code
                while (i < len) {
                    val s: Stock = stocks[i]
                    // Throws if a returned quote has no stock code; a repeated code overwrites the
                    // earlier entry.
                    KeguData.keguStockList.put(s.stockcode!!, s)
                    i++
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Produces {"codes":[...]} with one entry per article in list order, keeping duplicates; an
     * empty list gives an empty array.
     */
    fun buildCodesJson(list: List<Article>): JSONObject {
        val jsonObject = JSONObject()
        val codes = JSONArray()
        for (article in list) {
            codes.put(article.getStock().stockcode)
        }
        jsonObject.put("codes", codes)
        return jsonObject
    }

    override fun loadMore() {
        loadArticles()
    }

    /**
     * Nulls the util so pending callbacks skip their ?.let calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerViewUtil = null
    }

    /**
     * binding is lateinit, so this must run only after onChildCreateView has inflated it.
     */
    override fun setStatusBar() {
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, binding.toolbar)
    }
}
