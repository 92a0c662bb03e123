/*
 * Shows the articles of a paid column, and each holder is also given fromArticle, the article the
 * list is opened from. setData replaces both values together. A holder gets fromArticle once at
 * creation and again on every bind, so holders created earlier still see the current value when
 * rebound.
 */
package com.evmerel.android.app.payspecialcolumn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnArticleListViewHolder

class PaySpecialColumnArticleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var fromArticle: Article? = null

    private var articles: List<Article> = ArrayList()
    fun setData(fromArticle: Article, list: List<Article>) {
        this.fromArticle = fromArticle
        this.articles = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The lookup callback returns null for any position outside the current list, so the
        // holder gets no article once the list has shrunk.
        return PaySpecialColumnArticleListViewHolder.create(fromArticle, parent, object : PaySpecialColumnArticleListViewHolder.GetInfoListener {
            override fun getArticle(position: Int): Article? {
                return if (position in 0 until articles.size) articles[position]
                else null
            }

        })
    }

    override fun getItemCount(): Int {
        // Equal to articles.size in both cases.
        return if (articles.isEmpty()) 0 else articles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaySpecialColumnArticleListViewHolder) {
            holder.bind(fromArticle, articles[position])
        }
    }

}
