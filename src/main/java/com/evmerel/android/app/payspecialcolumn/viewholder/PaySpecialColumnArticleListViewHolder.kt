/*
 * Binds one article row in a paid special column's article list: title, relative publish time and
 * a read count. A click records a tracking event tied to the article the list was opened from,
 * then opens the article's content screen.
 */
package com.evmerel.android.app.payspecialcolumn.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.databinding.ItemPaySpecialColumnArticleListBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.zhuge.trackBottomPaidColumnClick

class PaySpecialColumnArticleListViewHolder(
    val binding: ItemPaySpecialColumnArticleListBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object PaySpecialColumnArticleListViewHolderFactory {
        /**
         * Only inflates the row layout; fromArticle and getInfo are not attached here, so the
         * source article has to be passed again on every bind.
         */
        fun create(fromArticle: Article?, parent: ViewGroup, getInfo: GetInfoListener?): PaySpecialColumnArticleListViewHolder {
            val binding = ItemPaySpecialColumnArticleListBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pay_special_column_article_list, parent, false)
            )
            val viewHolder = PaySpecialColumnArticleListViewHolder(binding)

            return viewHolder
        }
    }

    fun bind(fromArticle: Article?, article: Article) {
        binding.title.text = article.title
        // timePublished is multiplied by 1000, so it is treated as seconds and converted to
        // milliseconds for formatting.
        binding.time.text = DateUtils.formatRelativeTime(article.timePublished * 1000)

        // With zero reads, the count and its divider are hidden so no empty label follows the
        // time, and the text is cleared too because rows are recycled.
        if (article.numberOfReads != 0) {
            binding.divider.visibility = View.VISIBLE
            binding.numberOfReads.text = "${NumberFormatUtil.formatWan(article.numberOfReads)}阅读"
        } else {
            binding.divider.visibility = View.GONE
            binding.numberOfReads.text = ""
        }

        // The listener is replaced on each bind, so it closes over the current article rather than
        // one from an earlier, recycled binding.
        binding.root.setOnClickListener {
            trackBottomPaidColumnClick(fromArticle, article)
            ArticleContentFragment.newInstance(article.postGuid).start(binding.root.context)
        }
    }

    interface GetInfoListener {
        fun getArticle(position: Int): Article?
    }

}
