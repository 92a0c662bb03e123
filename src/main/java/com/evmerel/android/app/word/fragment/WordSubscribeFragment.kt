/*
 * Shows one of three states of a word subscription screen, chosen by login status and whether the
 * user has subscribed categories, and pages a feed of words from subscribed categories.
 * loadSubscribeData is the single entry point: initHeaderView, refresh and both EventBus handlers
 * call it. It toggles layouts, posts a WordHomeConfirmCustomEvent, then either loads subscribed
 * categories and starts feed paging through loadMore, or loads the full category list for picking,
 * or loads a small preview for logged-out users. Feed pages run through createDataObservable and
 * onDataLoaded, which share the pageCallback cursor and the base class items list.
 */
package com.evmerel.android.app.word.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.WordHomeConfirmCustomEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.NestedScrollCoordinatorLayoutTwo
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.adapter.WordCategorySubscribeAdapter
import com.evmerel.android.app.word.adapter.WordImportantAdapter
import com.evmerel.android.app.word.event.RefreshWordSubscribeEvent
import com.evmerel.android.app.word.network.WordService
import com.evmerel.android.app.word.widget.ViewWordSubscribeLoginNoWordCategory
import com.evmerel.android.app.word.widget.ViewWordSubscribeUnLogin
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordSubscribeFragment : WordBaseFragment<Word>() {
    private var unLoginLayout: NestedScrollView? = null
    private var unLoginView: ViewWordSubscribeUnLogin? = null
    private var loginNoCategoryLayout: NestedScrollView? = null
    private var loginNoCategoryView: ViewWordSubscribeLoginNoWordCategory? = null
    private var loginSubscribeLayout: NestedScrollCoordinatorLayoutTwo? = null
    private var wordCategoryRecyclerView: RecyclerView? = null
    private var appBarLayout: AppBarLayout? = null

    /**
     * Built on first access; its list is the base class items list (set in initHeaderView), so
     * every change to items in onDataLoaded is followed by a notify call on this adapter.
     */
    private val importantAdapter: WordImportantAdapter by lifecycleLazy { WordImportantAdapter() }
    private val subscribeCategoryAdapter: WordCategorySubscribeAdapter by lazy { WordCategorySubscribeAdapter() }

    /**
     * Server paging cursor. Null means the next request fetches the first page and onDataLoaded
     * replaces the items instead of appending to them.
     */
    private var pageCallback: String? = null
    /**
     * The same list object is assigned to subscribeCategoryAdapter.list, so it is cleared and
     * refilled in place; assigning a new list here would leave the adapter showing stale data.
     */
    private var wordCategories = mutableListOf<WordCategory>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_word_subscribe
    }

    override fun getName(): String {
        return WordSubscribeFragment::class.java.name
    }

    /**
     * Every view is looked up into a nullable field and later used with safe calls, so a view
     * missing from a layout simply skips its updates.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        unLoginView = view.findViewById(R.id.unlogin_view)
        unLoginLayout = view.findViewById(R.id.unlogin_layout)
        loginNoCategoryView = view.findViewById(R.id.login_with_no_subscribe_word_category_view)
        loginNoCategoryLayout = view.findViewById(R.id.login_with_no_subscribe_word_category_layout)
        loginSubscribeLayout = view.findViewById(R.id.login_with_subscribe_word_category)
        wordCategoryRecyclerView = view.findViewById(R.id.word_category_recycler_view)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
    }

    override fun initHeaderView(@Suppress("UNUSED_PARAMETER") headerView: View) {
        // When the no-category view invokes this callback, the whole login and subscription check
        // runs again.
        loginNoCategoryView?.setLoadWordCategoryWordListListener(
            object : ViewWordSubscribeLoginNoWordCategory.LoadWordCategoryWordListListener {
                override fun loadWordCategoryWordList() {
                    loadSubscribeData()
                }
            }
        )

        wordCategoryRecyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Shares wordCategories with the adapter, so loadSubscribeData only needs
        // notifyDataSetChanged after refilling it.
        subscribeCategoryAdapter.list = wordCategories
        wordCategoryRecyclerView?.adapter = subscribeCategoryAdapter

        val decoration = DividerItemDecorationTwo(
            0,
            10f,
            R.color.transparent,
            true,
            0f
        )
        wordCategoryRecyclerView?.addItemDecoration(decoration)

        needsReload = false

        importantAdapter.list = items
        importantAdapter.recyclerViewUtil = recyclerViewUtil

        // AppBarLayout reports an offset of 0 when fully expanded and negative values as it
        // collapses, so pull-to-refresh works only while the bar is fully open. Nothing changes
        // unless the parent is a WordHomeFragment with a non-null binding.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            (wordParent as? WordHomeFragment)?.binding?.let {
                refreshLayout?.setEnableRefresh(i >= 0)
            }
        })

        // The first load runs last, after adapters and listeners are set, so its callbacks find
        // them ready.
        loadSubscribeData()
    }

    // 加载订阅内容
    private fun loadSubscribeData() {
        // Logged-in path: hide the logged-out layout, then branch on whether any subscribed
        // categories come back.
        if (AppCommonUtils.isLoggedIn()) {
            unLoginLayout?.visibility = View.GONE
            // 加载关注词条列表
            requestSubscribeCategoryList()
                .subscribe(object : BaseSubscriberV2<TResultList<WordCategory>>() {
                    override fun onSuccess(t: TResultList<WordCategory>) {
                        super.onSuccess(t)
                        val categories = t.resultData

                        // With subscriptions present, the posted event carries GONE; the empty
                        // path below posts VISIBLE and the logged-out path posts GONE.
                        val confirmEvent = WordHomeConfirmCustomEvent("visibleEvent")
                        confirmEvent.visibility = View.GONE
                        EventBus.getDefault().post(confirmEvent)
                        loginSubscribeLayout?.visibility = View.VISIBLE
                        loginNoCategoryLayout?.visibility = View.GONE
                        // Refilled in place to keep the adapter's reference, as noted on the
                        // field.
                        wordCategories.clear()
                        wordCategories.addAll(categories)
                        subscribeCategoryAdapter.notifyDataSetChanged()

                        // Clearing the cursor and the scroll-loading state before loadMore makes
                        // the feed restart from page one, so onDataLoaded drops the old items.
                        pageCallback = null
                        recyclerViewUtil?.resetState()
                        loadMore()
                    }

                    // Empty path: shows the category picker and hides the feed, its side layout
                    // and the no-content layout; no feed request is made here.
                    override fun onEmpty() {
                        super.onEmpty()
                        loginNoCategoryLayout?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        rightLayout?.visibility = View.GONE
                        noContentLayout?.visibility = View.GONE

                        val confirmEvent = WordHomeConfirmCustomEvent("visibleEvent")
                        confirmEvent.visibility = View.VISIBLE
                        EventBus.getDefault().post(confirmEvent)
                        // 加载全部词条，为了在未关注词条的情况下显示全部词条选项列表
                        requestWordCategoryList(200, null)
                            .subscribe(object : BaseSubscriberV2<TResultList<WordCategory>>() {
                                override fun onSuccess(t: TResultList<WordCategory>) {
                                    super.onSuccess(t)
                                    val categories = t.resultData
                                    categories.forEach {
                                        it.localSelectStatus = true
                                    }
                                    loginNoCategoryView?.setAllWordCategoryList(categories)
                                    // Called here because this path never starts feed paging,
                                    // which would otherwise finish the loading state.
                                    loadComplete()
                                }
                            })
                    }
                })
        } else {
            // Logged-out path: hide every logged-in layout and the feed, and show only the
            // logged-out view.
            loginNoCategoryLayout?.visibility = View.GONE
            loginSubscribeLayout?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            rightLayout?.visibility = View.GONE
            noContentLayout?.visibility = View.GONE
            unLoginLayout?.visibility = View.VISIBLE
            val event = WordHomeConfirmCustomEvent("visibleEvent")
            event.visibility = View.GONE
            EventBus.getDefault().post(event)
            // 未登录
            requestWordCategoryList(5, "cover_image;word_list")
                .subscribe(object : BaseSubscriberV2<TResultList<WordCategory>>() {
                    override fun onSuccess(t: TResultList<WordCategory>) {
                        super.onSuccess(t)
                        val categories = t.resultData
                        unLoginView?.setWordCategoryList(categories)
                        loadComplete()
                    }
                })
        }
    }

    override fun createDataObservable(): Observable<TResultList<Word>>? {
        val params = HashMap<String, String>()
        // The cursor is sent only after a page has set it; the first request omits it.
        pageCallback?.let {
            params["pageCallback"] = it
        }
        params["fields"] = "word_thumbnail_image;words_column_list;glance_list;special_report;number_of_comments;is_grey_theme;" +
                "word_comments;stock_list;is_important;audio;duration;stock_match;ad;big_plate_guid;share_title;" +
                "share_link;share_description;share_image;important_word_image;disclaimer;share_miniapp_path;word_list_tag"
        params["word_thumbnail_image_size"] = ScreenSizeUtil.getWordImageThumbNailImage()
        // Page size comes from the base class pageSize.
        params["limit"] = pageSize.toString()
        return Api.createRX(WordService::class.java).getSubscribeWordCategoryWordList(params)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return importantAdapter
    }

    override fun onDataLoaded(@Suppress("UNCHECKED_CAST") result: TResultList<Word>) {
        // A null cursor marks the first page, so old items are cleared. Example: after a reload,
        // 20 old words are removed, then the 10 new ones are inserted at index 0.
        if (pageCallback == null) {
            items.clear()
            importantAdapter.notifyDataSetChanged()
        }
        val words: List<Word> = result.resultData
        for (each in words) {
            // An audio object is built only when the audio string is non-empty and duration is
            // non-zero.
            if (!TextUtils.isEmpty(each.audio) && each.duration != 0L) {
                each.generateAudioObject()
            }
            // Each new word's feed_state follows the current expanded flag: 0 when expanded, 1
            // otherwise.
            if (expanded) {
                each.feed_state = 0
            } else {
                each.feed_state = 1
            }
        }
        // The size is taken before addAll so the insert range starts at the right index. Example:
        // previousSize 20 and 10 new words give inserted positions 20 to 29.
        val previousSize = items.size
        items.addAll(words)
        // No items even after adding this page: a placeholder word with is_flow_type is added,
        // timed at startTime or, when that is 0, the current time in seconds. The no-content
        // layout replaces the feed, and the cursor is left unchanged.
        if (items.size == 0) {
            val word = Word()
            word.is_flow_type = true
            word.time_published = if (startTime == 0L) System.currentTimeMillis() / 1000 else startTime
            items.add(word)
            importantAdapter.notifyDataSetChanged()
            noContentLayout?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            rightLayout?.visibility = View.GONE
        } else {
            importantAdapter.notifyItemRangeInserted(previousSize, words.size)
            // The next cursor is stored only when items exist, so an empty result does not advance
            // paging.
            pageCallback = result.pageCallback
            rightLayout?.visibility = View.VISIBLE
            noContentLayout?.visibility = View.GONE
            if (!(recyclerView?.visibility == View.VISIBLE)) {
                recyclerView?.visibility = View.VISIBLE
            }
        }
        // futureEvent shows the toast once and is cleared, so later pages show no toast.
        if (futureEvent) {
            ToastUtils2.showShortText2("已刷新至最新快报")
            futureEvent = false
        }
        // Only the words from this page are passed on, not the whole list.
        addAudioItems(words)
    }

    override fun getAudioSourceGuid(): String {
        return WordSubscribeFragment::class.java.name
    }

    override fun refresh() {
        loadSubscribeData()
    }

    /**
     * Login and logout both rerun the state check. Views change here, so the handler runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLoginEvent(event: ActionEvent) {
        if ("login_success" == event.action ||
            "logout_success" == event.action
        ) {
            loadSubscribeData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshSubscribeEvent(event: RefreshWordSubscribeEvent) {
        loadSubscribeData()
    }

    /**
     * Returns null; the feed request parameters are built in createDataObservable instead.
     */
    override fun getRequestParams(): HashMap<String, Any>? {
        return null
    }

    // 网络请求
    private fun requestSubscribeCategoryList(): Observable<TResultList<WordCategory>> {
        // Up to 5 subscribed categories, newest updated first, with cover images.
        val params = HashMap<String, String>()
        params["fields"] = "cover_image"
        params["limit"] = "5"
        params["orderby"] = "time_updated"
        return Api.createRX(WordService::class.java).getSubscribeWordCategoryList(params)
    }

    /**
     * Always starts at offset 0 and is ordered by top; the fields parameter is sent only when
     * fields is non-null.
     */
    private fun requestWordCategoryList(limit: Int, fields: String?): Observable<TResultList<WordCategory>> {
        val params = HashMap<String, String>()
        params["offset"] = "0"
        params["limit"] = limit.toString()
        if (fields != null) {
            params["fields"] = fields
        }
        params["orderby"] = "top"
        return Api.createRX(WordService::class.java).getWordCategoryList(params)
    }

}
