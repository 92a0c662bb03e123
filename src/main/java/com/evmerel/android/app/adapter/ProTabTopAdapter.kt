/*
 * Shows a mixed list of content items as cards in a RecyclerView that wraps around when it holds
 * more than one item. Each item's runtime type picks one of two layouts: an image-only banner for
 * Ad, Event and AudioSpecial, or a card with title and two prices for Question, Audio, Report and
 * Course. Each bindData stores the item in the row view's tag. The click listener later reads it
 * back to open the matching screen and report the click through clickBanner, so a row must be
 * bound before its clicks do anything.
 */
package com.evmerel.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.AudioSpecial
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.pro.Report
import com.evmerel.android.app.bean.question.Audio
import com.evmerel.android.app.bean.question.Course
import com.evmerel.android.app.bean.question.Question
import com.evmerel.android.app.databinding.LayoutProTopAdItemBinding
import com.evmerel.android.app.databinding.LayoutProTopItemBinding
import com.evmerel.android.app.fragment.AlbumlistFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.question.SectionDetailFragment
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TextUtil
import com.evmerel.android.app.zhuge.clickBanner

class ProTabTopAdapter : BaseRecyclerAdapterWithoutProgress<Any, RecyclerView.ViewHolder>() {

    private val typeOnlyImage = 1
    private val typeOther = 2
    private val typeNotSupported = -1

    // The list is shown as an endless carousel once it has more than one item
    override fun getItemCount(): Int {
        return if (list.size <= 1) {
            list.size
        } else {
            Int.MAX_VALUE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions wrap by modulo, so with 3 items position 7 reads item 7 % 3 = 1. An empty list
        // reports a count of 0, so this is never reached with a zero divisor.
        val item = list[position % list.size]
        when {
            item is Ad -> return typeOnlyImage
            item is Event -> return typeOnlyImage
            item is AudioSpecial -> return typeOnlyImage
            item is Question -> return typeOther
            item is Audio -> return typeOther
            item is Report -> return typeOther
            item is Course -> return typeOther
        }
        // Any other item type gets -1. onCreateViewHolder turns that into a full-width progress
        // bar holder, which onBindViewHolder leaves unbound.
        return typeNotSupported
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two content holders receive data, and each gets the same wrapped index that
        // getItemViewType used for this position.
        if (holder is OnlyImageViewHolder) {
            holder.bindData(list[position % list.size])
        } else if (holder is OtherViewHolder) {
            holder.bindData(list[position % list.size])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type from getItemViewType decides the holder, so only items of matching types
        // reach each holder's bindData.
        return when (viewType) {
            typeOnlyImage -> OnlyImageViewHolder.newInstance(parent)
            typeOther -> OtherViewHolder.newInstance(parent)
            else -> ProgressBarViewHolder.createFullWidth(parent)!!
        }
    }

    class OnlyImageViewHolder(val binding: LayoutProTopAdItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        private val width = ScreenSizeUtil.Dp2Px(345)
        private val height = ScreenSizeUtil.Dp2Px(123)
        private val imageSize = "${width}_${height}"

        init {
            // The listener is attached once per holder. Because holders are recycled, it takes the
            // item from the view tag rather than from a captured value.
            itemView.setOnClickListener { view ->
                onItemClick(this, view)
            }
        }

        private fun onItemClick(holder: OnlyImageViewHolder, view: View) {
            // The tag is written at the end of bindData. An unbound view or an unmatched tag type
            // falls through every branch and does nothing.
            val dataFromTag = view.getTag(R.id.root)
            if (dataFromTag is AudioSpecial) {
                // The album screen opens only if the context is a BaseActivity. The click is still
                // reported either way.
                AlbumlistFragment.newInstance(dataFromTag.guid.toString()).also {
                    (holder.context as? BaseActivity)?.startFragment(it, AlbumlistFragment::class.java.name)
                }
                // Every branch reports under the same banner label, passing the item cast to
                // RecommendData.
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            } else if (dataFromTag is Ad) {
                // This writes the page title onto the bound list item itself before it is handed
                // to AdToDetail.
                dataFromTag.extraPageTitle = "Pro会员顶部banner"
                AdToDetail.toAdDetail(holder.context, dataFromTag)
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            } else if (dataFromTag is Event) {
                WebViewFragmentNew.newInstance(dataFromTag.link).start(holder.context)
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            }
        }

        fun bindData(any: Any) {
            // AudioSpecial, Ad and Event each load their own image getter into the same ImageView.
            // Unlike the other holder, no size string is passed.
            if (any is AudioSpecial) {
                GlideUtil.loadPic(
                        context,
                        any.getAudio_special_image(),
                        binding.idReportImage
                )
            } else if (any is Ad) {
                GlideUtil.loadPic(
                        context,
                        any.adImageUrl,
                        binding.idReportImage
                )
            } else if (any is Event) {
                GlideUtil.loadPic(
                        context,
                        any.getEventBannerUrl(),
                        binding.idReportImage
                )
            }
            // Stores the bound item for onItemClick. It is set after the image request for every
            // type, including unmatched ones.
            itemView.setTag(R.id.root, any)
        }

        companion object {
            /**
             * The view is inflated with attachToRoot false because RecyclerView attaches it
             * itself, and is then wrapped in its view binding.
             */
            fun newInstance(parent: ViewGroup) = OnlyImageViewHolder(
                    LayoutProTopAdItemBinding.bind(
                            LayoutInflater.from(parent.context).inflate(R.layout.layout_pro_top_ad_item, parent, false)
                    )
            )
        }
    }

    class OtherViewHolder(val binding: LayoutProTopItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        val width = ScreenSizeUtil.Dp2Px(125)
        val height = ScreenSizeUtil.Dp2Px(93)
        /**
         * Joins the pixel width and height with an underscore. If Dp2Px gave 375 and 279, this
         * would be "375_279". Only Course and Question pass it to getTopicImageUrl.
         */
        val imageSize = "${width}_$height"

        init {
            itemView.setOnClickListener { view ->
                onItemClick(this, view)
            }
        }

        private fun onItemClick(holder: OtherViewHolder, view: View) {
            val dataFromTag = view.getTag(R.id.root)
            // Course and Question both open CourseDetailFragment by guid. The other two types open
            // different screens.
            if (dataFromTag is Course) {
                CourseDetailFragment.newInstance(dataFromTag.guid).start(holder.context)
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            } else if (dataFromTag is Report) {
                // The report page URL is the site base URL, then a fixed report path, then the
                // report guid.
                WebViewFragmentNew.newInstance(Constants.getWebSiteUrl() + "base/data/report/" + dataFromTag.guid)
                        .start(holder.context)
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            } else if (dataFromTag is Audio) {
                // Audio needs two ids, its own guid and own_guid, to open the section detail.
                SectionDetailFragment.newInstance(dataFromTag.guid, dataFromTag.own_guid).start(holder.context)
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            } else if (dataFromTag is Question) {
                CourseDetailFragment.newInstance(dataFromTag.guid).start(holder.context)
                clickBanner("PRO顶部banner", dataFromTag as RecommendData)
            }
        }

        /**
         * Only Course, Report, Audio and Question reach this holder, and every branch rewrites all
         * four views. A recycled row therefore never keeps the previous item's text or image
         * target.
         */
        fun bindData(any: Any) {
            if (any is Course) {
                with(binding) {
                    // The general price is suffixed with an "original price" label and struck
                    // through by addDeleteLine. The pro price is shown as is.
                    idGeneralPrice.text = any.general_price + "(原价)"
                    TextUtil.addDeleteLine(idGeneralPrice)
                    idProPrice.text = any.pro_price
                    GlideUtil.loadPic(
                            context,
                            any.getTopicImageUrl(imageSize),
                            idReportImage
                    )
                    idReportTitle.text = any.title
                }
            } else if (any is Report) {
                with(binding) {
                    // Report fetches its image without the size string, unlike Course and
                    // Question.
                    idGeneralPrice.text = any.general_price + "(原价)"
                    TextUtil.addDeleteLine(idGeneralPrice)
                    idProPrice.text = any.pro_price
                    GlideUtil.loadPic(
                            context,
                            any.getReportImage(),
                            idReportImage
                    )
                    idReportTitle.text = any.title
                }
            } else if (any is Audio) {
                with(binding) {
                    idGeneralPrice.text = any.general_price + "(原价)"
                    TextUtil.addDeleteLine(idGeneralPrice)
                    idProPrice.text = any.pro_price
                    GlideUtil.loadPic(
                            context,
                            any.getAudio_image(),
                            idReportImage
                    )
                    idReportTitle.text = any.title
                }
            } else if (any is Question) {
                with(binding) {
                    idGeneralPrice.text = any.general_price + "(原价)"
                    TextUtil.addDeleteLine(idGeneralPrice)
                    idProPrice.text = any.pro_price
                    GlideUtil.loadPic(
                            context,
                            any.getTopicImageUrl(imageSize),
                            idReportImage
                    )
                    idReportTitle.text = any.title
                }
            }
            // Stores the bound item for onItemClick, which chooses its branch by the item's type.
            itemView.setTag(R.id.root, any)
        }

        companion object {
            /**
             * The inflate and bind steps mirror OnlyImageViewHolder.newInstance, but with the
             * priced card layout.
             */
            fun newInstance(parent: ViewGroup) = OtherViewHolder(
                    LayoutProTopItemBinding.bind(
                            LayoutInflater.from(parent.context).inflate(R.layout.layout_pro_top_item, parent, false)
                    )
            )
        }
    }
}
