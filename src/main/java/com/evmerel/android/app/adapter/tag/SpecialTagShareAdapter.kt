/*
 * Lists article titles for the special-tag share view. setList hands over the articles,
 * onCreateViewHolder inflates one holder per row through its Factory, and each bind only writes
 * the article's title. The holder also exposes its binding so outside code can reach the row's
 * views.
 */
package com.evmerel.android.app.adapter.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ItemSpecialTagShareArticleBinding

class SpecialTagShareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is replaced wholesale by setList. Nothing here notifies the adapter, so the caller
     * refreshes the list.
     */
    private var articleList = arrayListOf<Article>()
    override fun getItemCount(): Int {
        return articleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TagSpecialShareViewHolder.
        val viewHolder = holder as TagSpecialShareViewHolder
        viewHolder.bindArticle(articleList[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return TagSpecialShareViewHolder.create(parent)
    }

    fun setList(articles: ArrayList<Article>) {
        this.articleList = articles
    }


    class TagSpecialShareViewHolder(private val binding: ItemSpecialTagShareArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create(parent: ViewGroup): TagSpecialShareViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_special_tag_share_article, parent, false)
                // The view is inflated first and then bound. It is attached to parent only when
                // RecyclerView adds it, which is why the last argument is false.
                val binding = ItemSpecialTagShareArticleBinding.bind(view)
                return TagSpecialShareViewHolder(binding)
            }
        }

        /**
         * Read-only access to the same binding the holder writes into.
         */
        val itemSpecialTagShareArticleBinding: ItemSpecialTagShareArticleBinding
            get() = binding

        fun bindArticle(item: Article) {
            binding.postTitle.text = item.title
        }

    }

}
