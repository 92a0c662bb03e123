/*
 * Lists stocks under a fixed column header, placing each stock at adapter position list index plus
 * one. Clicking a row opens the stock detail screen for its stockcode. Each row view renders the
 * whole Stock itself, and the stock is also kept on the item view as a tag.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBoardTopBinding
import com.evmerel.android.app.databinding.ItemStockWidgetBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

class HotStockNewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list: MutableList<Stock> = mutableListOf()

    /** Title of the group the rows belong to, as the group holder sets it. */
    var itemTitle: String? = null

    private val topViewType = 0

    private val itemViewType = 1

    private var showStockData = true

    /**
     * The header is always present: an empty list gives one row, and 3 stocks give 4.
     */
    override fun getItemCount(): Int {
        // 加上头部条目
        return list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            topViewType // 第一项是头部布局
        } else {
            itemViewType // 其他项是普通布局
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The header's labels are set at creation, so only stock rows are bound, each with the
        // list index one below its position.
        if (getItemViewType(position) == itemViewType) {
            (holder as ItemViewHolder).bind(list[position - 1], showStockData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == topViewType) {
            val binding = ItemBoardTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TopViewHolder(binding).apply {
                bindHeaderLabels(showStockData)
            }
        } else {
            val binding = ItemStockWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val itemViewHolder = ItemViewHolder(binding)
            // 设置点击事件
            binding.root.setOnClickListener {
                // The position is read at click time because holders are reused. Subtracting one
                // skips the header, and NO_POSITION (a row being removed) fails the check.
                val position = itemViewHolder.bindingAdapterPosition - 1
                if (position in 0..<list.size && itemViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val entity = list[position]
                    if (entity is Stock) {
                        // A stock with a null stockcode ignores the click.
                        entity.stockcode?.let {
                            val context = binding.root.getContext()
                            StockDetailFragment.launch(context, it)
                        }
                    }
                }
            }
            itemViewHolder
        }
    }

    class TopViewHolder(val binding: ItemBoardTopBinding) : ViewHolder(binding.root) {

        /**
         * 设置表头文字
         */
        fun bindHeaderLabels(showStockData: Boolean) {
            binding.leftText.text = "名称/代码"  // 注意：直接使用 ViewBinding 引用，无需 findViewById
            binding.centerText.text = "最新价格"
            binding.rightText.text = "涨跌幅"
        }
    }

    inner class ItemViewHolder(val binding: ItemStockWidgetBinding) : ViewHolder(binding.root) {
        fun bind(item: Stock, showStockData: Boolean) {
            // Rendering is left to the row view, which gets the whole Stock rather than separate
            // fields. The tag keeps the bound stock on the item view under R.id.root.
            binding.root.setStockData(stock = item)
            itemView.setTag(R.id.root, item)
        }
    }

}
