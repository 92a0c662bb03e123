/*
 * Shows the items of one glance classify and pages more in on demand. list, totalCount and
 * classify are filled from outside, as GlanceClassifyViewHolder does, before the adapter is
 * attached. While list.size is below totalCount a trailing row is shown whose click calls
 * loadMore, which requests a page of 5 starting at the current list size, parses it with
 * HomeDataParser, appends it and rebuilds the parent RecyclerView's first divider. Other rows get
 * an article, word, video or atlas holder from the item's type code, and each one reports clicks
 * to BannerTracker2.
 */
package com.evmerel.android.app.glance.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.AtlasViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ItemGlanceContentProgressBarBinding
import com.evmerel.android.app.glance.bean.GlanceClassify
import com.evmerel.android.app.glance.network.GlanceService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.zhuge.BannerTracker2
import com.evmerel.android.app.zhuge.ZhugeListener

class GlanceDetailContentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries must be RecommendData, since getItemViewType casts each one; the bind branches
     * further cast them to Article, Word, Video or Atlas by type.
     */
    var list = mutableListOf<Any>()
    /**
     * Count reported for the whole classify; while it exceeds list.size an extra load-more row is
     * appended.
     */
    var totalCount = 0

    /**
     * Its id selects which classify loadMore pages through; while it is null, loadMore sends no
     * request.
     */
    var classify: GlanceClassify? = null

    // 加载更多
    private fun loadMore(parent: ViewGroup, view: View) {
        // The offset is the current size, e.g. with 5 items loaded the request asks for offset 5
        // and limit 5, that is the sixth to tenth items.
        classify?.let { glanceClassify ->
            val offset = list.size
            val limit = 5
            val glanceClassifyId = glanceClassify.id
            val paramsMap = HashMap<String, String>()
            paramsMap["offset"] = offset.toString()
            paramsMap["limit"] = limit.toString()
            paramsMap["glance_classify_id"] = glanceClassifyId.toString()

            // These semicolon-separated field lists are sent as request parameters, one per
            // content kind.
            val atlasFields = "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents"
            paramsMap["atlas_fields"] = atlasFields

            val postFields =
                "address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;"
            paramsMap["post_fields"] = postFields

            val wordFields = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
            // "stock_list;" is stripped before sending, so only the three remaining word fields
            // are requested.
            paramsMap["word_fields"] = wordFields.replace(
                "stock_list;",
                ""
            )

            val video_article_fields =
                "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            paramsMap["video_article_fields"] = video_article_fields

            val glanceImageSize = ScreenSizeUtil.getBigGlanceImageSize()
            paramsMap["glance_image_size"] = glanceImageSize
            // Thumbnail and video size specs are computed from the clicked view's context, the
            // others without one.
            val imageSizeSpec = ScreenSizeUtil.getThumbImageSize(view.context)
            paramsMap["thumb_image_size"] = imageSizeSpec

            val atlasImageSizeSpec = ScreenSizeUtil.getBigFullImageSize()
            paramsMap["atlas_cover_image_size"] = atlasImageSizeSpec

            val videoImageSizeSpec = ScreenSizeUtil.getThumbImageSize(view.context)
            paramsMap["video_image_size"] = videoImageSizeSpec

            // Only onSuccess is overridden; on failure the list is left unchanged, so the
            // load-more row stays and can be clicked again.
            Api.createRX(GlanceService::class.java).getGlanceClassifyMultiList(paramsMap)
                .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                    override fun onSuccess(t: TResultList<Any>) {
                        super.onSuccess(t)
                        t.resultData.let {
                            val items = HomeDataParser.parseItems(it as MutableList<Any>)
                            // A page for an offset that is already loaded is dropped.
                            if (list.size != offset) return@let
                            list.addAll(items)
                            // With 10 of 12 loaded and a page of 2, the list reaches 12 and
                            // getItemCount drops the load-more row. The parent's decoration at
                            // index 0 is then replaced by one whose flag is recomputed from the
                            // new size, so the divider matches whether more items remain.
                            notifyDataSetChanged()
                            (parent as? RecyclerView)?.let { if (it.itemDecorationCount > 0) it.removeItemDecorationAt(0) }
                            (parent as? RecyclerView)?.addItemDecoration(
                                DividerItemDecorationTwo(
                                    DividerItemDecoration.VERTICAL,
                                    0.5f,
                                    R.color.shape_out,
                                    list.size < totalCount,
                                    15f
                                ), 0
                            )
                        }

                    }
                })
        }


    }

    override fun getItemCount(): Int {
        // With 5 of 12 loaded this returns 6, and position 5 is the load-more row.
        return if (list.size < totalCount) list.size + 1 else list.size  // 显示加载更多按钮
    }

    override fun getItemViewType(position: Int): Int {
        // Position list.size exists only when the trailing row is shown; every other position must
        // hold a RecommendData.
        return if (position == list.size) {
            -2 // 列表底部的加载更多按钮
        } else
            Item.getItemViewType(list[position] as RecommendData)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch sets a listener that tracks a click under the "一览详情信息流" source with the
        // item's id and title, then binds the item by its type. Any other type, including the
        // load-more row's -2, is left unbound.
        if (getItemViewType(position) == 8) {
            val articleViewHolder = holder as ArticleViewHolder
            articleViewHolder.zhugeListener = object : ZhugeListener {
                override fun event(data: RecommendData) {
                    BannerTracker2.trackBannerClick("一览详情信息流", data.itemId, data.itemEntityTitle)
                }

            }
            articleViewHolder.bindArticleDetails(list[position] as Article)
        } else if (getItemViewType(position) == 15) {
            val articleViewHolder = holder as ArticleViewHolder
            articleViewHolder.zhugeListener = object : ZhugeListener {
                override fun event(data: RecommendData) {
                    BannerTracker2.trackBannerClick("一览详情信息流", data.itemId, data.itemEntityTitle)
                }

            }
            articleViewHolder.bindWord(list[position] as Word)
        } else if (getItemViewType(position) == 23 || getItemViewType(position) == 27) {
            val articleViewHolder = holder as ArticleViewHolder
            articleViewHolder.zhugeListener = object : ZhugeListener {
                override fun event(data: RecommendData) {
                    BannerTracker2.trackBannerClick("一览详情信息流", data.itemId, data.itemEntityTitle)
                }
            }
            articleViewHolder.bindVideo(list[position] as Video)
        } else if (getItemViewType(position) == 22 || getItemViewType(position) == 24) {
            val atlasViewHolder = holder as AtlasViewHolder
            atlasViewHolder.zhugeListener = object : ZhugeListener {
                override fun event(data: RecommendData) {
                    BannerTracker2.trackBannerClick("一览详情信息流", data.itemId, data.itemEntityTitle)
                }

            }
            atlasViewHolder.bindAtlas(list[position] as Atlas)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes here must match the casts in onBindViewHolder: 8, 15, 23 and 27 get
        // ArticleViewHolder, and 22 and 24 get AtlasViewHolder.
        return when (viewType) {
            8 -> {
                ArticleViewHolder.create(parent)
            }
            15 -> {
                ArticleViewHolder.create(parent)
            }
            22, 24 -> {
                AtlasViewHolder.create(parent)
            }
            23, 27 -> {
                ArticleViewHolder.create(parent)
            }
            -2 -> {
                // The listener keeps the parent passed in here, which is the RecyclerView this
                // adapter serves, so loadMore can replace its decoration. Each click sends a
                // request, and a reply for an offset that a quicker reply has already filled is
                // dropped in onSuccess.
                ProgressBarViewHolderForGlance.create(parent).also {
                    it.itemView.setOnClickListener { view ->
                        loadMore(parent, view)
                    }
                }
            }
            else -> ProgressBarViewHolder.createFullWidth(parent)
        }

    }


    /**
     * Holder for the trailing load-more row; it binds no data, and its click handler is attached
     * in onCreateViewHolder.
     */
    class ProgressBarViewHolderForGlance(val binding: ItemGlanceContentProgressBarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            /**
             * Inflates without attaching, so the RecyclerView adds the row and the parent supplies
             * its layout params.
             */
            fun create(parent: ViewGroup): ProgressBarViewHolderForGlance {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_glance_content_progress_bar, parent, false)
                val binding = ItemGlanceContentProgressBarBinding.bind(view)
                return ProgressBarViewHolderForGlance(binding)
            }
        }
    }
}
