/*
 * Shows one mixed list of search results for a single keyword, with a toggle between newest-first
 * and score-ordered searching. Each load is one RxJava chain. It reads the category order from a
 * remote text setting, runs the content search, runs a stock and board search, then asks for the
 * follow status of the found stocks. Only the final subscriber, on the main thread, changes the
 * shown list. collectResults lays out the rows in the configured order and records where the stock
 * and board sections belong, and the subscriber then inserts those sections at the recorded
 * positions.
 */
package com.evmerel.android.app.search.fragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.SearchResult
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentSwiperefreshSearchBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.search.adapter.SearchAllKindAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.trackSortLatest
import com.evmerel.android.app.zhuge.trackSortRelevance
import com.google.gson.reflect.TypeToken
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class SearchResultAllKindFragment : BaseNoStatusBarFragment(), View.OnClickListener {

    /**
     * Read from the fragment arguments in onCreate; loadResults uses it with !!, so it must be
     * non-null by the first load.
     */
    private var keyword: String? = null
    private var binding: FragmentSwiperefreshSearchBinding? = null
    /**
     * Semicolon-separated kinds, sent as the subtype parameter of the content search.
     */
    private val subtypes =
        "post;auction;user;special_report;product_show;tag;news;video_article;atlas;fm_audios;live_stream;weitaidu;stock;board"
    /**
     * Rows in display order. Some rows are single items and some are whole lists shown as one row,
     * so a kind takes either one position or one per item.
     */
    private val searchResults = mutableListOf<Any>()
    /**
     * Lets onResume start a load only the first time the fragment resumes.
     */
    private var needsLoad = true
    private val adapter by lazy {
        SearchAllKindAdapter()
    }
    /**
     * Per-kind totals read from the search cursor, rebuilt each time a result is applied.
     */
    private val totalMap = mutableMapOf<String, Int>()
    /**
     * true picks getSearchResult, false picks getSearchResultByScore.
     */
    private var newest = true
    /**
     * Sum of every per-kind total plus the stock and board totals; shown in the count text.
     */
    var totalCount = 0
    /**
     * -1 means the current order has no stock slot; set by collectResults and read when sections
     * are inserted.
     */
    var stockIndex = -1
    /**
     * Only ever 0 or 1; see collectResults.
     */
    var sectionOffset = 0
    /**
     * -1 means the current order has no board slot.
     */
    var boardIndex = -1

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_swiperefresh_search, container, false)
        binding = FragmentSwiperefreshSearchBinding.bind(view)
        binding?.recyclerview?.layoutManager = MyLinearLayoutManager(context)
        // A bottom padding of 20dp with clipping turned off lets the last row scroll up past the
        // padding instead of being cut.
        binding?.recyclerview?.setPadding(0, 0, 0, DensityUtil.dpToPxInt(20))
        binding?.recyclerview?.setClipToPadding(false)
        // The adapter is given the same list and totals map that each load writes into.
        adapter.setList(searchResults)
        adapter.setKindCounts(totalMap)
        binding?.recyclerview?.adapter = adapter
        binding?.swipeRefresh?.setOnRefreshListener {
            // Reset before reloading; collectResults resets it again.
            sectionOffset = 0
            loadResults()
        }
        initListeners()
        updateTabColors()
        return view
    }

    private fun initListeners() {
        binding?.newest?.setOnClickListener(this)
        binding?.relevancy?.setOnClickListener(this)
    }

    /**
     * Appends each element as its own row; an empty list adds nothing.
     */
    private fun addResults(list: List<Any>) {
        if (list.isNotEmpty()) {
            searchResults.addAll(list)
        }
    }

    /**
     * Walks the configured order once and appends rows kind by kind, so the order array alone
     * decides which kinds appear and in what sequence. Kinds missing from it are never shown, even
     * when the search returned them, and unknown type strings are passed over.
     */
    private fun collectResults(list: List<JSONObject>, result: SearchResult) {
        // Reset so positions from an earlier load never carry into this one.
        stockIndex = -1
        boardIndex = -1
        sectionOffset = 0
        for (jsonObject in list) {
            when (jsonObject.optString("type")) {
                "post" -> addResults(result.post)
                "special_report" -> addResults(result.special_report)
                "news" -> addResults(result.news)
                "video_article" -> addResults(result.video_article)
                "auction" -> addResults(result.auction)
                "fm_audios" -> addResults(result.fm_audios)

                "live_stream" -> {
                    // Live entries are re-parsed into the class registered for their subtype;
                    // entries with any other subtype are dropped.
                    val liveList = mutableListOf<Any>()
                    for (jo in result.live_stream) {
                        val joObj = JsonUtil.toJsonObject(jo)
                        if ("personal_live_stream" == joObj.optString("subtype")) {
                            liveList.add(JsonUtil.fromJson(JsonUtil.toJson(jo), JsonUtil.classByType["personal_live_stream"]))
                        } else if ("live_stream" == joObj.optString("subtype")) {
                            liveList.add(JsonUtil.fromJson(JsonUtil.toJson(jo), JsonUtil.classByType["live_stream"]))
                        }
                    }
                    addResults(liveList)
                }

                "atlas" -> addResults(result.atlas)
                "product_show" -> result.product_show.apply {
                    if (isNotEmpty()) {
                        searchResults.add(this)
                    }
                }
                "tag" -> result.tag.apply {
                    if (isNotEmpty()) {
                        searchResults.add(this)
                    }
                }
                "user" -> result.user.apply {
                    if (isNotEmpty()) {
                        searchResults.add(this)
                    }
                }
                "weitaidu" -> result.weitaidu.apply {
                    if (isNotEmpty()) {
                        searchResults.add(this)
                    }
                }
                // Stock and board sections are inserted later at these positions
                "stock" -> {
                    // Example: with two post rows added and no section recorded yet, stockIndex is
                    // 2. A board recorded right after it gets 2 + 1 = 3, which leaves room for the
                    // stock section.
                    stockIndex = searchResults.size + sectionOffset
                    // From here on, every recorded index is offset by one inserted section. Each
                    // new result set starts it back at 0.
                    sectionOffset = 1
                }
                "board" -> {
                    // If a stock section was recorded earlier, the added 1 reserves that section's
                    // slot.
                    boardIndex = searchResults.size + sectionOffset
                    sectionOffset = 1
                }
            }
        }
    }

    /**
     * For each top-level key of the cursor, reads that kind's total, with 0 when it is missing,
     * stores it and adds it to totalCount. Example: a post total of 5 and a news total of 3 add 8.
     */
    private fun parseTotals(obj: JSONObject) {
        val keys = obj.keys()
        while (keys.hasNext()) {
            val type = keys.next()
            val total = JsonUtil.toJsonObject(obj.get(type)).optInt("total")
            totalMap[type] = total
            totalCount += total
        }
    }

    /**
     * Replaces the shown results and totals with a finished search. Old results are cleared only
     * here, once a new search result has arrived, so a failed request leaves the previous list in
     * place. The count text is set only when the stock totals are known.
     */
    private fun applyResults(order: List<JSONObject>, searchResultTResult: TResult<*>, stockTotal: Int?) {
        if (searchResults.isNotEmpty()) {
            searchResults.clear()
        }
        if (totalMap.isNotEmpty()) {
            totalMap.clear()
        }
        totalCount = 0
        // The cast needs the search response to carry SearchResult data.
        collectResults(order, searchResultTResult.resultData as SearchResult)
        parseTotals(searchResultTResult.cursor)
        // Example: cursor totals of 8 plus a stock total of 3 show 11.
        if (stockTotal != null) {
            totalCount += stockTotal
            context?.let {
                binding?.total?.text = buildCountText(totalCount.toString(), it)
            }
        }
    }

    /**
     * Builds the count line with only the number colored in the skin's accent color, between the
     * two fixed text pieces. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards outside the
     * color.
     */
    private fun buildCountText(str: String, context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append("找到")
        val numStart = builder.length
        builder.append(str)
        val numEnd = builder.length
        builder.setSpan(
            ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.colorAccent)),
            numStart, numEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append("条结果")
        return builder
    }

    /**
     * Starts one load. The state for this run (order list, pending result, stock lists and stock
     * total) lives in locals captured by the chain, and the fragment's list changes only in the
     * subscriber.
     */
    private fun loadResults() {
        // Index 0 always holds the stock list, even when it is empty; index 1 holds the board list
        // only when that list is non-empty.
        val searchResultList = ArrayList<List<Any>>()
        var pendingResult: TResult<*>? = null
        var stockTotal: Int? = null
        totalCount = 0
        val keywords: MutableMap<String, String> = HashMap(4)
        keywords["keyword"] = keyword!!
        keywords["subtype"] = subtypes
        keywords["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;levelis_current_user_following;auth_type"
        keywords["if_keyword_highlight"] = "false"
        val list1 = mutableListOf<JSONObject>()
        val fragment = this
        // The category order is fetched first because collectResults needs it to lay out the rows.
        Api.createApi(UsuallyService::class.java)
            .getCopyWriting("search_result_category_order")
            .subscribeOn(Schedulers.io())
            .flatMap { tResultList ->
                for (copyWriting in (tResultList as TResultList<*>).resultData as List<CopyWriting>) {
                    // Only the first entry with this key is used, since the loop breaks on it
                    // whatever its type. If its text fails to parse, or an element is not an
                    // object, the exception is printed and the order keeps only the elements read
                    // before it. An empty order yields no rows and the empty view.
                    if ("search_result_category_order" == copyWriting.key) {
                        if ("json" == copyWriting.type) {
                            try {
                                val jsonArray = JSONArray(copyWriting.main)
                                for (index in 0 until jsonArray.length()) {
                                    val obj = jsonArray.get(index)
                                    list1.add(obj as JSONObject)
                                }
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                        break
                    }
                }
                // The sort flag is read when this step runs, not when loadResults was called.
                if (fragment.newest) {
                    return@flatMap Api.createSearchApi(SearchService::class.java)
                        .getSearchResult(keywords)
                } else {
                    return@flatMap Api.createSearchApi(SearchService::class.java)
                        .getSearchResultByScore(keywords)
                }
            }.flatMap { searchResultTResult ->
                val searchResult = (searchResultTResult as TResult<*>).resultData as SearchResult
                // The result is applied on the main thread when the chain ends, so a failed
                // search request leaves the previous list in place.
                pendingResult = searchResultTResult
                // Second request: a stock and board search for the same keyword, both starting
                // from offset 0.
                val map: MutableMap<String, String> = HashMap()
                if (keyword != null) {
                    map["message"] = keyword!!
                }
                map["limit"] = "10;10"
                map["offset"] = "0;0"
                map["subtype"] = "shares;big_plate"
                StockApi.createSearch(StockService::class.java).getSearchResult(map)

            }.flatMap { stockSearchResult ->

                val obj = JsonUtil.toJsonObject((stockSearchResult as StockResult).resultData)
                val sharesArray = obj.optJSONArray("shares")
                val boardArray = obj.optJSONArray("big_plate")
                LogUtils.logError("search", obj.toString())
                // A missing array parses as an empty list.
                val bigPlates: List<BigPlate> =
                    JsonUtil.getGson().fromJson(boardArray?.toString() ?: "[]",
                        object : TypeToken<List<BigPlate?>>() {}.type)
                val stocks: List<Stock> = JsonUtil.getGson().fromJson(sharesArray?.toString() ?: "[]",
                    object : TypeToken<List<Stock?>>() {}.type)
                if (bigPlates.isNotEmpty()) {
                    searchResultList.add(bigPlates)
                }
                // getJSONObject throws when shares or big_plate is missing from the cursor. That
                // ends the chain in onError with stockTotal still null, so the count text keeps
                // its old value.
                val cursorObj = obj.optJSONObject("cursor")
                stockTotal = cursorObj.getJSONObject("shares").optInt("total") +
                    cursorObj.getJSONObject("big_plate").optInt("total")
                // This step still runs off the main thread because observeOn comes later in the
                // chain, so the count text is set when the results are applied on the UI thread.
                // Codes are joined with a leading and trailing separator. For example, codes A and
                // B give ";A;B;".
                val stringBuffer = StringBuilder(";")
                // Inserted at 0 after the boards were added, so stocks always sit before boards.
                searchResultList.add(0, stocks)
                if (stocks.isNotEmpty()) {
                    for (stock in stocks) {
                        stringBuffer.append(stock.code).append(";")
                    }
                }
                // Third request: the follow status for the found stock codes; with no stocks the
                // string is just the single separator. Its result reaches onNext.
                Api.createRX(StockService::class.java)
                    .getStockCompanySubscribeStatus(stringBuffer.toString())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<TResult<*>>() {
                override fun onNext(tResult: TResult<*>) {
                    super.onNext(tResult)
                    // The search is applied first so that collectResults has set stockIndex and
                    // boardIndex before the sections are inserted below.
                    pendingResult?.let { fragment.applyResults(list1, it, stockTotal) }

                    // This check always passes once the chain gets here, because index 0 is always
                    // filled.
                    if (searchResultList.size > 0) {
                        val stockResult =
                            if (searchResultList[0].size > 3) {
                                adapter.kindCounts["stock"] = searchResultList[0].size
                                searchResultList[0].subList(0, 3).toList()
                            } else searchResultList[0]
                        for (any in stockResult) {
                            if (any is Stock) {
                                // Follow flags are keyed by the lowercased code; a stock with no
                                // entry keeps its own flag.
                                val companySubscribeMap = tResult.resultData as Map<String?, Boolean?>
                                val value = companySubscribeMap[any.code?.lowercase(Locale.ROOT)]
                                if (value != null) {
                                    any.isCurrentUserFollowing = value
                                }
                            }
                        }
                        // Stocks go in before boards. Each recorded index counts a slot for a
                        // section recorded before it, so a slot not filled yet is taken off.
                        val stockInserted = stockResult.size > 0 && fragment.stockIndex >= 0
                        if (stockInserted) {
                            // Example: a board recorded at 2 and a stock at 3 means the board slot
                            // comes first but is still empty, so the stocks go in at 2. The board
                            // then goes in at 2, ahead of them.
                            val boardFirst = fragment.boardIndex in 0 until fragment.stockIndex
                            fragment.searchResults.add(fragment.stockIndex - (if (boardFirst) 1 else 0), stockResult)
                        }
                        if (searchResultList.size > 1) {
                            val boardResult =
                                if (searchResultList[1].size > 3) {
                                    adapter.kindCounts["board"] = searchResultList[1].size
                                    searchResultList[1].subList(0, 3).toList()
                                } else searchResultList[1]
                            if (boardResult.size > 0 && fragment.boardIndex >= 0) {
                                // If the stock section was recorded first but not inserted, its
                                // reserved slot is taken off the board position.
                                val stockSkipped = !stockInserted && fragment.stockIndex in 0 until fragment.boardIndex
                                fragment.searchResults.add(fragment.boardIndex - (if (stockSkipped) 1 else 0), boardResult)
                            }
                        }
                    }
                    adapter.setList(fragment.searchResults)
                    // An empty list shows the no-content layout in place of the list.
                    if (fragment.searchResults.isEmpty()) {
                        binding?.recyclerview?.visibility = View.GONE
                        binding?.noContentLayout?.visibility = View.VISIBLE
                        binding?.emptyLayout?.setNoContentDrawable(R.drawable.no_search_result)
                        binding?.emptyLayout?.setNoContentText("没有相关内容")
                    } else {
                        binding?.recyclerview?.visibility = View.VISIBLE
                        binding?.noContentLayout?.visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }
                    // Stops the pull-to-refresh spinner started by onResume or by a pull.
                    binding?.swipeRefresh?.apply {
                        if (isRefreshing) {
                            isRefreshing = false
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // If the search itself succeeded, its rows are still applied, without stock or
                    // board sections; with stockTotal null the count text is left as it was. If an
                    // earlier step failed, pendingResult is null and the previous list stays.
                    pendingResult?.let { fragment.applyResults(list1, it, stockTotal) }
                    binding?.swipeRefresh?.apply {
                        if (isRefreshing) {
                            isRefreshing = false
                        }
                    }
                    if (fragment.searchResults.isEmpty()) {
                        binding?.recyclerview?.visibility = View.GONE
                        binding?.noContentLayout?.visibility = View.VISIBLE
                        binding?.emptyLayout?.setNoContentDrawable(R.drawable.no_search_result)
                        binding?.emptyLayout?.setNoContentText("没有相关内容")
                    } else {
                        binding?.recyclerview?.visibility = View.VISIBLE
                        binding?.noContentLayout?.visibility = View.GONE
                        adapter.setList(searchResults)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Colors the active sort tab with the accent color and the other tab gray; does nothing while
     * no context is attached.
     */
    private fun updateTabColors() {
        context?.let {
            if (newest) {
                binding?.newest?.setTextColor(
                    SkinManager.getInstance().getColor(R.color.colorAccent)
                )
                binding?.relevancy?.setTextColor(
                    SkinManager.getInstance().getColor(R.color.text_gray)
                )
            } else {
                binding?.relevancy?.setTextColor(
                    SkinManager.getInstance().getColor(R.color.colorAccent)
                )
                binding?.newest?.setTextColor(
                    SkinManager.getInstance().getColor(R.color.text_gray)
                )
            }
        }
    }

    /**
     * A tap on the already-active tab is ignored. Otherwise the sort flips, the tabs recolor, a
     * fresh load starts and the choice is tracked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.newest -> {
                if (newest) return
                newest = true
                updateTabColors()
                loadResults()
                trackSortLatest()
            }
            R.id.relevancy -> {
                if (!newest) return
                newest = false
                updateTabColors()
                loadResults()
                trackSortRelevance()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = arguments?.getString("keyword")
    }

    /**
     * The first resume loads and shows the refresh spinner; later resumes keep the current list.
     */
    override fun onResume() {
        super.onResume()
        if (needsLoad) {
            needsLoad = false
            loadResults()
            binding?.swipeRefresh?.isRefreshing = true
        }
    }

    companion object {
        /**
         * Passes the keyword through arguments so it is kept when the fragment is recreated.
         */
        fun newInstance(keyword: String?): SearchResultAllKindFragment {
            val args = Bundle()
            args.putString("keyword", keyword)
            val fragment = SearchResultAllKindFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
