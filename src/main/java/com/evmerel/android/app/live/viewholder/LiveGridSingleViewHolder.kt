/*
 * Binds an ended or replay live item, official or personal, into a grid cell. bindOfficial and
 * bindPersonal first run the shared bindLive, which sets the author, view count, status label and
 * title. They then load the end cover for their type with radius 6 rounding. Inside bindLive the
 * view count is bound before the status, because bindStatus chooses its background by whether the
 * count view is visible.
 */
package com.evmerel.android.app.live.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemLiveEndGridBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.VerifiedBadgeUtil

class LiveGridSingleViewHolder(val binding: ItemLiveEndGridBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    companion object {
        /**
         * Inflates the cell without attaching it to the parent, since RecyclerView attaches the
         * holder's view itself.
         */
        fun create(parent: ViewGroup): LiveGridSingleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemLiveEndGridBinding.inflate(inflater, parent, false)
            return LiveGridSingleViewHolder(binding)
        }
    }

    private fun bindLive(live: Live) {
        live.user?.let {
            bindUser(it)
        } ?: run {
            binding.name.text = ""
            binding.avatar.setImageDrawable(null)
            VerifiedBadgeUtil.setProBadgeVisibilityView(binding.root, View.GONE)
        }
        // This has to run before bindStatus, which reads numOfScan visibility to pick its
        // background.
        bindViewCount(live.number_of_reads.toLong())
        // A null status skips bindStatus, so the label keeps whatever visibility and text the
        // recycled cell last had.
        live.live_status?.let {
            bindStatus(it, live.teaser_time_start)
        }
        binding.title.text = live.title
    }

    private fun bindStatus(status: String, startTime: Long) {
        // The label is shown for any status except cancel here, then hidden again below for any
        // status other than the replay and end values.
        if (status == "cancel") {
            binding.liveStatus.visibility = View.GONE
        } else {
            binding.liveStatus.visibility = View.VISIBLE
        }

        // 观看数显示时用不带圆角的背景
        when (status) {
            "live_replay" -> {
                val replayId =
                    if (binding.numOfScan.visibility == View.VISIBLE) R.drawable.live_replay_bg else R.drawable.live_replay_bg_with_corner
                binding.liveStatus.background =
                    ContextCompat.getDrawable(context, replayId)
                binding.liveStatus.text = context.resources.getString(R.string.live_reply)
            }
            "end", "generate_replay" -> {
                // "generate_replay" shows the same end label and background as "end".
                val endId =
                    if (binding.numOfScan.visibility == View.VISIBLE) R.drawable.live_end_bg else R.drawable.live_end_bg_with_corner
                binding.liveStatus.background =
                    ContextCompat.getDrawable(context, endId)
                binding.liveStatus.text = context.resources.getString(R.string.live_end)
            }
            else -> {
                binding.liveStatus.visibility = View.GONE
            }
        }
    }

    private fun bindViewCount(viewCount: Long) {
        // A count of zero hides the view instead of showing zero views.
        if (viewCount == 0L) {
            binding.numOfScan.visibility = View.GONE
        } else {
            binding.numOfScan.visibility = View.VISIBLE
            binding.numOfScan.text =
                NumberFormatUtil.formatWan(viewCount) + "观看"
        }
    }

    fun bindOfficial(officialLive: OfficialLive) {
        bindLive(officialLive)
        // Official covers come from getEndCoverImgString(), while personal ones use the
        // endCoverImgString property.
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context)
                .url(officialLive.getEndCoverImgString())
                .imageView(binding.liveCoverImage)
                .radius(6)
        )
    }

    fun bindPersonal(personalLive: PersonalLive) {
        bindLive(personalLive)
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context)
                .imageView(binding.liveCoverImage)
                .url(personalLive.endCoverImgString)
                .radius(6)
        )

    }

    private fun bindUser(user: User) {
        binding.name.text = user.username
        // Without an avatar string, the avatar is loaded from a URL built from user_guid and is
        // not cropped to a circle. Otherwise user.avatar is loaded as a circle.
        if (TextUtils.isEmpty(user.getAvatarStr())) {
            GlideUtil.loadPic(context, AppCommonUtils.getAvatarUrl(user.user_guid), binding.avatar)
        } else
            GlideUtil.loadCirclePic(context, user.avatar, binding.avatar)
        VerifiedBadgeUtil.applyProBadgeForUser(binding.avatar, user)
        VerifiedBadgeUtil.setAuthorNameSpan(binding.name, user)
    }

}
