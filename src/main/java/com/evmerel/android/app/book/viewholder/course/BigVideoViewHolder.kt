/*
 * Binds a single Video into a large card showing its title, rounded cover, author, duration as
 * colon-separated time and the video's ready-made price text. Each bind also replaces the click
 * listener, which opens SingleVideoCourseFragment for the video's guid, started from the holder's
 * own context.
 */
package com.evmerel.android.app.book.viewholder.course

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.book.fragment.course.SingleVideoCourseFragment
import com.evmerel.android.app.databinding.ItemSingleVideoBigBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper

class BigVideoViewHolder(val binding: ItemSingleVideoBigBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(course: Video) {
        bindVideo(course)
    }

    private fun bindVideo(video: Video) {
        binding.title.text = video.title
        video.bannerUrl?.let {
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        video.author?.let {
            binding.author.text = it.username
        }
        binding.duration.text = DateFormatHelper.formatDurationColon(video.duration)
        binding.price.text = video.priceText

        binding.root.setOnClickListener {
            SingleVideoCourseFragment.newInstance(video.guid).start(binding.root.context)
        }
    }
}
