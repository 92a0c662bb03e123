/*
 * Shows one video topic: a collapsing header with the topic image, title, follower count and
 * subscribe button, above a paged list of the topic's videos. refresh zips the topic-detail
 * request with the first video page, binds the header and replaces the list. After that,
 * LoadMoreHelper calls getVideoList for later pages, which append videos and advance offset. Both
 * paths share offset and videoList, so a pull-to-refresh resets offset to zero before calling
 * refresh. Share and subscribe act on the last topic that refresh delivered, and the app bar
 * offset drives the toolbar fade and the status bar style.
 */
package com.evmerel.android.app.video.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.FragmentVideoTopicBinding
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import com.evmerel.android.app.video.adapter.VideoRecommendAdapter
import com.evmerel.android.app.video.bean.VideoTopic
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.video.network.loadmore.VideoListLoader
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.google.android.material.appbar.AppBarLayout
import com.solrito.skin.SkinManager

import java.util.HashMap

import kotlin.math.abs

import org.jetbrains.anko.backgroundColor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class VideoTopicFragment : BaseFragment(), View.OnClickListener {

    /**
     * Inflated in onChildCreateView. It is internal so that FollowCallback and UnfollowCallback
     * can update the subscribe views.
     */
    internal lateinit var binding: FragmentVideoTopicBinding
    /**
     * Counts the videos loaded so far and is sent as the offset query parameter. Each received
     * page adds its size.
     */
    private var offset: Int = 0
    /**
     * Created in initView, so it is still null if a callback arrives before then.
     */
    private var recyclerViewUtil: LoadMoreHelper? = null
    /**
     * Set only by refresh's onNext, so share and subscribe taps do nothing until the first topic
     * arrives.
     */
    private var videoTopic: VideoTopic? = null
    /**
     * Holds refresh subscriptions so that onDestroyView can dispose them.
     */
    private val refreshDisposables = CompositeDisposable()
    /**
     * Read from the "videoTopicGuid" argument that newInstance and start put into the bundle.
     */
    private lateinit var videoTopicGuid: String
    private val videoTopicImageWidth = ScreenUtils.getScreenWidth()
    /**
     * Keeps a 375:216 ratio to the screen width. For example, width 1080 gives 1080 / 375 * 216 =
     * 622.08, which becomes 622.
     */
    private val videoTopicImageHeight = (videoTopicImageWidth / 375.0f * 216).toInt()
    private val videoTopicImageSize = ScreenUtils.buildSizeParam(videoTopicImageWidth, videoTopicImageHeight)
    /**
     * The video banner spans the screen width less 15dp on each side.
     */
    private val videoImageWidth = ScreenUtils.getScreenWidth() - ScreenUtils.FIFTEEN_DP * 2
    /**
     * Uses a 16:9 ratio. For example, width 990 gives 990 * 9 / 16 = 556.875, which becomes 556.
     */
    private val videoImageHeight = (videoImageWidth * 9.0f / 16).toInt()
    private val videoImageSize = ScreenUtils.buildSizeParam(videoImageWidth, videoImageHeight)

    /**
     * Builds the query eagerly, so the page requested is fixed by offset at the moment this method
     * runs, not when the Observable is subscribed.
     */
    private fun fetchVideoList(): Observable<TResultList<Video>> {
        val paramsMap = HashMap<String, String>()
        paramsMap["offset"] = offset.toString()
        paramsMap["limit"] = limit.toString()
        paramsMap["fields"] = "first_frame_image;number_of_upvotes;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title"
        // Asks the server for banner images sized to the list's banner width and height.
        paramsMap["banner_image_size"] = videoImageSize

        val videoService = Api.createApi(VideoService::class.java)
        return videoService.getVideoTopicVideoList(videoTopicGuid, paramsMap)
    }

    /**
     * Fills the header from a topic. titleCopy gets the same title as the header, but inside the
     * toolbar that fades in as the header collapses.
     */
    private fun bindTopic(topic: VideoTopic) {
        val topicImageUrl = topic.getImageUrl()
        GlideUtil.loadPic(context, topicImageUrl, binding.image)

        binding.title.text = topic.topic

        val numberStr: String = NumberFormatUtil.formatThousands(topic.number_of_followers)
        binding.subscribeNum.text = numberStr + "人已订阅"


        // The same two icons are set later by FollowCallback and UnfollowCallback.
        val subscribed: Boolean = topic.is_current_user_following
        if (subscribed) {
            binding.subscribe.setImageResource(R.drawable.subsribed)
        } else {
            binding.subscribe.setImageResource(R.drawable.unsubsribed)
        }

        binding.des.text = topic.description
        binding.titleCopy.text = topic.topic
    }

    /**
     * Fetches the next page from the current offset and appends it. This serves only load-more,
     * while refresh handles the first page.
     */
    private fun getVideoList() {
        fetchVideoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                    override fun onLoadAll() {
                        super.onLoadAll()
                        // onLoadAll is a BaseSubscriber hook; here it tells the helper that no
                        // further pages should be requested.
                        recyclerViewUtil?.setLoadEnded()
                    }

                    override fun onNext(result: TResultList<Video>) {
                        super.onNext(result)
                        val newVideoList = result.resultData
                        // An empty page leaves both the list and offset unchanged; onLoadFinished
                        // still runs either way.
                        if (!newVideoList.isEmpty()) {
                            videoList.addAll(newVideoList)
                            adapter.notifyDataSetChanged()
                            // For example, an offset of 10 plus a page of 10 gives 20, which the
                            // next request sends.
                            offset += newVideoList.size
                        }
                        recyclerViewUtil?.onLoadFinished()
                    }
                })
    }

    private fun initListeners() {
        binding.back.setOnClickListener(this)
        binding.topShare.setOnClickListener(this)
        binding.subscribe.setOnClickListener(this)
    }

    /**
     * Wires up the list, load-more, pull-to-refresh and header fade. It must run after binding is
     * inflated and before refresh, because refresh uses recyclerViewUtil.
     */
    private fun initView() {
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(context)
            val itemDecoration = DividerItemDecorationTwo(
                    DividerItemDecoration.VERTICAL,
                    0.5f,
                    true,
                    15f
            )
            it.addItemDecoration(itemDecoration)

            // The helper watches the swipe layout and the list, and calls getVideoList when it
            // decides another page is due.
            recyclerViewUtil = LoadMoreHelper(binding.swipeRefresh, it, object : LoadFunction {
                override fun loadMore() {
                    getVideoList()
                }

            })
            // The lazy adapter already exists at this point, created by setGuid in
            // onChildCreateView. Here it receives the helper before being attached to the list.
            adapter.loadMoreHelper = recyclerViewUtil!!
            it.adapter = adapter

        }
        // Resets the helper and offset to 0 so that the fetchVideoList inside refresh asks for the
        // first page again.
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                recyclerViewUtil?.reset()
                offset = 0
                refresh()
            }
        })
        // Every scroll step asks the helper whether to load more.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.tryLoadMore()
            }
        })
        // Touches also trigger a load-more check. Returning false lets the RecyclerView still
        // handle the event.
        binding.recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil?.tryLoadMore()
            false
        }

        // Fade the toolbar in as the header collapses
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset >= 0
            // verticalOffset runs from 0 when the header is fully expanded down to
            // -totalScrollRange when it is fully collapsed.
            val totalScrollRange = appBarLayout.totalScrollRange
            if (context != null) {
                // Maps collapse progress to 0–255. For example, offset -100 with range 400 gives
                // 100 / 400 * 255 = 63.75, which becomes 63. Swipe refresh is enabled only at
                // offset 0.
                val alpha = (abs(verticalOffset).toFloat() / totalScrollRange * 255).toInt()
                // Light mode fades in a white toolbar with black title text; night mode fades in a
                // dark toolbar with white text.
                if (!com.evmerel.android.app.fragment.nightmode.NightModeHelper.isNightModeEnabled()) {
                    binding.toolbar.backgroundColor = Color.argb(alpha, 255, 255, 255)
                    binding.titleCopy.setTextColor(Color.argb(alpha, 0, 0, 0))
                    binding.line.backgroundColor = Color.argb(alpha, 244, 244, 244)
                } else {
                    binding.toolbar.backgroundColor = Color.argb(alpha, 31, 28, 25)
                    binding.titleCopy.setTextColor(Color.argb(alpha, 255, 255, 255))
                    binding.line.backgroundColor = Color.argb(alpha, 68, 68, 68)
                }
                // alpha is an Int, so this branch runs only when alpha is 0, meaning the header is
                // fully expanded; any collapse takes the other branch.
                if (alpha < 0.5f) {
                    binding.back.setImageResource(R.drawable.ic_back)
                    binding.topShare.setImageResource(R.drawable.ic_share)
                    // When expanded, the toolbar sits over the image with a transparent status bar
                    // and light icons, matching setStatusBar.
                    MyStatusBarUtil.setTransparentWindow(this, true, binding.toolbar)
                    StatusBarUtil.clearDarkStatusIcons(activity)
                } else {
                    binding.back.setImageResource(R.drawable.back)
                    binding.topShare.setImageResource(R.drawable.share)
                    // Once collapsed, the status bar takes the skin's primary color.
                    val colorPrimary = SkinManager.getInstance().getColor(R.color.theme_color_primary)
                    StatusBarUtil.setStatusBarColorWithAlpha(activity, colorPrimary, 0)
                    StatusBarUtil.applyStatusIconMode(activity)
                }
            }
        })
    }

    /**
     * Reloads the topic and the first video page together. The topic request only asks for the
     * follower, following and share-link fields and an image sized for the header.
     */
    override fun refresh() {
        val topicParamsMap = HashMap<String, String>()
        topicParamsMap["fields"] = "number_of_followers;is_current_user_following;share_link"
        topicParamsMap["image_size"] = videoTopicImageSize

        val videoService = Api.createApi(VideoService::class.java)
        // zip emits only after both requests emit. An error in either one goes to onError and
        // nothing is bound.
        Observable.zip(
                videoService.getVideoTopicDetail(videoTopicGuid, topicParamsMap),
                fetchVideoList(),
                TopicVideoListCombiner
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored so that onDestroyView can dispose it before the binding goes
                        // away.
                        refreshDisposables.add(d)
                    }

                    override fun onComplete() {

                    }

                    // A failure only stops the refresh spinner; the current topic and list stay on
                    // screen.
                    override fun onError(e: Throwable) {
                        if (binding.swipeRefresh.isRefreshing) {
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }

                    override fun onNext(list: List<Any>) {
                        if (list != null) {
                            // TopicVideoListCombiner always places the topic at index 0.
                            val topic = list[0]
                            if (topic is VideoTopic) {
                                bindTopic(topic)
                                videoTopic = topic
                            }
                            // With only the topic returned, the video list is emptied and
                            // loading ends.
                            if (list.isNotEmpty()) {
                                // Drops the topic. For example, an 11-element list leaves 10
                                // videos.
                                val newVideos = list.subList(1, list.size)
                                // Replaces the list rather than appending, because this is the
                                // first page.
                                with(videoList) {
                                    clear()
                                    addAll(newVideos)
                                }
                                // Relies on offset being 0 beforehand, either from the field's
                                // initial value or from onRefresh. For example, 0 + 10 gives 10.
                                offset += newVideos.size
                                recyclerViewUtil?.onLoadFinished()
                                // A short page means there are no more pages. For example, 7
                                // videos is fewer than 10, so loading ends.
                                if (newVideos.size < limit) {
                                    recyclerViewUtil?.setLoadEnded()
                                }
                                adapter.notifyDataSetChanged()

                                if (binding.swipeRefresh.isRefreshing) {
                                    binding.swipeRefresh.isRefreshing = false
                                }
                            }
                        }
                    }

                })
    }

    /**
     * The order matters: binding first, then the guid, which fetchVideoList needs, then initView,
     * which creates recyclerViewUtil, and only then refresh.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoTopicBinding.inflate(inflater, container, false)

        // The !! throws NullPointerException if the fragment is created without the guid argument.
        videoTopicGuid = arguments?.getString("videoTopicGuid")!!
        // This is the first access to the lazy adapter, so it is created here.
        adapter.setGuid(videoTopicGuid)
        initView()
        initListeners()
        refresh()

        return binding.root
    }


    /**
     * back closes the host activity's lastFragment. share and subscribe act on the cached topic
     * and do nothing while it is null.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.back -> {
                val activity = context as BaseActivity?
                activity?.lastFragment?.dismiss()
            }
            R.id.top_share -> {
                videoTopic?.let {
                    val topicStr = it.topic
                    val description = it.description
                    val shareUrl = it.shareLink
                    val shareImageUrl = it.getImageUrl()
                    val postId = it.guid
                    val builder = BtShareLinkPopWindow.Builder()
                    builder.setContext(context)
                    builder.setShareTitle(topicStr)
                    builder.setShareDescription(description)
                    builder.setShareLink(shareUrl)
                    builder.setShareImgUrl(shareImageUrl)
                    builder.setEntityGuid(postId)
                    val sharePopWindow: PopupWindow = builder.build()
                    sharePopWindow.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
                }
            }
            R.id.subscribe -> {
                videoTopic?.let {
                    val subscribed: Boolean = it.is_current_user_following
                    if (subscribed) {
                        // The current count is passed along, and the callback receives the new
                        // count to show and store.
                        UsuallyServiceUtil.unsubscribe(it.guid, it.number_of_followers.toInt(), UnfollowCallback(it, this))
                    } else {
                        UsuallyServiceUtil.subscribe(it.guid, it.number_of_followers.toInt(), FollowCallback(it, this))
                    }
                }

            }
        }
    }

    /**
     * Gives the same status bar look as the fully expanded branch of the app bar listener.
     */
    protected override fun setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this, true, binding.toolbar)
        StatusBarUtil.clearDarkStatusIcons(activity)
    }

    /**
     * Page size: sent as the limit parameter, given to the adapter, and used to detect the last
     * page.
     */
    private val limit = 10

    /**
     * Shared with the adapter. The fragment changes it in place and then calls
     * notifyDataSetChanged.
     */
    private val videoList = mutableListOf<Any>()

    private val adapter: VideoRecommendAdapter by lazy {
        VideoRecommendAdapter(limit, videoList)
    }

    override fun onDestroyView() {
        // Disposes refresh subscriptions so that a late response cannot touch the destroyed view.
        refreshDisposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(videoTopicGuid: String): VideoTopicFragment {
            val videoTopicFragment = VideoTopicFragment()
            videoTopicFragment.arguments = Bundle().apply { putString("videoTopicGuid", videoTopicGuid) }
            return videoTopicFragment
        }

        /**
         * Same setup as newInstance, but it also shows the fragment. The context must be a
         * BaseActivity or the cast throws ClassCastException.
         */
        fun start(context: Context, videoTopicGuid: String) {
            val videoTopicFragment = VideoTopicFragment()
            val bundle = Bundle()
            bundle.putString("videoTopicGuid", videoTopicGuid)
            videoTopicFragment.arguments = bundle
            (context as BaseActivity).startFragment(videoTopicFragment, VideoTopicFragment::class.java.name)
        }
    }


}
