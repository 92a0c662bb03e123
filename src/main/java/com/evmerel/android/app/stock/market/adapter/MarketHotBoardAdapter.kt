/*
 * Shows hot-board groups. Each list entry is a map whose "data", "type" and "title" values feed
 * one row. The holder puts the board list into gridBoardLayout and stores the plate type as a tag
 * on itemView. It also stores the adapter's market type as a tag on conceptSeeMoreLayout. The
 * see-more listener reads both tags at click time to choose which web page to open and which
 * MarketZhugeEvent to post.
 */
package com.evmerel.android.app.stock.market.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.databinding.ItemChildMarketHotBoardBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import org.greenrobot.eventbus.EventBus

class MarketHotBoardAdapter : BaseRecyclerAdapterWithoutProgress<HashMap<String, Any>, MarketHotBoardAdapter.ChildMarketHotBoardViewHolder>() {

    /**
     * Only "A", "H" and "U" make the see-more button respond.
     */
    private var marketType: String? = null

    fun setMarketType(marketType: String?) {
        this.marketType = marketType
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ChildMarketHotBoardViewHolder, position: Int) {
        // If "data" is not a list, or "type" or "title" is not a String, the row is left unbound.
        val map = list[position]
        val listData = map["data"]
        val plateType = map["type"]
        val title = map["title"]
        // 数据不为空
        if (listData is MutableList<*>
            && plateType is String
            && title is String
        ) {
            // The is-check above already proved a MutableList, so this cast only changes the
            // element type and does not yield null.
            val data = listData as? MutableList<Any>
            data?.let {
                holder.bindData(it, plateType, marketType, title)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildMarketHotBoardViewHolder {
        return ChildMarketHotBoardViewHolder.newInstance(parent)
    }

    class ChildMarketHotBoardViewHolder(private val binding: ItemChildMarketHotBoardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Installed once per holder. Reading both tags on click keeps it in step with the last
            // bind.
            binding.conceptSeeMoreLayout.setOnClickListener {
                val type = it.getTag(R.id.concept_see_more_layout) as? String
                when (type) {
                    "A", "H", "U" -> {
                        // The plate type tag picks the page. Example: market "H" with plate
                        // "concept_plate" opens webSiteUrl + "kegu/plate_list/concept?type=H".
                        // Plate types other than the three constants do nothing.
                        when (itemView.getTag(R.id.root) as? String) {
                            ChildMarketHotBoardViewHolder.TYPE_PLATE -> {  // 行业板块
                                WebViewFragmentNew.newInstance(
                                    Constants.webSiteUrl + "kegu/plate_list/industry?type=$type",
                                ).start(it.context)
                                EventBus.getDefault().post(MarketZhugeEvent("科股行业板块"))
                            }
                            ChildMarketHotBoardViewHolder.TYPE_CONCEPT_PLATE -> { //概念板块
                                WebViewFragmentNew.newInstance(
                                    Constants.webSiteUrl + "kegu/plate_list/concept?type=$type",
                                ).start(it.context)
                                EventBus.getDefault().post(MarketZhugeEvent("概念板块"))
                            }
                            // This URL carries no market type, although the branch is still
                            // reached only for "A", "H" or "U".
                            ChildMarketHotBoardViewHolder.TYPE_INDUSTRY_PLATE -> { //行业板块
                                WebViewFragmentNew.newInstance(
                                    Constants.webSiteUrl + "kegu/plate_list/new_industry"
                                ).start(it.context)
                                EventBus.getDefault().post(MarketZhugeEvent("行业板块"))
                            }
                        }
                    }
                }
            }
        }

        fun bindData(list: List<Any>, plateType: String, marketType: String?, title: String?) {
            // Unchecked cast: the elements are assumed to be Board and are not verified here.
            binding.gridBoardLayout.list = list as List<Board>
            // A null or empty title leaves the current text unchanged.
            if (!TextUtils.isEmpty(title)) {
                binding.smallGroupTitle.text = title
            }
            // Both tags written here are what the see-more listener reads.
            itemView.setTag(R.id.root, plateType)
            // item:A,H,U
            binding.conceptSeeMoreLayout.setTag(
                R.id.concept_see_more_layout, marketType
            )
        }

        companion object {
            /**
             * These values match the "type" field of each map entry.
             */
            const val TYPE_PLATE = "plate" // type:plate-行业板块
            const val TYPE_CONCEPT_PLATE = "concept_plate"  // type:concept_plate-概念板块
            const val TYPE_INDUSTRY_PLATE = "industry_plate"  // type:industry_plate-新行业板块
            fun newInstance(parent: ViewGroup): ChildMarketHotBoardViewHolder {
                return ChildMarketHotBoardViewHolder(
                    ItemChildMarketHotBoardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }
}
