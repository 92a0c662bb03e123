/*
 * Shows device videos as a four-column grid of square cells, each with a thumbnail, a duration and
 * a selection icon. The click handler set in onCreateViewHolder checks the duration range and
 * flips the item's isSelected flag. It then clears the item recorded in selectedPosition and calls
 * the OnItemClickListener. Selection changes are sent with the "selectedStatus" payload, so the
 * partial onBindViewHolder redraws only the icon instead of reloading the thumbnail. The flags are
 * stored on the LocalVideo objects of the list passed in, so the caller reads the selection from
 * that same list.
 */
package com.evmerel.android.app.video.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.video.LocalVideo
import com.evmerel.android.app.databinding.ItemSelectedVideoBinding
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.ToastUtils2

class SelectedVideoAdapter(val list: List<LocalVideo>) :
    RecyclerView.Adapter<SelectedVideoAdapter.SelectedVideoViewHolder>() {
    /**
     * Side of one square cell: screen width, less both horizontal margins and three 3dp gaps,
     * split over four columns. For example, a 1080 px screen with 30 px margins and 9 px gaps
     * gives (1080 - 60 - 27) / 4 = 248 after integer division.
     */
    private val itemSize =
        (DensityUtil.screenWidth() - 2 * DensityUtil.horizontalMargin - DensityUtil.dpToPx(3f) * 3) / 4
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Position of the last item chosen by a click, or -1 before any; used to clear that item when
     * another one is chosen.
     */
    private var selectedPosition = -1

    fun addOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    inner class SelectedVideoViewHolder(val binding: ItemSelectedVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(localVideo: LocalVideo) {
            val contentResolver = AppContextHolder.getContext().applicationContext.contentResolver
            try {
                val bitmap: Bitmap
                // On Android Q and later the thumbnail is loaded from the content URI at the cell
                // size. Earlier versions ask MediaStore for the MINI_KIND thumbnail by videoId,
                // decoded as RGB_565.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bitmap = contentResolver.loadThumbnail(
                        localVideo.videoUri,
                        Size(itemSize, itemSize),
                        null
                    )
                } else {
                    val options = BitmapFactory.Options()
                    options.inDither = false
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    //视频的第一帧
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                        contentResolver,
                        localVideo.videoId, MediaStore.Video.Thumbnails.MINI_KIND, options
                    )
                }
                // The bitmap already in memory is handed to Glide, which shows it in videoThumb.
                Glide.with(binding.root.context).load(bitmap)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The bitmap is left to Glide, which displays this same instance.
                            // Returning false keeps Glide's own handling.
                            return false
                        }
                    }).into(binding.videoThumb)
            } catch (e: Exception) {
                // Any failure in the thumbnail lookup or load is logged, and Glide clears
                // videoThumb so a recycled cell does not keep another video's image.
                e.printStackTrace()
                Glide.with(binding.root.context).clear(binding.videoThumb)
            }

            binding.videoDuration.text =
                DateUtils.formatDurationColon(localVideo.videoDuration.toLong())
            // The icon follows the isSelected flag stored on the LocalVideo.
            binding.selectedStatus.setImageResource(
                if (localVideo.isSelected) R.drawable.ic_login_selected else R.drawable
                    .ic_login_unselected_fff
            )
        }

        /**
         * Redraws only the selection icon; used for "selectedStatus" payload updates, so the
         * thumbnail is not loaded again.
         */
        fun bindSelection(localVideo: LocalVideo) {
            binding.selectedStatus.setImageResource(
                if (localVideo.isSelected) R.drawable.ic_login_selected else R.drawable
                    .ic_login_unselected_fff
            )
        }
    }

    override fun onBindViewHolder(holder: SelectedVideoViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onBindViewHolder(
        holder: SelectedVideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the last payload is checked; any other payload value leaves the holder
            // unchanged.
            val payload = payloads.last()
            if (payload is String && "selectedStatus" == payload) {
                holder.bindSelection(list[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedVideoViewHolder {
        val binding =
            ItemSelectedVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val selectedVideoViewHolder = SelectedVideoViewHolder(binding)
        binding.root.setOnClickListener {
            // The position is read at click time because the cell may have moved since it was
            // created.
            val position = selectedVideoViewHolder.bindingAdapterPosition
            val localVideo = list[position]
            // Videos whose videoDuration lies outside 15 to 300 inclusive are rejected with a
            // toast, whose text gives the range as 15 seconds to 5 minutes.
            if (localVideo.videoDuration !in 15..300) {
                ToastUtils2.showShortCharSequence("请选择15秒-5分钟的视频")
            } else {
                localVideo.isSelected = !localVideo.isSelected
                // The payload makes only the icon redraw.
                notifyItemChanged(position, "selectedStatus")
                val prePosition = selectedPosition
                // Trace: choosing item 2 sets selectedPosition from -1 to 2. Choosing item 5 then
                // turns item 5 on, turns item 2 off and sets selectedPosition to 5. Clicking item
                // 5 again only flips it, leaving selectedPosition unchanged.
                if (prePosition != position) {
                    if (prePosition != -1) {
                        notifyItemChanged(prePosition, "selectedStatus")
                        list[selectedPosition].isSelected = false
                    }
                    selectedPosition = position
                }
                itemClickListener?.onItemClick()
            }

        }
        return selectedVideoViewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Fired after each accepted click, with no arguments; the selection is read from the list.
     */
    interface OnItemClickListener {
        fun onItemClick()
    }
}
