/*
 * On a successful top-stick reply, it tells the window's listener and shows a toast. It has no
 * onError override, so a failure gets neither from this class.
 */
package com.evmerel.android.app.widget.popwindow

import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.widget.ToastUtils2

class TopStickSubscriber(private val window: OptionalPopWindow) :
    BaseSubscriber<TResult<Any>>() {
    override fun onNext(t: TResult<Any>) {
        super.onNext(t)
        window.listener?.onTopStick(window)
        ToastUtils2.showShortCharSequence("置顶成功")
    }
}
