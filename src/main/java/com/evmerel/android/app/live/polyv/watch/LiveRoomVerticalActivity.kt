/*
 * Hosts one live room screen that can show a live stream, a replay, a preview or an ended state.
 * onCreate starts a five-second polling handler and requests the app secret. The secret callback
 * configures the live SDK and the shared LiveRoomManager, then loads the official or personal
 * detail named in the intent. Each detail response passes through officialLiveInitFlow or
 * personalInitFlow, which set `live` and `liveStatus`, pick a video path in initialVideo and build
 * the pager in initView; a poll that sees a status change reruns that flow. TrialViewingHelper
 * callbacks toggle `trialEnded`, which stops the players from starting or resuming. finish and
 * onDestroy both call release, which stops polling and frees the players.
 */
package com.evmerel.android.app.live.polyv.watch

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.live.LiveProduct
import com.evmerel.android.app.bean.live.isBeforeLiving
import com.evmerel.android.app.bean.live.isEndOrJustEnd
import com.evmerel.android.app.bean.live.isPlaying
import com.evmerel.android.app.databinding.PlvecLiveEcommercePageActivity2Binding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.live.fragment.PLVECLiveHomeFragment2
import com.evmerel.android.app.live.fragment.PlaybackHomeFragment
import com.evmerel.android.app.live.TrialViewingHelper
import com.evmerel.android.app.live.fragment.goods.FloatProductDialogFragment
import com.evmerel.android.app.live.fragment.official.OfficialLiveDetailWebViewFragment
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.live.polyv.LiveProductCache
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.app.live.websocket.ChatRoomManager
import com.evmerel.android.app.live.widget.LiveAlbumListView
import com.evmerel.android.app.live.widget.TrialViewingMaskView
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.payment.LiveAlbumPayOrderFragment
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.video.widget.MyVideoPlayer3
import com.evmerel.android.app.video.widget.OrientationHelper
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.LiveConfigStrategy
import com.evmerel.android.app.zhuge.ZhugeLiveTracker
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO
import com.easefun.polyv.livecommon.module.config.PLVLiveChannelConfigFiller
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.data.PLVLiveRoomDataManager
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.ChatSystemEvent
import com.easefun.polyv.livecommon.module.modules.chatroom.presenter.PLVChatroomPresenter
import com.easefun.polyv.livecommon.module.utils.PLVViewInitUtils
import com.easefun.polyv.livecommon.module.utils.PLVWebUtils
import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult
import com.easefun.polyv.livecommon.ui.window.PLVBaseActivity
import com.easefun.polyv.liveecommerce.modules.player.IPLVECVideoLayout
import com.easefun.polyv.liveecommerce.modules.player.PLVECLiveVideoLayout
import com.easefun.polyv.livecommon.ui.window.HomeReceiverUtil
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager
import com.easefun.polyv.liveecommerce.scenes.KeyWord
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECCommonHomeFragment
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECEmptyFragment
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECLiveDetailFragment
import com.easefun.polyv.liveecommerce.scenes.fragments.PLVECPlaybackHomeFragment
import com.easefun.polyv.livescenes.config.PolyvLiveSDKClient
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.pelrinex.foundationsdk.log.PLVCommonLog
import com.pelrinex.thirdpart.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.RxLife
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.solrito.router.Router
import com.solrito.router.Rule


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import viewer.ViewerSession

/**
 * 直播间页面，分别有直播与回放两种播放模式
 */
class LiveRoomVerticalActivity : PLVBaseActivity() {

    /**
     * 视频层布局
     */
    private var videoLayout: IPLVECVideoLayout? = null
    /**
     * Inflated in onCreate before any network callback or click can run. Every view lookup and
     * layout change in the class goes through it, so nothing may read it earlier; finish also
     * reads the player position from it.
     */
    lateinit var binding: PlvecLiveEcommercePageActivity2Binding

    /**
     * 滑动切换ViewPager
     */
    var viewPager: ViewPager? = null

    /**
     * 直播详情页fragment
     */
    private var liveDetailFragment: PLVECLiveDetailFragment? = null

    /**
     * 直播或回放类型Fragment
     */
    private var commonHomeFragment: PLVECCommonHomeFragment? = null

    /**
     * 空白页Fragment
     */
    private var emptyFragment: PLVECEmptyFragment? = null

    /**
     * 是否自动播放
     */
    private var autoPlay = false
    /**
     * Reset in every onStart. reportDetailPageView subtracts it from the clock in onDestroy, so
     * the reported stay covers only the last visible stretch in milliseconds.
     */
    var openDrawerStartTime: Long = 0
    /**
     * Written from the remote feature switch in refreshFloatBtnSwitch. The floating button's
     * visibility is changed only when the room is "living" at the moment the response arrives.
     */
    var isFloatBtnShow = false

    /**
     * 是否已切换到清屏页
     */
    private var pagerSwapped = false

    /**
     * Set to true whenever initCommonHomeFragment creates a new home fragment, and never set back
     * to false. Later calls therefore always reach initViewPager, which does nothing once the
     * pager already has an adapter with pages.
     */
    private var pendingPagerInit = false

    /**
     * Current room shown on screen. The init flows assign it synchronously with setValue. The
     * refresh callbacks change flags on the object it holds and then post the same object again so
     * observers, including the purchase bar listener from onCreate, run again.
     */
    var live: MutableLiveData<Live> = MutableLiveData()
    /**
     * Set once when the object is created and again in onCreate. onResume logs the time elapsed
     * since then: info level above 500 ms, debug level otherwise.
     */
    var startTime = System.currentTimeMillis()
    /**
     * Replaced by every official detail response, inside the map step and before onNext runs. The
     * refresh logic compares this new object against the older one still held by `live`.
     */
    var officialLive: OfficialLive? = null
    /**
     * Filled by the first personal detail request and then shared with `live`. Later polls change
     * fields on this same object rather than replacing it.
     */
    var personalLive: PersonalLive? = null
    /**
     * Posted with the keyword list from loadRecommendWords. A response without data posts null.
     */
    var recommendWords: MutableLiveData<List<KeyWord>> = MutableLiveData()
    /**
     * Read from the intent in getLiveDetail. refreshLiveDetail polls it when it is non-null, and
     * loadRecommendWords uses it in preference to the personal guid.
     */
    private var officialLiveGuid: String? = null
    private var personalLiveGuid: String? = null

    /**
     * Created in initPlayer around the replay player. It drives the orientation toggle of the
     * player's fullscreen button.
     */
    private var playerHelper: OrientationHelper? = null

    /**
     * 试看与购买：未购买的付费直播或回放，试看用完（或没有试看）后停在遮罩与购买提示上。
     */
    var trialViewingHelper: TrialViewingHelper? = null
    /**
     * Read by updatePushStreamUi: during a live, a true value hides the player container and a
     * false value shows it.
     */
    var isPushStreaming = false
    var previousLiveStatus: String? = null
    /**
     * Reset together with purchaseBarHiddenByControls in clearPurchaseBarState before the purchase
     * bar is evaluated again.
     */
    var isPurchaseBarShown = false
    /**
     * When true, layoutPurchaseBar shows the replay purchase bar again once the player's control
     * view is no longer visible.
     */
    var purchaseBarHiddenByControls = false
    /**
     * Updated by the album list's selection listener that initLiveAlbumList installs.
     */
    var currentSelectedAlbum: LiveAlbum? = null

    /** Set while an unbought live waits behind its mask: nothing may start or resume playing. */
    private var trialEnded = false
    /**
     * Set by finishFloatingWithVolume after it mutes the live player. While set,
     * show_floating_window events are ignored. onResume restores volume 100 and clears it.
     */
    var isUserCloseFloatingWindow = false

    /**
     * 直播间管理器
     */
    private var liveRoomDataManager: IPLVLiveRoomDataManager? = null

    /**
     * 聊天室数据管理器
     */
    var chatroomPresenter: IPLVChatroomContract.IChatroomPresenter? = null

    /**
     * Built in initGesture. Single taps either open the sub-video link or resume playback, and
     * double taps toggle play and pause, all guarded by isSubVideoViewShow.
     */
    protected var gestureDetector: GestureDetector? = null

    private var tempLiveGuid: String? = null
    /**
     * Guid of the room being shown, taken from whichever intent extra is present. It becomes the
     * product list request's guid and the chat room id.
     */
    var liveId: String? = null
    /**
     * Copied from the detail's live_status by both init flows. It decides the home fragment type,
     * whether the float switch is fetched, and whether share messages are sent to chat.
     */
    var liveStatus: String? = null
    /**
     * Looked up in initialLivingVideo. The orientation helpers move it between
     * binding.liveVideoLayout (portrait) and binding.root (landscape).
     */
    private var liveVideoContainer: FrameLayout? = null
    /**
     * Polling loop. onCreate sends the first message at once; each message refreshes and re-posts
     * itself 5 * 1000 = 5000 ms later, until release removes all messages. The first refresh
     * usually finds both guids still null and does nothing.
     */
    private val handler = object : WeakReferenceHandler<Activity>(this) {
        override fun dealWithMessage(msg: Message?) {
            refreshLiveDetail()
            sendEmptyMessageDelayed(0, (5 * 1000).toLong())
        }
    }
    /**
     * Query parameters used only by fetchPersonalLiveDetail. They are filled once in the init
     * block.
     */
    private val requestParams: HashMap<String, Any> = HashMap()

    /**
     * update_view_num is sent as 0 here and in every other detail request in this class.
     */
    init {
        requestParams["fields"] = "address;is_allow_replay;video_replay_url;replay_image;is_replay;video_url;video_replay_url;teaser_time_start;teaser_time_end;number_of_reads;video_url;number_of_upvotes;if_current_user_voted;number_of_comments;user;channelId;is_show_talk;description;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;is_current_user_following;live_teaching_assistant"
        requestParams["cover_image_size"] = PersonalLive.TOP_RECOMMEND_IMAGE_SIZE
        requestParams[
            "author_fields"] = "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
        requestParams["update_view_num"] = 0
    }

    /**
     * Replaced by each detail response. The user_guid values of its entries, skipping nulls, are
     * passed to LiveDataManager.setSensitiveWords.
     */
    private var liveTeachingAssistants = ArrayList<User>()
    /**
     * Opened by the share button through the router. It is registered in initView and unregistered
     * in onDestroy. It passes the current Live to showSharePopWindow as the share entity, and does
     * nothing before a detail has loaded.
     */
    val shareRule = Rule("share://live") {
        if (live.value != null) {
            showSharePopWindow(live.value!!)
        }
    }

    /*******直播详情页fragment获取数据*******/
    private val liveDetailListener =
        PLVECLiveDetailFragment.OnViewActionListener { observerDataToLiveDetailFragment() }

    /*****直播页面Fragment获取数据*****/
    private val liveHomeListener: PLVECLiveHomeFragment2.OnViewActionListener =
        object : PLVECLiveHomeFragment2.OnViewActionListener {
            // Starts mirroring the live layout's player state into the home fragment once that
            // fragment's view exists.
            override fun onViewCreated() {
                observerDataToLiveHomeFragment()
            }

            // Uses `!!`, so the live video layout must already exist, meaning initialLivingVideo
            // has run; otherwise this throws a NullPointerException.
            override fun onGetDefinitionAction(): Int {
                return videoLayout!!.bitratePos
            }

            override fun onDefinitionChangeClick(view: View?, position: Int) {
                if (videoLayout != null) {
                    videoLayout!!.changeBitRate(position)
                }
            }

            // Both halves of the pair are null when no live video layout exists, for example on
            // the replay path.
            override fun onShowDefinitionClick(view: View?): Pair<List<PolyvDefinitionVO>, Int> {
                return Pair(videoLayout?.bitrateVO, videoLayout?.bitratePos)
            }

            override fun onGetLinesCountAction(): Int {
                return videoLayout!!.linesCount
            }

            override fun onGetLinesPosAction(): Int {
                return videoLayout!!.linesPos
            }

            override fun onChangeLinesClick(view: View?, position: Int) {
                if (videoLayout != null) {
                    videoLayout!!.changeLines(position)
                }
            }

            override fun onGetMediaPlayModeAction(): Int {
                return videoLayout!!.mediaPlayMode
            }

            override fun onChangeMediaPlayModeClick(view: View?, position: Int) {
                videoLayout!!.changeMediaPlayMode(position)
            }

            // Forwards the fragment's requested video rectangle to the live layout. It is ignored
            // when no layout has been created.
            override fun onSetVideoViewRectAction(rect: Rect?) {
                if (videoLayout != null) {
                    videoLayout!!.setVideoViewRect(rect)
                }
            }
        }

    /*****回放页面Fragment获取数据*****/
    private val playbackHomeListener: PLVECPlaybackHomeFragment.OnViewActionListener =
        object : PLVECPlaybackHomeFragment.OnViewActionListener {
            override fun onViewCreated() {
                observerDataToPlaybackHomeFragment()
            }

            override fun onGetDurationAction(): Int {
                return videoLayout!!.duration
            }

            override fun onGetSpeedAction(): Float {
                return videoLayout!!.speed
            }

            // Returns true when it resumed and false when it paused. It also returns false and
            // does nothing while the sub video view is shown.
            override fun onPauseOrResumeClick(view: View): Boolean {
                return if (videoLayout != null && !videoLayout!!.isSubVideoViewShow) {
                    if (videoLayout != null && videoLayout!!.isPlaying) {
                        videoPause()
                        false
                    } else {
                        videoResume()
                        true
                    }
                } else {
                    false
                }
            }

            override fun onChangeSpeedClick(view: View, speed: Float) {
                if (videoLayout != null) {
                    videoLayout!!.setSpeed(speed)
                }
            }

            // Passes the position as progress over max, so the live layout does the scaling to
            // time.
            override fun onSeekToAction(progress: Int, max: Int) {
                if (videoLayout != null) {
                    videoLayout!!.seekTo(progress, max)
                }
            }
        }

    /**
     * Fetches the remote feature copy with the key "tmt_feature_control_Android", parses its
     * `main` as JSON and reads featureSwitch.liveFloatWindow. For example,
     * {"featureSwitch":{"liveFloatWindow":1}} makes the float button visible when the room is
     * living, and any other value hides it. The request is bound to this activity's lifecycle
     * through RxLife.
     */
    private fun refreshFloatBtnSwitch() {
        val baseSubscribe = object : BaseSubscriber<TResultList<CopyWriting>>() {
            override fun onNext(t: TResultList<CopyWriting>) {
                super.onNext(t)
                val data = t.resultData
                for (datum in data) {
                    if (datum.key == "tmt_feature_control_Android") {
                        val main = JSONObject(datum.main)
                        val featureSwitch = main.optJSONObject("featureSwitch")
                        isFloatBtnShow = featureSwitch.optInt("liveFloatWindow") == 1
                        if (liveStatus == "living") {
                            if (isFloatBtnShow) {
                                binding.floatBtn.visibility = View.VISIBLE
                            } else {
                                binding.floatBtn.visibility = View.GONE
                            }
                        }
                        // Only the first matching entry is used.
                        break
                    }
                }
            }

        }
        Api.createRX(UsuallyService::class.java).getCopyWriting("tmt_feature_control_Android")
            .to(RxLife.to(this))
            .subscribe(baseSubscribe)
    }

    /**
     * Official rooms depend on is_allow_replay, other rooms on canPlayback(). The isTmtpro user
     * setting allows playback in both cases, because `a && b || c` groups as `(a && b) || c`. For
     * example, a personal room that cannot play back still returns true for a user with isTmtpro
     * set.
     */
    private fun isPlaybackAllowed(): Boolean {
        val isTmtpro = UserSettings.getInstance().isTmtpro
        if (live.value?.liveType == "official") {
            if (officialLive != null && officialLive!!.is_allow_replay || isTmtpro) {
                return true
            }
        } else {
            if (live.value != null && live.value!!.canPlayback() || isTmtpro) {
                return true
            }
        }
        return false
    }

    /**
     * Polling variant of the official detail request. The map step replaces officialLive before
     * onNext runs, so onNext compares the older object held by `live` with the fresh response. It
     * copies follow and vote flags into it and reruns officialLiveInitFlow only when live_status
     * changed.
     */
    private fun refreshOfficialLiveDetail(officialLiveGuid: String) {
        Logger.logError("live_flow", "refreshOfficialLiveDetail")
        val params: MutableMap<String, Any> = HashMap()
        params["fields"] =
            "address;number_of_reads;live_status;video_replay_url;is_show_talk;description;number_of_upvotes;main_logo;main_logo_url;vice_logo;vice_logo_url;is_buy;is_allow_replay;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;main_logo_url;vice_logo_url;is_current_user_following;live_teaching_assistant;user;teaser_time_start;teaser_time_end"
        params["video_image_size"] = DensityUtil.getBigFullImageSize()
        params["is_live_stream_guid"] = true
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
        params["update_view_num"] = 0
        val subscribe: BaseSubscriber<TResult<OfficialLive>> =
            object : BaseSubscriber<TResult<OfficialLive>>() {
                override fun onNext(t: TResult<OfficialLive>) {
                    super.onNext(t)
                    if (officialLive != null) {
                        Logger.logError(
                            "tmt_live",
                            "轮询：officialLive:" + officialLive!!.title + ",直播状态：" + officialLive!!.live_status + ",是否显示评论:" + officialLive!!.is_show_talk + ",评论数：" + officialLive!!.number_of_comments + ",是否点赞过：" + officialLive!!.if_current_user_voted
                        )
                    }
                    if (live.value != null) {
                        // The room-level follow flag drives the subscribe state of the time
                        // layout, so it is pushed there directly rather than through `live`.
                        if (live.value!!.is_current_user_following != t.resultData.is_current_user_following) {
                            live.value!!.is_current_user_following = t.resultData.is_current_user_following
                            binding.timeLayout.setSubscribeState(live.value)
                        }
                        // The author-level follow flag is copied only when the response carries a
                        // user. Reposting `live` then lets observers refresh the author view.
                        val currentFollowing = live.value!!.user?.is_current_user_following
                        val resultCurrentFollowing = t.resultData.user?.is_current_user_following
                        if (currentFollowing != resultCurrentFollowing) {
                            t.resultData.user?.let { resultUser ->
                                live.value!!.user?.is_current_user_following = resultUser.is_current_user_following
                                live.postValue(live.value)
                            }
                        }
                        // The vote flag is synced only while a userUniqueKey is stored, so a
                        // guest's vote state is never overwritten from the server.
                        if (!TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                            if (live.value!!.if_current_user_voted != t.resultData.if_current_user_voted) {
                                live.value!!.if_current_user_voted = t.resultData.if_current_user_voted
                                live.postValue(live.value)
                            }
                        }
                    }
                    // Runs only when the shown room already has a status and the server reports a
                    // different one. For example, "living" to "end" sets sensitiveChecking, and
                    // initialVideo then takes the initialJustEndVideo path, which hands off to
                    // PLVStartActivity and finishes this screen.
                    if (live.value?.live_status != null && live.value?.live_status != t.resultData?.live_status) {
                        if (t.resultData?.live_status == "end" || t.resultData?.live_status == "generate_replay") {
                            LiveDataManager.getInstance().sensitiveChecking = true
                        }
                        officialLive?.live_status = t.resultData?.live_status
                        Logger.logError("live_flow", "live.value?.live_status != t?.resultData?.live_status")
                        Logger.logError("live_flow", "live.value?.live_status:${live.value?.live_status}")
                        Logger.logError("live_flow", "t?.resultData?.live_status:${t.resultData?.live_status}")
                        officialLiveInitFlow()
                    }
                }

                // Failed polls are dropped silently; the handler tries again 5 seconds later.
                override fun onError(e: Throwable?) {

                }
            }
        // The map runs before the subscriber. The new detail and the assistant sensitive-word list
        // are therefore in place before onNext compares statuses.
        Api.createRX(LiveService::class.java).getOfficialDetail(officialLiveGuid, params)
            .map { t: TResult<OfficialLive> ->
                officialLive = t.resultData
                liveTeachingAssistants = officialLive?.live_teaching_assistant as ArrayList<User>
                val assistantLists: ArrayList<String> = ArrayList<String>()
                if (liveTeachingAssistants.isNotEmpty()) {
                    for (user in liveTeachingAssistants)
                        if (user.user_guid != null) {
                            assistantLists.add(user.user_guid!!)
                        }
                }
                LiveDataManager.getInstance().setSensitiveWords(assistantLists)
                t
            }
            .to(RxLife.to(this))
            .subscribe(subscribe)
    }


    /**
     * Called after the chat service connects and the room callbacks are registered, so connecting
     * happens last.
     */
    private fun joinChatroom() {
        val mWebSocketManager = getChatRoomManager()
        if(mWebSocketManager!=null) {
            mWebSocketManager.connect()
        }
    }

    /**
     * Handles the return from the overlay settings screen that floatingWindowClick opens with the
     * same request code. With permission granted it posts show_floating_window, which
     * floatingWindowEvent handles; without it, it shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtils.showLong("授权失败，无法使用悬浮小窗播放功能")
            } else {
                postShowFloatingWindowEvent()
            }
            Log.e(
                "LiveRoomVerticalActivity",
                "requestCode:$requestCode,REQUEST_CODE_MANAGE_OVERLAY_PERMISSION:98,data:$data"
            )
        }
    }

    /**
     * First step of loading the room. The order in the callback matters: initParams needs the
     * stored secret; initLiveRoomManager reads the data manager that initRoom prepares;
     * loadRecommendWords needs the guids that getLiveDetail reads from the intent.
     */
    private fun fetchAppSecret() {
        val subscriber = object : BaseSubscriber<TResult<Any>?>() {
            override fun onNext(tResult: TResult<Any>?) {
                super.onNext(tResult)
                val resultData = tResult?.resultData
                // The result arrives as Gson's generic map. The secret is read from the nested
                // "baoliwei" map under "appSecret"; the casts throw if that shape is absent.
                val map: LinkedTreeMap<String, Any> = resultData as LinkedTreeMap<String, Any>
                val baoliwei: LinkedTreeMap<String, Any> = map["baoliwei"] as LinkedTreeMap<String, Any>
                val appSecret: String? = baoliwei["appSecret"] as String?
                UserSettings.getInstance().setPolyvAppSecret(appSecret)
                initParams()
                LiveRoomManager.getInstance().initRoom(this@LiveRoomVerticalActivity)
                initFloatingWindowSetting()
                initLiveRoomManager()
                getLiveDetail()
                loadRecommendWords()
            }
        }
        Api.createRX(LiveService::class.java).getAppSecret().to(RxLife.to(this)).subscribe(subscriber)
    }

    /**
     * Also called after a successful purchase to reload the room. When both guid extras are
     * present, both details are fetched and both set liveId, the personal one last.
     */
    fun getLiveDetail() {
        officialLiveGuid = intent.getStringExtra(KEY_OFFICIAL_LIVE_GUID)
        personalLiveGuid = intent.getStringExtra(KEY_PERSONAL_LIVE_GUID)
        officialLiveGuid?.let {
            liveId = it
            // Posting the guid marks that a room is open; sendNeedCloseEvent checks this value
            // before a new room is launched.
            LiveDataManager.getInstance().liveMessage.postValue(liveId)
            LiveDataManager.getInstance().liveTitle = "official"
            fetchOfficialLiveDetail(it)
        }
        personalLiveGuid?.let {
            liveId = it
            LiveDataManager.getInstance().liveMessage.postValue(liveId)
            LiveDataManager.getInstance().liveTitle = "personal"
            fetchPersonalLiveDetail(it)
        }
    }

    /**
     * Asks ChatRoomManager for the instance tied to this activity on every call; no reference is
     * kept here.
     */
    private fun getChatRoomManager(): ChatRoomManager? {
        return ChatRoomManager.obtain(this)
    }

    /**
     * Initial official detail load. After the map stores the detail and the assistant list, onNext
     * runs officialLiveInitFlow. Only rooms before living or currently playing open the chat
     * websocket.
     */
    private fun fetchOfficialLiveDetail(officialLiveGuid: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["fields"] =
            "address;number_of_reads;live_status;is_replay;video_replay_url;is_show_talk;number_of_upvotes;description;main_logo;main_logo_url;vice_logo;vice_logo_url;is_buy;is_allow_replay;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;main_logo_url;vice_logo_url;is_current_user_following;live_teaching_assistant;user;teaser_time_start;teaser_time_end;number_of_comments"
        params["video_image_size"] = OfficialLive.TOP_RECOMMEND_IMAGE_SIZE
        params["is_live_stream_guid"] = true
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
        params["update_view_num"] = 0
        val subscribe: BaseSubscriber<TResult<OfficialLive>> =
            object : BaseSubscriber<TResult<OfficialLive>>() {
                override fun onNext(t: TResult<OfficialLive>) {
                    super.onNext(t)
                    if (officialLive != null) {
                        Logger.logError(
                            "tmt_live",
                            "officialLive:" + officialLive!!.title + ",直播状态：" + officialLive!!.live_status + ",是否显示评论:" + officialLive!!.is_show_talk + ",评论数：" + officialLive!!.number_of_comments + ",是否点赞过：" + officialLive!!.if_current_user_voted
                        )
                    }
                    officialLiveInitFlow()
                    if ((officialLive != null && officialLive!!.isBeforeLiving()) || (officialLive != null && officialLive!!.isPlaying())
                    ) {
                        initWebSocket()
                    }
                }

            }
        Api.createRX(LiveService::class.java).getOfficialDetail(officialLiveGuid, params)
            .map { t: TResult<OfficialLive> ->
                officialLive = t.resultData
                liveTeachingAssistants = officialLive?.live_teaching_assistant as ArrayList<User>
                val assistantLists: ArrayList<String> = ArrayList<String>()
                if (liveTeachingAssistants.isNotEmpty()) {
                    for (user in liveTeachingAssistants)
                        if (user.user_guid != null) {
                            assistantLists.add(user.user_guid!!)
                        }
                }
                LiveDataManager.getInstance().setSensitiveWords(assistantLists)
                t
            }
            .to(RxLife.to(this))
            .subscribe(subscribe)
        // Any non-empty text the chat wants checked is sent to the server sensitive-word check
        // with an empty result callback.
        LiveDataManager.getInstance().setCheckContainSensitiveListener { text ->
            if (!TextUtils.isEmpty(text)) {
                UsuallyServiceUtil.checkSensitiveWord(text!!) { }
            }
        }
    }

    /**
     * Shows the time and status bar for the current room. It is used by the preview and ended
     * paths.
     */
    private fun showLiveStatusInfo() {
        binding.timeLayout.visibility = View.VISIBLE
        binding.timeLayout.setLiveStatusInfo(live.value)
    }

    /**
     * Seek bar progress is on a 0–100 scale. Example: progress 50 with a 200000 ms duration seeks
     * to 50 * 200000 / 100 = 100000 ms, and the label shows 50 * 200000 / 100000 = 100 s while the
     * thumb is dragged.
     */
    private fun initProgressSeekBar() {
        val seekBar = binding.player.findViewById<SeekBar>(R.id.bottom_progressbar)
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, percent: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.player.findViewById<TextView>(R.id.current).text =
                        DateUtils.formatDurationColon(
                            seekBar!!.progress * binding.player.duration / 100000
                        )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    binding.player.seekTo(it.progress * binding.player.duration / 100)
                }
            }
        })
    }

    /**
     * The event is handled by floatingWindowEvent in this class and by any other subscriber on the
     * bus.
     */
    private fun postShowFloatingWindowEvent() {
        EventBus.getDefault().post(ActionEvent("show_floating_window"))
    }

    /**
     * Initial personal detail load with the shared requestParams. If the response has no assistant
     * list, the previous list is kept. onNext stores the detail and runs personalInitFlow, then
     * opens the chat websocket only before living or while playing.
     */
    private fun fetchPersonalLiveDetail(roomId: String) {
        Logger.logError("live_flow", "getPersonalLiveDetail()")
        val subscriber: BaseSubscriber<TResult<PersonalLive>> =
            object : BaseSubscriber<TResult<PersonalLive>>() {
                override fun onNext(t: TResult<PersonalLive>) {
                    super.onNext(t)
                    personalLive = t.resultData
                    personalInitFlow()
                    if ((personalLive != null && personalLive!!.isBeforeLiving()) || (personalLive != null && personalLive!!.isPlaying())
                    ) {
                        initWebSocket()
                    }
                }

            }
        Api.createRX(LiveService::class.java).getPersonalDetail(roomId, requestParams)
            .map { data: TResult<PersonalLive> ->
                data.resultData?.live_teaching_assistant?.let {
                    liveTeachingAssistants = it as ArrayList<User>
                }
                val assistantLists: ArrayList<String> = ArrayList<String>()
                if (liveTeachingAssistants.isNotEmpty()) {
                    for (user in liveTeachingAssistants)
                        if (user.user_guid != null) {
                            assistantLists.add(user.user_guid!!)
                        }
                }
                LiveDataManager.getInstance().setSensitiveWords(assistantLists)
                data
            }
            .to(RxLife.to(this))
            .subscribe(subscriber)
        LiveDataManager.getInstance().setCheckContainSensitiveListener { text ->
            if (!TextUtils.isEmpty(text)) {
                UsuallyServiceUtil.checkSensitiveWord(text!!) { }
            }
        }
    }

    /**
     * Polling variant for personal rooms. It does not replace personalLive; it copies follow and
     * vote flags into the object held by `live`. On a status change it writes the new status into
     * personalLive, which is the same object that personalInitFlow put into `live`, and then
     * reruns personalInitFlow.
     */
    private fun refreshPersonalLiveDetail(personalLiveGuid: String) {
        Logger.logError("live_flow", "refreshPersonalLiveDetail()")
        val params: MutableMap<String, Any> = HashMap()
        params["fields"] =
            "address;teaser_time_start;teaser_time_end;number_of_reads;video_url;number_of_upvotes;if_current_user_voted;number_of_comments;user;channelId;is_show_talk;description;general_price;pro_price;share_title;share_image;share_description;share_link;if_current_user_voted;is_current_user_following;live_teaching_assistant"
        params["cover_image_size"] = PersonalLive.TOP_RECOMMEND_IMAGE_SIZE
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;is_weitaidu_certification"
        params["update_view_num"] = 0
        val subscribe: BaseSubscriber<TResult<PersonalLive>> =
            object : BaseSubscriber<TResult<PersonalLive>>() {
                override fun onNext(t: TResult<PersonalLive>) {
                    super.onNext(t)
                    if (live.value != null) {
                        if (live.value!!.is_current_user_following != t.resultData.is_current_user_following) {
                            live.value!!.is_current_user_following = t.resultData.is_current_user_following
                            binding.timeLayout.setSubscribeState(live.value)
                        }
                        val currentFollowing = live.value!!.user?.is_current_user_following
                        val resultCurrentFollowing = t.resultData.user?.is_current_user_following
                        if (currentFollowing != resultCurrentFollowing) {
                            t.resultData.user?.let { resultUser ->
                                live.value!!.user?.is_current_user_following = resultUser.is_current_user_following
                                live.postValue(live.value)
                            }
                        }
                        if (!TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                            if (live.value!!.if_current_user_voted != t.resultData.if_current_user_voted) {
                                live.value!!.if_current_user_voted = t.resultData.if_current_user_voted
                                live.postValue(live.value)
                            }
                        }
                    }
                    if (live.value?.live_status != null && live.value?.live_status != t.resultData?.live_status) {
                        personalLive?.live_status = t.resultData?.live_status
                        // Status is "end" or just-ended: sensitiveChecking sends initialVideo to
                        // the just-ended hand-off.
                        if (t.resultData != null && t.resultData!!.isEndOrJustEnd()) {
                            LiveDataManager.getInstance().sensitiveChecking = true
                        } else if (live.value != null && live.value!!.isBeforeLiving() && t.resultData?.live_status == "living") {
                            Logger.logError("live_flow", "refreshPersonalLiveDetail()")
                            // This branch clears the player listener, stops the shared replay
                            // player and releases all GSY players before personalInitFlow rebuilds
                            // the view.
                            GSYVideoManager.instance().setListener(null)
                            GSYVideoManager.instance().stop()
                            GSYVideoManager.releaseAllVideos()
                        }
                        personalInitFlow()
                    }
                }

                override fun onError(e: Throwable?) {}
            }
        Api.createRX(LiveService::class.java).getPersonalDetail(personalLiveGuid, params)
            .map { data: TResult<PersonalLive> ->
                liveTeachingAssistants = (data.resultData?.live_teaching_assistant as? ArrayList<User>) ?: ArrayList()
                val assistantLists: ArrayList<String> = ArrayList<String>()
                if (liveTeachingAssistants.isNotEmpty()) {
                    for (user in liveTeachingAssistants)
                        if (user.user_guid != null) {
                            assistantLists.add(user.user_guid!!)
                        }
                }
                LiveDataManager.getInstance().setSensitiveWords(assistantLists)
                data
            }
            .to(RxLife.to(this))
            .subscribe(subscribe)
    }

    /**
     * Moves the live video container back under liveVideoLayout at full width and wrapped height.
     * An exception from the view moves is printed and swallowed, after the portrait orientation
     * has already been requested.
     */
    private fun setPortraitLayout() {
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.root.removeView(liveVideoContainer)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.TOP
            binding.liveVideoLayout.addView(liveVideoContainer, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counterpart of setPortraitLayout: it requests landscape, goes full screen and moves the
     * container to the root so it fills the screen. Unlike the portrait path, exceptions here are
     * not caught.
     */
    private fun setLandscapeLayout() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding.liveVideoLayout.removeView(liveVideoContainer)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.TOP
        binding.root.addView(liveVideoContainer, layoutParams)
    }

    /**
     * Fills the whole screen for a vertical stream. The live home fragment hides its watermark;
     * any other fragment type shows it.
     */
    private fun layoutVerticalVideo(view: FrameLayout) {
        Logger.logError("live_flow", "verticalVideoContainer()")
        var layoutParams = view.layoutParams
        layoutParams.width = DensityUtil.screenWidth()
        layoutParams = layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutParams.height = DensityUtil.screenHeight()
        view.layoutParams = layoutParams

        if (commonHomeFragment is PLVECLiveHomeFragment2) {
            val fragment = commonHomeFragment as? PLVECLiveHomeFragment2
            fragment?.setWatermark(false)
        } else {
            val fragment = commonHomeFragment as? PlaybackHomeFragment
            fragment?.setWatermarkVisible(true)
        }
    }

    /**
     * Sends one analytics event on destroy with the stay since the last onStart, plus title, id
     * and status. If both detail objects exist, the personal type label overwrites the official
     * one.
     */
    private fun reportDetailPageView() {
        val properties = JSONObject()
        try {
            properties.put("停留时长", System.currentTimeMillis() - openDrawerStartTime)
            properties.put("直播标题", live.value?.title)
            properties.put("直播ID", live.value?.guid)
            properties.put("直播状态", live.value?.liveStatusStr)
            if (officialLive != null) {
                properties.put("直播类型", "官方")
            }
            if (personalLive != null) {
                properties.put("直播类型", "个人")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ZhugeUtil.getInstance().sendEvent("【直播】浏览直播详情页", properties)
    }

    /**
     * Replaces the shared product cache with the room's product list and posts show_shopping_cart
     * or hide_shopping_cart. It also turns on the "more" entry when the replay fragment is
     * showing. The request is not bound to the lifecycle through RxLife.
     */
    private fun loadLiveProducts() {
        val params: MutableMap<String, String> = HashMap()
        liveId?.let { params["guid"] = it }
        Api.createRX(LiveService::class.java).getLiveProductList(params)
            .subscribe(object : BaseSubscriber<TResultList<LiveProduct>?>() {
                override fun onNext(resultList: TResultList<LiveProduct>?) {
                    super.onNext(resultList)
                    val size = resultList?.resultData?.size
                    if (size!! > 0) {
                        LiveProductCache.isLoaded = true
                        LiveProductCache.liveProducts.clear()
                        LiveProductCache.liveProducts.addAll(resultList!!.resultData)

                        // 修改页面样式
                        if (commonHomeFragment is PlaybackHomeFragment) {
                            (commonHomeFragment as PlaybackHomeFragment).setMoreVisible(true)
                        }
                        EventBus.getDefault().post(ActionEvent("show_shopping_cart"))
                    } else {
                        LiveProductCache.isLoaded = false
                        LiveProductCache.liveProducts.clear()
                        EventBus.getDefault().post(ActionEvent("hide_shopping_cart"))
                    }
                    Log.e("websocket","product_list:" + resultList?.resultData)
                }
            })
    }

    /**
     * The custom getter builds a new subscriber on every access, so each request gets its own
     * instance.
     */
    private val friendlyTipsSubscriber: BaseSubscriber<TResultList<CopyWriting>?>
        get() = object : BaseSubscriber<TResultList<CopyWriting>?>() {
            override fun onNext(t: TResultList<CopyWriting>?) {
                super.onNext(t)
                val data = t!!.resultData
                for (datum in data) {
                    // Only the first "live_friendly_tips" entry is used; an empty `main` leaves
                    // the previous tips unchanged.
                    if (datum.key != null && datum.key == "live_friendly_tips") {
                        if (!TextUtils.isEmpty(datum.main)) {
                            LiveDataManager.getInstance().friendlyTips = datum.getMain()
                        }
                        break
                    }
                }
            }
        }

    private fun loadFriendlyTips() {
        Logger.logError("live_flow", "initFriendlyTips()")
        Api.createRX(UsuallyService::class.java).getCopyWriting("live_friendly_tips").to(
            RxLife.to(
                this
            )
        )
            .subscribe(friendlyTipsSubscriber)
    }

    /**
     * Shows the live fullscreen button; it switches between setLandscapeLayout and
     * setPortraitLayout based on the orientation currently requested.
     */
    private fun bindOrientationToggle() {
        binding.livingFullScreen.visibility = View.VISIBLE
        binding.livingFullScreen.setOnClickListener { view: View? ->
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setLandscapeLayout()
            } else {
                setPortraitLayout()
            }
        }
    }

    /**
     * Configures the GSY player for the replay URL of the current room, so `live` must already be
     * set. autoPlay must be decided before this runs, because only the last step reads it. The
     * progress listener re-runs the trial check and the container layout on every tick.
     */
    private fun initPlayer() {
        Logger.logError("live_flow", "initPlayer()")
        binding.fullScreen.setOnClickListener {
            binding.player.fullscreenButton.performClick()
        }
        binding.playBtn.setOnClickListener {
            binding.player.playIcon.performClick()
        }
        GSYVideoOptionBuilder()
            .setIsTouchWiget(true)
            .setIsTouchWigetFull(true)
            .setSoundTouch(true)
            .setDialogVolumeProgressBar(
                ContextCompat.getDrawable(this, R.drawable.my_video_volume_progress_bg)
            )
            .setRotateViewAuto(false)
            .setRotateWithSystem(false)
            .setEnlargeImageRes(R.drawable.exo_full_screen) //全屏按键
            .setShrinkImageRes(R.drawable.exo_exit_full_screen) //退出全屏按键
            .setUrl(live.value?.video_replay_url)
            .setCacheWithPlay(false)
            .setLooping(true)
            .setDismissControlTime(5000)
            .setNeedShowWifiTip(false)
            .setGSYStateUiListener { state ->
                // 2：播放中，5：暂停
                when(state) {
                    2 -> binding.playBtn.visibility = View.GONE
                    5 -> binding.playBtn.visibility = View.GONE
                }
            }
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // LiveDataManager.startTime holds the position finish() saved when the room
                    // was left. It is applied once and reset to 0 so a later prepare starts from
                    // the beginning.
                    val startPosition = LiveDataManager.startTime
                    if (startPosition != null && startPosition != 0L) {
                        binding.player.seekTo(startPosition)
                        LiveDataManager.startTime = 0L
                    }
                    binding.thumbImage.visibility = View.GONE
                }

                override fun onClickBlank(url: String?, vararg objects: Any?) {
                    super.onClickBlank(url, *objects)
                    // The player instance is taken from objects[1] and checked by type before its
                    // mute state is mirrored into liveMuted.
                    val mediaVideoPlayer = objects[1]
                    if (mediaVideoPlayer is MyVideoPlayer3) {
                        val videoPlayer = mediaVideoPlayer as MyVideoPlayer3
                        LiveDataManager.getInstance().liveMuted.postValue(videoPlayer.isMuted)
                    }
                }
            })
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                binding.player.findViewById<ProgressBar>(R.id.progress).progress = progress.toInt()
                // Each tick reports the position to the trial helper, which decides when the free
                // portion is used up.
                trialViewingHelper?.checkPlaybackProgress(currentPosition)
                val videoPlayer: GSYVideoPlayer = binding.player
                // Width not less than height counts as landscape, including 0 by 0 before the
                // video size is known. Example: on a 1080 px screen the container becomes 1080 by
                // 1080 * 9 / 16 = 607 px, 120 dp below the top.
                if (videoPlayer.getGSYVideoManager().currentVideoWidth >= videoPlayer.getGSYVideoManager().currentVideoHeight) {
                    binding.fullScreen.visibility = View.VISIBLE
                    val layoutParams = binding.playerContainer.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = DensityUtil.screenWidth()
                    layoutParams.height = DensityUtil.screenWidth() * 9 / 16
                    layoutParams.topMargin = DensityUtil.dpToPx(120f)
                    layoutParams.bottomMargin = DensityUtil.dpToPx(67f)
                    binding.playerContainer.layoutParams = layoutParams
                    LiveDataManager.getInstance().verticalVideo.postValue(false)
                } else {
                    // Portrait video forces mute if liveMuted currently reads false. It then fills
                    // the height above a 67 dp bottom area, also leaving out the navigation bar
                    // when it is shown.
                    if (LiveDataManager.getInstance().liveMuted.value == false) {
                        LiveDataManager.getInstance().liveMuted.postValue(true)
                    }
                    binding.fullScreen.visibility = View.GONE
                    val layoutParams = binding.playerContainer.layoutParams as FrameLayout.LayoutParams
                    layoutParams.width = DensityUtil.screenWidth()
                    if (DensityUtil.isNavigationBarShown(window)) {
                        layoutParams.height = DensityUtil.screenHeight() - DensityUtil.getNavigationBarHeight(this) - DensityUtil.dpToPx(67f)
                    } else {
                        layoutParams.height = DensityUtil.screenHeight() - DensityUtil.dpToPx(67f)
                    }
                    layoutParams.bottomMargin = DensityUtil.dpToPx(67f)
                    layoutParams.topMargin = 0
                    binding.playerContainer.layoutParams = layoutParams
                    LiveDataManager.getInstance().verticalVideo.postValue(true)
                }
                // Duration and position arrive in milliseconds and are shown in seconds. The
                // position is capped at the duration so the current label never passes the total.
                binding.player.findViewById<TextView>(R.id.total).text =
                    DateUtils.formatDurationColon(duration / 1000)
                binding.player.findViewById<TextView>(R.id.current).text =
                    DateUtils.formatDurationColon(currentPosition.coerceAtMost(duration) / 1000)
            }
            .build(binding.player)
        initProgressSeekBar()
        binding.player.fullscreenButton?.visibility = View.GONE
        playerHelper = OrientationHelper(this, binding.player)
        binding.player.fullscreenButton.setOnClickListener {
            // When getOrientationState() returns 1 the button only toggles orientation back;
            // otherwise it toggles and also opens the player's window fullscreen mode.
            if (playerHelper?.getOrientationState() == 1) {
                playerHelper?.toggleOrientation()
            } else {
                playerHelper?.toggleOrientation()
                binding.player.startWindowFullscreen(this, false, true)
            }
        }
        val player = GSYVideoManager.instance()
        // Makes this player the one the shared GSYVideoManager reports to; release and the
        // personal refresh detach it again with setListener(null).
        player.setListener(binding.player)
        if (autoPlay) {
            // 需要调用player.startPlayLogic()才能真正开始播放
            binding.player.startPlayLogic()
        }
    }

    /**
     * Live, teaser and coming-soon rooms get one PLVECLiveHomeFragment2, created on the first
     * call. Later calls only run initialLivingVideo, which does nothing if the live layout exists.
     * Every other status creates a new PlaybackHomeFragment each call. The chosen fragment is then
     * attached to the room data manager.
     */
    private fun initCommonHomeFragment() {
        if (liveStatus == "living" || liveStatus == "live_teaser" || liveStatus == "coming_soon") {
            if (liveStatus == "living") {
                refreshFloatBtnSwitch()
            }
            if (commonHomeFragment == null) {
                commonHomeFragment = PLVECLiveHomeFragment2().also { homeFragment ->
                    homeFragment.setOnViewActionListener(liveHomeListener)
                }
                pendingPagerInit = true
            } else {
                initialLivingVideo()
            }
        } else {
            commonHomeFragment = PlaybackHomeFragment()
            pendingPagerInit = true
        }
        commonHomeFragment?.init(liveRoomDataManager)

        if (pendingPagerInit)
            initViewPager()
    }

    /**
     * Blank second page of the pager, recreated on every initView.
     */
    private fun initEmptyFragment() {
        emptyFragment = PLVECEmptyFragment()
    }

    /**
     * Starts the floating-window service through LiveRoomManager before the room data manager is
     * read.
     */
    private fun initFloatingWindowSetting() {
        LiveRoomManager.getInstance().startService()
    }

    /**
     * Single tap: with the sub video shown it opens the sub video's link when that is non-empty;
     * otherwise it resumes. Double tap toggles play and pause only while the sub video is hidden.
     */
    private fun initGesture() {
        gestureDetector = GestureDetector(this, gestureSimpleListener())
        gestureDetector!!.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (videoLayout != null && videoLayout!!.isSubVideoViewShow) {
                    if (!videoLayout!!.isSubVideoViewShow) {
                        videoPause()
                    }
                    if (!videoLayout!!.subVideoViewHerf!!.isEmpty()) {
                        PLVWebUtils.openWebLink(videoLayout!!.subVideoViewHerf, this@LiveRoomVerticalActivity)
                    }
                } else {
                    if (!videoLayout!!.isSubVideoViewShow) {
                        videoResume()
                    }
                }
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (!videoLayout!!.isSubVideoViewShow) {
                    if (videoLayout!!.isPlaying) {
                        videoPause()
                    } else {
                        videoResume()
                    }
                }
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }
        })
    }

    private fun gestureSimpleListener(): GestureDetector.SimpleOnGestureListener {
        return object : GestureDetector.SimpleOnGestureListener() {}
    }

    /**
     * Must run after LiveRoomManager.initRoom, since it reads that manager's data manager. The
     * cast to PLVLiveRoomDataManager throws if it is still null. It then requests page-viewer and
     * channel-detail data.
     */
    private fun initLiveRoomManager() {
        liveRoomDataManager = LiveRoomManager.getInstance().liveRoomDataManager
        if (liveRoomDataManager != null) {
            liveRoomDataManager!!.requestPageViewer()
        }
        if (liveRoomDataManager != null) {
            liveRoomDataManager!!.requestChannelDetail()
        }
        chatroomPresenter = PLVChatroomPresenter(liveRoomDataManager as PLVLiveRoomDataManager)
    }

    /**
     * Pushes account, channel and viewer settings into the SDK config. Logged-out viewers get a
     * guest nickname with generated digits. On the first run liveRoomDataManager is still null, so
     * only the filler receives the user; after login_success both do. Replay-only intents (is_live
     * false) also set the vid and list type.
     */
    private fun initParams() {
        val intent = intent
        val isLive = intent.getBooleanExtra(KEY_IS_LIVE, true)
        val channelId = intent.getStringExtra(KEY_CHANNEL_ID)
        PolyvLiveSDKClient.getInstance()
            .setAppIdSecret("YOUR_POLYV_ACCOUNT_ID", "YOUR_POLYV_APP_ID", UserSettings.getInstance().polyvAppSecret)
        PLVLiveChannelConfigFiller.setupChannelId(channelId)
        PLVLiveChannelConfigFiller.setupAccount(
            "YOUR_POLYV_ACCOUNT_ID",
            "YOUR_POLYV_APP_ID",
            UserSettings.getInstance().polyvAppSecret
        )
        val nickname: String = if (UserSettings.getInstance().isLoggedIn()) {
            UserSettings.getInstance().userName
        } else {
            "游客" + AppCommonUtils.generateDigitCode()
        }
        PLVLiveChannelConfigFiller.setupUser(
            UserSettings.getInstance().lastUserGuid,
            nickname,
            UserSettings.getInstance().avatar,
            "student",
            ViewerSession.getInstance().getExtraParam().toString()
        )
        liveRoomDataManager?.getConfig()?.setupUser(
            UserSettings.getInstance().lastUserGuid,
            nickname,
            UserSettings.getInstance().avatar,
            "student",
            ViewerSession.getInstance().getExtraParam().toString()
        )
        if (!isLive) {
            val vid = intent.getStringExtra(KEY_VID)
            val videoListType = intent.getIntExtra(KEY_VIDEO_LIST_TYPE, 0)
            PLVLiveChannelConfigFiller.setupVid(vid)
            PLVLiveChannelConfigFiller.setupVideoListType(videoListType)
        }
    }

    /**
     * Runs at the end of every init flow, so listeners, the empty fragment, the share rule and the
     * product list are all set or loaded again on each status change.
     */
    private fun initView() {
        loadLiveProducts()
        Logger.logError("live_flow", "initView()")
        findViewById<View>(R.id.close_page_iv).setOnClickListener {
            finish()
        }
        viewPager = findViewById<View>(R.id.watch_info_vp) as ViewPager
        initEmptyFragment()
        initCommonHomeFragment()
        binding.shareBtn.setOnClickListener {
            Router.getInstance().openByRoute("share://live")
        }
        binding.floatBtn.setOnClickListener { floatingWindowClick(this, it) }
        binding.clear.setOnClickListener { layoutToggleClick(this, it) }
        Router.getInstance().registerRule(shareRule)
    }

    /**
     * Without overlay permission it asks first and opens the system overlay page with request code
     * 98, which onActivityResult handles. With permission it posts the show event at once. Both
     * branches log the click.
     */
    private fun floatingWindowClick(activity: LiveRoomVerticalActivity, it: View) {
        //检测是否有关联权限，没有则提示用户打开
        if (!Settings.canDrawOverlays(activity)) {
            AlertDialog.Builder(activity)
                .setMessage("悬浮小窗播放功能，用于小窗模式看直播，需要在应用中开启悬浮窗权限，是否前往开启权限？")
                .setPositiveButton("是") { dialog, which ->
                    //打开系统窗口设置页面
                    activity.startActivityForResult(
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.packageName)
                        ), 98
                    )
                }.setNegativeButton("否", null).show()
        } else {
            activity.postShowFloatingWindowEvent()
        }
        ZhugeUtil.getInstance().trackWithAttrs("【直播】点击", "位置", "小窗", "页面", "直播详情页")
    }

    /**
     * Flips pagerSwapped, swaps the icon, logs analytics and moves the pager to the other page: 1
     * - 0 = 1 and 1 - 1 = 0.
     */
    private fun layoutToggleClick(activity: LiveRoomVerticalActivity, it: View) {
        activity.pagerSwapped = !activity.pagerSwapped
        if (activity.pagerSwapped) {
            activity.binding.clear.setImageResource(R.drawable.ic_restore_live_layout)
            activity.live.value?.let { ZhugeLiveTracker.trackCommentEmojiClick(it) }
        } else {
            activity.binding.clear.setImageResource(R.drawable.ic_clear_live_layout)
            activity.live.value?.let { ZhugeLiveTracker.trackFollowClick(it) }
        }
        if (activity.viewPager != null) {
            val currentItem = activity.viewPager!!.currentItem
            activity.viewPager!!.setCurrentItem(1 - currentItem, true)
        }
    }

    private fun initViewPager() {
        // Page 0 is the home fragment and page 1 the empty fragment. Pages are installed only when
        // the pager has no adapter or an empty one, so later calls keep the first pages.
        if (viewPager?.adapter == null || viewPager?.adapter == null || viewPager?.adapter!!.count == 0) {
            PLVViewInitUtils.initViewPager(
                getSupportFragmentManager(),
                viewPager,
                0,
                commonHomeFragment,
                emptyFragment
            )
        }
    }

    /**
     * Both observers dereference liveDetailFragment and commonHomeFragment with `!!`, so both must
     * exist before the detail fragment's callback fires.
     */
    private fun observerDataToLiveDetailFragment() {
        liveRoomDataManager!!.classDetailVO.observe(this) { data ->
            if (data != null && data.isSuccess) {
                liveDetailFragment!!.setClassDetailVO(data.data)
            }
        }
        commonHomeFragment!!.bulletinVO.observe(this) { vo ->
            liveDetailFragment!!.setBulletinVO(vo)
        }
    }

    private fun observerDataToLiveHomeFragment() {
        videoLayout?.playerState?.observe(this) { state ->
            commonHomeFragment!!.setPlayerState(state)
        }
    }

    /**
     * The replay info is forwarded only if the live layout exposes it at the time this runs;
     * otherwise only the player state is observed.
     */
    private fun observerDataToPlaybackHomeFragment() {
        videoLayout?.playerState?.observe(this) { state ->
            commonHomeFragment!!.setPlayerState(state)
        }
        if (videoLayout?.playbackPlayInfoVO != null) {
            videoLayout!!.playbackPlayInfoVO.observe(this) { vo ->
                commonHomeFragment!!.setPlaybackPlayInfo(vo)
            }
        }
    }

    /**
     * 初始化播放已结束视频
     */
    private fun initialEndedVideo() {
        // Ended room with comments: the live layout is paused, and the cover is shown in a 16:9
        // area plus 35 dp, 120 dp from the top. Example: 1080 px wide gives 607 px for the video
        // and 607 px + 35 dp for the container.
        videoLayout?.pause()
        binding.player.fullscreenButton.visibility = View.GONE
        binding.plvecFlVideoContainer.visibility = View.GONE
        binding.playerContainer.visibility = View.VISIBLE
        val screenWidth = DensityUtil.screenWidthPx
        var layoutParams = binding.playerContainer.layoutParams
        val videoHeight = screenWidth * 9 / 16
        val height = DensityUtil.dpToPx(35f) + videoHeight
        layoutParams = layoutParams as FrameLayout.LayoutParams
        layoutParams.height = height
        layoutParams.topMargin = DensityUtil.dpToPx(120f)
        layoutParams.width = screenWidth
        binding.playerContainer.layoutParams = layoutParams
        val thumbLayoutParams = binding.thumbImage.layoutParams
        thumbLayoutParams.height = videoHeight
        binding.thumbImage.layoutParams = thumbLayoutParams
        GlideUtil.loadPic(
            GlideOptions().context(this)
                .url(live.value?.videoImageString)
                .imageView(binding.thumbImage)
                .width(screenWidth)
                .height(height)
        )
        // The first matching branch wins: an ended trial always blocks autoplay, then replay
        // permission allows it. If neither applies and the room can play back, the play button
        // gets a start handler but stays hidden.
        if (trialEnded) {
            autoPlay = false
        } else if (isPlaybackAllowed()) {
            autoPlay = true
        } else if (live.value != null && live.value!!.canPlayback()) {
            binding.playBtn.visibility = View.GONE
            binding.playBtn.setOnClickListener {
                binding.playBtn.visibility = View.GONE
                binding.player.startPlayLogic()
                binding.thumbImage.visibility = View.GONE
            }
            autoPlay = false
        }
        // Replaces the player's callbacks with one that reports playback errors to the server log
        // together with the room title, guid and replay URL.
        binding.player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                UsuallyServiceUtil.stackTrace(
                    "【直播回放播放异常】\nlive_title:${live.value?.title}\nlive_guid:${live.value?.guid}\nvideo_replay_url:${live.value?.video_replay_url}}"
                )
            }
        })
        binding.clear.visibility = View.GONE
        if (viewPager != null) {
            viewPager!!.isEnabled = false
        }
        binding.timeLayout.visibility = View.VISIBLE
        showLiveStatusInfo()
    }

    /**
     * The null check makes this idempotent, so repeated init flows keep one live layout. The
     * layout is inserted at index 0 so views already in the container stay above it. Playback
     * starts only if the trial has not ended, and the liveRunning observer switches between
     * vertical and 16:9 layouts.
     */
    private fun initialLivingVideo() {
        if (videoLayout == null) {
            Logger.logError("live_flow", "initialLivingVideo()")
            binding.playerContainer.visibility = View.GONE
            binding.clear.visibility = View.VISIBLE
            videoLayout = PLVECLiveVideoLayout(this)
            liveVideoContainer = findViewById(R.id.plvec_fl_video_container)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.TOP
            videoLayout?.let { liveVideoContainer?.addView(it as View, 0, layoutParams) }
            binding.timeLayout.visibility = View.GONE
            videoLayout?.init(LiveRoomManager.getInstance().liveRoomDataManager)
            videoLayout?.setOnViewActionListener { finishFloatingWithVolume() }
            if (!trialEnded) videoLayout?.startPlay()
            if (videoLayout is PLVECLiveVideoLayout) {
                (videoLayout as PLVECLiveVideoLayout).setOnGetRectListener { rect ->
                    onVideoSizeMeasured(rect)
                }
            }
            LiveDataManager.getInstance().liveRunning.observe(this) {
                if (!it) {
                    binding.livingFullScreen.visibility = View.VISIBLE
                    binding.livingFullScreen.setOnClickListener {
                        onThumbOrientationClick(it)
                    }
                    horizontalVideoContainer(binding.liveVideoLayout)
                } else {
                    binding.livingFullScreen.visibility = View.GONE
                    layoutVerticalVideo(binding.liveVideoLayout)
                }
            }

        }
    }

    /**
     * Closes the floating window, mutes the live player and sets isUserCloseFloatingWindow, so
     * later show events are ignored and onResume restores volume.
     */
    private fun finishFloatingWithVolume() {
        val liveRoomManager = LiveRoomManager.getInstance()
        if (liveRoomManager.floatingWindowBinder != null) {
            liveRoomManager.floatingWindowBinder!!.dismiss()
        }
        videoLayout?.setPlayerVolume(0)
        isUserCloseFloatingWindow = true
    }

    private fun sendFloatingWindowBroadcast(isFloatingPlay: Boolean, resetLocation: Boolean) {
        val localIntent = Intent(ACTION_FLOATING_WINDOW)
        localIntent.putExtra(EXTRA_IS_SHOW_FLOATING_WINDOW, isFloatingPlay)
        localIntent.putExtra(EXTRA_IS_RESET_FLOATING_WINDOW_LOCATION, resetLocation)
    }

    /**
     * The first value smaller than the second is treated as a vertical stream. Example: [720,
     * 1280] marks the room running, shows the orientation toggle and fills the screen, while
     * [1280, 720] gets the 16:9 layout.
     */
    private fun onVideoSizeMeasured(ints: IntArray) {
        if (ints[0] < ints[1]) {
            LiveDataManager.getInstance().liveRunning.postValue(true)
            bindOrientationToggle()
            layoutVerticalVideo(binding.liveVideoLayout)
        } else {
            horizontalVideoContainer(binding.liveVideoLayout)
        }
    }

    /**
     * Same toggle as bindOrientationToggle, used by the fullscreen button that the liveRunning
     * observer installs.
     */
    private fun onThumbOrientationClick(view: View) {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setLandscapeLayout()
        } else {
            setPortraitLayout()
        }
    }

    /**
     * Pauses both the live layout and the replay player, whichever one is active.
     */
    private fun videoPause() {
        if (videoLayout != null) {
            videoLayout!!.pause()
        }
        binding.player.onVideoPause()
    }

    /**
     * The live layout is resumed only when it is not already playing, and the replay player only
     * while the trial has not ended. This is the check that keeps an unbought replay behind its
     * mask.
     */
    private fun videoResume() {
        if (videoLayout != null && !videoLayout!!.isPlaying) {
            videoLayout?.resume()
        }
        if (!trialEnded) binding.player.onVideoResume()
    }

    /**
     * 初始化回放视频
     */
    private fun initialPlaybackVideo() {
        // Replay path: autoPlay is decided before initPlayer because initPlayer starts playback
        // when it is true. horizontalVideoContainer then places the 16:9 player 120 dp from the
        // top.
        Logger.logError("live_flow", "initialPlaybackVideo()")
        binding.floatBtn.visibility = View.GONE
        binding.player.fullscreenButton.visibility = View.GONE
        binding.plvecFlVideoContainer.visibility = View.GONE
        binding.playerContainer.visibility = View.VISIBLE
        val screenWidth = DensityUtil.screenWidthPx
        val height = screenWidth * 9 / 16
        val layoutParams = binding.playerContainer.layoutParams
        layoutParams.height = height
        layoutParams.width = screenWidth
        binding.playerContainer.layoutParams = layoutParams
        GlideUtil.loadPic(
            GlideOptions().context(binding.getRoot().context)
                .imageView(binding.thumbImage)
                .url(live.value?.videoImageString)
                .width(screenWidth)
                .height(height)
        )
        if (trialEnded) {
            autoPlay = false
        } else if (isPlaybackAllowed()) {
            autoPlay = true
        } else if (live.value != null && live.value!!.canPlayback()) {
            binding.playBtn.visibility = View.GONE
            binding.playBtn.setOnClickListener {
                binding.playBtn.visibility = View.GONE
                binding.player.startPlayLogic()
                binding.thumbImage.visibility = View.GONE
            }
            autoPlay = false
        }
        binding.player.visibility = View.VISIBLE
        initPlayer()
        binding.clear.visibility = View.VISIBLE
        if (viewPager != null) {
            viewPager!!.isEnabled = false
        }
        binding.timeLayout.visibility = View.GONE
        horizontalVideoContainer(binding.playerContainer)
    }

    /**
     * Shared 16:9 layout: full width, screen width * 9 / 16 high and 120 dp from the top. Example:
     * 1080 px wide gives 607 px high. Both fragment types show their watermark.
     */
    private fun horizontalVideoContainer(view: FrameLayout) {
        Logger.logError("live_flow", "horizontalVideoContainer()")
        var layoutParams = view.layoutParams
        layoutParams.width = DensityUtil.screenWidth()
        layoutParams = layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = DensityUtil.dpToPx(120f)
        layoutParams.height = DensityUtil.screenWidth() * 9 / 16
        view.layoutParams = layoutParams

        if (commonHomeFragment is PLVECLiveHomeFragment2) {
            val fragment = commonHomeFragment as? PLVECLiveHomeFragment2
            fragment?.setWatermark(true)
        } else {
            val fragment = commonHomeFragment as? PlaybackHomeFragment
            fragment?.setWatermarkVisible(true)
        }

    }

    /**
     * 初始化未开始视频
     */
    private fun initialPreviewVideo() {
        // Preview for teaser or coming-soon rooms: the cover fills a 16:9 area plus 35 dp, the
        // pager is disabled, the clear button is hidden, and the time and status bar is shown.
        Logger.logError("live_flow", "initialPreviewVideo()")
        binding.playerContainer.visibility = View.VISIBLE
        binding.thumbImage.visibility = View.VISIBLE
        val screenWidth = DensityUtil.screenWidthPx
        val videoHeight = screenWidth * 9 / 16
        val height = DensityUtil.dpToPx(35f) + videoHeight
        var layoutParams = binding.playerContainer.layoutParams
        layoutParams = layoutParams as FrameLayout.LayoutParams
        layoutParams.height = height
        layoutParams.topMargin = DensityUtil.dpToPx(120f)
        layoutParams.width = screenWidth
        binding.playerContainer.layoutParams = layoutParams
        val thumbLayoutParams = binding.thumbImage.layoutParams
        thumbLayoutParams.height = videoHeight
        binding.thumbImage.layoutParams = thumbLayoutParams
        GlideUtil.loadPic(
            GlideOptions().context(this)
                .url(live.value?.videoImageString)
                .imageView(binding.thumbImage)
                .width(screenWidth)
                .height(height)
        )
        if (viewPager != null) {
            viewPager!!.isEnabled = false
        }
        binding.clear.visibility = View.GONE
        binding.timeLayout.visibility = View.VISIBLE
        showLiveStatusInfo()
        horizontalVideoContainer(binding.liveVideoLayout)
    }

    /**
     * 按直播状态初始化视频区域
     */
    private fun initialVideo() {
        // Sets LiveDataManager.isLive and resets the trial helper before branching on status.
        // Trial checks are skipped before the room goes live. An ended room stays here only when
        // sensitiveChecking is off, talk is shown and comments exist; for example, 12 comments
        // with talk shown gives initialEndedVideo. Every other ended case goes to
        // initialJustEndVideo.
        Logger.logError("live_flow", "initialVideo")
        PLVCommonLog.d("live", "initialVodVideo")
        loadThumbImage()
        if (live.value != null) {
            LiveDataManager.getInstance().isLive = live.value!!.isPlaying()
            trialViewingHelper?.init()
            if (!live.value!!.isBeforeLiving()) {
                trialViewingHelper?.checkAndStartTrial(live.value!!)
            }
            initLiveAlbumList(live.value!!)
            if (live.value!!.live_status == "living") {
                LiveDataManager.getInstance().autoRefresh = true
                initialLivingVideo()
            } else if (live.value!!.live_status == "live_replay") {
                LiveDataManager.getInstance().autoRefresh = false
                initialPlaybackVideo()
            } else if (live.value!!.live_status == "coming_soon" || live.value!!.live_status == "live_teaser") {
                LiveDataManager.getInstance().autoRefresh = false
                initialPreviewVideo()
            } else if (live.value!!.isEndOrJustEnd()) {
                if (LiveDataManager.getInstance().sensitiveChecking) {
                    initialJustEndVideo()
                } else if (live.value!!.is_show_talk && live.value!!.number_of_comments != 0) {
                    initialEndedVideo()
                } else {
                    initialJustEndVideo()
                }
            }
        }
    }

    private fun loadThumbImage() {
        binding.thumbImage.visibility = View.VISIBLE
        val imageUrl = live.value?.videoImageString
        GlideUtil.loadPic(this, imageUrl, binding.thumbImage)
    }

    /**
     * Opens PLVStartActivity with each detail object that exists and then finishes this screen, so
     * a just-ended room continues on that screen.
     */
    private fun initialJustEndVideo() {
        Logger.logError("live_flow", "initialJustEndVideo()")
        if (videoLayout != null) {
            videoLayout!!.pause()
        }
        if (officialLive != null) {
            PLVStartActivity.startPLVActivity(this, officialLive!!)
        }
        if (personalLive != null) {
            PLVStartActivity.startPLVActivity(this, personalLive!!)
        }
        this@LiveRoomVerticalActivity.finish()
    }

    override fun onBackPressed() {
        onBackEvent()
    }

    /**
     * In landscape, back returns to portrait first. Otherwise it releases LiveRoomManager and
     * finishes, and finish then runs release again.
     */
    fun onBackEvent() {
        Logger.logDebug("LiveRoomVerticalActivity", "onBackPress")
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // go portrait
            setPortraitLayout()
        } else {
            Logger.logError("live_flow", "onKeyDown：KEYCODE_BACK")
            LiveRoomManager.getInstance().release()
            finish()
        }
    }

    /**
     * The binding must exist before the trial helper and the `live` observer, which touch views.
     * sensitiveChecking is reset so a previous room's end state does not send this room to the
     * just-ended path. fetchAppSecret starts the loading chain, and handler.sendEmptyMessage(0)
     * starts the 5 s polling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        binding = PlvecLiveEcommercePageActivity2Binding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        trialViewingHelper = TrialViewingHelper(activity = this)
        // Every assignment or post to `live` re-runs the purchase bar visibility logic.
        live.observe(this, Observer(PurchaseBarVisibilityListener(this)))
        LiveDataManager.floatShowing = UserSettings.getInstance().isLoggedIn()
        LiveDataManager.floatDragging = AppCommonUtils.isPhoneBound()
        LiveDataManager.userId = UserSettings.getInstance().getStringByKey("logoutExpiration")
        LiveDataManager.roomId = UserSettings.getInstance().getStringByKey("logoutUserUniqueKey")
        LiveDataManager.getInstance().sensitiveChecking = false
        EventBusHelper.registerSafely(this)
        loadFriendlyTips()
        fetchAppSecret()
        // Pressing Home posts the floating-window event only when overlay permission is granted
        // and the user enabled automatic floating windows.
        HomeReceiverUtil.registerHomeKeyReceiver(this) {
            if (Settings.canDrawOverlays(this@LiveRoomVerticalActivity)) {
                //检测是否开启了悬浮窗自动展示的开关
                if (UserSettings.getInstance().isAutoFloatWindow) {
                    postShowFloatingWindowEvent()
                }
            }
        }
        handler.sendEmptyMessage(0)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                live.value?.let { live ->
                    ZhugeLiveTracker.trackRestoreInfo(live)
                }
            }

        })
    }

    /**
     * Uses the official guid if present, otherwise the personal one, and does nothing when neither
     * is set.
     */
    private fun loadRecommendWords() {
        val liveGuid = officialLiveGuid ?: personalLiveGuid
        if (liveGuid != null) {
            Api.createRX(LiveService::class.java).getRecommendWords(liveGuid)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResultList<KeyWord>?>() {
                    override fun onNext(t: TResultList<KeyWord>?) {
                        super.onNext(t)
                        recommendWords.postValue(t?.resultData)
                    }

                })
        }
    }

    /**
     * Runs release a second time after finish and clears the product cache and trial state.
     * EventBus is unregistered last.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportDetailPageView()
        Router.getInstance().unregisterRule(shareRule)
        Logger.logError("live_flow", "onDestroy()")
        LiveProductCache.clear()
        trialViewingHelper?.release()
        release()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceiveEvent(event: ActionEvent) {
        if (event.action == "login_success") {
            LiveDataManager.floatShowing = UserSettings.getInstance().isLoggedIn()
            LiveDataManager.floatDragging = AppCommonUtils.isPhoneBound()
            LiveDataManager.userId = UserSettings.getInstance().getStringByKey("logoutExpiration")
            LiveDataManager.roomId = UserSettings.getInstance().getStringByKey("logoutUserUniqueKey")
            initParams()
            refreshLiveDetail()
            EventBus.getDefault().post(ActionEvent("relogin_live_chat"))
        } else if (event.action == "need_close") {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // isUserCloseFloatingWindow is set only by the live layout's own listener, so the live
        // layout exists whenever this runs.
        if (isUserCloseFloatingWindow) {
            videoLayout!!.setPlayerVolume(100)
        }
        isUserCloseFloatingWindow = false
        LiveDataManager.floatShowing = UserSettings.getInstance().isLoggedIn()
        LiveDataManager.floatDragging = AppCommonUtils.isPhoneBound()
        LiveDataManager.userId = UserSettings.getInstance().getStringByKey("logoutExpiration")
        LiveDataManager.roomId = UserSettings.getInstance().getStringByKey("logoutUserUniqueKey")
        // Resuming respects trialEnded through videoResume, so returning to the app does not
        // restart an unbought replay.
        videoResume()
        val cost = System.currentTimeMillis() - startTime
        if (cost > 500) {
            Logger.logInfo("costTime", LiveRoomVerticalActivity::class.java.simpleName + ":" + cost)
        } else {
            Logger.logDebug("costTime", LiveRoomVerticalActivity::class.java.simpleName + ":" + cost)
        }
    }

    /**
     * Restarts the stay timer for the analytics event and resumes the live layout. onStop pauses
     * it again.
     */
    override fun onStart() {
        super.onStart()
        openDrawerStartTime = System.currentTimeMillis()
        videoLayout?.resume()
    }

    override fun onStop() {
        super.onStop()
        videoLayout?.pause()
    }

    fun personalInitFlow() {
        Logger.logError("live_flow", "personalInitFlow()")
        // setValue runs observers immediately, so the purchase bar logic sees the new room before
        // initialVideo runs.
        live.value = personalLive
        if (live.value != null) {
            ZhugeLiveTracker.trackEnterDetail(live.value!!)
        }
        // Stores the author's user guid in LiveDataManager.liveUrl for other listeners.
        LiveDataManager.getInstance().liveUrl = personalLive?.user?.user_guid
        LiveDataManager.getInstance().notifyCallbacks()
        personalLive?.let {
            Logger.logError(
                "tmt_live",
                "personalLive:" + it.title + ",直播状态：" + it.live_status + ",是否显示评论:" + it.is_show_talk + ",评论数：" + it.number_of_comments + ",是否点赞过：" + it.if_current_user_voted
            )
        }
        liveStatus = personalLive?.live_status
        initialVideo()
        initView()
        // Each time the detail drawer is requested, a new web fragment for this room is added to
        // pop_layout and the right drawer opens.
        LiveDataManager.getInstance().setLiveDetailShowListener {
            // 使用FragmentManager开启事务
            val contents = OfficialLiveDetailWebViewFragment.newInstance(personalLive)
            supportFragmentManager.beginTransaction()
                .add(R.id.pop_layout, contents)
                .commitAllowingStateLoss()
            binding.drawerLayout.openDrawer(Gravity.RIGHT) // 右侧开启
        }
    }

    fun officialLiveInitFlow() {
        Logger.logError("live_flow", "officialLiveInitFlow()")
        // For official rooms `live` receives the object the latest response created. From then on,
        // refreshes compare against that object.
        live.value = officialLive
        if (live.value != null) {
            ZhugeLiveTracker.trackEnterDetail(live.value!!)
        }
        LiveDataManager.getInstance().liveMessage.postValue(officialLive?.guid)
        LiveDataManager.getInstance().notifyCallbacks()
        LiveDataManager.getInstance().liveUrl = officialLive?.user?.user_guid
        liveStatus = officialLive?.live_status
        initialVideo()
        initView()
        LiveDataManager.getInstance().setLiveDetailShowListener {
            // 使用FragmentManager开启事务
            val contents = OfficialLiveDetailWebViewFragment.newInstance(officialLive)
            // Unlike the personal flow, failures while adding the detail fragment are swallowed
            // here.
            try {
                supportFragmentManager.beginTransaction()
                    .add(R.id.pop_layout, contents)
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
            }
            binding.drawerLayout.openDrawer(Gravity.RIGHT) // 右侧开启
        }
    }

    /**
     * Polls only the room types whose guid came from the intent.
     */
    fun refreshLiveDetail() {
        personalLiveGuid?.let { refreshPersonalLiveDetail(it) }
        officialLiveGuid?.let { refreshOfficialLiveDetail(it) }
    }

    /**
     * Runs from both finish and onDestroy: it stops polling, detaches and releases the shared
     * replay player, and pauses and destroys the live layout. LiveRoomManager is kept while its
     * floating window is showing, so floating playback can outlive this screen.
     */
    fun release() {
        Logger.logError("live_flow", "release()")
        handler.removeCallbacksAndMessages(null)
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().stop()
        GSYVideoManager.releaseAllVideos()
        if (videoLayout != null) {
            videoLayout!!.pause()
        }
        if (videoLayout != null) {
            videoLayout!!.destroy()
        }
        if (!LiveRoomManager.getInstance().isFloatingWindowShow) {
            LiveRoomManager.getInstance().release()
        }
        HomeReceiverUtil.unregisterHomeKeyReceiver(this)
    }

    override fun finish() {
        Logger.logError("live_flow", "finish()")
        // Saves the replay position so the next initPlayer in this process can seek back to it in
        // onPrepared.
        LiveDataManager.startTime = binding.player.currentPositionWhenPlaying
        trialViewingHelper?.savePlaybackExitPosition()
        release()
        getChatRoomManager()?.finishRoom()
        super.finish()
    }

    /**
     * The room id must be set before the service connects, since the callback joins the room and
     * then connects.
     */
    fun initWebSocket() {
        getChatRoomManager()?.init()
        getChatRoomManager()?.roomId = liveId
        getChatRoomManager()?.serviceCallback = (object : ChatRoomManager.ServiceConnectedCallback {
            override fun serviceConnected() {
                Logger.logError("websocket", "mServiceConnectedCallback:serviceConnected()")
                liveId?.let { initWebSocketCallback(it) }
                joinChatroom()
            }
        })

    }

    /**
     * Registers this room's chat handlers. Product refreshes replace the cache from the JSON
     * string in "data"; an unparsable or null list leaves the cache as it was. Float-product
     * pushes open a full-screen product dialog.
     */
    fun initWebSocketCallback(liveGuid: String) {
        getChatRoomManager()?.joinRoom(liveGuid, object : ChatRoomManager.WebSocketCallback {
            override fun quitByOtherDevice() {}
            override fun refreshProductList(jsonObject: JSONObject) {
                Logger.logError("websocket", "action:refreshUserList()")
                try {
                    val data = jsonObject.optString("data")
                    val type = object : TypeToken<List<LiveProduct>>() {}.type
                    val typeData: List<LiveProduct>? = GsonFactory.getSingletonGson().fromJson(data, type)
                    if (typeData == null) return
                    // The cart events follow the new list size, and refresh_goods_list tells open
                    // goods views to reload from the cache.
                    LiveProductCache.liveProducts.clear()
                    LiveProductCache.liveProducts.addAll(typeData)

                    if (LiveProductCache.liveProducts.size > 0) {
                        EventBus.getDefault().post(ActionEvent("show_shopping_cart"))
                    } else {
                        EventBus.getDefault().post(ActionEvent("hide_shopping_cart"))
                    }
                    EventBus.getDefault().post(ActionEvent("refresh_goods_list"))

                } catch (ignore: Exception) {
                }
            }

            override fun floatProduct(jsonObject: JSONObject) {
                Logger.logError("websocket", "action:refreshUserList()")
                val data = jsonObject.optString("data")
                val liveProduct: LiveProduct = GsonFactory.getSingletonGson().fromJson(data, LiveProduct::class.java)
                val dialogFragment: BaseFullScreenDialogFragment =
                    FloatProductDialogFragment.newInstance(liveProduct, live.value)
                val fm = supportFragmentManager
                dialogFragment.show(fm, "")
            }

            override fun onFinishRoom() {}
            override fun onExitRoom() {}
        })
    }

    @Subscribe
    fun floatingWindowEvent(event: ActionEvent) {
        // Unless the user has just closed the floating window, it moves playback into the floating
        // view, leaves the chat room and finishes this screen. The reset-location flag comes from
        // the launching intent and defaults to true.
        if (event.action == "show_floating_window") {
            if (!isUserCloseFloatingWindow) {
                LiveRoomManager.getInstance().showFloatingWindowVideoView(
                    intent.getBooleanExtra(
                        EXTRA_IS_RESET_FLOATING_WINDOW_LOCATION,
                        true
                    ), this
                )
                getChatRoomManager()?.finishRoom()
                finish()
            }
        } else if (event.action == "hide_floating_window") {
            LiveRoomManager.getInstance().hideFloatingWindowVideoView()
        }
    }

    @Subscribe
    fun showSharePopWindow(shareEntity: ShareEntity) {
        shareEntity.entity = live.value
        val recommendedPopWindow = BtNewShareLinkImagePopWindow(this)
        val shareStrategy = LiveConfigStrategy(this, recommendedPopWindow, shareEntity.toShareModel()) {
            sendShareMsg()
        }
        recommendedPopWindow.applyBuilder(ShareLinkImageBuilder(this).withConfig(shareStrategy))
        recommendedPopWindow.showAtBottom(binding.root)
        live.value?.let { ZhugeLiveTracker.trackShareClick(it) }
    }

    fun sendShareMsg() {
        // A share message goes to chat only when floatShowing, which mirrors the login state, is
        // on and the room is live, a teaser or coming soon. The home fragment is then a
        // PLVECLiveHomeFragment2.
        if (LiveDataManager.floatShowing && (liveStatus == "living" || liveStatus == "live_teaser" || liveStatus == "coming_soon")) {
            (commonHomeFragment as? PLVECLiveHomeFragment2)?.sendCustomMsg(ChatSystemEvent("{\"type\": \"share\"}"))
        }
    }

    /** 试看开始：照常播放，直到试看时长用完。 */
    fun onTrialStarted(live: Live) {
        // Clearing the flag lets videoResume and initialLivingVideo start playback again.
        trialEnded = false
    }

    /**
     * 试看结束或没有试看：回放的遮罩由房间显示（直播的遮罩由试看辅助类显示）。没有试看的回放不能
     * “重新播放”，遮罩只留购买提示（show 的直播样式）。
     */
    fun onTrialEnded(live: Live) {
        // For a non-live room the second argument is true when free duration is 0 or less. A
        // replay with no trial then shows only the purchase prompt.
        trialEnded = true
        binding.playBtn.visibility = View.GONE
        if (!LiveDataManager.getInstance().isLive) {
            findViewById<TrialViewingMaskView>(R.id.trial_viewing_mask_for_living)?.show(live, live.video_replay_free_duration <= 0)
        }
    }

    /** 已有观看权限（或已购买）：遮罩收起，可以播放。 */
    fun onTrialCleared() {
        // Clears the playback block and hides the mask for rooms already paid for.
        trialEnded = false
        findViewById<TrialViewingMaskView>(R.id.trial_viewing_mask_for_living)?.hide()
    }

    fun pausePlayersForTrial() {
        // Clearing autoPlay stops a later initPlayer from starting playback on its own.
        autoPlay = false
        videoPause()
    }

    fun suppressControlViewForTrial() {
        binding.player.suppressNextControlView()
        binding.player.hideControlViewImmediately()
    }

    /** 遮罩上的“重新播放”：重新试看，从头播放。 */
    fun restartPlaybackFromBeginning() {
        // The helper decides again whether a trial is available. Only if it leaves trialEnded
        // false is the mask hidden and playback restarted from the start.
        val current = live.value ?: return
        trialViewingHelper?.checkAndStartTrial(current)
        if (!trialEnded) {
            findViewById<TrialViewingMaskView>(R.id.trial_viewing_mask_for_living)?.hide()
            binding.player.startPlayLogic()
        }
    }

    /** 购买单场直播或它所属的专辑；未登录先登录。买到后重新读取直播，遮罩随之收起。 */
    fun openLiveAlbumPayOrder(live: Live?, album: LiveAlbum?) {
        // Logged-out users are sent to login and nothing is ordered. After a successful payment
        // getLiveDetail reloads the room, and the refreshed detail should lift the mask. When no
        // album is passed, the room's first album is ordered.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
            VerifyLoginUtil.initVerify(this)
            return
        }
        LiveAlbumPayOrderFragment.newInstance(live, album ?: live?.getFirstAlbum(), object : LiveAlbumPayOrderFragment.PayResultListener {
            override fun paySuccess(any: JSONObject) {
                getLiveDetail()
            }
        }).show(supportFragmentManager, LiveAlbumPayOrderFragment::class.java.name)
    }

    /** 主播没有推流时，直播画面处显示直播封面。 */
    fun updatePushStreamUi() {
        // Applies only to live rooms; replay rooms keep the container visible.
        if (LiveDataManager.getInstance().isLive) {
            binding.playerContainer.visibility = if (isPushStreaming) View.GONE else View.VISIBLE
        }
    }

    /** 购买条重新判断前，清掉上一次的状态。 */
    fun clearPurchaseBarState() {
        isPurchaseBarShown = false
        purchaseBarHiddenByControls = false
    }

    /** 直播购买条：竖屏在底部输入栏之上，横屏贴着屏幕底部。 */
    fun applyOrientation(orientation: Int) {
        // Does nothing when the live purchase bar is not in the layout. Its bottom margin is 0 in
        // landscape and 67 dp in portrait, which keeps it above the input bar.
        val bar = findViewById<View>(R.id.live_purchase_bar_for_living) ?: return
        val params = bar.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        params.bottomMargin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 0 else DensityUtil.dpToPx(67f)
        bar.layoutParams = params
    }

    /** 回放购买条贴在播放器底部。 */
    fun positionPurchaseBar(bar: View?) {
        bar?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
    }

    /** 控制条让开后，回放购买条显示出来。 */
    fun layoutPurchaseBar() {
        // The bar appears only after it was hidden for the controls and the controls are gone;
        // otherwise its visibility stays as it is.
        val bar = binding.player.findViewById<View>(R.id.live_purchase_bar) ?: return
        if (purchaseBarHiddenByControls && !binding.player.isControlViewVisible) {
            bar.visibility = View.VISIBLE
        }
    }

    /** 不再需要购买条：播放器的控制条回来。 */
    fun restorePurchaseBarState() {
        binding.player.showControlView()
    }

    /** 直播所属的专辑：列出专辑里的直播，选中的专辑是购买提示下单的专辑。 */
    private fun initLiveAlbumList(current: Live) {
        // Rooms with no album skip the list entirely. `current.guid` must not be null when an
        // album exists.
        val album = current.getFirstAlbum() ?: return
        val albumList = findViewById<LiveAlbumListView>(R.id.live_album_list_view)
        albumList.setLifecycleOwner(this)
        albumList.setOnAlbumSelectionChangedListener { currentSelectedAlbum = it }
        albumList.setOnCloseClickListener { albumList.visibility = View.GONE }
        // Picking another room from the album opens that room's detail, personal or official by
        // item type.
        albumList.setOnLiveItemClickListener { item ->
            if (item is PersonalLive) {
                PersonalLive.getDetailAndStartPersonalLive(item.guid, this)
            } else {
                OfficialLive.getDetailAndOpenOfficialByGuid(item.guid, this)
            }
        }
        albumList.visibility = View.VISIBLE
        albumList.loadAlbumList(current.guid!!, album)
    }

    companion object {
        const val ACTION_FLOATING_WINDOW = "floatingWindow"
        const val EXTRA_IS_SHOW_FLOATING_WINDOW = "isShowFloatingWindow"
        /**
         * Read from the launching intent in floatingWindowEvent, with true as the default.
         */
        const val EXTRA_IS_RESET_FLOATING_WINDOW_LOCATION = "isResetFloatingWindowLocation"

        private const val TAG = "PLVECLiveEcommerceActiv"
        private const val KEY_IS_LIVE = "is_live"
        private const val KEY_CHANNEL_ID = "channelId"
        private const val KEY_OFFICIAL_LIVE_GUID = "official_live_guid"
        private const val KEY_PERSONAL_LIVE_GUID = "personal_live_guid"
        private const val KEY_VIEWER_ID = "viewerId"
        private const val KEY_VIEWER_NAME = "viewerName"
        private const val KEY_VIEWER_AVATAR = "viewerAvatar"
        private const val KEY_VID = "vid"
        private const val KEY_VIDEO_LIST_TYPE = "video_list_type"

        /**
         * Same value as the literal 98 passed in floatingWindowClick; onActivityResult matches on
         * it.
         */
        private const val REQUEST_CODE_OVERLAY_PERMISSION = 98

        /**
         * 打开观看直播页
         */
        @JvmStatic
        fun launchOfficialLive(
            activity: Activity,
            channelId: String,
            officialLiveGuid: String,
            viewerId: String,
            viewerName: String,
            viewerAvatar: String
        ): PLVLaunchResult {
            // Closes any room already open before starting this one, so only one live room stays
            // on the stack.
            sendNeedCloseEvent()
            val intent = Intent(activity, LiveRoomVerticalActivity::class.java).apply {
                putExtra(KEY_CHANNEL_ID, channelId)
                putExtra(KEY_VIEWER_ID, viewerId)
                putExtra(KEY_VIEWER_NAME, viewerName)
                putExtra(KEY_VIEWER_AVATAR, viewerAvatar)
                putExtra(KEY_IS_LIVE, true)
                putExtra(KEY_OFFICIAL_LIVE_GUID, officialLiveGuid)
            }
            activity.startActivity(intent)
            return PLVLaunchResult.success()
        }

        /**
         * 打开个人直播页
         */
        @JvmStatic
        fun launchPersonalLive(
            activity: Activity,
            channelId: String?,
            personalLiveGuid: String,
            viewerId: String,
            viewerName: String,
            viewerAvatar: String
        ): PLVLaunchResult {
            sendNeedCloseEvent()
            val intent = Intent(activity, LiveRoomVerticalActivity::class.java).apply {
                // A null channel id leaves the extra out, and initParams then passes null to
                // setupChannelId.
                if (channelId != null) {
                    putExtra(KEY_CHANNEL_ID, channelId)
                }
                putExtra(KEY_VIEWER_ID, viewerId)
                putExtra(KEY_VIEWER_NAME, viewerName)
                putExtra(KEY_VIEWER_AVATAR, viewerAvatar)
                putExtra(KEY_IS_LIVE, true)
                putExtra(KEY_PERSONAL_LIVE_GUID, personalLiveGuid)
            }
            activity.startActivity(intent)
            return PLVLaunchResult.success()
        }

        /**
         * liveMessage holds a guid once any room has loaded. Posting need_close makes that room's
         * onReceiveEvent finish it.
         */
        private fun sendNeedCloseEvent() {
            if (LiveDataManager.getInstance().liveMessage.value != null) {
                EventBus.getDefault().post(ActionEvent("need_close"))
            }
        }
    }
}
