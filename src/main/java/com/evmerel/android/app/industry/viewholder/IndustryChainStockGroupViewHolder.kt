/*
 * Shows one industry-chain group as a header above a nested vertical list of its stocks. The
 * header holds a name, a stock count and a fold/unfold button. The bound IndustryChain is stored
 * in the item view's tag, so the click listener set once in init acts on the item most recently
 * bound. A click flips isExpand and submits getShowList to the nested AsyncListDiffer-backed
 * adapter. It also disables the button until the differ commits, so a second toggle cannot start
 * while a diff is pending.
 */
package com.evmerel.android.app.industry.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.bean.industry.IndustryChain
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemIndustryChainStockGroupBinding
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.solrito.skin.SkinManager

class IndustryChainStockGroupViewHolder(private val binding: ItemIndustryChainStockGroupBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): IndustryChainStockGroupViewHolder {
            return ItemIndustryChainStockGroupBinding.bind(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_industry_chain_stock_group, parent, false)
            ).let {
                IndustryChainStockGroupViewHolder(it)
            }
        }
    }

    private val context = binding.root.context
    /**
     * Created lazily on first access, which happens in the init block below, so each holder owns
     * one nested adapter.
     */
    val adapter by lazy { IndustryChainStockAdapter() }

    init {
        binding.stockList.layoutManager = LinearLayoutManager(context)
        binding.stockList.adapter = adapter

        binding.stockList.addItemDecoration(DividerItemDecorationTwo(RecyclerView.VERTICAL, 0.5f, R.color.shape_out, false, 15f))

        binding.header.expand.setOnClickListener { _ ->
            itemView.getTag(R.id.root)?.let {
                if (it is IndustryChain) {
                    // Expansion state lives on the data object, so it survives this holder being
                    // recycled and rebound.
                    it.isExpand = !it.isExpand

                    binding.header.expand.isClickable = false

                    // 列表提交完成后才允许再次点击
                    adapter.submitList(it.getShowList().toMutableList()) {
                        binding.header.expand.isClickable = true
                    }
                    // The label and arrow switch immediately, before the list commit finishes.
                    updateExpandState(it)
                }
            }
        }
    }

    /**
     * When expanded, the button shows the fold text with an up arrow; otherwise it shows unfold
     * with a down arrow. The arrow drawables come from SkinManager.
     */
    private fun updateExpandState(data: IndustryChain) {
        if (data.isExpand) {
            binding.header.expand.text = context.resources.getString(R.string.fold)
            binding.header.expand.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    SkinManager.getInstance().getDrawable(R.drawable.arrow_up_333),
                    null)
        } else {
            binding.header.expand.text = context.resources.getString(R.string.unfold)
            binding.header.expand.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    SkinManager.getInstance().getDrawable(R.drawable.arrow_down_333),
                    null)
        }
    }

    fun bind(data: IndustryChain) {
        // Example: industry_title "X" with stocks_num 12 is shown as X(12).
        binding.header.groupName.text = data.industry_title + "(${data.stocks_num})"
        // The button is made clickable again once this list is committed.
        adapter.submitList(data.getShowList().toMutableList(), Runnable {
            binding.header.expand.isClickable = true
        })
        updateExpandState(data)
        // The expand listener reads this tag, so it is refreshed on every bind to point at the
        // current item.
        itemView.setTag(R.id.root, data)
    }

    /**
     * Nested adapter whose items live in an AsyncListDiffer. The item count and binding both read
     * differ.currentList, and list updates reach this adapter through the differ.
     */
    class IndustryChainStockAdapter: BaseRecyclerAdapterWithoutProgress<Stock, IndustryChainStockViewHolder>() {
        private val itemCallback = object : DiffUtil.ItemCallback<Stock>() {
            // Rows are matched by stockcode. Content is compared by equality of the whole item, so
            // a change in other fields rebinds a row kept in place.
            override fun areItemsTheSame(oldItem: Stock, newItem: Stock): Boolean {
                return oldItem.stockcode == newItem.stockcode
            }

            override fun areContentsTheSame(oldItem: Stock, newItem: Stock): Boolean {
                return oldItem == newItem
            }
        }

        private val differ = AsyncListDiffer(this, itemCallback)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryChainStockViewHolder {
            return IndustryChainStockViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: IndustryChainStockViewHolder, position: Int) {
            val data = differ.currentList[position]
            holder.bind(data)
        }

        override fun getItemCount(): Int {
            return differ.currentList.size
        }

        /**
         * commitCallback runs once the new list has become the current one; passing null means no
         * callback.
         */
        fun submitList(list: MutableList<Stock>, commitCallback: Runnable?) {
            differ.submitList(list, commitCallback)
        }
    }

}
