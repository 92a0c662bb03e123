/*
 * Drives a full-screen search page with two panels: an initial panel with hot words, remote
 * recommendations, saved search history and recent reads, and a result panel whose tabs come from
 * a remotely configured category list. Opening the page loads all four initial sections. A keyword
 * can be submitted by typing, by tapping a tag or by falling back to the hint; submitting it
 * stores the word in history, fetches the category config and then shows the result panel, whose
 * page fragments read the shared keyword when they are created. categoryTitles and categoryTypes
 * are parallel lists that feed both the tab indicator and the pager adapter, while currentItemTag
 * and currentIndex keep the selected tab across searches. Clearing the input switches back to the
 * initial panel, and an EventBus event can jump the pager to a given category.
 */
package com.evmerel.android.app.search.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.annotation.StringDef
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.bean.SearchSpotRecommend
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.FragmentSearchBBinding
import com.evmerel.android.app.event.TypeEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.SearchService
import com.evmerel.android.app.recentread.RecentReadFragment
import com.evmerel.android.app.search.adapter.SearchRecentAdapter
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.util.loadFontRes
import com.evmerel.android.app.kotlin.dpToPx
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.PageRouter
import com.evmerel.android.app.util.SoftInputUtils
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.app.zhuge.trackCancelSearch
import com.evmerel.android.app.zhuge.trackHotSearchWordClick
import com.evmerel.android.app.zhuge.trackRecentReadAllClick
import com.evmerel.android.app.zhuge.trackSearchButtonClick
import com.evmerel.android.app.zhuge.trackTopCategoryClick
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 搜索fragment
 */
class SearchFragment : BaseFragment() {

    /**
     * Restricts String fields and parameters to the category type keys below; with source
     * retention it only guides lint and leaves nothing at runtime.
     */
    @StringDef(
        CurrentItemKey.All,
        CurrentItemKey.POST,
        CurrentItemKey.NEWS,
        CurrentItemKey.VIDEO_ARTICLE,
        CurrentItemKey.LIVE_STREAM,
        CurrentItemKey.FM_AUDIOS,
        CurrentItemKey.ATLAS,
        CurrentItemKey.TYPE_TAG,
        CurrentItemKey.USER,
        CurrentItemKey.PRODUCT_SHOW,
        CurrentItemKey.SPECIAL_REPORT,
        CurrentItemKey.AUCTION,
        CurrentItemKey.WEITAIDU,
        CurrentItemKey.STOCK
    )
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CurrentItemKey {

        /**
         * These values must equal the type strings in the remote category config, because getItem
         * and the tab lookup compare against them directly.
         */
        companion object {
            const val All = "all"
            const val POST = "post"
            const val NEWS = "news"
            const val VIDEO_ARTICLE = "video_article"
            const val LIVE_STREAM = "live_stream"
            const val FM_AUDIOS = "fm_audios"
            const val ATLAS = "atlas"
            const val TYPE_TAG = "tag"
            const val USER = "user"
            const val PRODUCT_SHOW = "product_show"
            const val SPECIAL_REPORT = "special_report"
            const val AUCTION = "auction"
            const val WEITAIDU = "weitaidu"
            const val STOCK = "stock"
        }
    }

    /**
     * Word of the last search. It stays null until a search is submitted, and submitSearch does
     * nothing while it is null. Result pages read it in getItem when they are built.
     */
    private var keyword: String? = null

    private lateinit var binding: FragmentSearchBBinding

    /**
     * Created in onAttach but set on the pager only after loadCategoryConfig has filled
     * categoryTypes, whose size it reports as its page count.
     */
    private lateinit var adapter: FragmentStatePagerAdapter

    /**
     * Page to select after the category config loads. submitSearch saves the current page here
     * first, so a new search reopens the same tab.
     */
    private var currentIndex = 0

    lateinit var dialog: Dialog

    /**
     * Tab titles, kept index-aligned with categoryTypes: both are filled from the same JSON
     * objects, and both get their first entry prepended together.
     */
    private val categoryTitles: MutableList<String> = ArrayList()

    private val categoryTypes: MutableList<String> = ArrayList()

    private val recentReadAdapter by lazy { SearchRecentAdapter() }

    /**
     * Type key of the selected tab. It comes from the launch arguments, is updated by
     * onPageSelected and is used to find currentIndex when the config is reloaded.
     */
    @CurrentItemKey
    private var currentItemTag: String = CurrentItemKey.All

    /**
     * 历史记录
     */
    private fun loadHistory() {
        // Shows the history bar and tag layout only when the database returns saved words, and
        // appends one tag per word in the order returned.
        var datas = DBManager.getInstance(context).searchHistory
        binding.searchHistoryBar.visibility = if (datas.size > 0) View.VISIBLE else View.GONE
        binding.searchHistoryLayout.visibility = if (datas.size > 0) View.VISIBLE else View.GONE
        if (binding.searchHistoryLayout.visibility == View.VISIBLE) {
            datas.forEach { str ->
                addTagView(str, binding.searchHistoryLayout, false)
            }
        }
    }

    /**
     * 热词
     */
    private fun loadHotWords() {
        // Fetches hot words as an Rx call tied to this fragment's lifecycle through RxLife. A null
        // result leaves the section as it is, and an error hides both its label and its layout.
        Api.createSearchRx(SearchService::class.java).hotList.to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<HotEntity>>() {
                override fun onNext(result: TResult<HotEntity>?) {
                    super.onNext(result)
                    result?.let {
                        binding.hotSearchLabel.visibility = View.VISIBLE
                        binding.hotSearchLayout.visibility = View.VISIBLE
                        val hot = it.resultData.hot
                        if (binding.hotSearchLayout.visibility == View.VISIBLE) {
                            // Each hot word becomes a tappable tag that starts a search with that
                            // word.
                            for (bean in hot) {
                                addTagView(bean.word, binding.hotSearchLayout, false)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.hotSearchLabel.visibility = View.GONE
                    binding.hotSearchLayout.visibility = View.GONE
                }
            })
    }

    /**
     * Closes the page through the host activity's lastFragment; the cast throws if the activity is
     * not a BaseActivity.
     */
    private fun onBackClick(view: View) {
        (activity as BaseActivity).lastFragment.dismiss()
    }

    /**
     * Does nothing when no history tags are shown. Otherwise it removes the tags, clears the
     * searchHistory table and hides the whole history section.
     */
    private fun onClearHistoryClick(view: View) {
        if (binding.searchHistoryLayout.childCount != 0) {
            binding.searchHistoryLayout.removeAllViews()
            DBManager.getInstance(context).clearTable("searchHistory")
            binding.searchHistoryBar.visibility = View.GONE
            binding.searchHistoryLayout.visibility = View.GONE
        }
    }

    /**
     * Opens the full recent-read list. It is reached from seeMore, which is shown only when more
     * than 10 reads come back.
     */
    private fun onRecentReadClick(view: View) {
        RecentReadFragment().start(context)
        trackRecentReadAllClick()
    }

    /**
     * 最近阅读
     */
    private fun loadRecentReads() {
        // Queries the database with the arguments 0 and 11 and decides from the size of what comes
        // back: an empty list hides the section, and more than 10 rows shows seeMore. For example,
        // 11 rows list 10 entries and show seeMore, while 7 rows list all 7 and hide it.
        DBManager.getInstance(context)
            .loadRecentReads(0, 11, object : DBManager.QueryCallBack<RecentReadEntity> {
                override fun onSuccess(result: MutableList<RecentReadEntity>) {
                    if (result.isEmpty()) {
                        binding.searchRecent.visibility = View.GONE
                        binding.recentReadLayout.visibility = View.GONE
                    } else {
                        binding.searchRecent.visibility = View.VISIBLE
                        binding.recentReadLayout.visibility = View.VISIBLE
                        //显示查看更多
                        if (result.size > 10) binding.seeMore.visibility = View.VISIBLE else binding.seeMore.visibility = View.GONE
                        binding.searchRecent.layoutManager = MyLinearLayoutManager(context)
                        // Caps the shown list at 10 with minOf, so a shorter list is shown whole.
                        recentReadAdapter.setList(result.subList(0, minOf(10, result.size)))
                        binding.searchRecent.adapter = recentReadAdapter
                        binding.searchRecent.addItemDecoration(
                            DividerItemDecorationTwo(
                                1,
                                10.0f,
                                R.color.white,
                                false,
                                0.0f
                            )
                        )
                    }
                }

            })
    }

    /**
     * 搜索发现
     */
    private fun loadRecommendations() {
        // Loads the recommendation words. The onSuccess branch for null or empty data, onEmpty and
        // onError all hide the section, so it is made visible only in the branch with at least one
        // item.
        Api.createRX(SearchService::class.java).recommendList.to(RxLife.to(this))
            .subscribe(object : BaseSubscriberV2<TResultList<SearchSpotRecommend>>() {
                override fun onSuccess(t: TResultList<SearchSpotRecommend>) {
                    super.onSuccess(t)
                    val data = t.resultData
                    if (data != null && data.isNotEmpty()) {
                        binding.recommendSearchLabel.visibility = View.VISIBLE
                        binding.recommendSearchLayout.visibility = View.VISIBLE
                        // Recommendation tags open content instead of searching; see
                        // onRecommendClicked.
                        data.forEach {
                            addRecommendView(it)
                        }
                    } else {
                        binding.recommendSearchLabel.visibility = View.GONE
                        binding.recommendSearchLayout.visibility = View.GONE
                    }
                }

                override fun onEmpty() {
                    super.onEmpty()
                    binding.recommendSearchLabel.visibility = View.GONE
                    binding.recommendSearchLayout.visibility = View.GONE
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.recommendSearchLabel.visibility = View.GONE
                    binding.recommendSearchLayout.visibility = View.GONE
                }
            })
    }


    /**
     * Builds the result tabs from the remote copywriting entry with the given key and, once it
     * arrives, swaps the initial panel for the result panel. If the data is null or its type is
     * not json, nothing changes and the result panel stays hidden.
     */
    private fun loadCategoryConfig() {
        NetworkUtil.getCopyWriting("nav_search_result_category_order") { data ->
            run {
                if (data != null && "json" == data.type) {
                    // Clears both lists first, so repeated searches rebuild the tabs instead of
                    // appending to them.
                    if (categoryTitles.isNotEmpty()) {
                        categoryTitles.clear()
                    }
                    if (categoryTypes.isNotEmpty()) {
                        categoryTypes.clear()
                    }
                    try {
                        val jsonArray = JSONArray(data.main)
                        val size = jsonArray.length()
                        for (i in 0 until size) {
                            // Entries that are not JSON objects are skipped in both lists alike,
                            // which keeps titles and types aligned.
                            val jsonObject = jsonArray[i] as? JSONObject
                            jsonObject?.let {
                                val title = it.optString("title")
                                categoryTitles.add(title)
                            }
                            (jsonArray[i] as? JSONObject)?.let {
                                val type = it.optString("type")
                                categoryTypes.add(type)
                            }
                        }
                        // A fixed first tab of type all is always prepended, so a config of three
                        // entries gives four tabs with the all tab at index 0. If parsing throws,
                        // this step is skipped and the lists keep only the entries added before
                        // the exception.
                        categoryTitles.add(0, "精选")
                        categoryTypes.add(0, "all")

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Sets currentIndex to the position of currentItemTag; when no type matches,
                    // currentIndex keeps its earlier value.
                    categoryTypes.forEach {
                        if (currentItemTag == it) {
                            currentIndex = categoryTypes.indexOf(it)
                            return@forEach
                        }
                    }

                    binding.initLayout.visibility = View.GONE
                    binding.searchResultLayout.visibility = View.VISIBLE
                    // The adapter is set only here, after categoryTypes is filled, because
                    // getCount and getItem read that list.
                    binding.viewPager.adapter = adapter

                    // The indicator uses categoryTitles, so its tab count and order match the
                    // adapter's pages.
                    IndicatorGenerator.generate(IndicatorGenerator.IndicatorOptions.build {
                        context { activity }
                        titles { categoryTitles }
                        magicIndicator { binding.indicator }
                        viewPager { binding.viewPager }
                        isAdjustMode { false }
                        normalColor { R.color.text_gray }
                        indicatorColor { R.color.colorAccent }
                        selectedColor { R.color.colorAccent }
                        selectedTextSize { 14f }
                        normalTextSize { 14f }
                        padding { dpToPx(15f) }
                        typeface {
                            context?.loadFontRes(R.font.tmt_r)
                        }
                        yOffsetIndicator { 6 }
                    })
                    // Selecting the page after the adapter and indicator are set moves both of
                    // them to the restored tab.
                    binding.viewPager.currentItem = currentIndex
                }
            }
        }
    }

    private fun showKeyboard() {
        SoftInputUtils.showSoftInput(binding.searchEdit)
    }

    /**
     * 提交数据，搜索到返回结果
     */
    private fun submitSearch() {
        // The steps run in this order: remember the open tab, reload the tabs, save the word to
        // the database, then move its history tag to the top. loadCategoryConfig answers through a
        // callback, so the result panel appears later.
        keyword?.let { word ->
            currentIndex = binding.viewPager.currentItem
            loadCategoryConfig()
            DBManager.getInstance(context).addSearchHistory(word)

            //如果经存储到了tagLayout中
            if (binding.searchHistoryLayout.childCount > 0) {
                //将已经存储的搜索记录删除重新顶置同样的tag
                binding.searchHistoryLayout.let { layout ->
                    for (index in 0 until layout.childCount) {
                        val childAt = layout.getChildAt(index)
                        val tv = if (childAt is TextView) {
                            childAt
                        } else null
                        // Only the first tag with the same text is removed, so a repeated word
                        // ends up once at the top instead of twice.
                        if (tv?.text == word) {
                            layout.removeView(tv)
                            break
                        }
                    }
                }
            }
            //新增的数据在第一个，应当顶置到所有tag之上
            addTagView(word, binding.searchHistoryLayout, true)
        }
    }

    /**
     * Starts the four initial sections. Each one fills and shows or hides only its own layout, so
     * they do not depend on one another.
     */
    private fun initData() {
        //加载数据的顺序
        loadHotWords()
        loadRecommendations()
        loadHistory()
        loadRecentReads()
    }

    private fun initListeners() {
        //点击隐藏搜索页
        binding.searchCancel.setOnClickListener {
            onBackClick(it)
        }
        //清除历史记录
        binding.searchHistoryClear.setOnClickListener {
            onClearHistoryClick(it)
        }

        binding.seeMore.setOnClickListener {
            onRecentReadClick(it)
        }
    }


    /**
     * Sets up input handling and widens the touch area of the clear and see-more controls. The
     * listener added here keeps currentItemTag in step with the pager.
     */
    private fun initView() {
        setupSearchInput()
        ViewUtil.expandTouchArea(binding.searchHistoryClear, 10)
        ViewUtil.expandTouchArea(binding.seeMore, 10)
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // Reads categoryTitles and categoryTypes at the same position, which relies on the two
            // lists staying the same length.
            override fun onPageSelected(position: Int) {
                trackTopCategoryClick(categoryTitles[position])
                currentItemTag = categoryTypes[position]
            }
        })
    }

    /**
     * Adds the TextView to [layout]
     */
    private fun addTagView(str: String, layout: TagLayout, insertTop: Boolean) {
        // Inflates with the target layout as parent only to get its layout params; the view is
        // attached by addView below.
        val textView =
            LayoutInflater.from(context).inflate(
                R.layout.search_label_tv,
                layout,
                false
            ) as TextView
        textView.text = str
        // The click captures str and layout, so each tag later searches its own word and is
        // tracked by where it sits.
        textView.setOnClickListener {
            onTagClicked(str, layout, it)
        }
        if (insertTop) layout.addView(textView, 0) else layout.addView(textView)
        // Reshows a layout that was hidden earlier, for example after history was cleared, and for
        // history also reshows its header bar.
        if (layout.visibility != View.VISIBLE) {
            layout.visibility = View.VISIBLE
            if (layout.id == R.id.search_history_layout) {
                binding.searchHistoryBar.visibility = View.VISIBLE
            }
        }
        //搜索历史记录如果大于10个的话，移出最后一个
        if (layout.id == R.id.search_history_layout) {
            // History holds at most 10 tags. With 10 shown, a new word inserted at index 0 makes
            // 11, and the tag now at index 10, the oldest, is removed.
            if (layout.childCount > 10) {
                layout.removeViewAt(10)
            }
        }
    }

    /**
     * Puts the word in the box with the caret at its end, runs the search, then tracks the click
     * by the layout the tag came from. Tags from other layouts are not tracked here.
     */
    private fun onTagClicked(word: String, layout: TagLayout, view: View) {
        keyword = word
        binding.searchEdit.setText(word)
        binding.searchEdit.setSelection(word.length)
        submitSearch()

        if (layout.id == R.id.hot_search_layout) {
            trackHotSearchWordClick(word)
        } else if (layout.id == R.id.search_history_layout) {
            ZhugeUtil.getInstance().trackWithAttrs(
                "【搜索】点击", "位置", "搜索历史", "关键词名称", word
            )
        }
    }

    /**
     * Builds a tag for one recommendation and adds it to the recommendation layout.
     */
    private fun addRecommendView(recommend: SearchSpotRecommend) {
        val inflater = LayoutInflater.from(context)
        val textView =
            inflater.inflate(
                R.layout.search_label_tv,
                binding.searchHistoryLayout,
                false
            ) as TextView
        textView.text = recommend.word
        textView.setOnClickListener {
            onRecommendClicked(recommend, it)
        }
        binding.recommendSearchLayout.addView(textView)
    }

    /**
     * Navigates only when guid is set: the event type opens its link in a web view, the ad type
     * opens the ad detail, and any other type goes through PageRouter with the type and guid. The
     * tracking call runs in every case, even without a guid.
     */
    private fun onRecommendClicked(recommend: SearchSpotRecommend, view: View) {
        recommend.guid?.let {
            val isEvent = "event" == recommend.type
            if (isEvent) {
                WebViewFragmentNew.newInstance(recommend.event?.link)
                    .start(context)
            } else if ("ad" == recommend.type) {
                context?.let {
                    recommend.ad?.let { ad ->
                        AdToDetail.toAdDetail(it, ad)
                    }
                }
            } else {
                PageRouter.dispatchPush(recommend.type, it, null, context)
            }
        }
        ZhugeUtil.getInstance().trackWithAttrs(
            "【搜索】点击", "位置", "搜索发现", "关键词名称", recommend.word, "ID", recommend.guid
        )
    }

    /**
     * Wires the input: the keyboard search action, the clear button, and a watcher that returns to
     * the initial panel when the text becomes empty.
     */
    private fun setupSearchInput() {
        binding.searchEdit.setOnEditorActionListener { view, actionId, event ->
            onSearchAction(view, actionId, event)
        }
        binding.searchEdit.setClickCloseListener {
            onClearKeyword()
        }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only emptiness matters here. Typing text does not show results; they appear only
                // after a search is submitted.
                if (TextUtils.isEmpty(s)) {
                    if (binding.initLayout.visibility != View.VISIBLE) {
                        binding.initLayout.visibility = View.VISIBLE
                        binding.searchResultLayout.visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Shows the initial panel and hides the results; if the initial panel is already visible,
     * nothing changes.
     */
    private fun onClearKeyword() {
        if (binding.initLayout.visibility != View.VISIBLE) {
            binding.initLayout.visibility = View.VISIBLE
            binding.searchResultLayout.visibility = View.GONE
        }
    }

    /**
     * Handles only the keyboard search action. The trimmed text becomes the keyword. When it is
     * empty, the hint is used instead, unless the hint is still the default placeholder string, in
     * which case a toast asks for input. For example, a page opened with a default keyword shows
     * it as the hint, and pressing search on an empty box searches that word and fills the box
     * with it.
     */
    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = binding.searchEdit.text.toString().trim()
            if (TextUtils.isEmpty(keyword)) {
                val hinKeyword = binding.searchEdit.hint.toString()
                val defaultParam = context?.resources?.getString(R.string.find_search_bar)
                if (hinKeyword != defaultParam) {
                    keyword = hinKeyword
                    binding.searchEdit.setText(keyword)
                    submitSearch()
                    trackSearchButtonClick(keyword!!)
                } else {
                    ToastUtils2.showShortText2(resources.getString(R.string.input_keyword))
                }
            } else {
                submitSearch()
                trackSearchButtonClick(keyword!!)
            }
        }
        // Returning false leaves the action unconsumed, so the input view's default handling still
        // runs.
        return false
    }

    /**
     * Records the cancel event after the base dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        trackCancelSearch()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. Pages are
        // built from categoryTypes and keyword as they stand when getItem runs.
        adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                // Maps each type key to a result fragment. Several article-like types share one
                // fragment class, and any unknown type from the config falls back to the all-kind
                // page.
                return when (categoryTypes[position]) {
                    CurrentItemKey.All -> SearchResultAllKindFragment.newInstance(keyword)
                    CurrentItemKey.POST -> SearchResultArticleFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.FM_AUDIOS -> SearchResultArticleFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.LIVE_STREAM -> SearchResultArticleFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.NEWS -> SearchResultArticleFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.VIDEO_ARTICLE -> SearchResultArticleFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.ATLAS -> SearchResultArticleFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.TYPE_TAG -> SearchResultGridFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.USER -> SearchResultGridFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.WEITAIDU -> SearchResultAttitudeFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.PRODUCT_SHOW -> SearchResultGridFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.SPECIAL_REPORT, CurrentItemKey.AUCTION -> SearchResultSpecialReportFragment.newInstance(
                        categoryTypes[position],
                        keyword
                    )
                    CurrentItemKey.STOCK -> SearchResultStockFragment.newInstance(keyword)
                    else -> SearchResultAllKindFragment.newInstance(keyword)
                }
            }

            override fun getCount(): Int {
                return categoryTypes.size
            }

        }
    }

    /**
     * Inflates the layout, registers for EventBus, focuses the input and posts the keyboard
     * request so it runs after the view is attached. It then reads the launch arguments before
     * initView, initData and initListeners run; the binding must exist before those three, since
     * all of them use it.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_search_b, container, false)
        EventBusHelper.registerSafely(this)
        binding = FragmentSearchBBinding.bind(view)
        if (!binding.searchEdit.isFocused) {
            binding.searchEdit.requestFocus()
            binding.root.post {
                showKeyboard()
            }
        }
        // A default keyword is shown only as the hint; onSearchAction searches it when the box is
        // left empty.
        val defaultKeyword = arguments?.getString("defaultKeyword")
        binding.searchEdit.hint = if (TextUtils.isEmpty(defaultKeyword)) context?.resources?.getString(
            R.string.find_search_bar
        ) else defaultKeyword
        // Falls back to the all tab when no tag was passed.
        arguments?.getString("currentItemTag", CurrentItemKey.All)?.let {
            currentItemTag = it
        }
        initView()
        initData()
        initListeners()
        return view
    }

    /**
     * 响应点击分类查看全部操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSearchLookAllEvent(event: TypeEvent) {
        // Switches to the tab of the event's type; if the type is not among the tabs, indexOf
        // gives -1.
        var index = categoryTypes.indexOf(event.type)
        binding.viewPager.currentItem = index
    }

    /**
     * Entry points that build the fragment with its arguments and start it through the caller's
     * BaseActivity.
     */
    companion object Launcher {
        fun start(
            context: Context?,
        ) {
            startWithTag(context, null, CurrentItemKey.All)
        }

        /**
         * The keyword becomes the input hint, not the input text, so nothing is searched until the
         * user confirms.
         */
        fun startWithKeyword(context: Context?, keyword: String?) {
            startWithTag(context, keyword, CurrentItemKey.All)
        }

        fun startWithTag(
            context: Context?,
            keyword: String?,
            @CurrentItemKey currentItemTag: String
        ) {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString("currentItemTag", currentItemTag)
            // A null keyword leaves defaultKeyword unset, so the hint falls back to the default
            // string.
            keyword?.let {
                bundle.putString("defaultKeyword", it)
            }
            // The context is cast to a nullable BaseActivity. A null context starts nothing, and a
            // context of another type makes the cast throw.
            fragment.arguments = bundle
            (context as BaseActivity?)?.startFragment(fragment, SearchFragment::class.java.name)
        }
    }


}
