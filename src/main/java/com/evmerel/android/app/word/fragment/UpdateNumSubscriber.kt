/*
 * Reads the "num" field from the response's resultData, using 0 when it is absent, and posts it on
 * the default EventBus as an UpdateNumEvent after the base subscriber has handled the response.
 */
package com.evmerel.android.app.word.fragment

import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.word.event.UpdateNumEvent
import org.greenrobot.eventbus.EventBus

internal class UpdateNumSubscriber : BaseSubscriber<TResult<Any>>() {
    override fun onNext(response: TResult<Any>) {
        super.onNext(response)
        val num = JsonUtil.toJsonObject(response.resultData).optInt("num", 0)
        EventBus.getDefault().post(UpdateNumEvent(num))
    }
}
