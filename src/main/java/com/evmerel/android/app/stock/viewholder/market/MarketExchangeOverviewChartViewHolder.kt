/*
 * Shows a market overview card: a title bar, a row of nine bars built from an ExchangeOverview, an
 * up/flat/down progress bar, up and down counts, and volume figures. Each holder fetches the
 * overview once when it is built and again on every "refresh_market" ActionEvent. The result flows
 * through bindData into both the views and the inner adapter. bindItem stores the page Item as a
 * tag on the title bar. The title-bar, content and bar click handlers all read that tag to build a
 * PageJumpSetting, jump, and post a MarketZhugeEvent.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.ExchangeOverview
import com.evmerel.android.app.databinding.ChartItem2Binding
import com.evmerel.android.app.databinding.ItemMarketExchangeOverviewChartBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

/**
 * 市场概况
 */
class MarketExchangeOverviewChartViewHolder(val binding: ItemMarketExchangeOverviewChartBinding) : LifecycleViewHolder(binding.root) {

    /**
     * Built on first access, which happens in init when it is attached to the chart list.
     */
    private val chartAdapter: ExchangeOverviewChartAdapter by lifecycleAwareLazy {
        ExchangeOverviewChartAdapter()
    }

    init {
        // The chart is a horizontal list whose rows come from the inner adapter.
        binding.exchangeOverviewChart.run {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = chartAdapter
        }
        // The request starts in the constructor, so every new holder instance issues its own fetch
        // before any bindItem call.
        loadExchangeOverview()
        // Both listeners resolve their target from the tag set by bindItem, so clicks before
        // bindItem do nothing.
        binding.exchangeOverviewChartTitlebar.setOnClickSeeMoreListener(this::onTitleBarSeeMoreClick)
        binding.contentLayout.setOnClickListener(this::onContentClick)
    }

    /**
     * Divisor for bar heights in BarViewHolder.bind, replaced by exchangeOverview.getMax() in
     * bindData; the starting value 1 means no division by zero before data arrives.
     */
    var exchangeOverviewMax = 1

    private fun onTitleBarSeeMoreClick(view: View) {
        // The Item placed by bindItem under R.id.root; a missing or non-Item tag ends the click
        // silently.
        val item = binding.exchangeOverviewChartTitlebar.getTag(R.id.root)
        if (item is Item) {
            val itemData: Any? = item.itemData
            val jsonObject = GsonUtil.ObjectToJSONObject(itemData)
            // The jump only happens when itemData converts to JSON holding a "page_jump_setting"
            // object; a key with a non-object value gives null and is skipped.
            if (jsonObject.has("page_jump_setting")) {
                val pageJsonObject = jsonObject.optJSONObject("page_jump_setting")
                if (pageJsonObject != null) {
                    val pageJumpSetting = GsonUtil.getInstance().fromJson(pageJsonObject.toString(), PageJumpSetting::class.java)
                    pageJumpSetting.jump(view.context)
                    EventBus.getDefault().post(MarketZhugeEvent("市场概况"))
                }
            }
        }
    }

    /**
     * Same tag lookup, jump and event as the title-bar handler, for taps on the content area.
     */
    private fun onContentClick(view: View) {
        val item = binding.exchangeOverviewChartTitlebar.getTag(R.id.root)
        if (item is Item) {
            val itemData: Any? = item.itemData
            val jsonObject = GsonUtil.ObjectToJSONObject(itemData)
            if (jsonObject.has("page_jump_setting")) {
                val pageJsonObject = jsonObject.optJSONObject("page_jump_setting")
                if (pageJsonObject != null) {
                    val pageJumpSetting = GsonUtil.getInstance().fromJson(pageJsonObject.toString(), PageJumpSetting::class.java)
                    pageJumpSetting.jump(view.context)
                    EventBus.getDefault().post(MarketZhugeEvent("市场概况"))
                }
            }
        }
    }

    private fun loadExchangeOverview() {
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // holder as the lifecycle owner.
        StockApi.create(StockService::class.java)
            .getExchangeOverview()
            .to(RxLife.toMain(this))
            .subscribe(object : StockSubscriber<StockResult<ExchangeOverview>>() {
                override fun onNext(t: StockResult<ExchangeOverview>) {
                    // The base subscriber handles the result first; bindData then runs with
                    // resultData.
                    super.onNext(t)
                    bindData(t.resultData)
                }
            })
    }

    fun bindData(exchangeOverview: ExchangeOverview) {
        // Set before notifyDataSetChanged so the rebound bars divide by the new maximum.
        exchangeOverviewMax = exchangeOverview.getMax()
        (binding.exchangeOverviewChart.adapter as? ExchangeOverviewChartAdapter)?.run {
            this.setExchangeOverview(exchangeOverview)
            this.notifyDataSetChanged()
        }

        binding.progressbar.setPercents(exchangeOverview.getUpPercent(), exchangeOverview.getGrayPercent(), exchangeOverview.getDownPercent())
        binding.upNum.text = "涨" + exchangeOverview.IND1 + "家"
        binding.downNum.text = "跌" + exchangeOverview.IND2 + "家"
        binding.totalValLabel.text = exchangeOverview.INDEX13
        binding.totalVol.text = exchangeOverview.INDEX9
        // An empty INDEX12 or the value "last_trading_day" hides both the volume-difference label
        // and the value.
        if (TextUtils.isEmpty(exchangeOverview.INDEX12) || "last_trading_day" == exchangeOverview.INDEX12) {
            binding.volDiffLabel.visibility = View.GONE
            binding.volDiff.visibility = View.GONE
        } else {
            binding.volDiffLabel.visibility = View.VISIBLE
            binding.volDiff.visibility = View.VISIBLE
            // The colour resource from PercentUtil picks the wording as well as the text colour:
            // stock_green gives "缩量" + INDEX10, stock_red gives "增量" + INDEX10, and any other
            // colour shows "持平" without the number.
            val color = PercentUtil.getColor(exchangeOverview.INDEX10)
            binding.volDiff.setTextColor(ContextCompat.getColor(binding.root.context, color))
            when (color) {
                R.color.stock_green -> {
                    binding.volDiff.text = "缩量" + exchangeOverview.INDEX10
                }
                R.color.stock_red -> {
                    binding.volDiff.text = "增量" + exchangeOverview.INDEX10
                }
                else -> {
                    binding.volDiff.text = "持平"
                }
            }
        }
    }

    /**
     * Must run before clicks and before chart rows are created, since onCreateViewHolder reads
     * this tag only once per row.
     */
    fun bindItem(item: Item) {
        binding.exchangeOverviewChartTitlebar.setGroupTitle(item.itemTitle)
        binding.exchangeOverviewChartTitlebar.setTag(R.id.root, item)
    }

    /**
     * EventBus calls this on the main thread, and only while the holder is registered as a
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMarketRefreshEvent(event: ActionEvent) {
        // Only the "refresh_market" message reloads. Other ActionEvent messages are ignored.
        if ("refresh_market" == event.action) {
            loadExchangeOverview()
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): MarketExchangeOverviewChartViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val binding = ItemMarketExchangeOverviewChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketExchangeOverviewChartViewHolder(binding)
        }
    }

    /**
     * Inner class, so BarViewHolder can read exchangeOverviewMax from the outer holder.
     */
    inner class ExchangeOverviewChartAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Stays null until setExchangeOverview; until then rows get label colours but no bar data.
         */
        private var exchangeOverview: ExchangeOverview? = null
        /**
         * Splits the screen width minus 10dp into nine columns, one per item. For example, on a
         * 1080px screen where Dp2Px(10) is 30, each label is (1080 − 30) / 9 = 116px wide.
         */
        private val itemWidth = (ScreenSizeUtil.SCREEN_WIDTH - ScreenSizeUtil.Dp2Px(10)) / 9

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ChartItem2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = BarViewHolder(binding)
            // parent is the chart RecyclerView, and its parent is searched for the title bar that
            // carries the Item tag.
            val grandParent = parent.parent
            if (grandParent is ViewGroup) {
                val grandMaParent = grandParent.findViewById<StockGroupTitleBar>(R.id.exchange_overview_chart_titlebar)
                if (grandMaParent != null) {
                    val item = grandMaParent.getTag(R.id.root)
                    // The listener is only attached if bindItem ran before this row was created.
                    // The Item is captured then, so recycled rows keep that Item.
                    if (item is Item) {
                        holder.itemView.setOnClickListener { itemView -> onChartItemClick(item,grandParent, itemView)}
                    }
                }
            }
            return holder
        }

        private fun onChartItemClick(item: Any, parent: ViewParent, view: View) {
            val jsonObject = GsonUtil.ObjectToJSONObject((item as Item).itemData)
            if (jsonObject.has("page_jump_setting")) {
                val pageJsonObject = jsonObject.optJSONObject("page_jump_setting")
                if (pageJsonObject != null) {
                    val pageJumpSetting = GsonUtil.getInstance().fromJson(pageJsonObject.toString(), PageJumpSetting::class.java)
                    // The context comes from the grandparent view group found in
                    // onCreateViewHolder.
                    pageJumpSetting.jump((parent as ViewGroup).context)

                    EventBus.getDefault().post(MarketZhugeEvent("市场概况"))
                }
            }
        }

        /**
         * Fixed at nine bars, so positions 0–8 index into ExchangeOverview.colors, drawables and
         * labels.
         */
        override fun getItemCount() = 9

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as BarViewHolder
            // The label colour is set on every bind because recycled rows may carry another
            // position's colour: position 0 and the last position (8) get fixed hex colours, the
            // rest use the skin's black.
            when (position) {
                0 -> {
                    viewHolder.binding.label.setTextColor(Color.parseColor("#F54346"))
                }
                itemCount - 1 -> {
                    viewHolder.binding.label.setTextColor(Color.parseColor("#14BB71"))
                }
                else -> {
                    viewHolder.binding.label.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                }
            }
            exchangeOverview?.run {
                viewHolder.bind(getIndex(position), position)
            }
        }

        fun setExchangeOverview(exchangeOverview: ExchangeOverview) {
            this.exchangeOverview = exchangeOverview
        }

        //股票市场概况
        inner class BarViewHolder(val binding: ChartItem2Binding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * number is getIndex(position); the height is 50dp scaled by number /
             * exchangeOverviewMax with a floor of DP_5. For example, if Dp2Px(50) is 150, number
             * is 30 and the max is 60, the bar is 75px; a number of 0 gives the 5dp floor.
             */
            fun bind(number: Int, position: Int) {
                val bar = binding.chartBar
                val color = ContextCompat.getColor(bar.context, ExchangeOverview.colors[position])
                binding.value.setTextColor(color)
                bar.setImageResource(ExchangeOverview.drawables[position])
                val layoutParams = bar.layoutParams
                layoutParams.height = max(ScreenSizeUtil.Dp2Px(50) * (number * 1f / exchangeOverviewMax), ScreenSizeUtil.DP_5.toFloat()).toInt()
                layoutParams.width = ScreenSizeUtil.DP_20
                // Reads the outer overview again rather than using number; bind is only called
                // inside exchangeOverview?.run, so it is non-null here.
                binding.value.text = exchangeOverview?.getIndex(position).toString()

                binding.label.text = ExchangeOverview.labels[position]
                val width: Int = itemWidth
                binding.label.layoutParams.width = width
            }
        }
    }
}
