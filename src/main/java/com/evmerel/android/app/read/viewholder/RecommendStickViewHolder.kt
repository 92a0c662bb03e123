/*
 * Binds a single-row recommendation item whose payload can be one of several content types. The
 * title and publish time are taken from the payload by its runtime type, a superscript badge image
 * is loaded through Glide, and the maximum number of title lines depends on the type. On a click,
 * the holder does not use the payload from bind. It asks the ClickListener for the data at its
 * adapter position and opens a screen that depends on that object's type.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ItemRecommendStickViewBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

/**
 * The ClickListener passed in here is the only source of click data for this holder.
 */
class RecommendStickViewHolder(
    val binding: ItemRecommendStickViewBinding,
    val clickListener: ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once when the holder is created; the holder is passed along so the handler can read
        // its current position.
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    fun bind(item: Item) {
        val data: Any? = item.item
        // Any other payload type, including null, gets an empty title, which falls into the branch
        // that clears the text.
        val title = when (data) {
            is Article -> data.title
            is Word -> data.title
            is Tag -> data.tag
            is TagSpecial -> data.tag
            is Video -> data.title
            is OfficialLive -> data.title
            is PersonalLive -> data.title
            is Attitude -> data.content
            else -> ""
        }
        // With an empty title this bind clears the title text.
        if (!TextUtils.isEmpty(title)) {
            // Instead of setting the text directly, the title is handed to ImageSpanUtil together
            // with the ic_recommend_stick drawable.
            ImageSpanUtil.appendDrawable(R.drawable.ic_recommend_stick, title, binding.title, Gravity.START, 2f)
        } else {
            binding.title.text = ""
        }
        // The two live types use teaser_time_start in place of a publish time. Any other type gets
        // 0, which clears the time text below.
        val timePublished = when (data) {
            is Article -> data.timePublished
            is Word -> data.time_published
            is Tag -> data.time_published
            is TagSpecial -> data.time_published
            is Video -> data.time_published
            is OfficialLive -> data.teaser_time_start
            is PersonalLive -> data.teaser_time_start
            is Attitude -> data.time_published
            else -> 0L
        }
        // Only payloads that are RecommendData carry a superscrip URL; every other type passes an
        // empty URL.
        val tagUrl = if (data is RecommendData) data.superscrip else ""
        // The badge's visibility changes only in these callbacks, so until a load ends the badge
        // keeps the visibility and image left by an earlier bind of this recycled holder.
        GlideUtil.loadPic(GlideOptions()
                .context(binding.root.context)
                .url(tagUrl)
                .imageView(binding.tag)
                .success {
                    binding.tag.visibility = View.VISIBLE
                    binding.tag.setImageDrawable(it)
                }
                .failed {
                    binding.tag.visibility = View.GONE
                })
        // Timestamps are in seconds; 0 marks a missing time and clears the time text.
        // For example, 1,500,000,000 becomes 1,500,000,000,000 milliseconds.
        if (timePublished != 0L) {
            binding.time.text = DateUtils.formatRelativeTime(timePublished * 1000)
        } else {
            binding.time.text = ""
        }
        // maxLines is set on every bind because holders are recycled; otherwise an Attitude's
        // three lines would carry over to the next item.
        if(data is Attitude){
            binding.title.maxLines = 3
        }else{
            binding.title.maxLines = 2
        }
    }

    /**
     * Supplies the object that onItemClick dispatches on, looked up by adapter position.
     */
    interface ClickListener {
        fun getClickData(position: Int): Any
    }

    companion object {
        private fun onItemClick(holder: RecommendStickViewHolder, view: View) {
            // The data comes from the listener at bindingAdapterPosition, so it follows the
            // adapter's current contents rather than the Item passed to bind.
            val position = holder.bindingAdapterPosition
            val context: Context = holder.binding.root.context
            val item = holder.clickListener.getClickData(position)
            // The when has no else branch, so Tag, Attitude and any other type produce no action
            // on click.
            when (item) {
                is Article -> ArticleContentFragment.newInstance(item.postGuid)
                    .start(context)
                is Word -> ShunYanDetailFragment.newInstance(item)
                    .start(context)
                is TagSpecial -> {
                    AllTagFragment.createForGuid(item.tag_guid, "", "specialTag").start(context)
                }
                is Video -> {
                    // Videos and both live types open by guid alone, while Word is passed whole to
                    // its detail fragment.
                    VideoActions.showVideoDetail(item.guid, context)
                }
                is OfficialLive -> {
                    OfficialLive.getDetailAndOpenOfficialByGuid(item.guid, context)
                }
                is PersonalLive -> {
                    PersonalLive.getDetailAndStartPersonalLive(item.guid, context)
                }
            }
        }

        fun createHolder(parent: ViewGroup, clickListener: ClickListener): RecommendStickViewHolder {
            // Inflates with attachToRoot false so RecyclerView can attach the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_stick_view, parent, false)
            return RecommendStickViewHolder(ItemRecommendStickViewBinding.bind(view), clickListener)
        }
    }

}
