/*
 * Fills one list row for a Video through three bind methods that differ only in the price label
 * and the row's tap action. Each method resets the image and author text before filling them, so a
 * recycled row does not keep the previous video's values.
 */
package com.evmerel.android.app.book.viewholder.course

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.book.fragment.course.SingleVideoCourseFragment
import com.evmerel.android.app.databinding.ItemSingleVideoBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper

class VideoListViewHolder(val binding: ItemSingleVideoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Taken once from the root view and used for image loading in every bind call.
     */
    private val context = binding.root.context

    companion object {
        /**
         * Opens SingleVideoCourseFragment for the video's guid using the row's context; the holder
         * only supplies that context, and the view argument is not read.
         */
        private fun onItemClick(data: Video, holder: VideoListViewHolder, view: View) {
            SingleVideoCourseFragment.newInstance(data.guid).start(holder.binding.root.context)
        }
    }

    /**
     * This is the only bind method that makes the row tappable. It replaces any click listener on
     * the root, including one an adapter set when it created the holder.
     */
    fun bindVideo(video: Video) {
        binding.title.text = video.title
        // When bannerUrl or author is null, the image and author name are left empty.
        binding.image.setImageDrawable(null)
        video.bannerUrl?.let { it ->
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        binding.author.text = ""
        video.author?.let {
            binding.author.text = it.username
        }
        // formatDurationColon turns video.duration into the shown text, and all three bind methods
        // format it the same way.
        binding.duration.text = DateFormatHelper.formatDurationColon(video.duration)
        binding.price.visibility = View.VISIBLE
        // Free videos show the fixed free label; other videos show priceText, and general_price is
        // not used for the text.
        if (video.isFree) {
            binding.price.text = "免费"
        } else {
            video.general_price
            binding.price.text = video.priceText
        }
        // A new listener is set on each bind, so a tap opens the video currently bound to the row.
        binding.root.setOnClickListener {
            onItemClick(video, this, it)
        }
    }

    fun bindVideoWithoutBadge(video: Video) {
        binding.title.text = video.title
        binding.image.setImageDrawable(null)
        video.bannerUrl?.let { it ->
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        binding.author.text = ""
        video.author?.let {
            binding.author.text = it.username
        }
        binding.duration.text = DateFormatHelper.formatDurationColon(video.duration)
        // Hides the price entirely; any click handler is cleared.
        binding.price.visibility = View.GONE
        binding.root.setOnClickListener(null)
    }

    /**
     * Shows the price as bindVideo does but clears the click listener, so the row displays a price
     * yet does nothing when tapped.
     */
    fun bindVideoWithPrice(video: Video) {
        binding.title.text = video.title
        binding.image.setImageDrawable(null)
        video.bannerUrl?.let { it ->
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        binding.author.text = ""
        video.author?.let {
            binding.author.text = it.username
        }
        binding.duration.text = DateFormatHelper.formatDurationColon(video.duration)
        binding.root.setOnClickListener(null)
        binding.price.visibility = View.VISIBLE
        if (video.isFree) {
            binding.price.text = "免费"
        } else {
            video.general_price
            binding.price.text = video.priceText
        }
    }
}
