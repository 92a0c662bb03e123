/*
 * Abstract base for the live-room screens: it fetches the app secret for the live SDK, configures
 * channel and viewer from intent extras, loads the official or personal live's details and keeps
 * polling the viewer count. Control starts in onCreate, which only sets the layout and requests
 * the secret. Once that response arrives, initParams, initLiveRoomManager, getLiveDetail,
 * afterGetAppSecret and initView run in that order. Each successful detail request stores the live
 * and its status, refreshes view count and logos, calls initView again and starts a 10-second
 * handler loop that calls pollViewerCount. Subclasses supply the layout and must tolerate initView
 * being called several times.
 */
package com.evmerel.android.app.live.polyv.watch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UserSettings
import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.data.PLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult
import com.easefun.polyv.livecommon.ui.window.PLVBaseActivity
import com.easefun.polyv.liveecommerce.modules.player.IPLVECVideoLayout
import com.easefun.polyv.livescenes.config.PolyvLiveSDKClient
import com.google.gson.internal.LinkedTreeMap
import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.livescenes.config.PLVLiveChannelType
import com.pelrinex.livescenes.linkmic.manager.PLVLinkMicConfig
import com.rxjava.rxlife.RxLife

/**
 * 直播间基础 Activity
 */
abstract class LiveRoomBaseActivity : PLVBaseActivity() {
    // <editor-fold defaultstate="collapsed" desc="变量">

    private lateinit var liveRoomDataManager: IPLVLiveRoomDataManager
    private var videoLayout: IPLVECVideoLayout? = null

    //<editor-fold defaultstate="collapsed" desc="直播间信息 - 相关">
    /**
     * 频道号
     */
    private var channelId: String? = null

    /**
     * 官方直播信息体
     */
    var officialLive: OfficialLive? = null

    /**
     * 个人直播信息体
     */
    var personalLive: PersonalLive? = null

    /**
     * 官方直播guid
     */
    var officialLiveGuid: String? = null

    /**
     * 个人直播guid
     */
    private var personalLiveGuid: String? = null

    /**
     * 直播间状态
     */
    var liveStatus: String? = null

    /**
     * Query parameters shared by the personal-live detail request; the official request builds its
     * own map with a different field list and video_image_size instead of cover_image_size.
     */
    private val requestParams = HashMap<String, Any>().apply {
        put(
            "fields",
            "teaser_time_start;teaser_time_end;number_of_reads;user;channelId;is_show_talk;description;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;is_current_user_following"
        )
        put("cover_image_size", DensityUtil.getBigFullImageSize())
        put(
            "author_fields",
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        )
    }

    //</editor-fold>
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="抽象方法">
    /**
     * 返回当前直播间页面的layoutId
     *
     * @return 布局id
     */
    abstract val currentContentView: Int

    /**
     * 拉取完appsecret后会回调的抽象方法
     */
    abstract fun afterGetAppSecret()

    /**
     * 初始化页面视图内容
     */
    protected abstract fun initView()

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="生命周期">
    override     protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set at once, while all SDK setup and data loading wait for the secret
        // response requested below; views can be looked up from here on.
        setContentView(currentContentView)
        loadAppSecret()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending poll message, ending the 10-second loop so it cannot
        // fire after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        videoLayout?.let {
            it.destroy()
        }
        // The manager is created only after the secret response, so a screen closed before then
        // would otherwise throw on the uninitialized lateinit property.
        if (::liveRoomDataManager.isInitialized) {
            liveRoomDataManager.destroy()
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="初始化直播间">

    private    fun initLiveRoomManager() {
        // 配置频道数据
        PLVLiveChannelConfigFiller.setupAccount(
                "YOUR_POLYV_APP_ID",
                "YOUR_POLYV_USER_ID",
                UserSettings.getInstance().polyvAppSecret
        )
        // Runs after initParams's setupUser. This call uses the same intent extras and role.
        PLVLiveChannelConfigFiller.setupUser(
                intent.getStringExtra(VIEWER_ID_KEY),
                intent.getStringExtra(VIEWER_NAME_KEY),
                intent.getStringExtra(VIEWER_AVATAR_KEY),
                if (PLVLinkMicConfig.getInstance().liveChannelTypeNew == PLVLiveChannelType.PPT) "slice" else "student"
        )

        // 直播间数据管理器
        liveRoomDataManager = PLVLiveRoomDataManager(PLVLiveChannelConfigFiller.generateNewChannelConfig())
        // The data manager is built from the config that initParams and the calls above filled, so
        // this method must run after initParams; it then requests page-viewer data and channel
        // detail.
        liveRoomDataManager.requestPageViewer()
        liveRoomDataManager.requestChannelDetail()
    }

    /**
     * 初始化观看页所需的参数
     */
    private fun initParams() {
        val intent = intent
        // Defaults to live when the extra is absent; the launch helpers below always pass true, so
        // the replay branch needs an intent built elsewhere.
        val isLive = intent.getBooleanExtra(IS_LIVE_KEY, true)
        val channelId = intent.getStringExtra(CHANNEL_ID_KEY)
        val userId = intent.getStringExtra(VIEWER_ID_KEY)
        val userName = intent.getStringExtra(VIEWER_NAME_KEY)
        val userAvatar = intent.getStringExtra(VIEWER_AVATAR_KEY)

        //设置账户
        PolyvLiveSDKClient.getInstance().setAppIdSecret(
                "YOUR_POLYV_APP_ID",
                "YOUR_POLYV_USER_ID",
                UserSettings.getInstance().polyvAppSecret
        )

        //设置配置项
        PLVLiveChannelConfigFiller.setIsLive(isLive)

        //设置用户数据
        var role = "student"
        // The viewer role depends on the global link-mic channel type: PPT channels use slice,
        // every other type uses student.
        if (PLVLinkMicConfig.getInstance().liveChannelTypeNew == PLVLiveChannelType.PPT) {
            role = "slice"
        }
        PLVLiveChannelConfigFiller.setupUser(
                userId,
                userName,
                userAvatar,
                role
        )

        //设置频道Id
        PLVLiveChannelConfigFiller.setupChannelId(channelId)
        // Replay only: the vid and the video list type, which defaults to 0 when missing, are
        // added to the channel config.
        if (!isLive) {    //回放
            val vid = intent.getStringExtra(VID_KEY)
            val videoListType = intent.getIntExtra(VIDEO_LIST_TYPE_KEY, 0)
            PLVLiveChannelConfigFiller.setupVid(vid)

            // 设置视频列表类型
            PLVLiveChannelConfigFiller.setupVideoListType(videoListType)
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="请求数据">

    private fun loadAppSecret() {
        // The subscription is tied to this activity's lifecycle through RxLife, so the callbacks
        // below are not delivered after it ends.
        Api.createRX(LiveService::class.java)
            .getAppSecret()
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun onNext(result: TResult<Any>?) {
                    super.onNext(result)
                    // The payload is read as nested Gson maps: the secret is the appSecret entry
                    // of the map stored under baoliwei, and a payload of another shape makes these
                    // casts throw.
                    val map = result?.resultData as LinkedTreeMap<*, *>
                    val polyv = (map["baoliwei"] as LinkedTreeMap<*,*>)["appSecret"]
                    // Stored in the shared UserSettings because initParams and initLiveRoomManager
                    // both read it from there.
                    UserSettings.getInstance().polyvAppSecret = polyv as String?

                    initParams()
                    initLiveRoomManager()
                    // getLiveDetail sets officialLiveGuid synchronously, so afterGetAppSecret and
                    // initView can already read it, while the live objects arrive later.
                    getLiveDetail()

                    // afterGetAppSecret and initView run before any detail response, so
                    // officialLive and personalLive are still null here on first load.
                    afterGetAppSecret()
                    initView()
                }
            })
    }

    /**
     * 请求官方直播信息
     * 描述：请求成功后调用[.refreshLiveState]
     *
     * @param guid 官方直播的guid
     */
    private fun loadOfficialLive(guid: String) {
        // Built per call with its own field list, including live_status, logos and replay flags,
        // which the personal request's shared map does not ask for.
        val requestParams = HashMap<String, Any>()
        requestParams["fields"] =
                "number_of_reads;live_status;video_replay_url;is_show_talk;description;main_logo;main_logo_url;vice_logo;vice_logo_url;is_buy;is_allow_replay;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;main_logo_url;vice_logo_url;is_current_user_following"
        requestParams["video_image_size"] = DensityUtil.getBigFullImageSize()
        requestParams["is_live_stream_guid"] = true
        requestParams["author_fields"] =
                "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"

        Api.createRX(LiveService::class.java).getOfficialDetail(guid, requestParams).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<OfficialLive>>() {
            override fun onNext(response: TResult<OfficialLive>) {
                super.onNext(response)
                officialLive = response.resultData
                liveStatus = officialLive?.live_status
                // refreshLiveState calls initView once more when the status is living, so a living
                // stream runs initView three times in total counting the first load.
                refreshLiveState()
                initView()
                // Each successful detail load schedules its own polling chain; with both guids
                // present, two independent 10-second chains run, each polling both lives.
                handler.sendEmptyMessageDelayed(0, 10000)
            }
        })


    }

    /**
     * 请求个人直播信息
     * 描述：请求成功后调用[.refreshLiveState]
     *
     * @param guid 个人直播的guid
     */
    private fun loadPersonalLive(guid: String) {
        // Uses the shared requestParams field, so the same map instance is sent on every call.
        Api.createRX(LiveService::class.java)
            .getPersonalDetail(
                guid,
                requestParams
            ).to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<PersonalLive>>() {
                override fun onNext(response: TResult<PersonalLive>) {
                    super.onNext(response)
                    personalLive = response.resultData
                    liveStatus = personalLive?.live_status
                    refreshLiveState()
                    initView()
                    handler.sendEmptyMessageDelayed(0, 10000)
                }
            })
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="刷新页面及数据">

    /**
     * 刷新直播状态
     * 描述：更新观看数、logo，直播中时重新初始化视图
     */
    private fun refreshLiveState() {

        PLVCommonLog.d("live", "initialVodVideo")
        // Count and logos update first; initView then runs again only when a loaded live reports
        // the status living.
        initViewNumber()
        initLogo()
        officialLive?.let {
            if (it.live_status == "living") {
                initView()
            }
        }
        personalLive?.let {
            if (it.live_status == "living") {
                initView()
            }
        }

    }


    fun initViewNumber() {
        // Returns quietly when the current layout has no number_of_views view.
        val viewNumber: TextView = findViewById(R.id.number_of_views) ?: return
        officialLive?.let {
            viewNumber.text =  NumberFormatUtil.formatCount(it.number_of_reads.toLong())
        }
        // When both lives are loaded, the personal count written next replaces the official one.
        personalLive?.let {
            viewNumber.text = NumberFormatUtil.formatCount(it.number_of_reads.toLong())
        }
    }



    /**
     * Logos come only from the official live; for personal lives, or with no official data, both
     * logo views are hidden.
     */
    fun initLogo() {
        val leftLogo: ImageView? = findViewById(R.id.logo_left)
        val rightLogo: ImageView? = findViewById(R.id.logo_right)
        var logoSettted = false
        officialLive?.let  {
            it.getMainLogoUrl()?.let { logo ->
                if (leftLogo != null) {
                    GlideUtil.loadPic(this, logo, leftLogo)
                }
                // logoSettted becomes true only when both the main and vice URLs are present; with
                // a main URL but no vice URL, the left image is loaded and then hidden below.
                officialLive!!.getViceLogoUrl()?.let { logo1 ->
                    if (rightLogo != null) {
                        GlideUtil.loadPic(this, logo1, rightLogo)
                    }
                    logoSettted = true
                }
            }
        }
        if (!logoSettted) {
            leftLogo?.visibility = View.GONE
            rightLogo?.visibility = View.GONE
        }
    }

    /**
     * 请求直播信息页面
     * 调用[.loadOfficialLive] 请求官方直播
     * 调用[.loadPersonalLive] 请求个人直播
     */
    fun getLiveDetail() {
        // Both guids are read fresh from the intent on each call, and either, both or neither
        // detail request is sent; with neither, no polling starts.
        officialLiveGuid = intent.getStringExtra(OFFICIAL_LIVE_GUID_KEY)
        personalLiveGuid = intent.getStringExtra(PERSONAL_LIVE_GUID_KEY)
        if (officialLiveGuid != null) {
            loadOfficialLive(officialLiveGuid!!)
        }
        if (personalLiveGuid != null) {
            loadPersonalLive(personalLiveGuid!!)
        }
    }

    /**
     * 轮询请求直播间观看人数
     */
    private    fun pollViewerCount() {
        // Sends light requests asking only for number_of_reads with update_view_num set to 0; the
        // official request also sends is_live_stream_guid true, as loadOfficialLive does.
        if (officialLiveGuid != null) {
            val requestParams = HashMap<String, Any>()
            requestParams["fields"] = "number_of_reads;"
            requestParams["is_live_stream_guid"] = true
            requestParams["update_view_num"] = 0
            Api.createRX(LiveService::class.java).getOfficialDetail(officialLiveGuid!!, requestParams).to(RxLife.to(this)).subscribe(OfficialLiveSubscriber())
        }

        if (personalLiveGuid != null) {
            val requestParams = HashMap<String, Any>()
            requestParams["fields"] = "number_of_reads"
            requestParams["update_view_num"] = 0
            Api.createRX(LiveService::class.java).getPersonalDetail(personalLiveGuid!!, requestParams).to(RxLife.to(this)).subscribe(PersonalLiveSubscriber())
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="调用其它页面">
    companion object {
            @JvmStatic
            fun launchOfficialLive(activity: Activity, channelId: String, officialLiveGuid: String, viewerId: String, viewerName: String, viewerAvatar: String): PLVLaunchResult {
                // TextUtils.isEmpty treats null and empty alike, so an empty channel id returns an
                // error result without starting any screen.
                if (TextUtils.isEmpty(channelId)) {
                    return PLVLaunchResult.error("channelId 为空，启动直播带货直播页失败")
                }
                // Both launchers open LiveRoomVerticalActivity as live, not replay, and differ
                // only in which guid extra they set, which decides the detail request
                // getLiveDetail makes.
                val intent = Intent(activity, LiveRoomVerticalActivity::class.java)
                intent.putExtra(CHANNEL_ID_KEY, channelId)
                intent.putExtra(VIEWER_ID_KEY, viewerId)
                intent.putExtra(VIEWER_NAME_KEY, viewerName)
                intent.putExtra(VIEWER_AVATAR_KEY, viewerAvatar)
                intent.putExtra(IS_LIVE_KEY, true)
                intent.putExtra(OFFICIAL_LIVE_GUID_KEY, officialLiveGuid)
                activity.startActivity(intent)
                return PLVLaunchResult.success()
            }

            @JvmStatic
            fun launchPersonalLive(activity: Activity, channelId: String, personalLiveGuid: String, viewerId: String, viewerName: String, viewerAvatar: String): PLVLaunchResult {
                if (TextUtils.isEmpty(channelId)) {
                    return PLVLaunchResult.error("channelId 为空，启动直播带货直播页失败")
                }
                val intent = Intent(activity, LiveRoomVerticalActivity::class.java)
                intent.putExtra(CHANNEL_ID_KEY, channelId)
                intent.putExtra(VIEWER_ID_KEY, viewerId)
                intent.putExtra(VIEWER_NAME_KEY, viewerName)
                intent.putExtra(VIEWER_AVATAR_KEY, viewerAvatar)
                intent.putExtra(IS_LIVE_KEY, true)
                intent.putExtra(PERSONAL_LIVE_GUID_KEY, personalLiveGuid)
                activity.startActivity(intent)
                return PLVLaunchResult.success()
            }

        private const val TAG = "LiveRoomBaseActivity"
        private val REQUEST_CODE = 1
        /**
         * Extra keys shared by the launchers and initParams; changing a key here changes both
         * sides together.
         */
        private val CHANNEL_ID_KEY = "channelId"
        private val VIEWER_ID_KEY = "viewerId"
        private val VIEWER_NAME_KEY = "viewerName"
        private val VIEWER_AVATAR_KEY = "viewerAvatar"
        private val VID_KEY = "vid"
        private val VIDEO_LIST_TYPE_KEY = "video_list_type"
        private val IS_LIVE_KEY = "is_live"
        private const val OFFICIAL_LIVE_GUID_KEY = "official_live_guid"
        private const val PERSONAL_LIVE_GUID_KEY = "personal_live_guid"
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="计时器">
    /**
     * 轮询请求直播间观看人数的计时器，每隔 10s 轮询一次。
     */
    private val handler: Handler = object : Handler() {
        // Created on the thread that initializes the activity, so messages and pollViewerCount run
        // on that thread's looper; only what 0 is handled.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                pollViewerCount()
                // Rescheduling after each poll keeps the chain running until onDestroy clears the
                // queue.
                sendEmptyMessageDelayed(0, 10000)
            }
        }
    }

    // </editor-fold>

    internal class OfficialLiveSubscriber : BaseSubscriber<TResult<OfficialLive>>() {
        override     fun onNext(response: TResult<OfficialLive>) {
            super.onNext(response)
            response.resultData?.let {
                it.number_of_reads = it.number_of_reads
            }
        }
    }

    /**
     * Same shape as OfficialLiveSubscriber, for personal-live polling responses.
     */
    internal class PersonalLiveSubscriber : BaseSubscriber<TResult<PersonalLive>>() {
        override     fun onNext(response: TResult<PersonalLive>) {
            super.onNext(response)
            response.resultData?.let {
                it.number_of_reads = it.number_of_reads
            }
        }
    }
}
