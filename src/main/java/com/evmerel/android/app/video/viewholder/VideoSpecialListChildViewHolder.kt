/*
 * Shows one video card: a cover image fixed to a 16:9 box that spans the screen width minus 15 dp
 * on each side, plus the video's title and duration.
 */
package com.evmerel.android.app.video.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListChildBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.ScreenUtils2

class VideoSpecialListChildViewHolder constructor(val binding: ItemVideoSpecialVideoListChildBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context
    private val itemWidth = ScreenUtils2.screenWidth() - ScreenUtils2.FIFTEEN_DP * 2
    /**
     * Float division, then truncation: a width of 1050 gives 1050 / 16 * 9 = 590.625, so 590.
     */
    private val itemHeight = (itemWidth / 16f * 9).toInt()


    init {
        val layoutParams = binding.videoCover.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        binding.videoCover.layoutParams = layoutParams
    }

    fun bind(video: Video) {
        // Passes the same box size to the loader, so the image is requested at the size the view
        // was given in init.
        GlideUtil.loadPic(GlideOptions().context(context).url(video.bannerUrl).imageView(binding.videoCover).width(itemWidth).height(itemHeight))
        binding.videoTitle.text = video.title
        binding.duration.text = DateFormatHelper.formatDurationColon(video.duration)
    }

}
