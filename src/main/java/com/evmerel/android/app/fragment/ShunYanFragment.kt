/*
 * Shows a paged list of words with audio, grouped under sticky day headers and fetched from
 * WordService ten at a time by default. initData sends the request, a map step merges each page
 * into mList and indexes every title, and the subscriber updates the adapter, counters and paging
 * state. Pull to refresh, load more, login changes, comment events, RefreshEvent2 and becoming
 * visible all start initData, usually after reset. paginationGuid is the paging cursor. An
 * optional scrollToGuid argument is scrolled to once a loaded page contains it.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.ShunYanAdapter
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.databinding.FragmentShunyanBinding
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.event.RefreshEvent2
import com.evmerel.android.app.fragment.nightmode.NightModeHelper
import com.evmerel.android.app.fragment.recommend.ViewPagerListFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.WordService
import com.evmerel.android.app.util.AudioPlayerAttacher
import com.evmerel.android.app.util.DateUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.NetworkStateHelper
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import com.evmerel.android.app.widget.ToastUtils
import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.functions.Function

class ShunYanFragment : ViewPagerListFragment(), LoadFunction, SkinCallback {

    private lateinit var binding: FragmentShunyanBinding

    /**
     * Backing list handed to the adapter; the map step in initData appends each page to it and
     * clears it first when paginationGuid is empty.
     */
    private var mList: MutableList<Word> = ArrayList()
    private var recyclerViewUtil: LoadMoreHelper? = null
    /**
     * Read from the arguments in onCreate; decides whether the title bar is shown and whether
     * setStatusBar runs.
     */
    private var isHaveTitle = false
    /**
     * Running count of words received since the last reset; onCommentSuccess uses it as the size
     * of its reload.
     */
    private var offset = 0
    private var total = 0
    /**
     * Guid to bring into view once loaded; cleared after the first successful scroll, so it is
     * used at most once.
     */
    private var scrollToGuid: String? = null
    /**
     * Created on first use so the fragment's context is available by then; it is given mList.
     */
    private val adapter: ShunYanAdapter by lazy { ShunYanAdapter(context, mList) }
    /**
     * Page size sent to the server; onCommentSuccess raises it for one request and each successful
     * page sets it back to 10.
     */
    private var limit = 10
    /**
     * True while a request from initData is running; setUserVisibleHint checks it so it does not
     * start a second load.
     */
    private var loading = false
    var isPull = false
    /**
     * Empty asks for the first page; otherwise it holds the guid of the last word in mList.
     */
    var paginationGuid = ""
    private fun refreshDecoration() {
        val groupListener: PowerGroupListener = object : PowerGroupListener {
            override fun getGroupName(position: Int): String? {
                //获取组名，用于判断是否是同一组
                return if (position == mList.size) {
                    DateUtil.timeDay(mList[position - 1].time_published * 1000)

                } else if (position >= 0 && position <= mList.size) {
                    DateUtil.timeDay(mList[position].time_published * 1000)

                } else {
                    ""

                }
            }

            override fun getGroupView(position: Int): View? {
                //获取自定定义的组View
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.item_symbol_date, null)
                val screenWidth: Int = ScreenUtils.getScreenWidth()
                val height = ScreenUtils.dpToPxWithContext(context, 38f)
                val params: ViewGroup.LayoutParams = LinearLayout.LayoutParams(screenWidth, height)
                view.layoutParams = params
                val tvTitle: TextView = view.findViewById<TextView>(R.id.text)
                tvTitle.text = getGroupName(position)
                return view

            }
        }


        // The header colour is picked from the night mode state when the decoration is built,
        // which is why onChangeSkin rebuilds the whole decoration.
        val headBgColor = if (!NightModeHelper.isNightModeEnabled()) Color.LTGRAY else Color.DKGRAY
        val builder = PowerfulStickyDecoration.Builder.init(groupListener)
        builder.setGroupHeight(ScreenUtils.dpToPxWithContext(context, 38f))
        builder.setGroupBackground(headBgColor)
        builder.setDivideHeight(1)
        val decoration = builder.build()
        // With caching off, headers come from getGroupView each time instead of reusing views
        // built with the earlier colour or contents.
        decoration.clearCache()
        decoration.setCacheEnable(false)
        // Only one decoration is kept, at index 0: the old one is removed before the new one is
        // inserted, otherwise headers would be drawn twice.
        if (binding.recyclerview.itemDecorationCount > 0) binding.recyclerview.removeItemDecorationAt(
            0
        )
        binding.recyclerview.addItemDecoration(decoration, 0)
        binding.recyclerview.invalidate()


    }

    /**
     * Scrolls so the row with the given guid sits at the top, just under the 38dp sticky header.
     */
    private fun scrollToItem(guid: String) {
        val size: Int = mList.size
        for (i in 0 until size) {
            if (guid == mList[i].guid) {
                val firstVisibleItemPosition: Int =
                    (binding.recyclerview.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastVisibleItemPosition: Int =
                    (binding.recyclerview.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // A row at or above the first visible one, or below the last visible one, is
                // reached with scrollToPosition; only a row already on screen is scrolled by
                // pixels.
                if (i <= firstVisibleItemPosition) {
                    binding.recyclerview.scrollToPosition(i)
                } else if (i <= lastVisibleItemPosition) {
                    // A visible row's child index is its position minus the first visible
                    // position: with first visible 3 and target 5 it is child 2, and scrolling by
                    // its top minus the header height lines it up under the header.
                    val top =
                        binding.recyclerview.getChildAt(i - firstVisibleItemPosition).top - ScreenUtils.dpToPxWithContext(
                            context,
                            38f
                        )
                    binding.recyclerview.scrollBy(0, top)
                } else {
                    binding.recyclerview.scrollToPosition(i)
                }
            }
        }
    }

    /**
     * Runs after the view is set up and after every page load, so the target is found whether it
     * arrives in the first page or a later one.
     */
    private fun scrollToTargetIfLoaded() {
        val guid = scrollToGuid ?: return
        if (mList.any { it.guid == guid }) {
            scrollToItem(guid)
            scrollToGuid = null
        }
    }

    /**
     * Requests the page after paginationGuid, or the first page when the cursor is empty.
     */
    fun initData() {
        val params: MutableMap<String, String> = HashMap(6)
        params["platform"] = "app_list"
        params["fields"] = "word_thumbnail_image;word_image;word_comments;audio;duration"
        val imageSize: String = ScreenUtils.getHalfSizeParam()
        params["word_thumbnail_image_size"] = imageSize
        params["comment_limit"] = "2"
        // Normally 10; after a comment event it equals the number of words shown before the
        // reload.
        params["limit"] = "" + limit.toString()
        params["pagination_guid"] = paginationGuid
        //audioNameMap记录每条标题在列表中的位置
        val audioNameMap: MutableMap<String, Int> = HashMap()
        // Cleared again in onNext, onError and onLoadAll.
        loading = true
        Api.createRX(WordService::class.java).getWordList(params).map(AudioPrepare.instance)
            .map(object : Function<TResultList<Word>, TResultList<Word>> {
                override fun apply(wordList: TResultList<Word>): TResultList<Word> {
                    // An empty cursor means a fresh load, so earlier words and indexes are dropped
                    // before the page is appended.
                    if (TextUtils.isEmpty(paginationGuid)) {
                        mList.clear()
                        audioNameMap.clear()
                    }
                    val resultData: List<Word> = wordList.resultData
                    mList.addAll(resultData)
                    val size: Int = mList.size
                    // Indexes are recomputed over the whole merged list, so each title maps to its
                    // current position; a repeated title keeps the index of its last occurrence.
                    for (i in 0 until size) {
                        val word: Word = mList[i]
                        word.generateAudioObject()
                        val title: String = word.title ?: ""
                        audioNameMap[title] = i
                    }
                    // Moves the cursor to the last word now in mList, or back to empty when
                    // nothing is loaded.
                    paginationGuid = mList.lastOrNull()?.guid ?: ""
                    return wordList
                }
            }).subscribe(object : BaseSubscriber<TResultList<Word>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loading = false
                    binding.swipeRefresh.isRefreshing = false
                    // The helper is told the load finished, so a later scroll can try loading
                    // again.
                    recyclerViewUtil!!.onLoadFinished()
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    loading = false
                    binding.swipeRefresh.isRefreshing = false
                    recyclerViewUtil?.setLoadEnded()
                    adapter.notifyDataSetChanged()
                }

                override fun onNext(wordResultList: TResultList<Word>) {
                    super.onNext(wordResultList)
                    loading = false
                    // The map step has already moved paginationGuid to the last loaded guid, so
                    // this branch runs only when the merged list is empty; it then reports the
                    // removal and returns to the top.
                    if (TextUtils.isEmpty(paginationGuid)) {
                        val rangeRemove = mList.size
                        mList.clear()
                        adapter.notifyItemRangeRemoved(0, rangeRemove)
                        binding.recyclerview.scrollToPosition(0)
                    }
                    val list = wordResultList.resultData
                    adapter.setWordList(mList, list.size)
                    adapter.setAudioNameMap(audioNameMap)
                    adapter.notifyDataSetChanged()
                    // offset counts words received; three pages of 10 give 30.
                    offset += list.size
                    total = wordResultList.total

                    recyclerViewUtil!!.onLoadFinished()
                    if (binding.swipeRefresh.isRefreshing) {
                        binding.swipeRefresh.isRefreshing = false
                    }
                    // Restores the normal page size after an enlarged reload from
                    // onCommentSuccess.
                    limit = 10
                    scrollToTargetIfLoaded()
                }

            })
    }

    override fun loadMore() {
        initData()
    }

    @Subscribe
    fun loginEvent(event: MessageEvent) {
        // Both login and logout restart the list from the first page.
        if ("logout_success" == event.message || "login_success" == event.message) {
            reset()
            initData()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First load once the host activity is created; setUserVisibleHint can also start one
        // while the list is still empty.
        initData()
    }

    override fun onChangeSkin() {
        Log.e("shunyan", "onChangeSkin执行了")
        refreshDecoration()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShunyanBinding.inflate(inflater, container, false)
        // Paired with unregisterSafely in onDestroyView, so the subscriptions follow the view's
        // lifetime.
        EventBusHelper.registerSafely(this)
        if (isHaveTitle) {
            binding.titlebar.root.setVisibility(View.VISIBLE)
            binding.titlebar.title.text = "瞬眼"
            binding.titlebar.back
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        dismiss()
                    }
                })
        } else {
            binding.titlebar.root.setVisibility(View.GONE)
        }
        refreshDecoration()
        binding.recyclerview.itemAnimator = null
        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        // The helper takes swipeRefresh, the recyclerview and this LoadFunction; reset and the
        // subscriber use it with !!, so they must not run before this line.
        recyclerViewUtil = LoadMoreHelper(binding.swipeRefresh, binding.recyclerview, this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.recyclerview.adapter = adapter
        // If mList already holds the target, for example when the view is recreated with the data
        // kept, the scroll happens without waiting for a request.
        scrollToTargetIfLoaded()
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reset()
                initData()
                BackgroundAudioManager.getInstance(context).onListRefresh()
            }
        })
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll asks the helper whether another page should be loaded.
                recyclerViewUtil?.tryLoadMore()
            }
        })
        binding.recyclerview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View,
                event: MotionEvent
            ): Boolean {
                recyclerViewUtil?.tryLoadMore()
                // Returning false lets the RecyclerView still handle the touch after the load
                // check.
                return false
            }
        })
        SkinManager.getInstance().addCallback(this)
        return binding.root
    }

    @Subscribe
    fun onCommentSuccess(event: CommentEvent) {
        // Event id 4 fetches every word shown so far again from the start in one request: with
        // offset 30, limit becomes 30, offset goes to 0 and the cursor is cleared.
        if (event.eventId == 4) {
            limit = offset
            offset = 0
            paginationGuid = ""
            initData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isHaveTitle = bundle.getBoolean("isHaveTitle", false)
            // May be null, in which case no scroll happens.
            scrollToGuid = bundle.getString("scrollToGuid")
        }
    }

    @Subscribe
    fun onRefresh(refreshEvent: RefreshEvent2?) {
        if (NetworkStateHelper.getInstance().isNetworkAvailable) {
            // Skipped while a refresh is already showing, so a second request is not started.
            if (!binding.swipeRefresh.isRefreshing) {
                reset()
                binding.swipeRefresh.isRefreshing = true
                recyclerViewUtil?.setRequesting(true)
                initData()
                binding.recyclerview.scrollToPosition(0)
            }
        } else {
            ToastUtils.showShortToast("网络不可用")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        setStatusBar()
        val activity = activity
        AudioPlayerAttacher.findAndAttachPlayer(activity, binding.root)
    }

    /**
     * Returns paging to the first page; callers call initData next. Throws if recyclerViewUtil is
     * still null, so it must not run before onChildCreateView.
     */
    fun reset() {
        offset = 0
        isPull = true
        paginationGuid = ""
        recyclerViewUtil!!.reset()
    }

    fun scrollToAudioPlayPosition() {
        adapter.scrollToPlaying()
    }

    override fun setStatusBar() {
        // Status bar handling only applies when the fragment shows its own title bar.
        if (isHaveTitle) {
            super.setStatusBar()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only when the view exists, nothing is shown yet and no request is running.
        if (isVisibleToUser && ::binding.isInitialized && mList.isEmpty() && !loading) {
            initData()
        }
    }

    override fun onDestroyView() {
        EventBusHelper.unregisterSafely(this)
        super.onDestroyView()
    }

    companion object {
        /**
         * context must be a BaseActivity, since it is cast to one to start the fragment.
         */
        fun launch(
            context: Context,
            isHaveTitle: Boolean,
            scrollToGuid: String?
        ) {
            val information: ShunYanFragment = newInstance(isHaveTitle, scrollToGuid)
            (context as BaseActivity).startFragment(information, information.javaClass.name)
        }

        /**
         * These arguments are read back in onCreate.
         */
        fun newInstance(isHaveTitle: Boolean, scrollToGuid: String?): ShunYanFragment {
            val fragment = ShunYanFragment()
            val args = Bundle()
            args.putBoolean("isHaveTitle", isHaveTitle)
            args.putString("scrollToGuid", scrollToGuid)
            fragment.arguments = args
            return fragment
        }
    }
}
