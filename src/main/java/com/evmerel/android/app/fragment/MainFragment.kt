/*
 * Hosts the app's main screen: five tab pages in a ViewPager under a bottom tab bar, with a splash
 * overlay that hides the main layout until it is dismissed. Once the splash is gone, the follow-up
 * work runs in order: a pending push is routed, then the pop-up ad, the floating ad, share-card
 * preloads and the update check. A tab click or an EventBus action moves the pager, and
 * onPageSelected then repaints the tab icons, applies the status-bar style for the page and fires
 * tab analytics. EventBus actions can also change the badge on the "mine" tab and the gray theme.
 * Scrolling slides the floating ad out and back in. The tab ids in tabIndexMap and the page order
 * in initFragments must stay in step, because every tab lookup goes through that map.
 */
package com.evmerel.android.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.adapter.TabPagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.UpdateInfo
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.book.fragment.BookTabFragment
import com.evmerel.android.app.databinding.FragmentMainBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.LabelEvent
import com.evmerel.android.app.event.MainTabSelectedEvent
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.event.VisibleEvent
import com.evmerel.android.app.fragment.article.ArticleNavigator
import com.evmerel.android.app.fragment.mine.MineFragment
import com.evmerel.android.app.fragment.mine.UpdateFragment
import com.evmerel.android.app.fragment.mine.push.PushChangeUtil
import com.evmerel.android.app.fragment.mine.push.PushSettingSplashDialogFragment
import com.evmerel.android.app.fragment.mine.push.PushUtil
import com.evmerel.android.app.network.AbstractSubscriber
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.read.fragment.ReadTabFragment
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.square.fragment.AttitudeHomeFragmentTwo
import com.evmerel.android.app.stock.fragment.StockNewTabFragment
import com.evmerel.android.app.stock.market.activity.OptionalFirstRecommendTabFragment
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.GreyThemeUtil
import com.evmerel.android.app.util.HotLoader
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.PageRouter
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.util.AnimationHelper
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.FloatAdUtil
import com.evmerel.android.app.widget.ShareCardHelper
import com.evmerel.android.app.widget.popwindow.AddDataPopWindow
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.PushTracker
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements the tab-bar click listener, the ViewPager page listener and the skin callback itself,
 * so this fragment is registered directly as the listener on the pager and on each tab view.
 */
@SuppressLint("NonConstantResourceId")
class MainFragment : BaseFragment(), View.OnClickListener, ViewPager.OnPageChangeListener ,
    SkinCallback {

    /**
     * Set to the wall-clock time when the view is created.
     */
    var startTime = 0L
    /**
     * Time of the last slide-out of the floating ad, used to throttle ACTION_MOVE handling to at
     * most one slide-out per 1000 ms.
     */
    var lastScrollTime = 0L
    private var binding: FragmentMainBinding? = null
    /**
     * True while the "mine" tab should show its info badge; set by the "has_info" action, cleared
     * by "logout_success" or "read_info".
     */
    private var hasInfo = false
    /**
     * Pager pages in tab order; filled once by initFragments, and indexed by the values of
     * tabIndexMap.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Handles the delayed login check that dealWithPush schedules when the activity asks for a
     * login pop-up.
     */
    private val loginCheckHandler = object : WeakReferenceHandler<MainFragment>(this) {
        override fun dealWithMessage(msg: Message) {
            // Only message 0 is handled, and the login prompt opens only if the user is still
            // logged out when the one-second delay ends.
            if (msg.what == 0 && !AppCommonUtils.isLoggedIn()) {
                VerifyLoginUtil.verifyLogin(context)
            }
        }
    }

    /**
     * Maps each bottom-tab view id to its pager position, which is also its index in fragments;
     * onClick, updateTabIcons and dispatchTabSelection all route through this map.
     */
    private val tabIndexMap = mapOf(
            R.id.read to 0,
            R.id.stock to 1,
            R.id.attitude to 2, //广场
            R.id.pro to 3,
            R.id.mine to 4)
    /**
     * Receives message 0 from the splash dismiss listener and runs every deferred startup task, so
     * none of them runs while the splash is on screen.
     */
    val splashHandler = object : WeakReferenceHandler<MainFragment>(this@MainFragment) {
        override fun dealWithMessage(message: Message?) {
            dealWithPush()
            // Records in preferences that the splash has gone away; this is written after the push
            // has been routed.
            AppPreferences.getInstance().putBooleanByKey("isSplashDismiss", true)
            activity?.let { HotLoader.checkStockNewGuide(it.supportFragmentManager) }
            // The pop-up ad chain calls showPushSettingsDialog itself, when the ad is dismissed or
            // the request fails.
            showPopAd()
            context?.let { FloatAdUtil.loadAd(it, binding?.floatingAdWidget) }
            //发送卡片海报的广告信息 自动触发
            ShareCardHelper.preloadAds("android_post-share-background-ad", context)
            ShareCardHelper.preloadAds("android_word-share-background-ad", context)

            ShareCardHelper.loadCardStyle(context)

            // The update dialog can open on top of the pop-up ad, because both start here without
            // waiting for each other.
            checkUpdate()
            // A 2000 ms timer with an empty onTick, used only as a one-shot delay before its
            // onFinish runs.
            object : CountDownTimer(2000, 1000) {
                override fun onTick(l: Long) {
                }

                override fun onFinish() {
                    //清除window背景
                    if (this@MainFragment.activity != null) {
                        // Drops the window background two seconds after the splash has gone;
                        // activity is checked first because the fragment may be detached by then.
                        this@MainFragment.activity!!.window.setBackgroundDrawable(null)
                    }
                }
            }.start()
        }
    }
    var firstLaunch = true
    /**
     * The order here defines the pager positions: 0 read, 1 stock, 2 square, 3 pro, 4 mine,
     * matching tabIndexMap.
     */
    private fun initFragments() {
        fragments.add(ReadTabFragment())
        fragments.add(StockNewTabFragment())
        fragments.add(AttitudeHomeFragmentTwo())//广场
        fragments.add(BookTabFragment())
        fragments.add(MineFragment())
    }

    /**
     * Must run after binding is set, because every setup step inside binding?.run is skipped while
     * binding is null.
     */
    private fun initViewPager() {
        initFragments()
        val tabPagerAdapter = TabPagerAdapter(childFragmentManager, fragments)
        binding?.run {
            // setPagingEnabled(false) is set; in this class pages change only through
            // setCurrentItem calls from clicks and events.
            viewPager.setPagingEnabled(false)
            viewPager.adapter = tabPagerAdapter
            // With five pages, an offscreen limit of 4 keeps every page created while any of them
            // is shown, so switching tabs never recreates a page.
            viewPager.offscreenPageLimit = 4
            viewPager.addOnPageChangeListener(this@MainFragment)
            viewPager.currentItem = 0
            // The read tab is highlighted here by hand, so the bar matches page 0 before any
            // page-selection callback has run.
            setTabDrawable(context, tabLayoutBinding.read, R.drawable.tab_read_selected, R.color.colorAccent)
            tabLayoutBinding.read.setOnClickListener(this@MainFragment)
            tabLayoutBinding.stock.setOnClickListener(this@MainFragment)
            tabLayoutBinding.attitude.setOnClickListener(this@MainFragment)
            tabLayoutBinding.pro.setOnClickListener(this@MainFragment)
            tabLayoutBinding.mine.setOnClickListener(this@MainFragment)
        }
    }

    //我的Tab红点处理
    private fun shouldShowMineIdentityTag(): Boolean {
        // True only while both preference flags are unset; once updateTabIcons stores
        // clickMineIdentityTag, the red dot on the "mine" tab stops showing.
        return !AppPreferences.getInstance()
            .getBooleanByKey("mineIdentityTag") && !AppPreferences.getInstance()
            .getBooleanByKey("clickMineIdentityTag");
    }

    //设置StatusBar
    private fun applyMineTabStyle() {
        // An empty list means the pager is not set up yet, so there is nothing to style; otherwise
        // the last page, the "mine" page, gets the transparent-window style.
        if (fragments.size == 0) return
        MyStatusBarUtil.setTransparentWindow(fragments[fragments.size - 1] as BaseFragment, true, null)
        StatusBarUtil.clearDarkStatusIcons(activity)
    }

    //设置StatusBar
    private fun applyNormalTabStyle(selectedPos: Int) {
        if (fragments.size == 0) return
        // selectedPos indexes fragments directly, so it must be a valid pager position.
        MyStatusBarUtil.setTransparentWindow(fragments[selectedPos] as BaseFragment, false, null)
        StatusBarUtil.applyStatusIconMode(activity)
    }

    /**
     * Asks the read page to update the status bar; the is-check skips this if that position holds
     * some other fragment type.
     */
    private fun refreshReadTab() {
        if (fragments.isEmpty()) return
        val readTabPos: Int = tabIndexMap.get(R.id.read)?: return
        if (fragments[readTabPos] is ReadTabFragment) {
            (fragments[readTabPos] as ReadTabFragment).updateStatusBar()
        }
    }

    /**
     * Picks the status-bar handling for a page: "mine" gets the transparent style with dark icons
     * cleared, read and stock pages update the bar themselves, and the other pages get the
     * non-transparent style.
     */
    private fun dispatchTabSelection(tabPos: Int) {
        if (binding == null) return
        // tabIndexMap.get returns Int?, so each comparison is with a nullable value; an id that is
        // missing from the map never matches and falls through to applyNormalTabStyle.
        if (tabPos == tabIndexMap.get(R.id.mine)) applyMineTabStyle() else if (tabPos == tabIndexMap.get(R.id.read)) refreshReadTab() else if (tabPos == tabIndexMap.get(R.id.stock)) refreshStockTab() else if (tabPos == tabIndexMap.get(R.id.mine)) applyMineTabStyle() else applyNormalTabStyle(tabPos)
    }

    /**
     * Same pattern as refreshReadTab, for the stock page's setStatusBar.
     */
    private fun refreshStockTab() {
        if (fragments.isEmpty()) return
        val readTabPos: Int = tabIndexMap.get(R.id.stock)?: return
        if (fragments[readTabPos] is StockNewTabFragment) {
            (fragments[readTabPos] as StockNewTabFragment).setStatusBar()
        }
    }

    /**
     * Grays every tab through resetTabColors, then highlights only the tab at position; a position
     * that is not in tabIndexMap leaves every tab gray.
     */
    private fun updateTabIcons(position: Int) {
        if (position == tabIndexMap.get(R.id.read)) {
            //icon、文字变化
            resetTabColors()
            binding?.let { setTabDrawable(context, it.tabLayoutBinding.read, R.drawable.tab_read_selected, R.color.colorAccent) }
        } else if (position == tabIndexMap.get(R.id.stock)) {
            resetTabColors()
            binding?.let { setTabDrawable(context, it.tabLayoutBinding.stock, R.drawable.tab_kegu_selected, R.color.colorAccent) }
        } else if (position == tabIndexMap.get(R.id.attitude)) {//广场
            resetTabColors()
            binding?.let { setTabDrawable(context, it.tabLayoutBinding.attitude, R.drawable.ic_tab_attitude_selected, R.color.colorAccent) }
        }else if (position == tabIndexMap.get(R.id.pro)) {
            resetTabColors()
            binding?.let { setTabDrawable(context, it.tabLayoutBinding.pro, R.drawable.tab_pro_selected, R.color.colorAccent) }
        } else if (position == tabIndexMap.get(R.id.mine)) {
            resetTabColors()
            // The "mine" icon has a badge variant: it is used when hasInfo is true, otherwise the
            // plain icon is used and any pending identity-tag dot is marked as seen.
            var iconId = R.drawable.tab_me_selected
            if (hasInfo) {
                iconId = R.drawable.tab_me_info_selected
            } else {
                // Storing clickMineIdentityTag makes shouldShowMineIdentityTag return false from
                // now on, so resetTabColors draws the gray icon without the dot the next time.
                if (shouldShowMineIdentityTag()) {
                    AppPreferences.getInstance()
                        .putBooleanByKey("clickMineIdentityTag", true);
                }
            }
            binding?.let { setTabDrawable(context, it.tabLayoutBinding.mine, iconId, R.color.colorAccent) }
            // Posted each time the "mine" page becomes selected, for any EventBus subscriber of
            // the "coupon" action.
            EventBus.getDefault().post(ActionEvent("coupon"))
        }
    }

    /**
     * Puts the drawable above the text and sets the text color; a null context, as after
     * detaching, leaves the view unchanged.
     */
    private fun setTabDrawable(context: Context?, tv: TextView, drawable: Int, textColor: Int) {
        if (context != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, drawable), null, null)
            tv.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    // 弹出广告
    private fun showPopAd() {
        // Asks for an ad image sized to 225 by 330 dp converted to pixels for this screen, encoded
        // by buildPairSpecOf.
        val spec: String = ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(activity, 225f),
                                                        ScreenUtils2.dpToPxWithContext(activity, 330f))
        val options: MutableMap<String, String> = HashMap(2)
        options["position_type"] = "android_pop-up"
        options["ad_image_size"] = spec
        // The request runs on the io scheduler, resolveOpenAd filters the result into a Maybe,
        // delivery comes back on the main thread, and RxLife ties the subscription to this
        // fragment's lifecycle.
        Api.createApi(AdService::class.java).getAd(options)
            .subscribeOn(Schedulers.io())
            .flatMapMaybe { openAdResult -> resolveOpenAd(this@MainFragment, openAdResult)?.let { Maybe.just(it) } ?: Maybe.empty() }
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(object : AbstractSubscriber<OpenAd?>() {
                // When resolveOpenAd yields nothing, Maybe.empty means onNext is not called, and
                // onComplete does nothing, so no push dialog is shown from this chain.
                override fun onNext(openAd: OpenAd?) {
                    if (openAd == null) return
                    activity?.let { currentActivity ->
                        GlideUtil.downloadImage(context, openAd.adImgUrl, {
                            val pop = AddDataPopWindow(currentActivity, openAd)
                            // When the ad popup is dismissed, the push settings dialog is offered
                            // next, so the two never overlap.
                            pop.setOnChildDismissListener { showPushSettingsDialog() }
                            pop.showAtLocation(this@MainFragment.view, Gravity.NO_GRAVITY, 0, 0)
                        })
                    }
                }

                override fun onComplete() {}

                // A failed ad request goes straight on to the push settings dialog.
                override fun onError(throwable: Throwable) {
                    showPushSettingsDialog()
                }
            })
    }

    /**
     * Shows the push settings dialog only when the fragment manager is neither destroyed nor past
     * onSaveInstanceState, since showing a dialog after state is saved would throw.
     */
    private fun showPushSettingDialog() {
        if(activity!=null) {
            val fm = activity!!.supportFragmentManager
            if (fm != null) {
                if (!fm.isDestroyed && !fm.isStateSaved) {
                    PushSettingSplashDialogFragment().show(fm, "")
                }
                // The "shown" flag is written even when the state check blocked the dialog, so the
                // first-install branch of showPushSettingsDialog is taken at most once.
                AppPreferences.getInstance().putBooleanByKey("is_show_push_setting_dialog", true)
            }
        }
    }

    /**
     * Starts the timed tab-visit event; reportTabClick ends it with the tab's name.
     */
    private fun reportTabVisit() {
        if (binding == null) return
        val viewPagerSelectText = binding!!.viewPager.currentItem
        // Every real page position 0 to 4 passes this check, so the visit timer starts for every
        // tab.
        if (viewPagerSelectText == 0 || viewPagerSelectText == 1 || viewPagerSelectText == 2 || viewPagerSelectText == 3 || viewPagerSelectText == 4) {
            ZhugeUtil.getInstance().startTrack("【App Tab】- 访问tab")
        }
    }

    /**
     * Ends the timed visit event with a label for the page that is current now; it must run before
     * the pager moves, so the time goes to the tab being left.
     */
    private fun reportTabClick() {
        if (binding == null) return
        when (binding!!.viewPager.currentItem) {
            0 -> ZhugeUtil.getInstance().endTrackWithAttrs("【App Tab】- 访问tab", "tab名称", "首页")
            1 -> ZhugeUtil.getInstance().endTrackWithAttrs("【App Tab】- 访问tab", "tab名称", "科股宝")
            2 -> ZhugeUtil.getInstance().endTrackWithAttrs("【App Tab】- 访问tab", "tab名称", "广场")
            3 -> ZhugeUtil.getInstance().endTrackWithAttrs("【App Tab】- 访问tab", "tab名称", "读书")
            4 -> ZhugeUtil.getInstance().endTrackWithAttrs("【App Tab】- 访问tab", "tab名称", "我的")
        }
    }

    /**
     * Applies the same icon and status-bar updates as onPageSelected, but without the auto-refresh
     * and stock-expand-view steps.
     */
    fun selectTab(position: Int) {
        if (position != 0) {
            EventBus.getDefault().post(ActionEvent("stop_play"))
        }
        updateTabIcons(position)
        // The unchecked cast throws if the host activity is not a BaseActivity; status-bar changes
        // apply only while this fragment is the main one in its activity.
        if ((activity as BaseActivity).isMainFragment) {
            dispatchTabSelection(position)
        }
    }

    /**
     * Returns every tab to its gray icon and gray text; the "mine" icon keeps its badge if hasInfo
     * is set or the identity tag is still pending.
     */
    fun resetTabColors() {
        if (binding == null) return
        setTabDrawable(context, binding!!.tabLayoutBinding.read, R.drawable.tab_read_gray, R.color.tab_text_gray);
        setTabDrawable(context, binding!!.tabLayoutBinding.stock, R.drawable.tab_kegu, R.color.tab_text_gray)
        setTabDrawable(context, binding!!.tabLayoutBinding.attitude, R.drawable.ic_tab_attitude, R.color.tab_text_gray)//广场
        setTabDrawable(context, binding!!.tabLayoutBinding.pro, R.drawable.tab_pro, R.color.tab_text_gray)
        val iconId = if (hasInfo || shouldShowMineIdentityTag()) R.drawable.tab_me_info_gray else R.drawable.tab_me_gray
        setTabDrawable(context, binding!!.tabLayoutBinding.mine, iconId, R.color.tab_text_gray)
        // The floating ad's visibility is checked again on every tab repaint.
        FloatAdUtil.refreshVisibility(context,binding!!.floatingAdWidget)
    }

    /**
     * Entry point for the push-permission prompt, reached after the pop-up ad is dismissed or
     * fails.
     */
    fun showPushSettingsDialog() {
        LogUtils.logDebug("push","showPushSettingsDialog()")
        LogUtils.logDebug("push","隐私政策："+AppPreferences.getInstance().isClickPrivacyAgree)
        // Nothing happens until the user has agreed to the privacy policy.
        if (AppPreferences.getInstance().isClickPrivacyAgree) {//只有同意隐私政策后，才做此弹窗
            PushUtil.checkSubscriptionChannels { isChecked ->
                if (isChecked) {
                    //是订阅模式
                    LogUtils.logDebug("push","是订阅模式")
                    // The first time, the dialog is shown without asking PushChangeUtil; after
                    // that, PushChangeUtil decides through its callback.
                    if (!AppPreferences.getInstance().getBooleanByKey("is_show_push_setting_dialog")) {
                        //第一次安装，直接展示推送弹窗
                        LogUtils.logDebug("push","第一次安装，展示推送弹窗")
                        showPushSettingDialog()
                    } else {
                        //不是第一次安装（第一次安装不展示系统通知弹窗）
                        context?.let {
                            PushChangeUtil.isNeedToShowPushDialog(it) { show ->
                                LogUtils.logDebug("push","是否要展示推送消息弹窗："+show)
                                if (show) {
                                    showPushSettingDialog()
                                }
                            }
                        }
                    }
                } else {
                    //不是订阅模式
                    LogUtils.logDebug("push","不是订阅模式")
                }
            }
        }
    }

    /**
     * Hides the floating ad while the user drags and brings it back after they lift a finger; this
     * applies only when MainFragment is listed in showfloatingAdFragments and the square tab is
     * not current.
     */
    override fun doOnScroll(ev: MotionEvent?, action: Int) {
        if (showfloatingAdFragments.contains(MainFragment::class.java.simpleName) && binding?.viewPager?.currentItem != tabIndexMap.get(R.id.attitude)) {
            when (ev?.action) {
                MotionEvent.ACTION_MOVE -> {
                    val currentBinding = binding
                    // Throttled to one slide-out per 1000 ms; for example, moves at 0, 400 and
                    // 1200 ms trigger slide-outs only at 0 and 1200 ms.
                    if (currentBinding != null && System.currentTimeMillis() - lastScrollTime > 1000) {
                        currentBinding.floatingAdWidget.postOnAnimation {
                            slideBannerOut(currentBinding)
                        }
                        lastScrollTime = System.currentTimeMillis()
                    }
                }

                // Each ACTION_UP queues its own slide-in 1500 ms later; the binding captured here
                // is the one that gets animated, even if the field changes in the meantime.
                MotionEvent.ACTION_UP -> {
                    val currentBinding = binding
                    if (currentBinding != null) {
                        currentBinding.floatingAdWidget.postDelayed(
                            { slideBannerIn(currentBinding) },
                            1500
                        )
                    }
                }
            }
        }

    }

    /**
     * Gives the base class a bottom margin of 50 dp, converted to pixels.
     */
    override fun getDefaultMarginBottom() = ScreenUtils2.dpToPx(50f)

    /**
     * After a skin change, selectTab repaints the tab icons, colors and status bar for the current
     * page, since those drawables come from resources.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        if (binding == null) return
        selectTab(binding!!.viewPager.currentItem)
    }

    /**
     * Builds the view, sets up the pager, then keeps the main layout hidden behind the splash
     * until the splash's dismiss listener reveals it and starts the deferred work.
     */
    @SuppressLint("CheckResult")
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        startTime = System.currentTimeMillis()
        // The layout is inflated from this fragment's context with no parent, so the inflater and
        // container passed in are not used.
        val inflater = LayoutInflater.from(context)
        val mainView = inflater.inflate(R.layout.fragment_main, null)
        binding = FragmentMainBinding.bind(mainView)
        // Registered here so that action events posted during startup, including those from
        // dealWithPush, reach onEventChangeName.
        EventBusHelper.registerSafely(this)
        initViewPager();
        binding?.tabLayoutBinding?.rootLayout?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the layout measured and laid out, so the pager is ready
        // when the splash goes away.
        binding!!.mainLayout.visibility = View.INVISIBLE
        val splashFragment = SplashFragment()
        // The dismiss listener is the single trigger for the splashHandler startup sequence.
        splashFragment.setOnDismissListener(object : SplashFragment.OnDismissListener {
            override fun onDismiss() {
                binding!!.mainLayout.visibility = View.VISIBLE
                splashHandler.sendEmptyMessage(0)
            }
        })
        // SplashFragment.fetchAndShow is given the splash instance whose dismiss listener was just
        // set.
        SplashFragment.fetchAndShow(context, splashFragment)
        LogUtils.logError("SplashFragment","MainFragment:getOpenAdAndStartSplash")

        //上报登录状态
        reportAutoLogin();
        //同步登录
        if (AppCommonUtils.isLoggedIn()) {
            // Runs only for a logged-in user; once the sync page finishes,
            // "syncLoginStatusFinished" goes out to EventBus subscribers.
            UrlUtil.syncLoginStatus(context, object : UrlUtil.SyncLoginStatusListener {
                override fun pageFinished() {
                    //同步登录完成
                    EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
                }
            })
        }
        // Queues the white window background for when the main looper first goes idle.
        setWindowBackgroundAfterIdle()
        return mainView
    }

    /**
     * Adds a one-shot idle handler; returning false from it removes the handler after it has run
     * once.
     */
    private fun setWindowBackgroundAfterIdle() {

        if (activity != null)
            // Looper.myQueue belongs to the calling thread, which is the main thread while the
            // view is being created.
            Looper.myQueue().addIdleHandler {
                if (activity != null && activity!!.window != null) {
                    activity!!.window.setBackgroundDrawableResource(R.color.white)
                }
                // False removes this idle handler, so the background is set only once.
                return@addIdleHandler false
            }
    }


    /**
     * The pager's current item is read before any change; when binding is null the click is
     * ignored.
     */
    override fun onClick(v: View) {
        val selectedPos = binding?.viewPager?.currentItem ?: return
        when (v.id) {
            R.id.read -> {
                // Clicking a tab other than the current one switches pages; clicking the current
                // tab posts a tab-specific event instead, such as LabelEvent for read.
                if (selectedPos != tabIndexMap.get(v.id)) {
                    // Ends the visit timing for the tab being left, before the pager moves.
                    reportTabClick()
                    // A jump without animation; setCurrentItem triggers onPageSelected, which
                    // repaints the icons and applies the status-bar style.
                    binding!!.viewPager.setCurrentItem(tabIndexMap.get(v.id)!!, false)
                    ZhugeUtil.getInstance().trackWithAttrs("首页－点击底部tab", "tab名称", "阅读")
                    reportTabVisit()
                } else {
                    EventBus.getDefault().post(LabelEvent())
                }
            }
            R.id.stock -> {
                if (selectedPos != tabIndexMap.get(v.id)) {
                    reportTabClick()
                    binding!!.viewPager.setCurrentItem(tabIndexMap.get(v.id)!!, false)
                    ZhugeUtil.getInstance().trackWithAttrs("首页－点击底部tab", "tab名称", "科股宝")
                    // The stock tab also posts a MainTabSelectedEvent carrying its position, 1.
                    EventBus.getDefault().post(tabIndexMap.get(v.id)?.let { MainTabSelectedEvent(it) })
                    reportTabVisit()
                } else {
                    EventBus.getDefault().post(TabEvent("tabStock"))
                }
            }

            R.id.attitude -> {
                if (selectedPos != tabIndexMap.get(v.id)) {
                    reportTabClick()
                    binding!!.viewPager.setCurrentItem(tabIndexMap.get(v.id)!!, false)
                    ZhugeUtil.getInstance().trackWithAttrs("首页－点击底部tab", "tab名称", "广场")
                    reportTabVisit()
                } else {
                    EventBus.getDefault().post(TabEvent("tabAttitude"))
                }
            }

            R.id.pro -> {
                if (selectedPos != tabIndexMap.get(v.id)) {
                    reportTabClick()
                    binding!!.viewPager.setCurrentItem(tabIndexMap.get(v.id)!!, false)
                    ZhugeUtil.getInstance().trackWithAttrs("首页－点击底部tab", "tab名称", "读书")
                    reportTabVisit()
                } else {
                    EventBus.getDefault().post(TabEvent("tabBook"))
                }
            }

            // Clicking the "mine" tab again does nothing; switching to it also posts
            // "update_views".
            R.id.mine -> if (selectedPos != tabIndexMap.get(v.id)) {
                reportTabClick()
                binding!!.viewPager.setCurrentItem(tabIndexMap.get(v.id)!!, false)
                EventBus.getDefault().post(ActionEvent("update_views"))
                ZhugeUtil.getInstance().trackWithAttrs("首页－点击底部tab", "tab名称", "我的")
                reportTabVisit()
            }
        }
    }

    /**
     * Reads the push type and parameters that MainActivity holds, routes them once, then clears
     * them so a later call does nothing.
     */
    private fun dealWithPush() {
        LogUtils.logDebug("PushStartUtil","MainFragment:dealWithPush:activity:"+activity)
        if (activity != null) {
            if (activity is MainActivity) {
                val activity = activity as MainActivity
                val pushType = activity.pushType
                val pushParams = activity.pushParams
                LogUtils.logDebug("PushStartUtil","dealWithPush:pushType:"+pushType+",pushParams:"+pushParams)
                // An empty push type means there is no pending push, and the method leaves both
                // fields untouched.
                if (!TextUtils.isEmpty(pushType)) {
                    // These types are handled inside the app after the pager has laid out; any
                    // other type goes to PageRouter and is tracked as a push click.
                    if (setOf("video_homepage", "nictation", "watch_homepage",
                            "nictation_homepage", "app_homepage", "word").contains(pushType)
                    ) {
                        /*
                         * 实现思路：
                         * 主界面viewPager准备完毕的情况下，才会进行跳转，准备完毕后发送一个Event通知EventBus订阅者同步执行跳转
                         *
                         */binding?.viewPager?.let { viewPager ->
                            viewPager.post {
                                // "app_homepage" has no branch of its own and falls to else, which
                                // posts "recommend"; onEventChangeName then switches to page 0.
                                when (pushType) {
                                    "video_homepage" -> {
                                        EventBus.getDefault().post(ActionEvent("video_tab"))
                                    }

                                    "nictation" -> {
                                        ShunYanDetailFragment.newInstanceByGuid(pushParams).start(
                                            context
                                        )
                                    }

                                    "watch_homepage" -> {
                                        //跳转到直播
                                        EventBus.getDefault().post(ActionEvent("live_tab"))
                                    }

                                    "nictation_homepage" -> {//顺言
                                        //跳转到顺言
                                        EventBus.getDefault().post(ActionEvent("shunyan"))
                                    }
                                    "word" -> {
                                        ShunYanDetailFragment.newInstanceByGuid(pushParams).start(
                                            context
                                        )
                                    }
                                    else -> {
                                        //跳转到首页
                                        EventBus.getDefault().post(ActionEvent("recommend"))
                                    }
                                }
                            }
                        }
                    } else {
                        // Reads pushParams from the activity again here, ahead of routing and
                        // tracking this push.
                        val pushParams = activity.pushParams
                        PageRouter.dispatchPush(pushType, pushParams, activity.contentTitle, context)
                        PushTracker.trackPushClick(null, pushParams, pushType)
                    }
                    // Schedules the login check one second later; loginCheckHandler shows the
                    // login prompt only if the user is still logged out at that moment.
                    if (activity.isPopLogin) {
                        loginCheckHandler.sendEmptyMessageDelayed(0, 1000)
                    }
                    // Clearing both fields makes a second dealWithPush call return early at the
                    // empty-type check.
                    activity.pushType = ""
                    activity.pushParams = ""
                }
            }
        }
    }

    /**
     * Drops any pending delayed login check once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginCheckHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Default thread mode, so this handler runs on whichever thread posted the event; it changes
     * pager and view state.
     */
    @Subscribe
    fun onEventChangeName(event: ActionEvent) {
        // A null action makes the handler return at once; any action not listed below is ignored.
        when (event.action ?: return) {
            "to_home", "recommend", "video_tab", "live_tab", "shunyan" -> binding?.let {
                // Moves to page 0 only if it is not already current, so no redundant
                // page-selection callback fires.
                if (it.viewPager.currentItem != 0) {
                    it.viewPager.setCurrentItem(0, false)
                }
            }

            "taiduhao_recommend", "taiduhao_focus" -> binding?.let {
                // An attitude id missing from the map makes the whole handler return.
                val attitudePos = tabIndexMap.get(R.id.attitude) ?: return
                if (it.viewPager.currentItem != attitudePos) {
                    it.viewPager.setCurrentItem(
                        attitudePos,
                        false
                    )
                }
            }

            "pro", "stock_tab" -> binding?.let {
                if (it.viewPager.currentItem != tabIndexMap.get(R.id.stock)) {
                    it.viewPager.setCurrentItem(tabIndexMap.get(R.id.stock)!!, false)
                }
            }

            "go_to_attitude_home" -> binding?.viewPager?.let {
                // Unlike the other jumps, this uses the default setCurrentItem, which scrolls
                // smoothly to the square page.
                it.setCurrentItem(tabIndexMap.get(R.id.attitude)!!)
            }

            "open_article" -> try {
                // event.data must be a decimal integer string; null data or text that does not
                // parse throws, and the throw is caught and printed.
                ArticleNavigator.openArticleContent(context, event.data!!.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            "logout_success", "read_info" -> {
                // Position 4 is the "mine" page, so the tab shows the selected icon there and the
                // gray icon anywhere else, both without the badge.
                hasInfo = false
                binding?.let {
                    if (it.viewPager.currentItem == 4) {
                        setTabDrawable(context, it.tabLayoutBinding.mine, R.drawable.tab_me_selected, R.color.colorAccent)
                    } else {
                        setTabDrawable(context, it.tabLayoutBinding.mine, R.drawable.tab_me_gray, R.color.tab_text_gray)
                    }
                }
            }

            "has_info" -> {
                // Same check as above, but with the badge variants of the icon.
                hasInfo = true
                binding?.let {
                    if (it.viewPager.currentItem == 4) {
                        setTabDrawable(context, it.tabLayoutBinding.mine, R.drawable.tab_me_info_selected, R.color.colorAccent)
                    } else {
                        setTabDrawable(context, it.tabLayoutBinding.mine, R.drawable.tab_me_info_gray, R.color.tab_text_gray)
                    }
                }
            }

            "showStockNewGuide" -> activity?.let { HotLoader.checkStockNewGuide(it.supportFragmentManager) }
            "change_gray_theme" -> {
                // Only the "partGray" value grays the tab bar; any other value is ignored here.
                if (event.data == "partGray") {
                    binding?.tabLayoutBinding?.root?.let { GreyThemeUtil.applyGrayMode(it) }
                }
            }
        }
    }

    /**
     * Passes the hidden state on to the current page by its type, then re-applies status-bar
     * handling when this fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (binding == null || fragments.isEmpty()) return
        val pos = binding!!.viewPager.currentItem
        // Each page type has its own method for this; a page matching none of the four types is
        // not told.
        if (fragments[pos] is ReadTabFragment) (fragments[pos] as ReadTabFragment).dispatchHiddenChanged(
            hidden
        ) else if (fragments[pos] is AttitudeHomeFragmentTwo) (fragments[pos] as AttitudeHomeFragmentTwo).dispatchHiddenChange(
            hidden
        ) else if (fragments[pos] is StockNewTabFragment) (fragments[pos] as StockNewTabFragment).markNewsFeatureShown(hidden)
        else if (fragments[pos] is BookTabFragment) (fragments[pos] as BookTabFragment).postHiddenChange(hidden)
        if (!hidden) {
            dispatchTabSelection(binding!!.viewPager.currentItem)
        }
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
    /**
     * Runs after every page change, whether it came from a click or from an event.
     */
    override fun onPageSelected(position: Int) {
        // The auto-refresh check needs the new position, before the icons and status bar change.
        handleAutoRefresh(position)
        // Any page other than the read page stops playback through a "stop_play" action.
        if (position != 0) {
            EventBus.getDefault().post(ActionEvent("stop_play"))
        }
        updateTabIcons(position)
        if ((activity as BaseActivity).isMainFragment) {
            dispatchTabSelection(position)
        }
        // The stock expand view may show only on page 0, and only while the activity's current
        // fragment is OptionalFirstRecommendTabFragment, compared by simple class name.
        if (position == 0) {
            val fs = OptionalFirstRecommendTabFragment::class.java.simpleName
            val currentFragment = (context as? BaseActivity)?.currentFragment?.get()
            val currentClazz = currentFragment?.javaClass?.simpleName
            if (fs == currentClazz) {
                binding?.stockExpandView?.setIsCanShow(true)
            } else {
                binding?.stockExpandView?.setIsCanShow(false)
            }
        } else {
            binding?.stockExpandView?.setIsCanShow(false)
        }
    }

    override fun onPageScrollStateChanged(arg0: Int) {}

    /**
     * Ends the tab visit timing when the fragment pauses; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        reportTabClick()
    }

    /**
     * On resume the gray mode is re-applied and visit timing restarts; status-bar handling runs
     * only if this fragment is the activity's lastFragment.
     */
    override fun onResume() {
        super.onResume()
        if (binding != null) {
            // The unchecked cast assumes the host context is a BaseActivity.
            val baseActivity = context as BaseActivity
            if (this == baseActivity.lastFragment) {
                dispatchTabSelection(binding!!.viewPager.currentItem)
            }
            GreyThemeUtil.applyGrayMode(binding!!.tabLayoutBinding.root)
            reportTabVisit()
        }
        LogUtils.logDebug("MainFragment","costTime")
    }

    /**
     * Posts an "auto_login" log entry with an empty related_guid, but only when a user unique key
     * is stored.
     */
    private fun reportAutoLogin() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().userUniqueKey)) {
            val params: MutableMap<String, String> = HashMap(2)
            params["action"] = "auto_login"
            params["related_guid"] = ""
            Api.createRX(MineService::class.java).postLog(params)
                .subscribe(object : BaseSubscriber<TResult<Any>>() {
                    override fun onNext(objectResult: TResult<Any>) {
                        super.onNext(objectResult)
                    }
                })
        }
    }

    /**
     * When the preference switch is on, returning to the read page posts an auto-refresh event
     * once the configured period has passed since the last recorded refresh.
     */
    private fun handleAutoRefresh(tabPos: Int) {
        if (AppPreferences.getInstance().isSwitchOpen("homeTabAutoRefresh_switch")) {
            // The first selection while firstLaunch is true never refreshes; it takes the else
            // branch, which clears firstLaunch.
            if (tabIndexMap.get(R.id.read) == tabPos && !firstLaunch) {
                val lastRefreshTime = DBManager.getInstance(context)
                    .getLastRefreshTime("ReadTabFragment")
                val now = System.currentTimeMillis()
                // Example: with a period of 600000 ms and a last refresh 900000 ms ago, 900000 >
                // 600000, so the refresh event is posted.
                if (now - lastRefreshTime > AppPreferences.getInstance()
                        .getPeriodMillis("homeTabAutoRefresh_PERIOD")
                ) {
                    EventBus.getDefault().post(ActionEvent("AUTO_REFRESH_HOME_SWITCH"))
                }
                // The refresh time is saved on every qualifying return to the read page, even when
                // no event was posted, so the period counts from the latest visit.
                DBManager.getInstance(context).saveLastRefreshTime("ReadTabFragment")
            } else {
                firstLaunch = false
            }
        }
    }

    /**
     * Asks the server for update info; the request is tied to this fragment's lifecycle through
     * RxLife.
     */
    private fun checkUpdate() {
        Api.createRX(MineService::class.java).update.to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<UpdateInfo>>() {
                override fun onNext(updateInfo: TResult<UpdateInfo>) {
                    super.onNext(updateInfo)
                    val info = updateInfo.resultData
                    // The update dialog needs all three: device "android", a server version newer
                    // than the installed one, and is_pop_ups set.
                    if ("android" == info.device && AppCommonUtils.isVersionNewer(info.version, AppContextHolder.appVersion())) {
                        if (info.is_pop_ups) {
                            val fragment = UpdateFragment()
                            fragment.updateInfo = info
                            fragment.show(activity!!.supportFragmentManager, UpdateFragment::class.java.name)
                        }
                    }
                }
            })
    }


    // 收起展开view
    fun collapseStockExpandView(): Boolean {
        // Returns true only when the view was visible and expanded and has now been collapsed;
        // false means nothing changed.
        if (binding?.stockExpandView?.visibility == View.VISIBLE) {
            if (binding?.stockExpandView?.expand == true) {
                binding?.stockExpandView?.collapse()
                return true
            }
        }
        return false
    }

    /**
     * Delivered on the main thread, so the view can be changed directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveStockExpandViewShowEvent(event: VisibleEvent) {
        binding?.stockExpandView?.setIsCanShow(event.isVisible)
    }

    /**
     * 当MainFragment显示的时候，手动设置MainFragment的SystemUIVisibility
     */
    override fun setStatusBar() {
        if (activity != null) {
            // Sets the light-status-bar flag together with the layout-fullscreen and layout-stable
            // flags, so content is laid out under the status bar, then applies the transparent
            // window and icon mode.
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            MyStatusBarUtil.setTransparentWindow(this@MainFragment, true, null)
            StatusBarUtil.applyStatusIconMode(activity)
        }
    }

    /**
     * Returns the ad unless it is missing or its guid was recorded as closed today.
     */
    private fun resolveOpenAd(mainFragment: MainFragment, openAdResult: TResult<OpenAd>): OpenAd? {
        val openAd = openAdResult.resultData ?: return null
        val adCloseTime = DBManager.getInstance(mainFragment.context).getPopAdCloseTime(openAd.ad_guid)
        val todayTime = DateFormatHelper.todayStartSeconds().toString()
        // The close time is kept as the start-of-day seconds string; equality with today's value
        // means the user already closed this ad today.
        return if (todayTime == adCloseTime) {
            null
        } else openAd
    }

    /**
     * Moves the floating ad back; for example, with a screen 1080 px wide, a widget 200 px wide
     * and a left of 880, the distance is 1080 - 200 - 880 = 0.
     */
    private fun slideBannerIn(binding: FragmentMainBinding) {
        val transDistance = ScreenUtils2.screenWidth() - binding.floatingAdWidget.width - binding.floatingAdWidget.left
        AnimationHelper.translateX(binding.floatingAdWidget, transDistance.toFloat())
    }

    /**
     * Passes the widget's own width as the distance, the value used to slide the ad out of view.
     */
    private fun slideBannerOut(binding: FragmentMainBinding) {
        AnimationHelper.translateX(binding.floatingAdWidget, binding.floatingAdWidget.width.toFloat())
    }

}
