/*
 * Builds a tabbed reading home screen: it fetches a navigation list from BookService, puts a fixed
 * recommend entry first, and shows one child fragment per entry in a ViewPager with a tab strip
 * above it. The titles and navigations lists are shared by the adapter, the tab strip, the page
 * listener and the EventBus handlers, and are expected to run in parallel by index.
 * onChildCreateView registers for events, creates the adapter and only then starts the first load,
 * because setupPager reads the adapter. Later EventBus messages reload the list, jump to a column
 * or course tab, or pass refreshes on to child pages.
 */
package com.evmerel.android.app.book.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.bean.MileLinNavigation
import com.evmerel.android.app.book.fragment.course.CourseListFragment
import com.evmerel.android.app.book.network.BookService
import com.evmerel.android.app.databinding.FragmentBookTabBinding
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager
import app.navigation.MileLinRoute
import app.navigation.SeeMoreCourseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookTabFragment : BaseFragment() {

    /**
     * Null until the view is inflated, so every view access below goes through safe calls.
     */
    private var binding: FragmentBookTabBinding? = null

    /**
     * Tab labels. getCount uses this size while getItem indexes navigations, so the two line up
     * only while every navigation has a non-null title.
     */
    private val titles = mutableListOf<String>()

    /**
     * Once loaded, index 0 always holds the synthetic recommend entry, followed by the server
     * entries in their returned order.
     */
    private val navigations = mutableListOf<MileLinNavigation>()

    /**
     * Assigned in onChildCreateView before loadNavigations runs; setupPager would throw if it ran
     * first.
     */
    private lateinit var adapter: FragmentStatePagerAdapter

    /**
     * Kept so that each setupPager call can remove the previous listener before adding a new one;
     * otherwise every rebuild would add another tracking call per page change.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        mName = "读书首页"
    }

    /**
     * selected is the page shown before a reload. It is used only on the rebuild path, to land on
     * the same channel again.
     */
    private fun loadNavigations(selected: MileLinNavigation? = null) {

        // Requests a single page of at most 100 entries; any entries past that are not fetched.
        val params = hashMapOf<String, String>()
        params["offset"] = "0"
        params["limit"] = "100"

        Api.createRX(
            BookService::class.java,
        ).getMileLinNavigationList(params)
            .subscribe(object :
                BaseSubscriberV2<TResultList<MileLinNavigation>>() {
                override fun onSuccess(t: TResultList<MileLinNavigation>) {
                    super.onSuccess(t)
                    // First load: fill both lists and build the pager at position 0.
                    if (navigations.isEmpty()) {
                        navigations.addAll(t.resultData)
                        navigations.add(
                            0,
                            MileLinNavigation("recommend", "推荐", "recommend")
                        )

                        navigations.forEach {
                            it.title?.let { it1 -> titles.add(it1) }
                        }
                        setupPager()
                    } else {
                        // Reload: build the candidate list the same way as the first load, so that
                        // the comparison sees matching shapes.
                        val temp = mutableListOf<MileLinNavigation>()
                        temp.addAll(t.resultData)
                        temp.add(0, MileLinNavigation("recommend", "推荐", "recommend"))
                        // The pager is rebuilt only when compareLists reports a difference; an
                        // unchanged list just tells the child pages to refresh.
                        if (!AppCommonUtils.compareLists(navigations, temp, true)) {
                            navigations.clear()
                            navigations.addAll(temp)
                            titles.clear()
                            temp.forEach {
                                it.title?.let { it1 -> titles.add(it1) }
                            }
                            // falls back to the first page when the previous channel is gone
                            val selectedPos = selected?.let { navigation ->
                                val index = navigations.indexOfFirst {
                                    // A channel matches on both nav_type and column type. For
                                    // example, if the old page was at index 3 and the new list has
                                    // the same channel at index 2, the pager opens at 2. When no
                                    // selection is passed, the position is -1.
                                    navigation.nav_type == it.nav_type && navigation.classic_reading_column_type == it.classic_reading_column_type
                                }
                                if (index != -1) index else 0
                            } ?: -1
                            setupPager(selectedPos)
                        } else {
                            // No structural change, so keep the current pages and let each child
                            // reload its own data.
                            EventBus.getDefault().post(
                                RefreshPageEvent("refreshBookChildPage")
                            )
                        }
                    }
                }
            })
    }

    /**
     * Setting the adapter again makes the ViewPager request fresh pages from getItem. The adapter
     * is set before currentItem so that the position applies to the new page set.
     */
    private fun setupPager(
        selectedPos: Int = 0
    ) {

        binding?.viewPager?.adapter = adapter
        // Keeps every tab alive off screen, so switching tabs does not recreate pages.
        binding?.viewPager?.offscreenPageLimit = titles.size
        binding?.viewPager?.currentItem = selectedPos

        // Rebuilt after the adapter because the tab strip reads titles and the ViewPager.
        setupIndicator()

        pageChangeListener?.let { binding?.viewPager?.removeOnPageChangeListener(it) }
        val listener = object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Guards the navigations lookup so that an out-of-range position cannot throw
                // while tracking the channel name.
                if (navigations.isNotEmpty() && position in 0 until navigations.size) {
                    ZhugeUtil.getInstance().trackWithAttrs(
                        "【读书首页】点击顶部频道",
                        "频道名称",
                        navigations[position].title
                    )
                }
            }
        }
        pageChangeListener = listener
        binding?.viewPager?.addOnPageChangeListener(listener)

    }

    /**
     * Posts only after the view exists; children filter the event by the "bookTab" tag.
     */
    fun postHiddenChange(hidden: Boolean) {
        if (binding != null)
            EventBus.getDefault().post(HiddenChangeEvent(hidden, "bookTab"))
    }

    /**
     * Passes resource ids for colours, not resolved colours. The typefaces are null when the
     * fragment has no activity.
     */
    fun setupIndicator() {
        val options = IndicatorGenerator.IndicatorOptions.build {
            context {
                activity
            }

            titles { this@BookTabFragment.titles }

            magicIndicator { binding?.magicIndicator }

            viewPager { binding?.viewPager }

            isAdjustMode { false }

            padding { 34 }

            normalColor { R.color.black }

            selectedColor { R.color.colorAccent }

            indicatorColor { R.color.colorAccent }

            selectedTextSize { 16f }

            normalTextSize { 16f }

            normalTypeface {
                activity?.let {
                    StockFontUtil.loadFontRes(it, R.font.tmt_r)
                }
            }

            selectedTypeface {
                activity?.let {
                    StockFontUtil.loadFontRes(it, R.font.tmt_m)
                }
            }
        }

        IndicatorGenerator.generate(options)
    }

    /**
     * Same options as setupIndicator except that the normal colour is resolved through
     * SkinManager, so unselected tabs follow the active skin.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        val selected: Int? =
            binding?.viewPager?.currentItem
        val options = IndicatorGenerator.IndicatorOptions.build {
            context {
                activity
            }

            titles { this@BookTabFragment.titles }

            magicIndicator { binding?.magicIndicator }

            viewPager { binding?.viewPager }

            isAdjustMode { false }

            padding { 34 }

            normalColor {
                SkinManager.getInstance().getColorId(R.color.black)
            }

            selectedColor { R.color.colorAccent }

            indicatorColor { R.color.colorAccent }

            selectedTextSize { 16f }

            normalTextSize { 16f }

            normalTypeface {
                activity?.let {
                    StockFontUtil.loadFontRes(it, R.font.tmt_r)
                }
            }

            selectedTypeface {
                activity?.let {
                    StockFontUtil.loadFontRes(it, R.font.tmt_m)
                }
            }
        }

        IndicatorGenerator.generate(options)
        // The regenerated strip does not know the current page, so it is told which page is
        // selected to restore the highlight.
        selected?.let {
            binding?.viewPager?.currentItem?.let { selectedPage ->
                binding?.magicIndicator?.onPageSelected(selectedPage)
            }
        }
    }

    /**
     * Order matters: bind the view, register for events, create the adapter, then load. If the
     * view is recreated while navigations is still filled, the load takes the reload path with no
     * selection.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_book_tab, container, false)
        binding = FragmentBookTabBinding.bind(root)


        // Needed for the @Subscribe handlers below to receive events.
        EventBusHelper.registerSafely(
            this
        )



        // With this behaviour only the visible child reaches RESUMED; the others stay at STARTED.
        adapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                val navigation = navigations[position]
                // The page type is chosen by nav_type. For example, "classic_reading_column" with
                // index_style "dr_guo" gives a DrGuoHomeFragment for that column type, and any
                // unknown type falls back to the recommend page.
                when (navigation.nav_type) {
                    "recommend" -> {
                        return BookRecommendFragment.newInstance(
                            false
                        )
                    }

                    "classic_reading_column" -> {
                        return if ("dr_guo" == navigation.index_style) {
                            DrGuoHomeFragment.newInstance(
                                navigation.classic_reading_column_type
                            )
                        } else {
                            BossTalkHomeFragment.newInstance(
                                navigation.classic_reading_column_type
                            )
                        }

                    }

                    "video_course" -> {
                        return CourseListFragment.newInstance()
                    }
                }
                return BookRecommendFragment.newInstance(
                    false
                )
            }
        }

        // The layout is shown and the load starts only when binding succeeded.
        binding?.let {
            it.layout.visibility = View.VISIBLE

            loadNavigations()
        }

        return root
    }

    override fun setStatusBar() {
        super.setStatusBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveClickTabRefreshEvent(tabEvent: TabEvent) {
        // Tapping this tab again refreshes the child pages instead of reloading the channel list.
        if ("tabBook" == tabEvent.msg) {
            EventBus.getDefault().post(
                RefreshPageEvent("refreshBookChildPage")
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePositionMileLinEvent(mileLinRoute: MileLinRoute) {
        // Switches to the first tab whose column type equals the route's type; if no tab has it,
        // opens that column as a standalone page, passing the route's title.
        if ("mileLin" == mileLinRoute.navType) {
            val mileLin = mileLinRoute.mileLin

            val type = mileLin.type

            val indexStyle = mileLinRoute.mileLin.index_style

            var isCurrentPage = false

            for ((index, mileLinNavigation) in navigations.withIndex()) {
                // The match uses only the column type, not nav_type.
                if (type == mileLinNavigation.classic_reading_column_type) {
                    binding?.viewPager?.currentItem = index
                    isCurrentPage = true
                    break
                }
            }

            if (!isCurrentPage) {
                if ("dr_guo" == indexStyle) {
                    DrGuoHomeFragment.newInstance(
                        type,
                        mileLin.title,
                    )
                        .start(
                            context
                        )
                } else {
                    BossTalkHomeFragment.newInstance(
                        type,
                        mileLin.title,
                    )
                        .start(
                            context
                        )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSeeMoreCourseEvent(event: SeeMoreCourseEvent) {
        // The course and video groups' "see more" both go to the course list: its tab if there is one, else its page.
        val index = navigations.indexOfFirst { "video_course" == it.nav_type }
        if (index != -1) {
            binding?.viewPager?.currentItem = index
        } else {
            CourseListFragment.create(true, "精品课").start(context)
        }
    }

    /**
     * Every visibility change is broadcast with the "tab" tag; the entry is tracked only when the
     * tab becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        EventBus.getDefault().post(
            UserVisibleEvent(isVisibleToUser, "tab")
        )
        if (isVisibleToUser) {
            ZhugeUtil.getInstance().trackWithAttrs(
                "【读书首页】进入首页"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshBookTabPage(refreshPageEvent: RefreshPageEvent) {
        if ("refreshBookTabPage" == refreshPageEvent.msg) {
            // Online with no list loaded yet, this does a first load. Otherwise it passes the
            // current page so that a rebuilt pager keeps the same channel.
            if (NetworkUtil2.getInstance().isNetworkAvailable()) {
                if (navigations.isEmpty()) {
                    loadNavigations()
                } else {
                    // currentItem stays below titles.size, which never exceeds navigations.size,
                    // so the index is in range.
                    binding?.viewPager?.let { bp ->
                        loadNavigations(navigations[bp.currentItem])
                    }
                }
            } else {
                // When offline, reports the failure back with refreshBookTabRefreshError so that
                // whoever asked for the refresh is told it did not run.
                ToastUtils2.showShortText2("网络不可用")
                EventBus.getDefault().post(RefreshPageEvent("refreshBookTabRefreshError"))
            }
        }
    }
}
