/*
 * Renders concept plates as RecyclerView rows, each showing the plate name, its flow value
 * coloured through PercentUtil, and the name of the first leading stock. onCreateViewHolder
 * inflates a row holder, and bindContentHolder fills it from the list entry at that position.
 * Tapping a row opens the plate's web page, and tapping the stock name opens that stock's detail
 * screen.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.databinding.ItemBoardBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.PercentUtil

class ConceptBoardAdapter : BaseRecyclerAdapterWithProgress<SmallConceptPlate, RecyclerView.ViewHolder>() {
    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ItemViewHolder rows are filled in; any other holder type is left untouched here.
        if (holder is ConceptBoardAdapter.ItemViewHolder) {
            holder.bind(list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    class ItemViewHolder(val binding: ItemBoardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: SmallConceptPlate) {
            binding.boardName.text = data.name
            binding.percent.text = data.flow
            // The else branch clears the text, so a recycled row never keeps a previous plate's
            // stock name.
            if (data.leading_stock != null && data.leading_stock.size > 0) {
                binding.stockName.text = data.leading_stock!![0]!!.stockname
            } else {
                binding.stockName.text = ""
            }
            PercentUtil.setColor(binding.percent, data.flow)
            binding.root.setOnClickListener() {
                // The plate guid goes into the path and the type into the query string.
                val url = Constants.getWebSiteUrl() + "kegu/concept_detail/${data.big_concept_plate_guid}?type=${data.type}"
                WebViewFragmentNew.newInstance(url).start(binding.root.context)
            }
            binding.stockName.setOnClickListener {
                if (data.leading_stock != null && data.leading_stock.size > 0) {
                    // If the first entry or its stock code is null, the tap does nothing.
                    data.leading_stock!![0]?.stockcode?.let {
                        StockDetailFragment.launch(binding.root.context, it)
                    }
                }
            }
        }
    }
}
