/*
 * Wraps LiveDataBus channels keyed by a tag string so each event travels as one LiveDataMsg. post
 * wraps the message and payload and pushes them onto the tag's channel. register and
 * registerForever attach observers to that channel and forward each message to a callback.
 * Lifecycle-bound observers detach themselves. Forever observers stay attached until the caller
 * passes the returned observer back to unregister with the same tag.
 */
package com.evmerel.android.app.util.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.evmerel.android.app.util.LogUtils

object LiveDataUtils {
    @JvmStatic
    fun post(tag: String, msg: String? = null, data: Any? = null) {
        LogUtils.logDebug(
            "LiveDataUtils",
            "postLiveDataBus:$tag, msg:$msg, data:$data"
        )
        // postValue may be called off the main thread; delivery happens later on the main thread.
        LiveDataBus.get().with(tag).postValue(LiveDataMsg(msg, data))
    }

    @JvmStatic
    @JvmOverloads
    fun register(
        tag: String,
        owner: LifecycleOwner,
        pageName: String? = "",
        callback: (LiveDataMsg) -> Unit
    ) {
        LogUtils.logDebug(
            "LiveDataUtils", "registerLiveMsg:" + tag + ", owner:"
                    + owner + ",pageName:" + pageName
        )
        // Bound to the owner's lifecycle, so the callback runs only while the owner is at least
        // started, and the observer is removed when the owner is destroyed.
        LiveDataBus.get().with(tag, LiveDataMsg::class.java).observe(owner) { msg ->
            callback.invoke(msg)
            LogUtils.logDebug(
                "LiveDataUtils", "callback:$tag, owner:$owner,pageName:$pageName"
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun registerForever(
        tag: String,
        pageName: String? = "",
        callback: (LiveDataMsg) -> Unit
    ): Observer<LiveDataMsg> {
        // Built as a named object so the same instance can be returned and later removed.
        val observer: Observer<LiveDataMsg> = Observer { msg ->
            callback.invoke(msg)
            LogUtils.logDebug(
                "LiveDataUtils", "callback:$tag,pageName:$pageName"
            )
        }
        LogUtils.logDebug(
            "LiveDataUtils", "registerLiveMsgForever:" + tag + ",observer:"
                    + observer + ",pageName:" + pageName
        )
        // Stays active regardless of any lifecycle; keep the returned observer, because unregister
        // is the only way to detach it.
        LiveDataBus.get().with(tag, LiveDataMsg::class.java).observeForever(observer)
        return observer
    }

    fun unregister(tag: String, observer: Observer<LiveDataMsg>?) {
        LogUtils.logDebug(
            "LiveDataUtils", "registerLiveMsgForever:"
                    + tag + ",observer: " + observer
        )
        // A null observer is ignored, so callers can pass a field that was never set.
        if (observer != null) {
            LiveDataBus.get().with(tag, LiveDataMsg::class.java).removeObserver(observer)
        }
    }
}
