/*
 * Shows one glance-flow row (title, a "#" classify label and relative publish time) for an
 * Article, Word, Video or Atlas item, and opens that item's detail screen when the row is tapped.
 * bind stores the item as the itemView tag under R.id.root, and the click handler reads that tag
 * back. A row that has not been bound yet does nothing when clicked. The Factory creates a holder
 * by inflating item_glance_flow without attaching it to the parent.
 */
package com.evmerel.android.app.glance.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.databinding.ItemGlanceFlowBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

class GlanceFlowViewHolder(private val binding: ItemGlanceFlowBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener(::openDetail)
    }

    /**
     * Sends each type to its own screen: Article by postGuid, Atlas by guid, Video by guid, and
     * Word as the whole object. A null tag or any other type matches no branch and is ignored.
     */
    private fun openDetail(view: View) {
        when (val t = view.getTag(R.id.root)) {
            is Article -> ArticleContentFragment.newInstance(t.postGuid).start(view.context)
            is Word -> ShunYanDetailFragment.newInstance(t).start(view.context)
            is Atlas -> AtlasDetailFragment.newInstance(t.guid).start(view.context)
            is Video -> VideoActions.showVideoDetail(t.guid, view.context)
        }
    }

    fun bind(any: Any) {
        // The classify name is read from the item's JSON form rather than from a typed field, so
        // one path serves all four types.
        val jo = JsonUtil.toJsonObject(any)
        val glanceClassifyJo = jo.optJSONObject("glance_classify")
        val glanceClassifyName = glanceClassifyJo?.optString("catalog_title")
        var title: String? = null
        // If the item matches none of the four types, the title stays null and the time stays 0
        // when they reach the views.
        var timePublished: Long = 0
        when (any) {
            is Article -> {
                title = any.title
                timePublished = any.timePublished
            }
            is Word -> {
                title = any.title
                timePublished = any.time_published
            }
            is Video -> {
                title = any.title
                timePublished = any.time_published
            }
            is Atlas -> {
                title = any.title
                timePublished = any.timePublished
            }
        }
        binding.contentTitle.text = title
        // For example, a catalog_title of Tech shows as "#Tech". The label is empty only when the
        // glance_classify object is missing.
        binding.contentClassify.text = glanceClassifyName?.let { "#$it" } ?: ""
        // The item's time is in seconds and the formatter takes milliseconds, so 60 becomes 60000.
        // The relative time is written into the numberOfReads view.
        binding.numberOfReads.text = DateFormatHelper.formatRelativeTime(timePublished * 1000)
        // The tag is set last and replaced on each bind, so a recycled holder always opens the
        // item it shows now.
        itemView.setTag(R.id.root, any)
    }

    companion object Factory {
        fun create(parent: ViewGroup): GlanceFlowViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_glance_flow, parent, false)
            val binding = ItemGlanceFlowBinding.bind(view)
            return GlanceFlowViewHolder(binding)
        }
    }
}
