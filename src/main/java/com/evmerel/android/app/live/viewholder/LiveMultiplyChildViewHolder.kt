/*
 * Binds one PersonalLive into a fixed-width card sized for a two-column grid. The card shows the
 * cover image, read count, title, user name, avatar with badge, and a status label and start time
 * chosen from live_status. Each status visibility is set in both branches of its check, so a
 * recycled card does not keep the visibility of the previous item. bind is meant to be called
 * again for every item the holder shows.
 */
package com.evmerel.android.app.live.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemLiveMultiplyListChildBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.VerifiedBadgeUtil

class LiveMultiplyChildViewHolder(val binding: ItemLiveMultiplyListChildBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    init {
        val layoutParams = binding.root.layoutParams
        // Width is half of what remains of the screen after two paddings and two spacings; e.g. a
        // 1080 px screen with padding 40 and spacing 20 gives (1080 - 80 - 40) / 2 = 480 px.
        layoutParams.width =
            (DensityUtil.screenWidth() - DensityUtil.paddingPx * 2 - DensityUtil.spacingPx * 2) / 2
        binding.root.layoutParams = layoutParams
    }

    fun bind(personalLive: PersonalLive) {
        val horizontalImgString = personalLive.horizontalImgString
        if (horizontalImgString != null) {
            GlideUtil.loadPic(context, horizontalImgString, binding.liveCoverImage)
        }
        // number_of_reads is widened to Long before NumberFormatUtil.formatThousands turns it into
        // text.
        binding.numberOfScans.text = NumberFormatUtil.formatThousands(personalLive.number_of_reads.toLong())
        binding.title.text = personalLive.title
        val user = personalLive.user
        if (user != null) {
            binding.name.text = user.username
        } else {
            // Clearing the name stops a recycled card from showing the previous user's name when
            // this live has no user.
            binding.name.text = ""
        }

        AvatarLoader.loadUserAvatar(binding.avatar, personalLive.user, context)

        personalLive.user?.let {
            VerifiedBadgeUtil.applyProBadgeForUser(binding.avatar, it)
        }

        // 状态
        // "CANCEL" 直播取消
        // "LIVING" 正在直播
        // "END" 直播结束
        // "LIVE_TEASER" 直播预告
        // "COMING_SOON" 直播预约
        if (personalLive.live_status == "cancel" || personalLive.live_status == "end") {
            // The status badge is hidden for cancel and end, and shown for every other value,
            // including values not listed here.
            binding.liveStatus.visibility = View.GONE
        } else {
            binding.liveStatus.visibility = View.VISIBLE
        }
        if (personalLive.live_status == "living") {
            // Only the living state shows liveStatusImg, which is filled in the when block below.
            binding.liveStatusImg.visibility = View.VISIBLE
        } else {
            binding.liveStatusImg.visibility = View.GONE
        }


        if (personalLive.live_status == "live_teaser" || personalLive.live_status == "coming_soon") {
            binding.startTime.visibility = View.VISIBLE
            val time = personalLive.teaser_time_start
            // teaser_time_start is multiplied by 1000 before DateUtils formats it, e.g. 90 becomes
            // 90000.
            val timeMillis = time * 1000
            binding.startTime.text = DateUtils.formatChatDateTime(timeMillis)
        } else {
            binding.startTime.visibility = View.GONE
        }
        // Background and label are set only for the teaser, coming-soon and living states; any
        // other value reaches the else branch, which sets neither.
        when (personalLive.live_status) {
            "live_teaser", "coming_soon" -> {
                binding.liveStatus.background =
                    ContextCompat.getDrawable(context, R.color.colorAccent)
                binding.liveStatusText.text = context.resources.getString(R.string.live_teaser_small)
            }
            "living" -> {
                binding.liveStatus.background =
                    ContextCompat.getDrawable(context, R.drawable.living_bg)
                binding.liveStatusText.text = context.resources.getString(R.string.living)
                ImageLoadUtil.loadImage(
                    binding.liveStatusImg,
                    R.drawable.living,
                    true,
                    context
                )

            }
            else -> return
        }
    }
}
