/*
 * Lists Board entries with the board name, the stockname from board.shares, and a signed percent
 * built from priceLimit and colored from that same string. Tapping a row opens BigPlateFragment
 * built from the board bound to that row. The holder keeps the bound Board in a view tag under
 * R.id.root. The click listener, created once per holder in init, reads that tag back, so a
 * recycled row always opens its latest board.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.databinding.ItemStockRelateBoardBinding
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.util.StockStyleUtil

class StockRelateBoardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var boardList: List<Board> = mutableListOf()

    /**
     * Replaces the list without notifying, so callers must refresh the adapter afterwards.
     */
    fun setList(list: List<Board>) {
        boardList = list
    }

    override fun getItemCount(): Int = boardList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates StockRelateBoardViewHolder, so this branch always
        // matches.
        when (holder) {
            is StockRelateBoardViewHolder -> {
                holder.bindBoard(boardList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StockRelateBoardViewHolder.create(parent)
    }

    class StockRelateBoardViewHolder(
        private val binding: ItemStockRelateBoardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindBoard(board: Board) {
            binding.boardName.text = board.name
            // When shares is null, the text is set to null and the view shows empty text.
            binding.stockName.text = board.shares?.stockname
            binding.boardRate.text = StockStyleUtil.withSignedPercent(board.priceLimit)

            StockStyleUtil.setChangeTextColorFromString(binding.boardRate, board.priceLimit)

            itemView.setTag(R.id.root, board)
        }

        init {
            itemView.setOnClickListener {
                onItemClick(this, it)
            }
        }

        companion object {
            fun create(parent: ViewGroup): StockRelateBoardViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_stock_relate_board, parent, false)
                val binding = ItemStockRelateBoardBinding.bind(itemView)
                return StockRelateBoardViewHolder(binding)
            }

            private fun onItemClick(holder: StockRelateBoardViewHolder, view: View) {
                val board = holder.itemView.getTag(R.id.root)
                if (board is Board) {
                    // The fragment is started with the context of the clicked view.
                    BigPlateFragment.createFromBoard(board).start(view.context)
                }
            }
        }
    }
}
