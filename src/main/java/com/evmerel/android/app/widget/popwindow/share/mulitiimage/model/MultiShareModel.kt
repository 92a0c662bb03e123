/*
 * Shareable that also supplies a RecyclerView adapter and a content GUID, either of which may be
 * null.
 */
package com.evmerel.android.app.widget.popwindow.share.mulitiimage.model

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable

interface MultiShareModel : Shareable {
    fun getShareViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>?
    fun getShareContentGuid(): String?
}
