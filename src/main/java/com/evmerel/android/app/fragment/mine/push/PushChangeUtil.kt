/*
 * Reads and writes this device's push-notification settings and topic-tag subscriptions on the
 * server. Each call is keyed by the client id from the igexin PushManager. Most entry points first
 * check AppPreferences' privacy-agreement flag (pushFocusTag checks login instead), then build a
 * PushService or TagService call through Api.createRX and subscribe with a BaseSubscriber. Results
 * reach the caller through a lambda or a PushChangeListener. Writes always pass through
 * updatePushSetting and then sendPushSetting, and updateTagPushSetting turns a Tag into a batch
 * setting on that same path. The tag guid fields are shared state that updateTagPushSetting
 * matches against.
 */
package com.evmerel.android.app.fragment.mine.push

import android.content.Context
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.intToBoolean
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.PushService
import com.evmerel.android.app.network.service.TagService
import com.evmerel.android.app.push.PushSettingKey
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.PrivacyPopUtil
import com.igexin.sdk.PushManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object PushChangeUtil {
    @Suppress("LongLine")
    var wordTagGuid = if (Constants.isDebugMode()) "5576088" else "6459227"
    @Suppress("LongLine")
    var postTagGuid = if (Constants.isDebugMode()) "5576331" else "6459225"
    @Suppress("LongLine")
    var kegTagGuid = if (Constants.isDebugMode()) "5566648" else "5695053"
    @Suppress("LongLine")
    var extraTagGuid1 = if (Constants.isDebugMode()) "4394764" else "6523110"
    @Suppress("LongLine")
    var extraTagGuid2 = if (Constants.isDebugMode()) "5550205" else "6523109"

    /**
     * Without privacy agreement the callback gets false at once. With agreement it fires only if a
     * client id exists and the response carries push_set_prompt, receiving the negation of
     * intToBoolean(push_set_prompt). Otherwise, including on error, it is never called.
     */
    @JvmStatic
    fun isAllPushOpen(
        context: Context,
        callback: (isAllPushOpen: Boolean) -> Unit = {}
    ) {
        if (AppPreferences.getInstance().isClickPrivacyAgree) {
                PushManager.getInstance().getClientid(context)?.let { cId ->
                Api.createRX(PushService::class.java)
                    .getPushSetting(cId, "push_set_prompt")
                    .subscribe(object : BaseSubscriber<TResult<PushSettingKey?>>() {
                        override fun onNext(t: TResult<PushSettingKey?>?) {
                            super.onNext(t)
                            t?.resultData?.let { pushSettings ->
                                pushSettings.push_set_prompt?.let { isEnable ->
                                    callback.invoke(!intToBoolean(isEnable))
                                }
                            }
                        }
                    })
            }
        }else{
            callback.invoke(false)
        }

    }

    /**
     * Unlike isAllPushOpen, missing privacy agreement means the callback is never called; it fires
     * only with intToBoolean(push_set_popup) from a response that carries that field.
     */
    @JvmStatic
    fun isNeedToShowPushDialog(
        context: Context,
        callback: (isNeedToShowDialog: Boolean) -> Unit = {}
    ) {
        if (AppPreferences.getInstance().isClickPrivacyAgree) {
            PushManager.getInstance().getClientid(context)?.let { cId ->
                Api.createRX(PushService::class.java)
                    .getPushSetting(cId, "push_set_popup")
                    .subscribe(object : BaseSubscriber<TResult<PushSettingKey?>>() {
                        override fun onNext(t: TResult<PushSettingKey?>?) {
                            super.onNext(t)
                            t?.resultData?.let { pushSettings ->
                                pushSettings.push_set_popup?.let { isEnable ->
                                    callback.invoke(intToBoolean(isEnable))
                                }
                            }
                        }

                        // super.onError is deliberately not called, so an error is only logged and
                        // the base subscriber's own error handling is skipped.
                        override fun onError(e: Throwable?) {
                            LogUtils.logError("PushChangeUtil", e?.message)
                        }
                    })
            }
        }
    }

    /**
     * The callback value is the new subscription state: true after a successful follow, false
     * after a successful cancel. It is not called on error or when the user is not logged in; in
     * that case the login check runs instead.
     */
    @JvmStatic
    fun pushFocusTag(
        tagGuid: String,
        isSubscribe: Boolean,
        context: Context?,
        callback: (isOpen: Boolean) -> Unit = {}
    ) {
        if (AppCommonUtils.isLoggedIn()) {
            if (isSubscribe) {
                val query: MutableMap<String, String> = HashMap(1)
                // If the push SDK has no client id yet, the request still goes out with an empty
                // query map.
                PushManager.getInstance().getClientid(context)?.let { query["cid"] = it }

                Api.createRX(TagService::class.java)
                    .tagGuidFollow(tagGuid, query)
                    .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                        override fun onNext(t: TResult<Any?>?) {
                            super.onNext(t)
                            callback.invoke(true)
                            LogUtils.logDebug("推送订阅专题", "推送订阅专题成功，tagGuid:$tagGuid")
                        }
                    })

            } else {
                val queryCancel: MutableMap<String, String> = HashMap(1)
                PushManager.getInstance().getClientid(context)?.let { queryCancel["cid"] = it }
                Api.createRX(TagService::class.java)
                    .cancelGuidTagFollow(tagGuid, queryCancel)
                    .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                        override fun onNext(t: TResult<Any?>?) {
                            super.onNext(t)
                            callback.invoke(false)
                            LogUtils.logDebug("推送订阅专题", "推送取消订阅专题成功，tagGuid:$tagGuid")
                        }
                    })
            }
        } else {
            VerifyLoginUtil.verifyLoginWithFlagAndSource(context)
        }

    }

    /**
     * Either pass key and value for a single switch, or pass setting as a JSON string for a batch
     * change. Without privacy agreement nothing is sent until the user taps agree in the privacy
     * dialog.
     */
    @JvmStatic
    @JvmOverloads
    fun updatePushSetting(
        key: String? = null,
        value: Boolean? = null,
        setting: String? = null,
        context: Context?,
        listener: PushChangeListener? = null,
        isShowToast: Boolean = false,
    ) {
        if (AppPreferences.getInstance().isClickPrivacyAgree) {
            sendPushSetting(key, value, setting, context, listener, isShowToast)
        } else {
            PrivacyPopUtil.showPrivacyDialogWithCallback(context,object : PrivacyPopUtil.ClickPrivacyButton {
                override fun clickAgree() {
                    sendPushSetting(key, value, setting, context, listener, isShowToast)
                }
            })
        }
    }

    @JvmStatic
    @JvmOverloads
    private fun sendPushSetting(
        key: String? = null,
        value: Boolean? = null,
        setting: String? = null,
        context: Context?,
        listener: PushChangeListener? = null,
        isShowToast: Boolean = false

    ) {
        // A null context ends the call silently, with no listener callback.
        context?.let { mContext ->
            val cId = PushManager.getInstance().getClientid(mContext)
            val query: MutableMap<String, Any> = HashMap()
            // Both key and value must be non-null for the single form; a key with a null value
            // falls through to setting, and if setting is null too the request is sent with an
            // empty query.
            if (key != null && value != null) {
                query["set_key"] = key
                query["set_value"] = value
            } else {
                setting?.let {
                    query["setting"] = it
                }
            }
            // The log label follows setting alone. For example, key="a", value=true and
            // setting="{}" send set_key/set_value but log as a batch.
            setting?.let {
                LogUtils.logDebug("推送开关设置-批量", it)
            }?: run {
                LogUtils.logDebug("推送开关设置-单个", "key:$key,value:$value")
            }

            // No client id means no request and no listener callback of any kind.
            if (cId != null) {
                Api.createRX(PushService::class.java)
                    .changePushSetting(cId, query)
                    .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                        override fun onError(e: Throwable?) {
                            // The listener always hears about failure, but the base subscriber's
                            // error handling runs only when isShowToast is true.
                            if (isShowToast) {
                                super.onError(e)
                            }
                            listener?.onPushChangeFailed(e)
                        }

                        override fun onNext(t: TResult<Any?>?) {
                            super.onNext(t)
                            listener?.onPushChangeSuccess()
                            // Posted only on success, so any default-bus subscriber listening for
                            // "push_setting_change" can reload its state.
                            EventBus.getDefault().post(ActionEvent("push_setting_change"))
                        }
                    })

                // This fires right after subscribe returns, without waiting for onNext. It fires
                // whenever key is non-null, even if value was null and the single form was not
                // used.
                if (key != null) {
                    listener?.onPushChangeAction(key)
                }
            }
        }
    }

    /**
     * Builds a JSON object with at most one entry and sends it through the batch path, so the
     * privacy gate applies here too. For example, a tag whose guid equals postTagGuid with
     * enablePush=false sends setting {"push_all_post":false}.
     */
    @JvmStatic
    @JvmOverloads
    fun updateTagPushSetting(
        context: Context?,
        tag: Tag,
        enablePush: Boolean,
        listener: PushChangeListener?,
        isShowToast: Boolean = false
    ) {
        val json = JSONObject()
        // The guid is compared with kegTagGuid, postTagGuid and wordTagGuid for the current
        // build. For any other guid json stays empty and "{}" is sent as
        // setting.
        when (tag.tag_guid) {
            kegTagGuid -> {
                // 推送所有科谷动态
                json.put("push_all_kegu_post", enablePush)

            }
            postTagGuid -> {
                // 推送热帖
                json.put("push_all_post", enablePush)

            }
            wordTagGuid -> {
                // 推送每日单词
                json.put("push_all_word", enablePush)
            }

        }

        // key and value stay null here, so sendPushSetting always takes the setting branch.
        updatePushSetting(setting = json.toString(), context = context, listener = listener, isShowToast = isShowToast)
    }

    /**
     * Fetches the whole settings object, since no key is passed to getPushSetting. The callback
     * runs only when consent, a client id and non-null resultData are all present.
     */
    @JvmStatic
    fun getPushSettings(context: Context?, callback: (settingKey: PushSettingKey?) -> Unit = {}) {
        if (AppPreferences.getInstance().isClickPrivacyAgree) {
            PushManager.getInstance().getClientid(context)?.let { cId ->
                Api.createRX(PushService::class.java)
                    .getPushSetting(cId)
                    .subscribe(object : BaseSubscriber<TResult<PushSettingKey?>>() {
                        override fun onNext(t: TResult<PushSettingKey?>?) {
                            super.onNext(t)
                            t?.resultData?.let {
                                callback.invoke(it)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Same contract as the context-only overload, but requests the single named key and logs each
     * result received.
     */
    @JvmStatic
    fun getPushSettings(
        context: Context,
        key: String,
        callback: (settingKey: PushSettingKey?) -> Unit = {}
    ) {
        if (AppPreferences.getInstance().isClickPrivacyAgree) {
            PushManager.getInstance().getClientid(context)?.let { cId ->
                Api.createRX(PushService::class.java)
                    .getPushSetting(cId, key)
                    .subscribe(object : BaseSubscriber<TResult<PushSettingKey?>>() {
                        override fun onNext(t: TResult<PushSettingKey?>?) {
                            super.onNext(t)
                            t?.resultData?.let {
                                callback.invoke(it)
                                LogUtils.logDebug("推送开关设置", "$it")
                            }
                        }
                    })
            }
        }
    }

    @JvmStatic
    fun getPushSettingJSON(
        context: Context,
        key: String,
        callback: (json: JSONObject?) -> Unit = {}
    ) {
        if (AppPreferences.getInstance().isClickPrivacyAgree) {
            PushManager.getInstance().getClientid(context)?.let { cId ->
                Api.createRX(PushService::class.java)
                    .getPushSettingJSON(cId)
                    .subscribe(object : BaseSubscriber<TResult<Any?>?>() {
                        override fun onNext(t: TResult<Any?>?) {
                            super.onNext(t)
                            LogUtils.logError("获取推送JSON字符串", "key:$key,$t ${t?.resultData}")
                            t?.resultData?.let {
                                // resultData is converted back to text and parsed; JSONObject
                                // throws JSONException inside onNext if that text is not a JSON
                                // object.
                                callback.invoke(JSONObject(it.toString()))
                            }
                        }
                    })
            }
        }
    }

    /**
     * All three methods have empty default bodies, so an implementer, including a Kotlin object
     * expression, overrides only what it needs.
     */
    interface PushChangeListener {
        fun onPushChangeSuccess() {}
        fun onPushChangeFailed(e: Throwable?) {}
        fun onPushChangeAction(key: String) {}

    }
}
