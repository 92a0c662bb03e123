/*
 * Binds a single Video into a grid card showing its title, a cover loaded through the sized
 * rounded-corner helper, author, colon-formatted duration and the video's price text. Each bind
 * replaces the click listener, which starts SingleVideoCourseFragment for the video's guid from
 * the holder's context.
 */
package com.evmerel.android.app.book.viewholder.course

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.book.fragment.course.SingleVideoCourseFragment
import com.evmerel.android.app.databinding.ItemSingleVideoGridBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper

class GridVideoViewHolder(val binding: ItemSingleVideoGridBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(course: Video) {
        bindVideo(course)
    }

    private fun bindVideo(video: Video) {
        binding.title.text = video.title
        video.bannerUrl?.let {
            GlideUtil.loadRoundedRectanglePicWithSize(context, it, binding.image)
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
