/*
 * Shows PaySpecialColumnVip plans as rows with title, daily price, current price, an optional
 * struck-through original price and a selection icon, and reports row clicks by position. The
 * caller supplies the list and the listener. Selection comes only from each item's isSelected
 * during bind, so changing a selection means updating the items and rebinding the rows.
 */
package com.evmerel.android.app.payment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemStockColumnPayBinding
import com.evmerel.android.app.util.PriceStyler

class StockColumnPayListAdapter : RecyclerView.Adapter<StockColumnPayListAdapter.StockColumnPayViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored until then.
     */
    private var clickListener: ItemClickListener? = null

    private var items: List<PaySpecialColumn.PaySpecialColumnVip> = ArrayList()
    interface ItemClickListener{
        fun click(position: Int)
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        clickListener = listener
    }

    /**
     * Only replaces the list reference; no notify call is made here.
     */
    fun setList(list: List<PaySpecialColumn.PaySpecialColumnVip>) {
        items = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockColumnPayViewHolder {
        return StockColumnPayViewHolder.create(parent).also { holder ->
            holder.itemView.setOnClickListener {
                // The position is read at click time rather than at creation because the holder is
                // reused for other rows; RecyclerView reports NO_POSITION (-1) while the holder
                // has no adapter position, and that value is passed on unchanged.
                val position = holder.bindingAdapterPosition
                clickListener?.click(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StockColumnPayViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class StockColumnPayViewHolder(private val binding: ItemStockColumnPayBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create(parent: ViewGroup): StockColumnPayViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stock_column_pay, parent, false)
                return StockColumnPayViewHolder(ItemStockColumnPayBinding.bind(view))
            }
        }

        fun bind(paySpecialColumnVip: PaySpecialColumn.PaySpecialColumnVip) {
            binding.title.text = paySpecialColumnVip.title
            binding.dailyPrice.text = paySpecialColumnVip.daily_price
            binding.price.text = "¥" + paySpecialColumnVip.showPrice
            // TextUtils.isEmpty treats both null and "" as empty; when a preferential price
            // exists, general_price is shown struck through next to it. Both branches set
            // visibility so a recycled row does not keep the last item's state.
            if (TextUtils.isEmpty(paySpecialColumnVip.preferential_price)) {
                binding.generalPrice.visibility = View.GONE
            } else {
                binding.generalPrice.visibility = View.VISIBLE
                binding.generalPrice.text = "¥" + paySpecialColumnVip.general_price
                PriceStyler.setStrikeThrough(binding.generalPrice)
            }
            // Both branches set the icon so a reused row never shows the previous item's
            // selection.
            if (paySpecialColumnVip.isSelected){
                binding.selectedStatus.setImageResource(R.drawable.ic_login_selected)
            }else{
                binding.selectedStatus.setImageResource(R.drawable.ic_unselected_20)
            }
        }
    }
}
