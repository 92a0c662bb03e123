/*
 * Shows a live-streaming home feed. loadHomeList fetches the mixed home list, and parseItems turns
 * each raw element into an Item whose item field holds a typed payload. That result replaces the
 * shared items list rendered by LiveHomeAdapter. loadMore then fetches further ended streams and
 * appends them as rows of two, starting from the offset that parsing the live_stream_end_list
 * section set. Refresh paths reset offset to 0 and recyclerViewUtil's state before reloading; the
 * view is built in onChildCreateView, the first load waits for onResume, and EventBus events can
 * trigger refreshes.
 */
package com.evmerel.android.app.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.FragmentSmartRefreshTitlebarNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.fragment.recommend.BaseRecommendChildFragment
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.live.adapter.LiveHomeAdapter
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.BaseSubscriberCommonV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 直播首页
 */
class LiveHomeFragment : BaseRecommendChildFragment(), LoadFunction {

    companion object {

        /**
         * Stores haveTitle in the arguments bundle; onChildCreateView reads it back to decide
         * whether the title bar is shown, and onRefreshLayout uses it to decide whether to post a
         * channel refresh event.
         */
        fun newInstance(haveTitle: Boolean): LiveHomeFragment {
            val args = Bundle()
            args.putBoolean("haveTitle", haveTitle)
            val fragment = LiveHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onChildCreateView binds the inflated layout; every later use goes through a safe
     * call, so callbacks that run without a binding do nothing.
     */
    private var binding: FragmentSmartRefreshTitlebarNoContentBinding? = null

    private val adapter: LiveHomeAdapter by lifecycleLazy { LiveHomeAdapter() }
    /**
     * Created in onChildCreateView and cleared in onDestroy. It holds paging state: resetState
     * runs before reloads, onLoadComplete runs when there is nothing more to fetch, and
     * stopRefreshing runs after results arrive.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Read from arguments in onChildCreateView; false when the fragment was created without
     * newInstance.
     */
    private var haveTitle: Boolean = false
    /**
     * Paging position for ended streams. It is 0 after a refresh, is first advanced while parsing
     * the live_stream_end_list section, and is then advanced by each successful loadMore page.
     */
    private var offset: Int = 0
    private var videoAutoPlayHelper: VideoAutoPlayScrollHelper? = null

    /**
     * Handed to the adapter through setList. loadHomeList refills it and loadMore appends to it,
     * each followed by notifyDataSetChanged.
     */
    private var items: MutableList<Item> = ArrayList()
    /**
     * Makes onResume load only on the first resume; later resumes keep the current content.
     */
    private var firstLoad = true

    /**
     * Appends a PersonalLive or OfficialLive to list, chosen by item_type. Any other type is
     * skipped, so list grows by zero or one element.
     */
    private fun parseLiveItem(data: Any, list: MutableList<Any>) {
        val jsonObject = JsonUtil.toJsonObject(data)
        val item_type = jsonObject.getString("item_type")
        if ("personal_live_stream" == item_type) { //个人直播
            val personalLive = JsonUtil.getGson().fromJson(jsonObject.toString(), PersonalLive::class.java)
            list.add(personalLive)
        } else if ("live_stream" == item_type) { //官方直播
            val live = JsonUtil.getGson().fromJson(jsonObject.toString(), OfficialLive::class.java)
            list.add(live)
        }
    }

    /**
     * Maps each raw result element to at most one Item, except live_stream_end_list, which expands
     * into one Item per row of two. Elements of unlisted types, and group elements without an
     * items array, contribute nothing.
     */
    private fun parseItems(resultList: TResultList<Any>): List<Item> {
        val resultData = resultList.resultData
        val gson = JsonUtil.getGson()
        val list = ArrayList<Item>()
        resultData.forEach {
            // Each element is serialized back to JSON so it can be read both as an Item, for
            // shared fields such as type and title, and as a JSONObject for branching on
            // item_type.
            val json = gson.toJson(it)
            val item = gson.fromJson(json, Item::class.java)
            val jsonObject = JSONObject(json)
            // Types not listed fall into the empty else branch and are dropped from the result.
            when (jsonObject.getString("item_type")) {
                "live_stream" -> { //官方
                    val live = gson.fromJson(jsonObject.toString(), OfficialLive::class.java)
                    item.item = live
                    list.add(item)
                }
                "personal_live_stream" -> { //个人
                    val personalLive = gson.fromJson(jsonObject.toString(), PersonalLive::class.java)
                    item.item = personalLive
                    list.add(item)
                }
                "live_stream_top_recommend_group" -> { //顶部推荐
                    if (jsonObject.has("items")) {
                        val jsonArray: JSONArray? = jsonObject.optJSONArray("items")
                        // The nested array is parsed with only the listed types, and the whole
                        // holder becomes one Item's payload.
                        jsonArray?.let { items ->
                            val itemsholder = HomeDataParser.parseJsonArrayByTypes(items,
                                "ad",
                                "video_article",
                                "tag-special",
                                "post",
                                "live_stream",
                                "personal_live_stream")
                            item.item = itemsholder
                            list.add(item)
                        }
                    }
                }
                "live_stream_end_list" -> { //已结束直播列表
                    // item_data is read as a string and parsed again as JSON. When it is missing,
                    // total stays 0.
                    val data = if (jsonObject.has("item_data")) JSONObject(jsonObject.getString("item_data")) else null
                    val total = data?.optInt("total") ?: 0
                    if (jsonObject.has("items")) {
                        val jsonArray = jsonObject.getJSONArray("items")
                        val itemsList = gson.fromJson(jsonArray.toString(), object : TypeToken<MutableList<Any?>>() {}.type) as List<Any>
                        // Even offsets advance by 10 and odd ones by 11; starting from 0 this
                        // gives 10. Once the offset reaches the server total, paging is marked
                        // complete.
                        offset += if (offset % 2 == 0) 10 else 11
                        // With total 0, offset is already 10 after the step above, so this is true
                        // and paging is marked complete at once.
                        if (offset >= total) { //判断是否加载完
                            recyclerViewUtil?.onLoadComplete()
                        }

                        //一排2个，以2个为单位解析 一个一个处理 有时候item可能是空的，排除掉
                        val rowCount = if (itemsList.size % 2 == 0) itemsList.size / 2 else (itemsList.size / 2) + 1
                        val rows = ArrayList<Item>()
                        for (i in 0 until rowCount) {
                            // Each row copies the section's type and title, so every row is shown
                            // as part of the ended list.
                            val row = Item()
                            row.itemType = item.itemType
                            row.itemTitle = item.itemTitle
                            val rowLives = ArrayList<Any>()
                            for (j in (i * 2) until (i * 2) + 2) {
                                if (j < itemsList.size) {
                                    val live = itemsList[j]
                                    parseLiveItem(live, rowLives)
                                }
                            }
                            // A row whose elements were all of unknown types stays empty and is
                            // not added.
                            if (rowLives.size > 0) {
                                row.item = rowLives
                                rows.add(row)
                            }
                        }
                        if (rows.size > 0) list.addAll(rows)
                    }
                }
                "ad", "video_ad" -> { //广告
                    val ad = gson.fromJson(jsonObject.toString(), Ad::class.java)
                    item.item = ad
                    list.add(item)
                }
                "live_stream_teaser_list", "live_stream_living_list" -> { //即将开播及直播中列表
                    if (jsonObject.has("items")) {
                        val jsonArray = jsonObject.getJSONArray("items")
                        // Unlike the personal-list branch below, this adds the Item even when no
                        // element is a live stream, leaving an empty list as its payload.
                        val itemsList = gson.fromJson(jsonArray.toString(), object : TypeToken<List<Any>>() {}.type) as List<Any>

                        val lives = ArrayList<Any>()
                        itemsList.forEach {
                            val jsonObject = JsonUtil.toJsonObject(it)
                            val item_type = jsonObject.getString("item_type")
                            if ("personal_live_stream" == item_type) { //个人直播
                                val personalLive = gson.fromJson(jsonObject.toString(), PersonalLive::class.java)
                                lives.add(personalLive)
                            } else if ("live_stream" == item_type) { //官方直播
                                val live = gson.fromJson(jsonObject.toString(), OfficialLive::class.java)
                                lives.add(live)
                            }
                        }
                        item.item = lives
                        list.add(item)
                    }
                }
                "personal_live_stream_teaser_list", "personal_live_stream_list" -> { //个人直播列表
                    if (jsonObject.has("items")) {
                        val jsonArray = jsonObject.getJSONArray("items")
                        val itemsList: List<PersonalLive> = gson.fromJson(jsonArray.toString(), object : TypeToken<List<PersonalLive>>() {}.type)
                        // Empty personal lists produce no Item.
                        if (itemsList.size > 0) {
                            item.item = itemsList
                            list.add(item)
                        }
                    }
                }
                else -> {

                }
            }
        }
        return list
    }

    /**
     * Requests the home list, with field selections as semicolon-separated strings and image sizes
     * as JSON array strings. On success it replaces the contents of items. Because parseItems also
     * advances offset for the ended list, offset must be reset first; refresh and onRefreshLayout
     * do this, and the first load starts from the initial 0.
     */
    private fun loadHomeList() {
        val map: HashMap<String, Any> = HashMap()
        map["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        map["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        map["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        val cover_image_size = JSONArray()
        cover_image_size.put(PersonalLive.BIG_IMG_SIZE)
        cover_image_size.put(PersonalLive.HORIZONTAL_IMG_SIZE)
        cover_image_size.put(Live.END_LIVE_IMAGE_SIZE)
        map["cover_image_size"] = cover_image_size.toString()

        val video_image_size = JSONArray()
        video_image_size.put(OfficialLive.BIG_IMG_SIZE)
        video_image_size.put(Live.END_LIVE_IMAGE_SIZE)
        map["video_image_size"] = video_image_size.toString()

        map["ad_image_size"] = OfficialLive.BIG_IMG_SIZE

        // Handed to the subscriber so it can show the empty or error state inside this layout.
        val emptyView = binding?.emptyLayout
        Api.createRX(LiveService::class.java)
            .getLiveHomeList(map)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriberCommonV2<TResultList<Any>>(null, emptyView, this) {
                override fun onNext(t: TResultList<Any>) {
                    super.onNext(t)
                    val list = parseItems(t)
                    // Clears and refills the existing list in place rather than assigning a new
                    // one to items.
                    items.clear()
                    items.addAll(list)

                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                    binding?.swipeRefresh?.finishRefresh()
                }

                // Called when the subscriber treats the response as containing no more data; the
                // list is only redrawn, not changed.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding?.swipeRefresh?.finishRefresh()
                }

                // Shows the full-screen network error only while nothing is displayed. When
                // content exists, the current items stay as they are. Reload goes through the
                // subscriber's loadFunction.
                override fun onNetError() {
                    if (items.size == 0) {
                        emptyLayout?.visibility = View.VISIBLE
                        emptyLayout?.showNetErrorFull(reloadListener = object : EmptyOrNetErrorView.ReloadListener {
                            override fun onReload() {
                                loadFunction.refresh()
                            }
                        })
                    }
                }
            })
    }

    /**
     * Pull-to-refresh handler. It resets paging and reloads like refresh. When there is no title
     * bar, it also posts a channelRefresh RefreshPageEvent.
     */
    private fun onRefreshLayout(it: RefreshLayout) {
        recyclerViewUtil?.resetState()
        offset = 0
        loadHomeList()
        if (!haveTitle) {
            EventBus.getDefault().post(RefreshPageEvent("channelRefresh"))
        }
    }

    /**
     * Dismisses the hosting BaseActivity's lastFragment. The safe cast makes this a no-op in any
     * other activity.
     */
    private fun onBackClick(view: View) {
        (context as? BaseActivity)?.lastFragment?.dismiss()
    }

    /**
     * Exposes the list so the parent recommend fragment can reach the scrolling view; null before
     * the view is bound.
     */
    override fun getScrollableView(): RecyclerView? {
        return binding?.recyclerview
    }

    /**
     * Same reset and reload as pull-to-refresh, but without posting the channel refresh event. The
     * live_subscribe and auto-refresh events call it.
     */
    override fun refresh() {
        recyclerViewUtil?.resetState()
        offset = 0
        loadHomeList()
    }

    /**
     * Fetches the next page of ended streams and appends it to items as rows of two, then moves
     * offset on.
     */
    override fun loadMore() {
        val map: HashMap<String, Any> = HashMap()
        map["is_index_recommend"] = true
        map["status"] = "end_list"
        // The limit follows the offset's parity: an even offset asks for 20 and an odd one for 21.
        // After success the offset moves on by that limit.
        val limit = if (offset % 2 == 0) 20 else 21
        // From offset 10, the first page asks for 20 items at offset 10 and moves offset to 30. An
        // odd offset plus 21 is even, so every later page asks for 20.
        map["limit"] = limit
        map["offset"] = offset
        map["live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        map["personal_live_stream_fields"] = "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        map["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"

        val cover_image_size = JSONArray()
        cover_image_size.put(Live.END_LIVE_IMAGE_SIZE)
        map["cover_image_size"] = cover_image_size.toString()
        val video_image_size = JSONArray()
        video_image_size.put(Live.END_LIVE_IMAGE_SIZE)
        map["video_image_size"] = video_image_size.toString()

        Api.createRX(LiveService::class.java)
            .getLiveMixList(map)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                override fun onNext(t: TResultList<Any>) {
                    super.onNext(t)
                    val resultList = t.resultData
                    //解析为一排2个的列表
                    //这里有3种情况，
                    //1、上个item的item为以LiveStream构成的list size==1 那么合并两个
                    //2、否则如果上个item为直播对象 新开一个一排2个的item 直接加上
                    //3、否则上个item可能只是一个普通item，新开一个直播对象item，一排2个的
                    val last = items[items.size - 1]
                    val item = last.item
                    //1
                    if (item is List<*> && item.size == 1) {
                        // Case 1: the last row holds exactly one element, so the first result is
                        // parsed into that row and removed from resultList. For example, last row
                        // [A] and results [B, C, D] give rows [A, B] and [C, D].
                        val live = resultList[0]
                        parseLiveItem(live, item as MutableList<Any>)
                        resultList.removeAt(0)
                    }
                    // Ceiling of the remaining count over 2, as in parseItems. For example, 3
                    // results give rows 0–1 and 2.
                    val rowCount = if (resultList.size % 2 == 0) resultList.size / 2 else (resultList.size / 2) + 1
                    val resultItemList = ArrayList<Item>()
                    for (i in 0 until rowCount) {
                        val resultItem = Item()
                        // Rows are tagged live_stream_end_list but carry no title, unlike the rows
                        // built in parseItems.
                        resultItem.itemType = "live_stream_end_list"
                        val rowLives = ArrayList<Any>()
                        for (j in (i * 2) until (i * 2) + 2) {
                            if (j < resultList.size) {
                                val live = resultList[j]
                                parseLiveItem(live, rowLives)
                            }
                        }
                        if (rowLives.size > 0) {
                            resultItem.item = rowLives
                            resultItemList.add(resultItem)
                        }
                    }
                    if (resultItemList.size > 0) items.addAll(resultItemList)

                    // Moves on by the limit this page asked for, so the next page starts after it.
                    offset += limit
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                }

                // With showView, paging is marked complete only if items already has content.
                // Without showView, it is marked complete in every case. The list is redrawn
                // either way.
                override fun onLoadAll(showView: Boolean) {
                    super.onLoadAll(showView)
                    if (showView) {
                        if (!items.isEmpty()) recyclerViewUtil?.onLoadComplete()
                    } else {
                        recyclerViewUtil?.onLoadComplete()
                    }
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Wires the list in order. recyclerViewUtil is created before it is passed to the adapter, and
     * attachListeners runs after the adapter and decoration are set. The first data load is left
     * to onResume.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_smart_refresh_titlebar_no_content, container, false)
        binding = FragmentSmartRefreshTitlebarNoContentBinding.bind(rootView)

        // Registration here is paired with the unregister in onDestroyView.
        EventBusHelper.registerSafely(this)

        arguments?.let {
            haveTitle = it.getBoolean("haveTitle")
        }

        binding?.let { b ->
            b.recyclerview.layoutManager = MyLinearLayoutManager(context)
            // Receives this fragment as its LoadFunction, the interface that provides refresh and
            // loadMore.
            recyclerViewUtil = RecyclerViewUtil(null, b.recyclerview, this)
            adapter.setRecyclerViewUtil(recyclerViewUtil)
            adapter.setList(items)
            b.recyclerview.adapter = adapter
            // 创建DividerItemDecoration
            val dividerItemDecoration = DividerItemDecorationTwo(
                LinearLayout.VERTICAL,
                0.5f,
                R.color.shape_out,
                true,
                15f
            )
            // 添加要跳过的 position
            dividerItemDecoration.setSkipPositions(mutableListOf(0))
            b.recyclerview.addItemDecoration(dividerItemDecoration)

            // The lambda argument is the refresh layout, which onRefreshLayout ignores.
            b.swipeRefresh.setOnRefreshListener { onRefreshLayout(it) }

            recyclerViewUtil?.attachListeners()

            // videoView 自动播放
            videoAutoPlayHelper = VideoAutoPlayScrollHelper(R.id.player, b.recyclerview)

            // Embedded use (haveTitle false) hides the bar. Standalone use shows a fixed 直播 title
            // and a back button.
            if (haveTitle) {
                b.idTitleBar.root.visibility = View.VISIBLE
                b.idTitleBar.title.text = "直播"
                b.idTitleBar.back.setOnClickListener { onBackClick(it) }
            } else {
                b.idTitleBar.root.visibility = View.GONE
            }
        }
        return rootView
    }

    /**
     * The flag flips on the first resume, so only that resume triggers loadHomeList.
     */
    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = !firstLoad
            loadHomeList()
        }
    }

    /**
     * Dropping the reference means later callbacks that use recyclerViewUtil through safe calls do
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerViewUtil = null
    }

    /**
     * Unregisters with each destroyed view, matching the registration made for each created view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        // Events with a null action are ignored. live_subscribe reloads in place. The two
        // auto-refresh actions first jump the list to the top, then reload.
        event.action?.let {
            when (it) {
                "live_subscribe" -> {
                    refresh()
                }
                "AUTO_REFRESH_CHANNEL_SWITCH", "AUTO_REFRESH_BACKGROUND_SWITCH" -> {
                    binding?.recyclerview?.let {
                        it.scrollToPosition(0)
                    }
                    refresh()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Without a thread mode, this runs on the posting thread. It shows a toast when the network is
     * down. Otherwise it acts only while the fragment is resumed, scrolling to the top and
     * starting the refresh layout's auto refresh, which ends in onRefreshLayout.
     */
    @Subscribe
    fun receiveRefreshReadTabEvent(event: LabelEvent) {
        if (NetworkUtil2.getInstance().isNetworkAvailable()) {
            if (isResumed) {
                binding?.let {
                    it.recyclerview.smoothScrollToPosition(0)
                    it.swipeRefresh.autoRefresh()
                }
            }
        } else {
            ToastUtils2.showShortText2("网络不可用")
        }
    }

    /**
     * Left empty, so this fragment applies no status bar setting of its own.
     */
    override fun setStatusBar() {

    }


}
