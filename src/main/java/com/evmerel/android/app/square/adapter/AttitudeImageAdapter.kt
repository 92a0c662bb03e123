/*
 * Shows a grid of Attitude images from thumbnail URLs, optionally capped at three cells with a
 * total-count badge on the last cell. updateImages fills the full-size and thumbnail lists from
 * raw image objects through Attitude's URL helpers. Clickable holders get a listener that returns
 * the full-size list.
 */
package com.evmerel.android.app.square.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.viewholder.AttitudeImageViewHolder

class AttitudeImageAdapter : RecyclerView.Adapter<AttitudeImageViewHolder>() {

    // 是否限制图片显示数量
    private var limited = false
    // 图片实际地址
    private val imageUrls = mutableListOf<String>()
    // 图片缩略图地址
    private val thumbnailUrls = mutableListOf<String>()
    // 限制显示图片数
    private val maxDisplayCount = 3
    // 单张图片是否可点击
    private var clickable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttitudeImageViewHolder {
        if (clickable) {
            // The listener returns the live imageUrls list, so it reflects the latest updateImages
            // call. clickable is read only when a holder is created, so changing it affects new
            // holders only.
            return AttitudeImageViewHolder.create(parent, object : AttitudeImageViewHolder.ClickPictureListener {
                override fun getImageList(): List<String> {
                    return imageUrls
                }
            })
        } else {
            return AttitudeImageViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: AttitudeImageViewHolder, position: Int) {
        holder.loadImage(thumbnailUrls[position])
        // With the limit on and 5 thumbnails, only 3 cells show, and the third carries a "5图"
        // badge.
        if (limited && thumbnailUrls.size > maxDisplayCount && position == maxDisplayCount - 1) {
            holder.binding.imageNum.visibility = View.VISIBLE
            holder.binding.imageNum.text = "${thumbnailUrls.size}图"
        } else {
            holder.binding.imageNum.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return if (limited) {
            // Limited mode shows at most three cells, fewer if fewer thumbnails exist: 2
            // thumbnails give 2.
            maxDisplayCount.coerceAtMost(thumbnailUrls.size)
        } else {
            thumbnailUrls.size
        }
    }

    fun updateImages(imageList: List<Any>, isLimited: Boolean = false) {
        imageUrls.clear()
        thumbnailUrls.clear()
        imageList.forEach {
            with(Attitude) {
                // A null URL from either helper is skipped for that list only.
                getOriginalImageUrl(it)?.let { url -> imageUrls.add(url) }
                getGridImageUrl(it)?.let { url -> thumbnailUrls.add(url) }
            }
        }
        // Does not notify the adapter; callers refresh it after updating.
        limited = isLimited
    }

    fun setClickable(click: Boolean) {
        clickable = click
    }
}
