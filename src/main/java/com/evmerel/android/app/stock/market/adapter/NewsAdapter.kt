/*
 * Shows a feed mixing stock news, articles and Word entries in a RecyclerView, with one extra row
 * at the end. Callers fill mList directly, and the row count is always one more than the list.
 * That last row is a progress footer, or an empty-state row when the list has no items. Each
 * content row goes through NewsViewHolder.bind, which picks a layout arrangement from the item's
 * runtime type and sets a click that opens the matching detail screen. The footer reads its
 * loading state from recyclerViewUtil, so that field must be set for the footer to be bound.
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
import com.evmerel.android.app.databinding.ItemNewsBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

class NewsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These three view type ids are compared in both getItemViewType and onCreateViewHolder, so
     * they must stay distinct.
     */
    private var newsViewType = 1
    private var progressViewType = 2
    private var emptyViewType = 0
    /**
     * Meant to hold StockNews, Article or Word instances; any other type is accepted by the list
     * but renders nothing in bind. Nothing in this adapter notifies on change, so whoever mutates
     * the list must call the notify methods.
     */
    lateinit var mList: MutableList<Any>
    var recyclerViewUtil: RecyclerViewUtil? = null

    init {
        mList = ArrayList<Any>()
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer: 0 items give 1 row (the empty view), and 5 items give 6
        // rows with the footer at position 5.
        return mList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // An itemCount of 1 means mList is empty, so the single row is the empty state rather than
        // a progress footer.
        return if (itemCount == 1) {
            emptyViewType
        } else if (position == itemCount - 1) {
            progressViewType
        } else {
            newsViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val t = getItemViewType(position)
        if (t == newsViewType) {
            val target = holder as NewsViewHolder
            // Positions below the footer map one to one onto mList indices.
            target.bind(mList[position])
        } else if (t == progressViewType) {
            // With no recyclerViewUtil the footer holder is left unbound.
            recyclerViewUtil?.let {
                val target = holder as ProgressBarViewHolder
                target.setLoading(it.getLoadComplete())
                // With ten items or fewer, for example a first page of 8, the load-all label is
                // hidden.
                if (mList.size <= 10) {
                    target.loadAll.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == newsViewType) {
            val binding: ItemNewsBinding = ItemNewsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            NewsViewHolder(binding)
        } else if (viewType == emptyViewType) {
            EmptyCommonViewHolder.create(parent)
        } else {
            ProgressBarViewHolder.create(parent)
        }
    }

    class NewsViewHolder(val binding: ItemNewsBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        /**
         * Dispatches on the runtime type; an item of any other type leaves the reused views as
         * they were.
         */
        fun bind(any: Any) {
            if (any is StockNews) {
                bindStockNews(any)
            } else if (any is Article) {
                bindArticle(any)
            } else if (any is Word) {
                bindWord(any)
            }
        }

        private fun bindStockNews(stockNews: StockNews) {
            // The time is converted to Long and multiplied by 1000 before formatting, so 60
            // becomes 60000. If conversion or formatting throws, the exception is only printed,
            // and the title and click are still set.
            try {
                stockNews.time?.let {
                    binding.time.text = DateUtils.formatRelativeTime(
                        it.toLong() * 1000
                    )
                    binding.time.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.title.text = stockNews.title
            // Stock news has no author or tag, so those views and the separator dot are hidden.
            // Each bind resets them because holders are reused across item types.
            binding.author.visibility = View.GONE
            binding.tagText.visibility = View.GONE
            binding.dot.visibility = View.GONE
            // Opens a full web view with the captured item's URL.
            binding.root.setOnClickListener { v: View? ->
                WebViewFragmentNew.newInstanceFull(stockNews.url).start(binding.root.context)
            }
        }

        private fun bindArticle(article: Article) {
            binding.tagText.visibility = View.GONE
            binding.title.text = article.title
            val authors = article.authors
            // There are three layouts by author count: none shows only the time, one shows name,
            // dot and time, and several show a joined name list without time.
            if (authors.isNullOrEmpty()) {
                binding.author.visibility = View.GONE
                binding.dot.visibility = View.GONE
                binding.time.visibility = View.VISIBLE
                binding.time.text = DateUtils.formatRelativeTime(
                    article.timePublished * 1000
                )
            } else if (authors.size == 1) {
                binding.dot.visibility = View.VISIBLE
                binding.author.visibility = View.VISIBLE
                binding.time.visibility = View.VISIBLE
                // Names longer than five characters are cut to five plus an ellipsis, so
                // "abcdefgh" becomes "abcde…".
                var name = article.author.username
                if (name != null && name.length > 5) {
                    name = name.substring(0, 5) + "…"
                }
                binding.author.text = name
                binding.time.text = DateUtils.formatRelativeTime(
                    article.timePublished * 1000
                )
            } else {
                val sb = StringBuilder()
                // Each name is shortened the same way and joined with "、", so three authors give
                // "a、b、c" with no trailing separator.
                for ((i, temp) in article.authors.withIndex()) {
                    var name = temp.username
                    if (name != null && name.length > 5) {
                        name = name.substring(0, 5) + "…"
                    }
                    sb.append(name)
                    if (i != article.authors.size - 1) {
                        sb.append("、")
                    }
                }
                binding.author.text = sb
                binding.dot.visibility = View.GONE
                binding.author.visibility = View.VISIBLE
                // Time and dot are hidden here, so only the name list shows.
                binding.time.visibility = View.GONE
            }
            // Opens the article screen for the item's postGuid.
            binding.root.setOnClickListener { v: View? ->
                ArticleContentFragment.newInstance(article.postGuid).start(
                    binding.root.context
                )
            }
        }

        private fun bindWord(word: Word) {
            // Word items are the only kind that show the tag, and its text comes from the
            // tab_shunyan string.
            binding.tagText.visibility = View.VISIBLE
            binding.title.text = word.title
            binding.tagText.text = binding.root.context.resources.getString(R.string.tab_shunyan)
            // TextUtils.isEmpty treats null and "" alike, and either one hides both the author and
            // the dot.
            if (TextUtils.isEmpty(word.author_name)) {
                binding.dot.visibility = View.GONE
                binding.author.visibility = View.GONE
            } else {
                binding.dot.visibility = View.VISIBLE
                binding.author.visibility = View.VISIBLE
                binding.author.text = word.author_name
            }
            // Uses the same 1000 multiplier as the other types, but no exception handling wraps it
            // here.
            binding.time.text = DateUtils.formatRelativeTime(word.time_published * 1000)
            binding.time.visibility = View.VISIBLE
            binding.root.setOnClickListener { v: View? ->
                ShunYanDetailFragment.newInstance(word).start(
                    binding.root.context
                )
            }
        }
    }
}
