/*
 * Handles a share platform's result. callback first runs the beforeCallback hook, then reports the
 * outcome through trackShareResult, then shows a toast and a debug log for the error code. It then
 * hands control to onSuccess, onCancel or onFailure. Subclasses override these open hooks, which
 * are empty here. AUTH_ERROR, FAILED, any other code and a null code all end in onFailure with the
 * original code and message.
 */
package app.share

import com.evmerel.android.app.socialcomm.callback.ShareCallback
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable
import com.evmerel.android.app.zhuge.trackShareResult

open class DefaultShareCallback constructor(
    val shareable: Shareable?,
    val platformClass: Class<out Platform>?
) : ShareCallback {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    open fun beforeCallback(code: Platform.ErrCode?, s: String?) {

    }

    override fun callback(code: Platform.ErrCode?, s: String?) {
        beforeCallback(code, s)
        // The platform name comes from a new Platform instance made by reflection. If
        // platformClass is null, the name passed is null. Tracking runs for every code, before any
        // toast.
        trackShareResult(shareable, platformClass?.newInstance()?.platformName, code)
        when (code) {
            Platform.ErrCode.SUCCESS -> {
                ToastUtils2.showShortText2("分享成功")
                LogUtils.logDebug("DefaultShareCallback", "分享成功")
                onSuccess()
            }
            Platform.ErrCode.CANCEL -> {
                ToastUtils2.showShortText2("取消分享")
                LogUtils.logDebug("DefaultShareCallback", "取消分享")
                onCancel()
            }
            Platform.ErrCode.AUTH_ERROR -> {
                ToastUtils2.showShortText2("授权被拒绝")
                LogUtils.logDebug("DefaultShareCallback", "授权被拒绝")
                onFailure(code, s)
            }
            Platform.ErrCode.FAILED -> {
                ToastUtils2.showShortText2("分享失败")
                LogUtils.logDebug("DefaultShareCallback", "分享失败")
                onFailure(code, s)
            }
            else -> {
                // This branch also takes a null code, so the toast and log then read "null:"
                // followed by the message.
                ToastUtils2.showShortText2("${code?.name}:$s")
                LogUtils.logDebug("DefaultShareCallback", "${code?.name}:$s")
                onFailure(code, s)
            }
        }
    }

    open fun onSuccess() {
        // Override
    }

    open fun onCancel() {
        // Override
    }

    open fun onFailure(code: Platform.ErrCode?, s: String?) {
        // Override
    }

}
