/*
 * Shows one financial statement table for a stock, chosen by tablePosition, and lets the user
 * switch years and seasons. onCreate copies code and the three positions from the arguments. View
 * creation registers for EventBus events, builds the FormAdapter and calls loadData, which fetches
 * the year list and passes it to updateSelection. updateSelection picks one year and one season
 * from yearItems, puts that season's rows into the adapter and its first entry into the title.
 * FinanceDataHolder holds the current positions, the stock and up to three years, shared with the
 * title and later events.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.FinanceData
import com.evmerel.android.app.bean.stock.FinanceDataHolder
import com.evmerel.android.app.bean.stock.SeasonEvent
import com.evmerel.android.app.bean.stock.YearEvent
import com.evmerel.android.app.databinding.FragmentFinanceChildBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.widget.form.FormAdapter
import com.evmerel.android.app.stock.market.widget.form.YearItem
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.core.Observable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import org.greenrobot.eventbus.Subscribe

class FinanceChildFragment : BaseNoStatusBarFragment() {
    /**
     * Picks which statement is loaded: 0 uses the combined finance-data request, and any other
     * value goes through toFinanceType and fetchFinance.
     */
    private var tablePosition: Int = 0
    var seasonPosition: Int = 0
    var yearPosition: Int = 0
    var financeData: FinanceData? = null
    var code: String? = null
    lateinit var binding: FragmentFinanceChildBinding
    var adapter: FormAdapter? = null
    var yearItems: List<YearItem>? = null
    var fragments: MutableList<BaseFragment> = mutableListOf()

    @Keep
    companion object {
        const val TAB_BUSINESS_0 = 0
        const val TAB_FINANCE_1 = 1
        const val TAB_PROFIT_2 = 2
        const val TAB_CASH_3 = 3

        @Retention(AnnotationRetention.RUNTIME)
        annotation class FinanceType

        fun newInstance(code: String, tablePosition: Int, seasonPosition: Int, yearPosition: Int): FinanceChildFragment {
            val bundle = Bundle()
            bundle.putString("code", code)
            bundle.putInt("tablePosition", tablePosition)
            bundle.putInt("seasonPosition", seasonPosition)
            bundle.putInt("yearPosition", yearPosition)
            val fragment = FinanceChildFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Maps a tab position to its type constant; any position other than 0, 1 or 2, such as 5 or
     * -1, becomes TAB_CASH_3.
     */
    private fun toFinanceType(position: Int): Int {
        var type = TAB_CASH_3
        when (position) {
            0 -> type = TAB_BUSINESS_0
            1 -> type = TAB_FINANCE_1
            2 -> type = TAB_PROFIT_2
        }
        return type
    }

    /**
     * Returns null when code is null, so callers chain with safe calls; otherwise each type picks
     * its own statement request, and an unlisted type gets the cash request.
     */
    private fun fetchFinance(@FinanceType type: Int): Observable<StockResultList<YearItem>>? {
        if (code == null) return null
        return when (type) {
            TAB_FINANCE_1 -> {
                StockApi.create(StockService::class.java).getFinanceDebt(code!!)
            }
            TAB_PROFIT_2 -> {
                StockApi.create(StockService::class.java).getFinanceProfit(code!!)
            }
            TAB_CASH_3 -> {
                StockApi.create(StockService::class.java).getFinanceCash(code!!)

            }
            else -> {
                StockApi.create(StockService::class.java).getFinanceCash(code!!)
            }
        }
    }

    private fun refreshTitle() {
        binding.rightText.text = FinanceDataHolder.getTitle()
    }

    fun updateSelection(yearPosition: Int, seasonPosition: Int) {
        // With no data, only the empty view is shown; the holder positions and the list stay as
        // they were.
        if (yearItems == null || yearItems?.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
            return
        } else {
            binding.emptyView.visibility = View.GONE
        }
        FinanceDataHolder.yearPosition = yearPosition
        FinanceDataHolder.seasonPosition = seasonPosition
        val yearItem = yearItems?.get(yearPosition)
        val seasonItem = yearItem?.value?.get(seasonPosition)
        // Entry 0 of a season is its heading, and the rest are table rows: a season with 5 entries
        // gives entries 1 to 4 to the adapter, and entry 0's value becomes the right-hand title
        // below.
        val items = seasonItem?.value?.subList(1, seasonItem.value?.size!!)
        // When no rows are found, the adapter keeps its previous list and is only redrawn.
        if (items != null) {
            adapter?.mList?.clear()
            adapter?.mList?.addAll(items)
        }
        adapter?.notifyDataSetChanged()
        seasonItem?.value?.let { binding.rightText.text = it[0].value }
        // Badge and name are rewritten from the shared stock on every selection change.
        StockDisplayUtil.setMarketIcon(FinanceDataHolder.stock?.code, binding.badge)
        binding.name.text = FinanceDataHolder.stock?.stockname
    }

    fun loadData() {
        if (code == null) return
        // Position 0 reads the year list from the finance field of one FinanceData result; other
        // positions receive the year list directly as the result data.
        if (tablePosition == 0) {
            StockApi.create(StockService::class.java).getFinanceData(code!!)
                .to(RxLife.to(this))
                .subscribe(object : StockSubscriber<StockResult<FinanceData>>() {
                    override fun onNext(result: StockResult<FinanceData>?) {
                        super.onNext(result)
                        yearItems = result?.resultData?.finance
                        result?.resultData?.finance?.let {
                            // Only the first three years are cached: 5 years gives 3, 2 years
                            // gives 2, none gives an empty list.
                            FinanceDataHolder.yearItems = it.subList(0, minOf(3, it.size))
                        }
                        updateSelection(yearPosition, seasonPosition)
                    }
                })
        } else {
            fetchFinance(toFinanceType(tablePosition))?.to(RxLife.to(this))
                ?.subscribe(object : StockSubscriber<StockResultList<YearItem>>() {
                    override fun onNext(list: StockResultList<YearItem>?) {
                        super.onNext(list)
                        yearItems = list?.resultData
                        yearItems?.let {
                            FinanceDataHolder.yearItems = it.subList(0, minOf(3, it.size))
                        }
                        updateSelection(yearPosition, seasonPosition)
                    }
                })

        }
    }


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFinanceChildBinding.inflate(inflater)

        // Registration lets the @Subscribe handlers below receive season, year and stock-name
        // events.
        EventBusHelper.registerSafely(this)

        StockDisplayUtil.setMarketIcon(FinanceDataHolder.stock?.code, binding.badge)
        binding.name.text = FinanceDataHolder.stock?.stockname
        // The cached title is shown only when the holder already has a year at yearPosition; for
        // example, yearPosition 2 needs at least 3 cached years.
        if (FinanceDataHolder.yearItems.size > yearPosition) {
            binding.rightText.text = FinanceDataHolder.getTitle()
        }
        // The adapter must exist before loadData, because updateSelection fills its list.
        adapter = FormAdapter(
            binding.root.context,
            R.layout.stock_item_text6
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        loadData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance supplies all four arguments.
        code = arguments?.getString("code")!!
        tablePosition = arguments?.getInt("tablePosition")!!
        seasonPosition = arguments?.getInt("seasonPosition")!!
        yearPosition = arguments?.getInt("yearPosition")!!
    }

    @Subscribe
    fun selectSeason(seasonEvent: SeasonEvent) {
        // A season change keeps the current year and redraws that year's chosen season.
        seasonPosition = seasonEvent.position
        updateSelection(yearPosition, seasonPosition)
        refreshTitle()
    }

    @Subscribe
    fun selectYear(yearEvent: YearEvent) {
        yearPosition = yearEvent.position
        // A new year is always shown starting from its first season, index 0.
        updateSelection(yearPosition, 0)
        refreshTitle()
    }

    @Subscribe
    fun setStockName(actionEvent: ActionEvent) {
        // Only the "stockname" action is handled; other actions are ignored.
        if (actionEvent.action == "stockname") {
            StockDisplayUtil.setMarketIcon(FinanceDataHolder.stock?.code, binding.badge)
            binding.name.text = FinanceDataHolder.stock?.stockname
        }
    }

    /**
     * Lets a parent switch nested scrolling of the table; binding is set during view creation, so
     * this must be called only after that.
     */
    fun setNestedScrollingEnabled(enabled: Boolean) {
        binding.recyclerView.isNestedScrollingEnabled = enabled
    }
}
