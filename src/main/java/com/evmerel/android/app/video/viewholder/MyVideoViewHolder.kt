/*
 * Binds one of the user's own videos into a list row, either with counters only through bind or
 * with its moderation state through bindStatus. Both paths start with bindVideoInfo, which fills
 * the title, cover, duration and counts. bindStatus then sets which status views are visible and
 * picks a label and colour for each status string. For published items it also adds a click that
 * opens VideoFlipFragment over only the published entries of the passed list. resetStatusViews
 * hides the status-only views again.
 */
package com.evmerel.android.app.video.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.ItemMyVideoBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.solrito.skin.SkinManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MyVideoViewHolder(val binding: ItemMyVideoBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    /**
     * Zero counts show as empty text instead of "0". A null bannerUrl skips the cover load, so the
     * image view keeps whatever it last showed.
     */
    private fun bindVideoInfo(video: Video) {
        binding.title.text = video.title
        video.bannerUrl?.let { GlideUtil.loadPic(context, it, binding.iconImage) }
        binding.duration.text = DateUtils.formatDurationColon(video.duration)
        binding.views.text =
            if (video.number_of_reads == 0) "" else NumberFormatUtil.formatThousands(video.number_of_reads.toLong())
        binding.likes.text =
            if (video.number_of_upvotes == 0) "" else NumberFormatUtil.formatThousands(video.number_of_upvotes.toLong())
        binding.comment.text =
            if (video.number_of_comments == 0) "" else NumberFormatUtil.formatThousands(video.number_of_comments.toLong())
    }

    /**
     * Reads the posting year from the given milliseconds, then reuses the same Calendar set to
     * now. Within the current year the month, day and time pattern is used; otherwise
     * DateUtils.formatDateCn formats the date.
     */
    private fun formatTime(time: Long): String {
        val calendar = DateUtils.calendarOf(time)
        val postedYear = calendar[Calendar.YEAR]
        calendar.time = Date()
        return if (postedYear == calendar[Calendar.YEAR]) {
            SimpleDateFormat("MM月dd日HH:mm").format(Date(time))
        } else DateUtils.formatDateCn(time)
    }

    fun bindStatus(list: List<Video>, video: Video) {
        bindVideoInfo(video)
        // The click is cleared first so that a recycled row which last showed a published video
        // does not keep that click for another status.
        binding.root.setOnClickListener(null)
        binding.time.text = DateUtils.formatRelativeTime(video.time_created * 1000)
        val isShowOperationIcon =
            (video.status == "published"
                    || video.status == "refuse"
                    || video.status == "su-version")
        binding.operationIcon.visibility = if (isShowOperationIcon) View.VISIBLE else View.GONE
        binding.timingPublish.visibility =
            if (video.status == "to_be_released") View.VISIBLE else View.GONE
        binding.refuseReasonLayout.visibility =
            if ((video.status == "refuse"
                        || video.status == "su-version")
            ) View.VISIBLE else View.GONE
        binding.iconGroup.visibility =
            if (video.status == "to_be_released") View.GONE else View.VISIBLE
        // Positions in the flip view count only published entries. For a list of [review,
        // published A, published B] and video B, the fragment gets [A, B] and index 1.
        val publishVideos: MutableList<Video> = ArrayList()
        for (i in list.indices) {
            if ("published" == list[i].status) {
                publishVideos.add(list[i])
            }
        }
        // A status that matches no branch leaves the status text and colour as they already were.
        when (video.status) {
            "review" -> {
                binding.status.text = "审核中"
                binding.status.setTextColor(SkinManager.getInstance().getColor(R.color._F38031))
            }
            "published" -> {
                binding.status.text = "已发布"
                binding.status.setTextColor(SkinManager.getInstance().getColor(R.color._3ABABB))
                binding.operationIcon.setImageResource(R.drawable.ic_my_video_share)
                binding.root.setOnClickListener {
                    VideoFlipFragment.newInstance(
                        publishVideos,
                        publishVideos.indexOf(video),
                        8,
                        null
                    )
                        .start(context)
                }
            }
            "refuse" -> {
                binding.status.text = "未通过"
                binding.status.setTextColor(SkinManager.getInstance().getColor(R.color._FF4C4C))
                binding.refuseReason.text = video.reject_msg
                binding.operationIcon.setImageResource(R.drawable.my_video_delete)
            }
            "su-version" -> {
                binding.status.text = "已下架"
                binding.status.setTextColor(SkinManager.getInstance().getColor(R.color._FF4C4C))
                binding.refuseReason.text = video.su_version_msg
                binding.operationIcon.setImageResource(R.drawable.my_video_delete)
            }
            "to_be_released" -> {
                binding.status.text = "定时发布"
                binding.status.setTextColor(SkinManager.getInstance().getColor(R.color._F38031))
                // The scheduled time is multiplied by 1000 because formatTime passes its argument
                // to Date, which takes milliseconds.
                binding.timingPublish.text = "定时：" + formatTime(video.timing_publish_time * 1000)
            }
        }
    }

    fun bind(video: Video) {
        bindVideoInfo(video)
    }

    /**
     * Hides the time, refusal, operation and scheduled-publish views and shows the counters group.
     * bindStatus sets each of these again except time.
     */
    fun resetStatusViews() {
        binding.time.visibility = View.GONE
        binding.refuseReasonLayout.visibility = View.GONE
        binding.operationIcon.visibility = View.GONE
        binding.timingPublish.visibility = View.GONE
        binding.refuseReasonLayout.visibility = View.GONE
        binding.iconGroup.visibility = View.VISIBLE
    }
}
