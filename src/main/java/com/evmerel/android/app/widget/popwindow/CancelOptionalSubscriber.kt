/*
 * Handles the reply to OptionalPopWindow's cancel-follow request. On success it tells the window's
 * listener, shows a toast and closes the loading dialog. It then turns popBg clicks back on and
 * posts "stockOptionalChange" on the LiveDataUtils bus. On error it only closes the dialog and
 * restores clicks.
 */
package com.evmerel.android.app.widget.popwindow

import android.app.Dialog
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.ToastUtils2

class CancelOptionalSubscriber(
    private val window: OptionalPopWindow,
    private val dialog: Dialog
) : BaseSubscriber<TResult<Any?>>() {

    override fun onNext(t: TResult<Any?>?) {
        super.onNext(t)
        window.listener?.onCancelOptional(window)
        ToastUtils2.showShortCharSequence("取消自选成功")
        dialog.dismiss()

        window.binding.popBg.setClickable(true)
        Logger.logDebug("LiveDataUtils","OptionalPopWindow:removeOptionalCompany：postLiveDataBus:")
        // Other screens watching this key can then refresh their follow lists.
        LiveDataUtils.post("stockOptionalChange")
    }

    /**
     * No listener call or bus post happens here, so a failed cancel announces no change.
     */
    override fun onError(e: Throwable?) {
        super.onError(e)
        dialog.dismiss()
        window.binding.popBg.setClickable(true)
    }
}
