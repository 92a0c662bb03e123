/*
 * Shows board search results as a titled section with one row per BigPlate in an inner vertical
 * list, and opens the matching detail page when a row is tapped. init sets up the inner list with
 * a MyLinearLayoutManager whose scrolling is off and attaches the child adapter. setPlates gives
 * that adapter a new list and redraws it. On a click, the child adapter looks up the plate at the
 * row's current position, branches on its subtype to start a page, and sends an analytics event.
 */
package com.evmerel.android.app.search.viewHolder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.stock.BigPlate
import com.evmerel.android.app.databinding.ItemSearchRecyclerViewWithTitleBinding
import com.evmerel.android.app.databinding.ItemStockSearchBoardBinding
import com.evmerel.android.app.stock.fragment.BigConceptPlateDetailFragment
import com.evmerel.android.app.stock.market.adapter.SearchContentAdapter.StockSearchBoardViewHolder
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil

class SearchBigPlateViewHolder(val binding: ItemSearchRecyclerViewWithTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): SearchBigPlateViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(
                R.layout.item_search_recycler_view_with_title,
                parent,
                false
            )
            val binding = ItemSearchRecyclerViewWithTitleBinding.bind(inflate)

            return SearchBigPlateViewHolder(binding)
        }
    }

    private val context = itemView.context
    private val adapter by lazy { SearchBoardChildAdapter() }

    init {
        val manager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Scrolling is switched off on the inner list, because that list sits inside an item of an
        // outer RecyclerView.
        manager.setScrollEnabled(false)
        binding.recyclerView.apply {
            layoutManager = manager
            adapter = this@SearchBigPlateViewHolder.adapter
        }

        binding.tag.text = "板块"
    }

    /**
     * The adapter keeps the list itself, not a copy, and every row is redrawn because the whole
     * list is replaced.
     */
    fun setPlates(plates: MutableList<BigPlate>) {
        adapter.setList(plates)
        adapter.notifyDataSetChanged()

    }

    class SearchBoardChildAdapter: RecyclerView.Adapter<StockSearchBoardViewHolder>() {

        private var plates =  mutableListOf<BigPlate>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): StockSearchBoardViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(
                R.layout.item_stock_search_board,
                parent,
                false
            )
            val binding = ItemStockSearchBoardBinding.bind(inflate)

            return StockSearchBoardViewHolder(binding)
        }

        override fun onBindViewHolder(holder: StockSearchBoardViewHolder, position: Int) {
            // The click listener is set again on each bind, which replaces the listener left by
            // the view's previous row.
            holder.bindData(plates[position], "")
            holder.itemView.setOnClickListener {
                onItemClick(holder, this, it)
            }

        }

        private fun onItemClick(
            holder: StockSearchBoardViewHolder,
            adapter: SearchBoardChildAdapter,
            it: View
        ) {
            // The position is read when the row is clicked, not captured at bind, so it matches
            // the plate shown even after rows shift. NO_POSITION, as during a removal, ends the
            // click here.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val board = adapter.plates[adapterPosition]

            // Only the subtypes big_plate and big_concept_plate respond; any other subtype opens
            // nothing and sends no event. For big_plate with an empty guid no page starts, but the
            // event is still sent.
            if (("big_plate" == board.subtype)) {
                //支持跳转
                if (!TextUtils.isEmpty(board.guid)) {
                    // The item's context must be a BaseActivity, because the fragment is started
                    // through that activity with its class name as the tag.
                    val bigPlateFragment = BigPlateFragment.createWithTitleAndGuid(
                        board.title,
                        board.guid
                    )
                    (holder.itemView.context as BaseActivity).startFragment(
                        bigPlateFragment,
                        bigPlateFragment.javaClass.name
                    )
                }

                ZhugeUtil.getInstance().trackWithAttrs(
                    "【搜索】搜索页-点击搜索结果",
                    "搜索结果类型", "板块",
                    "搜索结果名称", board.title,
                    "搜索结果ID", board.guid
                )
            } else if ("big_concept_plate" == board.subtype) {

                // Unlike the big_plate branch, this passes the guid without checking whether it is
                // empty.
                BigConceptPlateDetailFragment.newInstance(board.guid, true)
                    .start(holder.itemView.context)


                ZhugeUtil.getInstance().trackWithAttrs(
                    "【搜索】搜索页-点击搜索结果",
                    "搜索结果类型", "板块",
                    "搜索结果名称", board.title,
                    "搜索结果ID", board.guid
                )
            }
        }

        override fun getItemCount() = plates.size

        fun setList(plates: MutableList<BigPlate>) {
            this.plates = plates
        }
    }
}
