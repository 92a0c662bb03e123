/*
 * Hosts a full-screen video pager whose list, start page and play mode come from the companion
 * factories. The factories fill per-instance fields and write playMode into static companion
 * state. onChildCreateView then builds a VideoListLoader from the list, its size, that playMode
 * and entityGuid, and stores the loader in the companion, where VideoHomeFragment reads it through
 * getLoadMoreLoader. The lifecycle overrides pair the continuous-video tracking calls, request
 * portrait when the screen is hidden, and pause or resume the shared GSYVideoManager player. A
 * factory must run before the view is created, because the loader reads playMode at that point.
 */
package com.evmerel.android.app.video.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.FragmentVideoFlipBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.video.adapter.MainViewPagerAdapter
import com.evmerel.android.app.video.network.loadmore.VideoListLoader
import com.evmerel.android.app.video.widget.MyVideoPlayer
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.zhuge.trackContinuousVideoStart
import com.evmerel.android.app.zhuge.trackContinuousVideoStop
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import org.greenrobot.eventbus.EventBus

class VideoFlipFragment : BaseNoStatusBarFragment() {

    /**
     * The same list object is handed to both the loader and the pager adapter.
     */
    private var videoList: MutableList<Video> = ArrayList()
    /**
     * Index into videoList of the page to open first, passed to the adapter as selectedPosition.
     */
    private var currentPosition: Int = 0
    /**
     * Only newInstance sets this. It goes to the loader and stays null otherwise.
     */
    private var entityGuid: String? = null
    lateinit var binding: FragmentVideoFlipBinding

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoFlipBinding.inflate(inflater, container, false)
        // The loader starts from videoList.size, so a list of 5 videos gives it 5 as its start. It
        // reads playMode as the last factory call left it. Storing it in the companion replaces
        // any loader an earlier instance made. Without an attached context, the stored loader is
        // null.
        loadMoreLoader = context?.let { VideoListLoader(videoList, it, videoList.size, playMode, entityGuid) }
        if (BackgroundAudioManager.getInstance(context).isPlaying)
            BackgroundAudioManager.getInstance(context).play()

        if (activity != null) {
            val mainViewPagerAdapter = MainViewPagerAdapter(this)
            val position = currentPosition
            mainViewPagerAdapter.selectedPosition = position
            mainViewPagerAdapter.videoList = videoList
            binding?.viewPager?.adapter = mainViewPagerAdapter
            // Swiping is turned off on this pager, so user drags do not change pages here.
            binding?.viewPager?.isUserInputEnabled = false
        }

        // The slide hint overlay is shown only until it has been seen once
        if (!UserSettings.getInstance().getBooleanByKey("has_show_video_tips")) {
            ImageLoadUtil.loadImage(binding?.gif, R.drawable.video_slide3, true, context)
            binding?.gifLayout?.setOnClickListener { binding?.gifLayout?.visibility = View.GONE }
            // The flag is written as soon as the overlay is shown, so the hint appears on the
            // first creation only, even if it is never tapped.
            UserSettings.getInstance().putBooleanByKey("has_show_video_tips", true)
        } else {
            binding?.gifLayout?.visibility = View.GONE
        }

        // The data-usage warning is shown on every view creation while the device is off Wi-Fi.
        if (NetworkUtil2.getInstance().isNotWifi) {
            ToastUtils2.showShortText2("当前为非Wi-Fi环境，请注意流量消耗")
        }

        // Continuous tracking stops while this screen is up. It starts again in onDestroy or when
        // the screen is hidden.
        trackContinuousVideoStop()

        return binding.root
    }

    override fun onDestroy() {
        // Clears the shared reference, so getLoadMoreLoader returns null afterwards, also for
        // VideoHomeFragment.
        loadMoreLoader?.releaseContext()
        loadMoreLoader = null
        super.onDestroy()
        trackContinuousVideoStart()

        // Resets the library's global display type, which applies to every player in the process.
        GSYVideoType.setShowType(0)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // Hiding the screen in landscape requests portrait for the whole activity.
            val isPortrait = context != null && context!!.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (!isPortrait) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        if (hidden) {
            // Hide and show do not run the lifecycle callbacks, so pause and resume are called
            // directly to stop or restart playback.
            onPause()
            trackContinuousVideoStart()
        } else {
            onResume()
            trackContinuousVideoStop()
        }
    }

    override fun onPause() {
        // Pauses only when the listener registered with GSYVideoManager is a MyVideoPlayer, and
        // does so before super.onPause.
        if (GSYVideoManager.instance()?.listener() != null && GSYVideoManager.instance()?.listener() is MyVideoPlayer)
            GSYVideoManager.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The host context must be a BaseActivity, or the cast throws. Playback resumes only when
        // the activity's lastFragment is this screen or an AuthorFragment.
        if ((context as BaseActivity).lastFragment is VideoFlipFragment || (context as BaseActivity).lastFragment is AuthorFragment) {
            if (GSYVideoManager.instance()?.listener() != null && GSYVideoManager.instance()?.listener() is MyVideoPlayer) {
                GSYVideoManager.onResume()
                // This is posted only when playback was actually resumed.
                EventBus.getDefault().post(ActionEvent("video_resume"))
            }
        }
    }

    /**
     * State here is static and shared by every instance. The last factory or setPlayMode call
     * decides playMode for the next view creation.
     */
    companion object VideoFlipFactory {
        private var loadMoreLoader: VideoListLoader? = null
        private var playMode: Int = 0

        fun createSingle(singleVideo: Video): VideoFlipFragment {
            val videoFlipFragment = VideoFlipFragment()
            videoFlipFragment.videoList = mutableListOf(singleVideo)
            videoFlipFragment.currentPosition = 0
            // Single-video mode replaces the default list with a one-element list starting at 0.
            playMode = 65536
            return videoFlipFragment
        }

        fun createWithList(list: List<Video>, currentPlayingPosition: Int): VideoFlipFragment {
            val videoFlipFragment = VideoFlipFragment()
            // This factory leaves playMode at whatever an earlier call set.
            videoFlipFragment.videoList.addAll(list)
            videoFlipFragment.currentPosition = currentPlayingPosition
            return videoFlipFragment
        }

        fun createWithType(list: List<Video>, currentPlayingPosition: Int, type: Int): VideoFlipFragment {
            val videoFlipFragment = VideoFlipFragment()
            videoFlipFragment.videoList.addAll(list)
            videoFlipFragment.currentPosition = currentPlayingPosition
            Logger.logTrace("VideoListLoader","getInstance type is:$type")
            setPlayMode(type)
            return videoFlipFragment
        }

        @JvmStatic
        fun newInstance(list: List<Video>, currentPlayingPosition: Int, type: Int, entityGuid: String?): VideoFlipFragment {
            val videoFlipFragment = VideoFlipFragment()
            videoFlipFragment.videoList.addAll(list)
            videoFlipFragment.currentPosition = currentPlayingPosition
            videoFlipFragment.entityGuid = entityGuid
            setPlayMode(type)
            return videoFlipFragment
        }

        fun createAtPosition(list: List<Video>, currentPlayingPosition: Int): VideoFlipFragment {
            val videoFlipFragment = VideoFlipFragment()
            videoFlipFragment.videoList.addAll(list)
            videoFlipFragment.currentPosition = currentPlayingPosition
            playMode = 16777216
            return videoFlipFragment
        }

        fun getLoadMoreLoader(): VideoListLoader? {
            return loadMoreLoader
        }

        fun getPlayMode(): Int {
            return playMode
        }

        fun setLoadMoreLoader(loader: VideoListLoader?) {
            loadMoreLoader = loader
        }

        fun setPlayMode(mode: Int) {
            playMode = mode
        }
    }
}
