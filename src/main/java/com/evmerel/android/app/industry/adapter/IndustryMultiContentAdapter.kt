/*
 * Every position reports the same item type, 1, and is created as an ArticleViewHolder. bindItem
 * uses a safe cast, so a holder of any other class is left unbound.
 */
package com.evmerel.android.app.industry.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseMultiDataRecyclerAdapterWithProgress
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder

class IndustryMultiContentAdapter : BaseMultiDataRecyclerAdapterWithProgress<Any, ArticleViewHolder>() {
    private val viewType = 1
    /**
     * The type is constant, so all item rows share one pool of recycled holders.
     */
    override fun getItemType(position: Int) = viewType

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ArticleViewHolder)?.bindData(list[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder.create(parent)
    }
}
