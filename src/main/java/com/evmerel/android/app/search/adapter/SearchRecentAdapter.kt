/*
 * Lists up to ten recent-read records and, on tap, opens each record's content by its type string
 * before tracking the click. The listener is attached once per holder at creation and looks the
 * record up from the holder's current position, so it needs no per-bind state.
 */
package com.evmerel.android.app.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.search.viewHolder.SearchRecentViewHolder
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.trackReadRecordClick

class SearchRecentAdapter : RecyclerView.Adapter<SearchRecentViewHolder>() {
    private var items = mutableListOf<RecentReadEntity>()

    /**
     * Keeps the list reference and does not notify; the caller must refresh.
     */
    fun setList(data:MutableList<RecentReadEntity>) {
        items = data
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecentViewHolder {
        val holder = SearchRecentViewHolder.create(parent)
        val context = parent.context
        val recentAdapter = this
        holder.itemView.setOnClickListener {
            // Taken at tap time, so a row that moved maps to the right record.
            val position = holder.bindingAdapterPosition
            // Rejects NO_POSITION and any position past the end, e.g. a tap landing while the list
            // is being replaced.
            if (position >= 0 && position < recentAdapter.items.size && position != RecyclerView.NO_POSITION) {
                val data: RecentReadEntity = recentAdapter.items[position]
                // A type outside these seven opens nothing but is still tracked below.
                when (data.type) {
                    "live_stream" -> {
                        OfficialLive.getDetailAndOpenOfficialByGuid(
                            data.guid.toString(),
                            context
                        )
                    }
                    "fmAudio" -> {
                        FmAudioDetailFragment.newInstance(data.guid.toString()).start(context)
                    }
                    "article" -> {
                        ArticleContentFragment.newInstance(data.guid).start(context)
                    }
                    "word" -> {
                        ShunYanDetailFragment.newInstanceByGuid(data.guid.toString()).start(context)
                    }
                    "atlas" -> {
                        AtlasDetailParentFragment.newInstance(data.guid,data.title).start(context)
                    }
                    "video" -> {
                        VideoActions.showVideoDetail(data.guid.toString(), context)
                    }
                    "personal_live" -> {
                        PersonalLive.getDetailAndStartPersonalLive(
                            data.guid.toString(),
                            context
                        )
                    }
                }
                trackReadRecordClick(data.title, data.guid.toString(), data.type)
            }

        }
        return holder
    }

    override fun getItemCount(): Int {
        // Shows at most ten records: fourteen stored records show the first ten.
        return if (items.size > 10) 10 else items.size
    }

    override fun onBindViewHolder(holder: SearchRecentViewHolder, position: Int) {
        holder.bind(items[position])
    }

}
