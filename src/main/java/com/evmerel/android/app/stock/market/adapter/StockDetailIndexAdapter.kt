/*
 * Shows StockIndex entries in a RecyclerView, either as a plain list or as an endless loop, and
 * opens IndexDetailFragment for the tapped entry. setList and setLooping only replace fields and
 * do not notify, so callers must refresh the adapter afterwards. When looping, getItemCount
 * reports Int.MAX_VALUE and onBindViewHolder wraps each position back into the list with modulo.
 * Each holder stores its bound StockIndex as a view tag under R.id.root. The click listener, set
 * once in init, reads that tag back, so it always acts on the item bound last.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.ItemStockDetailIndexBinding
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil

class StockDetailIndexAdapter(private var looping: Boolean = true) : RecyclerView.Adapter<StockDetailIndexAdapter.StockDetailIndexViewHolder>() {

    private var indexList: List<StockIndex> = mutableListOf()

    fun setList(indexList: List<StockIndex>) {
        this.indexList = indexList
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockDetailIndexViewHolder {
        return StockDetailIndexViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StockDetailIndexViewHolder, position: Int) {
        // With looping on and 3 indices, position 7 binds indexList[7 % 3] = indexList[1]. The
        // modulo never divides by zero, because an empty list makes getItemCount return 0, so no
        // bind happens.
        holder.bindIndex(indexList[if (looping) position % indexList.size else position])
    }

    override fun getItemCount(): Int {
        // Int.MAX_VALUE lets a looping list scroll almost without end, but an empty list must
        // still report 0 to keep onBindViewHolder from indexing into nothing.
        return if (looping) if(indexList.size == 0) 0 else Int.MAX_VALUE
        else indexList.size
    }

    class StockDetailIndexViewHolder(
        private val binding: ItemStockDetailIndexBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindIndex(index: StockIndex) {
            binding.name.text = index.name
            binding.price.text = index.nowPrice
            binding.priceLimit.text = StockStyleUtil.extractNumeric(index.hexmFloatPrice)
            binding.priceRate.text = StockStyleUtil.withSignedPercent(index.hexmFloatRate)

            // All three views take their color from the same hexmFloatRate string, so price, limit
            // and rate always share one color.
            StockStyleUtil.setChangeTextColorFromString(binding.price, index.hexmFloatRate)
            StockStyleUtil.setChangeTextColorFromString(binding.priceLimit, index.hexmFloatRate)
            StockStyleUtil.setChangeTextColorFromString(binding.priceRate, index.hexmFloatRate)

            itemView.setTag(R.id.root, index)
        }

        init {
            itemView.setOnClickListener {
                onItemClick(this, it)
            }
        }

        companion object {
            fun create(parent: ViewGroup): StockDetailIndexViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_stock_detail_index, parent, false)
                val binding = ItemStockDetailIndexBinding.bind(itemView)
                return StockDetailIndexViewHolder(binding)
            }

            /**
             * A click arriving before any bind finds no StockIndex tag and is ignored.
             */
            private fun onItemClick(holder: StockDetailIndexViewHolder, view: View) {
                val index = holder.itemView.getTag(R.id.root)
                if (index is StockIndex) {
                    IndexDetailFragment.newInstance(index.stockcode, index.exchange_en).start(holder.itemView.context)
                }
            }
        }
    }
}
