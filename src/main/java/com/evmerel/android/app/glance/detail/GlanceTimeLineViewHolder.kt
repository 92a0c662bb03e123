/*
 * Shows one timeline row with title, relative date-time and a read or play count for an Article,
 * Word, Atlas or Video. bindEntity fills these fields and stores the entity as the itemView tag
 * under R.id.root. bindWithClassify first sets the "#" classify label, then calls bindEntity.
 * Tapping the row reads the tag and starts the matching detail fragment with the context captured
 * when the holder was built.
 */
package com.evmerel.android.app.glance.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.databinding.ItemGlanceTimelineBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

class GlanceTimeLineViewHolder(val binding: ItemGlanceTimelineBinding) :
    LifecycleViewHolder(binding.root) {

    /**
     * Taken from itemView once at construction and used to start every detail fragment.
     */
    private val context = itemView.context

    init {
        itemView.setOnClickListener {
            openDetail(this, it)
        }
    }

    /**
     * Uses the tag set at the end of bindEntity. Word is opened by guid, Atlas with its guid and
     * title, and Video as a single-item flip. A null tag or any other type does nothing.
     */
    private fun openDetail(holder: GlanceTimeLineViewHolder, view: View) {
        when (val t = holder.itemView.getTag(R.id.root)) {
            is Article -> ArticleContentFragment.newInstance(t.postGuid).start(holder.context)
            is Word -> ShunYanDetailFragment.newInstanceByGuid(t.guid).start(holder.context)
            is Atlas -> AtlasDetailParentFragment.newInstance(t.guid, t.title).start(holder.context)
            is Video -> VideoFlipFragment.createSingle(t).start(holder.context)
        }
    }

    fun bindEntity(entity: Any) {
        // Each branch assigns this val exactly once, which is why the else branch is needed.
        val numberOfReads: Int
        when (entity) {
            is Article -> {
                binding.title.text = entity.title
                // Seconds are multiplied by 1000 because the formatter takes milliseconds.
                binding.time.text = DateFormatHelper.formatRelativeDateTime(entity.timePublished * 1000)
                numberOfReads = entity.numberOfReads
            }
            is Word -> {
                binding.title.text = entity.title
                binding.time.text =
                    DateFormatHelper.formatRelativeDateTime(entity.time_published * 1000)
                numberOfReads = entity.number_of_reads
            }
            is Atlas -> {
                binding.title.text = entity.title
                binding.time.text =
                    DateFormatHelper.formatRelativeDateTime(entity.timePublished * 1000)
                numberOfReads = entity.numberOfReads
            }
            is Video -> {
                binding.title.text = entity.title
                binding.time.text =
                    DateFormatHelper.formatRelativeDateTime(entity.time_published * 1000)
                numberOfReads = entity.number_of_reads
            }
            else -> {
                numberOfReads = 0
            }
        }

        // A count of 0 hides the view. Otherwise the formatWanCount result gets one suffix for
        // Video and another for every other type.
        if (numberOfReads == 0) {
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.numberOfReads.visibility = View.VISIBLE
            if (entity is Video) {
                binding.numberOfReads.text = NumberFormatUtil.formatWanCount(numberOfReads) + "播放"
            } else {
                binding.numberOfReads.text = NumberFormatUtil.formatWanCount(numberOfReads) + "阅读"
            }
        }
        itemView.setTag(R.id.root, entity)
    }

    /**
     * The label shows "#name" only when glance_classify exists and has a non-empty catalog_title;
     * otherwise it is hidden.
     */
    fun bindWithClassify(entity: Any) {
        val json = JsonUtil.toJsonObject(entity)
        if (json.has("glance_classify")) {
            val classifyName = json.getJSONObject("glance_classify")
                .optString("catalog_title", "")
            if (TextUtils.isEmpty(classifyName)) {
                binding.glanceClassify.visibility = View.GONE
            } else {
                binding.glanceClassify.visibility = View.VISIBLE
                binding.glanceClassify.text = "#$classifyName"
            }
        } else {
            binding.glanceClassify.visibility = View.GONE
        }
        // Runs after the label is set, so compact and normal rows share the same title, time,
        // count and tag logic.
        bindEntity(entity)
    }

    companion object Factory {
        /**
         * Lets Java callers call GlanceTimeLineViewHolder.create directly, without going through
         * Factory.
         */
        @JvmStatic
        fun create(parent: ViewGroup): GlanceTimeLineViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_glance_timeline, parent, false)
            val binding = ItemGlanceTimelineBinding.bind(view)
            return GlanceTimeLineViewHolder(binding)
        }
    }
}
