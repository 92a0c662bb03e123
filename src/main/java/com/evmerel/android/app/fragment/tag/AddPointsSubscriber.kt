/*
 * Handles the response to the points request sent after a successful share: BaseSubscriber
 * processes it first, then an info line is logged.
 */
package com.evmerel.android.app.fragment.tag

import android.util.Log

import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Result

class AddPointsSubscriber : BaseSubscriber<Result<Any?>>() {

    override fun onNext(resultModel: Result<Any?>) {
        super.onNext(resultModel)
        Log.i("tag", "添加积分")
    }
}
