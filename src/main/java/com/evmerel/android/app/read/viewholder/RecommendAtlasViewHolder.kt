/*
 * Fills a recommendation row with an atlas: its cover image, a fixed atlas tag icon, its title,
 * and a counts line built from reads and bookmarks. Holders come from create, which inflates the
 * row layout against the parent without attaching it. init caches the root view's context for
 * image loading.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.databinding.ItemRecommendAtlasBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.NumberFormatUtil

class RecommendAtlasViewHolder(
    private val binding: ItemRecommendAtlasBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    /**
     * Assigned once in init from the root view and used for the image loads in bind32.
     */
    private val context: Context

    fun bind32(atlas: Atlas) {
        GlideUtil.loadPic(
            context, atlas.atlasCoverImage,
            binding.image
        )
        binding.tag.visibility = View.VISIBLE
        binding.tag.setImageResource(R.drawable.ic_tag_atlas)
        binding.title.text = atlas.title
        var numbers = ""
        // The counts line is chosen by which counts are positive. For example, reads 0 and
        // bookmarks 5 gives "5收藏", and both 0 gives an empty string. %2s pads the bookmark text to
        // at least two characters, so "5" becomes " 5".
        if (atlas.numberOfReads > 0 && atlas.numberOfBookmarks > 0) {
            numbers = String.format(
                "%s已阅读丨%2s收藏",
                NumberFormatUtil.formatWan(atlas.numberOfReads),
                NumberFormatUtil.formatWan(atlas.numberOfBookmarks)
            )
        } else if (atlas.numberOfReads > 0) {
            numbers = String.format("%s已阅读", NumberFormatUtil.formatWan(atlas.numberOfReads))
        } else if (atlas.numberOfBookmarks > 0) {
            numbers = String.format("%s收藏", NumberFormatUtil.formatWan(atlas.numberOfBookmarks))
        }
        // An empty string hides the line. Text is set only when the line is shown, so a hidden row
        // may keep older text until it is made visible again.
        if (TextUtils.isEmpty(numbers)) {
            binding.numbers.visibility = View.GONE
        } else {
            binding.numbers.visibility = View.VISIBLE
            binding.numbers.text = numbers
        }
    }

    companion object {
        fun create(parent: ViewGroup): RecommendAtlasViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding = ItemRecommendAtlasBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recommend_atlas, parent, false
                )
            )
            return RecommendAtlasViewHolder(binding)
        }
    }

    init {
        context = binding.root.context
    }
}
