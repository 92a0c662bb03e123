/*
 * Subscriber for the view-log request; it passes each result to BaseSubscriber and returns true
 * from onLoadError for every error.
 */
package com.evmerel.android.app.adapter.viewholder

import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult

class ViewLogSubscriber : BaseSubscriber<TResult<Any>>() {
    override fun onNext(t: TResult<Any>?) {
        super.onNext(t)

    }

    override fun onLoadError(error: String?): Boolean {
        return true
    }

}
