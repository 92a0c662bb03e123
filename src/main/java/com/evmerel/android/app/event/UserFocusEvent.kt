package com.evmerel.android.app.event

/**
 * description: 用户关注事件
 */
class UserFocusEvent(
    val isFocused: Boolean, // 是否关注
    val userGuid: String  // 用户id
)
