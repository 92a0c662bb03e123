/*
 * Uploads the push client id to the server and decides which push settings screen to open.
 * uploadCid reads the id from the push SDK's PushManager and posts it through PushService, and
 * CidUploadSubscriber logs the upload together with what triggered it. openPushSettingPage calls
 * checkSubscriptionChannels, whose CopyWritingCallback reads a per-channel flag from remote
 * copywriting and passes back a boolean that picks the activity.
 */
package com.evmerel.android.app.fragment.mine.push

import android.content.Context
import android.text.TextUtils
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.PushService
import com.evmerel.android.app.util.ChannelInfo
import com.evmerel.android.app.util.CopyWritingUtil
import com.evmerel.android.app.util.LogUtils
import com.igexin.sdk.PushManager
import org.json.JSONObject

class PushUtil {

    companion object {
        @JvmStatic
        fun uploadCid(context: Context?, from: String) {
            val clientid = PushManager.getInstance().getClientid(context)
            // A null or empty client id means nothing is sent; the from tag only reaches the debug
            // log.
            if (!TextUtils.isEmpty(clientid)) {
                val rxService = Api.createRX(
                    PushService::class.java
                )
                rxService.pushCid(clientid)
                    .subscribe(CidUploadSubscriber(clientid, from))
            }
        }

        /**
         * 检查当前渠道是否在需要订阅的通道中
         */
        fun checkSubscriptionChannels(callback: (Boolean) -> Unit) {
            // The result arrives asynchronously, and the callback is invoked only from
            // CopyWritingCallback.onSuccess, never from the error path shown here.
            CopyWritingUtil.loadCopyWriting(
                "tmt_app_needs_subscription_channels",
                CopyWritingCallback(callback))
        }

        /**
         * 打开推送设置页面
         */
        fun openPushSettingPage(context: Context?) {
            // huawei is true only when the current channel is flagged with 1 in the loaded
            // copywriting.
            checkSubscriptionChannels { huawei ->
                if (huawei) {
                    BaseActivity.start(context, PushSettingHuaweiActivity::class.java)
                } else {
                    BaseActivity.start(context, PushSettingActivity::class.java)
                }
            }
        }

        class CidUploadSubscriber(
            private val clientid: String,
            private val from: String
        ) : BaseSubscriber<TResult<Any>>() {

            override fun onNext(objectResult: TResult<Any>) {
                // Runs the base handling first, then logs the client id and the from trigger.
                super.onNext(objectResult)
                LogUtils.logDebug("cid", "上传cid:$clientid，时机：$from")
            }
        }

        class CopyWritingCallback(private val callback: (Boolean) -> Unit) :
            NetworkUtil.CopyWritingResultListener, CopyWritingUtil.OnGetCopyWritingListener {

            override fun onSuccess(copyWriting: CopyWriting) {
                // main is parsed as a JSON object keyed by channel name, and optInt gives 0 for a
                // missing key. So {"a":1} with channel a yields true, and any other channel yields
                // false. A main that is not valid JSON makes the JSONObject constructor throw.
                val huawei =
                    JSONObject(copyWriting.main).optInt(ChannelInfo.getInstance().channel) == 1
                callback(huawei)
            }

            override fun onNetSuccess(writing: CopyWriting?) {
            }

            override fun onError(e: Throwable?): Boolean {
                // Uses the OnGetCopyWritingListener implementation of onError and returns its
                // result unchanged.
                return super<CopyWritingUtil.OnGetCopyWritingListener>.onError(e)
            }
        }
    }


}
