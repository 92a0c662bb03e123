/*
 * Answers the getSuperviseInfo call from an applet. Unless the applet config turns the call off,
 * it builds the supervise info on a background thread, serialises it through gSon into a
 * JSONObject and hands that to the caller's callback. invoke sends the event name to
 * loadSuperviseInfo, which chooses between the disabled reply and the async task.
 */
package com.syvonix.lib.applet.api.supervise

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.disabled
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.supervise.SuperviseInfoBuilder

import org.json.JSONObject

internal class SuperviseApi(context: Context, private val appContext: FinAppContext) : BaseApi(context) {

    companion object {
        private const val MODULE_NAME = "SuperviseModule"
    }

    override fun apis(): Array<String> {
        return arrayOf("getSuperviseInfo")
    }

    @SuppressLint("StaticFieldLeak")
    private fun loadSuperviseInfo(b: ICallback) {
        val finAppConfig = appContext.finAppConfig
        // The config flag is checked first, so a disabled applet gets the disabled reply without
        // starting any background work.
        if (finAppConfig.isDisableGetSuperviseInfo) {
            disabled(b, "getSuperviseInfo")
        } else {
            // doInBackground builds and converts the info off the main thread, and onPostExecute
            // then delivers the result on the main thread.
            object : AsyncTask<Any, Any, JSONObject>() {
                override fun doInBackground(vararg params: Any): JSONObject {
                    val superviseInfoBuilder = SuperviseInfoBuilder(context)
                    superviseInfoBuilder.buildInfo().let {
                        FLog.d(MODULE_NAME, "getSuperviseInfo:$it")
                        gSon.toJson(it)
                    }.run {
                        return JSONObject(this)
                    }
                }

                override fun onPostExecute(result: JSONObject) {
                    b.onSuccess(result)
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // Events other than getSuperviseInfo fall through without any call to the callback.
        when (event) {
            "getSuperviseInfo" -> {
                loadSuperviseInfo(callback)
            }
        }
    }

}
