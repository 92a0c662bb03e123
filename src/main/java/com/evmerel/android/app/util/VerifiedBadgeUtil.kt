/*
 * Draws verification and Pro badges next to usernames and on avatar images. Each public function
 * forwards to one private BadgeRenderer. Name badges are built as image-tag markup or ImageSpans,
 * and organization certification (blue V) takes priority over plain verification (red V). Avatar
 * badges are drawn by moving the avatar ImageView into a RelativeLayout with id v_parent. That
 * wrapper then also holds a Pro overlay (id pro) at the bottom centre and/or a V overlay (id v) in
 * the bottom-end corner. Sizing needs the avatar's width, so that work waits for the first layout
 * pass while the width is still 0, and computed sizes are cached per width in two shared maps.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.widget.AlignedImageSpan
import kotlin.jvm.JvmStatic

/**
 * Verification badge utility.
 * Handles Pro badges and user verification (red V / blue V) span rendering.
 */
object VerifiedBadgeUtil {

    // ---- Public API ----

    @JvmStatic
    fun getBadgeResId(user: User?): Int = helper.getBadgeResId(user)

    /**
     * Returns markup, not rendered spans: an image tag for the blue or red V, if any, followed by
     * the user's username.
     */
    @JvmStatic
    fun buildUsernameWithBadge(authorTextView: TextView, user: User): SpannableStringBuilder =
        helper.buildUsernameWithBadgeSpan(authorTextView, user)

    /**
     * Same as buildUsernameWithBadge, but the caller supplies the name text, for example an
     * HTML-encoded version.
     */
    @JvmStatic
    fun buildNameWithBadge(username: String, user: User): SpannableStringBuilder =
        helper.buildNameWithBadgeSpan(username, user)

    /**
     * Uses the signed-in user's Pro flag from UserSettings, not a User object.
     */
    @JvmStatic
    fun applyProBadgeState(avatarImageView: ImageView) = helper.applyProBadgeState(avatarImageView)

    /**
     * Badges and sets the signed-in user's name from UserSettings.
     */
    @JvmStatic
    fun applyCurrentUserName(authorTextView: TextView) = helper.applyCurrentUserName(authorTextView)

    @JvmStatic
    fun applyProBadgeForUser(avatarImageView: ImageView, user: User) =
        helper.applyProBadgeForUser(avatarImageView, user)

    /**
     * Sets the name text and adds or clears the Pro icon on its right.
     */
    @JvmStatic
    fun setUsernameWithBadge(textView: TextView, user: User?) =
        helper.setUsernameWithBadge(textView, user)

    @JvmStatic
    fun setProBadgeView(avatarImageView: ImageView) = helper.setProBadgeView(avatarImageView)

    @JvmStatic
    fun applyProBadgeLayout(imageView: ImageView, resId: Int) =
        helper.applyProBadgeLayout(imageView, resId)

    /**
     * Looks for the pro overlay anywhere under root, so it works for a wrapper or any ancestor of
     * it.
     */
    @JvmStatic
    fun setProBadgeVisibilityView(root: View, visibility: Int) =
        helper.setProBadgeVisibilityView(root, visibility)

    @JvmStatic
    fun setProBadgeWithCheck(imageView: ImageView, resId: Int) =
        helper.setProBadgeWithCheck(imageView, resId)

    /**
     * Hides the V overlay for a user with no guid or in group "340"; otherwise lays it out at once
     * without waiting for layout.
     */
    @JvmStatic
    fun applyVBadgeToAvatar(avatarImageView: ImageView, user: User?) =
        helper.applyVBadgeToAvatar(avatarImageView, user)

    @JvmStatic
    fun setAuthorNameSpan(authorTextView: TextView, user: User?) =
        helper.setAuthorNameSpan(authorTextView, user)

    @JvmStatic
    fun setVBadgeWithCheck(imageView: ImageView, resId: Int) =
        helper.setVBadgeWithCheck(imageView, resId)

    /**
     * Treats the given view as the badge itself and shows or hides it.
     */
    @JvmStatic
    fun applyVBadgeForUser(avatarImageView: ImageView, user: User?) =
        helper.applyVBadgeForUserView(avatarImageView, user)

    // ---- Private helpers ----

    private val helper = BadgeRenderer()

    /**
     * maxIconSize is applied with coerceAtLeast, so both values act as floors: one for the V side
     * and one for the Pro base size.
     */
    private var minIconSize = DensityUtil.dpToPx(8f)
    private var maxIconSize = DensityUtil.dpToPx(18f)
    /**
     * Maps an avatar width in pixels to a computed Pro badge size, so avatars of the same width skip
     * the arithmetic.
     */
    private var sizeCache = HashMap<Int, Int>()
    /**
     * Same as sizeCache, but for V badge sizes.
     */
    private var vSizeCache = HashMap<Int, Int>()

    /**
     * Holds all the rendering logic; it reads the outer object's size floors and fills its size
     * caches.
     */
    private class BadgeRenderer {

        // A user with both flags gets the blue V because certification is checked first. Returns 0
        // for a null or unverified user, and callers treat 0 as no badge.
        fun getBadgeResId(user: User?): Int = when {
            user != null && UserVerification.isOrganizationCertified(user) -> R.drawable.ic_live_blue_v
            user != null && UserVerification.isVerified(user) -> R.drawable.ic_live_red_v
            else -> 0
        }

        fun buildUsernameWithBadgeSpan(authorTextView: TextView, user: User): SpannableStringBuilder {
            val span = SpannableStringBuilder()
            when {
                UserVerification.isOrganizationCertified(user) ->
                    span.append(ImageSpanUtil.toImageTag(R.drawable.ic_live_blue_v))
                UserVerification.isVerified(user) ->
                    span.append(ImageSpanUtil.toImageTag(R.drawable.ic_live_red_v))
            }
            // The username is appended as-is; setAuthorNameSpan encodes it before calling the name
            // variant.
            span.append(user.username)
            return span
        }

        fun buildNameWithBadgeSpan(username: String, user: User): SpannableStringBuilder {
            val span = SpannableStringBuilder()
            when {
                UserVerification.isOrganizationCertified(user) ->
                    span.append(ImageSpanUtil.toImageTag(R.drawable.ic_live_blue_v))
                UserVerification.isVerified(user) ->
                    span.append(ImageSpanUtil.toImageTag(R.drawable.ic_live_red_v))
            }
            span.append(username)
            return span
        }

        // The avatar must have a ViewGroup parent. Once the avatar is wrapped, that parent is the
        // v_parent layout, which is where the pro overlay is found and hidden.
        fun applyProBadgeState(avatarImageView: ImageView) {
            if (UserSettings.getInstance().isTmtpro) {
                setProBadge(avatarImageView)
            } else {
                val pro = (avatarImageView.parent as ViewGroup).findViewById<ImageView>(R.id.pro)
                pro?.visibility = View.GONE
            }
        }

        // Instead of an image tag, a single space is appended and covered by an ImageSpan, so the
        // badge is drawn in place of that character, before the name.
        fun applyCurrentUserName(authorTextView: TextView) {
            val span = SpannableStringBuilder()
            when {
                UserVerification.isCertifiedUser() -> {
                    span.append(" ")
                    // The range length-1 to length covers only the space just appended.
                    span.setSpan(
                        createBadgeSpan(authorTextView.context, R.drawable.ic_live_blue_v, authorTextView),
                        span.length - 1, span.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                UserVerification.hasVerifiedFlag() -> {
                    span.append(" ")
                    span.setSpan(
                        createBadgeSpan(authorTextView.context, R.drawable.ic_live_red_v, authorTextView),
                        span.length - 1, span.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            span.append(UserSettings.getInstance().userName)
            authorTextView.text = span
        }

        fun applyProBadgeForUser(avatarImageView: ImageView, user: User) {
            if (user.isPro) {
                setProBadge(avatarImageView)
            } else {
                val pro = (avatarImageView.parent as ViewGroup).findViewById<ImageView>(R.id.pro)
                pro?.visibility = View.GONE
            }
        }

        // The text is set first, so a null user clears it. Only a Pro user with a non-null
        // username gets the icon; every other case removes the compound drawables.
        fun setUsernameWithBadge(textView: TextView, user: User?) {
            textView.text = user?.username
            if (user != null && user.username != null) {
                val isPro = user.isPro
                if (isPro) {
                    applyProUsernameIcon(textView)
                    return
                }
            }
            clearUsernameIcon(textView)
        }

        fun setProBadgeView(avatarImageView: ImageView) {
            setProBadge(avatarImageView)
        }

        fun applyProBadgeLayout(imageView: ImageView, resId: Int) {
            // Width 0 means the avatar isn't measured yet; setProBadgeWithCheck calls this again
            // after layout.
            if (imageView.width == 0) return
            val parent = imageView.parent as ViewGroup
            val existingPro = parent.findViewById<ImageView>(R.id.pro)
            // An existing overlay is only shown again, so repeated calls don't stack Pro overlays.
            if (existingPro != null) {
                existingPro.visibility = View.VISIBLE
                return
            }
            // The index is read before removal so the wrapper takes the avatar's exact slot among
            // its siblings.
            val childIndex = parent.indexOfChild(imageView)
            parent.removeView(imageView)

            val relativeLayout = RelativeLayout(imageView.context)
            // The wrapper takes over the avatar's original layout params, and the avatar is set to
            // fill the wrapper.
            relativeLayout.layoutParams = imageView.layoutParams
            imageView.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            relativeLayout.id = R.id.v_parent
            relativeLayout.addView(imageView)

            val proImageView = ImageView(imageView.context)
            proImageView.id = R.id.pro
            proImageView.setImageResource(resId)

            var cachedSize = getCachedBadgeSize(imageView.width)
            if (cachedSize == null) {
                // Example: width 100 rounds up to 102, and the floor keeps it at 102 if
                // maxIconSize is smaller.
                cachedSize = maxIconSize.coerceAtLeast(roundUpToMultipleOfThree(imageView.width))
                sizeCache[imageView.width] = cachedSize
            }

            // Continuing the example: 45*102/50 = 91 with integer division, capped at 45dp, and
            // the height is 91/3 = 30, a 3:1 badge.
            val computedSize = 45 * cachedSize / 50
            val badgeWidth = minOf(computedSize, DensityUtil.dpToPx(45f))
            val badgeHeight = badgeWidth / 3

            val layoutParams = RelativeLayout.LayoutParams(badgeWidth, badgeHeight).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            proImageView.layoutParams = layoutParams
            relativeLayout.addView(proImageView)
            parent.addView(relativeLayout, childIndex)
        }

        fun setProBadgeVisibilityView(root: View, visibility: Int) {
            root.findViewById<ImageView>(R.id.pro)?.visibility = visibility
        }

        fun setProBadgeWithCheck(imageView: ImageView, resId: Int) {
            Logger.logDebug("imagewidth", "setVWithCheck image.width:${imageView.width}")
            if (imageView.width == 0) {
                // The listener removes itself in the callback so the layout runs once, on the
                // first pass that gives a width.
                imageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        Logger.logDebug("imagewidth", "onGlobalLayout image.width:${imageView.width}")
                        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        applyProBadgeLayout(imageView, resId)
                    }
                })
            } else {
                applyProBadgeLayout(imageView, resId)
            }
        }

        fun applyVBadgeToAvatar(avatarImageView: ImageView, user: User?) {
            // For a null user_guid or group "340", any existing V overlay is hidden and no badge
            // is laid out.
            if (user?.user_guid == null || user.user_group_id == "340") {
                hideVerifiedBadge(avatarImageView)
                return
            }
            val resId = getBadgeResId(user)
            applyVBadgeLayoutInternal(avatarImageView, resId)
        }

        fun setAuthorNameSpan(authorTextView: TextView, user: User?) {
            // A null or empty username leaves the view's current text unchanged.
            if (user == null || TextUtils.isEmpty(user.username)) return
            // HTML-encoding makes characters such as < in a name show as text instead of being
            // read as markup by htmlToSpanned.
            val span = buildNameWithBadgeSpan(TextUtils.htmlEncode(user.username), user)
            authorTextView.text = ImageSpanUtil.htmlToSpanned(authorTextView.context, span.toString())
        }

        fun setVBadgeWithCheck(imageView: ImageView, resId: Int) {
            Logger.logDebug("imagewidth", "setVWithCheck image.width:${imageView.width}")
            if (imageView.width == 0) {
                imageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        Logger.logDebug("imagewidth", "onGlobalLayout image.width:${imageView.width}")
                        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        applyVBadgeLayoutInternal(imageView, resId)
                    }
                })
            } else {
                applyVBadgeLayoutInternal(imageView, resId)
            }
        }

        fun applyVBadgeForUserView(vImageView: ImageView, user: User?) {
            // Here the view is the badge itself, not an avatar, so it is hidden as well as any
            // overlay in its parent.
            if (user?.user_guid == null || user.user_group_id == "340") {
                hideVerifiedBadge(vImageView)
                vImageView.visibility = View.GONE
                return
            }
            val resId = getBadgeResId(user)
            if (getBadgeResId(user) == 0) {
                vImageView.visibility = View.GONE
            } else {
                GlideUtil.loadPic(vImageView.context, resId, vImageView)
                vImageView.setImageResource(resId)
                vImageView.visibility = View.VISIBLE
            }
        }

        // ---- Internal helpers ----

        private fun applyProUsernameIcon(view: TextView) {
            val parent = view.parent as ViewGroup
            // The username_parent id marks a TextView already wrapped by an earlier call, so only
            // the drawable is set again.
            if (parent.id == R.id.username_parent) {
                view.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(view.context, R.drawable.ic_author_pro),
                    null
                )
                view.compoundDrawablePadding = DensityUtil.FIVE_DP
            } else {
                // The TextView is moved into a RelativeLayout in its old slot, vertically centred,
                // with the Pro icon as its right drawable.
                val index = parent.indexOfChild(view)
                parent.removeView(view)

                val rl = RelativeLayout(view.context)
                rl.id = R.id.username_parent
                rl.layoutParams = view.layoutParams

                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { addRule(RelativeLayout.CENTER_VERTICAL) }
                view.layoutParams = params
                view.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(view.context, R.drawable.ic_author_pro),
                    null
                )
                view.compoundDrawablePadding = DensityUtil.FIVE_DP
                rl.addView(view, params)
                parent.addView(rl, index)
            }
        }

        private fun clearUsernameIcon(view: TextView) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        private fun applyVBadgeLayoutInternal(imageView: ImageView, resId: Int) {
            // Width 0 returns without drawing; setVBadgeWithCheck retries after layout, but direct
            // callers do not.
            if (imageView.width == 0) return
            val parent = imageView.parent as ViewGroup

            if (parent.id == R.id.v_parent && parent.findViewById<View>(R.id.v) != null) {
                // A wrapper that already holds a V overlay only has that overlay updated.
                val v = parent.findViewById<ImageView>(R.id.v)
                v.visibility = View.VISIBLE
                v.setImageResource(resId)
            } else {
                // A wrapper made for a Pro badge is reused, and the V overlay is added to it.
                val wrapped = parent.id == R.id.v_parent
                val childIndex = parent.indexOfChild(imageView)
                // A reused wrapper keeps the avatar in place and is not added to the parent again.
                if (!wrapped) parent.removeView(imageView)

                val relativeLayout = if (wrapped) parent else RelativeLayout(imageView.context)
                if (!wrapped) {
                    relativeLayout.layoutParams = imageView.layoutParams
                    imageView.layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    relativeLayout.id = R.id.v_parent
                    relativeLayout.addView(imageView)
                }

                val vImageView = ImageView(imageView.context)
                vImageView.id = R.id.v
                vImageView.visibility = View.VISIBLE
                vImageView.setImageResource(resId)

                var cachedSize = vSizeCache[imageView.width]
                if (cachedSize == null) {
                    // Example: width 100 gives 102/3 = 34 px, raised to minIconSize if that is
                    // larger, for a square badge.
                    cachedSize = roundUpToMultipleOfThree(imageView.width) / 3
                    cachedSize = minIconSize.coerceAtLeast(cachedSize)
                    vSizeCache[imageView.width] = cachedSize
                }

                val layoutParams = RelativeLayout.LayoutParams(cachedSize, cachedSize).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                }
                vImageView.layoutParams = layoutParams
                relativeLayout.addView(vImageView)
                if (!wrapped) parent.addView(relativeLayout, childIndex)
            }
        }

        private fun hideVerifiedBadge(view: ImageView) {
            val vParent = view.parent as ViewGroup
            // Hides only when the wrapper holds exactly the avatar and the V overlay, in that
            // order.
            if (vParent.childCount == 2 && vParent.getChildAt(1).id == R.id.v) {
                vParent.getChildAt(1).visibility = View.GONE
            }
        }

        private fun setBlueVBadge(avatarImageView: ImageView) {
            setVBadgeWithCheck(avatarImageView, R.drawable.ic_live_blue_v)
        }

        private fun setProBadge(avatarImageView: ImageView) {
            setProBadgeWithCheck(avatarImageView, R.drawable.ic_live_pro_list)
        }

        private fun setRedVBadge(avatarImageView: ImageView) {
            setVBadgeWithCheck(avatarImageView, R.drawable.ic_live_red_v)
        }

        private fun getCachedBadgeSize(width: Int): Int? = sizeCache[width]

        // Always adds 3 minus the remainder: 100 gives 102, and 99 also gives 102, not 99.
        private fun roundUpToMultipleOfThree(num: Int): Int {
            val remainder = num % 3
            return num + (3 - remainder)
        }

        private fun createBadgeSpan(context: Context, resId: Int, textView: TextView): ImageSpan {
            val drawable = context.resources.getDrawable(resId)
            val span = AlignedImageSpan(drawable, 3, 0, DensityUtil.TWO_DP)
            // The badge side is 11/12 of the text size, truncated: 24 px text gives 22 px.
            val textSize = (textView.textSize.toInt() * 11) / 12
            // The bounds must be set here because the ImageSpan draws the drawable at its bounds.
            drawable.setBounds(0, 0, textSize, textSize)
            return span
        }
    }
}
