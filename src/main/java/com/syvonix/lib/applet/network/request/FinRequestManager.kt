/*
 * Keeps a per-key list of pending requests in a map guarded by the instance lock. The first
 * requestWithoutDuplicate call for a key runs its request lambda and later ones only queue. The
 * caller must then report the request that was sent to the success or failure handler. Success
 * drops the key and delivers the result to every queued request. Failure hands the next waiter to
 * the caller for resending. Callbacks run outside the lock.
 */
package com.syvonix.lib.applet.network.request

import com.syvonix.lib.applet.modules.log.FLog

import java.util.HashMap

/**
 * Merges requests sharing the same key: only the first one is actually sent,
 * the later ones wait in the cache and receive its result.
 */
class FinRequestManager<T> {

    private val finRequestCache by lazy {
        HashMap<String, MutableList<FinRequest<T>>>()
    }

    fun requestWithoutDuplicate(finRequest: FinRequest<T>, request: () -> Unit) {
        val key = finRequest.key
        val request0: Boolean
        synchronized(this) {
            var finRequests = finRequestCache[key]
            if (finRequests == null) {
                finRequests = mutableListOf<FinRequest<T>>()
                finRequestCache[key] = finRequests
            }
            // True when a request with this key is already pending. For example, the second caller
            // for a key sees a list of size 1 and only waits. request() runs after the lock is
            // released.
            request0 = finRequests!!.isNotEmpty()
            finRequests!!.add(finRequest)
            FLog.d(TAG, "requestWithoutDuplicate ${finRequest.key}, $request0, $finRequests")
        }
        if (!request0) {
            request()
        }
    }

    fun onRequestWithoutDuplicateSuccess(
        finRequest: FinRequest<T>,
        argument: T,
        loopCallbackInterval: Long = 0L
    ) {
        FLog.d(TAG, "onRequestWithoutDuplicateSuccess finRequest : $finRequest")
        val requestKey = finRequest.key
        val finRequests: MutableList<FinRequest<T>>?
        synchronized(this) {
            finRequests = finRequestCache[requestKey]
            FLog.d(TAG, "onRequestWithoutDuplicateSuccess finRequests : $finRequests")
            if (finRequests != null && finRequests!!.isNotEmpty()) {
                finRequests!!.remove(finRequest)
            }
            // Dropping the whole entry means a later call with this key starts a fresh request,
            // while the detached list is still iterated below.
            finRequestCache.remove(requestKey)
            FLog.d(TAG, "onRequestWithoutDuplicateSuccess finRequestCache : $finRequestCache")
        }
        // The sender is notified first and removed from the list above, so it is not notified
        // twice in the loop.
        finRequest.callback?.onSuccess(argument)
        if (finRequests != null) {
            finRequests!!.forEach {
                it.callback?.onSuccess(argument)
                // Blocks the calling thread between waiter callbacks; 3 waiters at 100 ms add
                // about 300 ms.
                if (loopCallbackInterval > 0) {
                    try {
                        Thread.sleep(loopCallbackInterval)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            finRequests?.clear()
        }
    }

    /**
     * On failure the next waiting request with the same key, if any, is handed to [action].
     */
    fun onRequestWithoutDuplicateFailure(
        code: Int,
        error: String,
        finRequest: FinRequest<T>,
        action: (FinRequest<T>) -> Unit
    ) {
        FLog.d(TAG, "onRequestWithoutDuplicateFailure finRequest : $finRequest")
        val requestKey = finRequest.key
        var nextFinRequest: FinRequest<T>? = null
        synchronized(this) {
            val finRequests = finRequestCache[requestKey]
            FLog.d(TAG, "onRequestWithoutDuplicateFailure finRequests : $finRequests")
            if (finRequests?.isNotEmpty() == true) {
                finRequests.remove(finRequest)
            }
            // The next waiter stays in the list, so the success or failure call for its own resend
            // removes it.
            if (finRequests == null || finRequests!!.isEmpty()) {
                finRequestCache.remove(requestKey)
            } else {
                nextFinRequest = finRequests[0]
                FLog.d(TAG, "onRequestWithoutDuplicateFailure nextFinRequest : $nextFinRequest")
            }
        }
        // Only the failed request gets the error; queued requests keep waiting for the resend
        // passed to action.
        finRequest.callback?.onError(code, error)
        nextFinRequest?.let { action(it) }
    }

    companion object {
        private const val TAG = "FinRequestManager"
    }
}
