/*
 * Player that shows a thumbnail layout until video frames arrive. loadThumb loads an image URL
 * into the thumb view. The surface callbacks hide the thumbnail layout once rendering starts, and
 * setViewShowState stops the base class from hiding it any other way.
 */
package com.evmerel.android.app.video.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.network.glide.GlideUtil
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 需要加载缩略图的播放控制器
 */
class ThumbPlayControlVideo : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    private var thumbImage: ImageView? = null

    private var thumbUrl: String? = null

    fun loadThumb(url: String) {
        thumbUrl = url
        // The view is looked up lazily in case loadThumb runs before init; if it is still missing,
        // only the URL is stored.
        if (thumbImage == null) thumbImage = findViewById(R.id.thumb_image)
        thumbImage?.let { GlideUtil.loadPic(context, url, it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.thumb_play_control_video
    }

    override fun init(context: Context?) {
        super.init(context)
        thumbImage = findViewById(R.id.thumb_image)
        // The thumbnail layout is forced visible only for raw states -1, 0 and 7.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.visibility = VISIBLE
        }
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // For non-texture renderers the thumbnail is hidden as soon as a surface exists; texture
        // rendering leaves that to onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
                mThumbImageViewLayout.visibility = View.INVISIBLE
            }
        }
    }


    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // Requests to hide the thumbnail layout are dropped here, so only the direct visibility
        // changes in the surface callbacks can hide it.
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun updateStartImage() {
        // The layout must supply an ImageView as start button, otherwise this cast throws.
        val imageView = mStartButton as ImageView
        if (CURRENT_STATE_PLAYING == mCurrentState) {
            imageView.setImageResource(R.drawable.video_pause_icon)
        } else {
            imageView.setImageResource(R.drawable.video_play_icon)
        }
    }

}
