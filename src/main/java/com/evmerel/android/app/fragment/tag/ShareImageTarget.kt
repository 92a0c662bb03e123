/*
 * Shares a loaded bitmap to one social platform. When Glide delivers the bitmap, onResourceReady
 * builds a web-page ShareContent for the tag special and passes it to the platform instance that
 * SocialComm returns for platformClass; if that lookup gives null, nothing is shared.
 */
package com.evmerel.android.app.fragment.tag

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.Platform
import app.share.DefaultShareCallback

class ShareImageTarget(private val special: TagSpecial, private val context: Context, private val platformClass: Class<out Platform>) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val content = ShareContent(special)
        // The same bitmap is used as both the large image and the thumbnail.
        content.bigImage = resource
        content.thumb_image = resource
        content.type = ShareContent.WEB_PAGE
        content.addition = context
        SocialComm.getPlatform(context, platformClass)?.share(
            content,
            DefaultShareCallback(special, platformClass)
        )
    }
}
