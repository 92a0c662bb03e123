/*
 * Fills an author row from a User: the avatar via AvatarLoader, the username as the text, then a
 * badge on the avatar; a null user leaves both views untouched.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.bean.User

class AuthorBinder {

    companion object {
        @JvmStatic
        fun bind(imageView: ImageView, author: TextView, user: User?, context: Context?) {
            user?.run {
                AvatarLoader.loadUserAvatar(imageView, user, context)
                author.text = username
                VerifiedBadgeUtil.applyVBadgeToAvatar(imageView, user)
                author.text = username
            }
        }
    }
}
