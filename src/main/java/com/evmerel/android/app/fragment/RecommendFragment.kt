/*
 * Shows the home recommendation screen: a pager with one child fragment per category and an
 * indicator strip of titles above it. The category list is built by filterCategories, which puts
 * the hot and option tabs from MainActivity.recommendTabList first, then the server categories,
 * then a newest tab. onContentReady fills the screen from the copy cached under "homeCategory",
 * and onCategoriesLoaded writes that cache and decides whether to show the red dot on the more
 * button. The adapter created in onAttach reads the shared categories list on every call, so
 * categories must be replaced before viewPager.adapter is set. EventBus subscribers switch tabs,
 * start refreshes and end the loading state, while lifecycle and hidden-change events drive the
 * browse tracking.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.databinding.ViewRecommendIndicatorBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.CategoryJumpEvent
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.event.VisibleEvent
import com.evmerel.android.app.fragment.recommend.AllCategoryFragment
import com.evmerel.android.app.fragment.recommend.FirstRecommendFragment
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.RecommendService
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.fragment.BaseReadTabChannelFragment
import com.evmerel.android.app.read.fragment.NewestListFragment
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.stock.market.activity.OptionalFirstRecommendTabFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.zhuge.startBrowseTiming
import com.evmerel.android.app.zhuge.startRefreshTiming
import com.evmerel.android.app.zhuge.trackBrowseHomeRecommend
import com.evmerel.android.app.zhuge.trackDrawerIconClick
import com.evmerel.android.app.zhuge.trackEnterHomeRecommend
import com.evmerel.android.app.zhuge.trackRefreshPage
import com.evmerel.android.app.zhuge.trackViewColumn
import com.rxjava.rxlife.RxLife
import com.talrovex.base.util.FileProcessUtil
import com.solrito.skin.SkinCallback
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseReadTabChannelFragment(), View.OnClickListener, SkinCallback {
    /**
     * Null until createTopView inflates the indicator view.
     */
    private var indicatorBinding: ViewRecommendIndicatorBinding? = null
    /**
     * Assigned in onAttach; reading it earlier, for example adapter.count in clickRecommendModule,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FragmentStatePagerAdapter

    var titles: List<String> = arrayListOf()

    /**
     * Skips null categories and null titles, e.g. [A, null, B with null title] gives ["A"].
     */
    private fun titlesOf(list: List<Category?>) = mutableListOf<String>().apply {
        list.forEach {
            it?.title?.let { title -> add(title) }
        }
    }

    //版块的最大更新时间少大本次获取，显示红点
    override fun onCategoriesLoaded(list: List<Category>, selectedIndex: Int) {
        // Reassigning the adapter makes the pager rebuild its pages from the current categories.
        binding?.viewPager?.adapter = adapter
        // Titles come from the categories field, not from the list parameter.
        if (context != null && binding != null && indicatorBinding != null) {
            titles = titlesOf(categories)
            setupIndicator()
        }
        if (selectedIndex == -1) { // 'Hot' tab selected by default
            // firstOrNull returns null when no guid is "hot", and the index then falls back to 0;
            // with guids [option, hot, A] the result is 1.
            val tabIndex = categories.withIndex().firstOrNull { "hot" == it.value?.guid }?.index ?: 0
            binding?.viewPager?.currentItem = tabIndex
        } else {
            binding?.viewPager?.currentItem = selectedIndex
        }

        // Takes the largest time_created in the list; an empty list leaves 0.
        var latestTime = 0L
        for (item in list) {
            if (item!!.time_created > latestTime) {
                latestTime = item.time_created
            }
        }
        val lastCategoryTime = AppPreferences.getInstance().homeCategoryLastCreatedTime
        // Trace: with a stored value of 0 and a latest time of 500, 500 is stored and no dot
        // shows; a later load with 600 shows the dot and leaves 500 stored, so the dot keeps
        // reappearing on each load until the stored time catches up.
        if (lastCategoryTime != 0L && latestTime > lastCategoryTime) {
            if (latestTime > lastCategoryTime) {
                indicatorBinding?.redDot?.visibility = View.VISIBLE
            }
        } else {
            AppPreferences.getInstance().homeCategoryLastCreatedTime = latestTime
        }
        // onContentReady reads this cache on the next start.
        FileProcessUtil.saveObject(context, list, "homeCategory")
    }

    override fun onContentReady() {
        val defaultTabIndex: Int
        // The nullable cast lets a missing object through as null, but a stored object that is not
        // a list throws ClassCastException.
        val categories = FileProcessUtil.readObject(context, "homeCategory") as MutableList<*>?
        if (!AppCommonUtils.isListEmpty(categories)) {
            // Elements that are not Category are dropped.
            val list = mutableListOf<Category>()
            categories!!.forEach {
                if (it is Category) {
                    list.add(it)
                }
            }
            // Replaced before the adapter is set so getCount and getItem see the cached list; if
            // the cache is empty the current categories are left as they are.
            this.categories = list
            binding?.viewPager?.adapter = adapter
            val tabs = titlesOf(this.categories)
            titles = tabs
            // binding could be null
            if (binding != null) {
                setupIndicator()
            }
            // 'Hot' tab selected by default
            defaultTabIndex = this.categories.withIndex().firstOrNull { "hot" == it.value?.guid }?.index ?: 0
            binding?.viewPager?.currentItem = defaultTabIndex
        }
    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        // position indexes categories directly, so it must be within the list.
        trackViewColumn(categories[position])
        // Auto-refresh works per category title: with a last time of 10:00, a period of 30 minutes
        // and a current time of 10:40, AUTO_REFRESH_CATEGORY_SWITCH is posted.
        if (AppPreferences.getInstance().isLongValueOne("homeCategoryAutoRefresh_switch")) {
            val lastTime = DBManager.getInstance(context)!!.getLastRefreshTime(categories[position]!!.title)

            if (System.currentTimeMillis() - lastTime > AppPreferences.getInstance().getPeriodMillis("homeCategoryAutoRefresh_PERIOD")) {
                //停留在当前页面，达到定时刷新时长
                EventBus.getDefault().post(ActionEvent("AUTO_REFRESH_CATEGORY_SWITCH"))
            }
            // Saved on every visit while the switch is on, so the period is counted from the last
            // visit, not from the last refresh.
            DBManager.getInstance(context)!!.saveLastRefreshTime(categories[position]!!.title)
        }

        // Tabs are matched by title text, and a VisibleEvent is posted on every page change.
        if (titles[position] == "自选股") {
            EventBus.getDefault().post(VisibleEvent(true))
        } else {
            EventBus.getDefault().post(VisibleEvent(false))
        }
    }

    /**
     * Needs both indicatorBinding and binding set, otherwise the !! operators throw.
     */
    fun setupIndicator() {
        IndicatorGenerator.bindCategoryTabs(context,
                titles,
                indicatorBinding!!.magicIndicator,
                binding!!.viewPager,
                null,
                categories,
                R.color.text_black_light,
                R.color.colorAccent,
                null
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickRecommendModule(event: CategoryJumpEvent) {
        if ("first_jump_to_category" == event.msg) {//点击首页中栏目推荐模块，跳转到相应栏目
            val categoryGuid = event.categoryGuid
            if (!TextUtils.isEmpty(categoryGuid)) {
                // Only the first adapter.count categories are searched for the guid.
                var needJump = false
                val count = adapter.count
                for (i in 0 until count) {
                    if (categoryGuid == categories[i]?.guid) {
                        binding?.viewPager?.setCurrentItem(i)
                        // Moves the indicator straight to the tab, since setCurrentItem alone may
                        // animate the pager.
                        indicatorBinding?.magicIndicator?.onPageScrolled(i, 0f, 0)
                        needJump = true
                        break
                    }
                }
                if (!needJump) {
                    // If no tab matches, the category opens as a standalone fragment instead.
                    val fragment = HomeCategoryFragment.newInstanceFull(categoryGuid, event.categoryTitle, event.categorySpecialFeed, false)
                    (activity as BaseActivity).startFragment(fragment, HomeCategoryFragment::class.java.name)
                }
            }
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread, unlike the other subscribers.
     */
    @Subscribe
    fun jumpToCategory(event: ActionEvent) {
        when (event.action) {
            "refreshRecommendModule" -> {
            }
            "recommendHot" -> binding?.apply {
                // The app bar is expanded first so the top layout is visible, then the pager jumps
                // to the hot tab without animation and refreshes.
                if (topLayout.visibility == View.VISIBLE) {
                    appBarLayout.setExpanded(true)
                }

                val tabIndex = categories.withIndex().firstOrNull { "hot" == it.value?.guid }?.index ?: 0
                viewPager.setCurrentItem(tabIndex, false)
                refresh()
            }
            "AUTO_REFRESH_CHANNEL_SWITCH" -> {
                // The AUTO_REFRESH_CATEGORY_SWITCH posted here also reaches this method, which
                // ignores it because no branch matches.
                binding?.coordinatorLayout?.scrollTo(0, 0)
                EventBus.getDefault().post(ActionEvent("AUTO_REFRESH_CATEGORY_SWITCH"))
                refresh()
            }
        }
    }

    override fun filterCategories(list: List<Category>): List<Category> {
        val categories = mutableListOf<Category>()
        // Example: recommendTabList [hot, other, option] with server list [A, B] gives [hot,
        // option, A, B, 最新]; a null entry throws at order!!.
        for (i in MainActivity.recommendTabList.indices) {
            val order = MainActivity.recommendTabList[i]
            if ("option" == order!!.type || "hot" == order.type) {
                categories.add(Category(order.title, order.type))
            }
        }

        categories.addAll((list))
        categories.add(Category("最新", "new"))
        return categories
    }

    override fun loadInitialData() {
        val params: MutableMap<String, String> = HashMap(3)
        params["type"] = "not_nav_list"
        params["sort"] = "asc"
        // RxLife ties the subscription to this fragment's lifecycle.
        Api.createRX(RecommendService::class.java)
                .getCategoryList(params)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResultList<Category>?>() {
                    override fun onNext(data: TResultList<Category>?) {
                        super.onNext(data)
                        val list = data?.resultData
                        if (list != null && list.size > 0) {
                            // These categories are used only to decide the red dot, and their time
                            // is never stored here, so the dot shows only once another code path
                            // has set findCategoryLastCreatedTime.
                            val lastFindCategoryTime = AppPreferences.getInstance().findCategoryLastCreatedTime
                            var latestTime: Long = 0
                            for (i in list.indices) {
                                // Each item is tagged with the type it was requested by.
                                list[i].type = "not_nav_list"
                                if (list[i].time_created > latestTime) {
                                    latestTime = list[i].time_created
                                }
                            }
                            if (lastFindCategoryTime != 0L && latestTime > lastFindCategoryTime) {
                                indicatorBinding?.redDot?.visibility = View.VISIBLE
                            }
                        }
                    }
                })
    }

    override fun requestCategories(): Observable<TResultList<Category>> {
        val params: MutableMap<String, String> = HashMap(3)
        params["type"] = "nav_list"
        params["sort"] = "asc"
        params["limit"] = "200"
        // Returns the request without subscribing; the subscriber decides when it runs.
        return Api.createRX(RecommendService::class.java)
                .getCategoryList(params)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the current page is resumed; other pages stop at started, and pages that leave the
        // window are destroyed with their state saved.
        adapter = object : FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                val category = categories[position]
                // The guids "hot", "new" and "option" get dedicated fragments; any other category
                // must be non-null, or category!! throws.
                return when (category?.guid) {
                    "hot" -> {
                        FirstRecommendFragment()
                    }
                    "new" -> {//最新
                        NewestListFragment()
                    }
                    "option" -> {
                        OptionalFirstRecommendTabFragment()
                    }
                    else -> {
                        HomeCategoryFragment.newInstanceFull(category!!.guid, category.title, category.is_special_feed, true)
                    }
                }
            }

            // Read live, so a change to categories needs the adapter to be reset before the pager
            // sees it.
            override fun getCount() = categories.size
        }
    }

    override fun onChangeSkin() {
        super<BaseReadTabChannelFragment>.onChangeSkin()

        // The indicator's navigator rebuilds its tabs after the skin changes.
        indicatorBinding?.magicIndicator?.navigator?.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        // Only the more button is handled; other ids are ignored.
        when (view?.id) {
            R.id.more_layout -> {
                openAllCategories()
                trackDrawerIconClick()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the browse tracking opened in onResume.
        trackBrowseHomeRecommend()
    }

    override fun onResume() {
        super.onResume()
        trackEnterHomeRecommend()
        startBrowseTiming()
    }

    override fun createTopView(): View {
        // Inflated with no parent, and the binding and click listener are set before the view is
        // returned.
        val view = LayoutInflater.from(context).inflate(R.layout.view_recommend_indicator, null)
        indicatorBinding = ViewRecommendIndicatorBinding.bind(view)
        indicatorBinding?.moreLayout?.setOnClickListener(this)
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChangeEvent(event: HiddenChangeEvent) {
        // Only hidden changes from the read tab count, and the isResumed checks leave paused
        // states to onPause and onResume.
        if ("readTab" == event.pageType) {
            if (event.hidden) {
                if (isResumed) {
                    trackBrowseHomeRecommend()
                }
            } else {
                if (isResumed) {
                    trackEnterHomeRecommend()
                    startBrowseTiming()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshComplete(event: RefreshPageEvent) {
        // Both outcomes end the initial load and finish loading; only success marks everything
        // loaded, and other messages are ignored.
        if ("channelRefreshComplete" == event.msg) {
            isInitialLoad = false
            isLoadedAll = true
            finishLoading()
        } else if ("channelRefreshError" == event.msg) {
            isInitialLoad = false
            isLoadedAll = false
            finishLoading()
        }
    }

    override fun refresh() {
        // The base refresh always runs, but the flags and tracking are reset only while the view
        // exists.
        super.refresh()
        if (binding != null) {
            isShowRecommend = false
            isLoadedAll = false
            trackRefreshPage()
            startRefreshTiming()
        }
    }

    override fun getChannelKey() = "homepage_top_group"

    override fun getListType(): String = RecommendFragment::class.java.name

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshReadTabEvent(event: LabelEvent) {
        // Ignored unless resumed; otherwise the app bar is expanded, pull refresh is enabled and a
        // refresh is started programmatically.
        if (isResumed) {
            binding?.apply {
                if (topLayout.visibility == View.VISIBLE) {
                    appBarLayout.setExpanded(true)
                }
            }
            binding?.refreshLayout?.apply {
                setEnableRefresh(true)
                autoRefresh()
            }
        }
    }

    private fun openAllCategories() {
        // Hides the dot without touching the stored timestamps, and the context must be a
        // BaseActivity for the cast to succeed.
        indicatorBinding?.redDot?.visibility = View.GONE
        val fragment = AllCategoryFragment()
        (context as BaseActivity).startFragment(fragment, AllCategoryFragment::class.java.name)
    }
}
