/*
 * Runs the video search screen: a keyword typed in the search field or taken from a history tag is
 * stored in keyword, reload resets paging, and loadVideos fetches pages of video results from
 * SearchService into videoList, the same list the adapter shows. Paging state is keyword plus
 * offset; reload sets offset to 0, each accepted response advances it, and RecyclerViewUtil calls
 * loadMore to fetch the next page while scrolling. Search history is read from DBManager into a
 * row of TextView tags at startup and kept in step with the database on each search, tag tap and
 * clear. Three panes, swipeRefresh for results, idNoContentLinear for no results and initLayout
 * for the start view, are switched together as results arrive.
 */
package com.evmerel.android.app.video.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.FragmentVideoSearchBinding
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.adapter.VideoSearchAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.verticalPadding

/**
 * 视频搜索界面
 */
class VideoSearchFragment : BaseFragment(), LoadFunction {

    private lateinit var binding:FragmentVideoSearchBinding
    /**
     * Null until the first search, and loadVideos and pull-to-refresh do nothing while it is null.
     */
    private var keyword: String? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Number of results already loaded for the current keyword, sent as the request offset; while
     * it is 0 the next accepted response replaces the list instead of appending.
     */
    private var offset = 0
    /**
     * Same list instance handed to the adapter, so clear or addAll followed by
     * notifyDataSetChanged is how results reach the screen.
     */
    private var videoList = mutableListOf<Video>()
    private val adapter by lifecycleLazy { VideoSearchAdapter(videoList) }
    /**
     * Sent as limit: a full first page moves offset from 0 to 10, and the next loadMore then asks
     * for offset 10.
     */
    private val pageSize = 10

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoSearchBinding.inflate(inflater,container,false)
        if (!binding.searchEdit.isFocused) {
            binding.searchEdit.requestFocus()
            // Posted to the view's message queue so the keyboard request runs after the returned
            // view is attached, not while it is still being built.
            binding.root.post { showKeyboard() }
        }
        initSearchInput()
        setupRecyclerView()//初始化RecyclerView
        ViewUtil.expandTouchArea(binding.deleteSearchHistory, 10)
        initListeners()
        loadHistory()
        // On a fresh fragment keyword is still null, so this returns without a request; it fetches
        // only if a keyword is already set.
        loadVideos()
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.searchResult.layoutManager = MyLinearLayoutManager(context)
        recyclerViewUtil = RecyclerViewUtil(binding.swipeRefresh, binding.searchResult, this)
        adapter.setRecyclerViewUtil(recyclerViewUtil)
        binding.searchResult.adapter = adapter
        binding.searchResult.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        // Touching the list also triggers autoLoad, and returning false leaves the touch to the
        // RecyclerView so scrolling still works.
        binding.searchResult.setOnTouchListener { view, motionEvent ->
            recyclerViewUtil?.autoLoad()
            false
        }
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh is ignored until a search has set keyword; false is passed because
            // the widget is already showing its own spinner.
            if (keyword != null) {
                reload(false)
            }
        }
        val dividerItemDecoration = DividerItemDecorationTwo(
                1,
                0.5f,
                true,
                15f
        )
        binding.searchResult.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Restarts from the first page: with offset at 0 the response clears videoList, and any reply
     * still in flight for the old offset is rejected by the check in onNext.
     */
    private fun reload(refresh: Boolean) {
        offset = 0
        recyclerViewUtil?.resetState()
        if (refresh) {
            binding.swipeRefresh.isRefreshing = true
        }
        loadVideos()
    }

    /**
     * 弹出键盘
     */
    private fun showKeyboard() {
        SoftInputUtils.showSoftInput(binding.searchEdit)
    }

    private fun initListeners() {
        binding.cancel.setOnClickListener {
            // A null context passes this cast, but a context that is not a BaseActivity throws
            // ClassCastException here.
            val act = context as BaseActivity?
            act?.lastFragment?.dismiss()
        }

        binding.deleteSearchHistory.setOnClickListener {
            // Clears only when tags exist, removing the views, the videoSearchHistory table and
            // both history layouts together.
            if (binding.historySearchLayout.childCount > 0) {
                binding.historySearchLayout.removeAllViews()
                DBManager.getInstance(context).clearTable("videoSearchHistory")
                binding.historySearchLabelLayout.visibility = View.GONE
                binding.historySearchLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Builds one clickable history tag; addToFront places it first for a new search, otherwise it
     * is appended in load order.
     */
    private fun addHistoryTag(text: String, addToFront: Boolean) {
        // Does nothing when the fragment has no context.
        context?.let {
            val textView = TextView(it)
            textView.backgroundDrawable = ContextCompat.getDrawable(it, R.drawable.hot_tv_shape)
            textView.text = text
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            textView.horizontalPadding = ScreenSizeUtil.DP_10
            textView.verticalPadding = ScreenSizeUtil.Dp2Px(4f)
            textView.setOnClickListener { _ ->
                binding.searchEdit.setText(text)
                binding.searchEdit.setSelection(text.length)
                // Here it is the context from the enclosing let, since the click lambda ignores
                // its own parameter.
                DBManager.getInstance(it).addVideoSearchHistory(text)
                // 检查重复的历史标签
                if (binding.historySearchLayout.childCount > 0) {
                    // Moves the tapped tag to index 0 so the row stays most recent first, matching
                    // the history just written to the database.
                    for (i in 0 until binding.historySearchLayout.childCount) {
                        val view = binding.historySearchLayout.getChildAt(i)
                        if (view is TextView && view.text == text) {
                            binding.historySearchLayout.removeView(view)
                            binding.historySearchLayout.addView(view, 0)
                            break
                        }
                    }
                }
                keyword = text
                reload(true)
            }
            if (addToFront) {
                binding.historySearchLayout.addView(textView, 0)
                // Caps the row at 10 tags: with 10 shown, a new front tag makes 11 and the one at
                // index 10, the oldest, is removed.
                if (binding.historySearchLayout.childCount > 10) {
                    binding.historySearchLayout.removeViewAt(10)
                }
            } else {
                binding.historySearchLayout.addView(textView)
            }
            // Makes the history section visible again after it was hidden by clearing or by an
            // empty history.
            if (binding.historySearchLayout.visibility == View.GONE) {
                binding.historySearchLabelLayout.visibility = View.VISIBLE
                binding.historySearchLayout.visibility = View.VISIBLE
            }
        }

    }

    private fun loadVideos() {
        // Does nothing while keyword is null; otherwise hides the keyboard and drops focus from
        // the search field before the request.
        keyword?.let{
            SoftInputUtils.hideSoftInput(binding.searchEdit)
            binding.searchEdit.clearFocus()
            // A spinner is shown only for a first page; later pages rely on RecyclerViewUtil's own
            // loading state.
            if (offset == 0) {
                binding.swipeRefresh.isRefreshing = true
            }
            val filter = hashMapOf<String, String>().apply {
                put("keyword", it)
                put("subtype", "video_article")
                put("limit", pageSize.toString())
                put("offset", offset.toString())
                // Asks the server for banner images sized for a 143 by 80 dp box, converted to
                // pixels for this screen.
                val buildPairSpecOf = ScreenSizeUtil.getImageSize(
                        ScreenSizeUtil.Dp2Px(143f),
                        ScreenSizeUtil.Dp2Px(80f))
                put("video_banner_image_size", buildPairSpecOf)
            }
            // Keyword and offset are captured at request time so onNext can compare them with the
            // fields when the reply arrives.
            val requestKeyword = it
            val requestOffset = offset
            val service = Api.createSearchRx(SearchService::class.java)
            service.getSearchVideo(filter).to(RxLife.to(this))
                    .subscribe(object : BaseSubscriber<TResultList<Video>>() {
                        override fun onNext(result: TResultList<Video>) {
                            // A response for an older keyword or page position is dropped.
                            if (requestKeyword != keyword || requestOffset != offset) {
                                return
                            }
                            val items = result.resultData
                            if (offset == 0) {
                                videoList.clear()
                            }
                            videoList.addAll(items)
                            // Advances by the items actually returned: pages of 10 and then 4
                            // leave offset at 14.
                            offset += items.size
                            adapter.notifyDataSetChanged()
                            recyclerViewUtil?.stopRefreshing()
                            if (binding.swipeRefresh.isRefreshing) {
                                binding.swipeRefresh.isRefreshing = false
                            }
                            // Shows the result list when anything is loaded, otherwise the
                            // no-content pane; the start pane is hidden either way.
                            if (videoList.isNotEmpty()) {
                                binding.swipeRefresh.visibility = View.VISIBLE
                                binding.idNoContentLinear.visibility = View.GONE
                                binding.initLayout.visibility = View.GONE
                            } else {
                                binding.swipeRefresh.visibility = View.GONE
                                binding.idNoContentLinear.visibility = View.VISIBLE
                                binding.initLayout.visibility = View.GONE
                            }
                            super.onNext(result)
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            if (binding.swipeRefresh.isRefreshing) {
                                binding.swipeRefresh.isRefreshing = false
                            }
                            // A failed later page keeps the results already shown; the no-content
                            // pane appears only if nothing was loaded.
                            if (videoList.isEmpty()) {
                                binding.swipeRefresh.visibility = View.GONE
                                binding.idNoContentLinear.visibility = View.VISIBLE
                                binding.initLayout.visibility = View.GONE
                            }
                        }

                        override fun onLoadAll() {
                            super.onLoadAll()
                            // Tells RecyclerViewUtil that loading has finished whenever
                            // BaseSubscriber reports onLoadAll.
                            recyclerViewUtil?.onLoadComplete()
                        }
                    })
        }

    }

    private fun loadHistory() {
        val historyList = DBManager.getInstance(context).videoSearchHistory
        // Tags are appended in the order DBManager returns them, and loading does not apply the
        // 10-tag cap used for new searches.
        val hadHistory = !historyList.isEmpty()
        if (hadHistory) {
            binding.historySearchLabelLayout.visibility = View.VISIBLE
            binding.historySearchLayout.visibility = View.VISIBLE
            for (str in historyList) {
                addHistoryTag(str, false)
            }
        } else {
            binding.historySearchLabelLayout.visibility = View.GONE
            binding.historySearchLayout.visibility = View.GONE
        }
    }

    private fun initSearchInput() {
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.searchEdit.text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils2.showShortText2(resources.getString(R.string.input_keyword))
                } else {
                    // The search starts first, then any existing tag with the same text is removed
                    // so the re-added tag moves to the front without a duplicate.
                    keyword?.let { keyword ->
                        reload(true)
                        // 检查重复的历史标签
                        if (binding.historySearchLayout.childCount > 0) {
                            for (i in 0 until binding.historySearchLayout.childCount) {
                                val view = binding.historySearchLayout.getChildAt(i)
                                if (view is TextView && view.text == keyword) {
                                    binding.historySearchLayout.removeView(view)
                                    break
                                }
                            }
                        }
                        // The database write comes before addHistoryTag, so stored history and the
                        // tag row both list this keyword as newest.
                        DBManager.getInstance(context).addVideoSearchHistory(keyword)
                        addHistoryTag(keyword, true)
                    }
                }
            }
            return@setOnEditorActionListener false
        }
        binding.searchEdit.setClickCloseListener {
            // Returns the screen to the start pane, hiding both the results and the no-content
            // view.
            if (binding.initLayout.visibility != View.VISIBLE) {
                binding.initLayout.visibility = View.VISIBLE
                binding.idNoContentLinear.visibility = View.GONE
                binding.swipeRefresh.visibility = View.GONE
            }
        }
    }

    /**
     * Called by RecyclerViewUtil for the next page; loadVideos continues from the current offset.
     */
    override fun loadMore() {
        loadVideos()
    }

    companion object launcher{
        /**
         * Shows a new instance through the hosting BaseActivity, tagged with this class name; the
         * same cast rule as the cancel button applies.
         */
        fun open(context: Context?){
            val fragment = VideoSearchFragment()
            (context as BaseActivity?)?.startFragment(fragment, VideoSearchFragment::class.java.name)
        }
    }

}
