/*
 * Shows one user's profile page. onCreate reads the guid from the arguments, onChildCreateView
 * asks the presenter for that user's public info, and onSuccess hands back a User that
 * bindUserInfo puts into the header and turns into one tab per nonzero content count. Follow and
 * unfollow call MineService, patch the cached user's follower count and post EventBus messages.
 * The app bar offset controls both swipe-to-refresh and the header's expanded or collapsed look.
 * EventBus registration lasts from onChildCreateView to onDestroyView, and during that time
 * profile-edit and "focus" messages are handled.
 */
package com.evmerel.android.app.fragment.mine.author

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.R
import com.evmerel.android.app.event.Message2
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.FragmentAuthorNewBinding
import com.evmerel.android.app.fm.view.AuthorFmAudioFragment
import com.evmerel.android.app.fragment.BaseFragment
import com.evmerel.android.app.fragment.mine.FocusFragment
import com.evmerel.android.app.fragment.mine.UserMessageFragment
import com.evmerel.android.app.fragment.mine.author.old.AuthorAtlasFragment
import com.evmerel.android.app.fragment.mine.author.old.AuthorVideoFragment
import com.evmerel.android.app.fragment.nightmode.NightModeHelper
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.presenter.mine.AuthorPresenter
import com.evmerel.android.app.util.AvatarUtil
import com.evmerel.android.app.util.NetworkStateHelper
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.StatisticsReporter
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.StringResUtils
import com.evmerel.android.app.util.VerifyLoginUtil
import com.evmerel.android.app.widget.ToastUtils
import com.evmerel.android.app.widget.library.SlidingTabStrip
import com.evmerel.android.app.widget.popwindow.ReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.BtShareAuthorPopWindow
import com.google.android.material.appbar.AppBarLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the presenter's OperatorView, which receives results through onSuccess, and as
 * the single click listener for the header views.
 */
class AuthorFragment : BaseFragment(), OperatorView, View.OnClickListener {

    /**
     * Stays null until onSuccess delivers a User or a profile-change event builds one, so most
     * actions do nothing before then.
     */
    private var user: User? = null
    /**
     * Line count of the description, measured at the first pre-draw while it is still 0 and reused
     * by every later setDescription call.
     */
    private var lineCount = 0
    /**
     * Assigned in onCreate from the arguments; the !! there throws if no guid was passed.
     */
    private lateinit var guid: String
    private lateinit var binding: FragmentAuthorNewBinding
    /**
     * Optional label text; initSlidingTab selects the first tab whose title contains it.
     */
    private var toPage: String? = null
    private var sourceZhuge: String? = null
    private var type: String? = null
    /**
     * Index i in titles and index i in fragments describe the same tab, so both lists are always
     * cleared and appended together.
     */
    private val titles = ArrayList<String>()
    private val fragments = ArrayList<BaseFragment>()
    private var viewPagerAdapter: ViewpagerAdapter<BaseFragment>? = null
    /**
     * Created on first use, which is presenter.attachView inside initView.
     */
    private val presenter: AuthorPresenter by lazy { AuthorPresenter() }

    companion object {

        private const val GUID = "guid"
        private const val TO_PAGE = "toPage"

        /**
         * Without TO_PAGE in the arguments, toPage stays null and the first tab gets the selected
         * style.
         */
        fun newInstance(guid: String?): AuthorFragment {
            val args = Bundle()
            args.putString(GUID, guid)
            val fragment = AuthorFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * toPage is matched as a substring of the tab titles, so passing the label part of a title
         * opens that tab.
         */
        fun newInstanceWithPage(guid: String?, toPage: String): AuthorFragment {
            val args = Bundle()
            args.putString(GUID, guid)
            args.putString(TO_PAGE, toPage)
            val fragment = AuthorFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Does nothing until user is loaded; a logged-out viewer goes to the login flow, otherwise the
     * current follow flag decides between unfollow and follow.
     */
    private fun toggleFocus() {
        user?.let { user ->
            if (AvatarUtil.isLogin()) {
                if (user.is_current_user_following)
                    cancelFocus(user)
                else
                    focus(user)
            } else
                context?.let { ctx -> VerifyLoginUtil.INSTANCE.startVerifyLogin(ctx, "") }
        }
    }

    /**
     * The button, flag and count only change inside onNext, so a request that never reaches onNext
     * leaves the page as it was.
     */
    private fun cancelFocus(targetUser: User) {
        Api.createRX(MineService::class.java)
                .unfocusUser(targetUser.user_guid)
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(objectResult: Result<Any>) {
                        super.onNext(objectResult)
                        binding.userInfo.idTabFocus.setBackgroundResource(R.drawable.focus_bg_unselected)
                        targetUser.is_current_user_following = false
                        // Clamped at zero: 5 followers become 4, 0 stays 0 rather than -1.
                        val decrement = if (targetUser.number_of_followers - 1 >= 0) {
                            targetUser.number_of_followers - 1
                        } else {
                            0
                        }
                        SharedPMananger.getInstance().setNumberOfFollowings(decrement)
                        targetUser.number_of_followers = decrement
                        binding.userInfo.followersCount.setBottomText(StringResUtils.formatThousands(decrement.toLong()))
                        // These two messages go to every MessageEvent subscriber; changeSuccess in
                        // this class ignores both.
                        EventBus.getDefault().post(MessageEvent("update_focus"))
                        EventBus.getDefault().post(MessageEvent("refresh_interested"))
                    }
                })
    }

    /**
     * binding must exist before EventBus registration because the handlers touch it; initView
     * relies on guid set in onCreate; loadPublicInfo answers later through onSuccess.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthorNewBinding.inflate(inflater, container, false)
        EventBus.getDefault().register(this)
        initView()
        initListeners()
        presenter!!.loadPublicInfo(guid)
        // Tab style, custom tab layout and selected drawable are configured here, before
        // bindUserInfo adds any tabs; child 0 of the tab layout is assumed to be the
        // SlidingTabStrip.
        binding.tabLayout.setStyle(0)
        binding.tabLayout.setCustomTabView(R.layout.author_fragment_slide_tab_item, R.id.text)
        (binding.tabLayout.getChildAt(0) as SlidingTabStrip).setSelectedDrawable(R.drawable.tab_selected_line)
        binding.tabLayout.setAverage(true)
        binding.swipeRefresh.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    // With network and at least one tab, posts a RefreshEvent for the tab pages to
                    // handle; the spinner is stopped at once in both branches.
                    override fun onRefresh() {
                        val isNetWorkAvailable = NetworkStateHelper.getInstance().isNetworkAvailable
                        if (isNetWorkAvailable) {
                            if (fragments.size > 0) {
                                EventBus.getDefault().post(RefreshEvent())
                            }
                            binding.swipeRefresh.isRefreshing = false
                        } else {
                            ToastUtils.showShortToast("网络不可用")
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
        )
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); any
        // negative offset while collapsing disables it. setupAppBarListener adds a second listener
        // that applies the same rule.
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                binding.swipeRefresh.isEnabled = verticalOffset >= 0
            }
        })

        initListeners()
        return binding.root
    }

    /**
     * Called from onSuccess and from changeSuccess, so it runs again each time the user changes;
     * it fills the header and then rebuilds every tab.
     */
    private fun bindUserInfo() {

        user?.let { user ->
            binding.userInfo.apply {
                val avatarUrl = user.avatar
                // An empty avatar falls back to a default image chosen from the user's guid.
                if (TextUtils.isEmpty(avatarUrl)) {
                    authorAvatar.setImageResource(AvatarUtil.getDefaultAvatar(user.user_guid))
                } else {
                    GlideUtil.loadCirclePic(context, avatarUrl, binding.userInfo.authorAvatar)
                }

                authorName.text = user.username

                // The badge is hidden when the type is empty; "outside" and "inside" choose the
                // icon, and any other value shows the badge with whatever image it already had.
                if (TextUtils.isEmpty(user.getType_of_verification())) {
                    idAddV.visibility = View.GONE
                } else {
                    idAddV.visibility = View.VISIBLE
                    user.getType_of_verification()?.let {
                        when (it) {
                            "outside" -> idAddV.setImageResource(R.drawable.icon_publisher_write)
                            "inside" -> idAddV.setImageResource(R.drawable.icon_interested_verified)
                            else -> {
                            }
                        }
                    }
                }

                isPro.visibility = if (user.isPro) View.VISIBLE else View.GONE

                // Viewing your own profile (guid equal to the stored lastUserGuid) hides the
                // follow button and the number line and shows the editor button.
                val is_current_user = user.user_guid == SharedPMananger.getInstance().lastUserGuid
                idTabFocus.visibility = if (is_current_user) View.GONE else View.VISIBLE
                idTabFocus.setBackgroundResource(
                        if (user.is_current_user_following) R.drawable.focus_bg_selected else R.drawable.focus_bg_unselected)
                idTabEditor.visibility = if (is_current_user) View.VISIBLE else View.GONE
                // A null signature skips setDescription entirely, so the previous text stays in
                // place.
                user.signature?.let { setDescription(it) }
                idNumLine.visibility = if (is_current_user) View.GONE else View.VISIBLE
                followingsCount.setBottomText(StringResUtils.formatThousands(user.number_of_followings.toLong()))
                followersCount.setBottomText(StringResUtils.formatThousands(user.number_of_followers.toLong()))

            }

            // Cleared first so that repeated binds do not duplicate tabs; the order of the checks
            // below fixes the tab order as posts, videos, atlases, audios, timelines.
            titles.clear()
            fragments.clear()
            if (user.number_of_posts != 0) {
                // Each title is the count, a newline and a label, for example 12 posts give "12"
                // on the first line and the label on the second.
                titles.add(user.number_of_posts.toString() + "\n文章")
                fragments.add(AuthorArticleFragment.newInstance(this.user?.user_guid))
            }

            if (user.number_of_videos != 0) {
                titles.add(user.number_of_videos.toString() + "\n视频")
                fragments.add(AuthorVideoFragment.newInstance(user.user_guid, false))
            }

            if (user.number_of_atlases != 0) {
                titles.add(user.number_of_atlases.toString() + "\n图集")
                fragments.add(AuthorAtlasFragment.newInstance(user.user_guid, false))
            }

            if (user.number_of_fm_audios != 0) {
                titles.add(user.number_of_fm_audios.toString() + "\n音频")
                fragments.add(AuthorFmAudioFragment.newInstance(user.user_guid))
            }

            if (user.number_of_timelines != 0) {
                titles.add(user.number_of_timelines.toString() + "\n动态")
                fragments.add(AuthorDynamicFragment.newInstance(user.user_guid))
            }

            // When every count is 0, titles is empty and the pager gets an adapter with no pages.
            binding.tabLayout.setAverageNumber(titles.size)
            initSlidingTab()
        }
    }

    /**
     * Expanded (offset >= 0): transparent header, white title, white back icon, light status
     * icons, hidden divider. Collapsed: white header and status bar, grey title, visible divider,
     * and a black back icon unless night mode is on.
     */
    private fun setupAppBarListener() {
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset >= 0) {
                binding.swipeRefresh.isEnabled = true
                StatusBarUtil.applyFragmentStatusBarStyle(this, true, binding.toolbar)
                StatusBarUtil.clearDarkStatusIcons(activity)
                binding.coverImage.setImageResource(R.drawable.ic_author_avatar_backgournd)
                binding.title.setTextColor(Color.WHITE)
                binding.avatarImage.setImageResource(R.drawable.ic_back)
                binding.headerLayout.setBackgroundColor(Color.TRANSPARENT)
                binding.authorIdLine.visibility = View.GONE
            } else {
                binding.swipeRefresh.isEnabled = false
                StatusBarUtil.setStatusBarColorWithAlpha(
                    activity,
                    ContextCompat.getColor(activity!!, R.color.white),
                    0
                )
                StatusBarUtil.applyStatusIconMode(activity)
                binding.coverImage.setImageResource(R.drawable.ic_author_avatar_backgournd_grey)
                binding.title.setTextColor(ContextCompat.getColor(activity!!, R.color.title_grey))
                if (!NightModeHelper.isNightModeEnabled()) {
                    binding.avatarImage.setImageResource(R.drawable.icon_back_black)
                }
                binding.headerLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.white
                    )
                )
                binding.authorIdLine.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Runs before onChildCreateView, which is why guid can be lateinit there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString(GUID)!!
        toPage = arguments?.getString(TO_PAGE)
    }

    /**
     * An empty description shows the default string and hides the toggle; otherwise the same text
     * goes into both the short and the full TextView. Clipping to two lines waits for a pre-draw,
     * because lineCount is only known after layout.
     */
    private fun setDescription(description: String?) {
        binding.userInfo.apply {
            if (TextUtils.isEmpty(description)) {
                authorDescription.text = context?.resources?.getString(R.string.author_description_default)
                showMore.visibility = View.GONE
            } else {
                authorDescription.text = description
                authorDescriptionWrap.text = description
            }

            authorDescription.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val aliveOb = authorDescription.viewTreeObserver
                    // The listener removes itself, so the measurement runs once for each
                    // setDescription call.
                    if (aliveOb.isAlive) {
                        authorDescription.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    // Measured only once: if the first description spans 5 lines, later
                    // descriptions are also treated as 5 lines.
                    if (lineCount == 0) {
                        lineCount = authorDescription.lineCount
                    }
                    // More than 2 lines are cut to 2 and the toggle is shown; 1 or 2 lines keep
                    // their own height and the toggle is hidden.
                    if (lineCount > 2) {
                        authorDescription.setLines(2)
                        showMore.visibility = View.VISIBLE
                    } else {
                        authorDescription.setLines(lineCount)
                        showMore.visibility = View.GONE
                    }
                    // Returning true lets this frame draw with the new line setting.
                    return true
                }
            })
            // The listener toggles between the short and full views of this same binding.
            showMore.setOnClickListener(DescriptionToggleListener(this))
        }

    }

    override fun setStatusBar() {
    }

    override fun onResume() {
        super.onResume()
        // Only warns; nothing is reloaded on resume.
        if (!NetworkStateHelper.getInstance().isNetworkAvailable) {
            ToastUtils.showShortToast("网络不可用")
        }
    }

    /**
     * On your own profile the title uses publisher_page and the more button is hidden. The
     * presenter is attached here, before onChildCreateView calls loadPublicInfo.
     */
    override fun initView() {

        if (guid == SharedPMananger.getInstance().lastUserGuid) {
            binding.title.text = resources.getString(R.string.publisher_page)
            binding.more.visibility = View.GONE
        } else {
            binding.title.text = resources.getString(R.string.author_page)
            binding.more.visibility = View.VISIBLE
        }

        setupAppBarListener()

        presenter.attachView(this, activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onChildCreateView, so the event handlers never run after
        // the view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A new adapter is built on every bind from the current titles and fragments; with an
     * offscreen limit of 3, up to three pages on each side stay alive.
     */
    private fun initSlidingTab() {
        viewPagerAdapter = ViewpagerAdapter(childFragmentManager)
        viewPagerAdapter!!.addTitles(titles)
        viewPagerAdapter!!.addFragments(fragments)
        binding.viewPager.setAdapter(viewPagerAdapter)
        binding.viewPager.offscreenPageLimit = 3
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.tabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setSlidingTabSelected(position)
            }
        })
        // Without toPage the first tab, if there is one, gets the bold style; otherwise every
        // title containing toPage sets the current item, so the last match wins.
        if (toPage == null) {
            if (titles.isNotEmpty()) setSlidingTabSelected(0)
        } else {
            for (i in titles.indices) {
                if (titles[i].contains(toPage!!)) {
                    binding.viewPager.currentItem = i
                }
            }
        }
    }

    /**
     * Bolds tab i and colours it title_grey, and resets every other tab to normal weight and
     * subtitle grey. Each tab is expected to be a LinearLayout whose first child is the TextView,
     * and i must be below the tab count.
     */
    fun setSlidingTabSelected(i: Int) {
        ((binding.tabLayout.getChildAt(0) as SlidingTabStrip).getChildAt(i) as LinearLayout).getChildAt(0)
                .let { it as TextView }
                .also { it.setTypeface(null, Typeface.BOLD) }

        ((binding.tabLayout.getChildAt(0) as SlidingTabStrip).getChildAt(i) as LinearLayout).getChildAt(0)
                .let { it as TextView }
                .also { it.setTextColor(ContextCompat.getColor(context!!, R.color.title_grey)) }

        for (j in titles.indices) {
            if (i != j) {
                ((binding.tabLayout.getChildAt(0) as SlidingTabStrip).getChildAt(j) as LinearLayout).getChildAt(0)
                        .let { it as TextView }
                        .also { it.setTypeface(null, Typeface.NORMAL) }

                ((binding.tabLayout.getChildAt(0) as SlidingTabStrip).getChildAt(j) as LinearLayout).getChildAt(0)
                        .let { it as TextView }
                        .also { it.setTextColor(ContextCompat.getColor(context!!, R.color.color_subtitle_gray)) }
            }
        }
    }

    /**
     * Returns the live list, which bindUserInfo clears and refills.
     */
    fun getTitles() = titles

    /**
     * The statistic below is reported when the request is sent, whether or not it succeeds.
     */
    private fun focus(targetUser: User) {
        Api.createRX(MineService::class.java)
                .focusUser(targetUser.user_guid)
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(objectResult: Result<Any>) {
                        super.onNext(objectResult)
                        binding.userInfo.idTabFocus.setBackgroundResource(R.drawable.focus_bg_selected)
                        targetUser.is_current_user_following = true
                        // Floored at 1: 7 followers become 8, and 0 becomes 1.
                        val increase = if (targetUser.number_of_followers + 1 >= 1) {
                            targetUser.number_of_followers + 1
                        } else {
                            1
                        }
                        SharedPMananger.getInstance().setNumberOfFollowings(increase)
                        targetUser.number_of_followers = increase
                        binding.userInfo.followersCount.setBottomText(StringResUtils.formatThousands(increase.toLong()))
                        EventBus.getDefault().post(MessageEvent("update_focus"))
                        EventBus.getDefault().post(MessageEvent("refresh_interested"))
                    }
                })
        StatisticsReporter.getInstance().reportFollowAuthor(targetUser.username, "作者个人页")
    }

    /**
     * Every listener points at onClick, which tells the views apart by id.
     */
    private fun initListeners() {
        binding.coverImage.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.more.setOnClickListener(this)
        binding.userInfo.idTabFocus.setOnClickListener(this)
        binding.userInfo.idTabEditor.setOnClickListener(this)
        binding.userInfo.followingsCount.setOnClickListener(this)
        binding.userInfo.followersCount.setOnClickListener(this)
    }

    /**
     * Any result that is not a User is ignored.
     */
    override fun onSuccess(data: Any?) {
        if (data is User) {
            this.user = data
            bindUserInfo()
        }
    }

    /**
     * Some ids here come from layouts other than this binding. The following and follower branches
     * use user!!, so they expect the profile to be loaded already.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Expects the host activity to be a BaseActivity.
            R.id.cancel_text_view -> (activity as BaseActivity).lastFragment.dismiss()
            R.id.report_text_view, binding.more.id ->
                if (context != null && user != null) {
                    ReportPopWindow(context!!, user!!).showAsDropDown(binding.more)
                }
            R.id.focus_text_view, binding.userInfo.idTabFocus.id -> toggleFocus()
            R.id.title_layout -> {
                // Waits for user to be loaded but does not pass it on; the message page gets no
                // arguments.
                user?.let {
                    (context as BaseActivity).startFragment(UserMessageFragment(), UserMessageFragment::class.java.name)
                }
            }
            R.id.follow_layout, binding.userInfo.followingsCount.id -> {
                val focusFragment = FocusFragment.newInstance(FocusFragment.TYPE_FOCUS, user!!.user_guid, "作者个人页关注列表")
                (context as BaseActivity).startFragment(focusFragment, FocusFragment::class.java.name)
            }
            R.id.fans_layout, binding.userInfo.followersCount.id -> {
                val fansFragment = FocusFragment.newInstance(FocusFragment.TYPE_FANS, user!!.user_guid, "作者个人页粉丝列表")
                (context as BaseActivity).startFragment(fansFragment, FocusFragment::class.java.name)
            }
            R.id.share -> share()
            binding.avatarImage.id -> activity?.onBackPressed()

        }
    }

    /**
     * The share address is built from guid and uses a test host when debug mode is on; the popup
     * is placed at the origin of the root view.
     */
    private fun share() {
        Log.e("TAG","share/user/" + guid)
        val url = if (SharedPMananger.getInstance().isDebugMode) {
            "http://test.site.example/user/" + guid
        } else {
            "http://www.site.example/user/" + guid
        }
        val shareAuthorPopWindow = BtShareAuthorPopWindow(context, user, url)
        shareAuthorPopWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)

    }

    /**
     * Stored only; nothing in this class reads it.
     */
    fun setSourceZhuge(sourceZhuge: String) {
        this.sourceZhuge = sourceZhuge
    }

    /**
     * After the viewer edits their name, signature or avatar, the user is rebuilt from locally
     * stored profile values. Fields not copied here keep their loaded values.
     */
    @Subscribe
    fun changeSuccess(event: MessageEvent) {
        // Every other MessageEvent, including the update_focus this fragment posts itself, is
        // ignored here. If no profile had loaded yet, a blank User is created, and the guid is set
        // to the viewer's own.
        if ("change_username_success" == event.message || "change_sig_success" == event.message || "change_avatar_success" == event.message) {
            user = user ?: User()
            user!!.username = SharedPMananger.getInstance().userName
            user!!.signature = SharedPMananger.getInstance().signature
            user!!.avatar = SharedPMananger.getInstance().avatar
            user!!.user_guid = SharedPMananger.getInstance().lastUserGuid
            bindUserInfo()
        }
    }

    /**
     * Delivered on the main thread and acted on only while this fragment is not hidden, so a
     * hidden instance does not toggle a follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMoreEvent(message: Message2) {
        if ("focus" == message.message && !isHidden) {
            toggleFocus()
        }
    }
}
