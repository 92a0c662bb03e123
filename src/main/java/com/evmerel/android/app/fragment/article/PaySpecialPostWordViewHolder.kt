/*
 * Binds a paid-special-column article into a list row: a title led by a small VIP icon, the column
 * name and a formatted publish time. Tapping the column name opens that column's VIP detail by its
 * guid. Tapping anywhere else on the row logs a click event and opens the article by postGuid. A
 * PaySpecialColumn is shown through its latest_post.
 */
package com.evmerel.android.app.fragment.article

import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemPaySpecialArticleWordBinding
import com.evmerel.android.app.finclip.startKeguVIPDetail
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.zhuge.clickPaySpecialColumnArticle
import com.solrito.skin.SkinManager

class PaySpecialPostWordViewHolder(val binding: ItemPaySpecialArticleWordBinding)
    : LifecycleViewHolder(binding.root) {

    /**
     * Holds the last bound item. bind(PaySpecialColumn) stores the column, then the nested bind
     * replaces it with the article when latest_post is non-null.
     */
    var obj: Any? = null

    fun bind(item: PaySpecialColumn) {
        this.obj = item
        item.latest_post?.let { bind(it) }
    }

    fun bind(item: Article?) {
        this.obj = item
        // On a null article no view is touched, so the row keeps what it showed before.
        item?.apply {
            binding.apply {
                title.text = buildTitleSpan(item)
                paySpecialColumn.text = item.paid_special_column.title
                paySpecialColumn.setOnClickListener {
                    openVipDetail(this@PaySpecialPostWordViewHolder, item, it)
                }

                // timePublished is treated as seconds and passed on as milliseconds, e.g.
                // 1,700,000,000 becomes 1,700,000,000,000.
                time.text = TimeUtil.formatTimestamp(item.timePublished * 1000)

                root.setOnClickListener { onArticleClick(item, it) }
            }
        }
    }

    private fun openVipDetail(holder: PaySpecialPostWordViewHolder, article: Article, view: View) {
        startKeguVIPDetail(holder.binding.root.context,
            article.paid_special_column.guid
        )
    }

        private fun onArticleClick(article: Article, view: View) {
        clickPaySpecialColumnArticle(article, "文章内容")
        ArticleNavigator.openArticleContent(view.context, article.postGuid)
    }

    private fun buildTitleSpan(article: Article): SpannableStringBuilder {
        //vip logo
        val icPaySpecialVipSmall = SkinManager.getInstance().getDrawable(R.drawable.ic_pay_special_vip_small)
        val width = icPaySpecialVipSmall.intrinsicWidth
        val height = icPaySpecialVipSmall.intrinsicHeight
        // An ImageSpan needs drawable bounds to draw, so the icon is given its intrinsic size.
        icPaySpecialVipSmall.setBounds(0, 0, width, height)
        val vipLogoSpan = ImageSpan(icPaySpecialVipSmall, ImageSpan.ALIGN_CENTER)

        val spannableStringBuilder = SpannableStringBuilder().also {
            // This space is a placeholder that the span covers at index 0 to 1, so the icon is
            // drawn in its place. EXCLUSIVE_EXCLUSIVE keeps the span from spreading over the text
            // appended after it.
            it.append(" ")
            it.setSpan(vipLogoSpan, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.append(" ")
            it.append(article.title)
        }
        return spannableStringBuilder
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): PaySpecialPostWordViewHolder {
            // The parent is passed only for layout params; with attachToRoot false the list
            // attaches the row itself.
            val bind = ItemPaySpecialArticleWordBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pay_special_article_word, parent, false)
            )
            return PaySpecialPostWordViewHolder(bind)
        }
    }


}
