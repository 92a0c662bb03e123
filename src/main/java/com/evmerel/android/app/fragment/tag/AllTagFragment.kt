/*
 * Shows the home screen of a tag, special tag or special column that is identified by a guid. The
 * header and its per-kind counts come from a TagHomeLoader chosen by the type argument, and the
 * body is a ViewPager of tabs: a "全部" tab plus one tab for each content kind that has items.
 * onCreate reads the arguments, onChildCreateView builds the view, loader, listeners and EventBus
 * subscription, and onResume asks the loader to load through a TagDetailPresenter that has this
 * fragment attached as its view. Header results reach onSuccess, which draws the header, builds
 * the tabs once per view and wires the push switch. For the special tag type, the app bar offset
 * drives the toolbar fade and the status bar look, and onChangeSkin and onHiddenChanged reapply
 * that look from the saved toolbarAlpha and appBarState.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringDef
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.SpecialColumn
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.databinding.FragmentSpecialTagBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.push.PushChangeUtil
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.TagService
import com.evmerel.android.app.presenter.mine.TagDetailPresenter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.widget.AppBarLayoutStateChangeListener
import com.evmerel.android.app.widget.AppBarLayoutStateChangeListener.Companion.State
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.common.UsualDialogWithoutImgFragment
import com.google.android.material.appbar.AppBarLayout
import com.igexin.sdk.PushManager
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * OperatorView gives the presenter a view to report results to, and SkinCallback supplies
 * onChangeSkin, which redraws the header and toolbar colours.
 */
class AllTagFragment : BaseFragment(), OperatorView, View.OnClickListener, SkinCallback {
    /**
     * type, sourceZhuge and guid are set only in onCreate from the arguments, so the fragment must
     * be built through createForTag or createForGuid; otherwise onChildCreateView reads an unset
     * lateinit.
     */
    private lateinit var type: String
    private lateinit var sourceZhuge: String
    private lateinit var guid: String
    /**
     * A new adapter is made for each view, and populateTabs hands it the title and fragment lists.
     */
    private var pagerAdapter: ViewpagerAdapter<BaseFragment>? = null

    private var binding: FragmentSpecialTagBinding? = null

    /**
     * One presenter per fragment instance; onChildCreateView attaches it to this view before
     * onResume first passes it to the loader.
     */
    private val presenter by lazy {
        TagDetailPresenter()
    }
    /**
     * Fade level from 0 to 255, computed from the app bar offset for the special tag type only;
     * onChangeSkin reuses it so a theme switch keeps the current fade.
     */
    var toolbarAlpha = 0
    /**
     * Assigned in onChildCreateView; onResume, refresh, onChangeSkin, onClick and receiveEvent all
     * use it, so they rely on the view having been created first.
     */
    private lateinit var tagHomeLoader: TagHomeLoader
    /**
     * Last non-null result from onSuccess; onChangeSkin does nothing until it is set.
     */
    private var headerData: Any? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_special_tag, container, false)
        binding = FragmentSpecialTagBinding.bind(view)

        // Paired with the unregister in onDestroyView, so each view lifetime registers once;
        // greenrobot EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        // The loader is rebuilt for each view from type and guid; see TagLoaderFactory for the
        // mapping.
        tagHomeLoader = TagLoaderFactory.createLoader(type, guid)

        binding?.also {
            // childFragmentManager makes the tab fragments children of this fragment.
            pagerAdapter = ViewpagerAdapter(childFragmentManager)
            it.viewPager.adapter = pagerAdapter!!
            // Keeps up to three pages on each side of the current tab alive. There are at most six
            // tabs, so most switches reuse a page that is already loaded.
            it.viewPager.offscreenPageLimit = 3
            // Attached before onResume calls initData with this presenter.
            presenter.attachView(this, context)

            // onSuccess stops the spinner when data arrives. With no network no load starts, so
            // the spinner is stopped here instead.
            it.swipeRefreshLayout.setOnRefreshListener {
                if (NetworkUtil2.getInstance().isNetworkAvailable()) {
                    refresh()
                } else {
                    ToastUtils2.showShortText2("网络不可用")
                    it.swipeRefreshLayout.isRefreshing = false
                }
            }
            it.appBarLayout.addOnOffsetChangedListener(object :
                AppBarLayoutStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout?,
                    state: State,
                    verticalOffset: Int
                ) {
                    // Saved so that onChangeSkin and onHiddenChanged can restore the title colour
                    // and the status bar without waiting for a new offset event.
                    appBarState = state
                    //禁止下拉折叠标题时刷新
                    it.swipeRefreshLayout.isEnabled = verticalOffset >= 0
                    // Only the special tag type fades. Other types get fixed skin colours on every
                    // offset change.
                    if (type == SPECIAL_TAG_KEY) {
                        binding?.line?.visibility = View.GONE
                        // Returns before the division when no layout is given.
                        val totalScrollRange = appBarLayout?.totalScrollRange ?: return
                        if (context == null) {
                            return
                        }

                        // Example: offset -150 with a range of 300 gives 150/300*255 = 127.5,
                        // which truncates to 127. Offset 0 gives 0, a fully transparent bar.
                        toolbarAlpha =
                            (abs(verticalOffset).toFloat() / totalScrollRange * 255).toInt()
                        // The title uses the same alpha as the toolbar, so it fades in with the
                        // bar. Day mode uses a white bar with black text; night mode uses 31,28,25
                        // with white text.
                        if (!NightModeManager.isNightModeOn()) {
                            binding?.toolbar?.setBackgroundColor(
                                Color.argb(
                                    toolbarAlpha, //透明度
                                    255,
                                    255,
                                    255
                                )
                            )
                            binding?.headerTitle?.setTextColor(
                                Color.argb(
                                    toolbarAlpha,
                                    0,
                                    0,
                                    0
                                )
                            )
                        } else {
                            binding?.toolbar?.setBackgroundColor(
                                Color.argb(
                                    toolbarAlpha, //透明度
                                    31,
                                    28,
                                    25
                                )
                            )
                            binding?.headerTitle?.setTextColor(
                                Color.argb(
                                    toolbarAlpha,
                                    255,
                                    255,
                                    255
                                )
                            )
                        }

                        // Holds while the toolbar is less than half opaque. Past that point the
                        // header switches to dark icons and a white status bar.
                        if (toolbarAlpha / 255f < 0.5) {//statusbar dark

                            // Worked example: alpha 127 gives 127/255 ≈ 0.498, which takes this
                            // branch. Offset -153 of 300 gives alpha 130, and 130/255 ≈ 0.51,
                            // which takes the else branch.
                            binding?.back?.setImageResource(R.drawable.video_back_white)
                            binding?.share?.setImageResource(R.drawable.video_share_white)
                            activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, binding?.toolbar) }
                            StatusBarUtil.setStatusBarColorFlags(activity, true)
                            binding?.notificationLayout?.notification?.let { notification ->
                                notification.setImageResource(R.drawable.ic_notification_ring_white)
                            }

                        } else {
                            binding?.back?.setImageResource(R.drawable.video_back_black)
                            binding?.share?.setImageResource(R.drawable.video_share_black)

                            // Matches the collapsed case that onHiddenChanged restores when
                            // appBarState is not EXPANDED.
                            StatusBarUtil.setStatusBarColorWithAlpha(
                                activity,
                                SkinManager.getInstance().getColor(R.color.white),
                                0
                            )
                            StatusBarUtil.applyStatusIconMode(activity)

                            binding?.notificationLayout?.notification?.let { notification ->
                                notification.setImageResource(R.drawable.ic_notification_ring_black)
                            }
                        }
                    } else {
                        // Non-special types ignore the offset and reapply fixed black, white and
                        // stand_background skin colours each time.
                        if (context == null) {
                            return
                        }

                        binding?.headerTitle?.setTextColor(
                            SkinManager.getInstance().getColor(R.color.black)
                        )
                        binding?.toolbar?.setBackgroundColor(
                            SkinManager.getInstance().getColor(R.color.white)
                        )
                        binding?.line?.setBackgroundColor(
                            SkinManager.getInstance().getColor(R.color.stand_background)
                        )//line color
                        binding?.back?.setImageResource(R.drawable.video_back_black)

                        binding?.share?.setImageResource(R.drawable.video_share_black)

                    }
                }


            })
            initListeners()
        }
        return view
    }

    override fun onSuccess(t: Any?) {

        // Ignores empty results and results that arrive after the fragment is detached or its view
        // is destroyed.
        if (t == null || context == null || binding == null) return

        // Kept so that onChangeSkin can redraw the header without a reload.
        headerData = t
        binding?.let { layout ->
            tagHomeLoader.initTop(t, layout.collapsingToolbarLayout, requireContext())
            layout.headerTitle.text = tagHomeLoader.getTitleText()

            // Stops the spinner started by pull-to-refresh or by the reload button.
            if (layout.swipeRefreshLayout.isRefreshing) {
                layout.swipeRefreshLayout.isRefreshing = false
            }

            // Runs on every success, but it builds tabs only on the first success after the view
            // was created.
            populateTabs(t)

            val notificationLayout = layout.notificationLayout

            // currentTag is reassigned only for these result shapes. Any other result keeps the
            // previous value, and that value drives the push switch below and showPushDialog.
            when (t) {
                is Tag -> {
                    currentTag = t
                }
                is List<*> -> {
                    if (t.get(0) is SpecialColumn) {
                        currentTag = (t.get(0) as Tag)
                    }
                }
            }

            // The push switch is shown only when the tag allows push settings. Otherwise it is
            // hidden, and that includes when currentTag is null.
            if (currentTag?.is_allow_push_setting == true) {
                currentTag?.let { tag ->
                    if (tag.is_allow_push_setting == true) {
                        notificationLayout.root.visibility = View.VISIBLE

                        if (tag.is_allow_push) {
                            notificationLayout.switchButton.setImageResource(R.drawable.ic_switch_on)
                        } else {
                            notificationLayout.switchButton.setImageResource(R.drawable.ic_switch_off)
                        }

                        // Logged-in users toggle push for this tag. Other users are sent to quick
                        // login with a source label.
                        notificationLayout.root.setOnClickListener {
                            if (AppCommonUtils.isLoggedIn()) {
                                // Asks for the inverse of the tag's current is_allow_push value.
                                PushChangeUtil.updateTagPushSetting(
                                    context,
                                    tag,
                                    !tag.is_allow_push,
                                    object : PushChangeUtil.PushChangeListener {
                                        override fun onPushChangeSuccess() {
                                            super.onPushChangeSuccess()
                                            // Example: is_allow_push is false, so true is
                                            // requested. On success the on icon and toast are
                                            // shown, and true is stored back. The next click then
                                            // requests false.
                                            if (!tag.is_allow_push) {
                                                notificationLayout.switchButton.setImageResource(R.drawable.ic_switch_on)
                                                ToastUtils2.showShortText2(getText(R.string.you_have_opened_push))
                                            } else {
                                                notificationLayout.switchButton.setImageResource(R.drawable.ic_switch_off)
                                                ToastUtils2.showShortText2(getText(R.string.you_have_canceled_push))
                                            }
                                            currentTag?.is_allow_push = !tag.is_allow_push
                                        }

                                    },
                                    true
                                )
                            } else {
                                VerifyLoginUtil.quickLogin(context, "专题详情顶部推送")
                            }
                        }

                    }

                }
            }else{
                notificationLayout.root.visibility = View.GONE
            }
        }

    }

    /**
     * Reads the counts the loader holds after initTop and turns each count above zero into a tab.
     */
    private fun populateTabs(t: Any): Unit {
        val numberOfPosts = tagHomeLoader.getNumberOfPosts()
        val numberOfWords = tagHomeLoader.getNumberOfWords()
        val numberOfVideos = tagHomeLoader.getNumberOfVideos()
        val numberOfAtlas = tagHomeLoader.getNumberOfAtlas()
        val numberOfAudios = tagHomeLoader.getNumberOfFmAudio()
        // The tab set is built only while the list is empty. Later refreshes keep the same tabs
        // even if the counts change, until onDestroyView clears the list.
        if (tabTitles.isEmpty()) {
            tabTitles.add("全部")
            // The all-data fragment is always at index 0. refresh() relies on that, and on every
            // later index holding a TagRelatedSingleDataFragment.
            tabFragments.add(
                TagRelatedAllDataFragment.create(
                    guid,
                    type = type
                )
            )
            // Kinds are added in a fixed order (post, word, video_article, atlas, fm_audios), and
            // each key string is passed to its single-data fragment.
            if (numberOfPosts > 0) {
                tabTitles.add("文章")
                tabFragments.add(
                    TagRelatedSingleDataFragment.newInstance(guid, "post", type = type)
                )
            }
            if (numberOfWords > 0) {
                tabTitles.add(resources.getString(R.string.simple_word))
                tabFragments.add(
                    TagRelatedSingleDataFragment.newInstance(guid, "word", type = type)
                )
            }
            if (numberOfVideos > 0) {
                tabTitles.add("视频")
                tabFragments.add(
                    TagRelatedSingleDataFragment.newInstance(
                        guid,
                        "video_article",
                        type = type
                    )
                )
            }
            //图集
            if (numberOfAtlas > 0) {
                tabTitles.add("图集")
                tabFragments.add(
                    TagRelatedSingleDataFragment.newInstance(guid, "atlas", type = type)
                )
            }
            //音频
            if (numberOfAudios > 0) {
                tabTitles.add("音频")
                tabFragments.add(
                    TagRelatedSingleDataFragment.newInstance(guid, "fm_audios", type = type)
                )
            }
            // 只有一个单项产出时，去掉该单项，只保留“全部”
            if (tabTitles.size == 2) {
                tabFragments.removeAt(1)
                tabTitles.removeAt(1)
            }
            // The adapter receives the lists before the indicator is bound to the same pager.
            pagerAdapter?.setFragmentsAndTitles(tabTitles, tabFragments)
            // The indicator is bound only when there is something to switch between.
            if (tabTitles.size > 1) {
                IndicatorGenerator.bindAutoPaddedTabs(
                    requireContext(),
                    tabTitles,
                    binding!!.magicIndicator,
                    binding!!.viewPager,
                    true,
                    R.color.text_gray,
                    R.color.black, R.color.colorAccent
                )
            } else {
                binding?.magicIndicator?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns until both the view and a result exist, then redraws the header from the saved
     * headerData in the new skin.
     */
    override fun onChangeSkin() {
        super<BaseFragment>.onChangeSkin()
        if (context == null) return
        if (binding == null) return
        if (headerData == null) {
            return
        }
        tagHomeLoader.initTop(headerData!!, binding!!.collapsingToolbarLayout, requireContext())
        if (binding!!.swipeRefreshLayout.isRefreshing) {
            binding!!.swipeRefreshLayout.isRefreshing = false
        }
        // Same colours as the offset listener, at the saved alpha, so the fade level survives the
        // theme change.
        if (!NightModeManager.isNightModeOn()) {
            binding?.toolbar?.setBackgroundColor(
                Color.argb(
                    toolbarAlpha, //透明度
                    255,
                    255,
                    255
                )
            )
        } else {
            binding?.toolbar?.setBackgroundColor(
                Color.argb(
                    toolbarAlpha, //透明度
                    31,
                    28,
                    25
                )
            )
        }
        when (type) {
            SPECIAL_TAG_KEY -> {
                // Fully expanded means alpha 0 in the offset listener, so the title stays
                // invisible. Any other state shows it in black.
                if (appBarState == State.EXPANDED) {
                    binding?.headerTitle?.setTextColor(
                        SkinManager.getInstance().getColor(android.R.color.transparent)
                    )
                } else {
                    binding?.headerTitle?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                }
            }
            else -> {
                binding?.headerTitle?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
            }
        }
        binding?.headerTitle?.text = tagHomeLoader.getTitleText()
    }

    /**
     * EXPANDED until the first offset callback, which matches an app bar that starts fully open.
     */
    private var appBarState = State.EXPANDED

    private fun initListeners() {
        binding?.back?.setOnClickListener(this)
        binding?.share?.setOnClickListener(this)
    }

    /**
     * Back dismisses the host's lastFragment only when the host is a BaseActivity. Other hosts
     * ignore the click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                val activity = activity
                when (activity) {
                    is BaseActivity -> {
                        activity.lastFragment?.dismiss()
                    }
                }
            }
            R.id.share -> {
                binding?.also {
                    // Sharing is left to the loader, which receives the root view.
                    tagHomeLoader.share(it.root)
                }
            }
        }
    }

    /**
     * Filled once per view by populateTabs and kept in step with tabFragments by index.
     */
    val tabTitles = ArrayList<String>()
    /**
     * Parallel to tabTitles by index. It is cleared with it in onDestroyView so the next view
     * rebuilds both.
     */
    private val tabFragments = ArrayList<BaseFragment>()

    override fun initView() {
    }

    /**
     * The !! calls throw if any of the three keys is missing from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            guid = it.getString("guid")!!
            sourceZhuge = it.getString("sourceZhuge")!!
            type = it.getString("type")!!
        }
    }

    /**
     * Clearing the tab lists lets populateTabs rebuild them for the next view. With binding set to
     * null, later callbacks fall through their null checks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        tabTitles.clear()
        tabFragments.clear()
        binding = null
    }

    /**
     * When shown again, the special tag status bar is restored from appBarState. EXPANDED matches
     * the under-half branch of the offset listener, and other states match the white branch. Other
     * types are left alone.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            when (type) {
                SPECIAL_TAG_KEY -> {
                    if (appBarState == State.EXPANDED) {
                        activity?.let { StatusBarUtil.applyActivityStatusBar(it, true, binding?.toolbar) }
                        StatusBarUtil.setStatusBarColorFlags(activity, true)
                    } else {
                        StatusBarUtil.setStatusBarColorWithAlpha(
                            activity,
                            SkinManager.getInstance().getColor(R.color.white),
                            0
                        )
                        StatusBarUtil.applyStatusIconMode(activity)
                    }
                }
            }
        }
    }

    /**
     * Reloads the header on every resume while online. Offline, it shows the full net-error view:
     * its reload hides the view and calls refresh(), and its dismiss closes this fragment.
     */
    override fun onResume() {
        super.onResume()
        val netWorkAvailable = NetworkUtil2.getInstance().isNetworkAvailable
        if (netWorkAvailable) {
            binding?.emptyLayout?.visibility = View.GONE
            tagHomeLoader.initData(presenter)
        } else {
            binding?.emptyLayout?.visibility = View.VISIBLE
            binding?.emptyLayout?.showNetErrorFull(
                0,
                object : EmptyOrNetErrorView.ReloadListener {
                    override fun onReload() {
                        binding?.emptyLayout?.visibility = View.GONE
                        refresh()
                    }
                },
                object : EmptyOrNetErrorView.DismissListener {
                    override fun onDismiss() {
                        dismiss()
                    }

                })
        }
    }

    /**
     * The header is always reloaded. Then only the visible tab is refreshed, or nothing more if
     * the view is gone or no tab exists yet. Example: current item 2 refreshes tabFragments[2] as
     * a single-data fragment.
     */
    override fun refresh() {
        tagHomeLoader.initData(presenter)
        if (binding == null || tabFragments.size <= 0) return
        if (binding!!.viewPager.getCurrentItem() == 0) {
            (tabFragments[0] as TagRelatedAllDataFragment).refresh()
        } else {
            (tabFragments[binding!!.viewPager.getCurrentItem()] as TagRelatedSingleDataFragment).refresh()
        }
    }

    /**
     * The special tag type skips the base status bar setup because the offset listener and
     * onHiddenChanged manage it.
     */
    override fun setStatusBar() {
        when (type) {
            SPECIAL_TAG_KEY -> {
            }
            else -> {
                super.setStatusBar()
            }
        }
    }

    /**
     * One implementation per type, chosen by TagLoaderFactory. initTop draws the header into the
     * given parent, getTitleText feeds the toolbar title, and the count getters are read by
     * populateTabs.
     */
    interface TagHomeLoader {
        fun getNumberOfPosts(): Int
        fun getNumberOfWords(): Int
        fun getNumberOfVideos(): Int
        fun getNumberOfAtlas(): Int
        fun getNumberOfFmAudio(): Int

        /**
         * A null answer makes clickSubscribe do nothing.
         */
        fun isCurrentUserFollowing(): Boolean?

        fun initData(presenter: TagDetailPresenter)
        fun share(rootView: View?)
        fun initTop(t: Any, parent: ViewGroup, context: Context)
        fun cancelSubscribeSuccess(parent: ViewGroup)
        fun getTitleText(): String?

        fun subscribeSuccess(parent: ViewGroup)

        /**
         * Without an access token it sends the user to quick login, if a context is given. With a
         * token it unfollows when following and follows otherwise, then reports through
         * cancelSubscribeSuccess or subscribeSuccess on parent.
         */
        fun clickSubscribe(context: Context?,guid: String,parent: ViewGroup) {
            if (TextUtils.isEmpty(AppPreferences.getInstance().accessToken)) {
                if (context != null) {
                    VerifyLoginUtil.quickLogin(context, "感兴趣")
                }
            } else {
                val following = isCurrentUserFollowing()
                if (following != null) {
                    if (following) {
                        // The map holds at most the cid entry, so its capacity is 1.
                        val map: MutableMap<String, String> = HashMap(1)
                        // 已同意隐私协议时才带上推送 cid
                        if (AppPreferences.getInstance().isClickPrivacyAgree) {
                            map["cid"] = PushManager.getInstance().getClientid(context)
                        }
                        // cancelSubscribeSuccess runs from onNext, so it runs only when a response
                        // is delivered.
                        Api.createRX(TagService::class.java).cancelGuidTagFollow(guid, map)
                            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                                override fun onNext(result: TResult<Any>?) {
                                    super.onNext(result)
                                    cancelSubscribeSuccess(parent)
                                }
                            })
                    } else {
                        val map: MutableMap<String, String> = HashMap(1)
                        if (AppPreferences.getInstance().isClickPrivacyAgree) {
                            map["cid"] = PushManager.getInstance().getClientid(context)
                        }
                        Api.createRX(TagService::class.java).tagGuidFollow(guid, map)
                            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                                override fun onNext(result: TResult<Any>?) {
                                    super.onNext(result)
                                    subscribeSuccess(parent)
                                    // receiveEvent picks this up and calls showPushDialog, which
                                    // offers to turn on push after a successful follow.
                                    EventBus.getDefault().post(ActionEvent("show_notification_dialog"))
                                }
                            })
                    }
                }
            }
        }
    }

    object TagLoaderFactory {
        /**
         * TAG_KEY and SPECIAL_TAG_KEY have their own loaders. SPECIAL_COLUMN_KEY and any other
         * string fall through to SpecialColumnTopLoader.
         */
        fun createLoader(type: String, guid: String): TagHomeLoader {
            return when {
                type==TAG_KEY -> TagTopLoader(guid)
                type==SPECIAL_TAG_KEY -> SpecialTagTopLoader(guid)
                else -> SpecialColumnTopLoader(guid)
            }
        }
    }

    /**
     * Shown only when the tag allows push settings and push is currently off, and only if the
     * context is an AppCompatActivity. Otherwise it returns silently.
     */
    fun showPushDialog() {
        if (currentTag?.is_allow_push_setting==true && currentTag?.is_allow_push==false) {
            val fm = (context as? AppCompatActivity)?.supportFragmentManager ?: return
            UsualDialogWithoutImgFragment.Builder()
                .setTitle("您已成功订阅“${currentTag?.tag}” 是否接收栏目更新推送？")
                .setCancel("以后再说", UsualDialogWithoutImgFragment.OnClickListener {
                    it?.dismiss()
                })
                .setSubmit(
                    "接收推送",
                    UsualDialogWithoutImgFragment.OnClickListener {
                        // Given the check above, this requests turning push on. Success posts
                        // subscribe_special_tag, which receiveEvent turns into the on switch icon.
                        PushChangeUtil.updateTagPushSetting(context,currentTag!!,!currentTag!!.is_allow_push,object : PushChangeUtil.PushChangeListener{
                            override fun onPushChangeSuccess() {
                                super.onPushChangeSuccess()
                                EventBus.getDefault().post(ActionEvent("subscribe_special_tag"))
                            }
                        })
                        it?.dismiss()
                    }
                ).build.show(fm, "")
        }
    }

    /**
     * Runs on the main thread because two of its branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun receiveEvent(event: ActionEvent) {
        when (event.action) {
            "login_success" -> {
                // Reloads the header after login, through the same path as onResume.
                tagHomeLoader.initData(presenter)
            }
            "subscribe_special_tag" -> {
                binding?.notificationLayout?.switchButton?.setImageResource(R.drawable.ic_switch_on)
            }
            "show_notification_dialog" -> {
                showPushDialog()
            }
        }
    }


    /**
     * These three values are the only ones the Type annotation allows.
     */
    companion object {
        const val TAG_KEY = "tag"
        const val SPECIAL_TAG_KEY = "specialTag"
        const val SPECIAL_COLUMN_KEY = "specialColumn"

        /**
         * A special column is checked before a special report, so a tag flagged as both opens as a
         * column. A tag flagged as neither opens as TAG_KEY.
         */
        @JvmStatic
        fun createForTag(tag: Tag, sourceZhuge: String): AllTagFragment {
            val fragment = AllTagFragment()
            val args = Bundle()
            args.putString("guid", tag.tag_guid.toString())
            args.putString("sourceZhuge", sourceZhuge)
            val string = when {
                tag.isIs_special_column() -> SPECIAL_COLUMN_KEY
                tag.isIs_special_report() -> SPECIAL_TAG_KEY
                else -> TAG_KEY
            }
            args.putString("type", string)
            fragment.arguments = args
            return fragment
        }

        /**
         * Lint checks type against the Type annotation; the value is stored as given.
         */
        @JvmStatic
        fun createForGuid(guid: String, sourceZhuge: String, @Type type: String): AllTagFragment {
            val fragment = AllTagFragment()
            val args = Bundle()
            args.putString("guid", guid)
            args.putString("sourceZhuge", sourceZhuge)
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * RUNTIME retention keeps the allowed values readable by reflection.
     */
    @StringDef(SPECIAL_TAG_KEY, SPECIAL_COLUMN_KEY, TAG_KEY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    /**
     * Set in onSuccess and read by the push switch and showPushDialog. It stays null until a
     * result of a matching shape arrives.
     */
    var currentTag : Tag ?= null

}
