/*
 * Loads circular avatars into ImageViews through GlideUtil. Both public entry points lead into
 * loadAvatarFromUrl. When logged in, the current-user path reads the avatar and guid from
 * UserSettings; otherwise it shows a fixed not-logged-in drawable. The User path passes the user's
 * own fields. An empty URL selects a bundled drawable chosen by guid, while a non-empty one may
 * get image-processing query parameters before loading.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.network.glide.GlideUtil

class AvatarLoader {

    companion object {
        @JvmStatic
        fun loadCurrentUserAvatar(imageView: ImageView, context: Context?) {
            if (AppCommonUtils.isLoggedIn()) {
                loadAvatarFromUrl(
                    imageView = imageView,
                    context,
                    UserSettings.getInstance().avatar,
                    UserSettings.getInstance().lastUserGuid
                )
            } else {
                // Passes the view's current width and height, which Android reports as 0 if the
                // view has not been laid out yet.
                GlideUtil.loadCirclePic(context, R.drawable.mine_unlogin, imageView, imageView.width, imageView.height, R.drawable.default_circle_bg)
            }
        }
        @JvmStatic
        fun loadUserAvatar(imageView: ImageView, user: User?, context: Context?) {
            user?.run {
                loadAvatarFromUrl(
                    imageView = imageView,
                    context,
                    avatarStr,
                    user_guid
                )
            }
        }

        @JvmStatic
        private fun loadAvatarFromUrl(imageView: ImageView, context: Context?, url: String?, userGuid: String?) {
            var url = url
            if (TextUtils.isEmpty(url)) {
                // A guid of exactly "0" gets its own drawable; any other guid, null included, is
                // mapped to a drawable by AppCommonUtils.
                if ("0" == userGuid) {
                    GlideUtil.loadCirclePic(context, R.drawable.avatar_zero, imageView)
                } else {
                    GlideUtil.loadCirclePic(context, AppCommonUtils.getAvatarResId(userGuid), imageView)
                }
            } else {
                val imageWidthAndHeight = ScreenUtils2.dpToPxInt(100)
                url?.run {
                    // Only URLs on the two upload hosts that do not already contain imageMogr2 are
                    // changed, so the suffix is never added twice; with a size of 300 the query
                    // asks for a 300x300 centered crop at quality 85 as .jpg.
                    if ((url.contains("images.talrovex.com/uploads") || url.contains("images.tipost.com/uploads")) && !url.contains("imageMogr2")) {
                        url += ("?imageMogr2/auto-orient/strip/interlace/1/quality/85/thumbnail/!" + imageWidthAndHeight + "x" + imageWidthAndHeight
                                + "r/gravity/center/crop/" + imageWidthAndHeight + "x" + imageWidthAndHeight + "&ext=.jpg")
                    }
                }
                Logger.logDebug("头像地址", url)
                GlideUtil.loadCirclePic(context, url, imageView, imageView.width, imageView.height, R.drawable.default_circle_bg)
                Logger.logDebug("头像宽高", imageView.width.toString() + "_" + imageView.height)
            }
        }
    }
}
