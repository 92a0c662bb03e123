/*
 * Reports the outcome of a share attempt. It first passes the raw code and message to onCallback,
 * then records a statistics event with the shared entity and the platform's name. It then shows a
 * toast and logs a message chosen by the code, and finally calls one overridable hook. All hooks
 * do nothing by default, so subclasses override only what they need.
 */
package com.evmerel.android.app.socialcomm.callback

import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.widget.BtToast
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable
import com.evmerel.android.app.zhuge.zhugeShareCallbackEvent

open class DefaultShareCallback(val entity: Shareable?, val platform: Class<out Platform>?) : ShareCallback {

    override fun callback(code: Platform.ErrCode?, msg: String?) {
        onCallback(code, msg)
        //数据统计：分享
        val platformName = platform?.newInstance()?.platformName
        zhugeShareCallbackEvent(entity, platformName, code)
        when (code) {
            Platform.ErrCode.SUCCESS -> {
                BtToast.makeText("分享成功")
                TLog.i("DefaultShareCallback","分享成功")
                onSuccess()
            }
            Platform.ErrCode.CANCEL -> {
                BtToast.makeText("取消分享")
                TLog.i("DefaultShareCallback","取消分享")
                onCancel()
            }
            Platform.ErrCode.AUTH_ERROR -> {
                BtToast.makeText("授权被拒绝")
                TLog.i("DefaultShareCallback","授权被拒绝")
                onFailed(code, msg)
            }
            Platform.ErrCode.FAILED -> {
                BtToast.makeText("分享失败")
                TLog.i("DefaultShareCallback","分享失败")
                onFailed(code, msg)
            }
            else -> {
                BtToast.makeText("${code?.name}:${msg}")
                TLog.i("DefaultShareCallback","${code?.name}:${msg}")
                onFailed(code, msg)
            }
        }
    }

    open fun onSuccess() {

    }

    open fun onFailed(code: Platform.ErrCode?, msg: String?) {

    }

    open fun onCancel() {
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    open fun onCallback(code: Platform.ErrCode?, msg: String?) {

    }


}
