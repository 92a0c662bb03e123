/*
 * Shows a mixed news feed in a RecyclerView, where each entry in mList is a StockNews, Article or
 * Word item, followed by one footer row that shows loading progress. When the list is empty, that
 * single row becomes an empty-state placeholder instead. getItemViewType turns each position into
 * one of three view types, and onCreateViewHolder and onBindViewHolder both branch on that type.
 * NewsViewHolder checks each item's runtime class, fills one shared row layout for it, and sets
 * the row's click to open the matching detail screen. The footer reads recyclerViewUtil's load
 * state, so that field should be assigned before the list is shown.
 */
package com.evmerel.android.app.stock.market.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.StockNews
import com.evmerel.android.app.databinding.ItemNewsOptionBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

class OptionalNewsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; when null, the footer row is created but never bound, so its loading state stays
     * as inflated.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Holds StockNews, Article and Word items; any other type is bound to nothing and its row
     * keeps whatever the recycled view last showed.
     */
    var mList : MutableList<Any> = ArrayList()
    private var newsViewType:Int = 1
    private var footerViewType:Int = 2
    private var emptyViewType:Int = 0

    /**
     * The extra slot is the footer when mList has items, or the empty placeholder when it has
     * none, so the count is never below 1.
     */
    override fun getItemCount() = mList.size + 1

    override fun getItemViewType(position: Int): Int {
        // A count of 1 means mList is empty, so the only row is the placeholder; for example, 3
        // items give count 4, with positions 0–2 as news and 3 as footer.
        if (itemCount == 1){
            return emptyViewType
        }
        return if (position == itemCount-1){
            footerViewType
        }else{
            newsViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            // Position maps straight to mList because the footer always comes last.
            newsViewType -> (holder as NewsViewHolder).bind(mList[position])
            footerViewType -> recyclerViewUtil?.let {
                (holder as ProgressBarViewHolder).setLoading(it.getLoadComplete())
                // With 10 or fewer items the return_top control is made invisible; nothing here
                // makes it visible again.
                if(mList.size <= 10){
                    (holder as ProgressBarViewHolder).return_top.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == newsViewType) { NewsViewHolder(ItemNewsOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)) }
        else if(viewType == emptyViewType) { EmptyCommonViewHolder.create(parent)
            .apply { this.noContentText.text = "暂无新闻" } }
        else { ProgressBarViewHolder.create(parent) }
    }

    class NewsViewHolder(val binding: ItemNewsOptionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are recycled across the three item types, so each visibility is set on every
         * branch.
         */
        private fun bindArticle(article: Article) {
            binding.tagText.visibility = View.GONE
            binding.title.text = article.title
            val authors = article.authors
            if (authors.isNullOrEmpty()) {
                binding.author.visibility = View.GONE
                binding.dot.visibility = View.GONE
                binding.time.visibility = View.VISIBLE
                // The published time is scaled by 1000 before relative formatting.
                binding.time.text = DateUtils.formatRelativeTime(article.timePublished * 1000)
            } else if (authors.size == 1) {
                binding.dot.visibility = View.VISIBLE
                binding.author.visibility = View.VISIBLE
                binding.time.visibility = View.VISIBLE
                // The single-author case reads article.author, not the authors list, and cuts
                // names longer than 5 characters, so "abcdefg" becomes "abcde…".
                var authorStr = article.author.username
                if (authorStr != null && authorStr.length > 5) {
                    authorStr = authorStr.substring(0, 5) + "…"
                }
                binding.author.text = authorStr
                binding.time.text = DateUtils.formatRelativeTime(article.timePublished * 1000)
            } else {
                // Several authors are each cut the same way and joined with "、", and the time and
                // dot are hidden to leave room for the names.
                val sb = StringBuilder()
                authors.forEachIndexed { index, author ->
                    var authorStr = author.username
                    if (authorStr != null && authorStr.length > 5) {
                        authorStr = authorStr.substring(0, 5) + "…"
                    }
                    sb.append(authorStr)
                    if (index != article.authors.size - 1) {
                        sb.append("、")
                    }
                }
                binding.author.text = sb
                binding.dot.visibility = View.GONE
                binding.author.visibility = View.VISIBLE
                binding.time.visibility = View.GONE
            }
            binding.root.setOnClickListener {
                Logger.logDebug("自选新闻", "点击文章：${article.title} ${article.postGuid}")
                ArticleContentFragment.newInstance(article.postGuid).start(binding.root.context)
            }
        }

        private fun bindWord(word: Word) {
            binding.tagText.visibility = View.VISIBLE
            binding.title.text = word.title
            // Word rows are the only ones that show the tag label.
            binding.tagText.text = binding.root.context.resources.getString(R.string.tab_shunyan)
            if (TextUtils.isEmpty(word.author_name)) {
                binding.dot.visibility = View.GONE
                binding.author.visibility = View.GONE
            } else {
                binding.dot.visibility = View.VISIBLE
                binding.author.visibility = View.VISIBLE
                binding.author.text = word.author_name
            }
            binding.time.text = DateUtils.formatRelativeTime(word.time_published * 1000)
            binding.time.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                Logger.logDebug("自选新闻", "点击快报：${word.title} ${word.guid}")
                ShunYanDetailFragment.newInstance(word).start(binding.root.context)
            }
        }

        private fun bindStockNews(news: StockNews) {
            try{
                val timePublished = news.time_published
                // A null time_published leaves the time view with its earlier text and visibility.
                if(timePublished != null){
                    binding.time.text = DateUtils.formatRelativeTime(timePublished.toLong() * 1000L)
                    binding.time.visibility = View.VISIBLE

                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            binding.title.text = news.title
            binding.author.visibility = View.GONE
            binding.tagText.visibility = View.GONE
            binding.dot.visibility = View.GONE
            binding.root.setOnClickListener {
                Logger.logDebug("自选新闻", "点击网页：${news.url}")
                WebViewFragmentNew.newInstance(news.url).start(binding.root.context)
            }
        }

        /**
         * Dispatches on the runtime class; the first matching check wins.
         */
        fun bind(any: Any){
            if (any is StockNews){
                bindStockNews(any)
            }else if (any is Article){
                bindArticle(any)
            }else if (any is Word){
                bindWord(any)
            }
        }
    }

}
