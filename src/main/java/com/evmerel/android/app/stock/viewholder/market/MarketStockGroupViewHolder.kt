/*
 * Shows a named stock group as a divided vertical list whose see-more action opens a web page.
 * bindData replaces the adapter's list and itemTitle, tags the root view with the
 * smallConceptPlate value, and tags the title bar with the title. The see-more click reads both
 * tags. It opens WebViewFragmentNew with share_link only when the root tag is a SmallConceptPlate.
 * It posts a MarketZhugeEvent with the title only when that title is non-empty.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemMarketStockGroupBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.kotlin.lifecycleAwareLazy
import com.evmerel.android.app.stock.market.adapter.HotStockNewAdapter
import com.evmerel.android.app.widget.DividerUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.EventBus

class MarketStockGroupViewHolder(private val binding: ItemMarketStockGroupBinding) :
    LifecycleViewHolder(binding.root) {

    private val context = binding.root.context

    private val adapter: HotStockNewAdapter by lifecycleAwareLazy {
        HotStockNewAdapter()
    }

    init {
        context?.apply {
            // The divider is inserted at index 0, ahead of any decorations added later.
            binding.stockRecyclerview.addItemDecoration(DividerUtil.getDefaultItemDivider(this, RecyclerView.VERTICAL), 0)
        }
        binding.stockRecyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.stockRecyclerview.adapter = adapter
        binding.stockGroupTitlebar.setOnClickSeeMoreListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemView.getTag(R.id.root)?.let { data ->
                    if (data is SmallConceptPlate) {
                        WebViewFragmentNew.newInstance(data.share_link)
                            .start(itemView.context)
                        // The title tag is checked on its own, so a group with an empty title
                        // still navigates but posts no event.
                        binding.stockGroupTitlebar.getTag(R.id.root)?.let { data ->
                            if (data is String && !TextUtils.isEmpty(data)) {
                                EventBus.getDefault().post(
                                    MarketZhugeEvent(data)
                                )
                            }
                        }
                    }
                }
            }

        })
    }


    fun bindData(data: List<Stock>, smallConceptPlate: Any, itemTitle: String) {
        binding.stockGroupTitlebar.setGroupTitle(itemTitle)
        // toMutableList copies the input, so the adapter never holds the caller's list.
        adapter.list = data.toMutableList()
        adapter.itemTitle = itemTitle
        adapter.notifyDataSetChanged()
        // The tags are written last; until bindData has run, both getTag calls in the click
        // handler return null.
        itemView.setTag(R.id.root, smallConceptPlate)
        binding.stockGroupTitlebar.setTag(R.id.root, itemTitle)
    }


    companion object {
        fun newInstance(parent: ViewGroup): MarketStockGroupViewHolder {
            val mBinding = ItemMarketStockGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketStockGroupViewHolder(mBinding)
        }
    }
}
