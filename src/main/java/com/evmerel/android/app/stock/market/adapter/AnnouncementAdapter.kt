/*
 * Shows a list of announcements followed by one footer row, or a single empty-state row when the
 * list is empty. getItemViewType derives each row kind from mList, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills news rows or updates the footer from the shared
 * recyclerViewUtil load state. Tapping a news row opens its link in a PDF viewer or a web view
 * screen.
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
import com.evmerel.android.app.databinding.ItemNewsBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.pdfviewer.PDFViewActivity
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class AnnouncementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var newsViewType = 0

    private val progressViewType = 1
    private val emptyViewType = 2
    var recyclerViewUtil: RecyclerViewUtil? = null

    var mList = mutableListOf<Announcement>()

    /**
     * One slot past the data is always reserved for the footer, so 3 announcements give 4 items.
     */
    override fun getItemCount() = mList.size + 1

    override fun getItemViewType(position: Int): Int {

        // An empty mList gives a count of exactly 1, so that single slot becomes the empty-state
        // row instead of a footer.
        if (itemCount == 1){
            return emptyViewType
        }
        // With 3 announcements, positions 0 to 2 are news rows and position 3 is the footer.
        return if (position == itemCount - 1) progressViewType else newsViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == newsViewType) {
            holder as NewsViewHolder
            holder.bind(mList[position])
        } else if (getItemViewType(position) == progressViewType) {
           // Without a recyclerViewUtil the footer keeps its created state; the empty-state row
           // gets no binding at all.
           recyclerViewUtil?.run {
               val complete = getLoadComplete()
               holder as ProgressBarViewHolder
               holder.setLoading(complete)

               // With fewer than 10 announcements the footer's loadAll view is hidden, and nothing
               // here makes it visible again.
               if (mList.size < 10) {
                   holder.loadAll.visibility = View.INVISIBLE
               }
           }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                newsViewType -> {
                    val binding = ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    NewsViewHolder(binding)
                }
                emptyViewType -> EmptyCommonViewHolder.createWithContext(parent.context, parent)
                else -> ProgressBarViewHolder.create(parent)
            }
    class NewsViewHolder(val binding: ItemNewsBinding): RecyclerView.ViewHolder(binding.root){

        private fun openLink(news: Announcement, view: View) {
            // Only links ending in ".pdf" go to PDFViewActivity under the "url" extra; every other
            // link, including a null one, goes to the web view screen.
            if (news.link?.endsWith(".pdf") == true) {
                val intent = Intent(view.context, PDFViewActivity::class.java)
                intent.putExtra("url", news.link)
                view.context.startActivity(intent)
            } else {
                WebViewFragmentNew.newInstanceFull(news.link).start(view.context)
            }
        }

        fun bind (news: Announcement) {
            binding.time.text = news.updateTime

            binding.title.text = news.title

            binding.root.setOnClickListener {
                openLink(news, it)
            }
        }
    }
}
