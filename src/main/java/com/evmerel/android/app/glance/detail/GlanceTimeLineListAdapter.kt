/*
 * Adapter for a paged glance timeline. It holds the loaded items in list and the server's
 * totalCount. While fewer items than totalCount are loaded, it adds one footer row after the
 * items. Tapping the footer calls loadMore, which requests the next page at offset list.size for
 * the current classify and appends the result. compact decides whether rows also show their
 * classify label. The caller must set classify, or footer taps do nothing.
 */
package com.evmerel.android.app.glance.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemGlanceTimelineBinding
import com.evmerel.android.app.databinding.ItemGlanceTimelineProgressBarBinding
import com.evmerel.android.app.glance.bean.GlanceClassify
import com.evmerel.android.app.glance.network.GlanceService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.DensityUtil

class GlanceTimeLineListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * loadMore needs this id; while it is null, footer taps send no request.
     */
    var classify: GlanceClassify? = null
    /**
     * Compared with list.size to decide whether the footer row exists.
     */
    var totalCount: Int = 0
    /**
     * When true, rows are bound through bindWithClassify and also show the "#" label.
     */
    var compact = false

    /**
     * loadMore appends to this list in place and uses its size as the request offset.
     */
    var list: MutableList<Any> = ArrayList()
    val itemType = 0
    /**
     * getItemViewType returns this only for the position just past the items, which is the footer.
     */
    val progressType = -1

    /**
     * For example, 10 items with a total of 25 give 11 rows (10 items plus the footer); 25 items
     * give 25 rows.
     */
    override fun getItemCount(): Int {
        return if (list.size < totalCount)
            list.size + 1
        else
            list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            progressType
        } else {
            itemType
        }
    }

    /**
     * The footer holder is not a GlanceTimeLineViewHolder, so it receives no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GlanceTimeLineViewHolder) {
            if (this.compact)
                holder.bindWithClassify(list[position])
            else
                holder.bindEntity(list[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, typeInt: Int): RecyclerView.ViewHolder {
        return if (typeInt == itemType) {
            val binding = ItemGlanceTimelineBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GlanceTimeLineViewHolder(binding)
        } else {
            // The listener is attached once, when the footer holder is created, so a recycled
            // footer keeps it. The clicked view gives loadMore a context and the parent
            // RecyclerView.
            ProgressBarViewHolderForGlance.Factory.create(parent).apply {
                itemView.setOnClickListener { loadMore(this@GlanceTimeLineListAdapter, it) }
            }
        }
    }

    companion object {

        // Fetches the next page of the current classify and appends it to the list.
        private fun loadMore(adapter: GlanceTimeLineListAdapter, view: View) {
            // With no classify set, the method returns before building any request.
            val classifyId = adapter.classify?.id ?: return
            val limit = 5
            val map = HashMap<String, String>()
            // The offset is the number of items already loaded, so the server returns the items
            // after them, 5 at most.
            val offset = adapter.list.size
            map["offset"] = offset.toString()
            map["limit"] = limit.toString()
            map["glance_classify_id"] = classifyId.toString()
            map["atlas_fields"] =
                "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents"
            map["post_fields"] =
                "address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;"
            // After the replace, the value sent is
            // "number_of_reads;word_cover_image;share_miniapp_path".
            map["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
                .replace("stock_list;", "")
            map["video_article_fields"] =
                "user;" + "address;" + "first_frame_image;" + "first_frame_image_with_size;" + "number_of_upvotes;" + "number_of_plays;" + "number_of_reads;" + "number_of_comments;" + "number_of_bookmarks;" + "if_current_user_voted;" + "if_current_user_bookmarked;" + "banner;" + "duration;" + "share_title;" + "share_description;" + "share_image;" + "share_link;" + "reject_msg;" + "time_created;" + "video_link;" + "status;" + "timing_publish_time;" + "authors;" + "main;" + "title;" + "link_url;" + "link_title"


            // Image sizes come from DensityUtil; two of them are computed from the clicked view's
            // context.
            map["glance_image_size"] = DensityUtil.getBigGlanceImageSize()
            map["thumb_image_size"] = DensityUtil.getThumbImageSize(view.context)
            map["atlas_cover_image_size"] = DensityUtil.getBigFullImageSize()
            map["video_image_size"] = DensityUtil.getThumbImageSize(view.context)


            // The response arrives in onSuccess of the BaseSubscriberV2, and super.onSuccess runs
            // before the list is changed.
            Api.createRX(GlanceService::class.java)
                .getGlanceClassifyMultiList(map)
                .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                    override fun onSuccess(t: TResultList<Any>) {
                        super.onSuccess(t)
                        // A page requested at an offset the list has already moved past is dropped.
                        if (adapter.list.size != offset) return
                        // Example: two taps made at offset 10 both send a request. The first
                        // response grows the list to 15, so the second finds 15 not equal to 10
                        // and stops above.
                        val list = HomeDataParser.parseItems(t.resultData)
                        val start = adapter.list.size
                        adapter.list.addAll(list)
                        // With start 10 and 5 parsed items, positions 10 to 14 are inserted, and
                        // the footer moves to position 15.
                        adapter.notifyItemRangeInserted(start, list.size)
                        // The footer existed only if start was below the total. Once the list
                        // reaches the total, getItemCount no longer counts the footer, so it is
                        // removed at its new index. For example, total 13: the list grows from 10
                        // to 13 and row 13 is removed.
                        if (start < adapter.totalCount && adapter.list.size >= adapter.totalCount)
                            adapter.notifyItemRemoved(adapter.list.size)
                        (view.parent as? RecyclerView)?.invalidateItemDecorations()
                    }
                })
        }

    }


    /**
     * A plain footer holder with no bind logic; the adapter sets its click listener.
     */
    class ProgressBarViewHolderForGlance(val binding: ItemGlanceTimelineProgressBarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object Factory {
            fun create(parent: ViewGroup): ProgressBarViewHolderForGlance {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_glance_timeline_progress_bar, parent, false)
                val binding = ItemGlanceTimelineProgressBarBinding.bind(view)
                return ProgressBarViewHolderForGlance(binding)
            }
        }

    }
}
