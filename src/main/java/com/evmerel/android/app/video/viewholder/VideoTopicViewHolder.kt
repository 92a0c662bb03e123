/*
 * Shows a video topic row: its cover with rounded corners, its title, and a subscribe icon that
 * reflects whether the current user follows the topic.
 */
package com.evmerel.android.app.video.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.ItemVideoTopicBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil

class VideoTopicViewHolder(val binding: ItemVideoTopicBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): VideoTopicViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_topic, parent, false)
            val binding = ItemVideoTopicBinding.bind(view)
            return VideoTopicViewHolder(binding)
        }
    }

    private val context: Context = binding.root.context

    fun bind(videoTopic: VideoTopic) {
        // Builds the request through GlideOptions with context, URL, target view and corner
        // radius, with no fixed size.
        GlideUtil.loadPic(GlideOptions().context(context).url(videoTopic.getImageUrl()).imageView(binding.cover).radius(5))
        // The icon is chosen on every bind, so a recycled row never keeps the previous topic's
        // icon.
        val resId = if (videoTopic.is_current_user_following) R.drawable.ic_subscribed else R.drawable.ic_subscribe
        binding.focus.setImageResource(resId)
        binding.title.text = videoTopic.topic
    }
}
