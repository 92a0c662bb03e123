/*
 * Runs a stock search screen that has two views: a starting panel with recommended hot stocks and
 * saved search history, and a result list that fills as the user types. Typing is debounced
 * through inputFinishHandler, which calls searchStock. That request is chained through
 * SearchResultMapper into a follow-status request, and searchSeq lets only the newest search
 * update the views. loadHotList fills hotList and then starts handler, which polls live quotes for
 * those codes every five seconds into stockMap while the hot panel is visible. Polling stops on
 * cancel, on hide and in onStop, and restarts on resume or show, while history reloads whenever an
 * EventBus message asks for it.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.databinding.FragmentStockSearchBinding
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.prefs.VoteStore
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.stock.bean.SearchObject
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.market.adapter.SearchAdapter
import com.evmerel.android.app.stock.market.adapter.SearchContentAdapter
import com.evmerel.android.app.stock.market.adapter.StockSearchHotAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.KeyboardUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.widget.DividerGridItemDecoration
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class StockSearchFragment : BaseFragment() {
    /**
     * Set once the hot list has answered, so onResume does not start quote polling before the
     * first hot list response.
     */
    private var isAlreadyLoad = false
    private val searchHotAdapter by lazy { StockSearchHotAdapter() }
    private val searchResultAdapter by lazy { SearchAdapter() }
    private lateinit var binding: FragmentStockSearchBinding
    /**
     * Recommended companies from loadHotList; their stock codes form the body of each quote poll.
     */
    private val hotList = ArrayList<Company>()

    // Incremented on every edit and search; a response from an older search is ignored.
    private var searchSeq = 0

    /**
     * Latest quote per stock code, filled by each poll. A newer quote replaces the old one for the
     * same code, entries are never removed, and the whole map is handed to the hot adapter.
     */
    private val stockMap = HashMap<String, Stock>()

    // Refreshes the hot stock quotes every 5 seconds while the hot list is shown
    private val handler = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The message reschedules itself after each run, even when the hot list is hidden, so
            // the loop lasts until removeCallbacksAndMessages is called in cancel, onStop or
            // onHiddenChanged.
            if (msg.what == 0) {
                if (binding.searchStockInitLayout.hotStockRecycler.visibility == View.VISIBLE) {
                    getOptionalInfoRealTime()
                }
                sendEmptyMessageDelayed(0, 5000)
            }
        }
    }

    /**
     * Posts all hot codes as JSON, e.g. {"codes":["A","B"]}, and sends nothing while the starting
     * panel is hidden. An empty response leaves the map and adapter unchanged.
     */
    private fun getOptionalInfoRealTime() {
        if (binding.searchStockInitLayout.root.visibility == View.VISIBLE) {
            val json = JSONObject()
            val jsonArray = JSONArray()
            hotList.forEach {
                jsonArray.put(it.stockcode)
            }
            json.put("codes", jsonArray)

            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            StockApi.create(StockService::class.java)
                .getRealStock(body, emptyMap())
                .subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                    override fun onNext(t: StockResultList<Stock>) {
                        super.onNext(t)
                        if (t.resultData.isNotEmpty()) {
                            t.resultData.forEach {
                                // Quotes without a code are skipped, since they cannot be keyed.
                                it.stockcode?.let { it1 -> stockMap.put(it1, it) }
                            }
                            searchHotAdapter.setStockMap(stockMap)
                        }
                    }
                })
        }
    }

    private fun initView() {
        binding.searchStockInitLayout.hotStockRecycler.layoutManager = GridLayoutManager(context, 2)
        binding.searchStockInitLayout.hotStockRecycler.addItemDecoration(
            DividerGridItemDecoration(
                context,
                ScreenUtils.dpToPx(15f),
                R.color.white
            )
        )

        // The adapter gets hotList before it has data; loadHotList later refills hotList and calls
        // notifyDataSetChanged on this adapter.
        searchHotAdapter.setList(hotList)

        binding.searchStockInitLayout.hotStockRecycler.adapter = searchHotAdapter

        loadHistory()

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Bumping the sequence here makes any search still in flight stale, so a late
                // response cannot replace the starting panel shown for empty text.
                searchSeq++

                if (inputFinishHandler.hasMessages(0)){
                    inputFinishHandler.removeCallbacksAndMessages(null)
                }

                // Empty text cancels the pending search and returns to the hot and history panel
                // without sending a request.
                if (TextUtils.isEmpty(text)) {
                    binding.searchStockResult.visibility = View.GONE
                    binding.noContentLinear.visibility = View.GONE
                    binding.searchStockInitLayout.root.visibility = View.VISIBLE
                } else {
                    // Search only after typing has paused for 500 ms
                    inputFinishHandler.sendEmptyMessageDelayed(0, 500)
                }
            }

        })

        binding.searchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only hides the keyboard. Returning false leaves the action to default handling,
                // and the search itself still comes from the debounce.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                ) {
                    KeyboardUtil.hideKeyboard(binding.searchEdit)
                }
                return false
            }

        })

        // Stops quote polling before dismissing. The host context must be a BaseActivity, whose
        // lastFragment is the one dismissed.
        binding.cancel.setOnClickListener {
            if (handler.hasMessages(0)){
                handler.removeCallbacksAndMessages(null)
            }
            (context as BaseActivity).lastFragment.dismiss()
        }

        binding.searchStockResult.layoutManager = LinearLayoutManager(context)

        binding.searchStockResult.adapter = searchResultAdapter

        // Clears the stored history and hides its label and list but leaves the list adapter as it
        // is; both show again on the next loadHistory that finds history.
        binding.searchStockInitLayout.deleteSearchHistory.setOnClickListener {
            VoteStore.getInstance(context).clearHistory("stockSearchHistory")
            binding.searchStockInitLayout.historySearchLabelLayout.visibility = View.GONE
            binding.searchStockInitLayout.historySearchRecycler.visibility = View.GONE
        }
    }

    /**
     * Runs the debounced search with the current field text, which is read when the message fires
     * rather than when it was posted.
     */
    private val inputFinishHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val text = binding.searchEdit.text.toString()
                searchResultAdapter.setSearchKeyword(text)
                searchStock(text)
            }
        }
    }

    private fun searchStock(text: String) {
        // Each search takes its own number. The callbacks compare it with searchSeq so that only
        // the newest search, not made stale by a later edit, updates the views.
        val seq = ++searchSeq
        // Filled by SearchResultMapper before the follow-status response arrives. It holds at most
        // two groups: shares first, then plates.
        val results = ArrayList<Any>()
        // Each value carries two semicolon-separated entries in the same order as subtype, e.g. a
        // limit of 10 for shares and 10 for plates, both from offset 0.
        val params = HashMap<String, String>().apply {
            this["message"] = text
            this["limit"] = "10;10"
            this["offset"] = "0;0"
            this["subtype"] = "shares;plate"
        }

        // The mapper turns the search response into a follow-status request, so onNext receives
        // only the status map and reads the parsed lists from results.
        StockApi.create(StockService::class.java)
            .getSearchResult(params)
            .flatMap(SearchResultMapper(results))
            .subscribe(object : BaseSubscriber<TResult<Map<String, Boolean>>>() {
                override fun onNext(t: TResult<Map<String, Boolean>>?) {
                    super.onNext(t)
                    if (seq != searchSeq) return
                    // A null result, or a search that found nothing (its follow status is empty), is shown as
                    // "no content". The search results stay hidden.
                    if (t == null || results.isEmpty()) {
                        binding.searchStockInitLayout.root.visibility = View.GONE
                        binding.searchStockResult.visibility = View.GONE
                        binding.noContentLinear.visibility = View.VISIBLE
                        return
                    }

                    // Follow status applies to the first group, where the shares are put
                    val stockList = results[0] as List<SearchObject>
                    // Codes missing from the status map keep their current follow flag.
                    stockList.forEach { shares ->
                        t.resultData[shares.code]?.let { followed ->
                            shares.currentUserFollowing = followed
                        }
                    }

                    // Unchecked cast: results holds only the List<SearchObject> groups added by
                    // the mapper.
                    searchResultAdapter.updateResults(results as List<List<SearchObject>>)
                    searchResultAdapter.notifyDataSetChanged()

                    binding.searchStockInitLayout.root.visibility = View.GONE
                    binding.noContentLinear.visibility = View.GONE
                    binding.searchStockResult.visibility = View.VISIBLE
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    if (seq != searchSeq) return
                    // Results can be non-empty here when parsing succeeded but the follow-status
                    // request failed; they are then shown without follow flags.
                    if (results.isNotEmpty()) {
                        searchResultAdapter.updateResults(results as List<List<SearchObject>>)
                        searchResultAdapter.notifyDataSetChanged()
                        binding.searchStockInitLayout.root.visibility = View.GONE
                        binding.noContentLinear.visibility = View.GONE
                        binding.searchStockResult.visibility = View.VISIBLE
                    } else {
                        binding.searchStockInitLayout.root.visibility = View.GONE
                        binding.searchStockResult.visibility = View.GONE
                        binding.noContentLinear.visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun loadHistory() {
        // Shows saved history and, when there is any, asks for the follow status of those codes.
        // The label and list share one visibility, so both hide when history is empty.
        val history = VoteStore.getInstance(context).stockSearchHistory
        binding.searchStockInitLayout.historySearchLabelLayout.visibility =
            if (history.isEmpty()) View.GONE else View.VISIBLE
        binding.searchStockInitLayout.historySearchRecycler.visibility =
            if (history.isEmpty()) View.GONE else View.VISIBLE
        if (binding.searchStockInitLayout.historySearchRecycler.visibility == View.VISIBLE) {
            val contentAdapter = SearchContentAdapter().apply {
                setList(history)
            }
            binding.searchStockInitLayout.historySearchRecycler.layoutManager = LinearLayoutManager(context)
            binding.searchStockInitLayout.historySearchRecycler.adapter = contentAdapter
            val stocks = StringBuilder()
            // Codes are joined with a trailing separator, e.g. A and B give "A;B;", whereas the
            // mapper's list also starts with one.
            history.forEach {
                stocks.append(it.code).append(";")
            }

            // The subscriber updates the history items in place and rebinds them to this adapter.
            Api.createRX(StockService::class.java)
                .getStockCompanySubscribeStatus(stocks.toString())
                .subscribe(HistoryStatusSubscriber(history, contentAdapter))
        }
    }

    private fun loadHotList() {
        // Requests up to six recommended companies with stock data, starting at the first.
        val params = HashMap<String, String>().apply {
            this["is_recommend"] = 1.toString()
            this["fields"] = "stock_data"
            this["offset"] = 0.toString()
            this["limit"] = 6.toString()
        }

        Api.createRX(StockService::class.java)
            .getOptionalCompanyList(params)
            .subscribe(object : BaseSubscriber<TResultList<Company>>() {
                override fun onNext(t: TResultList<Company>) {
                    super.onNext(t)

                    // An empty response keeps the previous hot list and leaves panel visibility as
                    // it is.
                    if (t.resultData.isNotEmpty()) {
                        hotList.clear()
                        hotList.addAll(t.resultData)

                        binding.searchStockInitLayout.root.visibility = View.VISIBLE
                        binding.searchStockResult.visibility = View.GONE
                        binding.noContentLinear.visibility = View.GONE
                    }

                    searchHotAdapter.notifyDataSetChanged()

                    // Polling starts only after the first response, even an empty one. From then
                    // on, each run reschedules itself.
                    isAlreadyLoad = true
                    handler.sendEmptyMessageDelayed(0, 5000)
                }
            })
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStockSearchBinding.inflate(inflater, container, false)
        // Registers for the history update events handled by updateHistory.
        EventBusHelper.registerSafely(this)
        // Focus is requested now, and the keyboard call is posted to the root so it runs after the
        // view is laid out.
        if (!binding.searchEdit.isFocused) {
            binding.searchEdit.requestFocus()
            binding.root.post { KeyboardUtil.showKeyboard(binding.searchEdit) }
        }
        // initView attaches the adapters and listeners before loadHotList sends its request.
        initView()
        loadHotList()
        return binding.root
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Sends an immediate tick; handleMessage refreshes quotes at once and then reschedules
            // every five seconds.
            handler.sendEmptyMessage(0)

            // The keyboard is reopened only when the starting panel is on screen, not the results
            // or the no-content view.
            if (binding.searchStockInitLayout.root.visibility == View.VISIBLE) {
                binding.searchEdit.requestFocus()
                binding.root.post { KeyboardUtil.showKeyboard(binding.searchEdit) }
            }

        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the first hot list response there are no codes to poll, so polling waits for
        // loadHotList to start it.
        if (isAlreadyLoad){
            handler.sendEmptyMessage(0)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops polling while the fragment is stopped; onResume starts it again.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun updateHistory(messageEvent: MessageEvent) {
        // Any other message on this event type is ignored.
        if ("search_stock_history_update" == messageEvent.message) {
            loadHistory()
        }
    }

    companion object {

        fun open(activity: BaseActivity) {
            val fragment = StockSearchFragment()
            // The class name serves as the fragment tag.
            val tag = StockSearchFragment::class.java.name
            activity.startFragment(fragment, tag)
        }
    }

    override fun onDestroyView() {
        // Removes a pending debounced search so that it does not run and read binding after the
        // view is gone.
        inputFinishHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Parses the raw search data into the shared results list as a side effect, then returns the
     * follow-status request for the shares it found.
     */
    class SearchResultMapper(private val results: ArrayList<Any>) :
        Function<com.evmerel.android.app.stock.network.base.StockResult<Any>, Observable<TResult<Map<String, Boolean>>>> {
        override fun apply(t: com.evmerel.android.app.stock.network.base.StockResult<Any>): Observable<TResult<Map<String, Boolean>>> {
            val result = JsonUtil.toJsonObject(t.resultData)
            // getJSONArray throws when either key is missing, which ends the chain in the
            // subscriber's onError with results still empty.
            val plateJsonObj = result.getJSONArray("plate")
            val stockJsonObj = result.getJSONArray("shares")
            val plateList =
                JsonUtil.getGson().fromJson<List<SearchObject>>(
                    plateJsonObj.toString(),
                    PlateListToken().type
                )
            val stockList =
                JsonUtil.getGson().fromJson<List<SearchObject>>(
                    stockJsonObj.toString(),
                    StockListToken().type
                )

            // Plates are added first and shares are inserted at index 0, so shares lead whenever
            // both exist; with no shares, plates are the only group.
            if (plateList.isNotEmpty()) {
                results.add(plateList)
            }
            // The code list starts with a separator, e.g. shares A and B give ";A;B;". With no
            // shares, only ";" is sent and the request is still made.
            val builder = StringBuilder(";")
            if (stockList.isNotEmpty()) {
                results.add(0, stockList)
                stockList.forEach {
                    builder.append(it.code).append(";")
                }
            }
            return Api
                .createRX(StockService::class.java)
                .getStockCompanySubscribeStatus(builder.toString())
        }

        /**
         * Both token types resolve to the same List<SearchObject> type for Gson.
         */
        class StockListToken :
            TypeToken<List<SearchObject>>()

        class PlateListToken :
            TypeToken<List<SearchObject>>()
    }

    /**
     * Copies follow flags from the status map, keyed by stock code, onto the history items and
     * rebinds the list. Codes absent from the map keep their flag.
     */
    class HistoryStatusSubscriber(
        private val list: List<SearchObject>,
        private val adapter: SearchContentAdapter
    ) :
        BaseSubscriber<TResult<Map<String, Boolean>>>() {

        override fun onNext(t: TResult<Map<String, Boolean>>) {
            super.onNext(t)
            list.forEach {
                t.resultData[it.code]?.let { followed ->
                    it.currentUserFollowing = followed
                }
                adapter.setList(list)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
