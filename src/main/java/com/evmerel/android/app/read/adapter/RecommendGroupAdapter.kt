/*
 * Binds a generic list into ArticleViewHolder rows with one shared click listener, and shows at
 * most maxCount (three) items however long the list is.
 */
package com.evmerel.android.app.read.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder

class RecommendGroupAdapter<T> : RecyclerView.Adapter<ArticleViewHolder>() {

    private var clickListener: ArticleViewHolder.ClickListener? = null

    private var items: List<T> = ArrayList()
    private var maxCount = 3

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // Elements must be non-null, because the !! throws on a null entry.
        holder.bindRecommendData(items[position]!!, clickListener = clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder.create(parent)

    }

    fun setItems(list: List<T>, clickListener: ArticleViewHolder.ClickListener? = null) {
        items = list
        this.clickListener = clickListener
    }

    /**
     * For example, five items show three rows and two items show two.
     */
    override fun getItemCount(): Int = if (items.size > maxCount) maxCount else items.size

}
