/*
 * Menu entry pairing an icon resource and label with its click action.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

data class ShareConfigItem(
        var resId: Int,
        var name: String,
        var function: () -> Unit
)
