/*
 * Shows a list of stocks with a fixed column-header row at the top and a loading-state row at the
 * bottom. Position 0 is the header, the last position is the progress row, and each row between
 * maps to list index position - 1. The progress row reads its state from the optional
 * recyclerViewUtil each time it is bound, so callers set list and recyclerViewUtil and then
 * notify. Tapping a stock row looks up its position at tap time and opens that stock's detail
 * screen by code.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBoardTopBinding
import com.evmerel.android.app.databinding.ItemStockWidgetBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class HotStockProgressBarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three type values must stay distinct, because getItemViewType, onBindViewHolder and
     * onCreateViewHolder all compare against them.
     */
    private var topViewType = 0
    private val itemType = 1
    private val progressType = 2

    private var highlighted = true

    /**
     * When null, the progress row is still created but is never given a loading state.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Replaced as a whole, not changed in place; the caller must notify the adapter after
     * assigning.
     */
    var list: List<Stock> = ArrayList()

    // one extra row for the header, and one for the progress row when the list is not empty
    override fun getItemCount(): Int {
        return if (list.isEmpty()) 1 else list.size + 2
    }

    /**
     * Position 0 is tested first, so an empty list (count 1) shows only the header and no progress
     * row. With 3 stocks the count is 5: 0 header, 1 to 3 stocks, 4 progress.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> topViewType
            itemCount - 1 -> progressType
            else -> itemType
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Subtracting 1 skips the header, so position 1 binds list[0].
        if (getItemViewType(position) == itemType) {
            (viewHolder as ItemViewHolder).bind(list[position - 1], highlighted)
        } else if (getItemViewType(position) == progressType) {
            recyclerViewUtil?.apply {
                (viewHolder as ProgressBarViewHolder).setLoading(getLoadComplete())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == topViewType) {
            val binding = ItemBoardTopBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            val topViewHolder = TopViewHolder(binding)
            // The header texts are constant, so they are set once when the holder is created, not
            // on every bind.
            topViewHolder.bindHeaders(highlighted)
            topViewHolder
        } else if (viewType == progressType) {
            ProgressBarViewHolder.create(parent)
        } else {
            val binding = ItemStockWidgetBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            val itemViewHolder = ItemViewHolder(binding)
            // The listener is attached once per holder and reads the position only when tapped, so
            // a recycled holder opens the stock it shows now.
            itemViewHolder.binding.root.setOnClickListener { view ->
                onItemClick(
                    itemViewHolder,
                    this,
                    binding,
                    view
                )
            }
            itemViewHolder
        }
    }

    class TopViewHolder(val binding: ItemBoardTopBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindHeaders(highlighted: Boolean) {

            binding.leftText.text = "名称/代码"
            binding.centerText.text = "最新价格"
            binding.rightText.text = "涨跌幅"

        }
    }
    inner class ItemViewHolder(val binding: ItemStockWidgetBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Stock, highlighted: Boolean) {
            binding.root.setStockData(item)
            // Keeps the bound Stock on the row view under the R.id.root key.
            itemView.setTag(R.id.root,item)
        }
    }

    private fun onItemClick(
        holder: ItemViewHolder,
        adapter: HotStockProgressBarAdapter,
        binding: ItemStockWidgetBinding,
        view: View) {
        // bindingAdapterPosition can be NO_POSITION (-1); then the index is -2 and fails the range
        // check. The range check also rejects any position outside the stock rows, such as the
        // last row.
        holder.bindingAdapterPosition.let {
            if (it - 1 in 0 until adapter.list.size) {
                if (it != RecyclerView.NO_POSITION) {
                    val stock = adapter.list[it - 1]
                    if (stock is Stock) {
                        // A stock with no code opens nothing.
                        stock.stockcode?.let {
                            StockDetailFragment.launch(binding.root.context, it)
                        }
                    }
                }
            }
        }
    }
}
