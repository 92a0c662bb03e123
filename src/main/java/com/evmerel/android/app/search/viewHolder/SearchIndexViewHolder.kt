/*
 * Shows stock-index search results as a titled section holding a nested vertical list. The
 * companion's newInstance inflates the section layout and wraps it. The holder's init attaches a
 * child adapter to the inner list, and setList hands a result list to that adapter and redraws it.
 * Each row shows a StockIndex name. Tapping a row opens IndexDetailFragment for that index's
 * stockcode and logs the tap through ZhugeUtil.
 */
package com.evmerel.android.app.search.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.ItemSearchRecyclerViewWithTitleBinding
import com.evmerel.android.app.databinding.ItemStockSearchBoardBinding
import com.evmerel.android.app.stock.market.adapter.SearchContentAdapter.StockSearchBoardViewHolder
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil

class SearchIndexViewHolder(binding: ItemSearchRecyclerViewWithTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = itemView.context
    val binding = binding

    /**
     * Although the adapter is lazy, it is created during init, because init assigns it to the
     * inner list.
     */
    private val adapter by lazy { SearchBoardChildAdapter() }

    init {
        this.binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            setScrollEnabled(false)
        }
        this.binding.recyclerView.adapter = adapter

        this.binding.tag.text = "指数"
    }

    /**
     * The child adapter's setList does not notify, so this call must come after it or the rows
     * won't refresh; the whole list is redrawn because no diff is computed.
     */
    fun setList(list: List<Any>) {
        adapter.setList(list)
        adapter.notifyDataSetChanged()
    }

    class SearchBoardChildAdapter : RecyclerView.Adapter<StockSearchBoardViewHolder>() {

        /**
         * Holds the caller's list by reference, and entries that are not StockIndex still take a
         * row.
         */
        private var items: List<Any> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockSearchBoardViewHolder {
            val binding = ItemStockSearchBoardBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_stock_search_board,
                    parent,
                    false
                )
            )
            return StockSearchBoardViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StockSearchBoardViewHolder, position: Int) {
            // An entry that is not a StockIndex gives a null name, so its row shows no text.
            holder.binding.boardName.text = (items[position] as? StockIndex)?.name
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not captured at bind; getOrNull
                // makes NO_POSITION (-1), or an index past a shrunk list, do nothing.
                val pos = holder.bindingAdapterPosition
                items.getOrNull(pos)?.let {
                    if (it is StockIndex) {
                        IndexDetailFragment.newInstance(it.stockcode).start(holder.itemView.context)
                        ZhugeUtil.getInstance().elementsObject(
                            "【搜索】搜索页-点击搜索结果",
                            "搜索结果类型", "指数",
                            "搜索结果名称", it.name
                        )
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setList(list: List<Any>) {
            items = list
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): SearchIndexViewHolder {
            val binding = ItemSearchRecyclerViewWithTitleBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_search_recycler_view_with_title,
                    parent,
                    false
                )
            )
            return SearchIndexViewHolder(binding)
        }
    }
}
