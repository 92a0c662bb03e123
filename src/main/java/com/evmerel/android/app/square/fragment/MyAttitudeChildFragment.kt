/*
 * Loads one status tab (published, pending or rejected) of the user's attitude posts into a
 * swipe-refresh list. createRequest builds the query from status and the current offset. Each
 * response comes back to onDataLoaded, which adds it to list, notifies homeAdapter and advances
 * page by pageSize. onSetupComplete registers for EventBus and configures the adapter, and
 * onDestroyView unregisters. While registered, an editSuccess event refreshes only the pending and
 * rejected tabs.
 */
package com.evmerel.android.app.square.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.square.adapter.AttitudeHomeAdapter
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo

import app.event.PostEvent

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAttitudeChildFragment(private val status: String) :
    BaseSwipeRefreshNoContentFragment<Attitude>() {
    /**
     * Lazy on the fragment, so the same adapter instance is reused if the view is recreated while
     * the fragment lives.
     */
    private val homeAdapter: AttitudeHomeAdapter by lazy { AttitudeHomeAdapter() }
    /**
     * One size spec of 60x45dp, sent for both thumbnail and word-cover images.
     */
    private val relateDataImageSize = DensityUtil
        .buildPairSpecOf(DensityUtil.dpToPx(60f), DensityUtil.dpToPx(45f))

    /**
     * Sets the display name per status; any other status leaves mName unchanged.
     */
    init {
        when (status) {
            "rejected" -> mName = "我的微态度-被拒"
            "pending" -> mName = "我的微态度-待审核"
            "published" -> mName = "我的微钛度-发布"
        }
    }

    override fun createRequest(): Observable<TResultList<Attitude>> {
        val param = HashMap<String, String>()
        param["status"] = status
        // page is an item offset, not a page index: onDataLoaded adds pageSize after each load, so
        // requests go 0, 10, 20.
        param["offset"] = page.toString()
        param["limit"] = pageSize.toString()
        param["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        param["origin_weitaidu_fields"] = "hyperlink_data"
        param["thumb_image_size"] = relateDataImageSize
        param["word_cover_image_size"] = relateDataImageSize
        val key = "fields"
        // Rejected posts also request the reject message and time.
        if ("rejected" == status) {
            param[key] = "entity_data;hyperlink_data" +
                    ";reject_msg;reject_time"
        } else {
            param[key] = "entity_data;hyperlink_data"
        }
        param["video_article_fields"] = "authors"
        param["live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        param["personal_live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        return Api.createRX(AttitudeService::class.java).getMyAttitudeList(param)
    }

    override fun onDataLoaded(result: TResultList<Attitude>) {
        val resultList = result.resultData
        // A load from offset 0 replaces the list rather than appending to it.
        if (page == 0) {
            list.clear()
            homeAdapter.notifyDataSetChanged()
        }
        list.addAll(resultList)
        // The start position is the offset before it advances, so a second page of 10 items is
        // inserted at positions 10 to 19.
        homeAdapter.notifyItemRangeInserted(page, resultList.size)
        page += pageSize
    }

    override fun onSetupComplete() {
        // Registration happens here and unregistration in onDestroyView, so events arrive only
        // while the view exists.
        EventBusHelper.registerSafely(this)
        homeAdapter.setSimpleMode(true)
        homeAdapter.setList(list)
        homeAdapter.setRecyclerViewUtil(recyclerViewUtil)
        val decoration =
            DividerItemDecorationTwo(LinearLayoutManager.VERTICAL, 0.5f, R.color.shape_out, true, 15f)
        binding?.recyclerview?.addItemDecoration(decoration)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return homeAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeEvent(event: PostEvent) {
        // The published tab ignores edits; only the pending and rejected tabs call refresh.
        if ("editSuccess" == event.msg && ("pending" == status || "rejected" == status)) {
            refresh()
        }
    }
}
