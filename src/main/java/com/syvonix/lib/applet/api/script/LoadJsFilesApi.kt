/*
 * Synchronously answers "loadJsFiles" by loading each entry of the "paths" array through the app
 * service. It returns a success response string that carries the loaded scripts. The
 * callback-based invoke does nothing, so only the string-returning overload produces a result.
 */
package com.syvonix.lib.applet.api.script

import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * 加载 JS 文件的同步接口
 */
class LoadJsFilesApi(private val activity: FinAppHomeActivity) : SyncApi(activity) {

    override fun apis(): Array<String> {
        return arrayOf("loadJsFiles")
    }

    override fun invoke(event: String?, param: JSONObject?, callback: ICallback?) {
        //do nothing
    }

    override fun invoke(event: String, param: JSONObject): String? {
        val paths = param.optJSONArray("paths")
        // With no "paths" array the result is null. If every path fails to load, the success
        // response comes back without a "scripts" key. For example, paths ["a.js","b.js"] where
        // only a.js loads gives one entry in scripts.
        return paths?.let { pathArr ->
            val scriptArr = JSONArray()
            for (i in 0 until pathArr.length()) {
                val service = activity.finAppletContainer.getServiceProvider().getAppService()
                service.loadJsFile(pathArr.optString(i))?.let {
                    scriptArr.put(it)
                }
            }
            val res = getSuccessRes(event)
            if (scriptArr.length() != 0) {
                res.put("scripts", scriptArr)
            }

            res.toString()
        }
    }
}
