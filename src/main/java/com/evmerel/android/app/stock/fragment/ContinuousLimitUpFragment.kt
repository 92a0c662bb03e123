/*
 * Shows the consecutive limit-up stock list for one trading date that is held in the editable date
 * text, and lets the user step to the previous or next trading day or pick one from a linked
 * picker. A trading-day calendar (year, then month, then day strings) comes from a file cache or,
 * when that is missing, stale or broken, from the stock service, and it drives the step lookups,
 * the picker data and minDate. The date text is the hub: each change goes through the TextWatcher,
 * which reloads the list (except on the first change) and shows or hides the step buttons against
 * minDate and maxDate. The first list response supplies maxDate and the first date text from its
 * data_date, and later requests send the chosen date back as data_date.
 */
package com.evmerel.android.app.stock.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragmentTwoForStockApi
import com.evmerel.android.app.databinding.FragmentContinuousLimitUpBinding
import com.evmerel.android.app.read.ReadUtil
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.stock.market.adapter.MarketContinuousLimitUpAdapter
import com.evmerel.android.app.stock.market.adapter.MarketContinuousLimitUpAdapter.ChildMarketContinuousLimitUpViewHolder
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.google.gson.internal.LinkedTreeMap
import com.talrovex.base.util.FileProcessUtil
import io.reactivex.rxjava3.core.Observable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ContinuousLimitUpFragment : BaseSmartRefreshNoContentTitleBarFragmentTwoForStockApi<Any, ChildMarketContinuousLimitUpViewHolder>() {

    private var binding: FragmentContinuousLimitUpBinding? = null
    /**
     * Earliest date in tradingDays, filled lazily by computeMinDate; it stays null while the
     * calendar is empty.
     */
    private var minDate: Date? = null
    /**
     * Latest selectable date, taken from the first response's data_date or set to the current time
     * by the TextWatcher if still null; it also caps the picker.
     */
    private var maxDate: Date? = null
    private val limitUpAdapter: MarketContinuousLimitUpAdapter by lazy { MarketContinuousLimitUpAdapter() }
    // year -> month -> trading days of that month
    private var tradingDays: HashMap<String, HashMap<String, List<String>>> = HashMap<String, HashMap<String, List<String>>>()
    /**
     * True until the first date text change, which only sets button visibility and does not
     * reload, because that change comes from next() writing the date it just loaded.
     */
    private var firstLoad = true

    /**
     * Turns Gson's untyped parse (maps of maps of lists) into the typed calendar, silently
     * dropping non-String keys, non-map years, non-list months and non-String days. Years present
     * in the response replace those in tradingDays and others stay, and the whole map is then
     * written under "tradingDayData", the key loadCachedTradingDays reads.
     */
    private fun saveTradingDays(data: Any) {
        if (data is LinkedTreeMap<*, *>) {
            val tmpData = data as LinkedTreeMap<Any, Any>
            tmpData.keys.forEach {
                if (it is String) {
                    val fourData = tmpData[it]
                    if (fourData is LinkedTreeMap<*, *>) {
                        val fourMap = fourData as LinkedTreeMap<Any, Any>
                        val nextMap = HashMap<String, List<String>>()
                        fourMap.keys.forEach {
                            if (it is String) {
                                val threeData = fourMap[it]
                                if (threeData is List<*>) {
                                    val list = mutableListOf<String>()
                                    threeData.forEach {
                                        if (it is String) {
                                            list.add(it)
                                        }
                                    }
                                    nextMap[it] = list
                                }
                            }
                        }
                        tradingDays[it] = nextMap
                    }
                }
            }
            FileProcessUtil.saveObject(context, tradingDays, "tradingDayData")
        }
    }

    /**
     * Returns the first day, in list order, of the given month that is greater than day, as
     * yyyy-MM-dd. If none is greater it recurses into the next month with day 0 so any day
     * qualifies, with December rolling to January of year + 1. Lookups use month.toString(), so
     * month keys must be unpadded ("3", not "03"). A missing year or month ends the search with
     * null. Example: days ["2","5","9"] and day 5 give "-09" after the padded year and month.
     */
    private fun findNextTradingDay(year : Int, month: Int, day: Int): String? {
        tradingDays[year.toString()]?.let { months ->
            months[month.toString()]?.let { days ->
                val nextDays = mutableListOf<String>()
                days.forEach {
                    // A non-numeric day string throws NumberFormatException here, and nothing in
                    // this method catches it.
                    if (it.toInt() > day) {
                        nextDays.add(it)
                    }
                }
                return if (nextDays.isNotEmpty()) {
                    "${year}-${month.toString().padStart(2, '0')}-${nextDays.first().padStart(2, '0')}"
                } else {
                    val nextMonth = if (month == 12) 1 else month + 1
                    val nextYear = if (month == 12) year + 1 else year
                    findNextTradingDay(nextYear, nextMonth, 0)
                }
            }
        }

        return null
    }

    /**
     * Parses and splits the date in the same TimeUtil.pst zone so the day fields match the text
     * the user sees.
     */
    private fun getNextTradingDay(dateString: String) : String? {
        val format = SimpleDateFormat("yyyy-MM-dd")
        format.timeZone = TimeUtil.pst
        // A parse failure returns null, and the caller then leaves the date text as it is.
        val date = format.parse(dateString, ParsePosition(0)) ?: return null
        val calendar = Calendar.getInstance(format.timeZone)
        calendar.time = date
        // Calendar.MONTH is zero-based, so +1 gives the 1-12 month that the calendar keys use.
        return findNextTradingDay(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * Mirror of findNextTradingDay: it takes the last day in list order that is below day, and
     * when none is, it recurses into the previous month with Int.MAX_VALUE so every day there
     * qualifies, with January going back to December of year - 1.
     */
    private fun findPreviousTradingDay(year : Int, month: Int, day: Int): String? {
        tradingDays[year.toString()]?.let { months ->
            months[month.toString()]?.let { days ->
                val nextDays = mutableListOf<String>()
                days.forEach {
                    if (it.toInt() < day) {
                        nextDays.add(it)
                    }
                }
                return if (nextDays.isNotEmpty()) {
                    "${year}-${month.toString().padStart(2, '0')}-${nextDays.last().padStart(2, '0')}"
                } else {
                    val previousMonth = if (month == 1) 12 else month - 1
                    val previousYear = if (month == 1) year - 1 else year
                    findPreviousTradingDay(previousYear, previousMonth, Int.MAX_VALUE)
                }
            }
        }

        return null
    }

    private fun getPreviousTradingDay(dateString: String) : String? {
        val format = SimpleDateFormat("yyyy-MM-dd")
        format.timeZone = TimeUtil.pst
        val date = format.parse(dateString, ParsePosition(0)) ?: return null
        val calendar = Calendar.getInstance(format.timeZone)
        calendar.time = date
        return findPreviousTradingDay(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }

    override val layoutResource: Int
        get() = R.layout.fragment_continuous_limit_up

    /**
     * loadData runs while the date text is still empty, so the first request carries no data_date
     * and the server chooses the date; the calendar loads after it.
     */
    override fun otherConfig(view: View) {
        super.otherConfig(view)
        binding = FragmentContinuousLimitUpBinding.bind(view)
        // Inserted at index 0 so next() can remove that same decoration and add it again.
        binding?.recyclerview?.addItemDecoration(DividerItemDecorationTwo(1, 14f, R.color.transparent, false, 0f), 0)
        binding?.back?.setOnClickListener {
            context.let {
                (it as? BaseActivity)?.let { baseActivity ->
                    baseActivity.lastFragment?.dismiss()
                }
            }
        }
        binding?.search?.setOnClickListener { SearchFragment.startWithTag(context, null, SearchFragment.CurrentItemKey.STOCK) }
        // The picker gets the calendar as it is at click time, so a calendar still being fetched
        // is not shown until a later click.
        binding?.date?.setOnClickListener {
            (context as? BaseActivity)?.let { baseActivity ->
                val picker = TradingDayLinkagePicker(baseActivity)

                picker.config()
                picker.setData(tradingDays)

                binding?.date?.text?.let {
                    picker.setDefaultValue(it.toString())
                    picker.setMaxDate(maxDate)
                }
                // The picker hands back year, 1-based month and day as strings; month - 1 converts
                // for Calendar, and setting the text fires the TextWatcher, which reloads the
                // list.
                picker.setOnLinkagePickedListener { one, two, three ->
                    val calendar = Calendar.getInstance()
                    try {
                        val year = (one as String).toInt()
                        val month = (two as String).toInt() - 1
                        val day = (three as String).toInt()
                        calendar.set(year, month, day)
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        binding?.date?.setText(sdf.format(calendar.time))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        binding?.date?.text?.let {
                            picker.setDefaultValue(it.toString())
                        }
                    }
                }
                picker.show()
            }
        }
        // A null result (unparsable text or no earlier day in the calendar) leaves the text as it
        // is; otherwise the new text triggers the reload through the watcher.
        binding?.preDay?.setOnClickListener {
            binding?.date?.text?.let {
                getPreviousTradingDay(it.toString())?.let { day -> binding?.date?.text = day }
            }
        }
        binding?.nextDay?.setOnClickListener {
            binding?.date?.text?.let {
                getNextTradingDay(it.toString())?.let { day -> binding?.date?.text = day }
            }
        }
        binding?.date?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Visibility is compared at start of day (getMorningLong), so the time part of minDate
            // or maxDate does not matter. Example: a date equal to minDate hides preDay, and a
            // later date shows it.
            override fun afterTextChanged(s: Editable?) {
                if (firstLoad) {
                    firstLoad = false
                    binding?.preDay?.visibility = View.VISIBLE
                    binding?.nextDay?.visibility = View.INVISIBLE
                } else {
                    loadData()
                }
                if (s != null) {
                    val date = TimeUtil.strToDate(s.toString())
                    // minDate is recomputed here in case the calendar arrived after the first
                    // computation found nothing.
                    if (minDate == null) {
                        computeMinDate()
                    }
                    if (TimeUtil.getMorningLong(date) <= TimeUtil.getMorningLong(minDate)) {
                        binding?.preDay?.visibility = View.INVISIBLE
                    } else {
                        binding?.preDay?.visibility = View.VISIBLE
                    }
                    if (maxDate == null) {
                        maxDate = Date()
                    }
                    if (TimeUtil.getMorningLong(date) >= TimeUtil.getMorningLong(maxDate)) {
                        binding?.nextDay?.visibility = View.INVISIBLE
                    } else {
                        binding?.nextDay?.visibility = View.VISIBLE
                    }
                }
            }
        })
        loadData()
        loadCachedTradingDays()
    }

    /**
     * is_load_all is always sent, and data_date only once the date text is non-empty.
     */
    override fun getObservable(): Observable<StockOffsetResultList<Any>> {
        val map = hashMapOf<String, String>()
        map["is_load_all"] = "1"
        if (!TextUtils.isEmpty(binding?.date?.text)) {
            map["data_date"] = "${binding?.date?.text}"
        }
        return StockApi.create(StockService::class.java).getKeguMultiLimitUpList(map)
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<ChildMarketContinuousLimitUpViewHolder> {
        return limitUpAdapter
    }

    fun getData(): MutableList<Any> {
        return list
    }

    /**
     * Screen y of the recycler container, or 0 when the view is not bound.
     */
    val contentRecyclerTopOffset: Int
        get() {
            val recyclerLocation = IntArray(2)
            binding?.recyclerContainer?.getLocationOnScreen(recyclerLocation)
            if (binding == null) return 0
            return recyclerLocation[1]
        }

    /**
     * Replaces the list contents with rows built by ReadUtil.analysisData from resultData and the
     * two plate field names; the !! throws if resultData is null.
     */
    override fun next(t: StockOffsetResultList<Any>) {
        t.let {
            val map = it.data.resultData
            val stockList = ReadUtil.analysisData(map!!, "industry_plate", "concept_plate")
            list.clear()
            list.addAll(stockList)
            recyclerView?.setAdapter(limitUpAdapter)
            limitUpAdapter.list = list
            limitUpAdapter.notifyDataSetChanged()
            // Removing index 0 before adding again keeps a single divider decoration instead of
            // one more per response.
            recyclerView?.removeItemDecorationAt(0)
            recyclerView?.addItemDecoration(DividerItemDecorationTwo(1, 14f, R.color.transparent, false, 0f), 0)
            // Only the first response sets maxDate and the date text, and that text change is what
            // clears firstLoad (a first response without data_date clears it here). Later responses
            // leave the chosen date alone.
            if (firstLoad) {
                // data_date is read by turning the response data into JSON and is parsed as a full
                // timestamp in TimeUtil.pst; writing the date text then fires the watcher while
                // firstLoad is still true.
                val dataDate = GsonUtil.ObjectToJSONObject(it.data).optString("data_date")
                if (!TextUtils.isEmpty(dataDate)) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    sdf.setTimeZone(TimeUtil.pst)
                    maxDate = sdf.parse(dataDate, ParsePosition(0))
                    val sdfDate = SimpleDateFormat("yyyy-MM-dd")
                    sdfDate.timeZone = TimeUtil.pst
                    binding?.date?.text = maxDate?.let { max -> sdfDate.format(max) }
                } else {
                    firstLoad = false
                }
            }
        }
    }

    override fun onResume() {
        isFirstLoad = false
        super.onResume()
    }

    /**
     * Picks the smallest year, then its smallest month, then that month's smallest day, each
     * sorted numerically so "10" sorts after "9". Any empty level leaves minDate as it was, and
     * non-numeric keys throw, which is printed and ignored.
     */
    private fun computeMinDate() {
        try {
            val years = tradingDays.keys.sortedBy { it.toInt() }
            if (years.isNotEmpty()) {
                val minYear = years[0]
                val months = tradingDays[minYear]?.keys?.sortedBy { it.toInt() }
                if (!months.isNullOrEmpty()) {
                    val minMonth = months[0]
                    val days = tradingDays[minYear]?.get(minMonth)?.sortedBy { it.toInt() }
                    if (!days.isNullOrEmpty()) {
                        val minDay = days[0]
                        val calendar = Calendar.getInstance()
                        calendar.set(minYear.toInt(), minMonth.toInt() - 1, minDay.toInt())
                        minDate = calendar.time
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asynchronous: only a successful result saves the calendar and refreshes minDate; the buttons
     * pick up the new minDate on the next date change.
     */
    private fun fetchTradingDays() {
        StockApi.create(StockService::class.java).keguTradingDayList.subscribe(object: StockSubscriber<StockResult<Any>>() {
            override fun onNext(t: StockResult<Any>) {
                super.onNext(t)
                saveTradingDays(t.resultData!!)
                computeMinDate()
            }
        })
    }

    /**
     * Uses the cached calendar when its last day (last year and month numerically, last day in
     * list order) is today or later, and otherwise fetches. An empty year set or empty day list
     * throws on index -1 and falls to the outer catch, which fetches. A null day list does
     * nothing.
     */
    private fun loadCachedTradingDays() {
        var cached = FileProcessUtil.readObject(context, "tradingDayData")
        if (cached != null && cached is HashMap<*, *>) {
            try {
                var cachedHash = cached as HashMap<String, HashMap<String, List<String>>>
                tradingDays = cachedHash
                val years = tradingDays.keys.sortedBy { it.toInt() }
                val maxYear = years[years.size - 1]
                val months = tradingDays[maxYear]?.keys?.sortedBy { it.toInt() }
                if (months.isNullOrEmpty()) {
                    fetchTradingDays()
                    return
                }
                val maxMonth = months[months.size - 1]
                val days = tradingDays[maxYear]?.get(maxMonth)
                if (days != null) {
                    val maxDatePart = days[days.size - 1]
                    val calendar = Calendar.getInstance()
                    try {
                        // With a month of 0 or less the calendar stays at the current time, which
                        // is not before today, so the cache is kept.
                        if (maxMonth.toInt() > 0) {
                            calendar.set(maxYear.toInt(), maxMonth.toInt() - 1, maxDatePart.toInt())
                        }
                        // refresh when the cached calendar ends before today
                        if (TimeUtil.getMorningLong(calendar.time) < TimeUtil.getMorningLong()) {
                            fetchTradingDays()
                        } else {
                            computeMinDate()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fetchTradingDays()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fetchTradingDays()
            }
        } else {
            fetchTradingDays()
        }
    }
}
