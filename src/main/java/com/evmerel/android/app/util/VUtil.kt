/*
 * Marks user names and avatars with verification (V) and pro badges. Name badges are added in one
 * of three ways: as image-tag strings that ImageSpanUtil turns into spans, as inline ImageSpans,
 * or as an end compound drawable. Avatar badges are separate ImageViews placed over the avatar.
 * The avatar is wrapped in a RelativeLayout that takes over its slot and layout params. The ids on
 * the wrapper and badge (R.id.v_parent and R.id.v for V, R.id.pro for pro) let later calls find
 * and reuse an existing badge instead of wrapping again. Badge sizes come from the avatar's
 * measured width, so the *WithCheck entry points wait for a global layout pass while the width is
 * still 0, and computed sizes are cached per width in the companion's maps.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.evmerel.android.app.widget.MarginImageSpan

import kotlin.math.min

class VUtil {
    companion object {
        /**
         * Lower bound for the V badge side, converted from dp once when the companion is
         * initialized; avatar-derived sizes below it are raised to it.
         */
        private var minBadgeSizePx = ScreenSizeUtil.Dp2Px(8f)  // 设置最小 badge 尺寸为8dp
        /**
         * Lower bound applied in setProInner to the rounded avatar width before the pro badge size
         * is derived from it, not to the final badge size itself.
         */
        private var minProBadgeSizePx = ScreenSizeUtil.Dp2Px(18f) // 设置最小 badge 尺寸为18dp
        /**
         * Maps an avatar's pixel width to its V badge side, so each distinct width is computed
         * once; entries are never removed.
         */
        private var badgeSizeCache = HashMap<Int, Int>()
        // pro 标识的尺寸按另一套规则计算，单独缓存
        private var proBadgeSizeCache = HashMap<Int, Int>()

        /**
         * Prefixes the user name with an image tag for the blue V drawable, or else the red V one,
         * and with nothing when neither check passes; blue wins if both would pass. The result is
         * tag text, not a span, and still needs ImageSpanUtil.htmlToSpanned to show an image.
         */
        @JvmStatic
        fun getVSpannableStringBuilder( authorTextView: TextView, user: User): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder()
            if (UserIdentityUtil.isUserBlueV(user)) {
                spannableStringBuilder.append(ImageSpanUtil.toImageTag(R.drawable.ic_live_blue_v))
            } else if (UserIdentityUtil.isUserRedV(user)) {
                spannableStringBuilder.append(
                    ImageSpanUtil.toImageTag(R.drawable.ic_live_red_v)
                )
            }
            spannableStringBuilder.append(user.username)
            return spannableStringBuilder
        }

        /**
         * Leaves the view untouched when the user is null or has an empty name, so any earlier
         * name or badge stays shown.
         */
        @JvmStatic
        fun setV(authorTextView: TextView, user: User?) {
            if (user != null && !TextUtils.isEmpty(user.username)) {
                val spannableStringBuilder = getVSpannableStringBuilder(authorTextView, user)
                // The builder is turned into a plain string, so only the tag text reaches
                // ImageSpanUtil.htmlToSpanned, not any spans.
                authorTextView.text = ImageSpanUtil.htmlToSpanned(authorTextView.context, spannableStringBuilder.toString())
            }
        }

        /**
         * Hides any V badge when the user has no user_guid or its user_group_id is "340".
         * Otherwise it calls applyVBadge directly, without the layout wait in setVWithCheck, so an
         * unmeasured avatar gets nothing. A user with neither V type still gets a badge view,
         * given resource 0.
         */
        @JvmStatic
        fun setV(avatarImageView: ImageView, user: User?) {
             if (user?.user_guid==null || user?.user_group_id=="340")
                hideVBadge(avatarImageView)
            else applyVBadge(avatarImageView, getVResource(user))
        }

        /**
         * Same as the TextView overload, but takes the name text separately from the user used for
         * the V checks.
         */
        @JvmStatic
        fun getVSpannableStringBuilder(
            username: String,
            user: User
        ): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder()
            if (UserIdentityUtil.isUserBlueV(user)) {
                spannableStringBuilder.append(ImageSpanUtil.toImageTag(R.drawable.ic_live_blue_v))
            } else if (UserIdentityUtil.isUserRedV(user)) {
                spannableStringBuilder.append(
                    ImageSpanUtil.toImageTag(R.drawable.ic_live_red_v)
                )
            }
            spannableStringBuilder.append(username)
            return spannableStringBuilder
        }
        /**
         * Sizes the V drawable to eleven twelfths of the text size with integer truncation, e.g.
         * 48 px text gives 48 * 11 / 12 = 44 px square; the span wraps the same drawable whose
         * bounds are set here.
         */
        private fun createVSpan(context: Context,resId:Int,authorTextView: TextView): ImageSpan {
            val drawable = context.resources.getDrawable(resId)
            val imageSpan = MarginImageSpan(
                drawable,
                3,
                0,
                ScreenSizeUtil.DP_2
            )
            val size = authorTextView.textSize.toInt() * 11 / 12
            drawable.setBounds(
                0,
                0,
                size,
                size
            )
            return imageSpan
        }
        private fun getCachedBadgeSize(imageWidth: Int): Int? {
            return badgeSizeCache[imageWidth]
        }
        private fun clearDrawables(authorTextView: TextView){
            authorTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        }
        /**
         * Hides the badge only in the wrapped layout applyVBadge builds: exactly two children,
         * with the second carrying R.id.v. Any other parent is left alone, and the parent cast
         * assumes the view is attached.
         */
        private fun hideVBadge(avatarImageView: ImageView) {
            val parent = avatarImageView.parent as ViewGroup;
            if (parent.childCount == 2 && parent.getChildAt(1).id == R.id.v) {
                parent.getChildAt(1).visibility = View.GONE
            }
        }
        /**
         * Adds the distance to the next multiple of three, which for a value already divisible by
         * three is a full 3: 100 gives 102, and 99 also gives 102.
         */
        private fun roundUpToMultipleOfThree(num: Int): Int {
            return num + (3 - num % 3)
        }
        @JvmStatic
        private fun applyBlueVImage(avatarImageView: ImageView){
            setVWithCheck(avatarImageView,R.drawable.ic_live_blue_v)
        }
        @JvmStatic
        private fun applyProListImage(avatarImageView: ImageView){
            setProWithCheck(avatarImageView,R.drawable.ic_live_pro_list)
        }
        @JvmStatic
        private fun applyRedVImage(avatarImageView: ImageView){
            setVWithCheck(avatarImageView,R.drawable.ic_live_red_v)
        }
        /**
         * Bails out on an unmeasured avatar, since the badge side is derived from its width. If
         * the avatar already sits in a v_parent wrapper, the badge at child index 1 is just shown
         * again with the new resource.
         */
        fun applyVBadge(avatarImageView: ImageView, resId: Int){
            //without width parameter may caused a width=0 image for caculating v size
            if (avatarImageView.getWidth() == 0) {
                return
            }
            val parent = avatarImageView.parent as ViewGroup;
            if (parent.id == R.id.v_parent) {
                val vImageView = parent.getChildAt(1) as ImageView;
                vImageView.visibility = View.VISIBLE
                vImageView.setImageResource(resId)
            } else {
                // The wrapper takes the avatar's index and layout params so siblings and the
                // surrounding layout see no change; the avatar then fills the wrapper.
                val imageViewIndex = parent.indexOfChild(avatarImageView)
                parent.removeView(avatarImageView)// detach
                val avatarParent = RelativeLayout(avatarImageView.context)
                avatarParent.layoutParams = avatarImageView.layoutParams
                avatarImageView.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                avatarParent.id = R.id.v_parent
                avatarParent.addView(avatarImageView)
                val vImageView = ImageView(avatarImageView.context)
                vImageView.id = R.id.v
                vImageView.visibility = View.VISIBLE
                vImageView.setImageResource(resId)
                // The badge side is a third of the width after roundUpToMultipleOfThree, raised to
                // minBadgeSizePx: a 100 px avatar gives 102 / 3 = 34 px when that is above the
                // minimum. The result is cached under the avatar width.
                val imageWidth = getCachedBadgeSize(avatarImageView.width)
                    ?: roundUpToMultipleOfThree(avatarImageView.width).div(3)
                        .coerceAtLeast(minBadgeSizePx).also {
                            badgeSizeCache[avatarImageView.width] = it // 计算结果并更新缓存
                        }

                // Pins the badge to the bottom end corner of the avatar.
                var imgTwolayoutParams= RelativeLayout.LayoutParams(imageWidth, imageWidth)
                imgTwolayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                imgTwolayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                vImageView.layoutParams = imgTwolayoutParams

                avatarParent.addView(vImageView)
                parent.addView(avatarParent, imageViewIndex)
            }
        }
        /**
         * Puts the pro icon after the text as an end compound drawable. A name already inside a
         * username_parent wrapper just gets the drawable. Otherwise the TextView is moved into a
         * new RelativeLayout that takes its index and layout params and centers it vertically at
         * wrap-content size.
         */
        private fun applyProDrawable(authorTextView: TextView){
            val parent = authorTextView.parent as ViewGroup // 获取父布局
            if (parent.id == R.id.username_parent) {
                authorTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(authorTextView.context, R.drawable.ic_author_pro),
                    null
                )
                authorTextView.compoundDrawablePadding = ScreenSizeUtil.DP_5;
            } else {
                val usernameIndex = parent.indexOfChild(authorTextView)
                parent.removeView(authorTextView)
                val usernameParent = RelativeLayout(authorTextView.context)
                usernameParent.id = R.id.username_parent
                usernameParent.layoutParams = authorTextView.layoutParams
                val usernameParamWrapped = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                usernameParamWrapped.addRule(RelativeLayout.CENTER_VERTICAL)
                authorTextView.layoutParams = usernameParamWrapped
                authorTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(authorTextView.context, R.drawable.ic_author_pro),
                    null
                )
                authorTextView.compoundDrawablePadding = ScreenSizeUtil.DP_5;
                // 添加 TextView 到新的 RelativeLayout 中
                usernameParent.addView(
                    authorTextView,
                    usernameParamWrapped
                )


                parent.addView(
                    usernameParent,
                    usernameIndex
                )
            }
        }

        /**
         * Returns the blue V drawable or the red one, checked in that order, and 0 for a null user
         * or one that is neither; showV treats 0 as no badge.
         */
        @JvmStatic
        fun getVResource(user: User?): Int {
            if (user != null) {
                if (UserIdentityUtil.isUserBlueV(user)) {
                    return R.drawable.ic_live_blue_v;
                } else if (UserIdentityUtil.isUserRedV(user)) {
                    return R.drawable.ic_live_red_v;
                }
            }
            return 0;
        }

        /**
         * Uses the stored pro flag of the signed-in account. When it is off, the first R.id.pro
         * view under the avatar's parent is hidden if one exists; no view is removed.
         */
        @JvmStatic
        fun setMinePro(avatarImageView: ImageView) {
            if (SharedPMananger.getInstance().isPro) {
                applyProListImage(avatarImageView)
            } else {
                val parent=avatarImageView.parent as ViewGroup
                var proImageView: ImageView?;
                if (null != parent.findViewById<ImageView>(R.id.pro).also {
                        proImageView = it
                    }) {
                    proImageView!!.visibility = View.GONE
                }
            }
        }

        /**
         * A single space is appended and covered by the V ImageSpan, so the icon takes that
         * character's place before the stored user name; without a V status only the name is set.
         */
        @JvmStatic
        fun setMineV(authorTextView: TextView) {
            val spannableStringBuilder = SpannableStringBuilder()
            if (UserIdentityUtil.isMineBlueV()) {
                spannableStringBuilder.append(" ");
                spannableStringBuilder.setSpan(
                    createVSpan(authorTextView.context,R.drawable.ic_live_blue_v,authorTextView),
                    spannableStringBuilder.length - 1,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else if (UserIdentityUtil.isMineRedV()) {
                spannableStringBuilder.append(" ");
                spannableStringBuilder.setSpan(
                    createVSpan(authorTextView.context,R.drawable.ic_live_red_v,authorTextView),
                    spannableStringBuilder.length - 1,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            spannableStringBuilder.append(SharedPMananger.getInstance().userName);
            authorTextView.text = spannableStringBuilder
        }
        /**
         * Same as setMinePro, but reads the pro flag from the given user.
         */
        @JvmStatic
        fun setPro(avatarImageView: ImageView, user: User) {
            if (user.isPro) {
                applyProListImage(avatarImageView)
            } else {
                val parent=avatarImageView.parent as ViewGroup
                var proImageView: ImageView?;
                if (null != parent.findViewById<ImageView>(R.id.pro).also {
                        proImageView = it
                    }) {
                    proImageView!!.visibility = View.GONE
                }
            }
        }

        /**
         * Always sets the text first (null for a null user). It then adds the pro end drawable
         * only for a pro user with a name, and otherwise clears all four compound drawables.
         */
        @JvmStatic
        fun setProEndName(
            textView: TextView,
            user: User?
        ) {
            textView.text = user?.username//默认设置为username的值，但避免空指针
            if (user?.username != null && user.isPro) {
                applyProDrawable(textView)
            } else {
                clearDrawables(textView)
            }
        }
        @JvmStatic
        fun setProFirm(avatarImageView: ImageView) {
            applyProListImage(avatarImageView)
        }
        /**
         * Skips unmeasured views and reuses an existing R.id.pro view found anywhere under the
         * parent. After the first wrap the parent is the wrapper, so repeat calls only show the
         * badge again and keep its first image.
         */
        @JvmStatic
        fun setProInner(imageView: ImageView, resId: Int) {

            if (imageView.getWidth()==0) {
                return
            }
            val parent = imageView.parent as ViewGroup;
            var prologo: ImageView?
            if (null != parent.findViewById<ImageView>(R.id.pro).also { prologo = it }) {
                prologo!!.visibility = View.VISIBLE
            } else {
                val imageViewIndex = parent.indexOfChild(imageView)
                parent.removeView(imageView)// detach
                val avatarParent = RelativeLayout(imageView.context)
                avatarParent.layoutParams = imageView.layoutParams
                imageView.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The pro wrapper gets its own generated id, not the R.id.v_parent id that applyVBadge checks for.
                avatarParent.id = View.generateViewId()
                avatarParent.addView(imageView)
                val vImageView = ImageView(imageView.context)
                vImageView.id = R.id.pro
                vImageView.setImageResource(resId)

                // Worked sizes for a 100 px avatar: rounded to 102 (cached, at least
                // minProBadgeSizePx), badge width 102 * 45 / 50 = 91, capped at 45dp in px, and
                // height a third of that, 30. The badge sits bottom-centered.
                val imageWidth = proBadgeSizeCache[imageView.width]
                    ?: roundUpToMultipleOfThree(imageView.width).coerceAtLeast(minProBadgeSizePx).also {
                        proBadgeSizeCache[imageView.width] = it // 计算结果并更新缓存
                    }
                val badgeWidth = imageWidth*45/50
                val adaptateToLargeBadgeWidth= min(badgeWidth, ScreenSizeUtil.Dp2Px(45f))
                val adaptateToSmallBadgeHeight = adaptateToLargeBadgeWidth/3
                var imgTwolayoutParams =
                    RelativeLayout.LayoutParams(adaptateToLargeBadgeWidth, adaptateToSmallBadgeHeight)
                imgTwolayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                imgTwolayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                vImageView.layoutParams = imgTwolayoutParams

                avatarParent.addView(vImageView)
                parent.addView(avatarParent, imageViewIndex)
            }
        }
        /**
         * Looks up the first R.id.pro view anywhere under root and applies the visibility; does
         * nothing when none exists.
         */
        @JvmStatic
        fun setProVisibility(root: View, visibility: Int) {
            var proImageView: ImageView?;
            if (null != root.findViewById<ImageView>(R.id.pro).also {
                    proImageView = it
                }) {
                proImageView!!.visibility = visibility
            }
        }
        /**
         * When the view has no width yet, waits for the next global layout and removes the
         * listener first so it runs once, then calls setProInner. If the width is still 0 at that
         * point, setProInner returns and no badge is added.
         */
        @JvmStatic
        fun setProWithCheck(imageView: ImageView, resId: Int){
            TLog.i("imagewidth","setVWithCheck image.width:${imageView.getWidth()}")
            if (imageView.getWidth()== 0) {
                // 图片宽度为0,未就绪
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout(){
                        TLog.i("imagewidth","onGlobalLayout image.width:${imageView.getWidth()}")
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        setProInner(imageView, resId)
                    }
                })
            } else{
                setProInner(imageView, resId)
            }
        }
        /**
         * Same layout wait as setProWithCheck, ending in applyVBadge instead.
         */
        @JvmStatic
        fun setVWithCheck(imageView: ImageView, resId: Int){
            TLog.i("imagewidth","setVWithCheck image.width:${imageView.getWidth()}")
            if (imageView.getWidth()== 0) {
                // 图片宽度为0,未就绪
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout(){
                        TLog.i("imagewidth","onGlobalLayout image.width:${imageView.getWidth()}")
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        applyVBadge(imageView, resId)
                    }
                })
            } else{
                applyVBadge(imageView, resId)
            }
        }
        /**
         * Acts on a badge view itself rather than an avatar. For a missing user_guid or group
         * "340", the wrapped badge is hidden via its parent, and the resulting 0 resource hides
         * this view. Otherwise the resource is set both through GlideUtil and directly, then
         * shown.
         */
        @JvmStatic
        fun showV(vImageView: ImageView, user: User?) {
             if (user?.user_guid==null || user?.user_group_id=="340")
                hideVBadge(vImageView)
            val resId = if (user?.user_guid==null || user?.user_group_id=="340") 0 else getVResource(user)
            if (resId == 0) {
                vImageView.visibility = View.GONE
            } else {
                GlideUtil.loadPic(vImageView.context, resId, vImageView)
                vImageView.setImageResource(resId)
                vImageView.visibility = View.VISIBLE
            }
        }

    }
}
