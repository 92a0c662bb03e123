/*
 * Shows a paged list of videos for one video topic and auto-plays them while the list is visible.
 * The topic guid comes in through newInstance's arguments, is read in onCreate and drives each
 * request built by createRequest, while onDataLoaded appends the results to the shared list and
 * advances the offset. onSetupComplete wires the adapter, registers for EventBus and creates the
 * scroll helper, so resume and show events can only restart playback after it has run. Playback is
 * paused on pause or hide and fully released on destroy.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSwipeRefreshNoContentFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.adapter.NewVideoListAdapter
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @note 视频专栏-视频列表
 */
class VideoTopicVideoFragment : BaseSwipeRefreshNoContentFragment<Video>() {

    /**
     * Topic guid read from the arguments in onCreate; while it is null no request is made.
     */
    private var guid: String? = null

    /**
     * Computed once per fragment and sent as banner_image_size on every page request.
     */
    private val imageSize = ScreenUtils2.buildOffsetSpec()

    private val adapter: NewVideoListAdapter by lazy {
        NewVideoListAdapter()
    }

    /**
     * Returns null when no guid is present, so the base class gets no request to run; otherwise
     * page is sent as the item offset, not a page index, with pageSize as the limit.
     */
    override fun createRequest(): Observable<TResultList<Video>>? {
        return if (guid != null) {
            val map = HashMap<String, String>()
            map.put("offset", page.toString())
            map.put("limit", pageSize.toString())
            map.put(
                "fields",
                "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            )
            map.put(
                "author_fields",
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
            )
            map.put("banner_image_size", imageSize)
            Api.createApi(VideoService::class.java).getVideoTopicVideoList(guid!!, map)
        } else
            null
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    companion object {
        /**
         * Stores the guid, possibly null, under the same "guid" key that onCreate reads back.
         */
        fun newInstance(guid: String?): VideoTopicVideoFragment {
            val bundle = Bundle()
            bundle.putString("guid", guid)
            val fragment = VideoTopicVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until onSetupComplete runs, so earlier resume or show events leave playback
     * untouched.
     */
    private var scrollHelper: VideoAutoPlayScrollHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            GSYVideoManager.onPause() // 只暂停，不释放
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback only when this fragment's name matches the hosting activity's current
        // fragment, and waits 500 ms on the main thread before doing it.
        val baseActivity = context as? BaseActivity
        val currentFragmentName = baseActivity?.currentFragment?.javaClass?.simpleName
        if (currentFragmentName == mName && isResumed) {
            Handler(Looper.getMainLooper()).postDelayed({
                resumeAutoPlay()
            }, 500)
        }
    }

    /**
     * Reports an idle scroll state to the helper as though scrolling had just stopped, so it can
     * choose a player to start from the current layout.
     */
    private fun resumeAutoPlay() {
        binding?.recyclerview?.let { rv ->
            scrollHelper?.handleScrollState(rv, RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    /**
     * Reacts only to events for "videoTopicFragment" while resumed: hiding pauses without
     * releasing, and showing re-runs the idle-state handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVideoTopicFragmentHidden(event: HiddenChangeEvent) {
        if ("videoTopicFragment" == event.pageType && isResumed) {
            if (event.hidden) {
                // 隐藏时暂停
                if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                    GSYVideoManager.onPause() // 只暂停，不释放
                }
            } else {
                // 显示时恢复自动播放
                binding?.recyclerview?.let { rv ->
                    scrollHelper?.handleScrollState(rv, RecyclerView.SCROLL_STATE_IDLE)
                }
            }
        }
    }

    override fun onDataLoaded(t: TResultList<Video>) {
        val resultData = t.resultData
        // A load at offset 0 replaces the list instead of appending to it.
        if (page == 0) {
            list.clear()
            adapter.notifyDataSetChanged()
        }
        list.addAll(resultData)
        adapter.notifyItemRangeInserted(page, resultData.size)
        // page tracks the item offset: with pageSize 10, the first load at 0 moves it to 10, so
        // the next request asks for offset 10.
        page += pageSize
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        // Registration happens here and unregistration happens in onDestroy, so events only arrive
        // after setup.
        EventBus.getDefault().register(this)
        adapter.setEntityGuid(guid)
        // The adapter holds this same list instance, so the edits in onDataLoaded show up once its
        // notify calls run.
        adapter.list = list
        adapter.recyclerViewUtil = recyclerViewUtil
        val dividerItemDecoration2 = DividerItemDecorationTwo(
            DividerItemDecoration.VERTICAL,
            0.5f, true, 15f
        )
        binding?.recyclerview?.let {
            it.addItemDecoration(dividerItemDecoration2)
        }
        scrollHelper = VideoAutoPlayScrollHelper(R.id.player, binding?.recyclerview)
    }
}
