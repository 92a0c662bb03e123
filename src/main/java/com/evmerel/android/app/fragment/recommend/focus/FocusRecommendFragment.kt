/*
 * Shows the follow tab: posts from followed accounts, then a hot list, in one RecyclerView with
 * pull-to-refresh, paged loading and video autoplay. Both refresh and loadMore go through
 * loadFocusRecommend. It pages the followed feed by loadedCount until a hot page has loaded. It
 * hands over to loadHotList when that feed is empty or used up, or when the user follows nobody or
 * is logged out. loadHotList then pages by pageOffset and a server cursor, appending to the same
 * items list the adapter holds. EventBus events drive login refreshes, the red dot check, tab
 * re-taps, follow state and pausing or resuming video.
 */
package com.evmerel.android.app.fragment.recommend.focus

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.netwatch.BaseNetWatchFragment
import com.evmerel.android.app.bean.base.IUser
import com.evmerel.android.app.databinding.FragmentFocusRecommendBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.event.UserFocusEvent
import com.evmerel.android.app.fragment.mine.UpdateFragment
import com.evmerel.android.app.fragment.mine.push.PushSettingFocusDialogFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.RecommendService
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerFactory
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.internal.LinkedTreeMap
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 关注推荐Fragment
 */
class FocusRecommendFragment : BaseNetWatchFragment(), LoadFunction {

    /**
     * Assigned first thing in onChildCreateView, before EventBus registration and the first
     * request, so handlers and callbacks reach an initialized binding.
     */
    lateinit var binding: FragmentFocusRecommendBinding

    lateinit var adapter: FocusRecommendAdapter
    /**
     * Handed to the adapter through setList; the loaders clear and append to this same list and
     * then call notifyDataSetChanged.
     */
    var items: ArrayList<Any> = ArrayList()
    /**
     * Created after the first refresh has started, so every use goes through a null-safe call.
     */
    private var videoScrollHelper: VideoAutoPlayScrollHelper? = null

    /**
     * Built with this fragment as its LoadFunction, so its loading paths call back into refresh
     * and loadMore.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Offset into the followed feed, grown by each followed page's raw size; while it is 0 the
     * next followed response replaces items instead of appending.
     */
    var loadedCount = 0
    /**
     * Offset into the hot list. Once a hot page has arrived it is above 0, and loadFocusRecommend
     * stops asking for the followed feed until refresh sets it back to 0.
     */
    var pageOffset = 0
    /**
     * Cursor read from the last hot response and sent with the next hot request; null means the
     * hot list starts from its first page.
     */
    private var pageCallback: String? = null
    /**
     * Read from the arguments in onCreate; it decides the title bar and the status bar handling.
     */
    var hasTitleBar = false

    /**
     * time_published of the first item on the first followed page. checkFocusRedDot
     * compares against it, and 0 means nothing has been loaded yet.
     */
    var lastPublishedTime = 0L
    /**
     * Set on the first onLoadAll of the followed feed to items.size + 1, for example 12 followed
     * items give 13; onEmpty puts it back to 0.
     */
    var totalCount = 0
    /**
     * Holds the followingsCount snapshot taken at the last followed request, not an id; the
     * hot-only branch compares it to spot a changed follow count.
     */
    var cachedUserId = 0

    companion object {
        @JvmStatic
        fun newInstance(hasTitleBar: Boolean): FocusRecommendFragment {
            val fragment = FocusRecommendFragment()
            val bundle = Bundle()
            bundle.putBoolean("hasTitleBar", hasTitleBar)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the flag stays false and no title bar is shown.
        arguments?.let {
            hasTitleBar = it.getBoolean("hasTitleBar")
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFocusRecommendBinding.inflate(LayoutInflater.from(context), container, false)

        // Registered before the first request, so login, tab and follow events are received from
        // this point on.
        EventBusHelper.registerSafely(this)
        val activity = context
        activity?.let {
            binding.bottomRecyclerView.addItemDecoration(
                DividerFactory.createDividerWithPosition(it, 1, 0)
            )
        }

        if (hasTitleBar) {
            binding.titlebar.visibility = View.VISIBLE
            // The back arrow calls dismiss; the title bar only appears when the fragment was
            // created with hasTitleBar true.
            binding.titlebar.leftImg.setOnClickListener { dismiss() }
            binding.titlebar.headerTitle.text = "关注"
        } else {
            binding.titlebar.visibility = View.GONE
        }

        binding.bottomRecyclerView.layoutManager = MyLinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerViewUtil = RecyclerViewUtil(null, binding.bottomRecyclerView, this)
        adapter = FocusRecommendAdapter(context)
        adapter.recyclerViewUtil = recyclerViewUtil
        // On first creation items is still empty; later loads fill this same list.
        adapter.setList(items)
        binding.bottomRecyclerView.adapter = adapter

        binding.bottomRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Idle is the only place loadDisabled is cleared again, after a scroll gesture
                    // has set it.
                    recyclerViewUtil!!.loadDisabled = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll step with vertical movement calls autoLoad and then sets
                // loadDisabled, which stays true until the scroll settles.
                if (dy != 0) {
                    recyclerViewUtil!!.autoLoad()
                    recyclerViewUtil!!.loadDisabled = true
                }
            }
        })

        // A pull reloads this list and also broadcasts RefreshPageEvent so other pages listening
        // for it can react.
        binding.swipe.setOnRefreshListener { _: RefreshLayout ->
            refresh()
            EventBus.getDefault().post(RefreshPageEvent("refreshFocusRecommend"))
        }

        // The first load starts here, before the video helper exists; callbacks only touch the
        // helper through null-safe calls.
        refresh()

        // 初始化视频自动播放滚动监听器
        videoScrollHelper = VideoAutoPlayScrollHelper(R.id.player, binding.bottomRecyclerView)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player held by the global video manager, not only this list's.
        GSYVideoManager.releaseAllVideos()
    }


    /**
     * Left empty; when the title bar is shown the status bar is set up in onViewCreated instead.
     */
    override fun setStatusBar() {
    }

    override fun onPause() {
        super.onPause()
        // The global player is paused only when the helper reports that it is driving playback.
        if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
            GSYVideoManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()

        // One-time push-settings dialog: the flag is stored right after show is called, so it
        // never appears on later resumes.
        val isShown = UserSettings.getInstance().getBooleanByKey("taiduhao_push_setting_dialog_shown")
        if (!isShown) {
            // 显示弹窗
            activity?.let {
                PushSettingFocusDialogFragment().show(
                    it.supportFragmentManager,
                    UpdateFragment::class.java.name
                )
            }
            UserSettings.getInstance().putBooleanByKey("taiduhao_push_setting_dialog_shown", true)
        }
        // 检查父Fragment是否对用户可见
        if (isResumed()) {
            val parentFragment = parentFragment
            // Autoplay restarts only when the parent is visible. After 1000 ms the helper is asked
            // to act as if scrolling had just stopped; 0 equals RecyclerView.SCROLL_STATE_IDLE.
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.bottomRecyclerView.let {
                        videoScrollHelper?.handleScrollState(it, 0)
                    }
                }, 1000)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Status bar changes are applied before super.onViewCreated, and only in the standalone
        // mode that has a title bar.
        if (hasTitleBar) {
            StatusBarUtil.applyStatusIconMode(activity)
            StatusBarUtil.applyFragmentStatusBar(this)
        }
        super.onViewCreated(view, savedInstanceState)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeHomeUserVisibleEvent(event: UserVisibleEvent) {
        // Only "tab" visibility events count, and only while resumed. When visible, the autoplay
        // check is posted to the RecyclerView so it runs after pending layout; when hidden,
        // playback pauses.
        if ("tab" == event.pageType && isResumed()) {
            if (event.userVisible) {
                binding.bottomRecyclerView.post {
                    binding.bottomRecyclerView.let {
                        videoScrollHelper?.handleScrollState(it, 0)
                    }
                }
            } else {
                if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                    GSYVideoManager.onPause()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAttitudeHomeHiddenChangeEvent(event: HiddenChangeEvent) {
        // Same as the visibility handler, but keyed on the "attitudeHome" hidden state: hidden
        // pauses, shown re-runs the autoplay check at once.
        if ("attitudeHome" == event.pageType && isResumed()) {
            if (event.hidden) {
                if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                    GSYVideoManager.onPause()
                }
            } else {
                binding.bottomRecyclerView.let {
                    videoScrollHelper?.handleScrollState(it, 0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClickTabRefreshEvent(event: TabEvent) {
        if ("tabAttitude" == event.msg) {
            // A tab re-tap jumps to the top, then autoRefresh starts the pull-to-refresh path,
            // which runs refresh and posts RefreshPageEvent.
            binding.bottomRecyclerView.scrollToPosition(0)
            binding.swipe.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFocusUserEventOne(event: UserFocusEvent) {
        // Only the model is changed: every IUser item by the followed author gets the new flag,
        // but the adapter is not notified here.
        if (items.isNotEmpty()) {
            for (item in items) {
                if (item is IUser) {
                    val authorUser = item.authorUser
                    // Items with a null authorUser never match and are left alone.
                    if (authorUser?.user_guid == event.userGuid) {
                        authorUser?.is_current_user_following = event.isFocused
                    }
                }
            }
        }
    }

    override fun refresh() {
        // The counters and cursor reset, but items is not cleared here; old rows stay visible
        // until a response or a hot-only branch replaces them.
        loadedCount = 0
        pageOffset = 0
        pageCallback = null
        recyclerViewUtil?.resetState()
        loadFocusRecommend()
        // This fragment's own ActionEvent handler ignores "hide_focus_red_dot", so this post does
        // not loop back into refresh.
        if (UserSettings.getInstance().getBooleanByKey("is_taiduhao_focus_first_install")) {
            EventBus.getDefault().post(ActionEvent("hide_focus_red_dot"))
        }
    }

    /**
     * Default thread mode, so it runs on whatever thread posted the event; login and logout reload
     * the list, "refresh_focus_tab" only checks for newer followed posts.
     */
    @Subscribe
    fun refreshByUsuallyEvent(event: ActionEvent) {
        if (event.action != "login_success" && event.action != "logout_success") {
            if (event.action == "refresh_focus_tab") {
                checkFocusRedDot()
            }
        } else {
            refresh()
        }
    }

    /**
     * 加载关注推荐列表
     */
    private fun loadFocusRecommend() {
        if (AppCommonUtils.isLoggedIn()) {
            Logger.logTrace("focus_recommend", "已登录")
            // The followed feed is requested only while the user follows someone and no hot page
            // has loaded since the last reset.
            if (UserSettings.getInstance().followingsCount > 0 && pageOffset == 0) {
                cachedUserId = UserSettings.getInstance().followingsCount
                val parameters: MutableMap<String, String> = HashMap()
                parameters["limit"] = "10"
                // The server offset is loadedCount; after two full followed pages of 10 it is
                // "20".
                parameters["offset"] = loadedCount.toString()
                parameters["subtype"] = "video_article;live_stream;personal_live_stream;weitaidu"
                parameters["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
                parameters["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
                parameters["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
                parameters["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
                parameters["author_fields"] = "is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification"
                parameters["weitaidu_fields"] = "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
                parameters["origin_weitaidu_fields"] = "hyperlink_data"
                val thumbSize = ScreenSizeUtil.getImageSize(
                    ScreenSizeUtil.Dp2Px(96),
                    ScreenSizeUtil.Dp2Px(72)
                )
                parameters["thumb_image_size"] = thumbSize
                val wordCoverImageSize = ScreenSizeUtil.getImageSize(
                    ScreenSizeUtil.Dp2Px(60),
                    ScreenSizeUtil.Dp2Px(45)
                )
                parameters["word_cover_image_size"] = wordCoverImageSize
                val videoImageSize = ScreenSizeUtil.getBigImageSize()
                parameters["video_image_size"] = videoImageSize
                val coverImageSize = ScreenSizeUtil.getBigImageSize()
                parameters["cover_image_size"] = coverImageSize
                parameters["weitaidu_content_image_size"] = Attitude.getContentImageSize()
                parameters["big_concept_plate_fields"] = "priceLimit"
                Api.createRX(RecommendService::class.java)
                    .getFocusRecommendList(parameters)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                        override fun onSuccess(result: TResultList<Any>?) {
                            super.onSuccess(result)
                            result?.let { resultData ->
                                if (resultData.resultData.size > 0) {
                                    adapter.selectedPosition = -1
                                    // Gson turns untyped JSON objects into LinkedTreeMap.
                                    // time_published has to arrive as a JSON string of digits, or
                                    // the cast or toLong throws.
                                    val firstItemData = resultData.resultData[0] as LinkedTreeMap<*, *>
                                    val publishedTime = (firstItemData.get("time_published") as String?)?.toLong()
                                    // Only the first followed page sets lastPublishedTime, which
                                    // checkFocusRedDot compares against later.
                                    if (loadedCount == 0) {
                                        lastPublishedTime = publishedTime ?: 0L
                                    }
                                    val parsedItems = HomeDataParser.parseItems(resultData.resultData)
                                    // Clearing just before addAll on a first page swaps the old
                                    // rows for the new ones in one step.
                                    if (loadedCount == 0) {
                                        items.clear()
                                    }
                                    items.addAll(parsedItems)
                                    adapter.setList(items)
                                    recyclerViewUtil?.stopRefreshing()
                                    adapter.notifyDataSetChanged()
                                    // Counted by the raw response size, not by parsedItems, so the
                                    // next offset follows what the server sent.
                                    loadedCount += resultData.resultData.size
                                    adapter.loginTipVisible = false
                                }

                                if (binding.noContentLayout.visibility == View.VISIBLE) {
                                    binding.noContentLayout.visibility = View.GONE
                                }
                                binding.swipe.finishRefresh()
                            }
                        }

                        // Empty followed feed: the list restarts as hot-only with the login tip
                        // shown, and the hot paging starts from its first page.
                        override fun onEmpty() {
                            super.onEmpty()
                            totalCount = 0
                            adapter.selectedPosition = 1
                            adapter.loginTipVisible = true
                            items.clear()
                            pageOffset = 0
                            pageCallback = null
                            loadHotList()
                        }

                        override fun onLoadAll() {
                            super.onLoadAll()
                            // The followed items are kept, and the hot list is appended after
                            // them. With 23 followed items, selectedPosition becomes 24, and
                            // totalCount also becomes 24 if it was still 0.
                            if (totalCount == 0) {
                                totalCount = items.size + 1
                            }
                            adapter.selectedPosition = items.size + 1
                            adapter.notifyDataSetChanged()
                            loadHotList()
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            // On error only the refresh spinner stops; items and counters stay as
                            // they were.
                            binding.swipe.finishRefresh()
                        }
                    })
            } else {
                // The user follows nobody, or hot paging has begun. If followingsCount moved since
                // the snapshot (for example from 5 to 6), hot paging restarts from scratch.
                if (cachedUserId != UserSettings.getInstance().followingsCount) {
                    items.clear()
                    pageOffset = 0
                    pageCallback = null
                    cachedUserId = UserSettings.getInstance().followingsCount
                } else if (pageOffset == 0 || pageCallback == null) {
                    items.clear()
                }
                adapter.loginTipVisible = false
                // A value already set by onLoadAll or onEmpty is kept; only -1 becomes 1.
                if (adapter.selectedPosition == -1) {
                    adapter.selectedPosition = 1
                }
                loadHotList()
            }
        } else {
            // Logged out: the hot list starts over with no followed section.
            items.clear()
            pageOffset = 0
            pageCallback = null
            adapter.selectedPosition = 1
            loadHotList()
        }
    }

    /**
     * 检查关注红点
     */
    private fun checkFocusRedDot() {
        val parameters: MutableMap<String, String> = HashMap()
        // Asks only for the newest followed item, with a smaller field set, since only its
        // time_published is read.
        parameters["limit"] = "1"
        parameters["offset"] = "0"
        parameters["subtype"] = "video_article;live_stream;personal_live_stream;weitaidu"
        parameters["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        parameters["video_article_fields"] = "authors;number_of_reads;video_link"
        parameters["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        parameters["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        parameters["weitaidu_fields"] = "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        parameters["origin_weitaidu_fields"] = "hyperlink_data"
        val avatarSize = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(35),
            ScreenSizeUtil.Dp2Px(35)
        )
        parameters["avatar_size"] = avatarSize
        parameters["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        parameters["big_concept_plate_fields"] = "priceLimit"
        Api.createRX(RecommendService::class.java)
            .getFocusRecommendList(parameters)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                override fun onNext(result: TResultList<Any>?) {
                    super.onNext(result)
                    result?.let { resultData ->
                        val firstItemData = (resultData.resultData.firstOrNull() ?: return@let) as LinkedTreeMap<*, *>
                        val publishedTime = (firstItemData.get("time_published") as String?)?.toLong()
                        // Example: lastPublishedTime 1000, newest 1200, so the dot is shown. A
                        // value of 0 means no first followed page has loaded, so nothing is
                        // posted. lastPublishedTime is not updated here, so repeated checks keep
                        // posting until a refresh loads the newer item.
                        if (publishedTime != null && publishedTime > lastPublishedTime && lastPublishedTime != 0L) {
                            EventBus.getDefault().post(ActionEvent("show_focus_red_dot"))
                        }
                    }
                }
            })
    }

    /**
     * 加载热门列表
     */
    private fun loadHotList() {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["limit"] = "10"
        // The cursor is sent only once an earlier hot page has supplied one.
        pageCallback?.let {
            parameters["pageCallback"] = it
        }
        // Paired with the cursor, for example "0" on the first page and "10" after one full page.
        parameters["offset"] = pageOffset.toString()
        parameters["subtype"] = "post;video_article;live_stream;personal_live_stream;weitaidu"
        parameters["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
        parameters["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        parameters["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        parameters["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        parameters["weitaidu_fields"] = "oringin_weitaidu;hyperlink_data;recommend_comment;if_current_user_upvoted;if_current_user_bookmarked;share_link;entity_data;number_of_upvotes;number_of_comments;share_link;share_title;share_description;share_image;number_of_bookmarks;disclaimer;big_concept_plate;"
        parameters["author_fields"] = "is_organization_certification;is_personal_certification;type_of_verification;tmtpro_status;is_weitaidu_certification"
        parameters["origin_weitaidu_fields"] = "hyperlink_data"
        val thumbSize = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(96),
            ScreenSizeUtil.Dp2Px(72)
        )
        parameters["thumb_image_size"] = thumbSize
        val wordCoverImageSize = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(60),
            ScreenSizeUtil.Dp2Px(45)
        )
        parameters["word_cover_image_size"] = wordCoverImageSize
        val videoImageSize = ScreenSizeUtil.getBigImageSize()
        parameters["video_image_size"] = videoImageSize
        parameters["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        parameters["big_concept_plate_fields"] = "priceLimit"
        Api.createRX(AttitudeService::class.java)
            .getTaiduhaoHotList(parameters)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<Any>>() {
                override fun onNext(result: TResultList<Any>?) {
                    super.onNext(result)
                    result?.let { resultData ->
                        recyclerViewUtil?.stopRefreshing()
                        val parsedItems = HomeDataParser.parseItems(resultData.resultData)
                        items.addAll(parsedItems)
                        adapter.setList(items)
                        adapter.notifyDataSetChanged()
                        // Grows by the raw response size, so pages of 10 and 10 give 20.
                        pageOffset += resultData.resultData.size
                        // If reading the cursor throws, the previous pageCallback is kept while
                        // pageOffset has already advanced.
                        try {
                            pageCallback = resultData.cursor.getString("pageCallback")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (binding.noContentLayout.visibility == View.VISIBLE) {
                            binding.noContentLayout.visibility = View.GONE
                        }
                        binding.swipe.finishRefresh()
                    }
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    // Tells the scroll helper the hot list has no more pages.
                    recyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.swipe.finishRefresh()
                }

                // The full-screen network error shows only when there are no rows at all;
                // otherwise the rows stay and just the loading indicator stops. Its retry goes
                // through RetryReloadListener to refresh.
                override fun onNetError() {
                    super.onNetError()
                    recyclerViewUtil?.stopRefreshing()
                    if (items.isEmpty()) {
                        binding.noContentLayout.visibility = View.VISIBLE
                        binding.emptyLayout.showNetErrorFull(
                            View.GONE,
                            RetryReloadListener(this@FocusRecommendFragment)
                        )
                    }
                }
            })
    }

    /**
     * Offline, only a toast is shown and no request is made.
     */
    override fun loadMore() {
        if (NetworkUtil2.getInstance().isAvailable()) {
            if (AppCommonUtils.isLoggedIn()) {
                // Logged in, it goes through loadFocusRecommend so the paging state picks the
                // followed feed or the hot list. Logged out, it calls loadHotList directly,
                // because the logged-out branch would clear items and reset paging.
                loadFocusRecommend()
            } else {
                loadHotList()
            }
        } else {
            ToastUtils2.showShortText2("网络不可用")
        }
    }
}
