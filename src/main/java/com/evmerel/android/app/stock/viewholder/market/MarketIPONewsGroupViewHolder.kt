/*
 * Shows a titled group of IPO audit news entries as a vertical list inside one row. bindData keeps
 * only the IPOAuditNews.Data entries of the row's Item, gives them and the item's itemData to the
 * adapter, and then stores the Item as the root view's tag under R.id.root. The see-more click
 * reads that tag back, so it does nothing until bindData has run. When itemData holds a
 * "page_jump_setting" object, the click parses it into PageJumpSetting, jumps, and posts a
 * MarketZhugeEvent.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.PageJumpSetting
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.bean.stock.IPOAuditNews
import com.evmerel.android.app.databinding.ItemMarketStockGroupBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.stock.adapter.MarketIPOAdapter
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class MarketIPONewsGroupViewHolder(private val binding: ItemMarketStockGroupBinding) :
    LifecycleViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * Created lazily through lifecycleAwareLazy; the first access is in init below, where the
     * adapter is attached to the list.
     */
    private val adapter: MarketIPOAdapter by lifecycleAwareLazy {
        MarketIPOAdapter()
    }

    init {
        binding.stockRecyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.stockRecyclerview.adapter = adapter
        // Only bottom padding is added; 12 dp is converted to pixels for the current screen.
        binding.stockRecyclerview.setPadding(0, 0, 0, ScreenSizeUtil.Dp2Px(12.0f))
        binding.stockGroupTitlebar.setOnClickSeeMoreListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag is written at the end of bindData, so a recycled holder always navigates
                // with the Item it was last bound to.
                itemView.getTag(R.id.root)?.let { data ->
                    if (data is Item) {
                        val itemData = GsonUtil.ObjectToJSONObject(data.itemData)
                        // If the key is missing, or its value is not a JSON object, neither the
                        // jump nor the event happens.
                        if (itemData.has("page_jump_setting")) {
                            val pageJumpSetting = itemData.optJSONObject("page_jump_setting")
                            pageJumpSetting?.let {
                                GsonUtil.getInstance().fromJson(pageJumpSetting.toString(), PageJumpSetting::class.java)
                                    .jump(v.context)
                                EventBus.getDefault().post(MarketZhugeEvent("IPO新闻"))
                            }
                        }
                    }
                }
            }
        })
    }


    fun bindData(item: Item) {
        binding.stockGroupTitlebar.setGroupTitle(item.itemTitle)
        val ipoAuditNewsList = item.item
        val list = mutableListOf<IPOAuditNews.Data>()
        // Any other payload type leaves the list empty; elements that are not IPOAuditNews.Data
        // are dropped, so [Data, String, Data] gives two entries.
        if (ipoAuditNewsList is MutableList<*>) {
            ipoAuditNewsList.forEach {
                if (it is IPOAuditNews.Data) {
                    list.add(it)
                }
            }
        }
        // The whole list is replaced and redrawn with notifyDataSetChanged, with no per-item diff.
        adapter.list = list
        adapter.setItemData(item.itemData)
        adapter.notifyDataSetChanged()
        itemView.setTag(R.id.root, item)
    }


    companion object {
        fun newInstance(parent: ViewGroup): MarketIPONewsGroupViewHolder {
            val mBinding = ItemMarketStockGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketIPONewsGroupViewHolder(mBinding)
        }
    }
}
