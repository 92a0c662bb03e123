package com.evmerel.android.app.payment

import android.app.Dialog
import com.evmerel.android.app.bean.pro.PayOrderInfo
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import org.greenrobot.eventbus.EventBus

// 在执行成功后dismiss
class DismissOnSuccessSubscriber(private val dialog: Dialog) : BaseSubscriber<TResult<PayOrderInfo<Any>>>() {
    /**
     * Used when the order request itself completes the payment.
     */
    override fun onNext(result: TResult<PayOrderInfo<Any>>?) {
        super.onNext(result)
        EventBus.getDefault().post(ResultEvent(0))
        // The dialog closes after the super call and the ResultEvent(0) line, or in onError.
        dialog.dismiss()
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        dialog.dismiss()
    }
}
