/*
 * Shows a pull-to-refresh, paged feed of recommended videos, ads and live streams, and autoplays
 * the video in view. createDataObservable builds the request for the next page. onDataLoaded
 * passes each page through parseRecommendList, which turns entries into typed beans and appends
 * them to the shared items list the adapter draws from. page holds the offset of the next request.
 * EventBus subscribers, registered in onContentViewReady and removed in onDestroyView, handle
 * refresh, tab and visibility events, while onResume, onPause and the visibility handlers start or
 * pause playback through VideoAutoPlayScrollHelper and GSYVideoManager.
 */
package com.evmerel.android.app.video.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseSmartRefreshNoContentTitleBarFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ContentEvent
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.video.adapter.VideoRecommendAdapter
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Items are typed as Any because one list mixes Video, Ad, PersonalLive, OfficialLive and grouped
 * RecommendData entries.
 */
class VideoRecommendFragment :
    BaseSmartRefreshNoContentTitleBarFragment<Any>() {

    /**
     * Created lazily and built over the base class's items list, so whatever parseRecommendList
     * adds is what the adapter shows once notifyDataSetChanged runs.
     */
    private val adapter by  lifecycleLazy{ VideoRecommendAdapter(11,items) }

    /**
     * Images span the screen minus a 15 dp margin on each side and keep a 16:9 ratio. For a 1080
     * px screen with 45 px margins, the width is 990 and the height is 990 / 16 * 9 = 556.875,
     * which toInt truncates to 556.
     */
    private val imageWidth = DensityUtil.screenWidth() - DensityUtil.FIFTEEN_DP * 2
    private val imageHeight = imageWidth / 16f * 9
    private val imageSize = DensityUtil.buildPairSpecOf(imageWidth, imageHeight.toInt())

    /**
     * Null until initView runs, so the visibility and resume handlers call it with ?. and do
     * nothing before the view is ready.
     */
    private var autoPlayHelper: VideoAutoPlayScrollHelper? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_smart_refresh_titlebar_no_content
    }

    /**
     * Each read of this property builds a new MyLinearLayoutManager.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return MyLinearLayoutManager(context)
    }

    /**
     * The empty override means the base class's version of this method is not run for this
     * fragment.
     */
    override fun setStatusBar() {

    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    private fun initView() {
        titleBar?.visibility = View.GONE

        // recyclerViewUtil must already be set when this runs, or the !! throws.
        adapter.setRecyclerViewUtil(recyclerViewUtil!!)
        recyclerView?.adapter=createAdapter();
        // A manual pull also posts RefreshPageEvent("channelRefresh") so subscribers to that event
        // learn of the refresh.
        refreshLayout?.setOnRefreshListener {
            refresh();
            EventBus.getDefault().post(RefreshPageEvent("channelRefresh"))
        }
        // Built with the player view id and the list. The handlers below call handleScrollState
        // with SCROLL_STATE_IDLE, as if a scroll had just stopped.
        autoPlayHelper = VideoAutoPlayScrollHelper(R.id.player, recyclerView)
    }

    override fun createDataObservable(): Observable<TResultList<Any>> {
        val params = HashMap<String, String>()
        // offset carries page, which onDataLoaded advances by the count of raw entries received,
        // so it is an item offset and not a page number. After two pages of 10 entries, the next
        // request asks for offset 20.
        params["offset"] = "$page";
        params["limit"] = "$pageSize";

        // These field lists and image sizes tell the server which attributes and image dimensions
        // to include for each kind of entry in the mixed feed.
        params["video_article_fields"] = "user;address;" +
                "first_frame_image;first_frame_image_with_size;" +
                "number_of_upvotes;number_of_plays;" +
                "number_of_reads;number_of_comments;" +
                "number_of_bookmarks;if_current_user_voted;" +
                "if_current_user_bookmarked;" +
                "banner;duration;share_title;" +
                "share_description;share_image;" +
                "share_link;reject_msg;time_created;" +
                "video_link;status;timing_publish_time;" +
                "authors;main;title;link_url;link_title;" +
                "video_classify";

        params["author_fields"] = "last_login_address;" +
                "is_current_user_following;" +
                "is_organization_certification;" +
                "is_personal_certification;" +
                "user_group_id;" +
                "type_of_verification;tmtpro_status;certification_name;level";


        // The same width-by-height spec from imageSize goes out for ads, videos and top groups.
        params["ad_image_size"]=imageSize
        params["video_image_size"]=imageSize
        params["video_top_group_image_size"]=imageSize

        params["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;" +
                "number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;" +
                "number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"

        // The cover size is sent as a JSON array string that holds both PersonalLive sizes.
        val lives = JSONArray()
        lives.put(PersonalLive.HORIZONTAL_IMG_SIZE)
        lives.put(PersonalLive.BIG_IMG_SIZE)
        params["cover_image_size"] = lives.toString()

        params["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;" +
                "number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;" +
                "number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"

        // overwrites the video image size set above
        val setImageSize = JSONArray()
        setImageSize.put(OfficialLive.BIG_IMG_SIZE)
        params["video_image_size"] = setImageSize.toString()

        return Api.createRX(VideoService::class.java).getListVideo(params)
    }

    override fun onDataLoaded(result: TResultList<Any>) {

        val videoList = result.resultData

        LogUtils.logError("VideoRecommentFragment", "next:" + result)

        // When page is 0, the result is the first page, so existing entries are cleared before
        // parsing; any other page is appended.
        if (page == 0) {
            items.clear()
        }
        parseRecommendList(videoList)

        // Advanced by the size of the raw result, not by how many entries were added, so entries
        // dropped during parsing still count toward the next offset.
        page += videoList.size
        createAdapter().notifyDataSetChanged()
        recyclerViewUtil?.stopRefreshing()
    }

    override fun onContentViewReady(view: View) {
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        val dividerItemDecoration = DividerItemDecorationTwo(1, 0.5f, true, 15f)
        // Position 0 gets no divider.
        dividerItemDecoration.setSkipPositions(mutableListOf(0))
        recyclerView?.addItemDecoration(dividerItemDecoration)
        initView()
    }

    /**
     * Both actions scroll back to the first row before reloading. Every ActionEvent is also
     * delivered to onEvent below, which checks a different action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoRefresh(event: ActionEvent) {
        if ("AUTO_REFRESH_CATEGORY_SWITCH" == event.getAction()
            || "AUTO_REFRESH_BACKGROUND_SWITCH" == event.getAction()
        ) {
            recyclerView?.scrollToPosition(0)
            refresh()
        }
    }

    /**
     * 解析item _type
     */
    private fun parseRecommendList(items: List<Any>) {

        val gson = Gson()
        // The parameter items is the raw page, while this.items is the adapter's list, so every
        // add below goes to the field.
        for (o in items) {
            val item = JsonUtil.toJsonObject(o)
            // An entry whose item_type matches no branch falls to the empty else and is dropped.
            when (item.getString("item_type")) {
                "video_article" -> {
                    //视频
                    this.items.add(gson.fromJson(JsonUtil.toJson(o), Video::class.java))
                }
                "video_top_group" -> {
                    val itemArray = item.getJSONArray("items")
                    val videoList = ArrayList<Any>()
                    for (j in 0 until itemArray.length()) {
                        val jsonObject = itemArray[j] as JSONObject
                        // Each child is mapped to a class through JsonUtil.classByType. Only
                        // children that parse to a RecommendData are kept, and the group is still
                        // added when none are.
                        val c: Class<*>? =
                            JsonUtil.classByType[jsonObject.getString("item_type")]
                        val obj = JsonUtil.fromJson(jsonObject.toString(), c)
                        if (obj is RecommendData) {
                            videoList.add(obj)
                        }
                    }
                    val recommendData = RecommendData()
                    recommendData.items = videoList
                    recommendData.item_type=item.getString("item_type")
                    this.items.add(recommendData)
                }
                "personal_live_stream" -> {
                    //个人直播
                    this.items.add(
                        gson.fromJson(
                            JsonUtil.toJson(o),
                            PersonalLive::class.java
                        )
                    )
                }
                "ad" -> {
                    this.items.add(
                        gson.fromJson(
                            JsonUtil.toJson(o),
                            Ad::class.java
                        )
                    )

                }
                "live_stream" -> {
                    this.items.add(
                        gson.fromJson(
                            JsonUtil.toJson(o),
                            OfficialLive::class.java
                        )
                    )
                }
                "video_topic_video_list" -> {
                    // Every child is parsed as a Video, and the group is added even when it is
                    // empty, unlike the live-stream lists below.
                    val itemArray = item.getJSONArray("items")
                    val videoList = ArrayList<Any>()
                    for (j in 0 until itemArray.length()) {
                        val jsonObject = itemArray[j] as JSONObject
                        val livet = gson.fromJson(jsonObject.toString(), Video::class.java)
                        videoList.add(livet)
                    }
                    val recommendData = RecommendData()
                    recommendData.items = videoList
                    recommendData.item_type=item.getString("item_type")
                    recommendData.item_title=item.getString("item_title")
                    // item_data is read with optJSONObject, so the group is built whether or not
                    // that object is present.
                    recommendData.item_data=item.optJSONObject("item_data")
                    this.items.add(recommendData)
                }
                "personal_live_stream_teaser_list","personal_live_stream_list" -> {
                    val itemArray = item.getJSONArray("items")
                    val videoList = ArrayList<Any>()
                    for (j in 0 until itemArray.length()) {
                        val jsonObject = itemArray[j] as JSONObject
                        val livet = gson.fromJson(jsonObject.toString(), PersonalLive::class.java)
                        videoList.add(livet)
                    }
                    // An empty teaser or live list is skipped, so no empty group row is added.
                    if (videoList.isNotEmpty()) {
                        val recommendData = RecommendData()
                        recommendData.items = videoList
                        recommendData.item_type=item.getString("item_type")
                        recommendData.item_title=item.getString("item_title")
                        recommendData.item_data=item.optJSONObject("item_data")
                        this.items.add(recommendData)
                    }
                }
                else -> {

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUserVisibleEvent(event: UserVisibleEvent) {
        // Acts only on "tab" events, and only while this fragment is resumed.
        if ("tab" == event.pageType && isResumed) {
            if (event.userVisible) {
                //变成可见
                recyclerView?.post {
                    recyclerView?.let {
                        autoPlayHelper?.handleScrollState(it, RecyclerView.SCROLL_STATE_IDLE)
                    }
                }

            } else {
                //变成不可见
                if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                    GSYVideoManager.onPause()
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChangeEvent(event: HiddenChangeEvent) {
        // Follows the same pattern as receiveUserVisibleEvent but for "readTab" events; when the
        // tab is shown it waits 500 ms instead of posting to the list.
        if ("readTab" == event.pageType && isResumed) {
            if (event.hidden) {
                //不可见
                if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                    GSYVideoManager.onPause()
                }
            } else {
                //可见
                Handler(Looper.getMainLooper()).postDelayed({
                    recyclerView?.let {
                        autoPlayHelper?.handleScrollState(it, RecyclerView.SCROLL_STATE_IDLE)
                    }
                }, 500L)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        // On live_subscribe, the feed reloads without scrolling to the top.
        if ("live_subscribe" == event.action) {
            refresh()
        }
    }


    //接收更新阅读tab下视频刷新事件
    @Subscribe
    fun receiveRefreshReadTabEvent(event: LabelEvent) {
        // Without a network, only a toast is shown. With one, the reload happens only while
        // resumed, and it goes through the refresh layout's autoRefresh rather than calling
        // refresh() directly.
        if (NetworkUtil2.getInstance().isAvailable()) {
            if (isResumed) {
                recyclerView?.scrollToPosition(0)
                refreshLayout?.autoRefresh()
            }
        } else {
            // The toast says the network is unavailable.
            ToastUtil.showShortText2("网络不可用")
        }

    }


    override fun onResume() {
        super.onResume()

        val activity = context as? BaseActivity
        var currentFragmentName: String? = null
        // The activity's current fragment is matched by simple class name, so playback logic runs
        // only when the activity reports a fragment of this class as current.
        val currentFragment = activity?.currentFragment?.get() as BaseFragment?
        if (currentFragment != null) {
            currentFragmentName = currentFragment.javaClass.simpleName
        }
        if (VideoRecommendFragment::class.java.simpleName == currentFragmentName) {
            //满足实际的activity,，主tab,viewpager2当前fragment，要添加以下条件才能进行自动播放

            if (!this.isResumed) {
                //1.当前所在fragment不可见
                return
            }

            // Any failing guard returns without touching playback.
            if (parentFragment == null
                || !parentFragment!!.isResumed
            ) {

                //2.当前所在的viewpager2内容view不可见
                return
            }


            if (parentFragment!!.parentFragment == null || !parentFragment!!.parentFragment!!
                    .userVisibleHint
            ) {
                //3.!!!viewpager2的父级tab发生变更
                return
            }

            // After a 500 ms delay the list is treated as an idle scroll. If the list is gone by
            // then, recyclerView?.let skips the call.
            Handler(Looper.getMainLooper()).postDelayed({
                recyclerView?.let {
                    autoPlayHelper?.handleScrollState(it, RecyclerView.SCROLL_STATE_IDLE)
                }
            }, 500)
        }

    }

    override fun onPause() {
        super.onPause()

        val activity = context as? BaseActivity
        var currentFragmentName: String? = null
        val currentFragment = activity?.currentFragment?.get() as BaseFragment?
        if (currentFragment != null) {
            currentFragmentName = currentFragment.javaClass.simpleName
        }
        // Uses the same current-fragment check as onResume, but no parent visibility checks apply
        // before pausing.
        if (VideoRecommendFragment::class.java.simpleName == currentFragmentName) {
            //满足实际的activity,，主tab,viewpager2当前fragment，要添加以下条件才能进行自动暂停
            if (VideoAutoPlayScrollHelper.isPlayerListenerVideo()) {
                GSYVideoManager.onPause()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // GSYVideoManager is a shared singleton, so this releases whatever it holds when this
        // fragment is destroyed.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onContentViewReady; after this, no events reach the
        // fragment even though onDestroy may still run.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onRefresh(event: ContentEvent?) {
        // Reacts to every ContentEvent without inspecting it, reloading only when the network is
        // available and otherwise showing the same toast.
        if (NetworkUtil2.getInstance().isAvailable()) {
            refresh()
        } else {
            ToastUtil.showShortText2("网络不可用")
        }
    }
}
