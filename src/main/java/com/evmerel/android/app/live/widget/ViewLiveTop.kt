/*
 * A header bar for a live broadcast page showing the host's avatar, badges and name, a follow
 * button, view and upvote counts, a title, a watermark and two action buttons. Callers fill it
 * through setHostInfo and setNumberOfScan. setNumberOfScan stores the Live that the follow and
 * host click handlers read at tap time for tracking, so taps are only tracked once it has run. The
 * follow button's icon and visibility, and the info row's padding, are all set in
 * updateFollowState, which setHostInfo and the follow and unfollow callbacks call.
 */
package com.evmerel.android.app.live.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.databinding.LayoutLiveTopBinding
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.AvatarUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.zhuge.ZhugeLiveTracker
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.DisplayUtil
import com.evmerel.android.app.zhuge.ZhugeUtil

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus

class ViewLiveTop @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setNumberOfScan runs; the click listeners read it when tapped, so a later
     * assignment is still picked up.
     */
    var live: Live? = null

    private val binding: LayoutLiveTopBinding

    init {
        // Passing this as root attaches the inflated children to this layout, which is what lets
        // bind(this) find them.
        LayoutInflater.from(context).inflate(R.layout.layout_live_top, this)
        binding = LayoutLiveTopBinding.bind(this)
    }

    interface GetUserInfoListener {
        fun getUser(): User?
    }

    /**
     * INVISIBLE rather than GONE keeps the close button's space, so the bar doesn't shift; the
     * listener is only replaced when visible is true.
     */
    fun setFirstActionVisible(visible: Boolean, onClick: (() -> Unit)? = null) {
        if (visible) {
            binding.closePageIv.visibility = View.VISIBLE
            binding.closePageIv.setOnClickListener {
                onClick?.invoke()
            }
        } else {
            binding.closePageIv.visibility = View.INVISIBLE
        }
    }

    /**
     * Unlike the first action, hiding uses GONE, so the share button gives up its space.
     */
    @JvmOverloads
    fun setSecondActionVisible(visible: Boolean, onClick: (() -> Unit)? = null) {
        if (visible) {
            binding.share.visibility = View.VISIBLE
            binding.share.setOnClickListener {
                onClick?.invoke()
            }
        } else {
            binding.share.visibility = View.GONE
        }
    }

    /**
     * When logged in and user_guid equals lastUserGuid, the host is the viewer and the button
     * hides. Otherwise a followed host also hides it, and only an unfollowed host shows it. Hidden
     * states give the info row 10dp right padding; the shown state gives none. A logged-in call
     * with a null user or user_guid leaves only the first line's VISIBLE.
     */
    fun updateFollowState(user: User?) {
        binding.focus.visibility = View.VISIBLE
        // An empty userUniqueKey counts as logged out, so the own-host check is skipped.
        if (!TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            user?.user_guid?.let {
                if (it == UserSettings.getInstance().lastUserGuid) {
                    binding.focus.visibility = View.GONE
                    binding.infoLayout.setPadding(DisplayUtil.dpToPx(8f), 0, DisplayUtil.dpToPx(10f), 0)
                } else if (user.is_current_user_following) {
                    binding.focus.setImageResource(R.drawable.ic_live_focused)
                    binding.focus.visibility = View.GONE
                    binding.infoLayout.setPadding(DisplayUtil.dpToPx(8f), 0, DisplayUtil.dpToPx(10f), 0)
                } else {
                    binding.focus.setImageResource(R.drawable.ic_live_focus)
                    binding.focus.visibility = View.VISIBLE
                    binding.infoLayout.setPadding(DisplayUtil.dpToPx(8f), 0, 0, 0)
                }
            }
        } else {
            if (user?.is_current_user_following == true) {
                binding.focus.setImageResource(R.drawable.ic_live_focused)
                binding.focus.visibility = View.GONE
                binding.infoLayout.setPadding(DisplayUtil.dpToPx(8f), 0, DisplayUtil.dpToPx(10f), 0)
            } else {
                binding.focus.setImageResource(R.drawable.ic_live_focus)
                binding.focus.visibility = View.VISIBLE
                binding.infoLayout.setPadding(DisplayUtil.dpToPx(8f), 0, 0, 0)
            }
        }
    }

    fun setHostInfo(user: User?) {
        // An empty or null avatar falls back to a local image picked from the user_guid; otherwise
        // the URL loads with radius 18.
        val avatar = user?.getAvatarStr()
        if (TextUtils.isEmpty(avatar)) {
            GlideUtil.loadPic(
                context,
                AvatarUtil.getAvatarResId(user?.user_guid),
                binding.hostAvatar
            )
        } else {
            GlideUtil.loadPic(
                GlideOptions()
                    .context(context)
                    .imageView(binding.hostAvatar)
                    .url(avatar)
                    .radius(18)
            )
        }
        if (user?.isPro == true) {
            binding.iconPro.visibility = View.VISIBLE
        } else {
            binding.iconPro.visibility = View.GONE
        }

        val typeOfVerification = user?.getType_of_verification()

        // Organization certification wins: it gets the blue badge even when the verification type
        // is inside or outside.
        if (user?.is_organization_certification == true) {
            binding.iconV.visibility = View.VISIBLE
            binding.iconV.setImageResource(R.drawable.ic_live_blue_v)
        } else if ("inside" ==
                typeOfVerification ||
            "outside" == typeOfVerification || user?.is_personal_certification == true
        ) {
            binding.iconV.visibility = View.VISIBLE
            binding.iconV.setImageResource(R.drawable.ic_live_red_v)
        } else {
            binding.iconV.visibility = View.GONE
        }

        // A null username hides the name view; for example "abcdefgh" becomes "abcdef…".
        user?.username?.let {
            val spannable = SpannableStringBuilder()
            // Names longer than six characters are cut and end with an ellipsis
            if (it.length > 6) {
                spannable.append(it.substring(0, 6))
                spannable.append("\u2026")
            } else {
                spannable.append(it)
            }
            binding.hostName.text = spannable
        } ?: run { binding.hostName.visibility = View.GONE }

        updateFollowState(user)

        // Without a login the tap goes to login. With a login it follows or unfollows by the
        // user's current flag, and each callback redraws through updateFollowState. Only a follow
        // posts live_subscribe_success.
        binding.focus.setOnClickListener {
            user?.let {
                live?.let { ZhugeLiveTracker.trackEnterDetail(it) }
                if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                    context?.let { VerifyLoginUtil.verifyLoginWithFlagAndSource(it) }
                } else {
                    if (user.is_current_user_following) {
                        UsuallyServiceUtil.unfollow(user, object : UsuallyServiceUtil.Callback {
                            override fun callback(value: Long, success: Boolean) {
                                updateFollowState(user)
                            }
                        })
                    } else {
                        UsuallyServiceUtil.follow(user, object : UsuallyServiceUtil.Callback {
                            override fun callback(value: Long, success: Boolean) {
                                updateFollowState(user)
                                EventBus.getDefault()
                                    .post(MessageEvent("live_subscribe_success"))
                            }
                        })
                    }
                }
            }
        }

        // Nothing happens when the user or user_guid is null; otherwise it opens the host page and
        // tracks the click if a Live is set.
        binding.container.setOnClickListener {
            user?.user_guid?.let {
                PLVStartActivity.startPLVActivity(this@ViewLiveTop.context, "author", it, "直播")
                live?.let { ZhugeLiveTracker.trackHostClick(it) }
            }
        }
    }

    fun setNumberOfScan(live: Live) {
        this.live = live
        val views = live.number_of_reads
        val comments = live.number_of_comments
        val status = live.live_status
        val likes = live.number_of_upvotes

        val spannable = SpannableStringBuilder()
        spannable.append(NumberFormatUtil.formatWan(views))

        // An unrecognised status gives an empty label, which hides the count.
        val view = when (status) {
            "coming_soon" -> "浏览"
            "living" -> "观看"
            "live_replay" -> "观看"
            "live_teaser" -> "浏览"
            "end" -> "观看"
            "generate_replay" -> "观看"
            else -> ""
        }
        if (!TextUtils.isEmpty(view)) {
            spannable.append(view)
            binding.numScan.text = spannable
            binding.numScan.visibility = View.VISIBLE
        } else {
            binding.numScan.visibility = View.GONE
        }

        // For example, status end with 0 comments and 5 likes shows the likes line; the divider
        // also needs the count to be visible.
        if (("end" == status || "generate_replay" == status) && comments == 0 && likes != 0) {
            binding.numUpvote.visibility = View.VISIBLE
            if (binding.numScan.visibility == View.VISIBLE) {
                binding.divider.visibility = View.VISIBLE
            }
            binding.numUpvote.text = "${NumberFormatUtil.formatWan(likes)}点赞"
        } else {
            binding.numUpvote.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
    }

    fun setPageTitle(pageTitle: String?) {
        // A null or empty title keeps the previous text.
        if (!TextUtils.isEmpty(pageTitle)) {
            binding.title.text = pageTitle
        }
    }

    /**
     * This installs a listener with no action, replacing any handler set earlier through
     * setSecondActionVisible.
     */
    fun setShareVisible(visible: Boolean) {
        setSecondActionVisible(visible)
    }

    /**
     * The watermark is drawn for landscape layouts only; a portrait layout shows none.
     */
    fun setWatermark(isHorizontal: Boolean) {
        binding.watermark.setImageResource(R.drawable.ic_watermark_horizontal)
        binding.watermark.visibility = if (isHorizontal) View.VISIBLE else View.GONE
    }
}
