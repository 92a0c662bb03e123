/*
 * A RecyclerView adapter for the user's own videos, with one trailing footer row that shows
 * loading progress. The footer's state comes from the RecyclerViewUtil set through
 * setRecyclerViewUtil. Tapping a row's operation icon opens a share popup for published videos, or
 * asks to confirm deletion for refused or su-version ones. A confirmed delete sends a status
 * change to the video service. On success the video is removed from the shared list, and if it was
 * the last one the OnDeleteListener is told.
 */
package com.evmerel.android.app.video.adapter

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.ItemMyVideoBinding
import com.evmerel.android.app.databinding.ProgressBarBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.network.VideoService
import com.evmerel.android.app.video.viewholder.MyVideoViewHolder
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.player.VerticalSpeedPopWindow
import com.evmerel.android.app.widget.popwindow.share.BtShareVideoPopupWindow
import com.rxjava.rxlife.RxLife

class MyVideoAdapter(private val videos: MutableList<Video>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_PROGRESS = 1
    }

    private var onDeleteListener: OnDeleteListener? = null
    /**
     * Supplies the footer's load-complete state and the RecyclerView reference that the delete
     * request's lifetime is bound to.
     */
    private var pagingUtil: RecyclerViewUtil? = null

    interface OnDeleteListener {
        fun deleteLastData()
    }

    /**
     * Returns the backing list itself, not a copy, so callers who change it must also notify the
     * adapter.
     */
    fun getList(): MutableList<Video> {
        return videos
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    fun setRecyclerViewUtil(pagingUtil: RecyclerViewUtil?) {
        this.pagingUtil = pagingUtil
    }

    /**
     * Example: 3 videos give 4 rows, with the footer at index 3. 0 videos give 0 rows and no
     * footer.
     */
    override fun getItemCount(): Int {
        return if (videos.isEmpty()) {
            videos.size
        } else {
            videos.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is exactly the position equal to videos.size.
        return if (position == videos.size) VIEW_TYPE_PROGRESS else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyVideoViewHolder) {
            holder.bindStatus(videos, videos[position])
        } else pagingUtil?.let {
            val flagViewHolder = holder as ProgressBarViewHolder
            flagViewHolder.setLoading(it.getLoadComplete())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val binding = ItemMyVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = MyVideoViewHolder(binding)
            holder.binding.operationIcon.setOnClickListener() {
                // The position is read at click time, not captured at creation, because holders
                // are reused and rows shift after removals. NO_POSITION means the row is not yet
                // laid out, so the tap is ignored.
                val position: Int = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val video = videos[position]
                // A status other than these three does nothing.
                if (video.status == "published") {
                    val popupWindow = BtShareVideoPopupWindow(parent.context, video, "videoDetail")
                    // The share popup's speed option opens a VerticalSpeedPopWindow at the bottom
                    // of the list's parent.
                    popupWindow.setClickSpeedListener { showSpeedPopup(parent) }
                    popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
                } else if (video.status == "refuse" || video.status == "su-version") {
                    val builder = AlertDialog.Builder(parent.context)
                    builder.setTitle("确认删除该视频？")
                            .setPositiveButton("确定") { dialog, _ -> onDeleteConfirmed(video, dialog) }
                            .setNegativeButton("取消") { dialog, _ -> onDeleteCancelled(dialog) }

                    val alertDialog = builder.create()
                    alertDialog.show()
                }
            }
            holder
        } else {
            val binding = ProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProgressBarViewHolder(binding.root)
        }
    }

    private fun showSpeedPopup(parent: ViewGroup) {
        val popupWindow = VerticalSpeedPopWindow(parent.context)
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    private fun onDeleteConfirmed(video: Video, dialog: DialogInterface?) {
        dialog?.dismiss()
        deleteVideo(video)
    }

    private fun onDeleteCancelled(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    private fun deleteVideo(video: Video) {
        // A video with a null guid sends no request.
        video.guid?.let {
            // Requests status "delete". The subscription is tied through RxLife to the
            // RecyclerView held by pagingUtil.
            Api.createRX(VideoService::class.java)
                    .editVideoStatus(it, "delete")
                    .to(RxLife.to(pagingUtil?.getRecyclerViewRef()?.get()))
                    .subscribe(object : BaseSubscriber<TResult<Any>>() {
                        override fun onNext(result: TResult<Any>?) {
                            super.onNext(result)
                            ToastUtils2.showShortCharSequence("删除成功")
                            // With more than one video, the index is read before removal so only
                            // that row animates out. For the last video, a full refresh drops the
                            // count to 0, which also removes the footer, and then the listener is
                            // called.
                            if (videos.size > 1) {
                                val index = videos.indexOf(video)
                                videos.remove(video)
                                notifyItemRemoved(index)
                            } else {
                                videos.remove(video)
                                notifyDataSetChanged()
                                onDeleteListener?.deleteLastData()
                            }
                        }
                    })
        }
    }
}
