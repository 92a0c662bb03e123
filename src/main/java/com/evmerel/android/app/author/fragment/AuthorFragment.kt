/*
 * Shows an author's profile page: a collapsing header with avatar, name, certification, follow and
 * fan counts, above a view pager of content tabs for that author. onChildCreateView inflates the
 * binding, registers with EventBus, builds the pager adapter and asks UserProfilePresenter for the
 * profile by guid. onSuccess stores the returned User, attaches the adapter once and fills the
 * header through updateUserInfo. The user field is read by the header, click, share and follow
 * code and stays null until a result or a profile-change event arrives, so those paths check it
 * first. Scrolling the app bar switches the toolbar and status bar between a transparent expanded
 * look and a white collapsed look, and the companion object holds the entry points that build
 * arguments and start the page.
 */
package com.evmerel.android.app.author.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.FragmentAuthorNewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ActionEvent2
import com.evmerel.android.app.fragment.mine.FocusFragment
import com.evmerel.android.app.fragment.mine.UserMessageFragment
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.presenter.mine.UserProfilePresenter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.UserInfoView
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.android.material.appbar.AppBarLayout
import com.solrito.skin.SkinManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evmerel.android.app.fragment.mine.author.RefreshEvent
import com.evmerel.android.app.event.BlankEvent
import org.jetbrains.anko.topPadding

/**
 * 作者页 fragment
 */
class AuthorFragment : BaseFragment(), OperatorView, View.OnClickListener {

    /**
     * Author being shown; null until onSuccess delivers a User or changeSuccess builds one, so
     * readers guard it before use.
     */
    private var user: User? = null
    private lateinit var binding: FragmentAuthorNewBinding
    private var pagerAdapter: FragmentStatePagerAdapter? = null
    /**
     * Author guid read from arguments in onCreate; it is passed to the presenter on every load and
     * to each tab fragment when the fragment is created.
     */
    private var guid: String? = null
    /**
     * Optional tab name from arguments; updateUserInfo selects the tab whose title contains it.
     */
    private var toPage: String? = null
    private var sourceZhuge: String? = null

    /**
     * Tab titles in pager order. getItem picks the page fragment by matching substrings of these
     * titles and getCount uses the list size, so reordering this list reorders the tabs and
     * changes which index toPage selects.
     */
    val titles = listOf("全部", "微钛度", "文章", "视频", "直播", "图集", "音频")

    /**
     * Routes every header click to onClick, which dispatches on view id, so the ids tested there
     * must match these views.
     */
    private fun initListeners() {
        binding.authorBack.setOnClickListener(this)
        binding.more.setOnClickListener(this)
        binding.userInfo.tabFocus.setOnClickListener(this)
        binding.userInfo.tabEditor.setOnClickListener(this)
        binding.userInfo.fanNum.setOnClickListener(this)
        binding.userInfo.fanLabel.setOnClickListener(this)
        binding.userInfo.focusLabel.setOnClickListener(this)
        binding.userInfo.focusNum.setOnClickListener(this)
        binding.userInfo.userCenterPhotoLayout.setOnClickListener(this)
        binding.userInfo.isCert.setOnClickListener(this)
    }

    /**
     * Toggles following the shown author. It does nothing when user or context is null, sends a
     * logged-out viewer to quick login, and returns silently for a banned author whose ban status
     * forbids following.
     */
    private fun followUser() {
        user?.let { user ->
            context?.let { context ->
                if (AppCommonUtils.isLoggedIn()) {
                    if (user.user_is_ban && user.user_ban_status?.is_cannot_follow == true) {
                        return
                    } else {
                        UsuallyServiceUtil.toggleFollow(
                            user,
                            object : UsuallyServiceUtil.Callback {
                                override fun callback(count: Long, success: Boolean) {
                                    // The icon state is read from the user object after
                                    // toggleFollow reports through the callback, while the fan
                                    // number comes from the callback's count.
                                    updateFocusIcon(user.is_current_user_following)

                                    binding.userInfo.fanNum.text =
                                        NumberFormatUtil.formatWan(count)

                                    updateFansText(user)
                                    binding.toolUserInfo.setFocusState(user)

                                    // Tells other EventBus subscribers that follow state changed,
                                    // so they can update themselves.
                                    EventBus.getDefault().post(ActionEvent("update_focus"))

                                    // 刷新全部推荐关注列表
                                    EventBus.getDefault()
                                        .post(ActionEvent("refresh_interested"))
                                }
                            })
                    }
                } else {
                    VerifyLoginUtil.quickLogin(context, "")
                }
            }
        }
    }

    /**
     * 直播入口
     */
    private fun openLivingStream(livingStream: User.LivingStream) {
        // Only the two listed stream types open anything; any other type, or a missing context, is
        // ignored.
        context?.let { context ->
            when (livingStream.type) {
                "live_stream" -> {
                    OfficialLive.getDetailAndOpenOfficialByGuid(livingStream.guid, context)
                }

                "personal_live_stream" -> {
                    PersonalLive.getDetailAndStartPersonalLive(livingStream.guid, context)
                }
            }
        }
    }


    // region presenter

    private val presenterLazy = lifecycleLazy { UserProfilePresenter() }

    /**
     * Created on first access through presenterLazy; initView attaches the view before
     * onChildCreateView issues the first load.
     */
    private val presenter: UserProfilePresenter by presenterLazy

    // endregion


    // region scroll

    private fun initAppBarListener() {
        // Fires on every offset change while the header scrolls, so onAppBarOffsetChanged can run
        // many times per gesture, and each branch sets every view it touches.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values as it collapses. For example,
     * offset 0 takes the transparent branch, while offset -1 already takes the white branch.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (verticalOffset >= 0) { //大图完全展示
            // Pull-to-refresh is only allowed with the header fully expanded; at any negative
            // offset it is disabled so the swipe gesture does not start a refresh mid-scroll.
            binding.swipeRefresh.isEnabled = true

            MyStatusBarUtil.setTransparentWindow(this, true, null)
            StatusBarUtil.clearDarkStatusIcons(activity)
            context?.let {
                binding.toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        android.R.color.transparent
                    )
                )
                // The compact user row in the toolbar is hidden while the large header is visible,
                // and the collapsed branch shows it again.
                binding.toolUserInfo.visibility = View.GONE
            }
            binding.authorIdTitleBar.setBackgroundColor(Color.TRANSPARENT)
            binding.authorIdLine.visibility = View.GONE
            // Night mode only changes the back icon while expanded; the more icon is the same in
            // both modes here.
            if (NightModeManager.isNightModeOn()) {
                binding.authorBack.setImageResource(R.drawable.ic_back_black_always)
                binding.more.setImageResource(R.drawable.ic_author_more)
            } else {
                binding.authorBack.setImageResource(R.drawable.back)
                binding.more.setImageResource(R.drawable.ic_author_more)
            }
        } else {//小图
            binding.swipeRefresh.isEnabled = false

            activity?.let {
                // Status bar takes the skin's white colour with alpha 0, and the icons follow
                // StatusBarUtil's mode, matching the white toolbar set below.
                StatusBarUtil.setStatusBarColorWithAlpha(
                    it,
                    SkinManager.getInstance().getColor(R.color.white), 0
                )
                StatusBarUtil.applyStatusIconMode(it)

                context?.let {
                    binding.toolbar.setBackgroundColor(
                        SkinManager.getInstance().getColor(R.color.white)
                    )
                }
                binding.authorIdTitleBar.setBackgroundColor(
                    SkinManager.getInstance().getColor(R.color.white)
                )
            }
            binding.toolUserInfo.visibility = View.VISIBLE
            binding.authorIdLine.visibility = View.VISIBLE
            // Collapsed night mode switches both the back and more icons to their night variants;
            // day mode keeps the defaults.
            if (NightModeManager.isNightModeOn()) {
                binding.authorBack.setImageResource(R.drawable.back_night)
                binding.more.setImageResource(R.drawable.ic_more_cecece)
            } else {
                binding.authorBack.setImageResource(R.drawable.back)
                binding.more.setImageResource(R.drawable.ic_author_more)
            }
        }
    }

    //刷新作者页数据
    private fun refreshAuthorData() {
        // Reloads the header and, through RefreshEvent, whichever tab fragments listen for it. The
        // spinner is stopped at once in both branches, not when the load finishes.
        val isConnected = NetworkUtil2.getInstance().isConnected
        if (isConnected) {
            presenter.loadPublicInfo(guid)
            if (titles.size > 0) {
                EventBus.getDefault().post(RefreshEvent())
            }
            binding.swipeRefresh.isRefreshing = false
        } else {
            ToastUtils2.showShortText2("网络不可用")
            binding.swipeRefresh.isRefreshing = false
        }
    }

    // endregion


    /**
     * 显示认证信息
     */
    private fun showCertification(
        isPersonCertification: Boolean,
        isOrganizationCertification: Boolean,
        certificationName: String?,
        typeOfVerification: String?
    ) {
        // This local binding shadows the fragment field and points at the header's userInfo views.
        val binding = binding.userInfo
        context ?: return
        binding.isCert.visibility = View.VISIBLE
        binding.vIcon.visibility = View.VISIBLE
        // Checked in priority order: organization certification (blue V), then personal
        // certification, then type of verification "inside" and "outside" with fixed labels (red
        // V). With none of these, both the label and the V icon are hidden. For example, both
        // flags true gives the blue V with certificationName.
        if (isOrganizationCertification) {
            ImageSpanUtil.appendDrawable(
                R.drawable.ic_author_cert_name_info,
                certificationName,
                binding.isCert,
                Gravity.END,
                2f
            )
            binding.vIcon.setImageResource(R.drawable.ic_author_blue_v)
        } else if (isPersonCertification) {
            ImageSpanUtil.appendDrawable(
                R.drawable.ic_author_cert_name_info,
                certificationName,
                binding.isCert,
                Gravity.END,
                2f
            )
            binding.vIcon.setImageResource(R.drawable.ic_author_red_v)
        } else if (typeOfVerification == "inside") {
            ImageSpanUtil.appendDrawable(
                R.drawable.ic_author_cert_name_info, "内部编辑", binding.isCert,
                Gravity.END, 2f
            )
            binding.vIcon.setImageResource(R.drawable.ic_author_red_v)
        } else if (typeOfVerification == "outside") {
            ImageSpanUtil.appendDrawable(
                R.drawable.ic_author_cert_name_info, "认证作者", binding.isCert,
                Gravity.END, 2f
            )
            binding.vIcon.setImageResource(R.drawable.ic_author_red_v)
        } else {
            binding.isCert.visibility = View.GONE
            binding.vIcon.visibility = View.GONE
        }
    }

    /**
     * Same icon pair is used after each follow toggle and on each header refresh.
     */
    private fun updateFocusIcon(focused: Boolean) {
        if (focused) {
            binding.userInfo.tabFocus.setImageResource(R.drawable.ic_author_focused)
        } else {
            binding.userInfo.tabFocus.setImageResource(R.drawable.ic_author_focus)
        }
    }

    /**
     * A null or empty description shows the no_description string. updateUserInfo only calls this
     * when signature is non-null, so a null signature leaves the previous text in place.
     */
    private fun setDescription(description: String?) {
        val binding = binding.userInfo
        if (TextUtils.isEmpty(description)) {
            binding.authorDescription.text = context?.resources?.getString(R.string.no_description)
        } else {
            binding.authorDescription.text = description
        }
    }

    /**
     * Builds the share pop-up from the user's share title, summary, link and image and shows it
     * over the page root; nothing happens until user has loaded.
     */
    private fun share() {
        context?.let { context ->
            LogUtils.logError("TAG", "share/user/$guid")
            user?.let { user ->
                val share = BtShareLinkPopWindow.Builder()
                    .setContext(context)
                    .setShareTitle(user.getShareTitle())
                    .setShareDescription(user.getShareSummary())
                    .setShareLink(user.getShareLink())
                    .setShareImgUrl(user.getShareImgUrl())
                    .setEntityGuid(user.user_guid)
                    .setShareEntity(user)
                    .build()
                share.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    /**
     * Subtitle for the compact toolbar row: the formatted follower count when above zero,
     * otherwise the certification name, otherwise the signature. For example, 0 followers, an
     * empty certification name and signature "hi" gives "hi". updateUserInfo computes the same
     * text inline.
     */
    private fun updateFansText(user: User) {
        val fans_text = if (user.number_of_followers > 0) {
            String.format(
                resources.getString(R.string.fans_number),
                NumberFormatUtil.formatWanCount(user.number_of_followers)
            )
        } else {
            if (!TextUtils.isEmpty(user.certification_name)) {
                user.certification_name
            } else {
                user.signature
            }
        }
        binding.toolUserInfo.setSignature(fans_text)
    }

    /**
     * Fills the header and toolbar row from user, and returns at once if there is no user yet. It
     * runs after each load and each profile-change event, so every view it sets is set again each
     * time.
     */
    private fun updateUserInfo() {
        val user = user ?: return

        // The page counts as the viewer's own when the author's guid equals the last logged-in
        // guid in preferences; this hides follow and shows edit below.
        val isSelf = user.user_guid == AppPreferences.getInstance().lastUserGuid

        // Shadows the fragment binding, so fragment-level views below are reached through
        // this.binding.
        val binding = binding.userInfo

        context?.let { context ->
            val fans_text = if (user.number_of_followers > 0) {
                String.format(
                    context.resources.getString(R.string.fans_number),
                    NumberFormatUtil.formatWanCount(user.number_of_followers)
                )
            } else {
                if (!TextUtils.isEmpty(user.certification_name)) {
                    user.certification_name
                } else {
                    user.signature
                }
            }

            // The toolbar row has its own follow control; its callback mirrors followUser's
            // callback so the header and toolbar stay in step.
            this.binding.toolUserInfo.setUserDetail(user, fans_text, true, true, object : UsuallyServiceUtil.Callback {
                override fun callback(count: Long, success: Boolean) {
                    updateFocusIcon(this@AuthorFragment.user!!.is_current_user_following)

                    binding.fanNum.text = NumberFormatUtil.formatWan(count)
                    updateFansText(this@AuthorFragment.user!!)

                    EventBus.getDefault().post(ActionEvent("update_focus"))

                    // 刷新全部推荐关注列表
                    EventBus.getDefault().post(ActionEvent("refresh_interested"))
                }
            })
        }

        AvatarLoader.loadUserAvatar(
            binding.userCenterPhoto,
            user,
            context
        )

        // On the viewer's own page, the certification flags and name come from preferences instead
        // of the loaded user; type of verification comes from the user in both cases.
        if (isSelf) {
            showCertification(
                AppPreferences.getInstance().isPersonalCertification,
                AppPreferences.getInstance().isOrganizationCertification,
                AppPreferences.getInstance().certificationName,
                user.getType_of_verification()
            )
        } else {
            showCertification(
                user.is_personal_certification,
                user.is_organization_certification,
                user.certification_name,
                user.getType_of_verification()
            )
        }
        // The name line is built as text with image tags: username, a space, a pro badge when
        // isPro, then the level badge from User.getTLevelRes. ImageSpanUtil.htmlToSpanned then
        // turns it into spans.
        val builder = SpannableStringBuilder()
        builder.append(user.username)
        builder.append(" ")
        if (user.isPro && context != null) {
            builder.append(ImageSpanUtil.toImageTag(R.drawable.ic_author_pro))
        }
        if (context != null) {
            builder.append(
                ImageSpanUtil.toImageTag(
                    User.getTLevelRes(user.level)
                )
            )
        }
        binding.authorName.text =
            ImageSpanUtil.htmlToSpanned(context, builder.toString())

        binding.lastLoginAddress.text = "IP属地：${user.last_login_address}"

        binding.tabFocus.visibility = if (isSelf) View.GONE else View.VISIBLE
        updateFocusIcon(user.is_current_user_following)
        // A banned author who may not be followed keeps a visible focus button with a colour
        // overlay on it; followUser also refuses the toggle in this case.
        if (user.user_is_ban && user.user_ban_status?.is_cannot_follow == true) {
            context?.let {
                binding.tabFocus.foreground = ContextCompat.getDrawable(it, R.color.sixty_eight_fff)
            }
        }

        // 只有用户自己才显示编辑信息
        binding.tabEditor.visibility = if (isSelf) View.VISIBLE else View.GONE

        // Same overlay for the edit button when the ban forbids editing user info; onClick's edit
        // branch returns early in that case.
        if (user.user_is_ban && user.user_ban_status?.is_cannot_edit_userinfo == true) {
            context?.let {
                binding.tabEditor.foreground = ContextCompat.getDrawable(it, R.color.sixty_eight_fff)
            }
        }

        user.signature?.let { setDescription(it) }

        //关注数量显示
        binding.focusNum.text = NumberFormatUtil.formatWanCount(user.number_of_followings)
        //粉丝数量显示
        binding.fanNum.text = NumberFormatUtil.formatWanCount(user.number_of_followers)

        binding.userIsBan.visibility = if (user.user_is_ban) View.VISIBLE else View.GONE

        // Selects the tab whose title contains toPage. The loop does not stop at the first match,
        // so the last matching index wins; for example, "视频" matches only index 3. This runs on
        // every updateUserInfo call, so each refresh moves the pager back to that tab.
        toPage?.let {
            if (!TextUtils.isEmpty(it)) {
                val length = titles.size
                for (i in 0 until length) {
                    if (titles[i].contains(it)) {
                        this.binding.viewPager.currentItem = i
                    }
                }
            }
        }

        // Group id "340" hides the more menu for everyone and hides the follow button unless it is
        // the viewer's own account; openAuthorByGroup answers the same group with a toast and does
        // not open the page.
        if (user.user_group_id == "340") { //判断会员是否注销
            this.binding.more.visibility = View.INVISIBLE
            if (user.user_guid != AppPreferences.getInstance().lastUserGuid) { //注销用户是否是自己
                binding.tabFocus.visibility = View.GONE
            }
        }

    }


    /**
     * Uses the default thread mode, which delivers on the posting thread; updateUserInfo touches
     * views, so these actions must be posted from the main thread.
     */
    @Subscribe
    fun changeSuccess(event: ActionEvent) {
        if (event.action == "change_username_success" || event.action == "change_sig_success" || event.action == "change_avatar_success") {
            // Name, signature, avatar and guid are taken from preferences. Counts, certification,
            // ban flags and group id keep their loaded values.
            val user = this.user ?: User()
            user.username = AppPreferences.getInstance().userName
            user.signature = AppPreferences.getInstance().signature
            user.avatar = AppPreferences.getInstance().avatar
            user.user_guid = AppPreferences.getInstance().lastUserGuid
            // With no loaded user, a new User is created, so the header can still show preference
            // data on its own.
            this.user = user
            updateUserInfo()
        }
    }

    /**
     * Builds the pager adapter but does not attach it. onSuccess attaches it once the User exists,
     * so each tab fragment receives guid and a non-null user at creation.
     */
    override fun initView() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible tab resumed; the other
        // created tabs are held at started.
        pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Pages are chosen by a substring of the title at position, so each title must contain
            // its intended key for the right page to be built.
            override fun getItem(position: Int) = let {
                val preTitle = titles[position]
                when {
                    preTitle.contains("全部") -> AuthorAllDataFragment.newInstance(guid, user)
                    preTitle.contains("微钛度") -> AuthorAttitudeFragment.create(
                        guid,
                        user
                    )
                    preTitle.contains("文章") -> AuthorArticleFragment.newInstance(
                        guid,
                        user
                    )
                    preTitle.contains("视频") -> AuthorVideoFragment.newInstance(guid, user)
                    preTitle.contains("直播") -> AuthorLiveFragment.newInstance(guid, user)
                    preTitle.contains("图集") -> AuthorAtlasFragment.create(
                        guid,
                        user
                    )
                    preTitle.contains("音频") -> AuthorFmAudioFragment.newInstance(
                        guid,
                        user
                    )
                    else -> AuthorDynamicFragment.create(guid, user)
                }
            }

            override fun getCount() = titles.size
        }

        // Toolbar height is the status bar height plus 44dp, and a top padding equal to the status
        // bar height pushes its content below the transparent status bar.
        binding.toolbar.layoutParams = binding.toolbar.layoutParams.apply {
            height = ScreenUtils2.statusBarHeight(context) +
                    ScreenUtils2.dpToPx(44f)
        }

        binding.toolbar.topPadding = ScreenUtils2.statusBarHeight(context)

        initAppBarListener()

        context?.let {
            val context = requireContext()
            IndicatorGenerator.bindAutoPaddedTabs(
                context,
                titles,
                binding.magicIndicator,
                binding.viewPager,
                true,
                R.color.text_gray,
                R.color.black,
                R.color.colorAccent
            )
        }

        // Must come before presenter.loadPublicInfo in onChildCreateView so that results reach
        // onSuccess.
        presenter.attachView(this, activity)
    }

    override fun onChangeSkin() {
        super.onChangeSkin()

        // On a skin change, the tab indicator redraws its titles with the new skin colours.
        binding.magicIndicator.navigator.notifyDataSetChanged()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters: the binding comes first because initView, the listeners and the event
        // handlers all read it. EventBus registration, adapter and presenter setup follow, and
        // only then the first load.
        binding = FragmentAuthorNewBinding.inflate(inflater, container, false)
        EventBus.getDefault().register(this)
        initView()
        initListeners()
        presenter.loadPublicInfo(guid)
        binding.swipeRefresh.setOnRefreshListener { refreshAuthorData() }
        return binding.root
    }

    /**
     * Dispatches by view id. The edit, focus-list and fan-list branches assume the host context is
     * a BaseActivity, and the back branch assumes the same of the activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the avatar opens the author's live stream only when user.living_stream is
            // set.
            R.id.id_user_center_photo_layout -> {
                user?.living_stream?.let {
                    openLivingStream(it)
                }
            }

            R.id.author_back -> {
                activity?.let {
                    (it as BaseActivity).lastFragment.dismiss()
                }
            }

            R.id.more -> {
                context?.let { context ->
                    user?.let { user ->
                        val btZhBranPopWindow = BtReportPopWindow(context, user)
                        btZhBranPopWindow.showAsDropDown(binding.more)
                    }
                }
            }

            // 关注
            R.id.id_tab_focus -> {
                followUser()
            }

            // 编辑信息
            R.id.id_tab_editor -> {
                context?.let { context ->
                    user?.let { user ->
                        if (user.user_is_ban && user.user_ban_status?.is_cannot_edit_userinfo == true) {
                            return
                        } else {
                            context as BaseActivity
                            context.startFragment(UserMessageFragment())
                        }
                    }
                }
            }

            R.id.focus_num, R.id.focus_label -> {
                context?.let { context ->
                    user?.let { user ->
                        context as BaseActivity
                        context.startFragment(
                            FocusFragment.newInstance(
                                "FOCUS",
                                user.user_guid,
                                "作者个人页关注列表"
                            )
                        )
                    }
                }
            }

            R.id.fan_num, R.id.fan_label -> {
                context?.let { context ->
                    user?.let { user ->
                        context as BaseActivity
                        context.startFragment(
                            FocusFragment.newInstance(
                                "t_fans",
                                user.user_guid,
                                "作者个人页粉丝列表"
                            )
                        )
                    }
                }
            }
            R.id.is_cert -> {//认证信息弹窗
                // The dialog gets the current user, which may be null before loading. The tracking
                // call turns a null guid or name into the text "null" through toString.
                val authorCertDialogFragment = AuthorCertDialogFragment.newInstance(user)
                authorCertDialogFragment.show(
                    childFragmentManager,
                    AuthorCertDialogFragment::class.java.name
                )
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【个人主页】点击",
                    "位置", "认证信息",
                    "ID", user?.user_guid.toString(),
                    "名称", user?.username.toString()
                )
            }
        }
    }

    /**
     * Left empty; the status bar look is set by onAppBarOffsetChanged as the header scrolls.
     */
    override fun setStatusBar() {
    }

    /**
     * Reads back the argument keys written by newInstance; a missing key gives null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
        toPage = arguments?.getString("toPage")
        sourceZhuge = arguments?.getString("sourceZhuge")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter reference along with the fragment.
        pagerAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Only warns when offline; no reload happens on resume.
        if (!NetworkUtil2.getInstance().isConnected) {
            ToastUtils2.showShortText2("网络不可用")
        }
    }

    /**
     * Handles presenter results. A User is stored and shown, and the adapter is attached only if
     * the pager has none. The string "user_not_exist" only changes the name text, and any other
     * value is ignored.
     */
    override fun onSuccess(result: Any?) {
        result?.let {
            when (it) {
                is User -> {
                    user = it
                    if (binding.viewPager.adapter == null) {
                        binding.viewPager.adapter = pagerAdapter
                    }
                    updateUserInfo()
                }

                "user_not_exist" -> {
                    binding.userInfo.authorName.text = "该用户不存在"
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Ignored while this fragment is hidden, so a hidden instance
     * does not follow or share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMoreEvent(event: ActionEvent2) {
        when (event.action) {
            "focus" -> {
                if (!isHidden) {
                    followUser()
                }
            }

            "share" -> {
                if (!isHidden) {
                    share()
                }
            }
        }
    }


    /**
     * Runs the same steps as refreshAuthorData whenever a BlankEvent is posted, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveReloadEvent(event: BlankEvent) {
        val isConnected = NetworkUtil2.getInstance().isConnected
        if (isConnected) {
            presenter.loadPublicInfo(guid)
            if (titles.size > 0) {
                EventBus.getDefault().post(RefreshEvent())
            }
            binding.swipeRefresh.isRefreshing = false
        } else {
            ToastUtils2.showShortText2("网络不可用")
            binding.swipeRefresh.isRefreshing = false
        }
    }

    companion object {

        /**
         * guid is always put, even when null; toPage and sourceZhuge are stored only when
         * non-null.
         */
        @JvmOverloads
        fun newInstance(guid: String?, toPage: String? = null, sourceZhuge: String? = null): AuthorFragment {
            val args = Bundle()
            val fragment = AuthorFragment()
            args.putString("guid", guid)
            toPage?.let {
                args.putString("toPage", it)
            }
            sourceZhuge?.let {
                args.putString("sourceZhuge", it)
            }

            fragment.arguments = args
            return fragment
        }

        @JvmOverloads
        @JvmStatic
        fun openAuthorUser(context: Context?, author: User) =
            openAuthorUserWithSource(context, author)

        @JvmOverloads
        @JvmStatic
        fun openAuthorUserWithPage(context: Context?, author: User, toPage: String?) =
            openAuthorUserWithSource(context, author, toPage)

        @JvmOverloads
        @JvmStatic
        fun openAuthorUserWithSource(
            context: Context?,
            author: User,
            toPage: String? = null,
            sourceZhuge: String? = null
        ) = openAuthorByGroup(context, author.user_guid, author.user_group_id, toPage, sourceZhuge)

        @JvmOverloads
        @JvmStatic
        fun openAuthorByGuidOnly(context: Context?, guid: String?) =
            openAuthorByGroup(context, guid, null)

        @JvmOverloads
        @JvmStatic
        fun openAuthorByGuidWithPage(context: Context?, guid: String?, userGroupId: String?) =
            openAuthorByGroup(context, guid, userGroupId, null)

        @JvmOverloads
        @JvmStatic
        fun openAuthorByGuidWithTab(
            context: Context?,
            guid: String?,
            userGroupId: String?,
            toPage: String?
        ) =
            openAuthorByGroup(context, guid, userGroupId, toPage)

        /**
         * Returns whether the page was started. Guid "0" returns false with no message, and group
         * id "340" shows a toast and returns false. Anything else starts a new instance with
         * start(context) and returns true; for example, guid "abc" with a null group opens the
         * page.
         */
        @JvmOverloads
        @JvmStatic
        fun openAuthorByGroup(
            context: Context?,
            guid: String?,
            userGroupId: String? = null,
            toPage: String? = null,
            sourceZhuge: String? = null
        ): Boolean {
            val valid = if (guid == "0") {
                false
            } else if (userGroupId == "340") {
                ToastUtils2.showShortText2("该用户已注销")
                false
            } else {
                newInstance(guid, toPage, sourceZhuge).start(context)
                true
            }
            return valid
        }

        /**
         * Opens the author page from the fetched User; a null result or null resultData opens
         * nothing.
         */
        class AuthorInfoSubscriber(val context: Context) : BaseSubscriber<TResult<User>>() {
            override fun onNext(result: TResult<User>?) {
                super.onNext(result)
                result?.resultData?.let { user ->
                    openAuthorUserWithSource(context, user)
                }
            }
        }

        @JvmStatic
        fun fetchAuthorByUsername(context: Context?, userName: String) {
            context?.let {
                Api.createRX(MineService::class.java).getUserInfoByUsername(userName)
                    .subscribe(AuthorInfoSubscriber(context))
            }
        }

        @JvmOverloads
        @JvmStatic
        fun openSelfAuthor(context: Context?) = openSelfAuthorWithSource(context)

        @JvmOverloads
        @JvmStatic
        fun openSelfAuthorWithPage(context: Context?, toPage: String?) =
            openSelfAuthorWithSource(context, toPage)

        @JvmOverloads
        @JvmStatic
        fun openSelfAuthorWithSource(
            context: Context?,
            toPage: String? = null,
            sourceZhuge: String? = null
        ) =
            openAuthorByGroup(
                context,
                AppPreferences.getInstance().lastUserGuid,
                AppPreferences.getInstance().groupId,
                toPage,
                sourceZhuge
            )
    }
}
