/*
 * Shows a course's video catalog as a paged list, and separately fills a shared companion cache
 * with the course's free-trial videos. onChildCreateView builds the list, hands a RecyclerViewUtil
 * to the adapter and starts both first requests. Scrolling or touching the list calls autoLoad on
 * that helper, which calls loadMore and so loadVideos. Each request sends its own offset, which a
 * non-empty page advances by the number of items returned; an offset of zero makes that page
 * replace the held items. Event bus events reset paging or start playback, and courseGuid must be
 * set in onCreate before any request runs.
 */
package com.evmerel.android.app.book.fragment.course

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.book.event.RefreshEvent
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.book.adapter.course.CatalogVideoListAdapter
import com.evmerel.android.app.databinding.FragmentRecyclerviewNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import org.greenrobot.eventbus.Subscribe

class VideoCatalogFragment : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Sent as the limit on both requests.
     */
    private val pageSize = 10
    private lateinit var binding: FragmentRecyclerviewNoContentBinding

    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Count of catalog videos received so far, sent as the offset: after pages of 10 and 4 the
     * next request starts at 14.
     */
    private var offset = 0
    /**
     * Separate paging counter for the free-trial request, so the two lists page independently.
     */
    private var freeTrialOffset = 0

    lateinit var courseGuid: String

    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val videos = ArrayList<Video>()
    private val adapter by lazy {
        CatalogVideoListAdapter(videos)
    }

    /**
     * videoCache is shared by every instance and is written only by loadFreeTrialVideos.
     */
    companion object {

        //缓存数据
        val videoCache = ArrayList<Video>()

        /**
         * The argument key must match the one onCreate reads back.
         */
        fun newInstance(courseGuid: String): VideoCatalogFragment {
            val bundle = Bundle()
            bundle.putString("course_guid", courseGuid)
            val fragment = VideoCatalogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Subscribe
    fun refresh(event: RefreshEvent) {
        // With offset at 0, the next non-empty response clears the list before adding, so old
        // items stay on screen until the new first page arrives.
        offset = 0
        loadVideos()
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        if (event.action == "play_from_start" ) {
            // Playback always starts at index 0 and covers only the videos loaded so far.
            VideoFlipFragment.createWithType(videos, 0, Intent.FLAG_ACTIVITY_NEW_TASK).start(context)
        }
    }

    override fun loadMore() {
        loadVideos()
    }

    private fun loadVideos() {
        val map = HashMap<String, String>()
        map["orderby"] = "time_created"
        map["limit"] = pageSize.toString()
        map["offset"] = offset.toString()
        map["fields"] = "main;authors;number_of_upvotes;number_of_reads;number_of_shares;number_of_bookmarks;number_of_comments;number_of_plays;number_of_purchased;if_current_user_bookmarked;if_current_user_voted;banner;duration;video_id;video_link;share_link;video_brand;link_url;link_title;timing_publish_time;video_tag;time_created;status;first_frame_image;is_homeList_bigImage;is_free_trial;general_price;video_course;is_buy;purchased_users;is_play"
        // The banner size comes from 143 by 80 dp converted to pixels.
        val size = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(143f),
            ScreenSizeUtil.Dp2Px(80f)
        )
        map["banner_image_size"] = size
        Api.createRX(VideoService::class.java).getVideoCourseCatalog(courseGuid, map)
            .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                override fun onNext(t: TResultList<Video>) {
                    super.onNext(t)
                    val resultData = t.resultData
                    // An empty page leaves both the list and the offset untouched.
                    if (resultData.isNotEmpty()) {
                        if (offset == 0) {
                            videos.clear()
                        }
                        videos.addAll(resultData)
                        adapter.notifyDataSetChanged()
                        // The offset grows by the real count rather than pageSize, so a short last
                        // page leaves it at the true total.
                        offset += resultData.size
                    }
                    recyclerViewUtil?.stopRefreshing()
                    // Only the switch back to the list happens here; the empty state is set in
                    // onLoadAll.
                    if (!videos.isNullOrEmpty()) {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.noContentLinear.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // The offset is unchanged on failure, so the next loadMore asks for the same
                    // page again.
                    recyclerViewUtil?.stopRefreshing()
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    // Shown only when nothing at all has loaded; pages already shown stay visible.
                    if (videos.isNullOrEmpty()) {
                        binding.recyclerView.visibility = View.GONE
                        binding.noContentLinear.visibility = View.VISIBLE
                        binding.emptyLayout.setNoContentText("暂无数据")
                        binding.emptyLayout.setAddContentVisibility(View.INVISIBLE)
                    }
                }
            })
    }

    /**
     * Same endpoint, filtered with is_free_trial=true and a shorter field list; results go only
     * into videoCache, never to the adapter.
     */
    private fun loadFreeTrialVideos(){
        val map = HashMap<String, String>()
        map["orderby"] = "time_created"
        map["is_free_trial"] = true.toString()
        map["limit"] = pageSize.toString()
        map["offset"] = freeTrialOffset.toString()

        map["fields"] = "video_type;general_price;programmes_update_number;is_free_trial;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title"
        val size = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(143f),
            ScreenSizeUtil.Dp2Px(80f)
        )
        map["banner_image_size"] = size
        Api.createRX(VideoService::class.java).getVideoCourseCatalog(courseGuid, map)
            .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                override fun onNext(t: TResultList<Video>) {
                    super.onNext(t)
                    val resultData = t.resultData
                    if (resultData != null) {
                        if (resultData.isNotEmpty()) {
                            // Restarting from offset 0 empties the shared cache, so it never holds
                            // two copies of the first page.
                            if (freeTrialOffset == 0) {
                                videoCache.clear()
                            }
                            videoCache.addAll(resultData)
                            freeTrialOffset += resultData.size
                        }
                    }
                }
            })
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The !! throws when the argument is absent, so instances must come from newInstance.
        courseGuid = arguments?.getString("course_guid")!!
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentRecyclerviewNoContentBinding.inflate(inflater, container, false)


        // Registration lets the two @Subscribe methods receive events.
        EventBusHelper.registerSafely(this)

        binding.recyclerView.layoutManager = MyLinearLayoutManager(context)

        // This fragment is passed as the LoadFunction, so the helper's loading ends in loadMore.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        adapter.setPageTitle(courseGuid)
        binding.recyclerView.adapter = adapter
        val itemDecoration =
            DividerItemDecorationTwo(DividerItemDecoration.VERTICAL, true, 15f)
        binding.recyclerView.addItemDecoration(itemDecoration)

        // The two requests run independently, and neither waits for the other.
        loadVideos()
        loadFreeTrialVideos()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerViewUtil != null) {
                    recyclerViewUtil!!.autoLoad()
                }
            }
        })

        binding.recyclerView.setOnTouchListener { view, event ->
            if (recyclerViewUtil != null) {
                recyclerViewUtil!!.autoLoad()
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls.
            false
        }

        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Later responses reach the helper through ?. calls, so they skip the spinner and
        // completion calls once this is null.
        recyclerViewUtil = null
    }

}
