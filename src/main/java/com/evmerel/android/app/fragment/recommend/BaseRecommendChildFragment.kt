/*
 * Base class for recommend child feeds that auto-play videos in a list, pausing and resuming the
 * shared GSY player as the page's visibility changes. onStart creates a VideoAutoPlayScrollHelper
 * for the view from getScrollableView and registers this fragment for background audio callbacks,
 * and onStop unregisters it. Visibility changes come from lifecycle callbacks and two EventBus
 * events. When the page becomes visible the helper re-checks the scroll state; when it is hidden
 * the player is paused, but only if auto-play is enabled.
 */
package com.evmerel.android.app.fragment.recommend

import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.read.event.HiddenChangeEvent
import com.evmerel.android.app.read.event.UserVisibleEvent
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseRecommendChildFragment : BaseFragment(), BackgroundAudioManager.AudioListener {

    /**
     * Built once, in the first onStart, and reused across later starts; if getScrollableView
     * returns null at that moment, the helper is built with null.
     */
    private var scrollHelper: VideoAutoPlayScrollHelper? = null

    abstract fun getScrollableView(): RecyclerView?

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by the shared GSY manager, not only this page's videos.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // The scroll check runs only when this fragment and its parent are resumed and the
        // grandparent's userVisibleHint is true. It runs 1000 ms later, and the scrollable view is
        // looked up again when it runs.
        if (this.isResumed) {
            parentFragment?.let {
                if (it.isResumed) {
                    if (it.parentFragment?.userVisibleHint == true) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            getScrollableView()?.let {
                                scrollHelper?.handleScrollState(it, 0)
                            }
                        }, 1000)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (scrollHelper == null) {
            scrollHelper = VideoAutoPlayScrollHelper(R.id.player, getScrollableView())
        }
        BackgroundAudioManager.getInstance(context).addAudioListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Pausing on onPause depends on the same auto-play flag as the event handlers.
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            GSYVideoManager.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        BackgroundAudioManager.getInstance(context).removeAudioListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChangeFromReadTab(event: HiddenChangeEvent) {
        // Reacts only to events whose pageType is "readTab", and only while this fragment is
        // resumed.
        if (event.pageType == "readTab") {
            if (this.isResumed) {
                if (event.hidden) {
                    if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                        GSYVideoManager.onPause()
                    }
                } else {
                    getScrollableView()?.let {
                        scrollHelper?.handleScrollState(it, 0)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHiddenChangeFromRecommendTab(event: UserVisibleEvent) {
        if (event.pageType == "tab") {
            if (this.isResumed) {
                if (!event.userVisible) {
                    if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                        GSYVideoManager.onPause()
                    }
                } else {
                    // post delays the scroll check until the view's queued work has run, so
                    // visibility is judged on the current layout.
                    getScrollableView()?.post {
                        getScrollableView()?.let {
                            scrollHelper?.handleScrollState(it, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * No-op; progress updates need no action here.
     */
    override fun onProgressChange(progress: Float) {
    }

    /**
     * When background audio reports a track name while a video is playing, the video is paused,
     * but only if auto-play is enabled, so the two do not play at once.
     */
    override fun onGetAudioName(audioName: String?) {
        getScrollableView()?.let {
            if (GSYVideoManager.instance().isPlaying) {
                if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
                    GSYVideoManager.onPause()
                }
            }
        }
    }

    override fun onGetAudioDuration(duration: Long) {
    }

    override fun onAudioStateChange(audioState: BackgroundAudioManager.AudioState?) {
    }
}
