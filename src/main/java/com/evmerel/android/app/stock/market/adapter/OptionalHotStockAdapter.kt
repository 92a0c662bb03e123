/*
 * Lists Company rows in which tapping the row opens stock detail and tapping the selection icon
 * toggles the follow flag. onCreateViewHolder attaches both listeners once per holder.
 * onBindViewHolder binds the company and stores it as a view tag under R.id.root, which is how
 * onItemClick later finds it. A toggle flips is_current_user_following in stockList, posts the
 * "selectedStatusChanged" payload so only the icon is redrawn, then informs the listener.
 * stockList is public, and replacing it needs a notify from the caller.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.ItemOptionalHotStockChildBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

/**
 * Refers to the nested holder class. It differs from the top-level OptionalHotStockViewHolder in
 * this package, which binds ItemHotStockBinding.
 */
private typealias OptionalHotStockAdapterViewHolder = OptionalHotStockAdapter.OptionalHotStockViewHolder

class OptionalHotStockAdapter :
    RecyclerView.Adapter<OptionalHotStockAdapterViewHolder>() {

    var stockList: ArrayList<Company> = ArrayList()

    /**
     * Holds one listener, replaced by the setter. While it is null, toggles are applied but not
     * reported.
     */
    private var selectedStatusListener: SelectedStatusClickListener? = null


    private fun onItemClick(view: View) {
        // The tag comes from onBindViewHolder. If it is missing, not a Company, or has no stock
        // code, the tap does nothing.
        val company = view.getTag(R.id.root)
        if (company is Company) {
            val stockCode = company.stockData?.stockcode
            if (stockCode != null){
                StockDetailFragment.newInstance(stockCode).start(view.context)
            }
        }
    }

    private fun onSelectedStatusClick(holder: OptionalHotStockAdapterViewHolder, view: View) {
        // The holder is captured when it is created, so the position is read at click time.
        // NO_POSITION means the row is being removed or has not been laid out yet.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val isFollowing = stockList[position].is_current_user_following
        stockList[position].is_current_user_following = !isFollowing
        notifyItemChanged(position, "selectedStatusChanged")
        // The listener runs after the flip, so it sees the new value in stockList.
        selectedStatusListener?.onClickSelectedStatus()
    }

    fun setSelectedStatusClickListener(clickListener: SelectedStatusClickListener) {
        this.selectedStatusListener = clickListener
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptionalHotStockAdapterViewHolder {
        val holder = OptionalHotStockViewHolder.create(parent)
        holder.itemView.setOnClickListener(this::onItemClick)
        // selectedStatus is nullable in the binding. When it is absent, no toggle listener is
        // attached.
        holder.binding.stockChildView.selectedStatus?.setOnClickListener { view ->
            onSelectedStatusClick(holder, view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return stockList.size
    }

    override fun onBindViewHolder(holder: OptionalHotStockAdapterViewHolder, position: Int) {
        holder.bindCompany(stockList[position])
        holder.itemView.setTag(R.id.root, stockList[position])
    }

    override fun onBindViewHolder(
        holder: OptionalHotStockAdapterViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // Empty payloads mean a full rebind. Only the first payload is examined, and a first
        // payload other than the known string binds nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (payloads.first() == "selectedStatusChanged") {
            val company = stockList[position]
            val isFollowing = company.is_current_user_following
            // The icon is derived from the already-flipped flag: true shows the checked drawable
            // and false the unselected one.
            val drawableId = if (isFollowing)
                R.drawable.ic_radio_button_checked else R.drawable.ic_unselected_stock
            holder.binding.stockChildView.selectedStatus?.setImageResource(drawableId)
        }
    }

    interface SelectedStatusClickListener {
        fun onClickSelectedStatus()
    }


    class OptionalHotStockViewHolder(val binding: ItemOptionalHotStockChildBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindCompany(company: Company) {
            binding.stockChildView.setCompany(company)
        }

        companion object {
            /**
             * Inflating with attachToRoot false takes layout params from the parent and leaves
             * attaching to the RecyclerView.
             */
            fun create(parent: ViewGroup): OptionalHotStockViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_optional_hot_stock_child, parent, false)
                return OptionalHotStockViewHolder(ItemOptionalHotStockChildBinding.bind(view))
            }
        }

    }
}
