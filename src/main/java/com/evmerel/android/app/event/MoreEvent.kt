/*
 * Mutable action msg plus optional guid; companion constants name five click actions.
 */
package com.evmerel.android.app.event

/**
 * JvmOverloads gives Java callers a msg-only constructor with guid null.
 */
class MoreEvent @JvmOverloads constructor(var msg: String, var guid: String? = null) {
    companion object {
        const val CLICK_DELETE: String = "delete"
        const val CLICK_SHOW: String = "show"
        const val CLICK_SHARE: String = "share"
        const val CLICK_COLLECT: String = "collect"
        const val CLICK_FOCUS: String = "focus"
    }
}
