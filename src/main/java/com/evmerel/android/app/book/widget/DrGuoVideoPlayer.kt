package com.evmerel.android.app.book.widget

import android.content.Context
import android.util.AttributeSet
import com.evmerel.android.app.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The lesson video player: GSY's standard player on the lesson layout (title bar, centre buttons,
 * dotted progress bar, speed and full-screen buttons that DrGuoVideoFragment looks up).
 */
class DrGuoVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** Whether the title bar shows; the fragment hides it when the player moves between portrait and landscape. */
    var isShowTopContainer: Boolean = true
        set(value) {
            field = value
            setViewShowState(mTopContainer, if (value) VISIBLE else GONE)
        }

    override fun getLayoutId(): Int {
        return R.layout.dr_guo_video_layout
    }
}
