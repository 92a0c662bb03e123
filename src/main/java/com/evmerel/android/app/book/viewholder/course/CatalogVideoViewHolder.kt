/*
 * Renders one video catalog row whose icon, title and click action depend on purchase state.
 * Bought videos get a play icon and open the flip player over the given list. Trial videos get a
 * badge before the title. All others show a lock and post a "pay" ActionEvent on the EventBus.
 * bind stores the video and list in lateinit fields that the click handlers read later, so
 * showPlayButton and showTrialButton must not run before bind.
 */
package com.evmerel.android.app.book.viewholder.course

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.book.fragment.course.VideoCatalogFragment
import com.evmerel.android.app.databinding.ItemSingleVideoBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import org.greenrobot.eventbus.EventBus
import com.evmerel.android.app.widget.textview.span.CenterVerticalImageSpan

class CatalogVideoViewHolder(val binding: ItemSingleVideoBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    /**
     * Set by each bind and read when the row is clicked.
     */
    lateinit var video: Video
    var sourceGuid: String? = null
    lateinit var list: List<Video>

    init {
        // 16:9 cover, 72dp high
        val coverHeight = DensityUtil.dpToPx(72f)
        // Width keeps 16:9 with integer math, e.g. a 144px height gives 144*16/9 = 256px.
        val coverWidth = coverHeight * 16 / 9

        binding.videoCoverLayout.layoutParams = ConstraintLayout.LayoutParams(coverWidth, coverHeight)
    }

    private fun renderCatalog(video: Video, list: List<Video>) {
        this.video = video
        this.list = list

        binding.price.visibility = View.GONE
        binding.author.visibility = View.GONE
        video.bannerUrl?.let {
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        binding.duration.text = DateFormatHelper.formatDurationColon(video.duration)
        // Purchase is checked before trial, so a bought trial video gets the plain play row.
        if (video.is_buy) {
            showPlayButton()
        } else if (video.isTrail) {
            showTrialButton()
        } else {
            binding.apply {
                button.setImageResource(R.drawable.ic_lock)
                title.text = video.title
                root.setOnClickListener {
                    EventBus.getDefault().post(ActionEvent("pay"))
                }
            }
        }
    }

    fun bind(list: List<Video>, video: Video) {
        renderCatalog(video, list)
    }

    // Position of the video in the list, matched by guid, or -1
    fun indexOfVideo(list: List<Video>, video: Video): Int {
        for (i in list.indices) {
            // Matches when the target guid contains the entry's guid as a substring, not only when
            // equal; a null guid on either side throws.
            if (video.guid!!.contains(list[i].guid!!)) {
                return i
            }
        }
        return -1
    }

    fun showPlayButton() {
        binding.button.setImageResource(R.drawable.video_play_icon)
        binding.title.text = video.title

        binding.root.setOnClickListener {
            // indexOf compares by Video equality and gives -1 if this video is not in list.
            val nextFragment = VideoFlipFragment.newInstance(list, list.indexOf(video), 10, sourceGuid)
            (context as BaseActivity?)?.startFragment(nextFragment, nextFragment::class.java.name)

        }

    }

    fun showTrialButton() {
        binding.button.setImageResource(R.drawable.video_play_icon)
        val spb = SpannableStringBuilder()
        // Three spaces: the image span covers the first two and the third separates the badge from
        // the title.
        spb.append("   ")
        val imageSpan = CenterVerticalImageSpan(context, R.drawable.trial)
        spb.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spb.append(video.title)
        binding.title.text = spb

        binding.root.setOnClickListener {
            // Purchase is read again at click time; an unbought video opens against the shared
            // VideoCatalogFragment.videoCache, located through indexOfVideo, instead of the bound
            // list.
            if (video.is_buy) {
                val nextFragment = VideoFlipFragment.newInstance(list, list.indexOf(video), 9, sourceGuid)
                (context as BaseActivity?)?.startFragment(nextFragment, nextFragment::class.java.name)
            } else {
                val nextFragment = VideoFlipFragment.newInstance(VideoCatalogFragment.videoCache, indexOfVideo(VideoCatalogFragment.videoCache, video), 10, sourceGuid)
                (context as BaseActivity?)?.startFragment(nextFragment, nextFragment::class.java.name)
            }
        }
    }
}
