// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video.cast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.media.video.cast.DLNACastHandlerHelper
import com.syvonix.lib.applet.media.video.cast.bean.CastMediaDevice
import com.syvonix.lib.applet.media.video.cast.bean.CastPositionInfo
import com.syvonix.lib.applet.ui.adapter.BaseRecyclerAdapter
import com.syvonix.lib.applet.utils.FinTimer

/** The video offered for casting: its address, its title and the local playback position (ms). */
class VideoData(val src: String, val name: String?, val position: Long = 0)

/** The bar under the player while a video is cast; the player here has no such bar, so nothing is shown. */
class CastingBottomBarUIController {
    fun castConnectingUIShow() {}

    fun setCastingStatusViewHide(hide: Boolean, animate: Boolean) {}

    fun castingUIShow() {}

    fun castFailedUIShow() {}

    fun onCastPlay() {}

    fun onCastPause() {}

    fun onCastStop() {}

    fun setDuration(castPositionInfo: CastPositionInfo) {}
}

/** Told when the device list is shown and hidden. */
interface CastingUIActionListener {
    fun onPopupShow()

    fun onPopupHide()
}

/** Each tick of the controller's timer asks the casting device where it stands. */
class RepeatListener(val controller: CastPopupUIController) : FinTimer.TimerListener {
    override fun onTick() {
        DLNACastHandlerHelper.getDLNACastHandler().getCastInfo(RepeatCastInfoListener(this))
    }
}

typealias CastPopupUIControllerRepeatListener = RepeatListener

/** Run shortly after a cast went through: starts playback on the device. */
class OnSuccessRunnable : Runnable {
    override fun run() {
        DLNACastHandlerHelper.getDLNACastHandler().play()
    }
}

/** A row of the device list: a device (selected while it is cast to). */
class CastDeviceItem(val name: String, val device: CastMediaDevice, var selected: Boolean = false)

/** A heading of the device list, searching while loading is set. */
class CastTitleItem(val title: String, var loading: Boolean)

class CastDeviceItemViewBinder(private val onClick: (CastDeviceItem) -> Unit) :
    BaseRecyclerAdapter<CastDeviceItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            setPadding(32, 24, 32, 24)
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CastDeviceItem) {
        (holder.itemView as TextView).apply {
            text = if (item.selected) context.getString(R.string.fin_applet_cast_item_selected, item.name) else item.name
            setOnClickListener { onClick(item) }
        }
    }
}

class CastTitleItemViewBinder : BaseRecyclerAdapter<CastTitleItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            setPadding(32, 24, 32, 8)
            setTextColor(0xFFAAAAAA.toInt())
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CastTitleItem) {
        (holder.itemView as TextView).apply {
            text = if (item.loading) context.getString(R.string.fin_applet_cast_item_title_searching, item.title) else item.title
        }
    }
}
