/*
 * Shows a banner image with its title in a list row. The image is loaded at a fixed 16:9 size that
 * is computed once per holder from the screen width minus 15dp on each side.
 */
package com.evmerel.android.app.video.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.ItemTopImageTitleBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil

class VideoImageTitleViewHolder(val binding: ItemTopImageTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context
    //图片的宽高
    private val imageWidth = DensityUtil.screenWidth() - DensityUtil.FIFTEEN_DP * 2
    /**
     * For example, a width of 1000 px gives 1000 / 16f * 9 = 562.5, which toInt truncates to 562.
     */
    private val imageHeight = (imageWidth / 16f * 9).toInt()

    fun bindImage(topImageBannerUrl: String?, topImageTitle: String?) {

        GlideUtil.loadPic(GlideOptions()
                .context(context)
                .url(topImageBannerUrl)
                .imageView(binding.image)
                .width(imageWidth)
                .height(imageHeight))

        binding.title.text = topImageTitle
    }
}
