/*
 * Lists searched content of seven kinds (articles, words, videos, official and personal lives,
 * audio and atlases), each as a title and time row, followed by one loading footer. Data arrives
 * through setData together with a RecyclerViewUtil whose load-complete flag drives the footer.
 * Each row stores its item as a view tag. The click listener attached at creation reads that tag
 * back to open the matching detail screen and record the click.
 */
package com.evmerel.android.app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.trackSearchResultClick

class SearchArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var articleViewType = 0
    private val progressViewType = 1
    private var items = mutableListOf<Any>()
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Keeps the caller's list reference and does not notify, so the caller must refresh the
     * adapter afterwards.
     */
    fun setData(data: MutableList<Any>, recyclerViewUtil: RecyclerViewUtil?) {
        items = data
        this.recyclerViewUtil = recyclerViewUtil
    }

    override fun getItemCount(): Int {
        // One extra footer row is added only when there are items: 5 items give 6 rows with the
        // footer at position 5, and an empty list gives none.
        return if (items.isNotEmpty()) items.size+1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) progressViewType else articleViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is com.evmerel.android.app.search.viewHolder.ViewHolder) {
            val data = items[position]
            // Search rows never show the holder's header or dot.
            holder.header?.visibility = View.GONE
            holder.mDot?.visibility = View.GONE
            if (data is Article) {
                holder.bindTitleAndTime(data.title, data.timePublished)
            }else if (data is Word) {
                holder.bindTitleAndTime(data.title, data.time_published)
            } else if (data is Video) {
                holder.bindTitleAndTime(data.title, data.time_published)
            } else if (data is OfficialLive) {
                holder.bindTitleAndTime(data.title, data.teaser_time_start)
            } else if (data is PersonalLive) {
                holder.bindTitleAndTime(data.title, data.teaser_time_start)
            } else if(data is FmAudio) {
                holder.bindTitleAndTime(data.title, data.time_published)
            } else if (data is Atlas) {
                holder.bindTitleAndTime(data.title, data.timePublished)
            }
            // The item is stored on the row so the click listener set in onCreateViewHolder can
            // find it.
            holder.itemView.setTag(R.id.root, data)
        } else if (holder is ProgressBarViewHolder) {
            // Without a RecyclerViewUtil, the footer's loading state is left untouched.
            recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == progressViewType) return ProgressBarViewHolder.create(parent)
        val holder = com.evmerel.android.app.search.viewHolder.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bt_list_user_article, parent, false)
        )
        holder.itemView.setOnClickListener {
            // Read at tap time, so the listener follows whatever item the recycled row currently
            // shows.
            val data = holder.itemView.getTag(R.id.root)
            if (data is Article) {
                ArticleContentFragment.newInstance(data.postGuid).start(parent.context)
            } else if (data is Word) {
                ShunYanDetailFragment.newInstance(data).start(parent.context)
            } else if (data is Video) {
                VideoActions.showVideoDetail(data.guid.toString(), parent.context)
            } else if (data is OfficialLive) {
                OfficialLive.getDetailAndOpenOfficialByGuid(data.guid, parent.context)
            } else if (data is PersonalLive) {
                PersonalLive.getDetailAndStartPersonalLive(data.guid, parent.context)
            } else if(data is FmAudio) {
                // The audio starts playing and its detail page opens, in that order.
                FmPlayUtil.playSingleFmAudio(data as AudioInterface, parent.context)
                FmPageJumpUtil.gotoAudioDetailFragment(data.guid , parent.context, "搜索")
            }
            else if(data is Atlas) {
                AtlasDetailParentFragment.newInstance(data.guid,data.title).start(parent.context)
            }
            // Tracking runs for every tap, whatever the tag holds.
            trackSearchResultClick(data)
        }
        return holder
    }
}
