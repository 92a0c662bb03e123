/*
 * Builds one industry page from a mixed list in which each section is a HashMap keyed by a section
 * name. getItemViewType picks a view type from the first matching key, and onCreateViewHolder
 * turns that type into one of four holders, or a full-width progress holder for anything else.
 * When a holder is bound, it searches the whole list for its key, not only its own position. The
 * click listeners in the nested holders are set once in init. They read the data that bind stored
 * in view tags, so a click always acts on the item the holder was bound to most recently.
 */
package com.evmerel.android.app.industry.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.industry.Industry
import com.evmerel.android.app.bean.stock.SmallConceptPlate
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemIndustryDescriptionBinding
import com.evmerel.android.app.databinding.ItemIndustryInterpretationBinding
import com.evmerel.android.app.databinding.ItemIndustrySmallConceptPlateBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.industry.fragment.IndustryMultiContentFragment
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.stock.viewholder.BigConceptPlateSecondMarketDataViewHolder
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class IndustryInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are expected to be HashMap<String, Any?> holding one of the keys "description",
     * "smallConceptPlate", "stockList" or "multiContentList". Any other entry gets
     * unknownViewType.
     */
    private var dataList = listOf<Any>()
    private val descriptionViewType = 0
    private val smallConceptPlateViewType = 1
    private val stockListViewType = 2
    private val multiContentViewType = 3
    /**
     * -1 matches none of the branches in onCreateViewHolder, so it falls to the else branch and
     * gets a progress bar holder.
     */
    private val unknownViewType = -1
    /**
     * Keys are tested in a fixed order. For example, a map holding both "description" and
     * "stockList" is shown as a description row.
     */
    override fun getItemViewType(position: Int): Int {
        dataList[position].let { data ->
            if (data is HashMap<*, *>) {
                // The cast only gives the map a type for the compiler. Values are still read as
                // Any? and cast again in onBindViewHolder.
                val defaultData = data as HashMap<String, Any?>
                return if (defaultData.keys.contains("description")) {
                    descriptionViewType
                } else if (defaultData.keys.contains("smallConceptPlate")) {
                    smallConceptPlateViewType
                } else if (defaultData.keys.contains("stockList")) {
                    stockListViewType
                } else if (defaultData.keys.contains("multiContentList")) {
                    multiContentViewType
                } else {
                    unknownViewType
                }
            }
        }
        // Entries that are not maps, such as a bare String, end up here.
        return unknownViewType
    }

    override fun getItemCount() = dataList.size

    // Each section binds the first map in the list that carries its key, whatever the position.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IndustryDescriptionViewHolder) {
            dataList.forEach {
                if (it is HashMap<*, *>) {
                    val defaultData = it as HashMap<String, Any?>
                    if (defaultData.keys.contains("description")) {
                        // If the value is missing or is not a String, return@let skips the setter.
                        // The recycled holder then keeps whatever text it showed before.
                        defaultData["description"].let { description ->
                            holder.setDescription(description as? String ?: return@let)
                        }
                        // forEach is inline, so this return leaves onBindViewHolder itself. Later
                        // maps with the same key are never read.
                        return
                    }
                }
            }
        } else if (holder is IndustrySmallConceptPlateViewHolder) {
            dataList.forEach {
                if (it is HashMap<*, *>) {
                    val defaultData = it as HashMap<String, Any?>
                    if (defaultData.keys.contains("smallConceptPlate")) {
                        defaultData["smallConceptPlate"].let { smallConceptPlate ->
                            holder.bind(smallConceptPlate as? SmallConceptPlate ?: return@let)
                        }
                        return
                    }
                }
            }
        } else if (holder is BigConceptPlateSecondMarketDataViewHolder) {
            dataList.forEach {
                if (it is HashMap<*, *>) {
                    val defaultData = it as HashMap<String, Any?>
                    if (defaultData.keys.contains("stockList")) {
                        // The value under "stockList" is cast to Industry, not to a list, and is
                        // passed to bindIndustry.
                        defaultData["stockList"].let { industry ->
                            holder.bindIndustry(industry as? Industry ?: return@let)
                        }
                        return
                    }
                }
            }
        } else if (holder is IndustryInterpretationMultiContentViewHolder) {
            dataList.forEach {
                if (it is HashMap<*, *>) {
                    val defaultData = it as HashMap<String, Any?>
                    if (defaultData.keys.contains("multiContentList")) {
                        // The value under "multiContentList" is also an Industry. The holder takes
                        // its interpretation list out of it.
                        defaultData["multiContentList"].let { industry ->
                            holder.bind(industry as? Industry ?: return@let)
                        }
                        return
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            descriptionViewType -> {
                IndustryDescriptionViewHolder.create(parent)
            }
            smallConceptPlateViewType -> {
                IndustrySmallConceptPlateViewHolder.create(parent)
            }
            stockListViewType -> {
                BigConceptPlateSecondMarketDataViewHolder.create(parent)
            }
            multiContentViewType -> {
                IndustryInterpretationMultiContentViewHolder.create(parent)
            }
            else -> ProgressBarViewHolder.createFullWidth(parent)
        }
    }

    /**
     * This only replaces the reference and calls no notify method, so rows change only when the
     * caller notifies the adapter.
     */
    fun setList(list: List<Any>) {
        dataList = list
    }

    class IndustryDescriptionViewHolder(val binding: ItemIndustryDescriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setDescription(description: String?) {
            binding.description.text = description
        }

        companion object Factory {
            fun create(parent: ViewGroup): IndustryDescriptionViewHolder {
                // The layout is inflated with attachToRoot false, because RecyclerView attaches
                // the view itself.
                val binding = ItemIndustryDescriptionBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_industry_description, parent, false)
                )
                return IndustryDescriptionViewHolder(binding)
            }
        }

    }

    /**
     * Shows one small concept plate with its name, an optional description, a rate, and up to two
     * stocks. Tapping the root opens the share link, and tapping a stock opens that stock's detail
     * page.
     */
    class IndustrySmallConceptPlateViewHolder(val binding: ItemIndustrySmallConceptPlateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onRootClick(this, it) }
            binding.firstStock.setOnClickListener { onFirstStockClick(it) }
            binding.secondStock.setOnClickListener { onSecondStockClick(it) }
        }

        fun bind(smallConceptPlate: SmallConceptPlate) {
            binding.conceptPlateName.text = smallConceptPlate.name
            // A null or empty description hides the field entirely, so its space is taken away
            // from the layout.
            if (smallConceptPlate.description.isNullOrEmpty()) {
                binding.conceptPlateDescription.visibility = View.GONE
            } else {
                binding.conceptPlateDescription.visibility = View.VISIBLE
                binding.conceptPlateDescription.text = smallConceptPlate.description
            }
            // The rate text and its color are both derived from priceLimit through StockStyleUtil.
            binding.conceptPlateRate.text = StockStyleUtil.withSignedPercent(smallConceptPlate.priceLimit)
            StockStyleUtil.setChangeTextColorFromString(
                binding.conceptPlateRate, smallConceptPlate.priceLimit
            )
            // With 0 stocks (or a null list), both stock views are GONE. With 1 stock, the first
            // is shown and the second is INVISIBLE, which keeps its space. With 3 stocks, only
            // indexes 0 and 1 are shown.
            if (!smallConceptPlate.stock_hexmFloatRate_abs_list.isNullOrEmpty()) {
                binding.firstStock.visibility = View.VISIBLE
                val firstStock = (smallConceptPlate.stock_hexmFloatRate_abs_list as MutableList<Stock>)[0]
                binding.firstStock.setStockData(firstStock)
                // The tag key R.id.first_stock is the same one onFirstStockClick reads back.
                binding.firstStock.setTag(R.id.first_stock, firstStock)
                if ((smallConceptPlate.stock_hexmFloatRate_abs_list as MutableList<Stock>).size > 1) {
                    binding.secondStock.visibility = View.VISIBLE
                    val secondStock = (smallConceptPlate.stock_hexmFloatRate_abs_list as MutableList<Stock>)[1]
                    binding.secondStock.setStockData(secondStock)
                    binding.secondStock.setTag(R.id.second_stock, secondStock)
                } else {
                    binding.secondStock.visibility = View.INVISIBLE
                }
            } else {
                binding.firstStock.visibility = View.GONE
                binding.secondStock.visibility = View.GONE
            }
            // onRootClick reads this tag. It is rewritten on every bind, so a reused holder opens
            // the current plate.
            itemView.setTag(R.id.root, smallConceptPlate)
        }

        companion object Factory {
            fun create(parent: ViewGroup): IndustrySmallConceptPlateViewHolder {
                val binding = ItemIndustrySmallConceptPlateBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_industry_small_concept_plate, parent, false)
                )
                return IndustrySmallConceptPlateViewHolder(binding)
            }

            /**
             * Opens the plate's share_link in a full WebViewFragmentNew, but only if a
             * SmallConceptPlate tag has been set.
             */
            private fun onRootClick(holder: IndustrySmallConceptPlateViewHolder, view: View) {
                val data = holder.itemView.getTag(R.id.root)
                if (data is SmallConceptPlate) {
                    WebViewFragmentNew.newInstanceFull(data.share_link).start(view.context)
                }
            }

            private fun onFirstStockClick(view: View) {
                val data = view.getTag(R.id.first_stock)
                if (data is Stock) {
                    // A stock with a null stockcode opens nothing.
                    data.stockcode?.let {
                        StockDetailFragment.launch(view.context, it)
                    }
                }
            }

            private fun onSecondStockClick(view: View) {
                val data = view.getTag(R.id.second_stock)
                if (data is Stock) {
                    data.stockcode?.let {
                        StockDetailFragment.launch(view.context, it)
                    }
                }
            }
        }

    }

    /**
     * Shows the interpretation contents of an Industry in a nested RecyclerView. Tapping the card
     * opens the full multi-content page for that industry.
     */
    class IndustryInterpretationMultiContentViewHolder(val binding: ItemIndustryInterpretationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(industry: Industry) {
            (binding.recyclerView.contentRecyclerView?.adapter as? IndustryInterpretationMultiContentAdapter)?.run {
                val list = industry.interpretation_multi_content_list
                // A null list leaves the nested adapter showing its previous list.
                if (list != null) {
                    this.list = list
                    // The whole nested list is redrawn, because no diff is computed.
                    notifyDataSetChanged()
                }
            }
            itemView.setTag(R.id.root, industry)
        }

        init {
            // The layout manager, adapter and divider are set up once per holder, so rebinding
            // never stacks extra decorations.
            binding.recyclerView.contentRecyclerView?.apply {
                layoutManager = MyLinearLayoutManager(context)
                adapter = IndustryInterpretationMultiContentAdapter()
                addItemDecoration(
                    DividerItemDecorationTwo(1, 0.5f, R.color.shape_out, false, 15f)
                )
            }
            itemView.setOnClickListener { onItemClick(this, it) }
        }

        companion object Factory {
            fun create(parent: ViewGroup): IndustryInterpretationMultiContentViewHolder {
                val binding = ItemIndustryInterpretationBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_industry_interpretation, parent, false)
                )
                return IndustryInterpretationMultiContentViewHolder(binding)
            }

            /**
             * Opens IndustryMultiContentFragment for the tagged industry's guid, passing the flags
             * true and false.
             */
            private fun onItemClick(holder: IndustryInterpretationMultiContentViewHolder, view: View) {
                val data = holder.itemView.getTag(R.id.root)
                if (data is Industry) {
                    IndustryMultiContentFragment.create(data.guid, true, false)
                        .start(view.context)
                }
            }
        }
    }

}
