/*
 * Binds one paid-column list row from either a single Article or a column's latest post. It fills
 * the time, summary and title, and wires a row click that records a tracking event and then opens
 * ArticleContentFragment for the post's guid. Both bind methods first store what they were given
 * in item. They then choose between two looks based on availability and login state: a visible
 * purchase badge with a plain title, or no badge and a title prefixed with a VIP icon.
 */
package com.evmerel.android.app.fragment.article

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemPaySpecialArticleBinding
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.zhuge.PaySpecialColumnTracker
import com.solrito.skin.SkinManager

class PaySpecialPostViewHolder(val binding: ItemPaySpecialArticleBinding) :
    LifecycleViewHolder(binding.root) {
    /**
     * Holds the last object passed to a bind method: an Article, a PaySpecialColumn, or null. It
     * is set before either method can return early.
     */
    var item: Any? = null

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): PaySpecialPostViewHolder {
            // The row is inflated with attachToRoot false, so the parent only supplies layout
            // params and attaches the row itself later.
            val binding = ItemPaySpecialArticleBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pay_special_article,
                    parent,
                    false
                )
            )
            return PaySpecialPostViewHolder(binding)
        }
    }

    fun bindArticle(article: Article?) {
        item = article
        // Nothing is cleared on null, so the views keep whatever an earlier bind put in them.
        if (article == null) {
            return
        }
        // timePublished is treated as seconds and passed on in milliseconds, e.g. 1700000000
        // becomes 1700000000000.
        binding.time.text = DateUtils.formatSmartTime(article.timePublished * 1000)
        binding.desc.text = article.summary
        binding.root.setOnClickListener { view ->
            openArticle(
                article,
                view
            )
        }
        // The badge is hidden only when both conditions hold. If either is false, the badge shows
        // and the title stays plain text.
        if (article.isAvailable && AppCommonUtils.isLoggedIn()) {
            binding.proBuy.visibility = View.GONE
            binding.title.text = buildTitleSpan(article)
        } else {
            binding.proBuy.visibility = View.VISIBLE
            binding.title.text = article.title
        }
    }

    fun bindColumn(item: PaySpecialColumn) {
        this.item = item
        // A column without a latest post still replaces item, but its views keep the previous
        // row's content.
        val article = item.latest_post ?: return
        binding.time.text = DateUtils.formatSmartTime(article.timePublished * 1000)
        binding.desc.text = article.summary
        binding.root.setOnClickListener { view -> openLatestPost(article, view) }
        if (article.isAvailable && AppCommonUtils.isLoggedIn()) {
            binding.proBuy.visibility = View.GONE
            binding.title.text = buildTitleSpan(article)
        } else {
            binding.proBuy.visibility = View.VISIBLE
            binding.title.text = article.title
        }
    }

    private fun openLatestPost(article: Article, view: View) {
        PaySpecialColumnTracker.trackColumnArticleVipClick(article, "文章内容")
        ArticleContentFragment.newInstance(article.postGuid).start(view.context)
    }

    private fun openArticle(article: Article, view: View) {
        PaySpecialColumnTracker.trackColumnArticleVipClick(article, "文章内容")
        ArticleContentFragment.newInstance(article.postGuid).start(view.context)
    }

    /**
     * Produces "[icon] title": a placeholder space carrying the icon, a separating space, then the
     * title.
     */
    private fun buildTitleSpan(article: Article): SpannableStringBuilder {
        val drawable = SkinManager.getInstance().getDrawable(R.drawable.ic_pay_special_vip_small)
        // ImageSpan draws nothing sensible without bounds; using the intrinsic size draws the icon
        // at its natural size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
        val ssb = SpannableStringBuilder()
        ssb.append(" ")
        // The span covers only index 0. EXCLUSIVE_EXCLUSIVE keeps the text appended next at index
        // 1 from joining the span.
        ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(" ")
        ssb.append(article.title)
        return ssb
    }
}
