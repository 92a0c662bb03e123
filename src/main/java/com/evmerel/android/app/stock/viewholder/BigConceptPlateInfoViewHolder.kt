/*
 * Renders one concept plate's header card in a RecyclerView: image, title, read and discussion
 * counts, and an expandable description. bindPlate fills the views from a BigConceptPlate and
 * stores that plate as the item view's tag under R.id.root. The share button's listener is wired
 * once in init, and handleShareClick reads the tag back at click time to build a share popup from
 * the plate's share fields. Since the tag is the only shared state, a share tap before any
 * bindPlate finds no BigConceptPlate and does nothing.
 */
package com.evmerel.android.app.stock.viewholder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.carbs.android.expandabletextview.library.ExpandableTextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.BigConceptPlate
import com.evmerel.android.app.databinding.ItemBigConceptPlateInfoBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow

class BigConceptPlateInfoViewHolder(val binding: ItemBigConceptPlateInfoBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = itemView.context

    companion object Creator {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches item views
         * itself.
         */
        fun create(parent: ViewGroup): BigConceptPlateInfoViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_big_concept_plate_info, parent, false)
            val binding = ItemBigConceptPlateInfoBinding.bind(view)

            return BigConceptPlateInfoViewHolder(binding)
        }

        /**
         * 处理点击分享
         */
        private fun handleShareClick(holder: BigConceptPlateInfoViewHolder, view: View) {
            // The tag is whatever bindPlate stored last, and the type check turns a tap on a
            // never-bound holder into a no-op.
            val bigConcertPlate = holder.itemView.getTag(R.id.root)
            if (bigConcertPlate is BigConceptPlate) {
                // The popup is shown on the item root's window at offset 0,0 with no gravity.
                BtShareLinkPopWindow.Builder()
                        .setContext(holder.context)
                        .setShareTitle(bigConcertPlate.shareTitle)
                        .setShareDescription(bigConcertPlate.shareSummary)
                        .setShareLink(bigConcertPlate.shareLink)
                        .setEntityGuid(bigConcertPlate.guid)
                        .setShareEntity(bigConcertPlate)
                        .setShareImgUrl(bigConcertPlate.shareImgUrl)
                        .build()
                        .showAtLocation(holder.binding.root, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun bindPlate(bigConcertPlate: BigConceptPlate) {
        // 图片
        GlideUtil.loadPic(GlideOptions().context(context).url(bigConcertPlate.imageUrl).imageView(binding.bigConceptPlateImage).defaultBgRes(R.drawable.default_bg_night))
        binding.bigConceptPlateTitle.text = bigConcertPlate.title

        // 阅读数量
        if (bigConcertPlate.number_of_reads > 0) {
            // A zero or negative read count makes this line INVISIBLE, so it keeps its space; the
            // discussion line below uses GONE and collapses.
            binding.numOfReads.visibility = View.VISIBLE
            binding.numOfReads.text = "阅读" + NumberFormatUtil.formatWanCount(bigConcertPlate.number_of_reads)
        } else {
            binding.numOfReads.visibility = View.INVISIBLE
        }

        // 讨论数量
        if (bigConcertPlate.number_of_weitaidus > 0) {
            binding.numOfWeitaidus.visibility = View.VISIBLE
            // The formatted count is wrapped in the discussion label and the unit suffix.
            binding.numOfWeitaidus.text = "讨论" + NumberFormatUtil.formatWanCount(bigConcertPlate.number_of_weitaidus) + "条"
        } else {
            binding.numOfWeitaidus.visibility = View.GONE
        }

        // 概要
        binding.bigConceptPlateDes.text = bigConcertPlate.description

        // The plate is stored last, so the share handler always acts on the most recent bind.
        itemView.setTag(R.id.root, bigConcertPlate)
    }

    /**
     * 初始化
     */
    init {
        // 点击简介展开后禁用点击事件
        binding.bigConceptPlateDes.setExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView?) {
                // Once the description expands, its click listener is cleared. onShrink does not
                // restore it, so it stays cleared for the life of this holder, across rebinds.
                binding.bigConceptPlateDes.setOnClickListener(null)
            }

            override fun onShrink(view: ExpandableTextView?) {}
        })
        // Wired once per holder; the data is read from the tag at click time, so recycled holders
        // need no rewiring.
        binding.share.setOnClickListener { view ->
            handleShareClick(this, view)
        }
    }

}
