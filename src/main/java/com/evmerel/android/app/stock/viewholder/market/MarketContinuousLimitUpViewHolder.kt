/*
 * Shows one card of consecutive limit-up stocks in a RecyclerView: a title, an optional prompt
 * line, and either a stock list or an empty state, plus a load-more row. bindData reads the title,
 * the data_prompt and total fields of itemData, and the item list from the Item, then hands that
 * list to one MarketContinuousLimitUpAdapter per holder. Clicking the load-more row fetches more
 * rows and appends them to that adapter. It also writes the longer list back into the bound Item,
 * so a later bindData of the same Item shows every row and hides the load-more row.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ItemMarketContinuousLimitUpBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.read.ReadUtil
import com.evmerel.android.app.stock.fragment.ContinuousLimitUpFragment
import com.evmerel.android.app.stock.market.adapter.MarketContinuousLimitUpAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import org.greenrobot.eventbus.EventBus

/**
 * 连板股ViewHolder
 */
class MarketContinuousLimitUpViewHolder(private val binding: ItemMarketContinuousLimitUpBinding) :
    LifecycleViewHolder(binding.root) {
    private val context: Context = binding.root.context
    /**
     * The Item from the last bindData call, read by the load-more callback; while it is still
     * null, that callback only skips writing back the list.
     */
    private var item: Item? = null

    companion object {
        fun newInstance(parent: ViewGroup): MarketContinuousLimitUpViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding = ItemMarketContinuousLimitUpBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketContinuousLimitUpViewHolder(binding)
        }

        /**
         * 打开连板股
         */
        private fun openContinuousLimitUpPage(view: View) {
            ContinuousLimitUpFragment().start(view.context)
        }

        /**
         * 加载更多连板股列表
         */
        private fun loadMoreLimitUpList(holder: MarketContinuousLimitUpViewHolder, view: View) {
            // The query is fixed (page 2, size 2, is_load_all 1) and does not depend on how many
            // rows the adapter already holds.
            var params = HashMap<String, String>()
            params["page"] = "2"
            params["size"] = "2"
            params["is_load_all"] = "1"
            StockApi.create(StockService::class.java).getKeguMultiLimitUpList(params)
                .subscribe(object : StockSubscriber<StockOffsetResultList<Any>>() {
                    override fun onNext(t: StockOffsetResultList<Any>) {
                        super.onNext(t)
                        // resultData is asserted non-null, so a null value throws inside onNext
                        // and nothing below runs.
                        val originList: List<Any> =
                            ReadUtil.analysisData(t.data.resultData!!, "industry_plate", "concept_plate")
                        val adapter = holder.binding.hotBoardRecyclerView.adapter
                        if (adapter is MarketContinuousLimitUpAdapter) {
                            // The old size is the first inserted position: with 2 rows shown and 3
                            // received, rows 2 to 4 are reported as inserted.
                            val position = adapter.list.size
                            adapter.list = adapter.list + originList
                            adapter.notifyItemRangeInserted(position, originList.size)
                            holder.item?.item?.also {
                                // The write-back uses the same test bindData uses to show the
                                // list, so a rebind keeps the appended rows.
                                if (it is MutableList<*> && it.isNotEmpty()) {
                                    holder.item?.item = adapter.list
                                }
                            }
                        }
                        // Swaps the decoration at index 0, the one added in init, for one with
                        // identical settings, so the list keeps a single divider.
                        holder.binding.hotBoardRecyclerView.removeItemDecorationAt(0)
                        holder.binding.hotBoardRecyclerView.addItemDecoration(
                            DividerItemDecorationTwo(
                                RecyclerView.VERTICAL,
                                14f,
                                R.color.transparent,
                                false,
                                0f
                            ), 0
                        )
                        // Leaves the same state bindData sets when more than two rows are present:
                        // no load-more row and equal top and bottom padding.
                        holder.binding.loadMoreLayout.visibility = View.GONE
                        holder.binding.hotBoardRecyclerView.setPadding(
                            0,
                            ScreenSizeUtil.Dp2Px(14),
                            0,
                            ScreenSizeUtil.Dp2Px(14)
                        )
                    }
                })
            // Posted on each click right after subscribing, before any response arrives.
            EventBus.getDefault().post(MarketZhugeEvent("连板股"))
        }
    }

    init {
        binding.hotBoardRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.hotBoardRecyclerView.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.VERTICAL,
                14f,
                R.color.transparent,
                false,
                0f
            ), 0
        )

        // 连板股多入口
        binding.seeMoreText.setOnClickListener {
            openContinuousLimitUpPage(it)
        }

        // 加载更多连板股列表
        binding.loadMoreLayout.setOnClickListener {
            // The holder is passed in so the companion method can reach its binding and bound
            // Item.
            loadMoreLimitUpList(this, it)
        }
    }

    fun bindData(item: Item, type: Int) {
        this.item = item
        binding.title.text = item.itemTitle
        val itemData = item.itemData
        // itemData is converted to a JSON object; an absent or empty data_prompt hides the info
        // line.
        val info: String = GsonUtil.ObjectToJSONObject(itemData).optString("data_prompt")
        if (TextUtils.isEmpty(info)) {
            binding.info.visibility = View.GONE
        } else {
            binding.info.visibility = View.VISIBLE
            binding.info.text = info
        }
        // 有数据时展示列表
        if (item.item is MutableList<*> && (item.item as MutableList<*>).isNotEmpty()) {
            val dataList =
                (item.item as MutableList<*>).filterNotNull().toMutableList()
            binding.noContentLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            // The adapter is created on the first bind only; later binds replace its list and
            // type, then refresh everything.
            var adapter = binding.hotBoardRecyclerView.adapter
            if (adapter == null) {
                adapter = MarketContinuousLimitUpAdapter()
                binding.hotBoardRecyclerView.adapter = adapter
                adapter.list = dataList
                adapter.setType(type)
                adapter.notifyDataSetChanged()
            } else if (adapter is MarketContinuousLimitUpAdapter) {
                adapter.list = dataList
                adapter.setType(type)
                adapter.notifyDataSetChanged()
            }
            // 多于2条数据，需要被加载更多
            if (GsonUtil.ObjectToJSONObject(itemData).optInt("total") > 2) {
                if (dataList.size > 2) {
                    binding.loadMoreLayout.visibility = View.GONE
                    binding.hotBoardRecyclerView.setPadding(
                        0,
                        ScreenSizeUtil.Dp2Px(14),
                        0,
                        ScreenSizeUtil.Dp2Px(14)
                    )
                } else {
                    binding.loadMoreLayout.visibility = View.VISIBLE
                    // Bottom padding is zero here so the visible load-more row sits directly under
                    // the list.
                    binding.hotBoardRecyclerView.setPadding(0, ScreenSizeUtil.Dp2Px(14), 0, 0)
                }
            } else {
                binding.loadMoreLayout.visibility = View.GONE
                binding.hotBoardRecyclerView.setPadding(
                    0,
                    ScreenSizeUtil.Dp2Px(14),
                    0,
                    ScreenSizeUtil.Dp2Px(14)
                )
            }
        } else {
            // Shown when there is no usable list; the load-more row and the padding keep whatever
            // state they had before.
            binding.noContentLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
    }

}
