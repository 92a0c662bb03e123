/*
 * Maps three fixed text keys to channel name strings in one shared, mutable map.
 */
package com.evmerel.android.app.push

object NotificationUtil {

    @JvmStatic
    val map : MutableMap<String,String>

    /**
     * Runs once on first access to the object, so the entries exist before any read.
     */
    init {
        map = mutableMapOf<String,String>()
        map["服务提示"] = "ForegroundServiceChannel"
        map["下载通知"] = "DownloadServiceChannel"
        map["内容推荐"] = "GetuiServiceChannel"
    }
}
