/*
 * Fills a recommendation row with an auction and opens the auction page when the row is tapped.
 * bind33 stores the auction as a tag on the item view under R.id.root, and the click listener set
 * in init reads that tag back at tap time. A tap before any bind, or on a tag that is not an
 * Auction, does nothing.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Auction
import com.evmerel.android.app.databinding.ItemRecommendAuctionBinding
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.network.glide.GlideUtil
import kotlin.jvm.JvmStatic

class RecommendAuctionViewHolder(
    private val binding: ItemRecommendAuctionBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    private val context: Context

    fun bind33(auction: Auction) {
        // item_title is preferred. title is used when item_title is null or empty.
        val title =
            if (TextUtils.isEmpty(auction.item_title)) auction.title else auction.item_title
        binding.title.text = title
        GlideUtil.loadPic(
            context, auction.auctionSpecialBackgroundImageUrl,
            binding.image
        )
        // The description is parsed as HTML in legacy mode, so its markup shows as styled text
        // rather than raw tags.
        binding.description.text = Html.fromHtml(
            auction.description,
            Html.FROM_HTML_MODE_LEGACY
        )
        // The tag is replaced on every bind, so a recycled holder opens the auction it currently
        // shows.
        itemView.setTag(R.id.root, auction)
    }

    private fun openAuction(view: View) {
        val obj = itemView.getTag(R.id.root)
        if (obj is Auction) {
            AuctionFragment2.newInstance(obj.guid).start(context)
        }
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendAuctionViewHolder {
            val binding = ItemRecommendAuctionBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recommend_auction, parent, false
                )
            )
            return RecommendAuctionViewHolder(binding)
        }
    }

    init {
        context = binding.root.context
        // Set once per holder. The listener reads the current tag on each tap instead of capturing
        // the auction.
        itemView.setOnClickListener { openAuction(it) }
    }
}
