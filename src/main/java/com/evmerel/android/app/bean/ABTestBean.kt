package com.evmerel.android.app.bean

import androidx.annotation.Keep

/**
 * AB测试获取策略bean
 * */
@Keep
data class ABTestBean (
    var strategy: String
)
