/*
 * Runs a looping top-banner carousel of recommend entries. With more than one entry, the adapter
 * claims Int.MAX_VALUE rows and maps each position back into the data with modulo loopCount.
 * Clicks open the entity's detail. Depending on which page name was set, a click also logs a
 * banner event under a page-specific label. setList only swaps the list reference.
 */
package com.evmerel.android.app.read.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.FirstTopRecommendItemArticleBinding
import com.evmerel.android.app.fragment.RecommendFragment
import com.evmerel.android.app.read.viewholder.SingleRecommendViewHolder
import com.evmerel.android.app.word.fragment.WordHomeFragment
import com.evmerel.android.app.zhuge.BannerTracker

class SingleRecommendAdapter : RecyclerView.Adapter<SingleRecommendViewHolder>() {
    private var pageName: String? = null
    /**
     * Indexes reach loopCount - 1, so when data has more than one entry it needs at least
     * loopCount entries.
     */
    private var loopCount = 5
    private var data: List<RecommendData> = ArrayList()
    override fun onBindViewHolder(holder: SingleRecommendViewHolder, position: Int) {
        // Example: with loopCount 5, position 12 binds data[2].
        holder.bindEntity(data[position % loopCount])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleRecommendViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.first_top_recommend_item_article, parent, false)
        val holderCancel = FirstTopRecommendItemArticleBinding.bind(view)
        val holder = SingleRecommendViewHolder(holderCancel)
        // -1 means the holder is no longer bound to a position, so the click is ignored.
        holder.itemView.setOnClickListener { if (holder.bindingAdapterPosition != -1) {
            val recommendData: RecommendData = data[holder.bindingAdapterPosition % loopCount]
            holder.openEntityDetail(recommendData)
            // Pages other than these two open the detail without tracking.
            if (pageName == WordHomeFragment::class.java.name) {
                BannerTracker.trackBannerClick("快报顶部banner", recommendData)
            } else if (pageName == RecommendFragment::class.java.name) {
                BannerTracker.trackBannerClick("APP首页推荐顶部banner", recommendData)
            }
        } }
        return holder
    }

    fun setLoopCount(loopCount: Int) {
        this.loopCount = loopCount
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    override fun getItemCount(): Int {
        // Loops endlessly once there is more than one item
        if (data.isEmpty()) {
            return data.size
        }
        return if (data.size == 1) {
            data.size
        } else {
            Int.MAX_VALUE
        }
    }

    fun setList(list: List<RecommendData>) {
        data = list
    }
}
