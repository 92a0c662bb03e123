/*
 * Shows and edits the user's push notification settings, keeping each on-screen switch in step
 * with the system notification permission and the server's stored push settings. onCreate calls
 * initSwitches, which wires every switch so a user toggle goes through applyPushSetting (login and
 * privacy checks) to uploadPushSetting, and a failed upload goes back through rollback. onResume
 * re-reads the system permission each time the screen returns and then pulls the server state with
 * syncPushSettings or, after the receive switch was turned on, first pushes an all-on setting. The
 * icClickReceivePushSystemButton flag carries that intent from the receive-switch listener to the
 * next onResume.
 */
package com.evmerel.android.app.fragment.mine.push

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.app.NotificationManagerCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.FragmentPushSettingHuaweiBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.mine.SwitchSettingView
import com.evmerel.android.app.kotlin.intToBoolean
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.PushService
import com.evmerel.android.app.push.PushSettingKey
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.SettingsNavigator
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.word.fragment.AllWordCategoryPushSettingActivity
import com.evmerel.android.app.word.network.WordService
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.igexin.sdk.PushManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.util.HashMap

class PushSettingHuaweiActivity : BaseActivity() {
    lateinit var binding: FragmentPushSettingHuaweiBinding
    var pushTagWord: Boolean = false
    var pushTagKegu: Boolean = false
    var pushTagPost: Boolean = false
    /**
     * Set only when the receive switch is turned on, and cleared only in onResume once the system
     * permission is found enabled; while it is set, that onResume uploads the all-on json instead
     * of just reading the server state.
     */
    var icClickReceivePushSystemButton = false // 用户是否点击了接收通知开关
    /**
     * Payload sent by requestPushChange: seven push_* keys all true, so enabling notifications
     * turns every category on server-side. It has no night_not_disturb key, matching
     * setAllSwitchesOn, which also leaves nightPush alone.
     */
    val json = JSONObject().apply {
        put("push_all_word", true)
        put("push_all_post", true)
        put("push_author", true)
        put("push_all_kegu_post", true)
        put("push_all_liveStream", true)
        put("push_all_words_column", true)
        put("push_all_video", true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentPushSettingHuaweiBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.titlebar.title.text = resources.getString(R.string.push_set)

        // Tapping the title text closes the screen.
        binding.titlebar.title?.setOnClickListener {
            finish()
        }
        // The binding must be inflated and set as content before this, since initSwitches reads
        // and wires every switch in it.
        initSwitches()
    }

    @Subscribe
    override fun onEvent(action: ActionEvent) {
        super.onEvent(action)
        // Only the "push_setting_change" action is handled; it re-checks whether all push is open
        // to show or hide the missed-message warning.
        action.action?.apply {
            when (this) {
                "push_setting_change" -> {
                    refreshPrompt()
                }
            }
        }
    }
/*
* 处理推送设置相关的界面更新、状态跟踪、接口交互
* */
    private fun initSwitches() {

        //  当前手机权限 在全部设置推送
        val notificationEnable = isNotificationEnabled(this)
        // Starts from the real system permission so the switch reflects the OS state rather than
        // any stored preference.
        binding.receiveNotifyLayout.setOn(notificationEnable)
        // Turning on sets the flag and shows the detail section per remote config; turning off
        // only greys out the per-category switches. In both cases the system settings page is
        // opened next, and onResume applies the outcome.
        binding.receiveNotifyLayout.setOnSwitchStateChangeListener { status ->
            if (status) {
                icClickReceivePushSystemButton = true
                loadFeatureControl()
                setSwitchesEnabled(true)
            } else {
                setSwitchesEnabled(false)
            }
            // Always opens the system settings page, because the permission itself can only be
            // changed there; the switch state is re-read from the system on return.
            reportSettingChange()
            //***********埋点统计**************
            val openStatus =
                if (status) {
                    "打开"
                } else {
                    "关闭"
                }
            // Analytics event recording the new receive-switch state ("打开" or "关闭").
            val zhugeUtil: ZhugeUtil = ZhugeUtil.getInstance()
            zhugeUtil.trackWithAttrs("推送设置-接收通知开关", "开关状态", openStatus)
        }



        // 具体的推送开关状态对应的接口

        val pushChange = PushChangeUtil

        // 快报 push_all_word -> tag_word
        bindPushSwitch(
            view = binding.wordPush,
            allKey = "push_all_word",
            tagKey = "push_tag_word",
            guid = pushChange.wordTagGuid
        )

        bindPushSwitch(
            view = binding.postPush,
            allKey = "push_all_post",
            tagKey = "push_tag_post",
            guid = pushChange.postTagGuid
        )

        bindPushSwitch(
            view = binding.stockPush,
            allKey = "push_all_kegu_post",
            tagKey = "push_tag_kegu",
            guid = pushChange.kegTagGuid
        )

        bindPushSwitch(
            view = binding.livePush,
            allKey = "push_all_liveStream",
            tagKey = "push_tag_liveStream",
            guid = pushChange.extraTagGuid1
        )

        bindPushSwitch(
            view = binding.videoPush,
            allKey = "push_all_video",
            tagKey = "push_tag_video",
            guid = pushChange.extraTagGuid2
        )

        // The column switch has no tag check: it uploads directly and shows or hides the column
        // count row together with its divider.
        binding.wordColumnPush.setSwitchListener{checked->
            applyPushSetting("push_all_words_column",checked)
            updateColumnSection(checked)
        }


        // Turning the author switch on first asks for push_tag_author; unless it equals 1 (null
        // counts as not followed) a toast is shown and the switch is pushed back off without
        // uploading. Turning it off uploads at once.
        binding.authorPush.setSwitchListener{
            if (it){
                PushChangeUtil.getPushSettings(this, "push_tag_author") { pushSetting ->
                    val isFollowed = pushSetting?.push_tag_author == 1
                    if (!isFollowed) {
                        ToastUtils2.showShortText2("请先订阅专题后才能打开推送")
                        binding.authorPush.setIsOn(false)
                        return@getPushSettings
                    }
                    applyPushSetting("push_author", it)
                }
            } else {
                applyPushSetting("push_author", it)
            }
        }
        /*  setCheckListener：tag 的状态切换，是否被关注 */
        binding.authorPush.setCheckListener(object :SwitchSettingView.OnCheckStateChangeListener {
            // Ticking the author tag uploads push_tag_author itself; unticking also forces the
            // author switch off in the UI. Analytics is recorded as a subscription ("订阅") event.
            override fun onCheckStateChange(isOn: Boolean) {
                applyPushSetting("push_tag_author", isOn)
                if (!isOn) {
                    binding.authorPush.setIsOn(isOn)
                }
                //***********埋点统计**************
                trackPushSwitchEvent("push_author", isOn, false)
            }
        })
        // 登录后通过 PushSettingKey 获取作者推送的相关字段
        if (AppCommonUtils.isLoggedIn()) {
            // Logged-in users get the author icon and switch filled from the server; logged-out
            // users keep the layout defaults until syncPushSettings or reset runs.
            PushChangeUtil.getPushSettings(this){pushSetting ->
                binding.authorPush.updateTagIcon(pushSetting?.push_tag_author ==1)
                binding.authorPush.setIsOn(pushSetting?.push_author == 1)
            }
        }

        binding.nightPush.setSwitchListener{
            applyPushSetting("night_not_disturb",it)
        }

        // With the permission off, every category switch is cleared and disabled so none can be
        // toggled while the system would block notifications anyway.
        if (isNotificationEnabled(this)){
            syncPushSettings()
            setSwitchesEnabled(true)
        }else{
            reset()
            setSwitchesEnabled(false)
        }



    }

    /*
    * 将推送开关（SwitchSettingView）与“关注”标签（tag）逻辑打包，统一绑定。
    *
    * */
    private fun bindPushSwitch(
        view: SwitchSettingView,
        allKey: String,
        tagKey: String,
        guid: String
    ) {

      // 根据 tag 状态更新 Icon
        PushChangeUtil.getPushSettingJSON(this,tagKey){json->
            val isTagOn = json?.optInt(tagKey)==1
            // Icon shows subscribed only when the tag field is exactly 1; a null json or missing
            // key leaves it unsubscribed.
            view.updateTagIcon(isTagOn)
        }

        // 手动开关逻辑   点击-》判断-》 上传至服务器 ->判断是否成功并关闭开关。。。。
        view.setSwitchListener { checked ->
            if (checked) {
                // 打开之前，先检查 tag 的状态
                PushChangeUtil.getPushSettingJSON(this, tagKey) { json ->
                    val isTagOn = json?.optInt(tagKey) == 1
                    // A category can only be switched on while its tag is subscribed; the tag is
                    // re-read at click time rather than trusting the icon.
                    if (isTagOn) {
                        applyPushSetting(allKey,checked)
                    } else {
                        ToastUtils2.showShortText2("请先订阅专题后才能打开推送")
                        // Reverts the switch locally; nothing is uploaded for a refused turn-on.
                        view.setIsOn(false) // 自动弹回开关
                    }
                }
            } else {

                // 用户关闭，直接执行
                applyPushSetting(allKey, checked)
            }
        }
        // tag 勾选状态变化：同步关注状态
        view.setCheckListener(object :SwitchSettingView.OnCheckStateChangeListener{
            override fun onCheckStateChange(isOn: Boolean) {
                // The tag checkbox changes the follow state through the guid, not through
                // applyPushSetting, so it skips the login and privacy checks made there.
                PushChangeUtil.pushFocusTag(guid,isOn,this@PushSettingHuaweiActivity)
                // Unsubscribing also turns the push switch off in the UI, keeping a category from
                // showing on without a followed tag.
                if (!isOn) view.setIsOn(isOn) // 关闭开关
                //************埋点统计**************
                trackPushSwitchEvent(allKey, isOn, false)
            }
        })
    }

    private fun isNotificationEnabled(context: Context?): Boolean {
        // A null context yields false, which callers treat as notifications blocked.
        return if (context != null ) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.areNotificationsEnabled()
        } else false
    }

    private fun reportSettingChange() {
        // Opens the system settings page; onResume picks up whatever the user chose there.
        SettingsNavigator.navigateToSystemSettingsPage(this)
    }

    private fun requestPushChange(listener: PushChangeUtil.PushChangeListener) {
        // Sends the all-true json as one setting; the listener's success callback is what onResume
        // uses to flip every switch on.
        PushChangeUtil.updatePushSetting(
            setting = json.toString(),
            context = this,
            listener = listener
        )
    }

    /**
     * Turns on the UI for every category except night mode; nothing is uploaded here, the server
     * was already updated by requestPushChange.
     */
    private fun setAllSwitchesOn() {
        LogUtils.logDebug("PushSettingActivity", "openNotificationSettingsButton()")
        binding.wordPush.setIsOn(true)
        binding.postPush.setIsOn(true)
        binding.videoPush.setIsOn(true)
        binding.livePush.setIsOn(true)
        updateColumnSection(true)
        binding.stockPush.setIsOn(true)
        binding.authorPush.setIsOn(true)
    }

    private fun refreshPrompt() {
        // The warning is hidden only when isAllPushOpen reports true; any false result shows it.
        PushChangeUtil.isAllPushOpen(this) { isOpen ->
            if (isOpen)
                binding.mayMissImportantMessage.visibility = GONE
            else
                binding.mayMissImportantMessage.visibility = VISIBLE
        }
    }

    private fun loadFeatureControl() {
        // Remote flag: a main text of {"featureSwitch":{"pushDetailedSettings":1}} shows the
        // detail section, while 0, a missing featureSwitch or a missing key all compare unequal to
        // 1 and hide it. The JSONObject constructor throws JSONException if main is not valid
        // JSON.
        NetworkUtil.getCopyWriting("tmt_feature_control_Android") { copyWriting ->
            val mainDesc: String = copyWriting.main
            val jsonObject = JSONObject(mainDesc)
            // featureSwitch.pushDetailedSettings 为 1 时展示推送详细设置
            val isOpen = jsonObject.optJSONObject("featureSwitch")?.optInt("pushDetailedSettings") == 1
            if (isOpen) {
                binding.pushDetailSettingsLayout.visibility = VISIBLE
            } else {
                binding.pushDetailSettingsLayout.visibility = GONE
            }
        }
    }

    /**
     * Called for both the switch and the section visibility, so the column count row and divider
     * always match the column switch; the click listener is reattached on every call, each time
     * opening the category push settings screen.
     */
    private fun updateColumnSection(isOpen: Boolean) {
        binding.wordColumnPush.setIsOn(isOpen)
        binding.numberOfColumnsLayout.visibility = if (isOpen) VISIBLE else GONE
        binding.numberOfColumnsLayout.setOnClickListener {
            BaseActivity.start(this, AllWordCategoryPushSettingActivity::class.java)
        }
        binding.columnsDivider.visibility = if (isOpen) VISIBLE else GONE


    }

    private fun trackPushSwitchEvent(allKey: String, isOn: Boolean, needLogin: Boolean) {

        // Only keys listed here produce an event; for example uploadPushSetting("push_tag_author",
        // …) falls to else, returns null and the elvis return skips tracking.
        val keyName = when (allKey) {
            "push_all_word" -> "快报"
            "push_all_post" -> "文章"
            "push_all_video" -> "视频"
            "push_all_liveStream" -> "直播"
            "push_all_words_column" -> "定制专栏"
            "push_all_kegu_post" -> "科股宝播报"
            "night_not_disturb" -> "夜间免打扰"
            "push_author" ->  "作者"
            else -> null
        }?:return  // 如果找不到对应的名字，就不发埋点

        val status = if (isOn){
            "开"
        }else{
            "关"
        }

        // needLogin true marks a server upload ("推送"); false marks a tag subscription change
        // ("订阅").
        val type = if (needLogin){
            "推送"
        }else{
            "订阅"
        }

        ZhugeUtil.getInstance().trackWithAttrs(
            "【推送】推送设置-点击开关", "开关名称", keyName, "开关状态", status, "开关类型", type
        )
    }

    private fun applyPushSetting(allKey:String,isOn:Boolean){

        // Logged-out users are sent to login and nothing is uploaded.
        if(AppCommonUtils.isLoggedIn()) {

            // The privacy agreement must be accepted before any push setting is uploaded.
            if (UserSettings.getInstance().isPrivacyAgreed) {
               uploadPushSetting(allKey,isOn)
            } else {
                // Agreeing runs on a new thread that waits 1000 ms, then re-reads the server state
                // and uploads the pending change; cancelling reverts the switch through rollback.
                PrivacyPopUtil.showPrivacyDialogWithCallback(this, object : PrivacyPopUtil.ClickPrivacyButton {
                    override fun clickAgree() {
                        // 异步操作
                        object : Thread() {
                            override fun run() {
                                super.run()
                                Thread.sleep(1000)
                                syncPushSettings()
                                uploadPushSetting(allKey,isOn)
                            }
                        }.start()
                    }
                    override fun clickCancel() {
                        super.clickCancel()
                        rollback(allKey,isOn)
                    }
                })
            }
        } else {
            VerifyLoginUtil.verifyLoginWithFlagAndSource(this)
        }
    }

   private fun uploadPushSetting(allKey:String,isOn:Boolean){
        // The upload is keyed by the Getui client id; when it is null nothing is sent, no
        // analytics event is recorded and the switch keeps its new position.
        val clientId = PushManager.getInstance().getClientid(this)
        val opt: HashMap<String, Any> = HashMap()
        opt["set_key"] = allKey
        opt["set_value"] = isOn.toString()
        // Body sends set_key with the setting name and set_value as the string "true" or "false".
        // The subscription is bound to this activity's lifecycle through RxLife, and the analytics
        // event is recorded right after subscribing, before any response arrives.
        if (clientId != null) {
            Api.createRX(PushService::class.java)
                .changePushSetting(clientId, opt)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResult<Any?>?>() {
                    override fun onNext(t: TResult<Any?>?) {
                        super.onNext(t)
                        // 确保只有 自身icon可以改变自身开关状态
                        if (allKey == "push_tag_author") {
                            // Only a successful push_tag_author upload updates the author tag
                            // checkbox; other keys need no change because their switch already
                            // shows the new value.
                            binding.authorPush.tagChecked = isOn
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // On failure the switch is flipped back; keys rollback does not list, such
                        // as push_tag_author, are left as they are.
                        rollback(allKey, isOn)
                    }
                })
            //***********埋点统计**************
            trackPushSwitchEvent(allKey,isOn,true)
        }
    }

    /**
     * Covers all eight category switches including night mode; the receive switch itself stays
     * enabled so the user can always reach system settings.
     */
    private fun setSwitchesEnabled(shouldBeEnable: Boolean) {
        binding.wordPush.setSwitchEnabled(shouldBeEnable)
        binding.postPush.setSwitchEnabled(shouldBeEnable)
        binding.videoPush.setSwitchEnabled(shouldBeEnable)
        binding.livePush.setSwitchEnabled(shouldBeEnable)
        binding.wordColumnPush.setSwitchEnabled(shouldBeEnable)
        binding.stockPush.setSwitchEnabled(shouldBeEnable)
        binding.authorPush.setSwitchEnabled(shouldBeEnable)
        binding.nightPush.setSwitchEnabled(shouldBeEnable)
    }

    /**
     * The column count is fetched only for logged-in users, on every return to the screen, so it
     * reflects changes made in the category screen.
     */
    override fun onResume() {
        super.onResume()
        if (AppCommonUtils.isLoggedIn()) {
            loadSubscribedCategoryCount()
        }
        // Re-reads the permission here because the user may have changed it in system settings
        // while away.
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        val notificationEnable = notificationManagerCompat.areNotificationsEnabled()
        binding.receiveNotifyLayout.setOn(notificationEnable)
        // Branch order matters: login is checked before permission, so a logged-out user always
        // sees the warning and no server call is made.
        if (!AppCommonUtils.isLoggedIn()) {
            // 未登录时显示提示
            binding.mayMissImportantMessage.visibility = VISIBLE
        } else if (notificationEnable) {
            // First resume after the user turned the receive switch on with the permission now
            // granted: upload all-on, then on success turn every switch on and re-sync from the
            // server.
            if (icClickReceivePushSystemButton) {
                requestPushChange(object : PushChangeUtil.PushChangeListener {
                    override fun onPushChangeSuccess() {
                        setAllSwitchesOn()
                        syncPushSettings()
                    }
                })
                // The flag is cleared and the warning hidden straight away, before
                // requestPushChange reports back.
                icClickReceivePushSystemButton = false
                binding.mayMissImportantMessage.visibility = GONE
            } else {
                syncPushSettings()
                refreshPrompt()
            }

        } else {
            // Permission still off: clear every switch and show the warning; the server settings
            // are not touched.
            reset()
            binding.mayMissImportantMessage.visibility = VISIBLE
        }
    }

    /**
     * Three cases: logged out resets all switches; logged in without privacy agreement or without
     * a client id does nothing; otherwise fetches the settings.
     */
    private fun syncPushSettings() {
        if (AppCommonUtils.isLoggedIn()) {
            if (UserSettings.getInstance().isPrivacyAgreed) {
                val clientId = PushManager.getInstance().getClientid(this)
                if (clientId != null) {
                    Api.createRX(PushService::class.java)
                        .getPushSetting(clientId)
                        .to(RxLife.to(this))
                        .subscribe(object : BaseSubscriber<TResult<PushSettingKey?>?>() {

                            override fun onNext(t: TResult<PushSettingKey?>?) {
                                super.onNext(t)
                                // Switches are enabled on any response, even one with no
                                // resultData.
                                setSwitchesEnabled(true)
                                if (t != null) {
                                    // Null fields are skipped, so a partial response leaves those
                                    // switches unchanged. Only the word, kegu, post and author tag
                                    // icons are refreshed here; the live and video icons are set
                                    // only by bindPushSwitch.
                                    t.resultData?.apply {
                                        // 根据服务端返回的设置同步各开关及 tag 状态
                                        push_all_word?.let { binding.wordPush.setIsOn(intToBoolean(it)) }
                                        push_all_post?.let { binding.postPush.setIsOn(intToBoolean(it)) }
                                        push_author?.let { binding.authorPush.setIsOn(intToBoolean(it)) }
                                        night_not_disturb?.let { binding.nightPush .setIsOn(intToBoolean(it)) }
                                        push_all_video?.let { binding.videoPush.setIsOn(intToBoolean(it)) }

                                        push_all_words_column?.let {
                                            updateColumnSection(intToBoolean(it))
                                        }
                                        push_all_liveStream?.let {
                                            binding.livePush.setIsOn(intToBoolean(it))
                                        }
                                        push_all_kegu_post?.let {
                                            binding.stockPush.setIsOn(intToBoolean(it))
                                        }
                                        push_tag_word?.let {
                                            binding.wordPush.updateTagIcon(intToBoolean(it))
                                        }
                                        push_tag_kegu?.let {
                                            binding.stockPush.updateTagIcon(intToBoolean(it))
                                        }
                                        push_tag_post?.let {
                                            binding.postPush.updateTagIcon(intToBoolean(it))
                                        }
                                        push_tag_author?.let {
                                            binding.authorPush.updateTagIcon(intToBoolean(it))
                                        }

                                    }
                                }
                            }

                        })
                }

            }
        } else {
            reset()
        }

    }

    /**
     * Requests the subscribed word categories with a field list and limit of 10, but only the
     * total count from the response is shown.
     */
    private fun loadSubscribedCategoryCount() {

        // cover_image;number_of_followers;is_current_user_following;is_current_user_push_following 关注个数
        val opt: HashMap<String, String> = HashMap()
        opt["fields"] = "cover_image;number_of_followers;is_current_user_following;is_current_user_push_following"
        opt["limit"] = 10.toString()
        Api.createRX(WordService::class.java)
            .getSubscribeWordCategoryList(opt)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<WordCategory>?>() {
                override fun onNext(t: TResultList<WordCategory>?) {
                    super.onNext(t)
                    // Shows the total subscribed count in the row title, for example a total of 3
                    // gives "栏目设置（3）".
                    binding.numberOfColumns.setText("栏目设置（" + (t?.total) + "）")

                }
            })
    }

    /**
     * Clears every category switch including night mode and hides the column section; used
     * whenever the permission is off or the user is logged out.
     */
    fun reset(){
        binding.wordPush.setIsOn(false)
        binding.postPush.setIsOn(false)
        binding.videoPush.setIsOn(false)
        binding.livePush.setIsOn(false)
        updateColumnSection(false)
        binding.stockPush.setIsOn(false)
        binding.authorPush.setIsOn(false)
        binding.nightPush.setIsOn(false)

    }
    /**
     * Restores the state before a failed or cancelled change by setting the opposite of the
     * requested value, for example a failed ("push_all_video", true) sets videoPush off.
     */
    fun rollback(key:String,isOn:Boolean) {

        // Keys not listed here, such as push_tag_author, fall through the when and nothing is
        // changed.
        when (key) {
            "push_all_word" ->binding.wordPush.setIsOn(!isOn)
            "push_all_post" -> binding.postPush.setIsOn(!isOn)
            "push_all_video" -> binding.videoPush.setIsOn(!isOn)
            "push_all_liveStream" -> binding.livePush.setIsOn(!isOn)
            "push_all_kegu_post" -> binding.stockPush.setIsOn(!isOn)
            "push_author" -> binding.authorPush.setIsOn(!isOn)
            "night_not_disturb" -> binding.nightPush.setIsOn(!isOn)
            "push_all_words_column" ->  binding.wordColumnPush.setIsOn(!isOn)

        }
    }

}
