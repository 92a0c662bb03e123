/*
 * Shows a mixed list of Video, VideoTopic, OfficialLive and PersonalLive entries as
 * image-and-title cards that repeat without end. For a non-empty list getItemCount reports
 * Int.MAX_VALUE, and both binding and clicks wrap the position with modulo items.size. A click on
 * a video reports its index among the videos only, computed by countNonVideoBefore. Other entries
 * open topic or live screens directly.
 */
package com.evmerel.android.app.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.ItemTopImageTitleBinding
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.viewholder.VideoImageTitleViewHolder
import com.evmerel.android.app.video.viewholder.VideoRecommendTopViewHolder

class VideoRecommendTopAdapter :
    RecyclerView.Adapter<VideoImageTitleViewHolder>() {
    private var items = ArrayList<Any>()
    private var clickListener: VideoRecommendTopViewHolder.OnClickItemListener? = null

    /**
     * Counts the entries before listPosition that are not Video; for example, [topic, video, live,
     * video] with listPosition 3 gives 2.
     */
    private fun countNonVideoBefore(listPosition: Int): Int {
        var cnt = 0
        for (i in 0 until listPosition) if (items[i] !is Video) cnt++
        return cnt
    }

    fun addOnClickItemListener(listener: VideoRecommendTopViewHolder.OnClickItemListener) {
        clickListener = listener
    }

    override fun onBindViewHolder(holder: VideoImageTitleViewHolder, position: Int) {
        // Wraps the endless position; with 3 items, position 7 binds items[1].
        val kv = items[position % items.size]
        val url: String?
        val title: String?
        when (kv) {
            is Video -> {
                url = kv.bannerUrl
                title = kv.title
                // The play icon is shown only for videos.
                holder.binding.playIcon.visibility = View.VISIBLE
            }
            is VideoTopic -> {
                url = JsonUtil.getFirstUrl(kv.image)
                title = kv.topic
                holder.binding.playIcon.visibility = View.GONE
            }
            is OfficialLive -> {
                val live = kv as Live
                url = live.videoImageString
                title = live.title
                holder.binding.playIcon.visibility = View.GONE
            }
            is PersonalLive -> {
                val live = kv as PersonalLive
                url = live.bigCoverImgString
                title = live.title
                holder.binding.playIcon.visibility = View.GONE
            }
            else -> {
                // Any other type binds a null url and title.
                url = null
                title = null
            }
        }
        holder.bindImage(url, title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoImageTitleViewHolder {
        val context = parent.context
        val binding = ItemTopImageTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = VideoImageTitleViewHolder(binding)
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.bindingAdapterPosition
            // Ignores clicks that arrive while the holder has no adapter position.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val index = adapterPosition % items.size
            val kv = items[index]
            when (kv) {
                is Video -> {
                    // Turns the list index into a video-only index; in the example above, index 3
                    // becomes 1, the second Video.
                    val pos = index - countNonVideoBefore(index)
                    clickListener?.onClick(pos)
                }
                is VideoTopic -> {
                    // A missing guid is passed as an empty string.
                    VideoTopicFragment.start(context, kv.guid.orEmpty())
                }
                is OfficialLive -> {
                    OfficialLive.getDetailAndOpenOfficialByGuid(kv.guid, context)
                }
                is PersonalLive -> {
                    PersonalLive.getDetailAndStartPersonalLive(kv.guid, context)
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // Returns zero for an empty list, so the modulo in bind and click never divides by zero;
        // otherwise the count is practically endless.
        return if (items.isEmpty()) items.size else Int.MAX_VALUE
    }

    fun setList(list: List<Any>) {
        // Keeps the given list itself after the cast.
        this.items = list as ArrayList<Any>
    }
}
