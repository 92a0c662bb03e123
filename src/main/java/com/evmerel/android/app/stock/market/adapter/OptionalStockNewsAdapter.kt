/*
 * Shows a list of OptionalNews items with a trailing progress row, used for paged loading. The
 * caller supplies the list and a RecyclerViewUtil, and the adapter reads RecyclerViewUtil's load
 * state when it binds the footer. The hosting RecyclerView is captured when the first holder is
 * created. updateStockMap relies on that capture to send a partial-update payload to the rows
 * currently on screen. Row clicks look up the item at click time and open its url in a web view.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.OptionalNews
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemOptionalNewsBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

/**
 * list is read by position and is not copied, so later changes to it need a notify call from the
 * caller.
 */
class OptionalStockNewsAdapter(val list: List<Any>, val recyclerViewUtil: RecyclerViewUtil) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_NEWS: Int = 0
        const val VIEW_TYPE_PROGRESS: Int = 1
    }

    /**
     * Set in onCreateViewHolder; stays null until the first holder is created, and until then
     * refresh requests do nothing.
     */
    private var recyclerView: RecyclerView? = null
    private var stockMap: HashMap<String, Stock> = HashMap()
    /**
     * Converted once to pixels and reused for every row's padding.
     */
    private val padding = DensityUtil.dpToPx(15f)

    fun setStockMap(stockMap: HashMap<String, Stock>) {
        // Stores the map without touching any rows.
        this.updateStockMap(stockMap, false)
    }

    fun updateStockMap(stockMap: HashMap<String, Stock>, refresh: Boolean) {
        this.stockMap = stockMap
        if (refresh) {
            val recyclerView = this.recyclerView
            if (recyclerView != null) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    // Notifies only the visible window with the "updateStockBar" payload; for
                    // example, first 3 and last 7 give start 3 and count 5. The cast assumes a
                    // LinearLayoutManager and throws with any other layout manager.
                    this.notifyItemRangeChanged(
                        (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                            .minus(layoutManager.findFirstVisibleItemPosition())
                            .plus(1),
                        "updateStockBar"
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows at all, not even the progress footer.
        if (list.isEmpty()) {
            return list.size
        } else {
            return list.size + 1 // 加一作为ProgressBarViewHolder显示加载进度
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits just past the last item, at index list.size.
        return if (position == list.size) {
            VIEW_TYPE_PROGRESS
        } else {
            VIEW_TYPE_NEWS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is OptionalNewsViewHolder){
            // The first row gets no top padding, so the list starts flush; every other row is
            // padded 15dp on all sides.
            if (position == 0){
                holder.itemView.setPadding(padding,0,padding,padding)
            }else{
                holder.itemView.setPadding(padding,padding,padding,padding)
            }
            holder.bind(list[position])
        } else if (holder is ProgressBarViewHolder) {
            holder.setLoading(recyclerViewUtil.getLoadComplete())
        }
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        recyclerView = parent as RecyclerView
        if(viewType == VIEW_TYPE_NEWS){
            val holder = OptionalNewsViewHolder(ItemOptionalNewsBinding.inflate(
                LayoutInflater.from(recyclerView!!.context), parent, false)
            )
            holder.binding.root.setOnClickListener {
                // The position is read at click time, so inserts or removals after binding don't
                // open the wrong item, and a holder no longer bound is ignored.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = list[adapterPosition]
                if(item is OptionalNews){
                    val url = item.url
                    // Items with no url do nothing when clicked.
                    if(url != null){
                        WebViewFragmentNew.newInstance(url).start(parent.context)
                    }
                }
            }
            return holder
        }else{
            return ProgressBarViewHolder(LayoutInflater.from(recyclerView!!.context).inflate(R.layout.progress_bar, parent, false))
        }

    }

    inner class OptionalNewsViewHolder(val binding: ItemOptionalNewsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(any: Any){
            // Items that aren't OptionalNews leave the recycled row's old text in place.
            if (any is OptionalNews){
                binding.title.text = any.title
                binding.time.text = any.time
            }
        }

    }
}
