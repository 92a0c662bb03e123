package com.evmerel.android.app.push

import com.igexin.sdk.PushService

/**
 * 继承个推 PushService 的推送服务
 */
class TMTPushService: PushService() {
}
