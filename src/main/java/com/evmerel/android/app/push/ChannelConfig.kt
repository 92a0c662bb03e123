/*
 * Holds a fixed map from notification channel display names to channel IDs, read by the push
 * receiver.
 */
package com.evmerel.android.app.push

/**
 * @desc：消息管道配置
 */
object ChannelConfig {

    @JvmStatic
    val channelIds: Map<String,String> = mapOf(
        "服务提示" to "ForegroundServiceChannel",
        "下载通知" to "DownloadServiceChannel",
        "内容推荐" to "GetuiServiceChannel"
    )

    @JvmStatic
    fun init() {

    }
}
