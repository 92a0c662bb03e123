/*
 * Plays one live broadcast, official or personal, on a screen that holds a live media layout or a
 * replay player, a status bar with countdown and subscribe button, a tabbed pager and a purchase
 * bar. Startup is a chain: onCreate calls fetchAppSecret, whose response runs initParams,
 * getLiveDetail, initLiveRoomManager and initView in that order. Each detail response stores
 * officialLive or personalLive and liveStatus, and initLiveByStatus then chooses the player,
 * status bar, tabs and media layout from that status. Two handlers poll the server, one for the
 * viewer count and one for reloading details until the broadcast starts. EventBus actions trigger
 * refetches, purchase follow-ups and likes.
 */
package com.evmerel.android.app.live.polyv.watch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.pro.ProPayment
import com.evmerel.android.app.databinding.PlvlcCloudclassActivity2Binding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.live.fragment.LiveRelateDataFragment
import com.evmerel.android.app.live.fragment.official.OfficialLiveDetailWebViewFragment
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.question.QuestionService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.stock.market.SimpleFragmentPagerAdapter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.BuyUtil
import com.evmerel.android.app.util.GifUtil
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.VersionCompat
import com.evmerel.android.app.video.widget.OrientationHelper
import com.evmerel.android.app.widget.BtToast
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.easefun.polyv.livecloudclass.modules.chatroom.PLVLCChatFragment
import com.easefun.polyv.livecloudclass.modules.chatroom.adapter.PLVLCChatCommonMessageList
import com.easefun.polyv.livecloudclass.modules.chatroom.chatlandscape.PLVLCChatLandscapeLayout
import com.easefun.polyv.livecloudclass.modules.liveroom.PLVLCLiveLandscapeChannelController
import com.easefun.polyv.livecloudclass.modules.media.IPLVLCMediaLayout
import com.easefun.polyv.livecloudclass.modules.media.PLVLCLiveMediaLayout
import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.data.PLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.PLVChatroomPresenter
import com.easefun.polyv.livecommon.module.modules.socket.IPLVSocketLoginManager
import com.easefun.polyv.livecommon.module.modules.socket.PLVAbsOnSocketEventListener
import com.easefun.polyv.livecommon.module.modules.socket.PLVSocketLoginManager
import com.easefun.polyv.livecommon.module.utils.PLVToast
import com.easefun.polyv.livecommon.module.utils.listener.IPLVOnDataChangedListener
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult
import com.easefun.polyv.livecommon.ui.window.PLVBaseActivity
import com.easefun.polyv.livescenes.config.PolyvLiveSDKClient
import com.google.gson.internal.LinkedTreeMap
import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.foundationsdk.utils.PLVScreenUtils
import com.pelrinex.livescenes.chatroom.PLVLocalMessage
import com.pelrinex.livescenes.config.PLVLiveChannelType
import com.pelrinex.livescenes.linkmic.manager.PLVLinkMicConfig
import com.pelrinex.livescenes.playback.video.PLVPlaybackListType
import com.pelrinex.socket.event.login.PLVKickEvent
import com.pelrinex.thirdpart.blankj.utilcode.util.ScreenUtils
import com.pelrinex.thirdpart.blankj.utilcode.util.Utils
import com.rxjava.rxlife.RxLife
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import net.lucode.hackware.magicindicator.MagicIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launch helpers each put exactly one of the two guid extras, and later code reads
 * officialLive or personalLive to tell which kind of live is shown.
 */
class LiveRoomHorizontalActivity : PLVBaseActivity() {

    /**
     * Intent extra keys shared by the launch helpers, initParams and getLiveDetail; a key changed
     * in one place has to change in the others.
     */
    companion object {
        private const val KEY_CHANNEL_ID = "channelId"
        private const val KEY_VIEWER_ID = "viewerId"
        private const val KEY_VIEWER_NAME = "viewerName"
        private const val KEY_VIEWER_AVATAR = "viewerAvatar"
        /**
         * Read only by initParams, and only when KEY_IS_LIVE is false; neither launch helper puts
         * it.
         */
        private const val KEY_VID = "vid"
        private const val KEY_VIDEO_LIST_TYPE = "video_list_type"
        private const val KEY_IS_LIVE = "is_live"
        private const val KEY_CHANNEL_TYPE = "channel_type"
        private const val KEY_OFFICIAL_LIVE_GUID = "official_live_guid"
        private const val KEY_PERSONAL_LIVE_GUID = "personal_live_guid"

        /**
         * Builds the intent for an official live and starts the activity right away. The result is
         * always success, because nothing here checks the arguments.
         */
        @JvmStatic
        fun launchOfficialLive(
            activity: Activity,
            channelId: String,
            channelType: PLVLiveChannelType,
            officialLiveId: String,
            viewerId: String,
            viewerName: String,
            viewerAvatar: String
        ): PLVLaunchResult {
            val intent = Intent(activity, LiveRoomHorizontalActivity::class.java).apply {
                putExtra(KEY_CHANNEL_ID, channelId)
                putExtra(KEY_CHANNEL_TYPE, channelType)
                putExtra(KEY_VIEWER_ID, viewerId)
                putExtra(KEY_VIEWER_NAME, viewerName)
                putExtra(KEY_VIEWER_AVATAR, viewerAvatar)
                // The flag is forced to true, so initParams never takes its playback branch for
                // intents built here.
                putExtra(KEY_IS_LIVE, true)
                putExtra(KEY_OFFICIAL_LIVE_GUID, officialLiveId)
            }
            activity.startActivity(intent)
            return PLVLaunchResult.success()
        }

        /**
         * Same as launchOfficialLive, except the guid goes under the personal key, so
         * getLiveDetail loads a personal live.
         */
        @JvmStatic
        fun launchPersonalLive(
            activity: Activity,
            channelId: String,
            channelType: PLVLiveChannelType,
            personalLiveId: String,
            viewerId: String,
            viewerName: String,
            viewerAvatar: String
        ): PLVLaunchResult {
            val intent = Intent(activity, LiveRoomHorizontalActivity::class.java).apply {
                putExtra(KEY_CHANNEL_ID, channelId)
                putExtra(KEY_CHANNEL_TYPE, channelType)
                putExtra(KEY_VIEWER_ID, viewerId)
                putExtra(KEY_VIEWER_NAME, viewerName)
                putExtra(KEY_VIEWER_AVATAR, viewerAvatar)
                putExtra(KEY_IS_LIVE, true)
                putExtra(KEY_PERSONAL_LIVE_GUID, personalLiveId)
            }
            activity.startActivity(intent)
            return PLVLaunchResult.success()
        }
    }

    /**
     * Assigned in initLiveRoomManager, after the app secret arrives. onDestroy checks
     * isInitialized because the activity can close before then.
     */
    private lateinit var liveRoomDataManager: IPLVLiveRoomDataManager

    /**
     * Inflated from a view stub only in initMediaLayout, when the live is "living". back() and
     * onDestroy treat null as no media layout.
     */
    private var mediaLayout: IPLVLCMediaLayout? = null

    private var chatFragment: PLVLCChatFragment? = null
    /**
     * Recreated on each initChatFragment call, which destroys the previous presenter first. Both
     * the pager chat fragment and the landscape chat view register with it.
     */
    private var chatroomPresenter: IPLVChatroomContract.IChatroomPresenter? = null
    /**
     * One message list shared by the pager chat fragment and the landscape chat layout, so both
     * render the same messages.
     */
    private var chatMessageList: PLVLCChatCommonMessageList? = null

    private var pendingRetryCount: Int = 0
    private var pendingGuid: String? = null

    /**
     * Filled by loadOfficialLive or fetchOfficialLive. Most UI methods branch on whether it is
     * null to tell an official live from a personal one.
     */
    var officialLive: OfficialLive? = null
    var personalLive: PersonalLive? = null
    /**
     * Read from the intent in getLiveDetail. It drives both polling handlers and is the entity
     * guid passed to the share window.
     */
    private var officialLiveGuid: String? = null
    private var personalLiveGuid: String? = null

    lateinit var binding: PlvlcCloudclassActivity2Binding

    /**
     * Set only in startCountDown when time remains, so onDestroy checks isInitialized before
     * cancelling it.
     */
    lateinit var countDownTimer: CountDownTimer

    /**
     * Set by initReplayPlayer before it calls initPlayer, which starts playback at once only when
     * this is true.
     */
    private var autoPlay = false

    private lateinit var socketLoginManager: PLVSocketLoginManager

    /**
     * A kick aimed at this viewer (isOwn) shows a 3000 ms toast on the application context and
     * closes the screen. Kicks of other users only reach the base listener.
     */
    private val socketEventListener: IPLVSocketLoginManager.OnSocketEventListener =
        object : PLVAbsOnSocketEventListener() {

            override fun onKickEvent(kickEvent: PLVKickEvent, isOwn: Boolean) {
                super.onKickEvent(kickEvent, isOwn)
                if (isOwn) {
                    PLVToast.Builder.context(Utils.getApp())
                        .duration(3000)
                        .setText(R.string.plv_chat_toast_been_kicked)
                        .build()
                        .show()
                    finish()
                }
            }
        }

    /**
     * Query used only by loadPersonalLive. The semicolon lists name the live and author fields the
     * server should return.
     */
    private val requestParams = HashMap<String, Any>().apply {
        put(
            "fields",
            "time_start;time_end;number_of_reads;user;channelId;is_show_talk;description;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;is_current_user_following"
        )
        put("cover_image_size", ScreenSizeUtil.getBigFullImageSize())
        put(
            "author_fields",
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        )
    }

    /**
     * Loads the personal live once at startup. On success it sets the live and its status, builds
     * the status-dependent UI and starts viewer-count polling after 10 seconds.
     */
    private fun loadPersonalLive(personalLiveGuid: String) {
        Api.createRX(LiveService::class.java)
            .getPersonalDetail(personalLiveGuid, requestParams)
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                override fun onNext(t: TResult<PersonalLive>) {
                    super.onNext(t)
                    personalLive = t.resultData
                    liveStatus = personalLive?.live_status
                    // Must run after liveStatus is set, because initLiveByStatus picks each UI
                    // branch from it.
                    initLiveByStatus()
                    initView()
                    numOfScanHandler.sendEmptyMessageDelayed(0, 10 * 1000)
                }
            })
    }

    /**
     * Sets the purchase bar buttons. An empty user key means nobody is logged in, so both buttons
     * open the login check instead of buying. setOnClickListener replaces earlier listeners, so
     * calling this again from a second initView does not stack handlers.
     */
    private fun bindClickListeners() {
        binding.buyNowText.setOnClickListener {
            if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                VerifyLoginUtil.initVerify(this)
            } else {
                // Pro members pay pro_price, others pay general_price.
                val price =
                    if (SharedPMananger.getInstance().isPro) officialLive?.pro_price
                    else officialLive?.general_price
                BuyUtil.buyCourse(
                    this,
                    officialLive?.guid,
                    officialLive?.title,
                    price.toString()
                )
            }
        }
        binding.buyProText.setOnClickListener {
            if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                VerifyLoginUtil.initVerify(this)
            } else {
                // Existing pro members renew and others recharge; the goods id sent to the payment
                // request follows from that.
                val isRenew = SharedPMananger.getInstance().isPro
                val goodsIds = if (isRenew) "renewpro" else "rechargepro"
                Api.createRX(QuestionService::class.java)
                    .getProPayment(goodsIds)
                    .to(RxLife.toMain(this))
                    .subscribe(object : BaseSubscriber<TResult<ProPayment>>() {
                        override fun onNext(t: TResult<ProPayment>) {
                            super.onNext(t)
                            // The server's payment record supplies the guid, title and price used
                            // for the purchase, not officialLive.
                            val result = t.resultData as ProPayment
                            val price =
                                if (SharedPMananger.getInstance().isPro) result.proPrice
                                else result.generalPrice
                            BuyUtil.buyCourse(
                                this@LiveRoomHorizontalActivity,
                                result.goodsGuid,
                                result.title,
                                price
                            )
                        }
                    })
            }
        }
    }

    /**
     * Builds a fresh presenter on the current liveRoomDataManager. The chat fragment is created
     * only once, and registerChatView attaches the new presenter to it on every call. Needs
     * liveRoomDataManager, so it can only run after initLiveRoomManager.
     */
    private fun initChatFragment() {
        chatroomPresenter?.destroy()
        chatroomPresenter = PLVChatroomPresenter(liveRoomDataManager).apply { init() }
        chatMessageList = PLVLCChatCommonMessageList(this)
        if (chatFragment == null) {
            chatFragment = PLVLCChatFragment().apply {
                init(chatMessageList)
            }
            // This registration runs only on first creation; later presenters are attached through
            // registerChatView below.
            chatroomPresenter!!.registerView(chatFragment!!.chatroomView)
        }
        // Tells the fragment whether the channel config is a live or a playback session.
        chatFragment!!.setIsLiveType(liveRoomDataManager.config.isLive)
        registerChatView(chatroomPresenter)
    }

    /**
     * Server status string. One of "living", "live_replay", "end", "live_teaser",
     * "generate_replay" or "coming_soon" selects a branch in initLiveByStatus and
     * updateLiveStatusBar; any other value leaves the player and status bar untouched.
     */
    var liveStatus: String? = null
    /**
     * Sets the icon and label for the current status. The two pre-start statuses also update the
     * subscribe button, and "coming_soon" starts either a countdown or polling.
     */
    private fun updateLiveStatusBar() {
        when (liveStatus) {
            "living" -> {
                // "living" uses an animated GIF; the other statuses use static drawables.
                GifUtil.loadGif(binding.liveStatusBar.statusImage, R.drawable.living, true, this)
                binding.liveStatusBar.statusText.text = ("直播中")
            }
            "live_replay" -> {
                binding.liveStatusBar.statusImage.setImageResource(R.drawable.ic_live_playback)
                binding.liveStatusBar.statusText.text = ("回放")
            }
            "end" -> {
                binding.liveStatusBar.statusImage.setImageResource(R.drawable.ic_live_end)
                binding.liveStatusBar.statusText.text = ("已结束")
            }
            "live_teaser" -> {
                binding.liveStatusBar.statusImage.setImageResource(R.drawable.ic_live_coming_soon)
                binding.liveStatusBar.statusText.text = ("直播预告")
                personalLive?.let { updateSubscribeButton(it) }
                officialLive?.let { updateSubscribeButton(it) }
            }
            "generate_replay" -> {
                // For "generate_replay" the icon and label are hidden rather than given a new
                // value.
                binding.liveStatusBar.statusImage.visibility = View.GONE
                binding.liveStatusBar.statusText.visibility = View.GONE
            }
            "coming_soon" -> {
                personalLive?.let { updateSubscribeButton(it) }
                officialLive?.let { updateSubscribeButton(it) }
                binding.liveStatusBar.statusImage.setImageResource(R.drawable.ic_live_coming_soon)
                // A personal live's start time takes precedence over the official one
                var teaserTimeStart: Long? = officialLive?.teaser_time_start
                if (personalLive != null) {
                    teaserTimeStart = personalLive?.teaser_time_start
                }
                // Both values are Unix seconds. For example, a start 3,700 s from now gives time =
                // 3700, so the label shows a countdown and a timer starts.
                val time = teaserTimeStart?.minus(TimeUtil.getUnixStamp())
                if (time != null) {
                    if (time >= 0) {
                        binding.liveStatusBar.statusText.text = (getCountDownShowString(time))
                        teaserTimeStart?.let {
                            startCountDown(it)
                        }
                    } else {
                        binding.liveStatusBar.statusText.text = ("即将开始")
                        countDownHandler?.sendEmptyMessageDelayed(0, 5000)
                    }
                }
            }
        }
    }

    private var orientationUtils: OrientationHelper? = null
    /**
     * Inflates the live or the playback media layout into the video stub, starts it, and connects
     * its landscape chat view to the shared message list and presenter. Expects both stubs to
     * still be in the view tree, because inflating replaces a ViewStub with its layout.
     */
    private fun initMediaLayout() {
        val videoStubView = findViewById<ViewStub>(R.id.plvlc_video_viewstub)
        var chatLandscapeLayout: PLVLCChatLandscapeLayout? = null
        // Only live sessions get the landscape channel controller, which is inflated from its own
        // stub before the media layout is given it.
        if (liveRoomDataManager.config.isLive) {
            val landscapeControllerStub =
                findViewById<ViewStub>(R.id.plvlc_ppt_landscape_channel_controller)
            val landscapePptChannelController =
                landscapeControllerStub.inflate() as PLVLCLiveLandscapeChannelController

            videoStubView.setLayoutResource(R.layout.plvlc_live_media_layout_view_stub)
            mediaLayout = videoStubView.inflate() as PLVLCLiveMediaLayout
            mediaLayout!!.init(liveRoomDataManager)
            mediaLayout!!.setLandscapeControllerView(landscapePptChannelController)
            mediaLayout!!.startPlay()
        } else {
            videoStubView.setLayoutResource(R.layout.plvlc_playback_media_layout_view_stub)
            mediaLayout = videoStubView.inflate() as IPLVLCMediaLayout
            mediaLayout!!.init(liveRoomDataManager)
            mediaLayout!!.startPlay()
        }
        // The landscape chat shares chatMessageList, so initChatFragment has to run earlier for
        // both chat views to show the same list.
        chatLandscapeLayout = mediaLayout?.chatLandscapeLayout
        if (chatLandscapeLayout != null) {
            chatLandscapeLayout.init(chatMessageList)
        }
        if (chatLandscapeLayout != null) {
            chatLandscapeLayout.chatroomView?.let {
                chatroomPresenter?.registerView(it)
            }
        }
        // Attaches the send-message and like callbacks now that mediaLayout is no longer null.
        observeMediaLayout()
    }

    /**
     * Configures the GSY player for the official replay URL and binds it to binding.player. The
     * replay loops, is not cached, hides its controls after 5000 ms and rotates only through
     * OrientationHelper.
     */
    private fun initPlayer() {
        GSYVideoOptionBuilder()
            .setIsTouchWiget(true)
            .setIsTouchWigetFull(true)
            .setSoundTouch(true)
            .setDialogVolumeProgressBar(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.my_video_volume_progress_bg
                )
            )
            .setRotateViewAuto(false)
            .setRotateWithSystem(false)
            .setEnlargeImageRes(R.drawable.exo_full_screen)
            .setShrinkImageRes(R.drawable.exo_exit_full_screen)
            .setUrl(officialLive?.video_replay_url)
            .setCacheWithPlay(false)
            .setLooping(true)
            .setDismissControlTime(5000)
            .setNeedShowWifiTip(false)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Hides the cover thumbnail once the first frame is ready, so the cover stays on
                // screen until the video can render.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    binding.thumbImage.visibility = View.GONE
                }
            })
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                binding.player.findViewById<ProgressBar>(R.id.progress)
                    .progress = (progress).toInt()
                // The fullscreen button stays hidden for portrait video and appears once a frame
                // is wider than it is tall. After it is visible the check no longer runs.
                if (binding.player.fullscreenButton.visibility != View.VISIBLE) {
                    if (binding.player.gsyVideoManager.currentVideoWidth > binding.player.gsyVideoManager.currentVideoHeight) {
                        binding.player.fullscreenButton?.visibility = View.VISIBLE
                    } else
                        binding.player.fullscreenButton?.visibility = View.GONE
                }
                binding.player.findViewById<TextView>(R.id.total).text =
                    TimeUtil.secondToTime(duration / 1000)
                // Current position is capped at the duration. For example, 125000 ms against a
                // 120000 ms duration shows 120 seconds.
                binding.player.findViewById<TextView>(R.id.current).text =
                    TimeUtil.secondToTime(currentPosition.coerceAtMost(duration) / 1000)
            }.build(binding.player)
        setupProgressBar()
        orientationUtils = OrientationHelper(this, binding.player)
        // OrientationHelper state 1 toggles orientation back and hides the player's back view. Any
        // other state toggles orientation and opens the player's window fullscreen.
        binding.player.fullscreenButton.setOnClickListener {
            if (orientationUtils != null && orientationUtils!!.getOrientationState() == 1) {
                orientationUtils?.toggleOrientation()
                binding.player.findViewById<ImageView>(R.id.back).visibility = View.GONE
            } else {
                orientationUtils?.toggleOrientation()
                binding.player.startWindowFullscreen(this@LiveRoomHorizontalActivity, false, true)
            }
        }
        // Sends global GSY manager callbacks to this player; onDestroy clears the listener before
        // releasing videos.
        GSYVideoManager.instance().setListener(binding.player)
        // When autoPlay is false, playback waits for a later startPlayLogic call, such as the play
        // button or a pro purchase event.
        if (autoPlay) {
            binding.player.startPlayLogic()
        }
    }

    /**
     * Creates the socket manager from liveRoomDataManager, attaches the kick listener, then logs
     * in. The listener has to be set before login so that no kick event is missed.
     */
    private fun initSocketLogin() {
        socketLoginManager = PLVSocketLoginManager(liveRoomDataManager)
        socketLoginManager.init()
        socketLoginManager.setOnSocketEventListener(socketEventListener)
        socketLoginManager.login()
    }

    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Builds the pager. The intro page is always first and the related page last. When chat is
     * shown its title is inserted at index 1 and its fragment added second, so titles and
     * fragments stay in the same order, for example [intro, chat, related].
     */
    private fun initViewPager() {
        val titles = mutableListOf<String>("直播介绍", "相关推荐")
        // Cleared because initLiveByStatus can run again after a refetch; without it each run
        // would add duplicate pages.
        fragments.clear()
        officialLive?.let {
            fragments.add(OfficialLiveDetailWebViewFragment.newInstance(it))

            if (it.is_show_talk) {
                titles.add(1, "互动聊天")
                initChatFragment()
                fragments.add(chatFragment!!)
            }
            // The flag passed to the related-data fragment is false for official lives and true
            // for personal ones; the guid has to be non-null.
            fragments.add(LiveRelateDataFragment.newInstance((false), it.guid!!))
        }

        personalLive?.let {
            fragments.add(OfficialLiveDetailWebViewFragment.newInstance(it))
            if (it.is_show_talk) {
                titles.add(1, "互动聊天")
                initChatFragment()
                fragments.add(chatFragment!!)
            }
            fragments.add(LiveRelateDataFragment.newInstance((true), it.guid!!))
        }

        val magicIndicator: MagicIndicator = binding.magicIndicator
        IndicatorGenerator.bindSimpleTabs(
            this@LiveRoomHorizontalActivity, titles, magicIndicator, binding.viewPager, true,
            ContextCompat.getColor(this@LiveRoomHorizontalActivity, R.color.text_gray),
            ContextCompat.getColor(this@LiveRoomHorizontalActivity, R.color.colorAccent)
        )

        binding.viewPager.setAdapter(
            SimpleFragmentPagerAdapter(
                supportFragmentManager,
                fragments,
                titles
            )
        )
        // Keeps every page alive off screen, so the web view and chat keep their state when the
        // user switches tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size)
    }

    /**
     * Shows the cover instead of a player for statuses that have no video yet or any more.
     * Official lives use the video image and personal lives use the cover image.
     */
    private fun loadCoverImage() {
        binding.thumbImage.visibility = View.VISIBLE
        officialLive?.let {
            GlideUtil.loadPic(this, it.videoImageString, binding.thumbImage)
        }
        personalLive?.let {
            GlideUtil.loadPic(this, it.coverImageString, binding.thumbImage)
        }
    }

    private fun hidePlayerContainer() {
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        binding.playerContainer.visibility = View.INVISIBLE
    }

    /**
     * Replay setup: the official cover is loaded under the player, autoPlay is chosen from
     * isPlayAllowed, and the player is shown and configured.
     */
    private fun initReplayPlayer() {
        GlideUtil.loadPic(this, officialLive?.videoImageString, binding.thumbImage)

        // Users who may play start the replay automatically once initPlayer runs.
        if (isPlayAllowed()) {
            autoPlay = true
        } else {
            if (officialLive?.is_allow_replay == true && officialLive?.is_buy == false) {
                binding.playButtonImage.visibility = View.VISIBLE
                binding.playButtonImage.setOnClickListener {
                    binding.playButtonImage.visibility = View.GONE
                    binding.player.startPlayLogic()
                    binding.thumbImage.visibility = View.GONE
                }
                autoPlay = false
            }
        }
        binding.player.visibility = View.VISIBLE
        initPlayer()
    }

    /**
     * Central setup after each detail load. It picks the player or cover from liveStatus,
     * refreshes the status bar, tabs, viewer count and logos, and inflates the live media layout
     * only when the loaded live is "living".
     */
    private fun initLiveByStatus() {
        PLVCommonLog.d("live", "initialVodVideo")
        when (liveStatus) {
            "living" -> {
                hidePlayerContainer()
            }
            "live_replay" -> {
                initReplayPlayer()
            }
            "end" -> {
                loadCoverImage()
            }
            "generate_replay" -> {
                loadCoverImage()
            }
            "coming_soon" -> {
                loadCoverImage()
            }
            "live_teaser" -> {
                loadCoverImage()
            }
        }

        updateLiveStatusBar()
        initViewPager()
        initViewNumber()
        initLogo()
        // Checks the live object's own status instead of liveStatus, although both are set from
        // the same response.
        if (officialLive?.live_status == "living")
            initMediaLayout()
        if (personalLive?.live_status == "living")
            initMediaLayout()
    }

    /**
     * Reloads an official live, passing update_view_num 0. With no handler (login or purchase
     * events) it rebuilds the UI at once. With a handler (countdown polling) it rebuilds only when
     * the live has started.
     */
    private fun fetchOfficialLive(officialLiveGuid: String, handler: Handler?) {
        Api.createRX(LiveService::class.java)
            .getOfficialDetail(
                officialLiveGuid,
                HashMap<String, Any>().apply {
                    put(
                        "fields",
                        "number_of_reads;live_status;video_replay_url;is_show_talk;description;main_logo;main_logo_url;vice_logo;vice_logo_url;is_buy;is_allow_replay;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;main_logo_url;vice_logo_url"
                    )
                    put("is_live_stream_guid", true)
                    put("video_image_size", ScreenSizeUtil.getBigFullImageSize())
                    put(
                        "author_fields",
                        "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
                    )
                    put("update_view_num", 0)
                }
            )
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
                override fun onNext(t: TResult<OfficialLive>) {
                    super.onNext(t)
                    officialLive = t.resultData
                    if (officialLive != null) {
                        liveStatus = officialLive?.live_status

                        officialLive?.if_current_user_voted

                        if (handler == null) {
                            initLiveByStatus()
                            updateBottomBar(officialLive!!)
                        } else {
                            if (liveStatus == "living") {
                                // Clears the message countDownHandler reposted before this
                                // response arrived, which ends the polling once the live is
                                // running.
                                handler.removeCallbacksAndMessages(null)
                                initLiveByStatus()
                                updateBottomBar(officialLive!!)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Personal counterpart of fetchOfficialLive with the same null-handler and polling rules.
     * Personal lives have no bottom purchase bar to update.
     */
    private fun fetchPersonalLiveDetail(personalLiveGuid: String, handler: Handler?) {
        Api.createRX(LiveService::class.java)
            .getPersonalDetail(
                personalLiveGuid,
                HashMap<String, Any>().apply {
                    put(
                        "fields",
                        "time_start;time_end;number_of_reads;user;channelId;is_show_talk;description;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;is_current_user_following"
                    )
                    put("cover_image_size", ScreenSizeUtil.getBigFullImageSize())
                    put(
                        "author_fields",
                        "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
                    )
                    put("update_view_num", 0)
                }
            )
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                override fun onNext(t: TResult<PersonalLive>) {
                    super.onNext(t)
                    personalLive = t.resultData
                    if (personalLive != null) {
                        liveStatus = personalLive?.live_status

                        if (handler == null) {
                            initLiveByStatus()
                        } else {
                            if (liveStatus == "living") {
                                handler.removeCallbacksAndMessages(null)
                                initLiveByStatus()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Fetches only number_of_reads for whichever guid is set and writes the formatted count into
     * the status bar. numOfScanHandler calls it every 10 seconds.
     */
    private fun refreshViewerCount() {
        if (officialLiveGuid != null) {
            val map = HashMap<String, Any>()
            map.put("fields", "number_of_reads;")
            map.put("is_live_stream_guid", true)
            map.put("update_view_num", 0)
            Api.createRX(LiveService::class.java)
                .getOfficialDetail(
                    officialLiveGuid!!,
                    map
                )
                .to(RxLife.toMain(this))
                .subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
                    override fun onNext(t: TResult<OfficialLive>) {
                        super.onNext(t)
                        val resultData: OfficialLive? = t.resultData
                        if (resultData != null) {
                            resultData.number_of_reads = resultData.number_of_reads
                        }
                        binding.liveStatusBar.numberOfViews.text =
                            NumberUtil.getNumber(resultData!!.number_of_reads.toLong())
                    }
                })
        }
        if (personalLiveGuid != null) {
            val map = HashMap<String, Any>()
            map.put("fields", "number_of_reads")
            map.put("update_view_num", 0)
            Api.createRX(LiveService::class.java)
                .getPersonalDetail(
                    personalLiveGuid!!,
                    map
                )
                .to(RxLife.toMain(this))
                .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                    override fun onNext(t: TResult<PersonalLive>) {
                        super.onNext(t)
                        val resultData: PersonalLive? = t.resultData
                        if (resultData != null) {
                            resultData.number_of_reads = resultData.number_of_reads
                        }
                        binding.liveStatusBar.numberOfViews.text =
                            NumberUtil.getNumber(resultData!!.number_of_reads.toLong())
                    }
                })
        }
    }

    /**
     * Finds the chat fragment in the fragment manager when it is not yet known, then registers its
     * chat view with the given presenter. Nothing is registered when either is missing.
     */
    private fun registerChatView(presenter: IPLVChatroomContract.IChatroomPresenter?) {
        if (chatFragment == null) {
            chatFragment = findFragment(PLVLCChatFragment::class.java)
        }
        val fragment = chatFragment
        if (fragment != null && presenter != null) {
            presenter.registerView(fragment.chatroomView)
        }
    }

    /**
     * Shows or hides the purchase bar, and only for "live_replay". A free replay hides it and so
     * does one already bought. A logged-out user always sees it. Pro members see it without the
     * pro button, and only when pro_price is above zero. For example, a 9.9 general price with a
     * logged-in, non-pro buyer who has not paid shows the bar and the pro button.
     */
    private fun updateBottomBar(officialLive: OfficialLive) {
        if (officialLive.live_status == "live_replay") {
            if (officialLive.general_price == 0.0) {
                binding.bottomLine.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                    binding.bottomLayout.visibility = View.VISIBLE
                    binding.bottomLine.visibility = View.VISIBLE
                } else if (officialLive.is_buy) {
                    binding.bottomLayout.visibility = View.GONE
                    binding.bottomLine.visibility = View.GONE
                } else if (SharedPMananger.getInstance().isPro) {
                    binding.buyProText.visibility = View.GONE
                    if (officialLive.pro_price == 0.0) {
                        binding.bottomLayout.visibility = View.GONE
                        binding.bottomLine.visibility = View.GONE
                    } else {
                        binding.bottomLayout.visibility = View.VISIBLE
                        binding.bottomLine.visibility = View.VISIBLE
                    }
                } else {
                    binding.buyProText.visibility = View.VISIBLE
                    binding.bottomLayout.visibility = View.VISIBLE
                    binding.bottomLine.visibility = View.VISIBLE
                }
            }
        } else {
            binding.bottomLine.visibility = View.GONE
            binding.bottomLayout.visibility = View.GONE
        }
    }

    /**
     * Wires the player's bottom seek bar, treating its progress as a percentage of the duration in
     * milliseconds. For example, progress 25 on a 200000 ms video seeks to 50000 ms and labels 50
     * seconds.
     */
    private fun setupProgressBar() {
        // Holds the last user-set value, so the seek in onStopTrackingTouch uses the position the
        // user dragged to.
        var progress = 0
        val seekBarProgress =
            binding.player.findViewById<SeekBar>(R.id.bottom_progressbar)
        seekBarProgress?.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progressValue: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags update the time label; progress changes driven by playback
                    // are ignored here.
                    if (fromUser) {
                        progress = progressValue
                        binding.player.findViewById<TextView>(R.id.current).text =
                            (TimeUtil.secondToTime(
                                (seekBar?.progress!! * binding.player.duration / 100000)
                            ))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    binding.player.seekTo(progress * binding.player.duration / 100)
                    binding.player.findViewById<TextView>(R.id.current).text =
                        (TimeUtil.secondToTime(
                            (seekBar?.progress!! * binding.player.duration / 1000 / 100)
                        ))
                }
            }
        )
    }

    /**
     * Restores the subscribe button to its not-yet-subscribed text and red style.
     */
    private fun markUnsubscribed() {
        binding.liveStatusBar.subscribe.text = "立即预约"
        binding.liveStatusBar.subscribe.setBackgroundResource(R.drawable.button_round_red)
        binding.liveStatusBar.subscribe.setTextColor(Color.parseColor("#ffffff"))
    }

    /**
     * Public, so code outside this class can also switch the button to the subscribed state.
     */
    fun markSubscribed() {
        binding.liveStatusBar.subscribe.text = "已预约"
        binding.liveStatusBar.subscribe.setBackgroundResource(R.drawable.button_round_blue)
        binding.liveStatusBar.subscribe.setTextColor(Color.parseColor("#ededed"))
    }

    /**
     * Shows the subscribe button only before the live starts. Its state comes from
     * is_current_user_following, and a logged-out user always sees the not-subscribed state.
     */
    private fun updateSubscribeButton(live: Live) {
        if (live.live_status == "live_teaser" || live.live_status == "coming_soon") {
            binding.liveStatusBar.subscribe.visibility = View.VISIBLE

            if (com.evmerel.android.app.util.Utils.isLogin()) {
                if (live.is_current_user_following)
                    markSubscribed()
                else
                    markUnsubscribed()
            } else
                markUnsubscribed()

            // A tap when already following does nothing. Otherwise the subscription is posted; on
            // success the flag on the shared live object is set, a reminder toast shows, the
            // button updates and a "live_subscribe" ActionEvent goes out.
            binding.liveStatusBar.subscribe.setOnClickListener {
                if (!com.evmerel.android.app.util.Utils.isLogin())
                    VerifyLoginUtil.initVerify(this@LiveRoomHorizontalActivity)
                else {
                    if (!live.is_current_user_following) {
                        UsuallyServiceUtil.postSubscribe(live.guid, 0,
                            object : UsuallyServiceUtil.Callback {
                                override fun callback(newNumber: Long, isLike: Boolean) {
                                    live.is_current_user_following = true
                                    BtToast.makeText("直播开始时将提醒你")
                                    markSubscribed()
                                    EventBus.getDefault().post(ActionEvent("live_subscribe"))
                                }
                            })
                    }
                }
            }
        } else binding.liveStatusBar.subscribe.visibility = View.GONE
    }

    /**
     * Returns the first attached fragment whose runtime class equals expectedClass exactly, so
     * subclasses do not match. Any exception is printed and null is returned.
     */
    private fun <T : Fragment?> findFragment(expectedClass: Class<T>): T? {
        var fragment: T? = null
        try {
            val fragments = supportFragmentManager.fragments
            for (frag in fragments) {
                if (expectedClass == frag.javaClass) {
                    fragment = frag as T
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fragment
    }

    /**
     * Sets the account and the stored user in the channel config filler, then builds the data
     * manager from it. Must run after initParams, because the generated config takes the filler's
     * channel, type and live flag.
     */
    private fun initLiveRoomManager() {
        PLVLiveChannelConfigFiller.setupAccount(
            "YOUR_POLYV_USER_ID", "YOUR_POLYV_APP_ID", UserSettings.getInstance().polyvAppSecret
        )
        // Runs after initParams, so this user guid, name and avatar replace the viewer values set
        // there before the config is generated.
        PLVLiveChannelConfigFiller.setupUser(
            SharedPMananger.getInstance().userGuid,
            SharedPMananger.getInstance().userName,
            SharedPMananger.getInstance().my_avatar
        )
        liveRoomDataManager =
            PLVLiveRoomDataManager(PLVLiveChannelConfigFiller.generateNewChannelConfig())
        // Asks for page-viewer, channel-detail and switch data, then logs into the socket with the
        // same manager.
        liveRoomDataManager.requestPageViewer()
        liveRoomDataManager.requestChannelDetail()
        liveRoomDataManager.requestChannelSwitch()
        initSocketLogin()
    }

    /**
     * Loads the official main logo, and the vice logo only when a main logo exists. Without an
     * official live, such as a personal one, both logo views are hidden.
     */
    private fun initLogo() {
        // Logos stay visible only when both the main and the vice logo exist
        officialLive?.let {
            it.getMainLogoUrl()?.let { logo ->
                GlideUtil.loadPic(this, logo, binding.logoLeftImage)
                it.getViceLogoUrl()?.let { viceLogo ->
                    GlideUtil.loadPic(this, viceLogo, binding.logoRightImage)
                }
            }
        } ?: run {
            binding.logoLeftImage.visibility = View.GONE
            binding.logoRightImage.visibility = View.GONE
        }
    }

    /**
     * Copies the intent extras into the Polyv SDK and channel config filler. Needs the app secret
     * already in UserSettings, which is why fetchAppSecret calls it from its response.
     */
    private fun initParams() {
        intent.run {
            val isLive = getBooleanExtra(KEY_IS_LIVE, true)
            // The launch helpers always put this extra; the cast throws when it is absent.
            val channelType = getSerializableExtra(KEY_CHANNEL_TYPE) as PLVLiveChannelType
            val channelId = getStringExtra(KEY_CHANNEL_ID)
            val viewerId = getStringExtra(KEY_VIEWER_ID)
            val viewerName = getStringExtra(KEY_VIEWER_NAME)
            val viewerAvatar = getStringExtra(KEY_VIEWER_AVATAR)

            PolyvLiveSDKClient.getInstance().setAppIdSecret(
                "YOUR_POLYV_USER_ID",
                "YOUR_POLYV_APP_ID",
                UserSettings.getInstance().polyvAppSecret
            )
            PLVLinkMicConfig.getInstance().setRtcType("agora")

            PLVLiveChannelConfigFiller.setIsLive(isLive)
            PLVLiveChannelConfigFiller.setChannelType(channelType)
            // The viewer role is "slice" when the link-mic config reports a PPT channel and
            // "student" otherwise. It depends on that config's type, not on the channelType extra.
            PLVLiveChannelConfigFiller.setupUser(
                viewerId,
                viewerName,
                viewerAvatar,
                when (PLVLinkMicConfig.getInstance().liveChannelTypeNew) {
                    PLVLiveChannelType.PPT,
                    -> "slice"
                    else -> "student"
                })
            PLVLiveChannelConfigFiller.setupChannelId(channelId)

            if (!isLive) {
                // Playback parameters
                val vid = getStringExtra(KEY_VID)
                // Defaults to the PLAYBACK list type's ordinal when the extra is missing.
                val videoListType = getIntExtra(
                    KEY_VIDEO_LIST_TYPE,
                    PLVPlaybackListType.PLAYBACK.ordinal
                )
                PLVLiveChannelConfigFiller.setupVid(vid)
                PLVLiveChannelConfigFiller.setupVideoListType(videoListType)
            }
        }
    }

    /**
     * Sets the title bar and purchase buttons, then enters the portrait or landscape mode that
     * matches the screen's current orientation. Called once after the secret arrives and again
     * after each initial detail load.
     */
    private fun initView() {
        initTitleBar()
        bindClickListeners()

        if (ScreenUtils.isPortrait()) {
            PLVScreenUtils.enterPortrait(this)
        } else {
            PLVScreenUtils.enterLandscape(this)
        }
    }

    /**
     * Shows the view count from the loaded detail; refreshViewerCount keeps it current afterwards.
     */
    private fun initViewNumber() {
        officialLive?.let {
            binding.liveStatusBar.numberOfViews.text =
                NumberUtil.getNumber(it.number_of_reads.toLong())
        }
        personalLive?.let {
            binding.liveStatusBar.numberOfViews.text =
                NumberUtil.getNumber(it.number_of_reads.toLong())
        }
    }

    /**
     * Forwards chat messages and likes sent from the media layout to the chat presenter. Link-mic
     * callbacks exist only for live sessions and play-info callbacks only for playback. Does
     * nothing while mediaLayout is null.
     */
    private fun observeMediaLayout() {
        mediaLayout?.setOnViewActionListener(object : IPLVLCMediaLayout.OnViewActionListener {
            override fun onSendChatMessageAction(message: String): Pair<Boolean, Int> {
                // Returns the presenter's result pair, which the media layout receives as the
                // outcome of the send.
                return chatroomPresenter!!.sendChatMessage(PLVLocalMessage(message))
            }

            override fun onSendLikesAction() {
                chatroomPresenter!!.sendLikeMessage()
            }

            override fun onShowBulletinAction() {
            }

            override fun onShowMediaController(show: Boolean) {
            }

            override fun onClickShowOrHideSubTab(toShow: Boolean) {
            }

        })
        mediaLayout?.addOnPPTShowStateListener(object :
            IPLVOnDataChangedListener<Boolean> {
            override fun onChanged(data: Boolean?) {

            }

        })
        if (liveRoomDataManager.config.isLive) {
            mediaLayout?.addOnLinkMicStateListener(object :
                IPLVOnDataChangedListener<Pair<Boolean, Boolean>> {
                override fun onChanged(linkMicState: Pair<Boolean, Boolean>?) {
                    if (linkMicState == null) {
                        return
                    }

                    val isLinkMicOpen: Boolean = linkMicState.first
                    val isTeacherTypeOpen: Boolean = linkMicState.second
                }
            })
            mediaLayout?.addOnSeiDataListener {
            }
        } else {
            mediaLayout?.addOnPlayInfoVOListener {
            }
        }
    }

    /**
     * Pro members may always play. Otherwise an official live must allow replay or already be
     * bought. For a personal live only pro status counts.
     */
    private fun isPlayAllowed(): Boolean {
        val isPro: Boolean = SharedPMananger.getInstance().isPro
        val isBuyOrReplay =
            if (officialLive != null)
                (officialLive?.is_allow_replay == true || officialLive?.is_buy == true)
            else false

        return isBuyOrReplay || isPro
    }

    /**
     * Guarded because the socket manager is created only after the app secret arrives.
     */
    private fun destroySocketLogin() {
        if (::socketLoginManager.isInitialized) socketLoginManager.destroy()
    }

    /**
     * timeStart is in Unix seconds. The remaining seconds are turned into milliseconds for a timer
     * that ticks once per second. For example, 90 s left gives a 90000 ms timer whose ticks pass
     * 89, 88 and so on to the label.
     */
    private fun startCountDown(timeStart: Long) {
        val timeRestMillis: Long = (timeStart - TimeUtil.getUnixStamp())
        if (timeRestMillis > 0) {
            countDownTimer = object : CountDownTimer(timeRestMillis * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.liveStatusBar.statusText.text =
                        getCountDownShowString(millisUntilFinished / 1000)
                }

                // When the countdown ends, the label switches to about-to-start and
                // countDownHandler begins 5-second polling until the server reports "living".
                override fun onFinish() {
                    binding.liveStatusBar.statusText.text = ("即将开始")
                    countDownHandler?.sendEmptyMessageDelayed(0, 5000)
                }
            }
            countDownTimer.start()
        } else {
            liveStatus = "living"
            updateLiveStatusBar()
        }
    }

    /**
     * Fetches the Polyv app secret and then runs the rest of startup. The untyped JSON arrives as
     * Gson LinkedTreeMaps, so the secret is read from a nested map under a fixed key.
     */
    private fun fetchAppSecret() {
        val appSecretEntity =
            Api.createRX(LiveService::class.java)
                .getAppSecret()
                .to(RxLife.toMain(this))
        appSecretEntity.subscribe(object : BaseSubscriber<TResult<Any>?>() {
            override fun onNext(t: TResult<Any>?) {
                super.onNext(t)
                val appSecret: Any? = t?.resultData
                val map = appSecret as LinkedTreeMap<*, *>
                val tree = map["baoliwei"] as LinkedTreeMap<*, *>
                val liveLiveApp = tree["appSecret"] as String?
                UserSettings.getInstance().polyvAppSecret = liveLiveApp
                initParams()
                // Starts the detail requests. Their responses arrive later on the main thread,
                // after initLiveRoomManager below has set liveRoomDataManager, which
                // initLiveByStatus needs.
                getLiveDetail()
                initLiveRoomManager()
                initView()
                observeMediaLayout()
            }
        })
    }

    /**
     * Initial official-live load. Unlike fetchOfficialLive it also asks for
     * is_current_user_following, which the subscribe button reads. On success it builds the UI and
     * starts viewer-count polling after 10 seconds.
     */
    private fun loadOfficialLive(officialLiveGuid: String) {
        val requestParams = HashMap<String, Any>()
        requestParams.put(
            "fields",
            "number_of_reads;live_status;video_replay_url;is_show_talk;description;main_logo;main_logo_url;vice_logo;vice_logo_url;is_buy;is_allow_replay;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;main_logo_url;vice_logo_url;is_current_user_following"
        )
        requestParams.put("video_image_size", ScreenSizeUtil.getBigFullImageSize())
        requestParams.put("is_live_stream_guid", true)
        requestParams.put(
            "author_fields",
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        )

        Api.createRX(LiveService::class.java)
            .getOfficialDetail(
                officialLiveGuid,
                requestParams
            )
            .to(RxLife.toMain(this))
            .subscribe(object :
                BaseSubscriber<TResult<OfficialLive>>() {
                override fun onNext(t: TResult<OfficialLive>) {
                    super.onNext(t)
                    officialLive = t.resultData

                    liveStatus = officialLive?.live_status
                    initLiveByStatus()

                    // The response is expected to contain data; a null result fails at this
                    // assertion.
                    updateBottomBar(officialLive!!)
                    initView()
                    numOfScanHandler.sendEmptyMessageDelayed(0, 10 * 1000)
                }
            })
    }

    // Refreshes the viewer count every 10 seconds
    private val numOfScanHandler: Handler = object : Handler() {
        // Message 0 is first sent by loadOfficialLive or loadPersonalLive. Each message
        // reschedules itself, so polling goes on until onDestroy clears the queue.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    refreshViewerCount()
                    sendEmptyMessageDelayed(0, 10 * 1000)
                }
            }
        }
    }

    /**
     * The media layout handles back first, for example to leave its own fullscreen. Next,
     * OrientationHelper state 1 undoes the player fullscreen. Only then does the activity close.
     */
    fun back() {
        if (mediaLayout != null && mediaLayout!!.onBackPressed()) {
            return
        }

        if (orientationUtils != null && orientationUtils!!.getOrientationState() == 1) {
            orientationUtils?.toggleOrientation()
            binding.player.onBackFullscreen()
            return
        }
        finish()
    }

    /**
     * Turns off the base activity's rotation observer; orientation is handled by PLVScreenUtils
     * and OrientationHelper.
     */
    override fun enableRotationObserver(): Boolean {
        return false
    }

    // Reloads the live detail every 5 seconds; the request stops polling once the live is running
    private var countDownHandler: Handler? = object : Handler() {
        // Both fetches get this handler, and the next message is queued right away. When a
        // response finds the live running it clears that queued message, so the loop ends on the
        // first "living" answer.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            officialLiveGuid?.let {
                fetchOfficialLive(it, this)
            }
            personalLiveGuid?.let {
                fetchPersonalLiveDetail(it, this)
            }
            sendEmptyMessageDelayed(0, 5 * 1000)
        }
    }

    /**
     * Builds the countdown label from a number of seconds. The day part is left out when
     * TimeUtil's day text is "00", and hours, minutes and seconds are always added. Each number is
     * wrapped in red font HTML and followed by its unit character.
     */
    fun getCountDownShowString(second: Long): SpannableStringBuilder {
        val result = SpannableStringBuilder()
        result.append("距开始仅剩")

        if (TimeUtil.getDay(second) != "00")
            result.append(VersionCompat.fromHtml("<font color='#FF4848'>" + TimeUtil.getDay(second) + "</font>")).append(
                "天"
            )
        result.append(VersionCompat.fromHtml("<font color='#FF4848'>" + TimeUtil.getHour(second) + "</font>")).append("时")
        result.append(VersionCompat.fromHtml("<font color='#FF4848'>" + TimeUtil.getMinute(second) + "</font>")).append("分")
        result.append(VersionCompat.fromHtml("<font color='#FF4848'>" + TimeUtil.getSecond(second) + "</font>")).append("秒")

        return result
    }

    /**
     * Reads both guids from the intent and starts the initial load for each one that is present.
     * The launch helpers set only one of them.
     */
    fun getLiveDetail() {
        officialLiveGuid = intent.getStringExtra(
            KEY_OFFICIAL_LIVE_GUID
        )

        personalLiveGuid = intent.getStringExtra(
            KEY_PERSONAL_LIVE_GUID
        )
        officialLiveGuid?.let {
            loadOfficialLive(it)
        }
        personalLiveGuid?.let {
            loadPersonalLive(it)
        }
    }

    /**
     * Back goes through back(). Share opens a share window filled from whichever live is loaded.
     * The official and personal lives name their share fields differently, and a tap before any
     * detail loads does nothing.
     */
    fun initTitleBar() {
        binding.backImage.setOnClickListener {
            back()
        }

        binding.rightImage.setOnClickListener {
            officialLive?.let {
                val builder = BtShareLinkPopWindow.Builder()
                builder.setContext(this)
                    .setEntityGuid(officialLiveGuid)
                    .setShareEntity(it)
                    .setShareTitle(it.share_title)
                    .setShareDescription(it.share_description)
                    .setShareImgUrl(it.getShareImgUrl())
                    .setShareLink(it.share_link)
                    .build()
                    .showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
            }

            personalLive?.let {
                val builder = BtShareLinkPopWindow.Builder()
                builder.setContext(this)
                    .setEntityGuid(personalLiveGuid)
                    .setShareEntity(it)
                    .setShareTitle(it.shareTitle)
                    .setShareDescription(it.shareSummary)
                    .setShareImgUrl(it.getShareImgUrl())
                    .setShareLink(it.shareLink)
                    .build()
                    .showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
            }

        }
    }

    override fun onBackPressed() {
        back()
    }

    /**
     * Registers with EventBus before the secret request, so ActionEvents that arrive during
     * startup reach upvote.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlvlcCloudclassActivity2Binding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        EventBus.getDefault().register(this)

        fetchAppSecret()
    }

    /**
     * Releases everything startup may have created. The isInitialized and null checks cover an
     * exit before the secret or details arrived. Both handlers are cleared so that no polling runs
     * after the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaLayout != null) {
            mediaLayout!!.destroy()
        }
        if (::liveRoomDataManager.isInitialized) {
            liveRoomDataManager.destroy()
        }
        chatroomPresenter?.destroy()
        EventBus.getDefault().unregister(this)
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }

        // The listener is cleared before stop and release, so the player no longer gets manager
        // callbacks during teardown.
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().stop()
        GSYVideoManager.releaseAllVideos()
        destroySocketLogin()

        countDownHandler?.removeCallbacksAndMessages(null)
        numOfScanHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared GSY player whenever the screen leaves the foreground.
        GSYVideoManager.instance().pause()
    }

    /**
     * Handles ActionEvents on the main thread. Login or purchase success reloads the official live
     * and rebuilds the UI. Low balance opens the charge screen. A pro purchase refreshes user info
     * before the purchase bar and autoplay are rechecked. Likes are stored locally or sent to the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upvote(event: ActionEvent) {
        when (event.action) {
            "login_success" -> {
                officialLive?.let {
                    it.guid?.let { guid ->
                        fetchOfficialLive(guid, null)
                    }
                }
            }

            "buy success" -> {
                officialLive?.let {
                    it.guid?.let { guid ->
                        fetchOfficialLive(guid, null)
                    }
                }
            }

            "wallet insufficient balance" -> {
                BuyUtil.charge(this, object : PLVStartActivity.GetChargeFragmentListener {
                    override fun startChargeFragment() {
                        PLVStartActivity.startPLVActivity(
                            this@LiveRoomHorizontalActivity,
                            "charge"
                        )
                    }
                })
            }

            "buy_pro_success" -> {
                NetworkUtil.getUserInfos(object : NetworkUtil.GetUserInfos {
                    override fun onError() {}
                    override fun onSuccess() {
                        // Runs after the user info refresh, so isPro and isPlayAllowed see the new
                        // pro status.
                        updateBottomBar(officialLive!!)
                        if (isPlayAllowed())
                            binding.player.startPlayLogic()
                    }
                })
            }

            "live_like" -> {
                var guid: String? = null
                var officialLiveLocal: Live? = null
                personalLive?.let {
                    guid = personalLiveGuid
                    officialLiveLocal = it
                }
                // Applied after the personal branch, so an official live takes precedence if both
                // are set.
                officialLive?.let {
                    guid = officialLiveGuid
                    officialLiveLocal = it
                }

                // A logged-out like is recorded once in the local database under "upvote". A
                // logged-in like goes to the server with an empty callback.
                if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                    DBManager.getInstance(this)
                        .addIfAbsent("upvote", guid)
                } else {
                    UsuallyServiceUtil.upvote(guid,
                        0,
                        officialLiveLocal,
                        this,
                        object : UsuallyServiceUtil.Callback {
                            override fun callback(newNumber: Long, isLike: Boolean) {

                            }

                        })
                }
            }
        }
    }
}
