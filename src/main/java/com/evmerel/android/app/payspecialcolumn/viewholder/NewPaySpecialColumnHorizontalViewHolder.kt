/*
 * Hosts a horizontally scrolling row of paid special columns inside an outer RecyclerView item.
 * The factory inflates the shared recommend_item_set layout. The init block restyles it by hiding
 * the title bar, removing the outer padding and giving the inner list side padding. bind hands a
 * list and page name to the lazily built inner adapter, then forces a full redraw.
 */
package com.evmerel.android.app.payspecialcolumn.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.payspecialcolumn.adapter.NewPaySpecialColumnHorizontalAdapter
import com.evmerel.android.app.payspecialcolumn.adapter.PaySpecialColumnHorizontalAdapter
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.solrito.skin.SkinManager

class NewPaySpecialColumnHorizontalViewHolder(
    val binding: RecommendItemSetBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object NewPaySpecialColumnHorizontalViewHolderFactory {
        @JvmStatic
        fun create(parent: ViewGroup): NewPaySpecialColumnHorizontalViewHolder {
            val binding = RecommendItemSetBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommend_item_set, parent, false)
            )
            return NewPaySpecialColumnHorizontalViewHolder(binding)
        }
    }

    /**
     * Built lazily on first access, which happens in init, so one adapter lives as long as this
     * holder and is reused across binds.
     */
    val adapter: NewPaySpecialColumnHorizontalAdapter by lazy {
        NewPaySpecialColumnHorizontalAdapter()
    }

    init {
        binding.titleLayout.visibility = View.GONE
        // Outer padding is dropped so the inner list's own 15dp side padding sets the edge inset.
        itemView.setPadding(0, 0, 0, 0)
        binding.recyclerview.setBackgroundColor(SkinManager.getInstance().getColor(R.color.article_image_background))
        binding.recyclerview.setPadding(
            DensityUtil.FIFTEEN_DP,
            0,
            DensityUtil.FIFTEEN_DP,
            0
        )
        // With clipToPadding off, cards scroll through the 15dp padding instead of being cut off
        // at its edge, while the first and last cards still rest inset.
        binding.recyclerview.clipToPadding = false
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager =
            MyLinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        // Spaces the cards apart with a 15-unit transparent horizontal divider.
        binding.recyclerview.addItemDecoration(
            DividerItemDecorationTwo(
                RecyclerView.HORIZONTAL,
                15f,
                R.color.transparent,
                false,
                0f
            )
        )
    }

    fun bind(
        groupTitle: String,
        list: List<PaySpecialColumn>,
        @PaySpecialColumnHorizontalAdapter.PageName pageName: String
    ) {
        adapter.list = list
        adapter.pageName = pageName
        // A full refresh is needed because the adapter's list and page name are replaced outright
        // with no per-item change notice, so every card rebinds on each call.
        adapter.notifyDataSetChanged()
    }

}
