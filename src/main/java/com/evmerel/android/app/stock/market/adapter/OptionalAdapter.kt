/*
 * Lists the user's saved companies with price and change, plus a footer row. While loading, the
 * footer is a progress bar; once loading is complete, it becomes an add entry. The company list is
 * passed in and changed in place by the long-press menu, which can remove an item or move it to
 * the top. Prices arrive later through updateStockMap, which swaps in a map keyed by stock code
 * and sends an "updateData" payload to the visible rows, so only the price views are rebound.
 * onCreateViewHolder stores the hosting RecyclerView, and updateStockMap reads the layout manager
 * from it, so a holder must have been created first.
 */
package com.evmerel.android.app.stock.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemAddOptionalBinding
import com.evmerel.android.app.databinding.ItemOptionalCompanyBinding
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.popwindow.OptionalPopWindow

class OptionalAdapter(
    val list: ArrayList<Company>,
    val recyclerViewUtil: RecyclerViewUtil
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by Company.stockcode; each update replaces the whole map rather than merging into it.
     */
    private var stockMap: HashMap<String, Stock> = HashMap()
    /**
     * Called instead of a removal animation when the last company is removed.
     */
    private var refreshViewListener: OnRefreshViewListener? = null
    private var recyclerView: RecyclerView? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionalViewHolder -> {
                // A full bind uses the Company's own stockData; stockMap prices apply only through
                // the payload path.
                holder.bind(list[position])
            }

            is ProgressBarViewHolder -> {
                // The add holder needs no binding, so it has no branch here.
                holder.setLoading(recyclerViewUtil.getLoadComplete())
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is checked. A code missing from stockMap gives a null price
            // and rate.
            val payload = payloads.first()
            if (payload == "updateData") {
                if (holder is OptionalViewHolder) {
                    val code = list[position].stockcode
                    holder.updatePrice(
                        stockMap[code]?.hexmCurprice,
                        stockMap[code]?.hexmFloatRate
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows no footer at all, so 0 companies give 0 rows while 3 give 4.
        return if (list.isEmpty()) list.size else list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at index list.size, one past the last company.
        return if (position == list.size) {
            // footer row: "add" entry once loading is complete, progress bar otherwise
            if (recyclerViewUtil.getLoadComplete()) {
                TYPE_ADD
            } else {
                TYPE_PROGRESS
            }
        } else {
            TYPE_ITEM
        }
    }

    fun updateStockMap(map: HashMap<String, Stock>) {
        stockMap = map
        // Only the visible range is refreshed, not the whole list; for example, first 4 and last 9
        // notify 6 rows starting at 4.
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        layoutManager.let {
            val start = it.findFirstVisibleItemPosition()
            val end = it.findLastVisibleItemPosition()
            notifyItemRangeChanged(start, end - start + 1, "updateData")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Saves the parent so updateStockMap can reach its layout manager. The cast assumes the
        // parent passed in is the RecyclerView itself.
        val recycler = parent as RecyclerView
        recyclerView = recycler
        when (viewType) {
            TYPE_PROGRESS -> {
                val view = LayoutInflater.from(recycler.context)
                    .inflate(R.layout.progress_bar, parent, false)
                return ProgressBarViewHolder(view)
            }
            TYPE_ADD -> {
                val binding = ItemAddOptionalBinding.inflate(
                    LayoutInflater.from(
                        recycler.context
                    ), parent, false
                )
                val viewHolder = AddOptionalViewHolder(binding)
                viewHolder.itemView.setOnClickListener {
                    // Opens search with the "stock" tag and a null second argument.
                    SearchFragment.Launcher.startWithTag(parent.context, null, "stock")
                }
                return viewHolder
            }
            else -> {
                // create optional view
                val binding = ItemOptionalCompanyBinding.inflate(
                    LayoutInflater.from(recycler.context), parent, false
                )
                val viewHolder = OptionalViewHolder(binding)
                viewHolder.itemView.setOnLongClickListener {
                    showPopMenu(viewHolder, parent)
                    return@setOnLongClickListener true
                }

                viewHolder.itemView.setOnClickListener {
                    // The position is read at click time. NO_POSITION (-1) and any index past the
                    // list, such as the footer, are ignored.
                    val position = viewHolder.bindingAdapterPosition
                    if (position < 0 || position >= list.size) return@setOnClickListener
                    val company = list[position]

                    // Companies without a stockcode do not open a detail screen.
                    company.stockcode?.let { code ->
                        StockDetailFragment.launch(
                            parent.context,
                            code
                        )
                    }
                }

                return viewHolder
            }
        }
    }

    fun setOnRefreshViewListener(listener: OnRefreshViewListener) {
        refreshViewListener = listener
    }

    inner class AddOptionalViewHolder(val binding: ItemAddOptionalBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class OptionalViewHolder(val binding: ItemOptionalCompanyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context

        /**
         * The name and prices come from stockData, while the code text uses company.code.
         */
        fun bind(company: Company) {
            binding.nameText.text = company.stockData?.stockname
            binding.codeText.text = company.code
            updatePrice(
                company.stockData?.hexmCurprice,
                company.stockData?.hexmFloatRate
            )
            StockDisplayUtil.setMarketIcon(company.market, binding.icon)
        }

        fun updatePrice(curPrice: String?, floatRate: String?) {
            // The rate string drives both the signed-percent text and the color of the price and
            // change views.
            binding.priceText.text = curPrice
            binding.changeText.text = StockStyleUtil.withSignedPercent(floatRate)
            StockStyleUtil.setChangeTextColorFromString(binding.priceText, floatRate)
            StockStyleUtil.setChangeTextColorFromString(binding.changeText, floatRate)
        }

    }

    private fun showPopMenu(holder: OptionalViewHolder, group: ViewGroup) {
        // The position is captured once when the menu opens, and both menu actions use that index.
        val position = holder.bindingAdapterPosition
        if (position < 0 || position > list.size) return

        OptionalPopWindow(group.context, list[position]).apply {
            setOnOperationListener(object : OptionalPopWindow.OnOperationListener {
                override fun onCancelOptional(popWindow: OptionalPopWindow) {
                    popWindow.dismiss()
                    list.removeAt(position)
                    // Removing the last company also drops the footer, since getItemCount then
                    // returns 0, so the listener refreshes the view instead of animating a single
                    // removal.
                    if (list.size == 0) {
                        refreshViewListener?.refreshView()
                    } else {
                        notifyItemRemoved(position)
                    }
                }

                override fun onTopStick(popWindow: OptionalPopWindow) {
                    popWindow.dismiss()
                    // Removing and reinserting at 0 shifts the items in between down by one, which
                    // notifyItemMoved describes. For example, moving 3 to 0 puts the old rows 0–2
                    // at 1–3.
                    list.add(0, list.removeAt(position))
                    notifyItemMoved(position, 0)
                }
            })
        }.showAboveView(holder.itemView)
    }

    companion object {
        /**
         * Type ids shared by getItemViewType and onCreateViewHolder; any other id falls through to
         * the company row.
         */
        const val TYPE_ADD = 0
        const val TYPE_PROGRESS = 1
        const val TYPE_ITEM = 2
    }

    /**
     * Implemented by the host; refreshView is called when the list becomes empty.
     */
    interface OnRefreshViewListener {
        fun refreshView()

        fun removeSingleCompany(company: Company)
    }
}
