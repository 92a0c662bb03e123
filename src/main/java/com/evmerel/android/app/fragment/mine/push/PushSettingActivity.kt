/*
 * Shows the system notification permission alongside eight per-category push switches whose values
 * are stored on a server, keyed by the push SDK's client id. onCreate binds the views and calls
 * setupSwitchListeners, which wires every switch and does a first load. onResume runs on every
 * return to the screen, so it re-reads the system permission and either reloads the server values
 * or turns all switches off and disables them. Each category tap goes through onPushSwitchChanged,
 * which requires privacy agreement, and then sendPushSetting, which flips the switch back if the
 * request fails. The master-switch listener and onResume share icClickReceivePushSystemButton, so
 * that an in-app "turn on" leads to a bulk all-on update once permission is granted.
 */
package com.evmerel.android.app.fragment.mine.push

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.databinding.FragmentPushSettingBinding
import com.evmerel.android.app.kotlin.intToBoolean
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.PushService
import com.evmerel.android.app.push.PushSettingKey
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.SettingsNavigator
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.igexin.sdk.PushManager
import com.rxjava.rxlife.RxLife
import org.json.JSONObject

class PushSettingActivity : BaseActivity() {

    lateinit var binding: FragmentPushSettingBinding

    /**
     * Set when the master switch is turned on here. The next onResume that finds notifications
     * enabled consumes it: it sends the bulk all-on json and clears it.
     */
    var icClickReceivePushSystemButton: Boolean = false

    /**
     * Bulk payload sent by requestPushChange. It sets seven category keys to true.
     * night_not_disturb is not included, so do-not-disturb is left untouched by the bulk update.
     */
    val json: JSONObject

    /**
     * Filled from the server's push_tag_* values in loadPushSettings. None of these has a switch
     * on this screen.
     */
    var pushTagWord: Boolean = false
    var pushTagKegu: Boolean = false
    var pushTagPost: Boolean = false

    /**
     * Becomes true the first time checkFollowedTags finds an allowed tag that the user does not
     * follow.
     */
    var isDialogShown: Boolean = false

    init {
        json = JSONObject()
        json.put("push_all_word", true)
        json.put("push_all_post", true)
        json.put("push_author", true)
        json.put("push_all_kegu_post", true)
        json.put("push_all_liveStream", true)
        json.put("push_all_words_column", true)
        json.put("push_all_video", true)
    }

    /**
     * Calls setSwitchEnabled on all eight category switches. Their on/off values are set
     * separately through setIsOn in reset, setAllSwitchesOn and loadPushSettings.
     */
    private fun setAllSwitchStates(isOn: Boolean) {
        binding.wordPush.setSwitchEnabled(isOn)
        binding.postPush.setSwitchEnabled(isOn)
        binding.videoPush.setSwitchEnabled(isOn)
        binding.livePush.setSwitchEnabled(isOn)
        binding.wordColumnPush.setSwitchEnabled(isOn)
        binding.stockPush.setSwitchEnabled(isOn)
        binding.authorPush.setSwitchEnabled(isOn)
        binding.nightPush.setSwitchEnabled(isOn)
    }

    /**
     * Fetches server values only when privacy is agreed and the push SDK has a client id. The
     * request is tied to this activity's lifecycle through RxLife.
     */
    fun loadPushSettings() {
        if (UserSettings.getInstance().isPrivacyAgreed()) {
            val context = this
            val clientId = PushManager.getInstance().getClientid(context)
            if (clientId != null) {
                Api.createRX(PushService::class.java)
                    .getPushSetting(clientId)
                    .to(RxLife.to(context))
                    .subscribe(object : BaseSubscriber<TResult<PushSettingKey?>?>() {
                        override fun onNext(baseResponse: TResult<PushSettingKey?>?) {
                            super.onNext(baseResponse)
                            // Switches are enabled on any delivered response, even one with no
                            // resultData.
                            setAllSwitchStates(true)
                            if (baseResponse != null && baseResponse.resultData != null) {
                                val pushKey = baseResponse.resultData!!
                                // A missing field leaves its switch as it is. Present values are
                                // numeric and go through intToBoolean.
                                if (pushKey.push_all_word != null)
                                    binding.wordPush.setIsOn(intToBoolean(pushKey.push_all_word!!))
                                if (pushKey.push_all_post != null)
                                    binding.postPush.setIsOn(intToBoolean(pushKey.push_all_post!!))
                                if (pushKey.push_author != null)
                                    binding.authorPush.setIsOn(intToBoolean(pushKey.push_author!!))
                                if (pushKey.night_not_disturb != null)
                                    binding.nightPush.setIsOn(intToBoolean(pushKey.night_not_disturb!!))
                                if (pushKey.push_all_video != null)
                                    binding.videoPush.setIsOn(intToBoolean(pushKey.push_all_video!!))
                                if (pushKey.push_all_words_column != null)
                                    binding.wordColumnPush.setIsOn(intToBoolean(pushKey.push_all_words_column!!))
                                if (pushKey.push_all_liveStream != null)
                                    binding.livePush.setIsOn(intToBoolean(pushKey.push_all_liveStream!!))
                                if (pushKey.push_all_kegu_post != null)
                                    binding.stockPush.setIsOn(intToBoolean(pushKey.push_all_kegu_post!!))
                                if (pushKey.push_tag_word != null)
                                    pushTagWord = intToBoolean(pushKey.push_tag_word!!)
                                if (pushKey.push_tag_kegu != null)
                                    pushTagKegu = intToBoolean(pushKey.push_tag_kegu!!)
                                if (pushKey.push_tag_post != null)
                                    pushTagPost = intToBoolean(pushKey.push_tag_post!!)
                            }
                        }
                    })
            }
        }
        // Runs even when the settings request was skipped for missing privacy agreement or client
        // id.
        checkFollowedTags()
    }

    /**
     * Counts the allowed tags the user follows. For example, 5 tags with 3 followed gives 3 < 5,
     * which sets the flag. An empty list gives 0 < 0, which leaves the flag alone.
     */
    private fun checkFollowedTags() {
        val context = this

        val queryParams = HashMap<String, String>()
        queryParams["fields"] =
            "is_current_user_following;is_special_column;is_special_report"

        Api.createRX(PushService::class.java)
            .getAllowPushTags(queryParams)
            .to(RxLife.to(context))
            .subscribe(object : BaseSubscriber<TResultList<Tag>>() {
                override fun onNext(baseResponse: TResultList<Tag>) {
                    super.onNext(baseResponse)
                    if (baseResponse.resultData != null) {
                        var count = 0
                        val list = baseResponse.resultData!!

                        for (i in 0 until list.size) {
                            if (list[i].isIs_current_user_following) {
                                count++
                            }
                        }

                        // Some allowed tags are not followed yet; flag this only once
                        if (count < list.size && !isDialogShown) {
                            isDialogShown = true
                        }
                    }
                }
            })
    }

    /**
     * Same server keys appear in sendPushSetting's and rollback's when blocks, so a new switch
     * needs an entry in all three places.
     */
    private fun setupSwitchListeners() {
        val context = this

        // Master switch mirrors the system permission, not a server value.
        binding.receiveNotifyLayout.setOn(isNotificationEnabled(context))
        binding.receiveNotifyLayout.setOnSwitchStateChangeListener { newState: Boolean ->
            if (newState) {
                requestDetailedSettingsCopy()
                icClickReceivePushSystemButton = true
                setAllSwitchStates(true)
            } else {
                setAllSwitchStates(false)
            }
            val stateString = if (newState) "打开" else "关闭"
            ZhugeUtil.getInstance().trackWithAttrs("推送设置-接收通知开关", "开关状态", stateString)
            // In both directions it opens the system notification settings, where the permission
            // really changes. onResume then reads the outcome.
            requestNotificationPermission()
        }
        binding.wordPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_all_word", isChecked)
        }
        binding.postPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_all_post", isChecked)
        }
        binding.authorPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_author", isChecked)
        }
        binding.nightPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("night_not_disturb", isChecked)
        }
        binding.stockPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_all_kegu_post", isChecked)
        }
        binding.livePush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_all_liveStream", isChecked)
        }
        binding.wordColumnPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_all_words_column", isChecked)
        }
        binding.videoPush.setSwitchListener { isChecked: Boolean ->
            onPushSwitchChanged("push_all_video", isChecked)
        }

        // Initial fill. With notifications off, every category shows off and cannot be toggled.
        if (isNotificationEnabled(context)) {
            loadPushSettings()
            setAllSwitchStates(true)
        } else {
            reset()
            setAllSwitchStates(false)
        }
    }

    /**
     * Null context reports notifications as disabled.
     */
    private fun isNotificationEnabled(context: Context?): Boolean {
        if (context != null) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        return false
    }

    private fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Sends the whole json map in one call. The listener hears back on success.
     */
    private fun requestPushChange(listener: PushChangeUtil.PushChangeListener) {
        PushChangeUtil.updatePushSetting(null, null, this.json.toString(), this, listener)
    }

    /**
     * Sets seven switches on and leaves nightPush alone, matching the keys in json.
     */
    private fun setAllSwitchesOn() {
        Logger.logDebug("PushSettingActivity", "openNotificationSettingsButton()")
        binding.wordPush.setIsOn(true)
        binding.postPush.setIsOn(true)
        binding.videoPush.setIsOn(true)
        binding.livePush.setIsOn(true)
        binding.wordColumnPush.setIsOn(true)
        binding.stockPush.setIsOn(true)
        binding.authorPush.setIsOn(true)
    }

    private fun requestDetailedSettingsCopy() {
        val context = this
        NetworkUtil.getCopyWriting("tmt_feature_control_Android") { copyWriting ->
            applyDetailedSettingsVisibility(context, copyWriting)
        }
    }

    /**
     * main is parsed as JSON. The layout is visible only when featureSwitch.pushDetailedSettings
     * equals 1. For example, {"featureSwitch":{"pushDetailedSettings":1}} shows it. A null main, a
     * missing featureSwitch or a value of 0 hides it.
     */
    private fun applyDetailedSettingsVisibility(context: PushSettingActivity, copyWriting: CopyWriting?) {
        val main = copyWriting?.main
        val detailedSettingsEnabled = main != null && JSONObject(main)
            .optJSONObject("featureSwitch")
            ?.optInt("pushDetailedSettings") == 1

        if (detailedSettingsEnabled) {
            context.binding.pushDetailSettingsLayout.visibility = View.VISIBLE
        } else {
            context.binding.pushDetailSettingsLayout.visibility = View.GONE
        }
    }

    /**
     * Without privacy agreement, the change waits on the privacy dialog instead of being sent.
     */
    private fun onPushSwitchChanged(key: String, value: Boolean) {
        val context: PushSettingActivity = this

        if (UserSettings.getInstance().isPrivacyAgreed()) {
            sendPushSetting(key, value)
        } else {
            PrivacyPopUtil.showPrivacyDialogWithCallback(
                context,
                object : PrivacyPopUtil.ClickPrivacyButton {
                    // Worker thread sleeps one second, then reloads the server values and sends
                    // this change.
                    override fun clickAgree() {
                        // Reload and send the change after a short delay
                        val thread = PushSettingDelayedSaveThread(context, key, value)
                        thread.start()
                    }

                    override fun clickCancel() {
                        super.clickCancel()
                        // Declining restores the switch to its state before the tap.
                        rollback(key, value)
                    }
                })
        }
    }

    /**
     * Sends one key with its value as the string "true" or "false". When the push SDK has no
     * client id, nothing is sent and the switch keeps the tapped state.
     */
    fun sendPushSetting(key: String, value: Boolean) {
        val context = this
        val clientId = PushManager.getInstance().getClientid(context)

        val params: MutableMap<String, Any> = HashMap()
        params["set_key"] = key
        params["set_value"] = value.toString()

        if (clientId != null) {
            Api.createRX(PushService::class.java)
                .changePushSetting(clientId, params)
                .to(RxLife.to(context))
                .subscribe(object : BaseSubscriber<TResult<Any?>?>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Failed request flips the switch back so the UI matches the server.
                        rollback(key, value)
                    }
                })

            var settingName: String? = null
            // Maps each server key to the label used in analytics. A key outside these eight sends
            // no tracking event.
            when (key) {
                "push_all_word" -> {
                    settingName = "快报"
                }

                "push_all_post" -> {
                    settingName = "文章"
                }

                "push_all_video" -> {
                    settingName = "视频"
                }

                "push_all_liveStream" -> {
                    settingName = "直播"
                }

                "push_all_words_column" -> {
                    settingName = "定制专栏"
                }

                "push_all_kegu_post" -> {
                    settingName = "科股宝播报"
                }

                "push_author" -> {
                    settingName = "作者"
                }

                "night_not_disturb" -> {
                    settingName = "夜间免打扰"
                }
            }

            if (settingName != null) {
                // Shadows the Boolean parameter with the text label for the tracking call.
                val value = if (value) "开" else "关"
                ZhugeUtil.getInstance().trackWithAttrs("【推送】推送设置-点击开关", "开关名称", settingName, "开关状态", value)
            }
        }
    }

    private fun requestNotificationPermission() {
        val notificationSettings = SettingsNavigator.NavigatorHolder
        notificationSettings.openNotificationSettings(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentPushSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.titlebar.title.text = resources.getString(R.string.push_set)
        binding.titlebar.back.setOnClickListener { view: View ->
            onBackButtonClick(view)
        }

        setupSwitchListeners()
    }

    override fun onResume() {
        super.onResume()

        // Re-read on every resume so that changes made in system settings appear on return.
        val areEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.receiveNotifyLayout.setOn(areEnabled)

        if (areEnabled) {
            if (icClickReceivePushSystemButton) {
                // User turned the master switch on here, so all categories are bulk-enabled on the
                // server. Local switches and a reload follow only after success.
                requestPushChange(object : PushChangeUtil.PushChangeListener {
                    override fun onPushChangeSuccess() {
                        setAllSwitchesOn()
                        loadPushSettings()
                    }
                })
                // Cleared right away, before the bulk request completes, so a later resume does
                // not resend it.
                icClickReceivePushSystemButton = false
            } else {
                loadPushSettings()
            }
            setAllSwitchStates(true)
            binding.mayMissImportantMessage.visibility = View.GONE
        } else {
            // Permission off: all switches are shown off and disabled, and the missed-messages
            // hint is visible. No server call is made.
            reset()
            setAllSwitchStates(false)
            binding.mayMissImportantMessage.visibility = View.VISIBLE
        }
    }

    /**
     * Turns all eight switches off locally only. Nothing is sent to the server.
     */
    fun reset() {
        binding.wordPush.setIsOn(false)
        binding.postPush.setIsOn(false)
        binding.videoPush.setIsOn(false)
        binding.livePush.setIsOn(false)
        binding.wordColumnPush.setIsOn(false)
        binding.stockPush.setIsOn(false)
        binding.authorPush.setIsOn(false)
        binding.nightPush.setIsOn(false)
    }

    /**
     * Sets the switch to the opposite of the attempted value. For example, a failed push_all_video
     * change to true leaves videoPush off. An unknown key does nothing.
     */
    fun rollback(key: String, newValue: Boolean) {
        when (key) {
            "push_all_word" -> binding.wordPush.setIsOn(!newValue)
            "push_all_post" -> binding.postPush.setIsOn(!newValue)
            "push_all_video" -> binding.videoPush.setIsOn(!newValue)
            "push_all_liveStream" -> binding.livePush.setIsOn(!newValue)
            "push_all_words_column" -> binding.wordColumnPush.setIsOn(!newValue)
            "push_all_kegu_post" -> binding.stockPush.setIsOn(!newValue)
            "push_author" -> binding.authorPush.setIsOn(!newValue)
            "night_not_disturb" -> binding.nightPush.setIsOn(!newValue)
        }
    }
}
