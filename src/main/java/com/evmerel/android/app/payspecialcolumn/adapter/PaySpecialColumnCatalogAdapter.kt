/*
 * Shows a column's catalog of articles followed by a load-more footer, using
 * PaySpecialPostViewHolder for articles and ProgressBarViewHolder for the footer. The footer
 * always sits at position articles.size, and an empty list shows no rows at all. setList only
 * swaps the list reference, and the footer's state is read from recyclerViewUtil each time the
 * footer is bound.
 */
package com.evmerel.android.app.payspecialcolumn.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemPaySpecialArticleBinding
import com.evmerel.android.app.fragment.article.PaySpecialPostViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class PaySpecialColumnCatalogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var fromSpecialColumn: PaySpecialColumn? = null
    var recyclerViewUtil: RecyclerViewUtil? = null

    private var articles: List<Article> = ArrayList()

    private val normalViewType = 0
    private val progressViewType = 1

    fun setList(list: List<Article>) {
        articles = list
    }

    /**
     * Sets the read flag only for a non-null, available article; any other article is left
     * unchanged.
     */
    private fun markArticleRead(article: Article?) {
        if (article == null || !article.isAvailable) {
            return
        }
        article.setPaid_special_column_post_is_read(true)
    }

    /**
     * With 10 articles there are 11 rows, and position 10 is the footer.
     */
    override fun getItemCount(): Int = if (articles.isEmpty()) 0 else articles.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == articles.size) progressViewType else normalViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaySpecialPostViewHolder) {
            holder.bindArticle(articles[position])
        } else if (holder is ProgressBarViewHolder) {
            // The footer's background and loadAll text color are set again on each bind, and its
            // loading state is changed only when recyclerViewUtil gives a non-null value.
            holder.container.setBackgroundColor(Color.TRANSPARENT)
            holder.loadAll.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_black_light))
            recyclerViewUtil?.getLoadComplete()?.let { holder.setLoading(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the normal one produces the footer holder.
        return when (viewType) {
            normalViewType -> {
                PaySpecialPostViewHolder(ItemPaySpecialArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                ProgressBarViewHolder.create(parent)
            }
        }
    }
}
