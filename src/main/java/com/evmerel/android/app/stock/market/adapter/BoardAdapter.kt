/*
 * Lists boards one per row, showing either each board's price change or its net inflow. The
 * adapter passes showPriceLimit to each row as it is bound, and ItemViewHolder uses it to choose
 * both the text and its color. Tapping a row opens a detail screen built from that Board.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.databinding.ItemBoardBinding
import com.evmerel.android.app.databinding.ItemBoardTopBinding
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.util.StockStyleUtil

class BoardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mList = mutableListOf<Board>()
    /**
     * Read only at bind time, so rows already on screen keep the old mode until they are bound
     * again.
     */
    var showPriceLimit = true
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        holder.bind(mList[position], showPriceLimit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemBoardBinding = ItemBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ItemViewHolder(binding)
    }

    /**
     * Picks the header label for the same showPriceLimit mode the rows use.
     */
    class TopViewHolder(val binding: ItemBoardTopBinding): RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(showPriceLimit: Boolean) {
            if (showPriceLimit) {
                binding.centerText.text = "涨跌幅"
            } else {
                binding.centerText.text = "资金净流入"
            }
        }
     }

    class ItemViewHolder(val binding: ItemBoardBinding): RecyclerView.ViewHolder(binding.root){

        fun bind(item: Board, showPriceLimit: Boolean) {
            binding.boardName.text = item.name
            // A null shares leaves the stock name text empty of a value.
            binding.stockName.text = item.shares?.stockname

            if (showPriceLimit) {
                // Both branches color the text from the raw value rather than from the formatted
                // text shown.
                binding.percent.text = StockStyleUtil.withSignedPercent(item.priceLimit)
                StockStyleUtil.setChangeTextColorFromString(binding.percent, item.priceLimit)
            } else {
                // Inflow is shown as its string with a unit suffix appended.
                binding.percent.text = item.inflow + "亿"
                StockStyleUtil.setChangeTextColorFromString(binding.percent, item.inflow)
            }

            binding.root.setOnClickListener {
                openBoardDetail(item, this, it)
            }
        }

        private fun openBoardDetail(item: Board, holder: ItemViewHolder, view: View) {
            // The detail screen is started from the row's own context.
            BigPlateFragment.createFromBoard(item).start(holder.binding.root.context)
        }
    }

}
