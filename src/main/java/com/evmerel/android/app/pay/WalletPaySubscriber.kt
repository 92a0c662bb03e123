/*
 * Handles the server's reply to a wallet reward order: each onNext posts ChargeResultEvent(0) on
 * the default EventBus, then closes the loading dialog it was given.
 */
package com.evmerel.android.app.pay

import android.app.Dialog
import com.evmerel.android.app.bean.pro.PayOrderInfo
import com.evmerel.android.app.event.ChargeResultEvent
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result
import org.greenrobot.eventbus.EventBus

class WalletPaySubscriber(private val dialog: Dialog) :
    BaseSubscriber<Result<PayOrderInfo<Any>>>() {
    override fun onNext(result: Result<PayOrderInfo<Any>>?) {
        super.onNext(result)
        val event = ChargeResultEvent(0)
        EventBus.getDefault().post(event)
        dialog.dismiss()

    }

}
