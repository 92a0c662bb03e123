/*
 * Runs the privacy-consent dialog and the third-party SDK start-up that follows consent.
 * showPrivacyDialogWithCallback shows a dialog that cannot be dismissed without a button. Its
 * agree button stores consent and calls init. init asks once for notification permission, starts
 * analytics, push, the X5 web core and the mini-program SDK, and hands sharing, video and Umeng
 * setup to a background thread. The basic-features button starts no SDK and logs out a signed-in
 * user through LogoutSubscriber. checkAppChecking separately stores a server-driven
 * app_is_checking flag.
 */
package com.evmerel.android.app.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.live.polyv.watch.PolyvConfig
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.QqPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.popwindow.common.UsualDialogFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.gson.internal.LinkedTreeMap
import com.igexin.sdk.PushManager
import com.pelrinex.foundationsdk.utils.PLVAppUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.WebView
import com.tencent.tauth.Tencent
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.commonsdk.UMConfigure
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import org.greenrobot.eventbus.EventBus

object PrivacyPopUtil {
    /**
     * Set to true only at the end of init when it gets a non-null activity; nothing here sets it
     * back to false.
     */
    @JvmStatic
    var agreed = false

    @JvmStatic
    fun init(activity: FragmentActivity?) {
        activity?.let {
            // The permission prompt appears only while the stored IS_OPEN_NOTIFICATION value is
            // empty. Its outcome is saved as "open" or "reject", so later init calls skip the
            // prompt.
            if (UserSettings.getInstance().getStringByKey("IS_OPEN_NOTIFICATION") == "") {
                PermissionUtil.requestPermission(
                    it,
                    Manifest.permission.POST_NOTIFICATIONS,
                    object : PermissionUtil.OnRequestPermissionListener {

                        override fun onRequestFailed() {
                            UserSettings.getInstance().putStringByKey("IS_OPEN_NOTIFICATION", "reject")
                        }

                        override fun onRequestSuccess() {
                            UserSettings.getInstance().putStringByKey("IS_OPEN_NOTIFICATION", "open")
                        }
                    })
            }
            // The SDK starts below do not wait for the permission result. They run in this order
            // on the calling thread, except startSocialInit, whose work runs on a new thread, so
            // agreed becomes true before that thread finishes.
            ZhugeUtil.getInstance().init(it)
            PushManager.getInstance().initialize(activity)
            Tencent.setIsPermissionGranted(true)
            initTbs(it)
            initUniMp(it)
            startSocialInit(it)
            agreed = true
        }
    }

    private fun logPush(msg: String) {
        LogUtils.logDebug("PushManager", msg)
    }

    private fun initTbs(context: Context) {
        // Sensitive X5 APIs are disabled while the stored consent flag is false, before any other
        // X5 call.
        if (!UserSettings.getInstance().isPrivacyAgreed) {
            QbSdk.disableSensitiveApi()
        }
        // Only the main process continues past this point; other processes stop after
        // initX5Process has set their data-directory suffix.
        if (!initX5Process(context)) {
            return
        }
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setCoreMinVersion(46110)
        // The listener and the pre-init callback only log download, install and init progress; no
        // result is acted on.
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(i: Int) {
                // x5内核下载完成回调
                LogUtils.logDebug("tbs", "onDownloadFinished: $i")
            }

            override fun onInstallFinish(i: Int) {
                // x5内核安装完成回调
                LogUtils.logDebug("tbs", "onInstallFinished: $i")
            }

            override fun onDownloadProgress(i: Int) {
                LogUtils.logDebug("tbs", "Core Downloading: $i")
            }
        })
        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(arg0: Boolean) {
                //tbs内核初始化完成回调
                LogUtils.logDebug("tbs", "onViewInitFinished: $arg0")
            }

            override fun onCoreInitFinished() {
            }
        }
        //x5內核初始化接口
        QbSdk.initX5Environment(context, cb)
    }

    private fun initUniMp(context: Context?) {
        LogUtils.logDebug("unimp", "onCreate----")
        // The capsule is enabled and background running is disabled; the init callback only logs
        // whether it succeeded.
        val config = DCSDKInitConfig.Builder()
            .setCapsule(true)
            .setEnableBackground(false)
            .build()
        DCUniMPSDK.getInstance().initialize(context, config) { success ->
            LogUtils.logDebug("unimp", "onInitFinished----$success")
        }.also {
            // This runs as soon as initialize returns, whatever success is reported, and registers
            // UniAppUtil callbacks only when a context is given.
            context?.let {
                UniAppUtil.getInstance(it).registerCallbacks()
            }
        }
    }

    @JvmStatic
    fun showPrivacyDialog(context: Context?) {
        // Same dialog with no callback, so only the stored flags and init react to the buttons.
        showPrivacyDialogWithCallback(context)
    }

    @JvmStatic
    @JvmOverloads
    fun showPrivacyDialogWithCallback(context: Context?, callback: ClickPrivacyButton? = null) {
        val copyWriting = AppCommonUtils.loadCopyWriting(context, "android_user_privacy_policy_summary")
        // Only an AppCompatActivity gets the dialog, shown under the tag privacy_pop; for any
        // other context the copywriting is loaded and nothing is shown.
        if (context is AppCompatActivity) {
            val fragmentManager = context.supportFragmentManager
            UsualDialogFragment.Builder()
                .setCanDismiss(false)
                .setMessage(copyWriting.getMain())
                .setTitle(copyWriting.getTitle())
                .setTopButton("同意", object : UsualDialogFragment.OnClickListener {
                    override fun onClick(fragment: UsualDialogFragment?) {
                        // clickAgree runs before the consent flags are stored and before init, so
                        // it still sees the earlier consent state.
                        callback?.clickAgree()
                        fragment?.dismiss()
                        UserSettings.getInstance().setClickPrivacyPop()
                        UserSettings.getInstance().agreePrivacy()
                        init(context)
                    }
                })
                .setLeftButton("不同意并退出", object : UsualDialogFragment.OnClickListener {
                    override fun onClick(fragment: UsualDialogFragment?) {
                        // Neither callback method is invoked and no flag is stored, so the dialog
                        // can appear again on the next launch check.
                        fragment?.dismiss()
                        if (context is AppCompatActivity) {
                            ActivityFinisher.of(context).finish()
                        }
                    }
                })
                .setRightButton("使用基础功能", object : UsualDialogFragment.OnClickListener {
                    override fun onClick(fragment: UsualDialogFragment?) {
                        // The logout request is sent with the push client id and is not awaited.
                        // The click flag, clickCancel and the dismissal happen at once, and
                        // LogoutSubscriber clears the local session when the response arrives.
                        // Consent is not stored, so no SDK is started.
                        if (AppCommonUtils.isLoggedIn()) {
                            Api.createRX(MineService::class.java).deleteLogin(
                                PushManager.getInstance()
                                    .getClientid(BaseApplication.getInstance().applicationContext)
                            )
                                .subscribe(LogoutSubscriber())
                        }
                        UserSettings.getInstance().setClickPrivacyPop()
                        callback?.clickCancel()
                        fragment?.dismiss()
                    }
                })
                .build().show(fragmentManager, "privacy_pop")
        }
    }

    interface ClickPrivacyButton {
        /**
         * Both methods have empty defaults, so an implementer overrides only the event it needs.
         */
        fun clickAgree() {}
        fun clickCancel() {}
    }

    /**
     * 判断当前进程，只有主进程才开启服务
     */
    private fun initX5Process(context: Context?): Boolean {
        val processName = QbSdk.getCurrentProcessName(context)
        // Every process, main or not, gets a data-directory suffix equal to its own process name.
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(context))
        LogUtils.logDebug("tbs", processName)
        // The main process is the one whose name equals the package name; a process named with the
        // package plus a colon suffix does not match. A null context gives false.
        if (processName == context?.packageName) {
            context?.startService(Intent(context, X5ProcessInitService::class.java))
            return true
        }
        return false
    }

    /**
     * Holds the given context, often the activity, until run finishes. Each platform is registered
     * with the same SocialComm instance, obtained from the application context.
     */
    private class SocialInitThread(private val context: Context) : Thread() {
        override fun run() {
            super.run()
            // Lowers only this thread's priority, so the SDK setup below competes less with the UI
            // thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            SocialComm.getInstance(context.applicationContext).registerPlatform(QqPlatform(context, "YOUR_QQ_APP_ID"))
            SocialComm.getInstance(context.applicationContext).registerPlatform(WeiboSharePlatform(context))
            SocialComm.getInstance(context.applicationContext)
                .registerPlatform(WeChatPlatform(context, Constants.getWechatAppId()))
            SocialComm.getInstance(context.applicationContext)
                .registerPlatform(WeChatTimelinePlatform(context, Constants.getWechatAppId()))
            val secret = UserSettings.getInstance().polyvAppSecret
            // The stored secret replaces PolyvConfig.APP_SECRET only when it is non-empty and
            // differs; otherwise the existing value stays.
            if (!TextUtils.isEmpty(secret) && PolyvConfig.APP_SECRET != secret) {
                PolyvConfig.APP_SECRET = secret
            }
            //初始化视频模块
            PLVAppUtils.init(AppContextHolder.getContext())
            // The channel comes from AnalyticsTracker, and the device type is phone.
            UMConfigure.init(
                AppContextHolder.getContext(),
                "YOUR_UMENG_APP_KEY",//友盟注册的appkey
                AnalyticsTracker.getInstance().channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            (context as? BaseActivity)?.let {
                // Runs only when the thread was started with a BaseActivity; other contexts skip
                // this release.
                UniAppUtil.getInstance(it).releaseAllNeeded(it)
            }
        }
    }

    private fun startSocialInit(context: Context) {
        SocialInitThread(context).start()
    }

    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun checkAppChecking() {
        // The stored flag is true only when the response map's entry keyed by version name plus
        // "_is_checking" is true and its channel list contains this build's channel. For example,
        // version 2.3.0 reads key "2.3.0_is_checking".
        Api.createRX(UsuallyService::class.java)
            .isAppChecking()
            .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(result: TResult<Any?>) {
                    super.onNext(result)

                    val resultData = result.resultData
                    if (resultData != null) {
                        val resultLinkedTreeMap = resultData as LinkedTreeMap<String, Any>
                        val isChecking = resultLinkedTreeMap.get("${AppCommonUtils.getVersionName()}_is_checking")
                        if (isChecking != null && (isChecking as Boolean)) {
                            // A missing channel list leaves trueList null, so the flag is stored
                            // as false.
                            val trueList = resultLinkedTreeMap.get("channel") as ArrayList<*>?
                            val channel = ChannelReaderUtil.getChannel(BaseApplication.getInstance())
                            UserSettings.getInstance()
                                .putBooleanByKey("app_is_checking", (trueList?.contains(channel) == true))
                        } else {
                            // A missing or false entry for this version stores false, as does a
                            // null resultData below.
                            UserSettings.getInstance().putBooleanByKey("app_is_checking", false)
                        }
                    } else {
                        UserSettings.getInstance().putBooleanByKey("app_is_checking", false)
                    }
                }
            })
    }

    private class LogoutSubscriber : BaseSubscriber<TResult<Any>>() {
        /**
         * Any response to deleteLogin, whatever its content, clears the local login. The logout is
         * announced through both EventBus and LiveDataUtils, so listeners on either bus see it.
         */
        override fun onNext(result: TResult<Any>?) {
            super.onNext(result)
            UserSettings.getInstance().logout()
            EventBus.getDefault().post(ActionEvent("logout_success"))
            LiveDataUtils.post("logout_success")
            // With a null callback, the cookie removal runs without notifying anyone when it
            // completes.
            CookieManager.getInstance().removeAllCookies(null)
            AppCommonUtils.loadAbTestConfig()
        }
    }
}
