/*
 * Shows three horizontal bar charts of net capital flow (plate, industry and concept) inside one
 * market list row; the industry chart appears only for type "A". Building the holder wires the
 * see-more title bars, gives each RecyclerView its own PlateAdapter and fetches flow data for type
 * at once; a "refresh_market" ActionEvent fetches again. onNext hands each list from the
 * PlateGroup result to its adapter and hides any section whose list is null or empty. bindData
 * sets the section titles and stores each one as a tag, which the see-more handlers later pass on
 * as the plate type. A bar click opens a detail screen chosen by the adapter's index.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.BasePlate
import com.evmerel.android.app.bean.stock.PlateGroup
import com.evmerel.android.app.databinding.ChartItemBinding
import com.evmerel.android.app.databinding.ItemChartMoneyBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.stock.market.fragment.board.flow.board.BoardFragment
import com.evmerel.android.app.stock.market.fragment.board.flow.concept.ConceptBoardFragment
import com.evmerel.android.app.stock.market.fragment.board.flow.industry.IndustryBoardFragment
import com.evmerel.android.app.stock.market.fragment.board.industry.IndustryDetailFragment
import com.evmerel.android.app.stock.market.fragment.board.plate.BigPlateFragment
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.rxjava.rxlife.RxLife
import java.util.ArrayList
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MarketChartMoneyViewHolder(
    val binding: ItemChartMoneyBinding,
    val type: String,
) : LifecycleViewHolder(binding.root) {

    private val context = binding.root.context
    /**
     * These hold the lists from the latest response. Each is the same list object its adapter
     * draws, so clearing one also empties that chart's data.
     */
    var inflowList: MutableList<BasePlate>? = null
    var industryInflowList: MutableList<BasePlate>? = null
    var conceptInflowList: MutableList<BasePlate>? = null

    /**
     * Each chart has its own adapter; the index passed in decides what a bar click opens.
     */
    private val plateAdapter by lifecycleAwareLazy { PlateAdapter(0) }

    private val industryPlateAdapter by lifecycleAwareLazy {
        PlateAdapter(1)
    }

    private val conceptPlateAdapter by lifecycleAwareLazy {
        PlateAdapter(2)
    }

    /**
     * Reads the title that bindData stored as a tag. Until bindData has run, the tag is null and
     * the click does nothing. The region passed on is this holder's type.
     */
    private fun openPlateCashFlow(holder: MarketChartMoneyViewHolder, view: View) {
        holder.type?.let { region ->
            (holder.binding.plateTitlebar.getTag(R.id.group_title) as? String)?.let { plateType ->
                BoardFragment.newCashFlowFragment(region, plateType)
                    .start(holder.context)
                EventBus.getDefault().post(MarketZhugeEvent("科股行业主力资金净流入"))
            }
        }
    }

    /**
     * Same pattern as openPlateCashFlow, using the industry title bar's tag and the industry board
     * screen.
     */
    private fun openIndustryFlow(holder: MarketChartMoneyViewHolder, view: View) {
        holder.type?.let { region ->
            (holder.binding.industryPlateTitlebar.getTag(R.id.group_title) as? String)?.let { plateType ->
                IndustryBoardFragment.newInstance(region, plateType).start(holder.context)
                EventBus.getDefault().post(MarketZhugeEvent("行业主力资金净流入"))
            }
        }
    }

    /**
     * Same pattern as openPlateCashFlow, using the concept title bar's tag and the concept board
     * screen.
     */
    private fun openConceptFlow(holder: MarketChartMoneyViewHolder, view: View) {
        holder.type?.let { region ->
            (holder.binding.conceptPlateTitlebar.getTag(R.id.group_title) as? String)?.let { plateType ->
                ConceptBoardFragment.newInstance(region, plateType).start(holder.context)
                EventBus.getDefault().post(MarketZhugeEvent("概念主力资金净流入"))
            }
        }
    }

    /**
     * Order matters here: the adapters are attached before loadFlowData runs, because onNext only
     * fills a chart whose adapter is a PlateAdapter.
     */
    init {
        binding.plateTitlebar.setOnClickSeeMoreListener { v -> openPlateCashFlow(this@MarketChartMoneyViewHolder, v) }

        // Only type "A" wires the industry see-more link and shows the industry section. For other
        // types the section stays gone, and onNext keeps it gone because it checks type again.
        if (type == "A") {
            binding.industryPlateTitlebar.setOnClickSeeMoreListener { v -> openIndustryFlow(this@MarketChartMoneyViewHolder, v) }
            binding.industryPlateLayout.visibility = View.VISIBLE
        } else {
            binding.industryPlateLayout.visibility = View.GONE
        }

        binding.conceptPlateTitlebar.setOnClickSeeMoreListener { v -> openConceptFlow(this@MarketChartMoneyViewHolder, v) }

        binding.plateBarchart.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = plateAdapter
        }

        binding.industryPlateBarchart.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = industryPlateAdapter
        }

        binding.conceptPlateBarchart.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = conceptPlateAdapter
        }

        loadFlowData()
    }

    /**
     * Requests flow data for type. RxLife.toMain delivers the result on the main thread, bound to
     * this holder, so onNext can update views directly.
     */
    private fun loadFlowData() {
        StockApi.create(StockService::class.java).getFlow(type)
            .to(RxLife.toMain(this))
            .subscribe(object : StockSubscriber<StockResult<PlateGroup?>?>() {
                override fun onNext(plateGroupStockResult: StockResult<PlateGroup?>?) {
                    super.onNext(plateGroupStockResult)
                    // Clears the previous list before replacing it. The adapter holds that same
                    // object, so if the new response has no plate list, setList is skipped and the
                    // adapter keeps the now-empty list; the chart then draws no bars.
                    if (null != inflowList) {
                        inflowList?.clear()
                    }
                    inflowList = plateGroupStockResult?.resultData?.plate
                    binding.plateBarchart.adapter.apply {
                        if (this is PlateAdapter) {
                            inflowList?.let { setList(it) }
                            notifyDataSetChanged()
                        }
                    }
                    // A null list gives null here, which is not true, so null and empty lists both
                    // hide the section.
                    binding.plateLayout.isVisible = inflowList?.isNotEmpty() == true

                    if (null != industryInflowList) {
                        industryInflowList?.clear()
                    }
                    industryInflowList = plateGroupStockResult?.resultData?.industryPlate
                    binding.industryPlateBarchart.adapter.apply {
                        if (this is PlateAdapter) {
                            industryInflowList?.let { setList(it) }
                            notifyDataSetChanged()
                        }
                    }


                    // Requires both type "A" and data, which matches the check in init.
                    binding.industryPlateLayout.isVisible =
                        type == "A" && industryInflowList?.isNotEmpty() == true


                    if (null != conceptInflowList) {
                        conceptInflowList?.clear()
                    }
                    conceptInflowList = plateGroupStockResult?.resultData?.conceptPlate
                    binding.conceptPlateBarchart.adapter.apply {
                        if (this is PlateAdapter) {
                            conceptInflowList?.let {
                                setList(it)
                            }
                            notifyDataSetChanged()
                        }
                    }
                    // Uses the same null-or-empty rule as the plate section.
                    binding.conceptPlateLayout.isVisible = conceptInflowList?.isNotEmpty() == true
                }
            })
    }

    /**
     * Titles come from the "plate_info" array inside item.itemData. Each entry's "type" picks the
     * title bar, and the tag set under R.id.group_title is what the open* handlers read when
     * see-more is clicked.
     */
    fun bindData(item: Item) {
        binding.groupTitle.setGroupTitle(item.itemTitle)

        GsonUtil.ObjectToJSONObject(item.itemData).optJSONArray("plate_info")?.let { plateInfo ->
            for (i in 0 until plateInfo.length()) {
                val newPlateInfo = GsonUtil.ObjectToJSONObject(plateInfo[i])
                val title = newPlateInfo.optString("title")
                val plateType = newPlateInfo.optString("type")

                // Entries with any other type are ignored. If a type repeats, the later title
                // overwrites the earlier one.
                when (plateType) {
                    "plate" -> {
                        binding.plateTitlebar.setGroupTitle(title)
                        binding.plateTitlebar.setTag(R.id.group_title, title)
                    }
                    "industry_plate" -> {
                        binding.industryPlateTitlebar.setGroupTitle(title)
                        binding.industryPlateTitlebar.setTag(R.id.group_title, title)
                    }
                    "concept_plate" -> {
                        binding.conceptPlateTitlebar.setGroupTitle(title)
                        binding.conceptPlateTitlebar.setTag(R.id.group_title, title)
                    }
                }
            }
        }
    }


    // 资金流柱状图adapter，adapterPosition: 0 板块，1 行业，2 概念
    inner class PlateAdapter(val adapterPosition: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var plates: List<BasePlate> = ArrayList()
        /**
         * Starts at 1.0, which also sets the floor of the scale: an empty or all-zero list never
         * divides by zero, and flows below 1 in magnitude are divided by 1.
         */
        private var maxFlow = 1.0f
        /**
         * Label width is one sixth of SCREEN_WIDTH minus DP_30, so about six bars fill the visible
         * row.
         */
        private val barWidth: Int = (ScreenSizeUtil.SCREEN_WIDTH - ScreenSizeUtil.DP_30) / 6

        /**
         * Keeps the list by reference and raises maxFlow to the largest absolute flow. Example:
         * flows "30", "-60" and null give maxFlow 60; the null entry is skipped.
         */
        fun setList(list: List<BasePlate>) {
            plates = list
            val size = list.size
            for (i in 0 until size) {
                if (list[i].flow != null) {
                    val value = list[i].flow!!.toFloat()
                    maxFlow = maxFlow.coerceAtLeast(abs(value))
                }
            }
        }

        inner class BarViewHolder(val binding: ChartItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(board: BasePlate, position: Int) {
                // Stores the row position on the root view.
                binding.root.tag = position
                // A null flow is drawn as zero. setList skips null flows when scaling, and so does
                // this line.
                val value = board.flow?.toFloat() ?: 0f
                binding.chartBar.let {
                    // The sign of the flow picks the colour for both text and bar: positive is
                    // red, negative is green, zero is gray.
                    when {
                        value > 0 -> {
                            binding.value.setTextColor(ContextCompat.getColor(it.context, R.color.stock_red))
                            it.setImageResource(R.drawable.stock_red)
                        }
                        value < 0 -> {
                            binding.value.setTextColor(ContextCompat.getColor(it.context, R.color.stock_green))
                            it.setImageResource(R.drawable.stock_green)
                        }
                        else -> {
                            binding.value.setTextColor(ContextCompat.getColor(it.context, R.color.stock_gray))
                            it.setImageResource(R.drawable.stock_gray)
                        }
                    }

                    val param: ViewGroup.LayoutParams = it.layoutParams
                    // Height is 64dp times |flow / maxFlow|, with a DP_5 minimum. With maxFlow 60,
                    // a flow of 30 gives 32dp and -60 gives the full 64dp. A flow of 0.1 would
                    // give about 0.1dp, so it is raised to the minimum.
                    val valuePercent = value / maxFlow
                    param.height = (ScreenSizeUtil.Dp2Px(64) * abs(valuePercent)).toInt()
                        .coerceAtLeast(ScreenSizeUtil.DP_5.toFloat().toInt())
                }

                // Shows the raw flow string as received, with no formatting.
                binding.value.text = board.flow
                binding.label.text = board.name
                binding.label.layoutParams.width = barWidth
            }

        }

        /**
         * There is only one view type, so every row inflates the same bar layout.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ChartItemBinding.inflate(inflater, parent, false)
            return BarViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding is skipped when the list is empty. getItemCount is 0 in that case anyway.
            if (plates.isNotEmpty()) {
                (holder as BarViewHolder).bind(plates[position], position)

                // The listener captures the position from this bind; a later rebind replaces it.
                holder.itemView.setOnClickListener {
                    // Index 0 opens BigPlateFragment with the clicked plate from this adapter's
                    // own list.
                    if (adapterPosition == 0) {
                        BigPlateFragment.newInstance(plates[position]).start(it.context)
                        EventBus.getDefault().post(MarketZhugeEvent("科股行业主力资金净流入"))

                    } else if (adapterPosition == 1) {
                        // For positions 1 and 2 the row is taken from industryInflowList/conceptInflowList,
                        // which onNext passed to this adapter. They must be non-null when a row is
                        // clicked.
                        IndustryDetailFragment.newInstance(industryInflowList!![position])
                            .start(context)
                        EventBus.getDefault().post(MarketZhugeEvent("行业主力资金净流入"))
                    } else {
                        // Index 2 opens a web page built from the site URL, the concept path, the
                        // row's big_concept_plate_guid, and this holder's type as the query.
                        WebViewFragmentNew.newInstance(
                            Constants.getWebSiteUrl() + "kegu/concept_detail/" + conceptInflowList!![position].big_concept_plate_guid + "?type=$type"
                        ).start(holder.itemView.context)
                        EventBus.getDefault().post(MarketZhugeEvent("概念主力资金净流入"))
                    }
                }
            }
        }

        /**
         * Counts the list last given to setList. It is 0 before the first response.
         */
        override fun getItemCount(): Int {
            return plates.size
        }
    }

    /**
     * EventBus calls this on the main thread while the holder is registered. Only the
     * "refresh_market" action reloads; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMarketRefreshEvent(event: ActionEvent) {
        if ("refresh_market" == event.action) {
            loadFlowData()
        }
    }

    companion object {
        /**
         * Inflates without attaching to parent, because the RecyclerView adds the row itself.
         */
        fun newInstance(parent: ViewGroup, type: String): MarketChartMoneyViewHolder {
            val binding = ItemChartMoneyBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return MarketChartMoneyViewHolder(binding, type)
        }
    }
}
