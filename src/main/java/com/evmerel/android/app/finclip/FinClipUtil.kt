/*
 * Opens the Kegu VIP screens, choosing for each call between a native screen and a mini-program
 * page requested through UniAppUtil. The detail and home functions first fetch the copywriting
 * entry "tmt_feature_control_Android" and read featureSwitch.forceNativeLoadFinClipMiniProgram
 * from its main JSON. A value of 1 opens the native screen, while any other or missing value opens
 * the mini-program, and a network error also falls back to the mini-program. The topic detail
 * function always opens the mini-program. Every mini-program call casts the context to both
 * BaseActivity and FragmentActivity, so callers must pass an activity of both types.
 */
package com.evmerel.android.app.finclip

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.NetworkUtil
import com.evmerel.android.app.payspecialcolumn.fragment.PaySpecialColumnDetailFragment
import com.evmerel.android.app.uniapp.UniAppUtil
import com.evmerel.android.app.util.TLog
import org.json.JSONObject

fun startKeguVIPDetail(context: Context?,id : String?) {
    // A null id does nothing: no request is sent and no screen opens.
    id?.let {
            // 根据文案开关判断打开方式
            NetworkUtil.getCopyWriting("tmt_feature_control_Android",
                object : NetworkUtil.CopyWritingResultListener {
                    override fun onError() {
                        super.onError()
                        TLog.e("FinClipApp","onError()")
                        // The cast throws if the context is null or is not a BaseActivity, and the
                        // same object is then passed on as a FragmentActivity.
                        UniAppUtil.getInstance(context as BaseActivity).requestUniAppInfo(
                            context as FragmentActivity,
                            Constants.getFinClipKeguVIPAppId(),
                            "/pages/keguvipDetail?id="+it
                        )
                    }

                    override fun onNetSuccess(copyWriting: CopyWriting) {
                        // main must hold a JSON object string, or the constructor throws. optInt
                        // returns 0 for a missing key, so only an explicit 1 selects the native
                        // fragment. Example:
                        // {"featureSwitch":{"forceNativeLoadFinClipMiniProgram":1}} opens
                        // PaySpecialColumnDetailFragment, while {} opens the mini-program.
                        val jsonObject = JSONObject(copyWriting.main)
                        val featureSwitch = jsonObject.optJSONObject("featureSwitch")
                        val forceNativeLoadFinClipMiniProgram = featureSwitch?.optInt("forceNativeLoadFinClipMiniProgram")
                        if(forceNativeLoadFinClipMiniProgram != null && forceNativeLoadFinClipMiniProgram == 1){
                            PaySpecialColumnDetailFragment.newInstance(it).start(context)
                        } else {
                            UniAppUtil.getInstance(context as BaseActivity).requestUniAppInfo(
                                context as FragmentActivity,
                                Constants.getFinClipKeguVIPAppId(),
                                "pages/keguvipDetail?id="+it
                            )
                        }
                    }
                })
    }
}

fun startKeguVIPHome(context: Context?) {
    // 根据文案开关判断打开方式
    NetworkUtil.getCopyWriting("tmt_feature_control_Android",
        object : NetworkUtil.CopyWritingResultListener {
            override fun onError() {
                super.onError()
                TLog.e("FinClipApp","onError()")
                UniAppUtil.getInstance(context as BaseActivity).requestUniAppInfo(
                    context as FragmentActivity,
                    Constants.getFinClipKeguVIPAppId(),
                    "/pages/keguvip"
                )
            }

            override fun onNetSuccess(copyWriting: CopyWriting) {
                val jsonObject = JSONObject(copyWriting.main)
                val featureSwitch = jsonObject.optJSONObject("featureSwitch")
                val forceNativeLoadFinClipMiniProgram = featureSwitch?.optInt("forceNativeLoadFinClipMiniProgram")
                if(forceNativeLoadFinClipMiniProgram != null && forceNativeLoadFinClipMiniProgram == 1){
                    // Here a switch value of 1 opens a web page whose URL is built from the site
                    // base, not a mini-program.
                    WebViewFragmentNew.newInstance(Constants.getWebSiteUrl()+"keguvip").start(context)
                } else {
                    UniAppUtil.getInstance(context as BaseActivity).requestUniAppInfo(
                        context as FragmentActivity,
                        Constants.getFinClipKeguVIPAppId(),
                        "kegu/keguvip"
                    )
                }
            }
        })
}

/**
 * Skips the switch lookup and opens the mini-program directly. A null keguTopicGuid is
 * concatenated as the text null.
 */
fun startKeguVIPTopicDetail(context: Context?,keguTopicGuid : String?) {
    UniAppUtil.getInstance(context as BaseActivity).requestUniAppInfo(
        context as FragmentActivity,
        Constants.getFinClipKeguVIPAppId(),
        "kegu/topicForesightDetails?guid="+keguTopicGuid
    )
}
