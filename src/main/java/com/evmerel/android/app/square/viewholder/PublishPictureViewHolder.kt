/*
 * Shows one picked local image as a square thumbnail. The init block fixes the image size once per
 * holder. bindMedia picks which of the LocalMedia paths to show from its crop and compress flags.
 * It turns content-scheme strings into a Uri and loads the result through Glide with a center crop
 * and full disk caching.
 */
package com.evmerel.android.app.square.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemPublishPictureBinding
import com.evmerel.android.app.util.DensityUtil
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class PublishPictureViewHolder(val binding: ItemPublishPictureBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): PublishPictureViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_publish_picture, parent, false)
            val binding = ItemPublishPictureBinding.bind(view)
            return PublishPictureViewHolder(binding)
        }
    }

    init {
        // 88dp is converted to pixels and used for both sides, so the thumbnail stays square
        // whatever the layout file sets.
        val itemSize = DensityUtil.dpToPx(88F)
        binding.image.layoutParams = binding.image.layoutParams.also {
            it.width = itemSize
            it.height = itemSize
        }
    }

    fun bindMedia(media: LocalMedia) {
        // The three branches below cover every combination of the two flags, so this empty default
        // is always replaced; a compressed file wins over a crop.
        var path = ""
        media.chooseModel
        if (media.isCut && !media.isCompressed) {
            // 裁剪过
            path = media.cutPath
        } else if (!media.isCut && !media.isCompressed) {
            // 原图
            path = media.path
        } else if (media.isCompressed) {
            // 压缩过
            path = media.compressPath
        }
        // Only an untouched original can carry a content-scheme string, so only that case is
        // parsed into a Uri; cut or compressed paths go to Glide as plain strings.
        val source = if (PictureMimeType.isContent(path) && !media.isCut && !media.isCompressed) {
            Uri.parse(path)
        } else {
            path
        }
        Glide.with(binding.image.context)
            .load(source)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.image)
    }
}
