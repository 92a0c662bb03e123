/*
 * Shows a list of companies in a RecyclerView, framed by a fixed column header at position 0 and
 * an add-stock row at the last position, with each company at its list index plus one.
 * onCreateViewHolder wires company rows so that a click opens the stock detail screen and a long
 * press opens a popup that can remove the company or move it to the top. Those popup actions edit
 * the shared list in place, send the matching item notification and report to the listener given
 * to setOnRefreshViewListener. An empty list yields no rows at all, header and add row included.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.ItemBoardTopBinding
import com.evmerel.android.app.databinding.ItemOptionStockWidgetBinding
import com.evmerel.android.app.databinding.ViewAddOptionStockBinding
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.widget.popwindow.OptionalPopWindow

class HotCompanyNewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A plain public var: assigning or editing it sends no notification, so callers that change it
     * must notify the adapter themselves.
     */
    var list: MutableList<Company> = mutableListOf() // 数据集合

    private val topViewType = 0

    private val itemViewType = 1

    private val addViewType = 2

    /**
     * Passed to the header and item binders; nothing in this class changes it from true.
     */
    private var showStockData = true

    /**
     * May be null, in which case removals still update the list and the rows but nothing outside
     * the adapter is told.
     */
    private var refreshListener: OptionalAdapter.OnRefreshViewListener? = null

    // 设置刷新监听器
    fun setOnRefreshViewListener(listener: OptionalAdapter.OnRefreshViewListener) {
        this.refreshListener = listener
    }

    /**
     * For example, 3 companies give 5 rows: the header at 0, the companies at 1 to 3 and the add
     * row at 4.
     */
    override fun getItemCount(): Int {
        // 当 list 为空时不显示头部和底部
        if (list.size == 0) return 0
        // 加上头部和底部栏目条目
        return list.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> topViewType
            // Whenever the count is non-zero it is at least 3, so position 0 and the last position
            // never fall on the same row.
            itemCount - 1 -> addViewType
            else -> itemViewType
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Header and add rows get their fixed content at creation, so only company rows are bound,
        // and the position is shifted down by one to skip the header.
        if (getItemViewType(position) == itemViewType) {
            (holder as ItemViewHolder).bind(list[position - 1], showStockData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == topViewType) {
            val binding = ItemBoardTopBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The header labels do not depend on position, so they are set once when the holder is
            // created rather than on each bind.
            TopViewHolder(binding).apply {
                bindHeaderLabels(showStockData)
            }
        } else if (viewType == addViewType) {
            val binding = ViewAddOptionStockBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AddViewHolder(binding)
        } else {
            val binding =
                ItemOptionStockWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val itemViewHolder = ItemViewHolder(binding)
            // Returning true consumes the long press, so the click listener below does not also
            // fire for the same touch.
            itemViewHolder.itemView.setOnLongClickListener {
                showOptionMenu(itemViewHolder, parent)
                true
            }
            // 设置点击事件
            binding.root.setOnClickListener {
                // The position is read at click time rather than at creation because the holder is
                // reused for other rows. Subtracting one skips the header, and NO_POSITION (a row
                // being removed) is rejected.
                val position = itemViewHolder.bindingAdapterPosition - 1
                if (position in 0..<list.size && itemViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val entity = list[position]
                    if (entity is Company) {
                        // A company with a null stockcode ignores the click.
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

    /**
     * 显示长按弹窗菜单（取消自选和置顶操作）
     *
     * @param itemViewHolder ViewHolder
     */
    private fun showOptionMenu(itemViewHolder: ItemViewHolder, group: ViewGroup) {
        // Adapter position of the pressed row; the matching list index is this value minus one.
        val position = itemViewHolder.bindingAdapterPosition
        if (position in 0..list.size) {
            val currentCompany = list[position - 1] // 当前要处理的公司对象
            // Captured when the popup opens, so both popup callbacks act on the row as it stood at
            // long-press time.
            val currentPosition = position
            // 弹窗逻辑
            val popWindow = OptionalPopWindow(group.context, currentCompany)
            popWindow.setOnOperationListener(object : OptionalPopWindow.OnOperationListener {
                override fun onCancelOptional(popWindow: OptionalPopWindow) {
                    // 弹窗消失
                    popWindow.dismiss()

                    // 从本地数据源中删除当前选取的公司条目
                    list.removeAt(currentPosition - 1)
                    // Removing the last company drops the count to 0, which also removes the
                    // header and add row, so the listener is asked to redraw instead of getting a
                    // single-item removal. removeSingleCompany is not called in this case.
                    if (list.size == 0) {
                        // 当列表内容清空时，通知刷新视图
                        refreshListener?.refreshView()
                    } else {
                        // 刷新列表：只刷新删除掉的那个item
                        notifyItemRemoved(currentPosition)
                        // 通知数据源：需要删除哪个对象
                        refreshListener?.removeSingleCompany(currentCompany)
                    }
                }

                override fun onTopStick(popWindow: OptionalPopWindow) {
                    // 弹窗消失
                    popWindow.dismiss()
                    // Moves the company to list index 0, which is adapter position 1, just under
                    // the header. For example, the company at position 3 (index 2) moves to
                    // position 1 and the rows between shift down by one. refreshListener is not
                    // told about this move.
                    list.add(0, list.removeAt(currentPosition - 1))
                    notifyItemMoved(currentPosition, 1)
                }
            })

            // anchorView 显示在哪个View之上
            popWindow.showAboveView(itemViewHolder.itemView)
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

    inner class ItemViewHolder(val binding: ItemOptionStockWidgetBinding) : ViewHolder(binding.root) {
        fun bind(item: Company, showStockData: Boolean) {
            // The row view draws itself from the company's stockData. The company is also stored
            // as a tag under R.id.root on the item view.
            binding.root.setStockData(stockData = item.stockData)
            itemView.setTag(R.id.root, item)
        }
    }

    /**
     * 添加自选ViewHolder
     */
    inner class AddViewHolder(binding: ViewAddOptionStockBinding) : ViewHolder(binding.root) {
        /**
         * The add row only opens the search screen with the "stock" tag. It is not bound per
         * position, so its listener is set once here.
         */
        init {
            // 设置跳转事件
            binding.addOptionStock.setOnClickListener {
                SearchFragment.Launcher.startWithTag(binding.root.context, null, "stock")
            }
        }
    }
}
