/*
 * Loads circular avatar images. A User or the stored logged-in profile supplies an avatar URL and
 * guid. loadAvatarImage then picks a placeholder drawable, a guid-derived address, or the URL
 * itself. For the two listed upload hosts, it adds a resize-and-crop query.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.glide.GlideUtil

class AvatarShowRuleUtil {
    companion object {
        /**
         * A null user is ignored, so the view keeps its current image.
         */
        @JvmStatic
        fun setAvatar(imageView: ImageView, user: User?, context: Context?) {
            if (user == null) {
                return
            }
            loadAvatarImage(imageView, context, user.avatarStr, user.user_guid)
        }


        /**
         * 我的页面 加载自己的头像
         *
         */
        @JvmStatic
        fun setAvatar(imageView: ImageView, context: Context?) {
            // When not logged in, the unlogged drawable is shown and the stored avatar is not
            // read.
            if (Utils.isLogin()) {
                loadAvatarImage(
                    imageView, context,
                    SharedPMananger.getInstance().my_avatar,
                    SharedPMananger.getInstance().userGuid
                )
            } else {
                GlideUtil.loadCirclePic(
                    context, R.drawable.mine_unlogin, imageView,
                    imageView.width, imageView.height, R.drawable.default_circle_bg
                )
            }
        }

        /**
         * 加载头像到view中
         *
         */
        @JvmStatic
        private fun loadAvatarImage(
            view: ImageView,
            context: Context?,
            avatar: String?,
            userGuid: String?
        ) {
            var avatarStr = avatar
            if (TextUtils.isEmpty(avatarStr)) {
                // The guid "0" has its own fixed drawable instead of a guid-derived address.
                if ("0" == userGuid) {
                    GlideUtil.loadCirclePic(
                        context, R.drawable.avatar_zero, view
                    )
                } else {
                    GlideUtil.loadCirclePic(
                        context,
                        Utils.getAvatar(userGuid),
                        view
                    )
                }
            } else {
                // The target is 100dp in pixels. For example, if that is 300, the suffix requests
                // "!300x300r" and crops to "300x300".
                val size = ScreenSizeUtil.Dp2Px(100)
                if (avatar?.contains("images.talrovex.com/uploads") == true ||
                    avatar?.contains("images.tipost.com/uploads") == true
                ) {
                    // Checking for "imageMogr2" keeps the suffix from being added a second time to
                    // a URL that already has it.
                    if (avatar?.contains("imageMogr2") != true) {
                        avatarStr += "?imageMogr2/auto-orient/strip/interlace/1/quality/85/thumbnail/!${size}x${size}r/gravity/center/crop/${size}x${size}&ext=.jpg"
                    }
                }

                TLog.i("头像地址", avatarStr)
                GlideUtil.loadCirclePic(
                    context, avatarStr, view,
                    view.width, view.height, R.drawable.default_circle_bg
                )
                // Width and height are 0 if the view has not been laid out yet.
                TLog.i("头像宽高", "${view.width}_${view.height}")
            }
        }
    }

}
