/*
 * Makes a KeguTopic list scroll without end. getItemCount reports Int.MAX_VALUE whenever the list
 * is non-empty, and each position binds topic position % size. Example: with 3 topics, position 7
 * binds 7 % 3 = 1, the second topic. An empty list reports 0 items, so the modulo never runs with
 * a size of 0.
 */
package com.evmerel.android.app.stock.adapter.keguvip

import android.view.ViewGroup
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.bean.stock.KeguTopic
import com.evmerel.android.app.stock.viewholder.keguvip.KeguVIPTopicArticleViewHolder

class KeguVIPTopicArticleAdapter: BaseRecyclerAdapterWithoutProgress<KeguTopic, KeguVIPTopicArticleViewHolder>() {
    override fun onBindViewHolder(holder: KeguVIPTopicArticleViewHolder, position: Int) {
        holder.bindData(list[position % list.size])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeguVIPTopicArticleViewHolder = KeguVIPTopicArticleViewHolder.newInstance(parent)

    override fun getItemCount(): Int = if (list.size > 0) Int.MAX_VALUE else 0
}
