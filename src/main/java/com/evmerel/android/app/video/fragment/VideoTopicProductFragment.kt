/*
 * Lists the posts and new products of one video topic in a swipe-refresh list, paged by item
 * offset. The base class drives the flow. createRequest builds each page query from the topic guid
 * that onCreate reads, onDataLoaded parses the items into the shared list and advances the offset,
 * and the adapter wired in onSetupComplete renders that list.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.parseItemWithDefaultType
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.video.adapter.VideoTopicProductAdapter
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import io.reactivex.rxjava3.core.Observable

class VideoTopicProductFragment : BaseSwipeRefreshNoContentFragment<Any>() {

    private var guid: String? = null

    /**
     * Computed once for each fragment and sent as the size for both post thumbnails and product
     * cover images.
     */
    private val imageSize = DensityUtil.buildOffsetSpec()

    private val adapter by lazy {
        VideoTopicProductAdapter()
    }

    companion object {
        /**
         * The guid goes into arguments so it survives recreation, and onCreate reads it back.
         */
        fun newInstance(guid: String?) = VideoTopicProductFragment().apply {
            this.arguments = Bundle().apply {
                putString("guid", guid)
            }
        }
    }

    override fun onSetupComplete() {
        super.onSetupComplete()

        // The adapter shares the base class's list, so changes made in onDataLoaded show up after
        // its notify calls.
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil

        val decoration = DividerItemDecorationTwo(1, 0.5f, true, 15f)
        binding?.recyclerview?.addItemDecoration(decoration)
    }


    override fun createRequest(): Observable<TResultList<Any>>? {
        // Without a guid no request is built and null is returned. The offset sent is page, which
        // onDataLoaded advances by pageSize, so page holds an item offset. For example, with
        // pageSize 20 the offsets are 0, 20 and 40.
        guid?.let {
            val params = HashMap<String, String>()
            params["subtype"] = "post;new_product"
            params["video_topic_guid"] = it
            params["limit"] = pageSize.toString()
            params["offset"] = page.toString()
            params["post_fields"] = "thumb_image"
            params["thumb_image_size"] = imageSize
            params["new_product_fields"] = "product_cover_image"
            params["product_cover_image_size"] = imageSize
            return Api.createRX(VideoService::class.java).getVideoTopicMultiContentList(params)
        }
        return null
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onDataLoaded(t: TResultList<Any>) {
        val list_ = t.resultData
        val list = mutableListOf<Any>()
        // Items for which parseItemWithDefaultType returns null are dropped.
        for (item in list_) {
            val dataItemViewModel =
                parseItemWithDefaultType(data = item)
            if (dataItemViewModel != null) {
                list.add(dataItemViewModel)
            }
        }
        // An offset of 0 means a first load or a refresh, so old items are cleared before the new
        // ones are appended.
        if (page == 0) {
            this.list.clear()
            adapter.notifyDataSetChanged()
        }
        this.list.addAll(list)
        // Example: with 20 items already held and 10 new ones, the notification covers positions
        // 20 to 29, a count of 10.
        adapter.notifyItemRangeInserted(this.list.size - list.size, list.size)
        // Advances by a full pageSize even when fewer items came back.
        page += pageSize
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
    }
}
