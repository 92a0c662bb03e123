/*
 * Lays out a horizontal row of round avatars for a list of users. Each avatar overlaps the
 * previous one, and earlier avatars can optionally be stacked on top. The styled attributes read
 * in init fix border color, border thickness, overlap and stack order before setUsers builds the
 * row. A click on an avatar passes that user's guid to the listener set through setJumpToUser.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.ScreenUtils2

/**

圆形图片ViewSet

 */

class RoundImageViewSet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var borderOutsideColor: Int  = 0


    private var borderThickness: Int  = 0


    private var overlap: Int  = 0


    /**
     * When true, earlier avatars get a higher z and draw over later ones.
     */
    private var stackOrder: Boolean  = true

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewSet)
        borderOutsideColor = typedArray.getColor(
            R.styleable.RoundImageViewSet_roundImg_borderOutsideColor,
            ContextCompat.getColor(context, R.color.white)
        )
        borderThickness = typedArray.getDimensionPixelSize(
            R.styleable.RoundImageViewSet_roundImg_borderThickness,
            0
        )
        // The default is -8dp. A negative left margin pulls each avatar back over the one before it.
        overlap =
            typedArray.getDimensionPixelSize(R.styleable.RoundImageViewSet_roundImg_overlap, ScreenUtils2.dpToPxInt(-8))
        stackOrder = typedArray.getBoolean(R.styleable.RoundImageViewSet_roundImg_stackOrder, true)
        typedArray.recycle()
    }

    interface JumpToUser {
        fun jumpToUser(userGuid: String?)

    }

    private var jumpToUserListener: JumpToUser? = null

    fun setJumpToUser(jumpToUser: JumpToUser?) {
        this.jumpToUserListener = jumpToUser
    }

    private fun onAvatarClick(set: RoundImageViewSet, user: User, it: View) {
        set.jumpToUserListener?.jumpToUser(user.user_guid)
    }

    /**
     * A null or empty list returns without touching the row, so any avatars already shown stay.
     * Otherwise the row is rebuilt with one avatar per entry, including null entries.
     */
    fun setUsers(users: List<User?>?, context: Context?) {
        if (!users.isNullOrEmpty()) {
            removeAllViews()

            for (i in users.indices) {
                val imageView = RoundImageView(context)
                //设置边框颜色
                imageView.setBorderOutsideColor(borderOutsideColor)
                //设置边框宽度
                imageView.setBorderThickness(borderThickness)
                //设置显示顺序

                if (stackOrder) {
                    // Example: three users give z values of 2, 1 and 0, so the first avatar sits
                    // above the second, which sits above the third.
                    imageView.z = (users.size - 1 - i).toFloat() //前边的在上面
                }

                addView(imageView)
                //动态添加图片
                val size: Int = height
                val overlap =
                    this.overlap
                // Each avatar is a square whose side equals this row's height, read at the moment
                // setUsers runs.
                val layoutParams = LayoutParams(size, size)


                // The first avatar gets no margin, so the row starts flush; each later avatar gets
                // the overlap as its left margin.
                layoutParams.leftMargin = if (i == 0) 0 else overlap
                imageView.layoutParams = layoutParams
                val user = users[i]
                // A user with an avatar string loads it through Glide. A user without one gets a
                // resource chosen from their guid. A null entry keeps an empty view with no click
                // handler.
                if (user != null && !TextUtils.isEmpty(user.avatarStr)) {
                    GlideUtil.loadRoundedRectanglePic(
                        context,
                        user.avatarStr,
                        imageView

                    )
                } else {
                    //使用guid计算出一个头像资源
                    if (user != null) imageView.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid))
                }
                if (user != null) imageView.setOnClickListener { onAvatarClick(this, user, it) }
            }
        }
    }

}
