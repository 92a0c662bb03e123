/*
 * Shows an ad banner image in a list row and opens the ad's detail when the row is tapped.
 * bindData loads the image through GlideUtil and stores the Ad as the item view's tag. The click
 * listener set once in init reads that tag back, so a tap before any bind does nothing.
 */
package com.evmerel.android.app.stock.viewholder.keguvip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.ItemKeguVipAdBinding
import com.evmerel.android.app.network.glide.GlideUtil

class KeguVIPAdViewHolder(private val binding: ItemKeguVipAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Taken from the root view and used only for image loading.
     */
    private val context: Context = binding.root.context

    init {
        itemView.setOnClickListener { openAdDetail(this, it) }
    }

    fun bindData(ad: Ad) {
        GlideUtil.loadPic(context, ad.adImageUrl, binding.bannerAdTop)
        // Rebinding overwrites the tag, so a recycled holder opens the ad it currently shows.
        itemView.setTag(R.id.root, ad)
    }

    companion object {
        fun newInstance(parent: ViewGroup): KeguVIPAdViewHolder {
            return KeguVIPAdViewHolder(
                ItemKeguVipAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        private fun openAdDetail(viewHolder: KeguVIPAdViewHolder, view: View) {
            // A missing or non-Ad tag is ignored.
            val article = viewHolder.itemView.getTag(R.id.root)
            if (article is Ad) {
                AdToDetail.toAdDetail(view.context, article)
            }
        }

    }


}
