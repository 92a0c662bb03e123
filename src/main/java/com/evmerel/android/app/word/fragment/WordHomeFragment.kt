/*
 * Hosts the word tab's top channel pager. It requests categories from the server and merges them
 * into the tab order held in MainActivity.wordTabList. It then builds a pager adapter and a title
 * indicator, whose top view also carries a "new items" banner. A weak-reference handler repeatedly
 * posts RefreshPageEvent("getUpdateNum") while categories exist; pause, refresh and page-change
 * auto refresh cancel it, and resume or channelRefreshComplete restart it. EventBus subscribers
 * react to refresh, hidden-tab, update-count and confirm-button events, adjusting the banner, the
 * confirm button and the refresh layout.
 */
package com.evmerel.android.app.word.fragment

import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Category
import com.evmerel.android.app.bean.WordTabOrder
import com.evmerel.android.app.databinding.ViewWordIndicatorBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.event.WordHomeConfirmCustomEvent
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.read.fragment.BaseReadTabChannelFragment
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.popwindow.BtTextSettingMentionPopWindow
import com.evmerel.android.app.word.IChildren
import com.evmerel.android.app.word.IParent
import com.evmerel.android.app.word.RectUtil
import com.evmerel.android.app.word.adapter.WordHomePagerAdapter
import com.evmerel.android.app.word.event.UpdateNumEvent
import com.evmerel.android.app.word.network.WordService
import com.evmerel.android.app.zhuge.stopReportListView
import com.evmerel.android.app.zhuge.trackReportListEnter
import com.evmerel.android.app.zhuge.trackReportListView
import com.evmerel.android.app.zhuge.trackTopCategoryClick
import com.evmerel.android.app.zhuge.trackUpdatePromptClick
import com.google.android.material.appbar.AppBarLayout
import com.solrito.skin.SkinManager
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordHomeFragment : BaseReadTabChannelFragment(), IParent {

    /**
     * Set in createTopView and null before that, so every access goes through safe calls.
     */
    var indicatorBinding: ViewWordIndicatorBinding? = null

    private var pagerAdapter: WordHomePagerAdapter? = null
    /**
     * Null until loadInitialData runs; a message with what == 0 is the repeating poll tick.
     */
    private var refreshHandler: WeakReferenceHandler<BaseFragment>? = null
    private var mentionPopWindow: BtTextSettingMentionPopWindow? = null
    /**
     * Last visibility requested by a visibleEvent; onPageChanged reapplies it when the user
     * returns to the subscription page, because other pages force the button to GONE.
     */
    private var subscriptionVisibility = View.GONE

    /**
     * Besides the base refresh, hides the update banner and drops pending poll ticks; polling
     * restarts when channelRefreshComplete arrives.
     */
    override fun refresh() {
        super.refresh()
        indicatorBinding?.updateLayout?.visibility = View.GONE
        refreshHandler?.removeCallbacksAndMessages(null)
    }

    override fun getChannelKey(): String = "word_top_group"

    override fun getListType(): String = WordHomeFragment::class.java.name

    /**
     * On a channel-level auto refresh, rebroadcasts it as a category-level switch and then
     * refreshes this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: ActionEvent) {
        if (event.action == "AUTO_REFRESH_CHANNEL_SWITCH") {
            EventBus.getDefault().post(ActionEvent("AUTO_REFRESH_CATEGORY_SWITCH"))
            refresh()
        }
    }

    /**
     * Each tick reschedules itself after refreshDelay, so a single send keeps the loop running
     * until removeCallbacksAndMessages clears it. With no categories the tick skips the event but
     * still reschedules.
     */
    private fun createRefreshHandler() {
        refreshHandler = object : WeakReferenceHandler<BaseFragment>(this@WordHomeFragment) {
            override fun dealWithMessage(msg: Message?) {
                if (msg != null && msg.what == 0) {
                    if (categories.isNotEmpty()) {
                        EventBus.getDefault().post(RefreshPageEvent("getUpdateNum"))
                    }
                    sendEmptyMessageDelayed(0, refreshDelay)
                }
            }
        }
    }

    /**
     * A new adapter is built on every load. The pager is reset to page 0 and only moved when
     * indexInCategories is not -1.
     */
    override fun onCategoriesLoaded(categories: List<Category>, indexInCategories: Int) {
        val adapter = WordHomePagerAdapter(childFragmentManager, this)
        adapter.categories = categories.toMutableList()
        pagerAdapter = adapter
        binding?.viewPager?.adapter = adapter
        binding?.viewPager?.currentItem = 0
        if (indexInCategories != -1) {
            binding?.viewPager?.currentItem = indexInCategories
        }

        context?.let { ctx ->
            binding?.let { b ->
                this@WordHomeFragment.indicatorBinding?.let { indicatorBinding ->
                    var titles: MutableList<String> = ArrayList()
                    for (category in categories) {
                        titles.add(category.title.toString())
                    }
                    // Indicator titles follow the category order, so tab i matches pager page i;
                    // onPageSelected then highlights the page chosen above.
                    IndicatorGenerator.bindLargeTextTabs(
                        ctx, titles, 14f, indicatorBinding.magicIndicator, b.viewPager
                    )
                    indicatorBinding.magicIndicator.onPageSelected(
                        b.viewPager.currentItem
                    )

                }
            }
        }
    }

    /**
     * The confirm button appears only on the page whose guid is "subscription". Any page change
     * hides the update banner.
     */
    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        if (categories.isNotEmpty()) {
            val selected = categories[position]
            if (selected.guid == "subscription") {
                binding?.confirmCustom?.visibility = subscriptionVisibility
            } else {
                binding?.confirmCustom?.visibility = View.GONE
            }

            trackTopCategoryClick(selected)
        }

        if (this.indicatorBinding?.updateLayout?.visibility == View.VISIBLE) {
            this@WordHomeFragment.indicatorBinding?.updateLayout?.visibility = View.GONE
        }

        // When the switch is on, each category keeps its own last-refresh time under
        // "WordHomeFragment_" plus its title. For example, with a 600000 ms period and a last
        // visit 700000 ms ago, an auto refresh is posted. The time is saved on every visit, so the
        // period counts from the last visit, not the last refresh.
        if (AppPreferences.getInstance().isLongValueOne("homeCategoryAutoRefresh_switch")) {  //快报刷新
            val lastRefreshTime = DBManager.getInstance(context)
                .getLastRefreshTime("WordHomeFragment_" + categories[position].title)
            if (System.currentTimeMillis() - lastRefreshTime > AppPreferences.getInstance()
                    .getPeriodMillis("homeCategoryAutoRefresh_PERIOD")) {
                EventBus.getDefault().post(ActionEvent("AUTO_REFRESH_CATEGORY_SWITCH"))
                refreshHandler?.removeCallbacksAndMessages(null)//去除
            }
            DBManager.getInstance(context)
                .saveLastRefreshTime("WordHomeFragment_" + categories[position].title)
        }
    }

    /**
     * Throws if called before categories are loaded or after the view binding is gone.
     */
    fun getCurrentFragment(): Fragment {
        return pagerAdapter!!.getItem(binding!!.viewPager!!.currentItem)
    }

    /**
     * Every page fragment from the adapter must implement IChildren, or this cast fails.
     */
    override fun getChildName(): String {
        val fragment: Fragment = pagerAdapter!!.getItem(binding!!.viewPager!!.currentItem)
        return (fragment as IChildren).getName()
    }

    /**
     * Walks wordTabList in order. "all", "important" and "subscription" become single categories,
     * and a "categories" entry expands to all server categories at that spot; other types are
     * dropped. For example, [all, categories, subscription] with server [A, B] gives [all, A, B,
     * subscription].
     */
    override fun filterCategories(categories: List<Category>): List<Category> {
        val newCategories: MutableList<Category> = ArrayList()
        var i = 0
        val size = MainActivity.wordTabList.size
        while (i < size) {
            val tab: WordTabOrder = MainActivity.wordTabList[i]
            if (tab.type == "all" || tab.type == "important" || tab.type == "subscription") {
                newCategories.add(Category(tab.title, tab.type))
            } else if (tab.type == "categories") {
                newCategories.addAll(categories)
            }
            i++
        }

        // The confirm button only broadcasts a click event; whichever page listens decides what it
        // does.
        binding?.confirmCustom?.setOnClickListener {
            EventBus.getDefault().post(WordHomeConfirmCustomEvent("clickEvent"))
        }
        return newCategories
    }

    /**
     * Only creates the handler; the first tick is scheduled in onResume or on
     * channelRefreshComplete.
     */
    override fun loadInitialData() {
        createRefreshHandler()
    }


    override fun requestCategories(): Observable<TResultList<Category>> {
        return Api.createRX(WordService::class.java).getWordClassifyList("app_nav")
    }


    /**
     * Dismisses the popup so it is not left showing over a destroyed view; clearing it lets the
     * next onResume build a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mentionPopWindow != null) {
            if (mentionPopWindow!!.isShowing) {
                mentionPopWindow!!.dismiss()
            }
            mentionPopWindow = null
        }
    }

    /**
     * Stops polling while the fragment is not in front.
     */
    override fun onPause() {
        super.onPause()
        refreshHandler?.removeCallbacksAndMessages(null)
        trackReportListView()
    }

    override fun onResume() {
        super.onResume()
        // The hasMessages check keeps a second loop from starting, which would double the polling
        // rate.
        if (refreshHandler != null && refreshHandler!!.hasMessages(0).not()) {
            refreshHandler?.sendEmptyMessageDelayed(0, refreshDelay)
        }

        stopReportListView()

        // hand the pager's on-screen area to the pending RectUtil callback
        if (RectUtil.callback != null) {
            // After one second, records a rect that starts at the pager's window position, spans
            // the screen width and is 40 dp tall. For example, at location (0, 300) with 40 dp as
            // 120 px, the rect is (0, 300, 1080, 420) on a 1080 px screen. The callback then fires
            // once and is cleared.
            binding?.root?.postDelayed({
                val location = IntArray(2)
                binding?.viewPager?.getLocationInWindow(location)
                RectUtil.windowRect[location[0], location[1], DensityUtil.SCREEN_WIDTH + location[0]] =
                    DensityUtil.dpToPxInt(40) + location[1]
                RectUtil.callback?.callback()
                RectUtil.callback = null
            }, 1000L)
        }

        // Shows the text-setting hint on each resume while this preference is false, reusing one
        // popup 58 dp above the bottom.
        if (!AppPreferences.getInstance().getBooleanByKey("show_mention_text_setting_for_word_home")) {
            val context = context ?: return
            if (mentionPopWindow == null) {
                mentionPopWindow = BtTextSettingMentionPopWindow(context)
            }
            val yOffset = DensityUtil.dpToPxInt(58)
            mentionPopWindow!!.showAtLocation(binding?.root, Gravity.BOTTOM, 0, yOffset)
        }
    }

    /**
     * Inflated without a parent. Tapping the banner starts the refresh animation and calls
     * refresh(), which also hides the banner.
     */
    override fun createTopView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_word_indicator, null)
        indicatorBinding = ViewWordIndicatorBinding.bind(view);
        indicatorBinding?.updateLayout?.setOnClickListener(View.OnClickListener {
            binding?.refreshLayout?.autoRefresh(0, 300, 1f, true)
            refresh()
            trackUpdatePromptClick()
        })
        return view
    }

    /**
     * Only reacts to the readTab page while resumed. Hiding ends the list-view tracking and
     * showing restarts it, in the same way as onPause and onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChange(event: HiddenChangeEvent) {
        if ("readTab" == event.pageType) {
            if (event.hidden) {
                if (isResumed) {
                    trackReportListView()
                }
            } else {
                if (isResumed) {
                    stopReportListView()
                    trackReportListEnter(null)
                }
            }
        }
    }

    /**
     * "shunyan" refreshes once categories exist. "scroll_to_top" sets the app bar offset to minus
     * the top layout's height, which pushes that layout out of view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRecommendWordListClick(event: ActionEvent) {
        if (event.action == "shunyan") {
            if (categories.isNotEmpty()) {
                refresh()
            }
        } else if (event.action == "scroll_to_top") {
            val layoutParams =
                binding?.appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            if (behavior != null && behavior is AppBarLayout.Behavior) {
                behavior.setTopAndBottomOffset(-binding!!.topLayout.height)
            }
        }
    }

    /**
     * channelRefreshComplete ends the initial-load state and restarts polling if no tick is
     * pending; "wordTab" simply refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        if (event.msg == "channelRefreshComplete") {
            isInitialLoad = false
            finishLoading()
            if (refreshHandler != null && refreshHandler!!.hasMessages(0).not()) {
                refreshHandler?.sendEmptyMessageDelayed(0, refreshDelay)
            }
        } else if (event.msg == "wordTab") {
            refresh()
        }
    }

    /**
     * Ignored unless resumed. It expands a visible app bar, re-enables pull-to-refresh and
     * triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefreshReadTabEvent(event: LabelEvent) {
        if (!isResumed) return
        if (binding?.appBarLayout?.visibility == View.VISIBLE) {
            binding?.appBarLayout?.setExpanded(true)
        }
        binding?.refreshLayout?.setEnableRefresh(true)
        binding?.refreshLayout?.autoRefresh()
    }

    /**
     * A positive count shows the banner with the count, for example 5 gives "5条新快报"; zero or less
     * hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateNumEvent(event: UpdateNumEvent) {
        val num = event.num
        this@WordHomeFragment.indicatorBinding?.let { indicatorBinding ->
            if (num > 0) {
                if (indicatorBinding.updateLayout?.visibility != View.VISIBLE) {
                    indicatorBinding.updateLayout?.visibility = View.VISIBLE
                }
                indicatorBinding.updateNum?.text = "${num}条新快报"
            } else {
                indicatorBinding.updateLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * visibleEvent stores the visibility even when another page is showing, so onPageChanged can
     * apply it later. changeColorEvent toggles the button between clickable red and non-clickable
     * gray, and the gray text color depends on night mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveViewVisibleEvent(event: WordHomeConfirmCustomEvent) {
        if (event.event == "visibleEvent") {
            subscriptionVisibility = event.visibility
            val currentItem = binding?.viewPager?.currentItem ?: return
            if (categories[currentItem].guid == "subscription") {
                binding?.confirmCustom?.visibility = event.visibility
            }
        } else if (event.event == "changeColorEvent") {
            val button = binding?.confirmCustom ?: return
            button.isClickable = event.visible
            if (event.visible) {
                button.setBackgroundResource(R.drawable.ic_red_solid_circle_login)
                button.setTextColor(Color.parseColor("#ffffff"))
            } else {
                button.setBackgroundResource(
                    SkinManager.getInstance().getDrawableId(R.drawable.video_publish_bg_gray)
                )
                if (NightModeManager.isNightModeOn()) {
                    //夜间模式
                    button.setTextColor(Color.parseColor("#CECECE"))
                } else {
                    button.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }
}
