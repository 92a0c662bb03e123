/*
 * Runs the search screen. Before any query it shows hot-search tags, editor recommendations and
 * the locally stored search history. Submitting a keyword hides the keyboard, shows a loading
 * dialog and hands the query to SearchPresenter. The presenter reports back through onSuccess with
 * either a result list or the string "none". Results build up in mList and the adapter, and
 * LoadMoreHelper calls loadMore to fetch further articles starting from offset. The fields
 * keyword, offset, mList and dialog are shared by the input, paging and callback paths.
 */
package com.evmerel.android.app.fragment.recommend

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.SearchAdapter
import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.bean.SearchSpotRecommend
import com.evmerel.android.app.databinding.FragmentSearchBBinding
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.fragment.WebViewFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.mine.WebviewFragment
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.question.SectionDetailFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.ResultList
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.prefs.VoteStore
import com.evmerel.android.app.presenter.search.SearchPresenter
import com.evmerel.android.app.util.AvatarUtil
import com.evmerel.android.app.util.DialogUtil
import com.evmerel.android.app.util.FontUtil
import com.evmerel.android.app.util.KeyboardUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.StatisticsReporter
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import com.evmerel.android.app.video.util.LinkNavigator
import com.evmerel.android.app.widget.ClearEditText
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.ToastUtils

class SearchFragment : BaseFragment(), OperatorView, LoadFunction {
    private lateinit var binding: FragmentSearchBBinding
    /**
     * The last submitted or tapped query. Pull-to-refresh searches it again and loadMore sends it,
     * so both do nothing useful until a search has set it.
     */
    private var keyword: String? = null
    /**
     * Assigned only in search(). onSuccess dismisses it unconditionally, so onSuccess relies on
     * search having run first.
     */
    lateinit var dialog: Dialog
    private lateinit var recyclerUtil: LoadMoreHelper
    private lateinit var resultAdapter: SearchAdapter
    private lateinit var presenter: SearchPresenter
    /**
     * Set to 0 by every new search, which makes the next onSuccess discard old results. After that
     * it is advanced by page size or set to 3 (see onSuccess).
     */
    private var offset = 0
    /**
     * Holds all results for the current query. The whole list is handed to the adapter after each
     * page.
     */
    private val mList = ArrayList<Any>()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_search_b, container, false)
        binding = FragmentSearchBBinding.bind(view)

        // Posting defers showing the keyboard until the freshly inflated view has been attached.
        if (!binding.idSearchEdit.isFocused) {
            binding.idSearchEdit.requestFocus()
            binding.root.post { KeyboardUtil.show(binding.idSearchEdit) }
        }

        // The default keyword only becomes the hint. An empty submit then searches for it (see
        // setupSearchInput).
        if (arguments?.getString("defaultKeyword") != null) {
            binding.idSearchEdit.hint = arguments?.getString("defaultKeyword")
        }

        // initView must come before initData, because the network callbacks started there add
        // views and rely on the adapter and helper being set up.
        initView()
        initData()
        initListeners()

        return view
    }

    /**
     * Inflates one tag chip into tagContainer. Tapping it fills the search box with the tag's text
     * and submits it. isInTop inserts at index 0, which is how new history entries appear first.
     */
    private fun addTagView(text: String, tagContainer: TagLayout, isInTop: Boolean) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tag, tagContainer, false) as TextView
        view.text = text
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                    keyword = text
                    binding.idSearchEdit.setText(keyword)
                    // Puts the cursor after the inserted text.
                    binding.idSearchEdit.setSelection(keyword!!.length)
                    submitKeyword()

                    // The analytics event depends on which container holds the tag. Tags in any
                    // other container report nothing.
                    if (tagContainer.id == R.id.hot_search_layout)
                        StatisticsReporter.getInstance().reportEvent(
                            "搜索-热搜",
                            "关键词名称",
                            text
                        )
                    else if (tagContainer.id == R.id.search_history_layout)
                        StatisticsReporter.getInstance().reportEvent(
                            "搜索-搜索历史",
                            "关键词名称",
                            text
                        )
                }
            })

            if (isInTop)
                tagContainer.addView(view, 0)
            else
                tagContainer.addView(view)

            // The first tag added to a hidden container reveals it, and for history also reveals
            // its header bar.
            if (tagContainer.visibility != View.VISIBLE) {
                tagContainer.visibility = View.VISIBLE
                if (tagContainer.id == R.id.search_history_layout)
                    binding.searchHistoryBar.visibility = View.VISIBLE
            }
            // The search history keeps at most 10 entries
            if (tagContainer.id == R.id.search_history_layout && tagContainer.childCount > 10)
                // After an insert at index 0, index 10 is the oldest entry, so 10 old entries plus
                // 1 new leaves 10. When history is loaded in stored order, an eleventh appended
                // tag removes itself.
                tagContainer.removeViewAt(10)
    }


    /**
     * Builds an editor-recommendation chip. It is inflated against searchHistoryLayout only for
     * layout params, but added to recommendSearchLayout. A tap opens a page chosen by type and
     * always reports the analytics event.
     */
    private fun addRecommendView(searchSpotRecommend: SearchSpotRecommend) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tag, binding.searchHistoryLayout, false) as TextView
        view.text = searchSpotRecommend.word
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // With a null guid, or a type not listed below, nothing opens but the event is
                // still reported. The int-based branches expect guid to be numeric, and every
                // branch except the FmPageJumpUtil and LinkNavigator ones expects the host to be a
                // BaseActivity.
                searchSpotRecommend.guid?.let {
                    when (searchSpotRecommend.type) {
                        "fm_albums" -> {
                            FmPageJumpUtil.gotoAlbumDetailFragment(searchSpotRecommend.guid, context)
                        }
                        "fm_audios" -> {
                            FmPageJumpUtil.gotoAudioDetailFragmentAutoPlay(searchSpotRecommend.guid, context, "搜索")
                        }
                        "auction" -> {
                            (context as BaseActivity).startFragment(AuctionFragment2.newInstance(it.toInt()), AuctionFragment2::class.java.name)
                        }
                        "ad" -> {
                            (context as BaseActivity).startFragment(WebViewFragment.newInstance(searchSpotRecommend.ad?.link, false), WebviewFragment::class.java.name)
                        }
                        "post" -> {
                            (context as BaseActivity).startFragment(ArticleContentFragment.newInstance(it.toInt()), ArticleContentFragment::class.java.name)
                        }
                        "atlas" -> {
                            (context as BaseActivity).startFragment(AtlasDetailParentFragment.newInstance(it.toInt(),""), AtlasDetailParentFragment::class.java.name)
                        }
                        "audio" -> {
                            (context as BaseActivity).startFragment(SectionDetailFragment.newInstance(it,""), SectionDetailFragment::class.java.name)
                        }
                        "event" -> {
                            (context as BaseActivity).startFragment(WebViewFragment.newInstance(searchSpotRecommend.event?.link), WebViewFragment::class.java.name)
                        }
                        "special_report" -> {
                            (context as BaseActivity).startFragment(AllTagFragment.createForGuid(it,"","specialTag"), AllTagFragment::class.java.name)
                        }
                        "audio_topic" -> {
                            (context as BaseActivity).startFragment(CourseDetailFragment.newInstance(it), CourseDetailFragment::class.java.name)
                        }
                        "video_article" -> {
                            LinkNavigator.loadVideoDetail(it, context)
                        }
                    }
                }
                StatisticsReporter.getInstance()
                    .reportEvent("搜索-编辑推荐", "关键词名称", searchSpotRecommend.word)
            }
        })
        binding.recommendSearchLayout.addView(view)

    }

    override fun initView() {
        setupSearchInput()
        setupRecyclerView()
        FontUtil.apply(binding.resultClearIcon)
    }

    private fun setupSearchInput() {
        binding.idSearchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled. Returning false leaves any further
                // default handling of the action to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = binding.idSearchEdit.text.toString().trim()
                    if (TextUtils.isEmpty(keyword)) {
                        // An empty input searches for the hint unless it is the default hint
                        if (binding.idSearchEdit.hint.toString() != context?.resources?.getString(R.string.article_text_title)) {
                            // For example, launching with defaultKeyword "cars" and submitting an
                            // empty box searches "cars" and writes it into the box. If the hint is
                            // the stock article_text_title string, a toast asks for input instead.
                            keyword = binding.idSearchEdit.hint.toString()
                            binding.idSearchEdit.setText(keyword)
                            submitKeyword()
                        } else {
                            ToastUtils.showShortToast(resources.getString(R.string.please_input_keyword))
                        }
                    } else {
                        submitKeyword()
                    }
                }
                return false
            }
        })

        binding.idSearchEdit.setClickCloseListener(object : ClearEditText.ClickCloseListener {
            // Clearing the text returns to the initial panel of tags, hiding results and the
            // no-result view. It does nothing if that panel is already showing.
            override fun onClickClose() {
                if (binding.initLayout.visibility != View.VISIBLE) {
                    binding.initLayout.visibility = View.VISIBLE
                    binding.searchNoResult.visibility = View.GONE
                    binding.recyclerview.visibility = View.GONE
                    binding.swipeRefresh.visibility = View.GONE
                }
            }
        })
    }

    private fun initData() {
        presenter = SearchPresenter()
        // The presenter must be attached before any search, since search() and loadMore() call it
        // and it answers through this view's onSuccess.
        presenter.attachView(this, activity)
        loadHotSearch()
        loadRecommendSearch()
        loadSearchHistory()
    }

    private fun loadSearchHistory() {
        // The header bar, tag layout and divider are all shown only when stored history is
        // non-empty. Tags keep the stored order.
        val history = VoteStore.getInstance(context).getSearchHistory()
        binding.searchHistoryBar.visibility = if (history.size > 0) View.VISIBLE else View.GONE
        binding.searchHistoryLayout.visibility = if (history.size > 0) View.VISIBLE else View.GONE
        binding.recommendSearchDivider.visibility = if (history.size > 0) View.VISIBLE else View.GONE
        if (binding.searchHistoryLayout.visibility == View.VISIBLE) {
            for (item in history) {
                addTagView(item, binding.searchHistoryLayout, false)
            }
        }
    }

    private fun loadHotSearch() {
        // On error the whole hot-search section is hidden. On a non-null result it is shown and
        // filled with one tag per hot word.
        Api.createSearchRx(SearchService::class.java).hotList.subscribe(object : BaseSubscriber<Result<HotEntity>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                binding.hotSearchLabel.visibility = View.GONE
                binding.hotSearchLayout.visibility = View.GONE
            }

            override fun onNext(result: Result<HotEntity>?) {
                super.onNext(result)
                if (result != null) {
                    binding.hotSearchLabel.visibility = View.VISIBLE
                    binding.hotSearchLayout.visibility = View.VISIBLE
                    val hotList = result.resultData.hot
                    if (binding.hotSearchLayout.visibility == View.VISIBLE) {
                        for (hot in hotList) {
                            addTagView(hot.word, binding.hotSearchLayout, false)
                        }
                    }
                }
            }
        })
    }

    private fun loadRecommendSearch() {
        // On error the recommendation label, layout and hotSearchDivider are hidden together. On
        // success they are shown and one chip is added per item.
        Api.createRX(SearchService::class.java).recommendList.subscribe(object : BaseSubscriber<ResultList<SearchSpotRecommend>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                binding.recommendSearchLabel.visibility = View.GONE
                binding.recommendSearchLayout.visibility = View.GONE
                binding.hotSearchDivider.visibility = View.GONE
            }

            override fun onNext(resultList: ResultList<SearchSpotRecommend>?) {
                super.onNext(resultList)
                if (resultList != null) {
                    binding.recommendSearchLabel.visibility = View.VISIBLE
                    binding.recommendSearchLayout.visibility = View.VISIBLE
                    binding.hotSearchDivider.visibility = View.VISIBLE
                    val list = resultList.resultData
                    if (binding.recommendSearchLayout.visibility == View.VISIBLE) {
                        for (item in list) {
                            addRecommendView(item)
                        }
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.layoutManager = layoutManager
        // This fragment is passed as the LoadFunction, so its loadMore is what the helper calls
        // back when more data is wanted.
        recyclerUtil = LoadMoreHelper(binding.swipeRefresh, binding.recyclerview, this)
        resultAdapter = SearchAdapter()
        resultAdapter.setRecyclerViewUtil(recyclerUtil)
        binding.recyclerview.adapter = resultAdapter
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging is attempted on every scroll and every touch. The touch listener returns
                // false so the RecyclerView still gets the event.
                recyclerUtil.tryLoadMore()
            }
        })
        binding.recyclerview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                recyclerUtil.tryLoadMore()
                return false
            }
        })
        binding.swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refreshing restarts from offset 0 with the current keyword. With no keyword yet,
                // nothing is searched.
                keyword?.let { search(it) }
            }
        })
    }

    private fun initListeners() {
        binding.clearHistoryText.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Despite its name, this control closes the screen by dismissing the activity's
                // last fragment.
                val mLastFragment: BaseFragment = (activity as BaseActivity).lastFragment
                mLastFragment.dismiss()
            }
        })
        binding.resultClearIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Removes every history chip and the stored "searchHistory" entry. It acts only
                // when at least one chip is shown.
                if (binding.searchHistoryLayout.childCount != 0) {
                    binding.searchHistoryLayout.removeAllViews()
                    VoteStore.getInstance(context).remove("searchHistory")
                    binding.searchHistoryBar.visibility = View.GONE
                    binding.searchHistoryLayout.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Starts a fresh query. The keyword is formatted through AvatarUtil before it is sent, and two
     * sizes of 95dp and 75dp are converted to pixels for the presenter.
     */
    private fun search(query: String) {
        KeyboardUtil.hide(binding.idSearchEdit)
        binding.idSearchEdit.clearFocus()
        resultAdapter.setKeyword(query)
        dialog = DialogUtil.showLoadingDialog(context)
        // Resetting here makes the next onSuccess clear mList and the adapter before adding the
        // first page.
        offset = 0
        presenter.searchAll(AvatarUtil.formatKeyword(query), ScreenUtils.dpToPx(95f), ScreenUtils.dpToPx(75f))
    }

    private fun submitKeyword() {
        keyword?.let {
            search(it)
            // The history is both persisted and updated on screen, so the stored and displayed
            // lists stay in step.
            VoteStore.getInstance(context).addSearchHistory(it)

            // Move an existing history entry to the front instead of duplicating it
            if (binding.searchHistoryLayout.childCount > 0) {
                for (i in 0 until binding.searchHistoryLayout.childCount) {
                    val view = binding.searchHistoryLayout.getChildAt(i)
                    if (view is TextView && view.text == it) {
                        binding.searchHistoryLayout.removeView(view)
                        break
                    }
                }
            }
            // The keyword is always added at the top. If that pushes the count to 11, addTagView
            // drops the last one.
            addTagView(it, binding.searchHistoryLayout, true)
        }
    }

    override fun onSuccess(result: Any?) {
        // Every response, including "none", closes the loading dialog and leaves the initial tag
        // panel.
        dialog.dismiss()
        if (binding.initLayout.visibility == View.VISIBLE)
            binding.initLayout.visibility = View.GONE
        if (result != null) {
            if (result == "none") {
                // "none" ends paging. The no-result view appears only if nothing from this query
                // is on screen; otherwise the existing results stay visible.
                if (mList.size == 0) {
                    binding.swipeRefresh.visibility = View.GONE
                    binding.recyclerview.visibility = View.GONE
                    binding.searchNoResult.visibility = View.VISIBLE
                } else {
                    binding.swipeRefresh.visibility = View.VISIBLE
                    binding.recyclerview.visibility = View.VISIBLE
                    binding.searchNoResult.visibility = View.GONE
                }
                recyclerUtil.onLoadFinished()
                recyclerUtil.setLoadEnded()
            } else {
                // A non-"none" result is expected to be a non-empty list, since element 0 is read
                // below.
                val list = result as ArrayList<Any>
                if (offset == 0) {
                    mList.clear()
                    resultAdapter.clearData()
                }
                // A leading map with a "post" count sets up paging. For example, post = 12 moves
                // offset to 3 so the next loadMore starts there, while post = 2 ends paging at
                // once. A map without "post" leaves offset unchanged.
                if (list[0] is Map<*, *>) {
                    val map = list[0] as Map<*, *>
                    if (map["post"] != null) {
                        val json = map["post"] as Int
                        if (json <= 3)
                            recyclerUtil.setLoadEnded()
                        else
                            offset = 3
                    }
                } else {
                    // Each plain page advances offset by its size, and a short page ends paging.
                    // For example, from offset 3 a page of 10 moves it to 13 and keeps paging,
                    // while a page of 4 moves it to 7 and stops.
                    offset += list.size
                    if (list.size < 10)
                        recyclerUtil.setLoadEnded()
                }
                mList.addAll(list)
                // The whole accumulated list is passed, not just the new page.
                resultAdapter.appendData(mList)
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.recyclerview.visibility = View.VISIBLE
                binding.searchNoResult.visibility = View.GONE
                recyclerUtil.onLoadFinished()
            }
        }
    }

    override fun loadMore() {
        // Called back by LoadMoreHelper. It sends the stored keyword as it is, together with the
        // offset reached so far.
        presenter.searchArticles(keyword, context, offset)
    }

    companion object {
        /**
         * Opens the screen with an optional hint keyword. A null context does nothing, and a
         * non-null one must be a BaseActivity.
         */
        fun launch(context: Context?, defaultKeyword: String?) {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString("defaultKeyword", defaultKeyword)
            fragment.arguments = bundle
            (context as BaseActivity?)?.startFragment(fragment, SearchFragment::class.java.name)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
