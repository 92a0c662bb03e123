/*
 * Callbacks reporting a share channel tap by name and a successful share.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg

interface ShareZhugeMarkListener {
    fun onClickChannelZhugeMark(name: String)

    fun onSuccessZhugeMark()
}
