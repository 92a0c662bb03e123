/*
 * Wraps the Zhuge analytics SDK behind one process-wide instance. init must run first: it stores
 * the application context that later SDK calls receive, and it sends a launch event. Sending
 * methods follow the same steps: the SDK call, then a trace log (and for event and timer calls a
 * file copy) when isEnabled is set, then an ActionLogger entry that is always written. The track
 * variants differ only in how the property object is built: from alternating key/value strings,
 * from a caller-supplied object, or under a channel-prefixed name. A block of aliases maps other
 * call names onto these variants.
 */
package com.evmerel.android.app.zhuge

import android.content.Context
import android.text.TextUtils

import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.ActionLogger
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.ChannelInfo
import com.evmerel.android.app.util.FileLogUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UserSettings
import com.igexin.sdk.PushManager
import com.zhuge.analysis.stat.ZhugeSDK

import org.json.JSONException
import org.json.JSONObject

/**
 * 诸葛 IO 数据分析的辅助工具类
 */
class ZhugeUtil {
    /**
     * Guards init so the SDK is set up once; setInitialized can clear it and let init run again.
     */
    private var isInitialized = false

    /**
     * Application context kept from init; it stays null until then and is passed as is to the SDK
     * by sendEvent, identify and flush.
     */
    private var appContext: Context? = null

    companion object {
        /**
         * Gates only the local trace and file logs; SDK calls and ActionLogger entries happen
         * regardless.
         */
        @JvmStatic
        var isEnabled = true

        @JvmStatic
        fun getInstance(): ZhugeUtil = SingletonHolder.instance
        @JvmStatic fun getInstance5() = getInstance()

    }

    /**
     * The instance is created when getInstance first touches this holder, and JVM class
     * initialization makes that creation happen once.
     */
    private object SingletonHolder {
        val instance = ZhugeUtil()
    }

    /**
     * Always true, so each SDK call it guards always runs.
     */
    private val isTrackingAllowed: Boolean
        get() = true

    /**
     * 初始化
     */
    fun init(context: Context) {
        if (isInitialized) return
        // Set before the SDK setup, so any later call returns at the guard above.
        isInitialized = true

        if (isTrackingAllowed) {
            // The application context is kept rather than the given one, so a passed Activity is
            // not held by the singleton.
            appContext = context.applicationContext
            ZhugeSDK.getInstance().openLog()
            ZhugeSDK.getInstance().openDebug()
            val config = com.zhuge.analysis.stat.ZhugeParam.Builder()
                .appKey("YOUR_ZHUGE_APP_KEY")
                .appChannel(ChannelInfo.getInstance().channel)
                .build()
            ZhugeSDK.getInstance().initWithParam(context, config)
            Logger.logDebug("ZhugeUtil", "init()")
            // Sent after initWithParam so the launch event reaches an initialized SDK; its
            // property object is empty.
            getInstance().sendEvent("启动App", JSONObject())
        }
    }

    fun setInitialized(initialized:Boolean){
        isInitialized = initialized
    }

    fun isInitialized() = isInitialized

    fun identify(userId: String, jsonObject: JSONObject?) {
        // For a logged-out user nothing happens, not even logging.
        val user = AppCommonUtils.isLoggedIn()
        if (user) {
            // 已同意隐私协议时附带推送 clientid
            if (UserSettings.getInstance().isPrivacyAgreed) {
                val clientid =
                    PushManager.getInstance().getClientid(BaseApplication.getInstance())
                // Writes into the caller's object, so the "g" entry stays on it after the call; a
                // null object gets no client id.
                if (!TextUtils.isEmpty(clientid) && jsonObject != null)
                    jsonObject.put("g", clientid)
            }
            if (isTrackingAllowed) ZhugeSDK.getInstance().identify(appContext, userId, jsonObject)
            if (isEnabled)
                Logger.logTrace("ZhugeUtil", "identify_userId:" + userId + ",object:" + jsonObject + "`")
            ActionLogger.log("ZhugeUtil", "identity_eventName:" + userId + ",object:" + jsonObject)
        }
    }

    /**
     * 开始事件
     *
     * @param eventName 事件名称
     */
    fun startTrack(eventName: String) {
        if (isTrackingAllowed) {
            ZhugeSDK.getInstance().startTrack(eventName)
        }
        if (isEnabled) {
            Logger.logTrace("ZhugeUtil", "startTrack:eventName:$eventName")
            FileLogUtil.saveLogToFile("事件开始:$eventName", JSONObject(), "zhuge")
        }
        ActionLogger.log("ZhugeUtil", "startTrack:eventName:$eventName")
    }

    /**
     * 事件结束
     *
     * @param eventName 事件名称
     * @param jsonObject 事件参数
     */
    fun endTrack(eventName: String, jsonObject: JSONObject = JSONObject()) {
        if (isTrackingAllowed) ZhugeSDK.getInstance().endTrack(eventName, jsonObject)
        if (isEnabled) {
            Logger.logTrace("ZhugeUtil", "endTrack:eventName:$eventName,object:$jsonObject`")
            FileLogUtil.saveLogToFile("事件结束:$eventName", jsonObject, "zhuge")
        }
        ActionLogger.log("ZhugeUtil", "endTrack:eventName:$eventName,object:$jsonObject`")
    }

    /**
     * 事件结束，属性以键值交替的字符串给出
     *
     * @param eventName 事件名称
     * @param attrs 字符串可变长度参数
     */
    fun endTrackWithAttrs(eventName: String, vararg attrs: String?) {
        val jsonObject = JSONObject()
        try {
            // Expects alternating keys and values, e.g. ("a","1","b","2") gives {a:1, b:2}; a null
            // key raises JSONException, which is printed and stops the remaining pairs.
            for (i in attrs.indices step 2) {
                jsonObject.put(attrs[i], attrs[i + 1])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (isTrackingAllowed) ZhugeSDK.getInstance().endTrack(eventName, jsonObject)
        if (isEnabled) {
            Logger.logTrace("ZhugeUtil", "endTrack:eventName:$eventName,object:$jsonObject")
            FileLogUtil.saveLogToFile("事件结束:$eventName", jsonObject, "zhuge")
        }
        ActionLogger.log("ZhugeUtil", "endTrack:eventName:$eventName,object:$jsonObject")
    }

    /**
     * 追踪
     *
     * @param eventName 事件名称
     */
    fun track(eventName: String) {
        // A call with only a name picks this overload over the vararg one, because Kotlin prefers
        // the non-vararg candidate; both send an empty object.
        sendEvent(eventName, JSONObject())
    }

    /** The form the screens call with key/value pairs: the same as trackWithAttrs. */
    fun track(eventName: String, vararg attrs: String?) = trackWithAttrs(eventName, *attrs)

    /**
     * 追踪事件，添加属性，支持字符串。
     *
     * @param eventName 事件名称
     * @param attrs 字符串可变长度参数
     */
    fun trackWithAttrs(eventName: String, vararg attrs: String?) {
        val jsonObject = JSONObject()
        try {
            // Uses the same pairing rule as endTrackWithAttrs, then sends the built object through
            // sendEvent.
            for (i in attrs.indices step 2) {
                jsonObject.put(attrs[i], attrs[i + 1])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendEvent(eventName, jsonObject)
    }

    /**
     * 追踪事件，添加属性，支持字符串。
     *
     * @param eventName 事件名称
     * @param jsonObject 事件参数，为空时新建
     * @param attrs 字符串可变长度参数
     */
    fun trackWithJson(eventName: String, jsonObject: JSONObject?, vararg attrs: String?) {
        // A non-null object is filled in place, so the pairs stay on the caller's object and
        // overwrite any key already present; buildLiveJson returns a new object per call, so
        // nothing carries over there.
        val attributes = jsonObject ?: JSONObject()
        try {
            for (i in attrs.indices step 2) {
                attributes.put(attrs[i], attrs[i + 1])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sendEvent(eventName, attributes)
    }

    /**
     * 追踪事件，支持渠道属性插入。
     *
     * @param channel 渠道名类型
     * @param eventName 事件名称
     * @param attrs 字符串可变长度参数，键值交替
     */
    fun trackWithChannel(channel: String?, eventName: String, vararg attrs: String) {
        // A null channel drops the event entirely; otherwise the channel is joined to the name
        // with no separator, e.g. "x" + "分享" gives "x分享".
        if (channel == null) return
        val finalName = channel + eventName
        trackWithAttrs(finalName, *attrs)
    }

    fun trackPrefixed(channel: String?, eventName: String, jsonObject: JSONObject) {
        // Same null rule and name joining as trackWithChannel, but the given object is sent
        // unchanged.
        if (channel == null) return
        val finalName = channel + eventName
        sendEvent(finalName, jsonObject)
    }

    /**
     * 发送事件
     *
     * @param eventName 事件名称
     * @param jsonObject 事件参数
     */
    fun sendEvent(eventName: String, jsonObject: JSONObject) {
        // Every track variant and alias ends here; the ActionLogger line below runs whatever
        // isEnabled is.
        if (isTrackingAllowed) ZhugeSDK.getInstance().track(appContext, eventName, jsonObject)
        if (isEnabled) {
            Logger.logTrace("ZhugeUtil", "eventName:$eventName,object:$jsonObject")
            FileLogUtil.saveLogToFile(eventName, jsonObject, "zhuge")
        }
        ActionLogger.log("ZhugeUtil", "eventName:$eventName,object:$jsonObject")
    }

    // The other names that callers use for the members above.
    fun elementsObject(eventName: String, vararg attrs: String?) = trackWithAttrs(eventName, *attrs)
    fun elementsObject(eventName: String, jsonObject: JSONObject?, vararg attrs: String?) = trackWithJson(eventName, jsonObject, *attrs)
    fun usualEvent(eventName: String, jsonObject: JSONObject) = sendEvent(eventName, jsonObject)
    /**
     * Declared as an operator so callers can write getInstance()[name] = json to send an event.
     */
    operator fun set(eventName: String, jsonObject: JSONObject) = sendEvent(eventName, jsonObject)
    fun track(eventName: String, jsonObject: JSONObject) = sendEvent(eventName, jsonObject)
    fun trackEventSource(eventName: String, jsonObject: JSONObject) = sendEvent(eventName, jsonObject)
    fun trackEventWithProperties(eventName: String, jsonObject: JSONObject) = sendEvent(eventName, jsonObject)
    fun trackEvent(eventName: String, vararg attrs: String?) = trackWithAttrs(eventName, *attrs)
    fun trackWithProperty(eventName: String, vararg attrs: String?) = trackWithAttrs(eventName, *attrs)
    fun trackEventWithAttribute(eventName: String, vararg attrs: String?) = trackWithAttrs(eventName, *attrs)
    fun startTimer(eventName: String) = startTrack(eventName)
    fun endTimer(eventName: String, vararg attrs: String?) = endTrackWithAttrs(eventName, *attrs)
    fun identity(userId: String, jsonObject: JSONObject?) = identify(userId, jsonObject)
    fun platformNameOf(platformClass: Class<out Platform>?) = getPlatformName(platformClass)

    /**
     * 由平台类取得平台名称
     */
    fun getPlatformName(platformClass: Class<out Platform>?): String? {
        if (platformClass == null) {
            return null
        }
        return try {
            // Needs an accessible no-argument constructor; otherwise one of the two caught
            // exceptions is printed and null is returned.
            val instance = platformClass.newInstance()
            instance.platformName
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 由平台类取得平台名称并追踪渠道事件，返回平台名称
     */
    fun trackPlatformEvent(
        platformClass: Class<out Platform>?,
        title: String?,
        guid: String?,
        eventName: String
    ): String? {
        if (platformClass == null) {
            return null
        }
        return try {
            val instance = platformClass.newInstance()
            val platformName = instance.platformName
            // The event is sent only when the Zhuge switch in UserSettings is on, yet the name is
            // returned either way.
            trackChannelEvent(platformName, title, guid, eventName)
            platformName
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据条件和频道插入频道标签
     */
    fun trackChannelEvent(channel: String?, title: String?, guid: String?, eventName: String) {
        // Unlike trackWithChannel, a null channel does not stop the event; under Android's
        // org.json the null value just leaves 渠道 out.
        if (UserSettings.getInstance().isZhugeSwitch()) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("标题", title)
                jsonObject.put("guid", guid)
                jsonObject.put("渠道", channel)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            getInstance().sendEvent(eventName, jsonObject)
        }
    }

    /**
     * 强制刷新诸葛SDK缓存事件
     */
    fun flush() {
        if (isTrackingAllowed){
            // Passes appContext, which is still null if init has not run.
            ZhugeSDK.getInstance().flush(appContext)
            Logger.logDebug("ZhugeUtil", "flush()")
        }

    }
}
