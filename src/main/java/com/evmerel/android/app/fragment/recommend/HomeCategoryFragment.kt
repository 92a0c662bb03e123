/*
 * Shows one content category as a paged, pull-to-refresh list. onCreate reads the arguments,
 * onChildCreateView builds the views and image-size specs, and the first onResume starts the first
 * load. initData sends the query, parseItems turns raw results into Item objects with typed
 * payloads, and onNext appends them to items, the list the adapter shows. pageCallback is the
 * paging cursor, and isLoading and refreshPending keep requests from overlapping. In home mode the
 * title bar is hidden, pull-to-refresh is off, and refresh results are reported to the host
 * through RefreshPageEvent.
 */
package com.evmerel.android.app.fragment.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.home.HomeCategoryAdapter
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.FragmentSmartRefreshTitlebarNoContentBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.listener.TabHolderScrollingContent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.CategoryService
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.SimpleCountDownTimer
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.decoration.FirstRecommendDividerItemDecoration
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class HomeCategoryFragment : BaseRecommendChildFragment(), LoadFunction, TabHolderScrollingContent {

    /**
     * The same list object is handed to the adapter. It is cleared only when a first page arrives
     * and is appended to on later pages.
     */
    var items: MutableList<Item> = mutableListOf()
    private var title: String? = null
    private var categoryGuid: String? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var adapter: HomeCategoryAdapter? = null
    /**
     * Paging cursor: an empty string asks for the first page. After each successful response it
     * takes the server's pageCallback, so loadMore continues from there.
     */
    private var pageCallback: String = ""
    /**
     * Set in onChildCreateView. Because the first request waits for onResume, these size specs are
     * filled before initData reads them.
     */
    private var screenWidth: String? = null
    private var coverImageSize: String? = null
    private var commonTopImageSize: String? = null
    private var isSpecialFeed = false
    private var isHomeCategory = false
    /**
     * True from the start of a request until onNext or onError handles it.
     */
    private var isLoading = false
    /**
     * Set when refresh is called during a request. The response in flight is then thrown away and
     * a fresh first-page load starts.
     */
    private var refreshPending = false
    private lateinit var binding: FragmentSmartRefreshTitlebarNoContentBinding
    /**
     * The first load is started from the first onResume, not from view creation.
     */
    private var isFirstResume = true

    /**
     * Attached to the back button in initListeners, so a listener set through setOnClickListener
     * only takes effect if it is set before onChildCreateView runs.
     */
    private var backClickListener = View.OnClickListener {
        onBackClick(it)
    }

    fun getOnClickListener(): View.OnClickListener {
        return backClickListener
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        backClickListener = listener
    }

    private fun onBackClick(view: View) {
        // Only the R.id.back view does anything; clicks from other views are ignored.
        when (view.id) {
            R.id.back -> {
                back()
            }
            else -> {
            }
        }
    }

    /**
     * Expects the fragment to be attached to a BaseActivity. A null or different context throws
     * here.
     */
    private fun back() {
        (context as BaseActivity?)!!.lastFragment.dismiss()
    }

    private fun initData() {
        // Every load goes through here. While a request is in flight, further calls from loadMore
        // are dropped and a refresh waits until it ends, so pages cannot be requested twice.
        if (!isLoading) {
            isLoading = true
            val map = HashMap<String, Any?>(15)
            map["category_guid"] = categoryGuid
            map["pageCallback"] = pageCallback
            // Page size: each request asks for up to 20 results.
            map["limit"] = "20"
            // Semicolon-separated lists of content subtypes and, below, of the fields to return
            // for each subtype.
            map["subtype"] = "atlas;post;video_article;word;fm_audios"
            map["fm_audio_fields"] = "fm_albums;number_of_plays;authors"
            map["post_fields"] = "available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data"
            map["atlas_fields"] = "atlas_cover_image;number_of_reads;authors;number_of_bookmarks;number_of_contents"
            map["video_article_fields"] = "recommend_comment;user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
            map["author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"

            // All image-size values come from the specs computed in onChildCreateView.
            map["common_top_group_image_size"] = commonTopImageSize
            map["focus_post_image_size"] = coverImageSize
            map["special_report_multi_content_list_image_size"] = coverImageSize
            map["focus_atlas_cover_image_size"] = coverImageSize
            map["video_image_size"] = coverImageSize
            map["ad_image_size"] = coverImageSize

            map["word_cover_image_size"] = coverImageSize
            map["fm_audio_image_size"] = coverImageSize

            //文章布局尺寸
            if (isSpecialFeed) {
                val wh = DensityUtil.screenWidth()
                map["thumb_image_size"] = DensityUtil.buildSpecList(wh, wh * 420 / 690,
                        DensityUtil.dpToPxInt(220), DensityUtil.dpToPxInt(134))
                map["atlas_cover_image_size"] = coverImageSize
                map["banner_image_size"] = coverImageSize
            } else {
                map["thumb_image_size"] = DensityUtil.buildDpSpecList(context, 130, 89, 220, 134)
                map["atlas_cover_image_size"] = screenWidth
                map["banner_image_size"] = screenWidth
            }

            Api.createRX(CategoryService::class.java)
                    .getListsCategory(map as Map<String, String>)
                    .to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResultList<Any>>() {
                        override fun onNext(objectResultList: TResultList<Any>) {
                            super.onNext(objectResultList)
                            // A refresh was requested while this page was loading. The stale
                            // result is dropped, the flags are cleared, and refresh now starts a
                            // new first-page request.
                            if (refreshPending) {
                                refreshPending = false
                                isLoading = false
                                refresh()
                                return
                            }
                            val list = parseItems(objectResultList)
                            if ("" == pageCallback) {
                                // 下拉刷新 清除， 上拉加载 不清除
                                items.clear()
                                // A first page replaces all content, so the list is moved back to
                                // the top.
                                binding.recyclerview.scrollToPosition(0)
                            }
                            items.addAll(list)
                            adapter!!.setList(items)
                            adapter!!.notifyDataSetChanged()
                            adapter!!.setSelectMode(true)
                            recyclerViewUtil?.stopRefreshing()
                            // The cursor is updated only after the page has been added, so a
                            // loadMore triggered by this update asks for the next page.
                            pageCallback = objectResultList.pageCallback
                            //如果是刷新状态 修改刷新状态
                            if (isLoading) {
                                isLoading = false
                                // In home mode the host owns the refresh indicator, so it is told
                                // through EventBus; otherwise this fragment's own header is
                                // closed.
                                if (isHomeCategory) {
                                    EventBus.getDefault().post(RefreshPageEvent("channelRefreshComplete"))
                                } else {
                                    binding.swipeRefresh.finishRefresh()
                                }
                            }
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            //如果是刷新状态 修改刷新状态
                            if (isLoading) {
                                isLoading = false
                                EventBus.getDefault().post(RefreshPageEvent("channelRefreshError"))
                            }
                            binding.swipeRefresh.finishRefresh()
                            if (refreshPending) {
                                refreshPending = false
                                refresh()
                            }
                        }

                        // Closes the refresh header and tells recyclerViewUtil that loading is
                        // complete.
                        override fun onLoadAll() {
                            super.onLoadAll()
                            binding.swipeRefresh.finishRefresh()
                            recyclerViewUtil?.onLoadComplete()
                        }

                        override fun onLoadError(error: String?): Boolean {
                            // Only a missing category in home mode is handled here. A toast is
                            // shown, and after the 2000 ms countdown (ticking every 1000 ms)
                            // channelRefreshFromError is posted. The method returns true only in
                            // that case.
                            if ("category no found" == error && isHomeCategory) {
                                ToastUtils2.showShortText2("栏目不存在，即将进行刷新……")

                                val simpleCountDownTimer: SimpleCountDownTimer = object : SimpleCountDownTimer(2000, 1000) {
                                    override fun onFinish() {
                                        super.onFinish()
                                        EventBus.getDefault().post(RefreshPageEvent("channelRefreshFromError"))
                                    }
                                }
                                simpleCountDownTimer.start()
                                return true
                            }
                            return false
                        }
                    })
        }
    }

    private fun initListeners() {
        binding.idTitleBar.back.setOnClickListener(backClickListener)
    }

    private fun initTitleBar() {
        // 首页 顶栏隐藏 不可刷新
        // 二级页面 顶栏显示 可刷新
        if (isHomeCategory) {
            binding.idTitleBar.root.visibility = View.GONE
            binding.swipeRefresh.setEnableRefresh(false)
        } else {
            binding.idTitleBar.root.visibility = View.VISIBLE
            binding.idTitleBar.title.text = title
            binding.swipeRefresh.setEnableRefresh(true)
        }

        // The title-bar divider is hidden in both modes.
        binding.idTitleBar.divider.visibility = View.GONE
    }

    /**
     * Each raw result is serialized to JSON with Gson and read back twice: once as an Item and
     * once as the payload class chosen by Item.getItemViewType. View types not listed in the when
     * block are skipped. A JSONException drops only that one result.
     */
    private fun parseItems(objectResultList: TResultList<*>): List<Item> {
        val size = objectResultList.resultData.size
        val list: MutableList<Item> = ArrayList()
        val gson = JsonUtil.getGson()
        for (i in 0 until size) {
            val jsonItem = gson.toJson(objectResultList.resultData[i])
                    ?: continue
            val item = gson.fromJson(jsonItem, Item::class.java)
                    ?: continue
            try {
                var `object`: Any? = null
                val jsonObject = JSONObject(jsonItem)
                // 为每个Item设置Item
                val itemViewType = Item.getItemViewType(item)
                var isContinue = false
                when (itemViewType) {
                    8, 9 -> {
                        `object` = gson.fromJson(jsonItem, Article::class.java)
                    }

                    12, 29 -> {
                        `object` = gson.fromJson(jsonItem, Ad::class.java)
                    }

                    15 -> {
                        `object` = gson.fromJson(jsonItem, Word::class.java)
                    }
                    27 -> {
                        `object` = gson.fromJson(jsonItem, Video::class.java)
                    }
                    34 -> {
                        `object` = gson.fromJson(jsonItem, FmAudio::class.java)
                    }
                    22, 24 -> {
                        `object` = gson.fromJson(jsonItem, Atlas::class.java)
                    }
                    23 -> {
                        `object` = gson.fromJson(jsonItem, Video::class.java)
                    }
                    25 -> {
                        // If "items" is missing, the payload stays null and the Item is still
                        // added, because null is not a List.
                        if (jsonObject.has("items")) {
                            `object` = gson.fromJson(jsonObject.getJSONArray("items").toString(), List::class.java)
                        }
                    }
                    31 -> {
                        if (jsonObject.has("items")) {
                            val itemList = gson.fromJson(jsonObject.getJSONArray("items").toString(), List::class.java)
                            val childList: MutableList<Any?> = ArrayList()
                            `object` = childList
                            // Each child is parsed on its own, so one bad child is logged and
                            // skipped without losing the rest. If every child fails, the empty
                            // list makes the whole entry be dropped below.
                            for (jsonObjectChild in itemList) {
                                try {
                                    childList.add(HomeDataParser.parseByType("item_type", jsonObjectChild!!))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    else -> {
                        // 暂不支持
                        isContinue = true
                    }
                }
                if (isContinue) {
                    continue
                }
                // List payloads with no elements are dropped; all other payloads, including null,
                // are attached and kept.
                if (`object` is List<*>) {
                    if (`object`.size != 0) {
                        item.setItem(`object`)
                        list.add(item)
                    }
                } else {
                    item.setItem(`object`)
                    list.add(item)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return list
    }

    private fun initRecyclerView() {
        val linearLayoutManager: LinearLayoutManager = MyLinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerview.layoutManager = linearLayoutManager
        binding.recyclerview.setHasFixedSize(true)
        // This decoration is the first one added, so it sits at index 0, where onChangeSkin
        // replaces it.
        val firstRecommendDividerItemDecoration = FirstRecommendDividerItemDecoration(LinearLayout.VERTICAL)
        binding.recyclerview.addItemDecoration(firstRecommendDividerItemDecoration)
        // This fragment is passed as the LoadFunction, so the utility's load-more calls come back
        // to loadMore.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerview, this)
        // With no context, the adapter stays null, and later adapter!! calls in onNext would
        // throw.
        adapter = if (context != null) HomeCategoryAdapter(requireContext(),
                items, recyclerViewUtil, title, isSpecialFeed, isHomeCategory) else null

        binding.recyclerview.adapter = adapter
        // Pull-to-refresh is wired only outside home mode, matching initTitleBar, which disables
        // it in home mode.
        if (!isHomeCategory) {
            binding.swipeRefresh.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) }
        }
        recyclerViewUtil?.attachListeners()
        if (isHomeCategory) {
            binding.recyclerview.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    /**
     * Required by TabHolderScrollingContent; this fragment does nothing with it.
     */
    override fun adjustScroll(position: Int, offset: Int) {
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posts the event. Only a
     * resumed fragment reacts, so hidden tabs do not reload.
     */
    @Subscribe
    fun autoRefresh(event: ActionEvent) {
        if ("AUTO_REFRESH_CATEGORY_SWITCH" == event.action
                || "AUTO_REFRESH_BACKGROUND_SWITCH" == event.action) {
            LogUtils.logError("resume", event.action)
            if (isResumed) {
                LogUtils.logError("resume", "isResumed:$title")
                binding.recyclerview.scrollTo(0, 0)
                refresh()
            }
        }
    }

    override fun getScrollableView(): RecyclerView {
        return binding.recyclerview
    }

    /**
     * Calls initData with the current cursor, so the next page is appended. A call made while
     * loading is dropped by initData.
     */
    override fun loadMore() {
        initData()
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Removes the decoration at index 0, the one added in initRecyclerView, and adds a new one
        // built after the skin change.
        if (binding.recyclerview.itemDecorationCount > 0) {
            binding.recyclerview.removeItemDecorationAt(0)
        }
        val firstRecommendDividerItemDecoration = FirstRecommendDividerItemDecoration(LinearLayout.VERTICAL)
        binding.recyclerview.addItemDecoration(firstRecommendDividerItemDecoration)
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentSmartRefreshTitlebarNoContentBinding
                .inflate(inflater, container, false)

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBusHelper.registerSafely(this)
        initTitleBar()
        initRecyclerView()

        screenWidth = DensityUtil.getSizePair96x72Dp(context)
        val wh = DensityUtil.screenWidth()
        // Cover images are full width at 16:9. On a 1080 px screen this is 1080 × 607. The top
        // group image is 1080 × 330 / 750, which gives 475.
        coverImageSize = DensityUtil.buildPairSpecOf(wh, wh * 9 / 16)
        commonTopImageSize = DensityUtil.buildPairSpecOf(wh, wh * 330 / 750)

        initListeners()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        categoryGuid = arguments?.getString("categoryGuid")
        // getBoolean returns false when a factory left the flag out because a null was passed.
        isSpecialFeed = requireArguments().getBoolean("isSpecialFeed")
        isHomeCategory = requireArguments().getBoolean("isHomeCategory")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.swipeRefresh.setOnRefreshListener(null)
        binding.recyclerview.setOnTouchListener(null)
        binding.recyclerview.clearOnChildAttachStateChangeListeners()
        binding.idTitleBar.back.setOnClickListener(null)
        // recyclerViewUtil is cleared here, which is why it is used with ?. elsewhere.
        recyclerViewUtil = null
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Outside home mode the refresh header is shown during the first load. The data itself
        // comes from the initData call below.
        if (isFirstResume) {
            if (!isHomeCategory) {
                binding.swipeRefresh.autoRefresh(0, 300, 1.0f, true)
            }
            isFirstResume = false
            initData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        // Compares with === (reference equality), so the posted msg must be the same String
        // instance. The complete, error and from-error messages this fragment posts do not match.
        if ("channelRefresh" === event.msg) {
            if (isResumed) {
                refresh()
            }
        }
    }

    override fun refresh() {
        // recyclerViewUtil's state is reset even when the refresh is deferred. If a request is
        // running, refresh only sets refreshPending, and onNext or onError replays it. Otherwise
        // clearing the cursor makes the next response replace the list.
        recyclerViewUtil?.resetState()
        if (isLoading) {
            refreshPending = true
            return
        }
        pageCallback = ""
        initData()
    }

    override fun setStatusBar() {
        // In home mode the status bar is left to the host.
        if (!isHomeCategory) {
            super.setStatusBar()
        }
    }

    companion object {

        @JvmStatic
        fun newInstanceFull(
            categoryGuid: String?,
            title: String? = null,
            isSpecialFeed: Boolean? = null,
            isHomeCategory: Boolean? = null
        ): HomeCategoryFragment {
            // Only non-null flags are stored; onCreate reads a missing flag as false.
            val args = Bundle()
            args.putString("title", title)
            args.putString("categoryGuid", categoryGuid)
            isSpecialFeed?.let {
                args.putBoolean("isSpecialFeed", isSpecialFeed)
            }
            isHomeCategory?.let {
                args.putBoolean("isHomeCategory", isHomeCategory)
            }
            val fragment = HomeCategoryFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstanceSpecial(categoryGuid: String?, title: String?, isSpecialFeed: Boolean?): HomeCategoryFragment {
            // Leaves isHomeCategory unset, so the fragment runs in non-home mode.
            return newInstanceFull(categoryGuid, title, isSpecialFeed)
        }

        @JvmStatic
        fun newInstanceWithTitle(categoryGuid: String?, title: String?): HomeCategoryFragment {
            return newInstanceFull(categoryGuid, title)
        }

        @JvmStatic
        fun newInstanceByGuid(categoryGuid: String?): HomeCategoryFragment {
            // Title stays null and both flags default to false.
            return newInstanceFull(categoryGuid)
        }
    }
}
