/*
 * Exposes four custom JS APIs to a mini-program host: apis() lists the supported keys and invoke()
 * dispatches each call by key. Each branch reads its arguments from the JSON param, performs one
 * app-side action (opening the share screen, opening a web page, recording an event or copying
 * text), and replies to the mini-program with an empty JSON object. A key outside these four gets
 * no callback at all.
 */
package com.evmerel.android.app.finclip

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.evmerel.android.app.activities.NewActivity
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.syvonix.lib.applet.api.AbsApi
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 *处理小程序JsApi
 */
class FinClipJsApi(private val appContext: Context) : AbsApi() {
    /**
     * Each name here has a matching branch in invoke(), so adding an API needs an entry in both
     * places.
     */
    override fun apis(): Array<String> {
        return arrayOf("shareImage", "openUrl", "settingPasteboard", "track")
    }

    override fun invoke(key: String?, param: JSONObject?, callback: ICallback?) {

        System.out.print("Finclip invoke")
        Log.d("finclipapp", "invoke: ")
        when (key) {
            "shareImage" -> {// 分享图片
                param?.apply {
                    optString("imagePath")?.apply {
                        // The mini-program passes a path in its own file space; it is resolved to
                        // an absolute path under the app id from Constants before being handed to
                        // FinClipShareActivity.
                        val imagePath = FinAppClient.appletApiManager.getFinFileAbsolutePath(
                            appContext, Constants.getFanClipAppId(),
                            this
                        )
                        val intent = Intent()
                        intent.setClass(appContext, FinClipShareActivity::class.java)
                        intent.putExtra("imagePath",imagePath)
                        callback?.startActivity(intent)
                        //这里的参数，是到小程序回调的时候的参数
                        callback?.onSuccess(JSONObject())
                    }
                }

            }
            "openUrl" -> {   // 跳转App
                param?.apply {
                    optString("url")?.apply {
                        val intent = Intent()
                        intent.setClass(appContext, NewActivity::class.java)
                        intent.putExtra("data", "web")
                        intent.putExtra("param", this)
                        callback?.startActivity(intent)
                    }
                }
                // Unlike shareImage, success is reported here even when param is null.
                callback?.onSuccess(JSONObject())
            }
            "track" -> {  //埋点
                val eventName = param?.optString("eventName")
                param?.apply {
                    optString("properties")?.apply {
                        // properties arrives as a JSON string. If it fails to parse, the event is
                        // still recorded by name without attributes. For example, eventName "play"
                        // with properties "abc" ends in trackWithAttrs("play"). An empty eventName
                        // records nothing on either path.
                        try {
                            var pr = JSONObject(this)
                            if (!TextUtils.isEmpty(eventName)) {
                                ZhugeUtil.getInstance5().trackWithJson(eventName!!, pr)
                            }
                        } catch (e: Exception) {
                            if (!TextUtils.isEmpty(eventName)) {
                                ZhugeUtil.getInstance5().trackWithAttrs(eventName!!);
                            }
                            e.printStackTrace()
                        }
                    }
                }
                callback?.onSuccess(JSONObject())
            }
            "settingPasteboard"->{   //存复制内容到剪贴板
                param?.apply {
                    optString("text")?.apply {
                        ClipboardUtil.copy(appContext, this, true)
                    }
                }
                callback?.onSuccess(JSONObject())
            }
        }
    }
}
