/*
 * Shows industry boards as RecyclerView rows with each board's name, its flow text colored by
 * PercentUtil, and the name of its first leading stock. The base adapter supplies the list and
 * calls bindContentHolder, and every holder made by onCreateViewHolder is an ItemViewHolder.
 * Tapping a row opens IndustryDetailFragment with the board's id, name and type, while tapping the
 * stock name opens StockDetailFragment for that stock's code.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBoardBinding
import com.evmerel.android.app.databinding.ItemBoardTopBinding
import com.evmerel.android.app.stock.market.fragment.board.industry.IndustryDetailFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.PercentUtil

/**
 * 行业板块列表的Adapter
 */
class IndustryBoardAdapter :
    BaseRecyclerAdapterWithProgress<Board, RecyclerView.ViewHolder>() {

    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ItemViewHolder instances are bound, so any other holder type passed in is left as
        // it is.
        if (holder is ItemViewHolder) {
            holder.bind(this.list[position] as Board)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            ItemBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(
            binding
        )
    }

    class ItemViewHolder(val binding: ItemBoardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Board) {
            binding.boardName.text = item.name
            binding.percent.text = item.flow
            // A null or empty leading_stock list clears the text, because a recycled holder would
            // otherwise keep the previous row's stock name.
            if (item.leading_stock != null && item.leading_stock!!.size > 0) {
                val stock = item.leading_stock!![0]
                binding.stockName.text = stock.stockname
            } else {
                binding.stockName.text = ""
            }
            PercentUtil.setColor(binding.percent, item.flow)

            // Listeners are set again on every bind so that they capture the item now shown, not
            // one from an earlier bind.
            binding.root.setOnClickListener { v ->
                IndustryDetailFragment.newInstance(item.id.toString(), item.name, item.type).start(
                    binding.root.context
                )
            }

            binding.stockName.setOnClickListener { view ->
                if (item.leading_stock == null || item.leading_stock!!.size <= 0) {
                    return@setOnClickListener
                }
                val stock = item.leading_stock!![0]
                val stock_code = stock.stockcode
                if (stock_code != null) {
                    StockDetailFragment.launch(
                        binding.root.context,
                        stock_code
                    )
                }
            }
        }
    }

    class TopViewHolder(val binding: ItemBoardTopBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun init() {
            // The header's center label is fixed text and does not depend on any data.
            binding.centerText.text = "资金净流入"
        }
    }

}
