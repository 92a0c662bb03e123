/*
 * Binds Glance items from the list shared with the fragment into GlanceViewHolder rows, using one
 * normal view type, and gives each row a click callback that reports the tapped item through
 * BannerTracker2 under a fixed label.
 */
package com.evmerel.android.app.glance.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseAdapterWithProgressBar
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.zhuge.BannerTracker2
import com.evmerel.android.app.zhuge.ZhugeListener

class GlanceListAdapter: BaseAdapterWithProgressBar<Glance>() {

    /**
     * Only one kind of row exists, so this constant is the sole normal view type handed to the
     * base adapter.
     */
    private val viewTypeCount = 1

    override fun getNormalViewType(): Int {
        return viewTypeCount
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GlanceViewHolder) {
            val glance = list[position]
            // A fresh listener is set on every bind, so a recycled holder reports with this
            // adapter's label and not with an older callback.
            holder.zhugeListener = object: ZhugeListener {
                override fun event(data: RecommendData) {
                    BannerTracker2.trackBannerClick("一览列表信息流", data.itemId, data.itemEntityTitle)
                }
            }
            // showGroup is false, so the header group of each row stays hidden in this list.
            holder.bind18(glance, false, )
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GlanceViewHolder.create(parent)
    }


}
