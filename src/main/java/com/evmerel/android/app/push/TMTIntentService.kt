/*
 * Handles callbacks from the Getui push SDK. A transmit message is acknowledged and its JSON
 * payload parsed. A notification channel is then registered, taken from the payload on the oppo
 * install channel and from ChannelConfig otherwise. A notification is posted that opens
 * MainActivity, with extras chosen by push_type. A new client id is uploaded to the server and,
 * after privacy consent, set as a Zhuge property.
 */
package com.evmerel.android.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evmerel.android.app.BaseApplication
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.MainActivity
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.PushService
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UserSettings
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.zhuge.analysis.stat.ZhugeSDK
import org.json.JSONException
import org.json.JSONObject

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * 内容中定义了个推推送系统的事件回调
 */
class TMTIntentService : GTIntentService() {
    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    /**
     * Steps run as feedback, parse, channel, intent, notification, and the permission check comes
     * last. Without POST_NOTIFICATIONS the channel is still registered, but nothing is shown.
     */
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        val payload: ByteArray? = msg?.payload
        val taskId: String? = msg?.taskId
        val messageId = msg?.messageId
        Logger.logDebug(TAG, "GTTransmitMessage:$msg")
        //反馈到第三方回执
        PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90001)
        if (payload != null) {
            val data = String(payload)
            Logger.logDebug(TAG, "payload:$data")
            try {
                val pushData = JSONObject(data)
                // The opt getters do not throw on missing keys: optString gives an empty string
                // and optInt gives 0. So {"title":"A"} yields empty content, push_type "" and
                // remind_login 0.
                val pushTitle = pushData.optString("title")
                val pushContent = pushData.optString("content")
                val pushType = pushData.optString("push_type")
                val pushNotificationCategory = pushData.optString("category")
                val pushToRemindLogin = pushData.optInt("remind_login")
                val notificationChannel: NotificationChannel
                // The install channel is read through VasDolly. Only the "oppo" build lets the
                // payload name the channel, and it falls back to the defaults below when the keys
                // are absent.
                if (ChannelReaderUtil.getChannel(BaseApplication.getInstance()) == "oppo") {
                    val channelName = pushData.optString("oppo_channel_name", "资讯通知")
                    val channelId = pushData.optString(
                        "oppo_channel_id",
                        "tmt_oppo_recommend_channel"
                    )
                    notificationChannel = NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                } else {
                    // This name is also the key into ChannelConfig.channelIds, which maps it to
                    // GetuiServiceChannel.
                    val channelName = "内容推荐"
                    notificationChannel = NotificationChannel(
                        ChannelConfig.channelIds[channelName], channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                }
                // This runs on every message, and for an existing ID Android keeps the user's
                // settings for that channel.
                getSystemService(NotificationManager::class.java).createNotificationChannel(
                    notificationChannel
                )
                val intent = Intent(this, MainActivity::class.java)
                intent.action = "android.intent.action.oppopush"
                intent.putExtra("push_type", pushType)
                intent.putExtra("title", pushTitle)
                intent.putExtra("remind_login", pushToRemindLogin)
                // TextUtils.isEmpty counts null as empty, so the Getui ids and gtaction are
                // attached only when both ids are present.
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    intent.putExtra("gttask", taskId)
                    intent.putExtra("message_id", messageId)
                    intent.putExtra("gtaction", "60002")
                }
                //指定跳转页
                when (pushType) {
                    "notify" -> {
                        // notify 类型不携带跳转参数
                    }
                    "post" -> {
                        intent.putExtra("post_guid", pushData.optString("post_guid"))
                    }
                    "url" -> {
                        intent.putExtra("url", pushData.optString("url"))
                    }
                    else -> {
                        // Every other type carries guid, including the empty push_type that comes
                        // from a payload without that key.
                        intent.putExtra("guid", pushData.optString("guid"))
                    }
                }
                // This is epoch seconds truncated to Int: 12_345_678 ms gives 12_345. The same
                // value serves as the request code and the notification id, so pushes in different
                // seconds get separate PendingIntents.
                val requestCode = (System.currentTimeMillis() / 1000).toInt()
                val pendingIntent =
                    PendingIntent.getActivity(
                        this,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                // The notification uses the ID of the channel just registered, so on oppo builds
                // it follows oppo_channel_id.
                val builder = NotificationCompat.Builder(this, notificationChannel.id)
                    .setSmallIcon(R.drawable.push)
                    .setContentTitle(pushTitle)
                    .setContentText(pushContent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                val notification = builder.build()
                // The category is set on the built Notification only when the payload supplies
                // one.
                if (!TextUtils.isEmpty(pushNotificationCategory)) {
                    notification.category = pushNotificationCategory
                }
                // 检查通知权限
                if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED) {
                    // 没有通知权限时不显示
                    return
                }
                // 显示通知
                NotificationManagerCompat.from(this).notify(requestCode, notification)
            } catch (e: JSONException) {
                // Parse errors and any other failure are printed and swallowed, so that message
                // yields no notification.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage?) {
        Logger.logDebug(TAG, "messageArrived")
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage?) {
        Logger.logDebug(TAG, "messageClicked")
    }

    /**
     * A null id is ignored. The upload runs for every reported id, but the Zhuge properties are
     * set only after consent.
     */
    override fun onReceiveClientId(context: Context?, newCid: String?) {
        if (newCid != null) {
            Api.createRX(PushService::class.java)
                .pushCid(newCid)
                .subscribe(CidUploadSubscriber(newCid))
            val isPrivacyAgreed = UserSettings.getInstance().isPrivacyAgreed
            if (isPrivacyAgreed) {
                // The same object, holding only gcid, goes to both setPlatform and
                // setSuperProperty.
                val platformProperty = JSONObject()
                platformProperty.put("gcid", newCid)
                ZhugeSDK.getInstance().setPlatform(platformProperty)
                ZhugeSDK.getInstance().setSuperProperty(platformProperty)
                Logger.logDebug(
                    "cid",
                    "ZhugeSDK.getInstance().setPlatform:" + platformProperty + ",时机：个推初始化成功"
                )
                Logger.logDebug(
                    "cid",
                    "ZhugeSDK.getInstance().setSuperProperty:" + platformProperty + ",时机：个推初始化成功"
                )
            }
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Logger.logDebug("cid", "cid是否在线：$online")
    }

    /**
     * action is null when cmdMessage is null, so the comparison is false. The cast below relies on
     * this action arriving as a BindAliasCmdMessage.
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        val action = cmdMessage?.action
        // 10010: 绑定别名结果
        if (action == 10010) {
            val BindAliasCmdMessage: BindAliasCmdMessage = cmdMessage as BindAliasCmdMessage
            Logger.logTrace(
                "intentSer",
                "bind alias result sn = " + BindAliasCmdMessage.sn + ", code = " + BindAliasCmdMessage.code
            )
        }
    }


    /**
     * This holds the cid only so the success log can name it; errors are left to BaseSubscriber.
     */
    class CidUploadSubscriber(private val mCid: String) :
        BaseSubscriber<TResult<Any>>() {

        override fun onNext(t: TResult<Any>) {
            super.onNext(t)
            Logger.logDebug("cid", "上传cid:" + mCid + ",时机：个推初始化成功")
        }
    }

    companion object {
        private const val TAG = "TMTIntentService"
    }
}
