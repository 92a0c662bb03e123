/*
 * Loads the user's push history from PushService, 10 results per request, into a
 * PushRecommendAdapter. The base swipe-refresh class drives loading: createRequest builds the
 * query from the `page` offset, and onDataLoaded merges parsed items and advances that offset. The
 * first load runs when the page becomes visible with an empty list, but only after onPreInflate
 * has built the adapter.
 */
package com.evmerel.android.app.fragment.mine.message

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.fragment.recommend.focus.PushRecommendAdapter
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.PushService
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.DividerFactory
import io.reactivex.rxjava3.core.Observable

class PushHistoryFragment : BaseSwipeRefreshNoContentFragment<Any>() {

    /**
     * setUserVisibleHint can run before onPreInflate. This flag stops refresh from starting before
     * the lateinit adapter exists.
     */
    private var initialized = false

    lateinit var adapter: PushRecommendAdapter
    override fun onPreInflate() {
        super.onPreInflate()
        adapter = PushRecommendAdapter(context)
        context?.let {
            // The divider is added only when both context and binding are present.
            binding?.recyclerview?.addItemDecoration(DividerFactory.createDividerWithPosition(it, 1))
        }
        initialized = true
    }

    override fun createRequest(): Observable<TResultList<Any>> {
        val params: HashMap<String, String> = HashMap()
        // Pairs with offset: each request asks for the 10 results that follow those already
        // loaded.
        params["limit"] = "10"
        // page holds the number of results loaded so far (see onDataLoaded). After two loads of 10
        // results, offset is "20".
        params["offset"] = page.toString()
        // Each *_fields value is a semicolon-separated list of fields requested for one content
        // type.
        params["word_fields"] = "stock_list;number_of_reads;word_cover_image;share_miniapp_path"
        params["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        params["video_article_fields"] = "authors;number_of_reads;video_link"
        params["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        params["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        val size = ScreenSizeUtil.getThumbImageSize(context)
        params["thumb_image_size"] = size
        return Api.createRX(PushService::class.java).getPushHistory(params)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes only on the first visible pass. Once the list holds data, returning to this
        // page does not reload it.
        if (isVisibleToUser && initialized && list.isEmpty()) {
            refresh()
        }
    }

    override fun onDataLoaded(data: TResultList<Any>) {
        // An offset of 0 means loading from the start, so earlier items are dropped before the new
        // batch is added.
        if (page == 0) {
            list.clear()
        }
        val parseItems = HomeDataParser.parseItems(data.resultData)
        list.addAll(parseItems)
        // The adapter is handed the full list and fully redrawn, not just the appended range.
        adapter.setList(list)
        recyclerViewUtil?.stopRefreshing()
        adapter.notifyDataSetChanged()
        // Advances by raw results, not parsed items, so entries the parser drops still count
        // toward the next offset.
        page += data.resultData.size
    }



}
