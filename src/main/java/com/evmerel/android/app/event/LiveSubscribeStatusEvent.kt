package com.evmerel.android.app.event

import androidx.annotation.Keep

/**
 * @param isSubscribe true: 预约，false: 取消预约
 */
@Keep
data class LiveSubscribeStatusEvent(val liveGuid: String?, val isSubscribe: Boolean)
