/*
 * Turns a list of Item sections into market-page rows. getItemViewType maps each item's itemType
 * string to a view-type code. An item that isShareHidden matches against the JSON filter from
 * setShareHiddenItemTypes gets unknownViewType instead. onCreateViewHolder builds the holder for
 * that code and falls back to a full-width ProgressBarViewHolder. onBindViewHolder picks what to
 * bind by holder class and casts item.item to the type that holder expects, skipping the bind when
 * the cast fails. Attach and detach start and stop per-holder work: delayed handler messages for
 * index rows, and EventBus registration for the two chart holders.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.MarketIndex
import com.evmerel.android.app.stock.viewholder.market.MarketBannerAdViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketChartMoneyViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketContinuousLimitUpViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketExchangeOverviewChartViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketHotBoardViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketIPONewsGroupViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketIndexViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketLimitUpStockViewHolder
import com.evmerel.android.app.stock.viewholder.market.MarketStockGroupViewHolder
import com.evmerel.android.app.util.EventBusUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * type is a market code handed to several holders. For continuous-limit-up rows only "A", "H" and
 * "U" lead to a bind.
 */
class MarketChildAdapter(val type: String) :
    BaseRecyclerAdapterWithoutProgress<Item, RecyclerView.ViewHolder>() {

    /**
     * Keyed by itemType. A value with no "item_id" hides the whole section. A value with an
     * "item_id" array hides only items whose id is listed. null hides nothing.
     */
    private var shareHiddenItemTypes: JSONObject? = null
    /**
     * View-type codes. They must stay distinct from each other and from unknownViewType (-1),
     * because onCreateViewHolder matches on them.
     */
    private var marketIndexType = 0
    private val hotBoardType = 1
    private val plateFundType = 2
    private val stockGroupType = 3
    private val bannerAdType = 4
    private val overviewChartType = 5
    private val continuousLimitUpType = 6
    private val limitUpStockType = 7
    private val ipoNewsType = 8
    private val unknownViewType: Int = -1

    /**
     * No notify is sent, so rows already laid out keep their view type until view types are
     * recomputed.
     */
    fun setShareHiddenItemTypes(jsonObject: JSONObject?) {
        shareHiddenItemTypes = jsonObject
    }

    /**
     * 当前板块数据是否被其他分享屏蔽
     */
    private fun isShareHidden(data: Item): Boolean {
        // The local copy lets the mutable property be smart-cast to non-null.
        val shareHiddenItemTypes = shareHiddenItemTypes
        if (shareHiddenItemTypes != null) {
            // The keys are gathered into a list only to test whether data.itemType is among them.
            val keys = shareHiddenItemTypes.keys()
            val keyList = mutableListOf<String>()
            val iterator = keys
            while (iterator.hasNext()) {
                val itemType = iterator.next()
                keyList.add(itemType)
            }
            if (keyList.contains(data.itemType)) {
                // getJSONObject throws JSONException if the value for this type is not an object.
                val maps = shareHiddenItemTypes.getJSONObject(data.itemType)
                val containsKey = maps.has("item_id")
                // Example: {"ad":{}} hides every ad row regardless of its id.
                if (!containsKey) {
                    return true
                }
                // getJSONArray throws JSONException if "item_id" is present but not an array.
                val mapsKeys = maps.getJSONArray("item_id")
                if (mapsKeys.length() > 0) {
                    val length = mapsKeys.length()
                    for (i in 0 until length) {
                        // The string form of each entry is compared, so a JSON number 12 matches
                        // item_id "12". Example: {"hot_plate":{"item_id":[12,"34"]}} hides
                        // hot_plate items with id "12" or "34".
                        if (mapsKeys[i].toString() == data.item_id) {
                            return true
                        }
                    }
                }
                // The section is listed but this id is not (this includes an empty array), so the
                // item is shown.
                return false
            }
        }
        return false
    }

    /**
     * Each known itemType returns its own code unless the filter hides the item. Hidden and
     * unrecognised types both map to unknownViewType, which later yields a progress-bar row.
     * isShareHidden re-reads the JSON keys on every call.
     */
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return when (item.itemType) {
            "market_index" -> {
                if (isShareHidden(item)) unknownViewType else marketIndexType
            }
            "hot_plate" -> {
                if (isShareHidden(item)) unknownViewType else hotBoardType
            }
            "market_overview" -> {
                if (isShareHidden(item)) unknownViewType else overviewChartType
            }
            "limit_up_stock" -> {
                if (isShareHidden(item)) unknownViewType else limitUpStockType
            }
            "continuous_limit_up_stock" -> {
                if (isShareHidden(item)) unknownViewType else continuousLimitUpType
            }
            "plate_fund" -> {
                if (isShareHidden(item)) unknownViewType else plateFundType
            }
            "concept_plate_stock_list" -> {
                if (isShareHidden(item)) unknownViewType else stockGroupType
            }
            "ad" -> {
                if (isShareHidden(item)) unknownViewType else bannerAdType
            }
            "ipo_latest_news" -> {
                if (isShareHidden(item)) unknownViewType else ipoNewsType
            }
            else -> {  //未知的版块
                unknownViewType
            }
        }
    }

    /**
     * The holder class, not the view-type code, decides how binding happens. A holder whose
     * expected cast fails is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val itemData = item.item

        if (holder is MarketIndexViewHolder) {
            // as? yields null when item.item is not a MarketIndex, and the let then skips binding.
            val value = itemData as? MarketIndex
            value?.let { marketIndex ->
                holder.bindData(marketIndex, type)
            }
        } else if (holder is MarketExchangeOverviewChartViewHolder) {
            holder.bindItem(item)
        } else if (holder is MarketHotBoardViewHolder) {
            // The cast checks only that itemData is a List. Element types are not verified, so
            // wrong elements surface inside the holder.
            val data = itemData as? List<HashMap<String, Any?>>
            data?.let {
                holder.bindData(it, type, item.itemTitle)
            }
        } else if (holder is MarketChartMoneyViewHolder) {
            // These holders receive the whole Item rather than its payload.
            holder.bindData(item)
        } else if (holder is MarketStockGroupViewHolder) {
            val data = itemData as? List<com.evmerel.android.app.bean.stock.Stock>
            data?.let {
                holder.bindData(
                    it, item.itemData, item.itemTitle
                )
            }
        } else if (holder is MarketBannerAdViewHolder) {
            val data = itemData as? Ad
            data?.let {
                holder.bindData(it)
            }
        } else if (holder is MarketLimitUpStockViewHolder) {
            holder.bindData(item)
        } else if (holder is MarketContinuousLimitUpViewHolder) {
            // The market code is turned into an index: "A" gives 0, "H" gives 2, "U" gives 3. Any
            // other code binds nothing.
            when (type) {
                "A" -> {
                    holder.bindData(item, 0)
                }
                "H" -> {
                    holder.bindData(item, 2)
                }
                "U" -> {
                    holder.bindData(item, 3)
                }

            }
        } else if (holder is MarketIPONewsGroupViewHolder) {
            holder.bindData(item)
        }


    }

    /**
     * Codes not listed below, including unknownViewType, fall to ProgressBarViewHolder. No branch
     * in onBindViewHolder binds that holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            marketIndexType -> {  //大盘指数
                MarketIndexViewHolder.newInstance(parent)
            }
            hotBoardType -> {    //热门版块
                MarketHotBoardViewHolder.newInstance(parent)
            }
            plateFundType -> {
                MarketChartMoneyViewHolder.newInstance(parent, type)
            }
            stockGroupType -> {   //个股组合
                MarketStockGroupViewHolder.newInstance(parent)
            }
            bannerAdType -> {      //轮播图
                MarketBannerAdViewHolder.newInstance(parent)
            }
            overviewChartType -> {
                MarketExchangeOverviewChartViewHolder.newInstance(parent)
            }
            limitUpStockType -> { // 涨停板
                MarketLimitUpStockViewHolder.newInstance(parent)
            }
            continuousLimitUpType -> {  //连板股
                MarketContinuousLimitUpViewHolder.newInstance(parent)
            }
            ipoNewsType -> { //新股上市
                MarketIPONewsGroupViewHolder.newInstance(parent)
            }
            else -> {
                ProgressBarViewHolder.createFullWidth(parent)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is MarketIndexViewHolder) {
            // Schedules the holder's first message after its delayMillis. It is paired with the
            // removal in onViewDetachedFromWindow.
            holder.handler.sendEmptyMessageDelayed(0, holder.delayMillis)
        } else if (holder is MarketChartMoneyViewHolder || holder is MarketExchangeOverviewChartViewHolder) {
            // Registration on attach is paired with unregistration on detach, so these holders
            // receive events only while on screen.
            EventBusUtil.register(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MarketIndexViewHolder) {
            // Passing null clears every pending message and callback on that handler, so an index
            // row that scrolls off stops its scheduled work.
            holder.handler.removeCallbacksAndMessages(null)
        } else if (holder is MarketChartMoneyViewHolder || holder is MarketExchangeOverviewChartViewHolder) {
            EventBus.getDefault().unregister(holder)
        }
    }
}
