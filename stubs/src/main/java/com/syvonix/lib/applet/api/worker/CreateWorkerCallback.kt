// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api.worker

import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.apiOk

/** Answers createWorker once the worker's page is ready. */
internal class CreateWorkerCallback(private val callback: ApiModule.ApiCallback, private val event: String?) : WorkerHost.PageReadyCallback {
    override fun onPageReady() = callback.onSuccess(apiOk(event))
}
