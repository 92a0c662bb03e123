/*
 * Shows the recommended book and video feed, either standalone with its own title bar or inside a
 * parent page. createDataObservable sends one query of field lists and image-size specs to
 * BookService. onDataLoaded parses the reply through HomeDataParser into the shared items list and
 * redraws the adapter. Reloads come from pull-to-refresh and from EventBus actions; each resets
 * page to 0 and calls loadMore. Video autoplay runs through VideoAutoPlayScrollHelper: lifecycle
 * and visibility events pause it, and they re-check the visible video when the page shows again.
 */
package com.evmerel.android.app.book.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.book.adapter.FirstHomeRecommendAdapter
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.network.BookService
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookRecommendFragment : BaseSmartRefreshNoContentTitleBarFragment<Any>() {
    private var isShowTitle = false
    private var title: String? = null
    /**
     * Lazy, so the adapter is built with this fragment on first use; onContentViewReady and
     * createAdapter return this same instance.
     */
    private val adapterLazy = lazy{ FirstHomeRecommendAdapter(11, this) }
    private val recommendAdapter by adapterLazy
    /**
     * Width is the screen minus 15dp on each side, and the height is 16:9 using integer division:
     * a width of 1000 gives 562.
     */
    private val imageWidth = ScreenUtils2.screenWidth() - ScreenUtils2.FIFTEEN_DP * 2
    private val imageHeight = imageWidth * 9 / 16
    private val horizontalImageSize = ScreenUtils2.buildPairSpecOf(imageWidth, imageHeight)
    /**
     * The top image keeps a 3:7 height-to-width ratio: a width of 1000 gives 428.
     */
    private val topImageHeight = imageWidth * 3 / 7
    private val topImageSize = ScreenUtils2.buildPairSpecOf(imageWidth, topImageHeight)
    private val verticalCoverWidth = ScreenUtils2.dpToPxInt(57)
    /**
     * Cover aspect is 130:185: a 171px width gives 171*185/130 = 243 after truncation.
     */
    private val verticalCoverHeight = verticalCoverWidth * 185 / 130
    private val verticalCoverImageSize = ScreenUtils2.buildPairSpecOf(verticalCoverWidth, verticalCoverHeight)
    private val originWidth = ScreenUtils2.screenWidth() - ScreenUtils2.dpToPx(30f)
    private var videoAutoPlayHelper: VideoAutoPlayScrollHelper? = null

    init {
        mName = "读书推荐页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the fragment stays untitled and the title stays null.
        arguments?.let {
            isShowTitle = it.getBoolean("isShowTitle", false)
            title = it.getString("title", "")
        }
    }

    override fun onContentViewReady(view: View) {
        // Registration is needed for the @Subscribe handlers below to receive events.
        EventBusHelper.registerSafely(this)
        val itemDecoration = DividerItemDecorationTwo(DividerItemDecoration.VERTICAL, 0.5f, true, 15f)
        recyclerView?.addItemDecoration(itemDecoration)
        recommendAdapter.setRecyclerViewUtil(recyclerViewUtil)
        // The adapter holds the same items list that onDataLoaded fills, so notifyDataSetChanged
        // shows new content.
        recommendAdapter.setList(items)
        if (isShowTitle) {
            titleBar?.visibility = View.VISIBLE
            titleText?.text = title
            // Dismisses the host activity's last fragment, which is only possible when the host is
            // a BaseActivity.
            backButton?.setOnClickListener { dismissLastFragment(it) }
        } else {
            titleBar?.visibility = View.GONE
        }
        refreshLayout?.setOnRefreshListener { onRefreshAction(it) }
        // 视频自动播放
        videoAutoPlayHelper = VideoAutoPlayScrollHelper(R.id.player, recyclerView)
    }

    /**
     * Status bar styling from the base class applies only to the standalone, titled mode.
     */
    override fun setStatusBar() {
        if (isShowTitle) {
            super.setStatusBar()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusRefresh(event: ActionEvent) {
        // Each reload action first shows the refresh header animation, then reloads from page 0;
        // refresh_reading_list reloads without scrolling to the top.
        when (event.action) {
            "refresh_first_recommend" -> {
                refreshLayout?.autoRefresh(0, 300, 1f, true)
                refresh()
            }
            "login_success", "logout_success" -> {
                refreshLayout?.autoRefresh(0, 300, 1f, true)
                refresh()
            }
            "refresh_reading_list" -> refreshReadingList()  // 刷新首页正在读列表
            else -> {
            }
        }
    }

    /**
     * 下拉刷新时触发的事件
     */
    private fun onRefreshAction(refreshLayout: RefreshLayout) {
        // A titled page reloads itself, while an embedded page asks its parent by posting
        // refreshBookTabPage.
        if (isShowTitle){
            refresh()
        }else{
            EventBus.getDefault().post(RefreshPageEvent("refreshBookTabPage"))
        }
    }

    /**
     * 刷新首页正在读模块数据
     */
    private fun refreshReadingList() {
        // Unlike refresh, this sets the data manager's flag to true and keeps the scroll position.
        DrGuoDataManager.getInstance().enabled = true
        page = 0
        recyclerViewUtil?.resetState()
        loadMore()
        LogUtils.logError("drguo", "event:刷新首页正在读")
        LogUtils.logError("drguo", "event:=======================")

    }

    override fun refresh() {
        DrGuoDataManager.getInstance().enabled = false
        // With page at 0, onDataLoaded clears items before adding the new ones.
        page = 0
        recyclerView?.scrollToPosition(0)
        recyclerViewUtil?.resetState()
        loadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed, so video does not outlive the page.
        GSYVideoManager.releaseAllVideos()
    }

    override fun createDataObservable(): Observable<TResultList<Any>> {
        val queryMap: HashMap<String, String> = HashMap()
            // These semicolon-separated field lists choose which nested objects and attributes the
            // server returns.
            queryMap["fields"] = "video_topic_video_list;classic_reading_dr_guo_list;classic_reading_president_talk_list;" +
                    "classic_reading_viewing_list"
            queryMap["video_article_fields"] = "user;address;first_frame_image;first_frame_image_with_size;" +
                    "number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;" +
                    "if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;" +
                    "video_link;status;timing_publish_time;authors;main;title;link_url;link_title;video_classify;item_style"
            queryMap["video_course_fields"] = VideoCourse.fields + ";video_classify;item_style"
            queryMap["author_fields"] = "avatar;user_group_id"
            queryMap["classic_reading_fields"] = "next_book_guid;duration_format;reading_progress_percentage;is_preferential;" +
                    "classic_reading_horizontal_image;author_name;author_signature;is_buy;classic_reading_section_list;section_num;is_single_buy;classic_reading_column"
            queryMap["classic_reading_column_fields"] = "logo_superscrip;column_pay_url"

            // Each image-size spec matches the sizes worked out in the fields above, so the server
            // returns images scaled to the rows that show them.
            queryMap["video_image_size"] = horizontalImageSize
            queryMap["video_course_image_size"] = horizontalImageSize
            queryMap["classic_reading_cover_image_size"] = verticalCoverImageSize
            queryMap["classic_reading_horizontal_image_size"] = horizontalImageSize
            queryMap["classic_reading_column_cover_image_size"] = horizontalImageSize
            queryMap["classic_reading_index_top_group_image_size"] = topImageSize
            queryMap["classic_reading_original_image_display_image_size"] = ScreenUtils2.buildBracketedSpec(originWidth)
            queryMap["ad_image_size"] = ScreenUtils2.buildPairSpecOf(imageWidth, imageHeight)

            // putAll overwrites equal keys, so on any overlap PersonalLive's entries win over
            // OfficialLive's and over the keys set above.
            queryMap.putAll(OfficialLive.map)
            queryMap.putAll(PersonalLive.map)

        return Api.createRX(BookService::class.java).getMileLinRecommend(queryMap)
    }


    override fun onDataLoaded(resultList: TResultList<Any>) {
        val resultData = resultList.resultData
        // A first page replaces the list, and later pages append: if pageSize is 10, page goes
        // from 0 to 10 after one load.
        if (page == 0) {
            items.clear()
        }
        items.addAll(HomeDataParser.parseHomeItems(resultData))
        page += pageSize
        // Stops both the refresh and load-more indicators once the data is in.
        recyclerViewUtil?.stopRefreshing()
        recyclerViewUtil?.onLoadComplete()
        recommendAdapter.notifyDataSetChanged()
    }

    override fun createAdapter(): FirstHomeRecommendAdapter {
        return recommendAdapter
    }

    override fun loadComplete() {
        super.loadComplete()
        // Also closes the pull-to-refresh header, which the base class may not own.
        refreshLayout?.finishRefresh()
    }

    private fun dismissLastFragment(view: View) {
        // The safe cast makes this do nothing when the host activity is not a BaseActivity.
        val lastFragment = (context as? BaseActivity)?.lastFragment
        lastFragment?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenPageEvent(event: HiddenChangeEvent) {
        // Ignored unless the fragment is resumed and the event is for bookTab; hiding pauses video
        // only when autoplay is enabled.
        if (!isResumed) return
        if ("bookTab" == event.pageType) {
            if (event.hidden) {
                if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                    GSYVideoManager.onPause()
                }
            } else {
                // Scroll state 0 is RecyclerView's idle state, so the helper re-checks the visible
                // video as if scrolling had just stopped.
                recyclerView?.let { videoAutoPlayHelper?.handleScrollState(it, 0) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUserVisiblePageEvent(event: UserVisibleEvent) {
        if (!isResumed || event.pageType != "tab")
            return
        if (event.userVisible) {
            // Posted so the check runs after the list has finished its current layout pass.
            recyclerView?.post { resumeVisibleVideo() }
        } else {
            if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                GSYVideoManager.onPause()
            }
        }
    }

    private fun resumeVisibleVideo() {
        recyclerView?.let { videoAutoPlayHelper?.handleScrollState(it, 0) }
    }

    private fun autoPlayVisibleVideo() {
        recyclerView?.let { videoAutoPlayHelper?.handleScrollState(it, 0) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Both branches need the fragment resumed: a tab refresh error only closes the header, and
        // a child-page request triggers a full reload.
        if ("refreshBookTabRefreshError" == event.msg && isResumed) {
            refreshLayout?.finishRefresh()
        } else if ("refreshBookChildPage" == event.msg && isResumed) {
            refreshLayout?.autoRefresh(0, 300, 1f, true)
            refresh()
        }
    }


    override fun onResume() {
        super.onResume()
        if (!isResumed) return
        val fragment = parentFragment
        // Autoplay starts one second later, and only when the parent fragment reports itself
        // visible.
        if (fragment != null && fragment.userVisibleHint) {
            Handler(Looper.getMainLooper()).postDelayed({
                autoPlayVisibleVideo()
            }, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is paused only if autoplay is enabled, matching the hidden and invisible
        // handlers.
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            GSYVideoManager.onPause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: ResultEvent) {
        // Only result code 0 reloads the feed; every other code is ignored.
        when (event.code) {
            0 -> {
                refreshLayout?.autoRefresh(0, 300, 1f, true)
                refresh()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * JvmOverloads gives Java a one-argument form with a null title, which onCreate reads back
         * as an empty string.
         */
        @JvmOverloads
        fun newInstance(isShowTitle: Boolean, title: String? = null): BookRecommendFragment {
            val fragment = BookRecommendFragment()
            val bundle = Bundle()
            bundle.putBoolean("isShowTitle", isShowTitle)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
