/*
 * Binds each entry of the inherited list to an ArticleViewHolder. On every bind it repaints the
 * row root with the skin's white_333 color.
 */
package com.evmerel.android.app.industry.adapter

import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.solrito.skin.SkinManager
import org.jetbrains.anko.backgroundColor

class IndustryInterpretationMultiContentAdapter :
    BaseRecyclerAdapterWithoutProgress<Any, ArticleViewHolder>() {
    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val data = list[position]
        holder.bindData(data = data)
        // The color is set after bindData, so it overrides any background that bindData may have
        // set on the root.
        holder.binding.root.backgroundColor = SkinManager.getInstance().getColor(R.color.white_333)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder.create(parent)
    }
}
