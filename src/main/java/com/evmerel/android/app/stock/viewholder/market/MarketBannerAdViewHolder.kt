/*
 * Shows a market banner ad image and, on tap, opens the ad's detail target and posts a tracking
 * event. bindData loads the image and stores the Ad as the item view's tag, and the click handler
 * set in init reads that tag, so a tap before binding, or with a non-Ad tag, does nothing.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.ItemMarketBannerAdBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.network.glide.GlideUtil
import org.greenrobot.eventbus.EventBus

class MarketBannerAdViewHolder(
        private val binding: ItemMarketBannerAdBinding
) : LifecycleViewHolder(binding.root) {

    /**
     * Taken once from the inflated root and reused for every image load this holder makes.
     */
    private val context = binding.root.context

    init {
        itemView.setOnClickListener { onBannerClick(it) }
    }

    fun bindData(ad: Ad) {
        ad.run {
            if (!TextUtils.isEmpty(adImageUrl)) {
                GlideUtil.loadPic(context, adImageUrl, binding.bannerAd)
            } else {
                // Clearing the image keeps a recycled holder from still showing the previous ad's
                // banner when the new ad has no URL.
                binding.bannerAd.setImageDrawable(null)
            }
            // Each rebind replaces this tag, so the click handler acts on the ad currently shown.
            itemView.setTag(R.id.root, this)
        }
    }

    companion object {
        private fun onBannerClick(view: View) {
            val obj = view.getTag(R.id.root)
            if (obj is Ad) {
                AdToDetail.toAdDetail(view.context, obj)
                // The tracking event is posted only after AdToDetail has been called with a bound
                // Ad.
                EventBus.getDefault().post(MarketZhugeEvent("广告"))
            }
        }

        fun newInstance(parent: ViewGroup): MarketBannerAdViewHolder {
            val binding = ItemMarketBannerAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketBannerAdViewHolder(binding)
        }
    }
}
