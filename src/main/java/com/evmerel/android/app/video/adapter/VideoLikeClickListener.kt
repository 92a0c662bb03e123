/*
 * Forwards a click from any view this is attached to, to the holder's like button via
 * performClick.
 */
package com.evmerel.android.app.video.adapter

import android.view.View
import com.evmerel.android.app.video.viewholder.VideoHolder

class VideoLikeClickListener(private val holder: VideoHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.binding.like.performClick()
    }
}
