/*
 * Serves createLoadSubPackageTask by checking moduleName, replying at once with a task id, and
 * then starting the subpackage load through the container's package manager.
 * SubpackageLoadCallback receives the loader's success, error and progress reports and forwards
 * each to the page manager on the UI thread as progress or status events. A GameSubpackageTaskInfo
 * is shared between loadSubpackage and the callback. It starts at zero and is filled in after
 * loadGameSubpackage returns, and onProgress reads it to pick its size calculation.
 */
package com.syvonix.lib.applet.api.game

import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.JsonObjectApi
import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.cast
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.subpackage.PackageManager2
import org.json.JSONObject
import java.io.File

internal class LoadSubpackageModule(activity: FinAppHomeActivity) : BaseGameModule(activity) {
    private val homeActivity = activity

    private val apiMap = mapOf(
        "createLoadSubPackageTask" to object : JsonObjectApi() {
            override fun onInvokeAsync(event: String, data: JSONObject, callback: ICallback) {
                // getString throws when the key is missing, so the emptiness check below only
                // catches an empty name.
                val moduleName = data.getString("moduleName")
                if (moduleName.isNullOrEmpty()) {
                    callback.onFail(apiFail(event, "moduleName is empty"))
                    return
                }
                // The id comes from the name's hash, so repeated requests for the same module get
                // the same loadTaskId.
                val loadTaskId = moduleName.hashCode()
                // Success is reported before loading starts. If the load then fails, onError also
                // calls onFail on this same callback.
                callback.onSuccess(apiOk(event).put("loadTaskId", loadTaskId))
                this@LoadSubpackageModule.loadSubpackage(moduleName, event, callback)
            }
        }
    )

    override fun getHandlers(): Map<String, ApiHandler> {
        return apiMap
    }

    /**
     * Holds what each loader callback needs: the module for its activity, the module name and
     * event for the events it sends, the original callback for failure, and the shared taskInfo
     * for progress math.
     */
    private class SubpackageLoadCallback(
        private val module: LoadSubpackageModule,
        private val moduleName: String,
        private val callback: ICallback,
        private val event: String,
        private val taskInfo: PackageManager2.GameSubpackageTaskInfo
    ): FinCallback<File> {
        /**
         * On completion it first reports 100 percent with the file length as both total and
         * written. It then hands the file to the page manager and sends the "success" status. The
         * file must be non-null here.
         */
        override fun onSuccess(file: File?) {
            FLog.d("GameModule", "loadSubpackage onSuccess")
            this.module.homeActivity.runOnUiThread(object: Runnable {
                override fun run() {
                    AppPageManager.get(module.activity.cast<FinAppHomeActivity>()).sendSubpackageProgress(
                        moduleName,
                        100,
                        file!!.length().toInt(),
                        file.length().toInt()
                    )
                    AppPageManager.get(module.activity.cast<FinAppHomeActivity>()).apply {
                        onSubpackageFile(file, moduleName)
                        sendSubpackageStatus(moduleName, "success")
                    }
                }
            })
        }

        /**
         * A failure is reported twice: to the original script callback, and as a "fail" status
         * event carrying the same response JSON.
         */
        override fun onError(status: Int, msg: String?) {
            FLog.d("GameModule", "loadSubpackage onError($status, $msg)")
            this.module.homeActivity.runOnUiThread(object: Runnable {
                override fun run() {
                    val response = apiFail(event, msg)
                    callback.onFail(response)
                    AppPageManager.get(module.activity).sendSubpackageStatus(moduleName, "fail", response.toString())
                }
            })
        }

        /**
         * status is used directly as the percent, and info is parsed as a number and multiplied by
         * 1024 to get a byte count.
         */
        override fun onProgress(status: Int, info: String?) {
            FLog.d("GameModule", "onProgress status=$status info=$info")
            this.module.homeActivity.runOnUiThread(object: Runnable {
                override fun run() {
                    val progress = status
                    // A positive localZipSize means a cached zip was found, per the comment below.
                    // A total is then estimated from the bytes reported so far and the percent.
                    if (taskInfo.localZipSize > 0) {
                        // 第二次下载，总共的大小
                        val totalLength = ((info!!.toDouble() * 1024) / progress).toInt()
                        val totalWritten = totalLength / 100

                        // plusLength and plusWritten are only logged and are not sent to the page
                        // manager.
                        val plusLength = (info.toDouble()
                            * 1024).toInt() - taskInfo.localZipSize
                        val plusWritten = plusLength / 100
                        FLog.d(
                            "GameModule", "${moduleName} progress: $progress," +
                                "totalLength: $totalLength, totalWritten: $totalWritten," +
                                "plusLength: $plusLength, plusWritten: $plusWritten"
                        )
                        AppPageManager.get(module.activity).sendSubpackageProgress(
                            moduleName,
                            progress,
                            totalLength,
                            totalWritten
                        )
                    } else {
                        // 本地没有缓存, 下载了多少就是多少
                        val downloaded = (info!!.toDouble() * 1024).toInt()
                        AppPageManager.get(module.activity).sendSubpackageProgress(
                            moduleName,
                            progress,
                            downloaded,
                            downloaded
                        )
                    }
                }
            })
        }
    }

    /**
     * Lists createLoadSubPackageTask, the only key in apiMap.
     */
    override fun apis(): Array<String> {
        return arrayOf("createLoadSubPackageTask")
    }

    private fun loadSubpackage(moduleName: String, event: String, callback: ICallback) {
        // The callback needs taskInfo when it is built, before loadGameSubpackage returns. The
        // fields are copied in afterwards, so any progress handled before that copy sees
        // localZipSize 0 and takes the no-cache branch.
        val taskInfo = PackageManager2.GameSubpackageTaskInfo(0, 0)
        val subpackageCallback = SubpackageLoadCallback(this, moduleName, callback, event, taskInfo)
        val taskInfoTmp = activity.cast<FinAppHomeActivity>().finAppletContainer.packageManagerHolder.packageManager
            .loadGameSubpackage(moduleName, subpackageCallback)
        taskInfo.from = taskInfoTmp.from
        taskInfo.localZipSize = taskInfoTmp.localZipSize
    }
}
