/*
 * Shows a limit-up stock group with a title, an optional prompt line, and either a three-column
 * grid of Stock entries or an empty-state layout. bindData switches between the grid and
 * noContentLayout. It creates the grid adapter on the first bind that has stocks and reuses it
 * after that. It also tags the root view with the Item. onSeeMoreClick reads that tag to navigate
 * through the item's "page_jump_setting", passing a listener whose general jump opens
 * LimitUpStockListFragment.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemMarketLimitUpStockGroupBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.stock.market.adapter.MarketLimitUpStockAdapter
import com.evmerel.android.app.stock.market.fragment.stock.LimitUpStockListFragment
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import org.greenrobot.eventbus.EventBus

class MarketLimitUpStockViewHolder(private val binding: ItemMarketLimitUpStockGroupBinding) :
    LifecycleViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        // The listener is on the whole see-more layout, not only on a text or icon inside it.
        binding.seeMoreLayout.setOnClickListener { view -> onSeeMoreClick(view) }
        // Sides and bottom get 15 dp each, with no top padding, so the grid sits right under the
        // title area.
        binding.stockRecyclerview.setPadding(
            ScreenSizeUtil.DP_15,
            0,
            ScreenSizeUtil.DP_15,
            ScreenSizeUtil.DP_15
        )
        binding.stockRecyclerview.layoutManager = GridLayoutManager(context, 3)
        // The spacing decoration is given 3 columns to match the GridLayoutManager span count; if
        // one count changes, the other must change with it.
        binding.stockRecyclerview.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                ScreenSizeUtil.Dp2Px(8F),
                false
            )
        )
    }

    /**
     * The click does nothing when no Item has been bound yet or when the item data has no
     * page_jump_setting object.
     */
    private fun onSeeMoreClick(v: View) {
        (itemView.getTag(R.id.root) as? Item)?.let { data ->
            val dataJson = GsonUtil.ObjectToJSONObject(data.itemData)
            if (dataJson.has("page_jump_setting")) {
                val pageJumpSetting = dataJson.optJSONObject("page_jump_setting")
                pageJumpSetting?.let {
                    GsonUtil.getInstance().fromJson(pageJumpSetting.toString(), PageJumpSetting::class.java)
                        .jump(context, object : PageJumpSetting.JumpListener {
                            // The super call runs first, then the stock list fragment opens;
                            // PageJumpSetting decides when this callback runs.
                            override fun jumpGeneral() {
                                super.jumpGeneral()
                                LimitUpStockListFragment().start(context)
                            }
                        })
                    // The event is posted after jump returns, whichever path the jump took.
                    EventBus.getDefault().post(MarketZhugeEvent("涨停股池"))
                }
            }
        }
    }

    fun bindData(item: Item) {
        binding.title.text = item.itemTitle
        // A missing or empty data_prompt hides the info line, so an old prompt from a recycled row
        // does not stay visible.
        val dataPrompt = GsonUtil.ObjectToJSONObject(item.itemData).optString("data_prompt")
        if (TextUtils.isEmpty(dataPrompt)) {
            binding.info.visibility = View.GONE
        } else {
            binding.info.visibility = View.VISIBLE
            binding.info.text = dataPrompt
        }

        val items = item.item
        when {
            // A null payload, a payload that is not a MutableList, or an empty list all show the
            // empty state.
            items == null || items !is MutableList<*> || items.size <= 0 -> {
                binding.stockRecyclerview.visibility = View.GONE
                binding.noContentLayout.visibility = View.VISIBLE
            }

            else -> {
                val stockList = mutableListOf<Stock>()
                items.forEach {
                    if (it is Stock) {
                        stockList.add(it)
                    }
                }

                // The list is checked again after filtering, because a payload with only non-Stock
                // elements, such as two strings, gives size 0 and shows the empty state.
                if (stockList.size > 0) {
                    binding.stockRecyclerview.visibility = View.VISIBLE
                    binding.noContentLayout.visibility = View.GONE
                    // The adapter is attached only on the first bind that has stocks; later binds
                    // reuse it. If the adapter is of another type, it is left unchanged and not
                    // updated.
                    when (binding.stockRecyclerview.adapter) {
                        null -> {
                            val adapter = MarketLimitUpStockAdapter()
                            binding.stockRecyclerview.adapter = adapter
                            adapter.list = stockList
                            adapter.notifyDataSetChanged()
                        }

                        else -> {
                            when (val adapter = binding.stockRecyclerview.adapter) {
                                is MarketLimitUpStockAdapter -> {
                                    adapter.list = stockList
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                } else {
                    binding.stockRecyclerview.visibility = View.GONE
                    binding.noContentLayout.visibility = View.VISIBLE
                }
            }
        }

        // The tag is set in every branch, so see-more still works when the empty state is shown.
        itemView.setTag(R.id.root, item)
    }

    companion object {
        /**
         * The layout is inflated with attachToRoot false, because RecyclerView attaches the row
         * itself.
         */
        fun newInstance(parent: ViewGroup): MarketLimitUpStockViewHolder {
            val mBinding =
                ItemMarketLimitUpStockGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketLimitUpStockViewHolder(mBinding)
        }
    }

}
