/*
 * Shows one status-filtered list of the user's own videos and pages through it by offset, ten
 * items per request. onChildCreateView reads the status from the fragment arguments, wires the
 * RecyclerView, RecyclerViewUtil and adapter, and starts the first load. Later pages come through
 * loadMore, the LoadFunction callback handed to RecyclerViewUtil, while swipe-to-refresh resets
 * offset and reloads from the start. The adapter and the request callbacks share the same videos
 * list, and offset counts how many items have been received so far.
 */
package com.evmerel.android.app.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.FragmentSwiperefreshNoContentBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.adapter.MyVideoAdapter
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

class MyVideoChildFragment : BaseFragment(), LoadFunction {

    private lateinit var status: String
    private lateinit var binding: FragmentSwiperefreshNoContentBinding
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Next offset to request; onNext advances it by each page's size, and the refresh listener
     * resets it to 0.
     */
    private var offset = 0
    private val videos = ArrayList<Video>()
    /**
     * The adapter is built over this same videos list, so the add and clear calls below only show
     * up after a notifyDataSetChanged.
     */
    private val adapter: MyVideoAdapter by lifecycleLazy { MyVideoAdapter(videos) }

    companion object {
        const val statusAll = "all"
        const val statusPublished = "published"
        const val statusToBeReleased = "to_be_released"
        const val statusReview = "review"
        const val statusRefuse = "refuse"
        const val statusSuVersion = "su-version"

        /**
         * Stores the status under the "type" key, which onChildCreateView reads back with !!, so
         * the fragment must be created through here.
         */
        fun newInstance(@VideoType type: String): MyVideoChildFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val function = MyVideoChildFragment()
            function.arguments = bundle
            return function
        }

        @Retention(AnnotationRetention.RUNTIME)
        annotation class VideoType
    }

    private val limit = 10

    private fun loadVideos() {
        val map = HashMap<String, String>()
        map["status"] = status
        map["orderby"] = "time_created"
        map["limit"] = limit.toString()
        map["offset"] = offset.toString()
        // Semicolon-separated list of the fields the request asks for.
        map["fields"] = "address;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;" +
                "if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;su_version_msg;main;title;"
        // Banner size is requested in pixels converted from 143 by 80 dp.
        map["banner_image_size"] = ScreenUtils.buildSizeParam(ScreenUtils.dpToPx(143f), ScreenUtils.dpToPx(80f))

        Api.createRX(VideoService::class.java).getMyVideo(map).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Video>>() {
            // Example: the first page returns 10 items, so offset goes from 0 to 10; a next page
            // of 7 makes it 17.
            override fun onNext(t: TResultList<Video>) {
                // The old list is replaced whenever the first page comes back, even if it is empty;
                // it is cleared before super.onNext, whose onLoadAll then finds it empty.
                if (offset == 0) {
                    videos.clear()
                    adapter.notifyDataSetChanged()
                }
                super.onNext(t)
                val resultData: List<Video> = t.resultData
                if (resultData.isNotEmpty()) {
                    videos.addAll(resultData)
                    adapter.notifyDataSetChanged()
                    offset += resultData.size
                }
                recyclerViewUtil?.stopRefreshing()
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                }

                // Only reveals the list; hiding it when nothing is left happens in onLoadAll or
                // deleteLastData.
                if (videos.isNotEmpty()) {
                    binding.recyclerview.visibility = View.VISIBLE
                    binding.noContentLinear.visibility = View.GONE
                }
            }

            // offset is unchanged on error, so the next load asks for the same page again.
            override fun onError(e: Throwable?) {
                super.onError(e)
                if (binding.swipeRefresh.isRefreshing) {
                    binding.swipeRefresh.isRefreshing = false
                }
                recyclerViewUtil?.stopRefreshing()
            }

            // Shows the empty view only when no videos have been kept at all.
            override fun onLoadAll() {
                super.onLoadAll()
                recyclerViewUtil?.onLoadComplete()
                if (videos.isEmpty()) {
                    binding.recyclerview.visibility = View.GONE
                    binding.noContentLinear.visibility = View.VISIBLE
                    binding.addContent.visibility = View.GONE
                    binding.noContentText.text = "暂无数据"
                }
            }
        })
    }

    /**
     * Each call requests the page that starts at the current offset.
     */
    override fun loadMore() {
        loadVideos()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwiperefreshNoContentBinding.inflate(inflater, container, false)
        // Throws if the arguments carry no type.
        status = arguments?.getString("type")!!

        // No else branch, so an unlisted status leaves mName as it was.
        when (status) {
            statusAll -> {
                mName = "我的视频-全部"
            }
            statusPublished -> {
                mName = "我的视频-已发布"
            }
            statusToBeReleased -> {
                mName = "我的视频-定时发布"
            }
            statusReview -> {
                mName = "我的视频-审核中"
            }
            statusRefuse -> {
                mName = "我的视频-未通过"
            }
            statusSuVersion -> {
                mName = "我的视频-已下架"
            }
        }
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.recyclerview, this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        // Called by the adapter when its last item is removed, so the empty view appears without a
        // reload.
        adapter.setOnDeleteListener(object : MyVideoAdapter.OnDeleteListener {
            override fun deleteLastData() {
                binding.recyclerview.visibility = View.GONE
                binding.noContentLinear.visibility = View.VISIBLE
                binding.addContent.visibility = View.GONE
                binding.noContentText.text = "暂无数据"
            }
        })
        binding.recyclerview.adapter = adapter
        // offset must be 0 before loadVideos so that onNext clears the old list; the util state is
        // reset first as well.
        binding.swipeRefresh.setOnRefreshListener {
            offset = 0
            recyclerViewUtil?.resetState()
            loadVideos()
        }

        val dividerItemDecoration2 = DividerItemDecorationTwo(DividerItemDecoration.VERTICAL, true, 15f)
        binding.recyclerview.addItemDecoration(dividerItemDecoration2)
        // Runs only after the adapter and refresh listener are set, so the first result has a
        // place to go.
        loadVideos()
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls normally.
        binding.recyclerview.setOnTouchListener { v, event ->
            recyclerViewUtil?.autoLoad()
            false
        }
        return binding.root
    }

    /**
     * Left empty, so this fragment makes no status bar changes of its own.
     */
    override fun setStatusBar() {}

}
