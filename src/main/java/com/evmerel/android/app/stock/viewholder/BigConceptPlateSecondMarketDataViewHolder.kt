/*
 * Shows a titled three-column grid of stocks, either for a concept plate, with its change
 * percentage, or for an industry's core constituents. init builds the inner RecyclerView once,
 * with a GridLayoutManager, spacing and a BigConceptPlateSecondMarketDataAdapter. bindPlate and
 * bindIndustry push a new list into that adapter and store the bound object as the item tag under
 * R.id.root. The look-all click reads the tag back: a plate opens its big_concept_plate_link in a
 * web view and sends a tracking event, while an industry opens IndustryStockTabFragment.
 */
package com.evmerel.android.app.stock.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ItemBigConceptPlateBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.industry.fragment.IndustryStockTabFragment
import com.evmerel.android.app.stock.adapter.BigConceptPlateSecondMarketDataAdapter
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.zhuge.ZhugeUtil

class BigConceptPlateSecondMarketDataViewHolder(private val binding: ItemBigConceptPlateBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context

    companion object Creator {
        fun create(parent: ViewGroup): BigConceptPlateSecondMarketDataViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_big_concept_plate, parent, false)
            val binding = ItemBigConceptPlateBinding.bind(view)
            return BigConceptPlateSecondMarketDataViewHolder(binding)
        }

        private fun handleLookAllClick(holder: BigConceptPlateSecondMarketDataViewHolder, view: View) {
            // A plate without a link, or a tag that is neither type (including null), does
            // nothing.
            val any = holder.itemView.getTag(R.id.root)
            if (any is BigConceptPlate) {
                any.big_concept_plate_link?.let {
                    WebViewFragmentNew.newInstanceFull(it).start(view.context)
                    ZhugeUtil.getInstance().trackEvent("【科股】要闻-概念板块-点击板块数据")
                }
            } else if (any is Industry) {
                IndustryStockTabFragment(any.guid, any.title).start(view.context)
            }
        }

    }

    fun bindPlate(bigConceptPlate: BigConceptPlate) {
        // 查看板块数据
        binding.conceptPlateGroup.setLookAllText("查看板块数据")
        // 涨跌幅
        // A change formatted as exactly "0%" leaves the text blank and skips colouring.
        if (StockStyleUtil.withSignedPercent(bigConceptPlate.priceLimit) == "0%") {
            binding.conceptPlateGroup.priceLimit?.text = ""
        } else {
            // The percentage is formatted a second time for display, and the colour is chosen from
            // the raw priceLimit string.
            binding.conceptPlateGroup.priceLimit?.text = StockStyleUtil.withSignedPercent(bigConceptPlate.priceLimit)
            StockStyleUtil.setChangeTextColorFromString(binding.conceptPlateGroup.priceLimit, bigConceptPlate.priceLimit)
        }
        // 标题
        binding.conceptPlateGroup.setGroupTitleText(bigConceptPlate.title)

        // 展示数据
        binding.conceptPlateGroup.contentRecyclerView?.visibility = if (bigConceptPlate.related_mix_list is MutableList<*> && bigConceptPlate.concept_plate_info?.shares_list != null) View.VISIBLE else View.GONE
        // related_mix_list only gates this step; the rows shown come from
        // concept_plate_info.shares_list. When shares_list is null the grid is hidden and the
        // adapter keeps its earlier rows.
        if (bigConceptPlate.related_mix_list is MutableList<*>) {
            binding.conceptPlateGroup.contentRecyclerView?.let { recyclerView ->
                if (recyclerView.adapter != null && recyclerView.adapter is BigConceptPlateSecondMarketDataAdapter) {
                    // The adapter is the one installed in init, so this cast holds unless the
                    // adapter is replaced elsewhere.
                    val adapter = recyclerView.adapter as BigConceptPlateSecondMarketDataAdapter
                    bigConceptPlate.concept_plate_info?.shares_list?.let {
                        adapter.setData(it)
                        // The whole list is swapped, so every cell redraws.
                        adapter.notifyDataSetChanged()
                    }

                }
            }
        }
        // Read back by handleLookAllClick to choose the destination.
        itemView.setTag(R.id.root, bigConceptPlate)
    }

    /**
     * priceLimit visibility is only ever set here; bindPlate changes its text but never its
     * visibility.
     */
    fun bindIndustry(stocks: Industry?) {
        // 查看更多
        binding.conceptPlateGroup.setLookAllText(context.resources.getString(R.string.more))
        // 涨跌幅
        binding.conceptPlateGroup.priceLimit?.visibility = View.GONE
        // 标题
        binding.conceptPlateGroup.setGroupTitleText(context.resources.getString(R.string.core_constituent_stock))

        // 展示数据
        binding.conceptPlateGroup.contentRecyclerView?.visibility = if (stocks?.stock_list?.isNotEmpty() == true) View.VISIBLE else View.GONE
        // For a null or empty list the grid is hidden and the adapter keeps its earlier rows.
        if (stocks?.stock_list?.isNotEmpty() == true) {
            binding.conceptPlateGroup.contentRecyclerView?.let { recyclerView ->
                if (recyclerView.adapter != null && recyclerView.adapter is BigConceptPlateSecondMarketDataAdapter) {
                    val adapter = recyclerView.adapter as BigConceptPlateSecondMarketDataAdapter
                    stocks?.stock_list?.let {
                        adapter.setData(it)
                        adapter.notifyDataSetChanged()
                    }

                }
            }
        }
        // stocks may be null. The tag is then null and the look-all click does nothing.
        itemView.setTag(R.id.root, stocks)
    }

    /**
     * 初始化
     */
    init {
        // 设置列表左右内边距
        binding.conceptPlateGroup.contentRecyclerView?.setPadding(DensityUtil.FIFTEEN_DP, 0, DensityUtil.FIFTEEN_DP, 0)
        // A 3-span grid with 10dp spacing. The false argument passed to GridSpacingItemDecoration
        // is given as is.
        binding.conceptPlateGroup.contentRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            recyclerView.adapter = BigConceptPlateSecondMarketDataAdapter()
            // recyclerview设置间距
            recyclerView.addItemDecoration(GridSpacingItemDecoration(3, DensityUtil.dpToPx(10f), false))
        }

        // 设置处理查看全部点击事件
        binding.conceptPlateGroup.setLookAllClickListener { view ->
            handleLookAllClick(this, view)
        }
    }
}
