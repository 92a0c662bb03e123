/*
 * Shows a list of announcements followed by one extra footer row, or a single empty-state row when
 * there are no announcements. getItemViewType derives the row type from the position and the item
 * count. onCreateViewHolder builds the matching holder, and onBindViewHolder fills news rows from
 * mList and the footer from recyclerViewUtil's load state. Tapping a news row opens its link in a
 * PDF viewer or in a web view. Nothing here notifies the adapter, so callers that change mList
 * must do that themselves.
 */
package com.evmerel.android.app.stock.market.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.databinding.ItemNewsOptionBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.pdfviewer.PDFViewActivity
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class OptionalAnnouncementAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, the footer row is left bound as it was created.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null
    private val progressViewType = 1
    private val emptyViewType = 2
    private val newsViewType = 0
    /**
     * News rows occupy positions 0 to size-1, so a position below mList.size indexes this list
     * directly.
     */
    var mList: MutableList<Announcement> = ArrayList<Announcement>()
    override fun getItemCount(): Int {
        // The extra slot is the footer: with 3 announcements the count is 4, and position 3 is the
        // progress row.
        return mList.size + 1
    }


    override fun getItemViewType(position: Int): Int {
        // A count of 1 means mList is empty. This check comes first because position 0 would
        // otherwise also match itemCount - 1 and show a progress row.
        if (itemCount == 1) return emptyViewType
        return if (position == itemCount - 1) {
            progressViewType
        } else newsViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == newsViewType) {
            val viewHolder = holder as NewsViewHolder
            val news = mList[position]
            viewHolder.bind(news)
        } else if (getItemViewType(position) == progressViewType) {
            if (recyclerViewUtil != null) {
                // The footer's loading state comes from recyclerViewUtil at bind time.
                val loading = recyclerViewUtil!!.getLoadComplete()
                holder as ProgressBarViewHolder
                holder.setLoading(loading)
                // With fewer than 10 announcements, the view returned by getLoadAll is hidden.
                // Nothing in this adapter makes it visible again.
                if (mList.size < 10) {
                    holder.getLoadAll().visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == newsViewType) {
            val binding = ItemNewsOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return NewsViewHolder(binding)
        } else if (viewType == emptyViewType) {
            return EmptyCommonViewHolder.createWithContext(parent.context, parent).apply {
                noContentText.text = "暂无公告"
            }
        } else {
            return ProgressBarViewHolder.create(parent)
        }
    }

    class NewsViewHolder(val binding: ItemNewsOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {


        private fun openNews(news: Announcement, view: View) {
            // A link is routed to PDFViewActivity, under the "url" extra, only when it is non-null
            // and ends in ".pdf" (case-sensitive). Any other link, including null, goes to
            // WebViewFragmentNew.
            if (news.link != null && news.link!!.endsWith(".pdf")) {
                val i = Intent(view.context, PDFViewActivity::class.java)
                i.putExtra("url", news.link)
                view.context.startActivity(i)
            } else {
                WebViewFragmentNew.newInstanceFull(
                    news.link
                ).start(view.context)
            }
        }

        fun bind(news: Announcement) {
            binding.time.text = news.updateTime
            binding.title.text = news.title
            // The listener is replaced on every bind, so a recycled holder opens the item it
            // currently shows.
            binding.root.setOnClickListener { openNews( news , it) }
        }
    }

}
