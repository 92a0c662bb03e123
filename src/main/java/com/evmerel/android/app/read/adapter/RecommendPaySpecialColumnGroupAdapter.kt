/*
 * Shows a short list of paid special-column articles in a RecyclerView. setList replaces the
 * backing list, and getItemCount shows at most maxCount of its items, so binding only reads the
 * first maxCount entries.
 */
package com.evmerel.android.app.read.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.viewholder.PaySpecialColumnArticleViewHolder
import com.evmerel.android.app.bean.Article

class RecommendPaySpecialColumnGroupAdapter :
    RecyclerView.Adapter<PaySpecialColumnArticleViewHolder>() {
    private var articles: List<Article> = ArrayList()
    private var maxCount = 3
    override fun onBindViewHolder(holder: PaySpecialColumnArticleViewHolder, position: Int) {
        holder.bind(articles[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaySpecialColumnArticleViewHolder {
        return PaySpecialColumnArticleViewHolder.create(parent)
    }

    /**
     * Example: with five articles and maxCount 3 this returns 3, and with two articles it returns
     * 2.
     */
    override fun getItemCount(): Int {
        return if (articles.size > maxCount) {
            maxCount
        } else articles.size
    }

    /**
     * Only the reference is replaced and nothing is notified here.
     */
    fun setList(list: List<Article>) {
        articles = list
    }

}
