/*
 * Shows a paged list of videos, tracks which one is on screen and grows the list when the last
 * page is reached. Each page selection stores the video in companion state, saves it as recently
 * read and records a view. On the last page it may also ask the loader kept by VideoFlipFragment
 * for more items. When that loader answers with an AutoLoadMoreVideoEvent, updateData swaps the
 * pager's contents for the loader's list. Orientation decides whether swiping is allowed and what
 * back does, and pause and resume drive the shared GSYVideoManager player.
 */
package com.evmerel.android.app.video.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.FragmentHomeBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.MyStatusBarUtil
import com.evmerel.android.app.video.adapter.HomeViewPagerAdapter
import com.evmerel.android.app.video.entity.ClearPositionEvent
import com.evmerel.android.app.video.network.loadmore.VideoListLoader
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.video.widget.MyVideoPlayer
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.evmerel.android.app.video.entity.AutoLoadMoreVideoEvent

class VideoHomeFragment : BaseNoStatusBarFragment() {
    /**
     * Start page given by createAtPosition. It is also the one page whose read is recorded only
     * once.
     */
    private var currentPosition = 0
    private lateinit var pagerAdapter: HomeViewPagerAdapter
    /**
     * Only the factories set this. If it is null, no adapter or page callback is installed.
     */
    private var videoList: List<Video>? = null
    /**
     * Set once the start page's first read has been recorded.
     */
    private var hasPlayed: Boolean = false
    lateinit var binding: FragmentHomeBinding

    override fun setStatusBar() {
        MyStatusBarUtil.setTransparentWindow(this, true, binding.back)
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Paired with unregister in onDestroy; AutoLoadMoreVideoEvent reaches updateData through this.
        EventBusHelper.registerSafely(this)
        // Posted on every view creation, before the pager is set up.
        EventBus.getDefault().post(ActionEvent("play_video"))
        if (videoList != null) {
            // The cast requires the list given to a factory to be a mutable list at runtime.
            pagerAdapter = HomeViewPagerAdapter(this, videoList as MutableList<Video>)
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    setCurrentVideo(videoList?.get(position))
                    // Every selection saves a recent-read entry stamped with the current time,
                    // including a return to an earlier page.
                    DBManager.getInstance(context).saveRecentRead("recent_read_articles", RecentReadEntity.getVideoRecentReadEntity(getCurrentVideo(), System.currentTimeMillis()))

                    Logger.logError("VideoListLoader", "position is:$position")
                    Logger.logError("VideoListLoader", "mPagerAdapter.itemCount-1 is:${pagerAdapter.itemCount - 1}")
                    // The last page asks the loader shared by VideoFlipFragment for more items. If
                    // no such loader exists, nothing loads. Results come back as an AutoLoadMoreVideoEvent
                    // handled in updateData.
                    if (position == pagerAdapter.itemCount - 1) {
                        VideoFlipFragment.getLoadMoreLoader()?.load()
                    }

                    // This static index is shared with the loader, and updateData sets it again.
                    VideoListLoader.authorIndex = position
                    EventBus.getDefault().post(ClearPositionEvent(true))

                    ZhugeUtil.getInstance().trackWithAttrs("视频播放-全屏播放", "视频名称", videoList!![position].title, "视频guid", videoList!![position].guid)
                    // This check uses videoList's size, not the adapter count used above. Reaching
                    // the end logs how many videos are loaded so far.
                    if (position == videoList!!.size - 1) {
                        ZhugeUtil.getInstance().trackWithAttrs("视频播放-滑到底部", "当前已加载的视频数", videoList!!.size.toString())
                    }

                    // Example with currentPosition 2: selecting 2, then 3, then 2 records 2 once
                    // and 3 once. Selecting 3 again records it again, because only the start page
                    // is guarded by hasPlayed.
                    if (position == currentPosition) {
                        if (!hasPlayed) {
                            VideoActions.recordVideoRead(videoList!![position].guid)
                            hasPlayed = true
                        }
                    } else {
                        VideoActions.recordVideoRead(videoList!![position].guid)
                    }
                }
            })
            // The jump is made without animation. The callback is registered before it, so any
            // selection the jump causes goes through the logic above.
            binding.viewPager.setCurrentItem(currentPosition, false)
        }

        binding.back.setOnClickListener {
            clickBack()
        }

        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Pages can be swiped only in portrait. In landscape the shown video stays fixed.
        binding.viewPager.isUserInputEnabled = (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    private fun clickBack() {
        // In landscape, back first returns to portrait and posts video_back. Only in portrait does
        // it dismiss the activity's lastFragment, which requires the host to be a BaseActivity.
        val isPortrait = context != null && context!!.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (!isPortrait) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            EventBus.getDefault().post(ActionEvent("video_back"))
        } else {
            (context as BaseActivity).lastFragment.dismiss()
        }
    }

    override fun onDestroy() {
        // The adapter is detached before the bus registration is removed.
        binding.viewPager.adapter = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            // As in VideoFlipFragment, hiding in landscape requests portrait. Here no pause or
            // resume is forced.
            val isPortrait = context != null && context!!.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (!isPortrait)
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs after super.onPause, and only when the registered listener is a MyVideoPlayer.
        if (GSYVideoManager.instance().listener() != null && GSYVideoManager.instance().listener() is MyVideoPlayer)
            GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Resumes only when the activity's lastFragment is a VideoFlipFragment or an
        // AuthorFragment. Unlike VideoFlipFragment, it posts no resume event.
        if ((context as BaseActivity).lastFragment is VideoFlipFragment || (context as BaseActivity).lastFragment is AuthorFragment) {
            if (GSYVideoManager.instance().listener() != null && GSYVideoManager.instance().listener() is MyVideoPlayer) {
                GSYVideoManager.onResume()
            }
        }
    }

    // Replaces the pager's videos with the loader's list once more videos have been loaded
    @Subscribe
    fun updateData(event: AutoLoadMoreVideoEvent) {
        // The adapter's list is cleared and then refilled in place from the loader's static list,
        // so afterwards it holds exactly the loader's videos. If the adapter is missing or of
        // another type, those steps do nothing, but the index update and the event still run.
        Logger.logTrace("VideoListLoader", "接收到AutoLoadMoreVideoEvent")
        (binding.viewPager.adapter as? HomeViewPagerAdapter)?.list?.clear()
        (binding.viewPager.adapter as? HomeViewPagerAdapter)?.list?.addAll(VideoListLoader.videoList)
        // The author index follows the page being shown.
        VideoListLoader.authorIndex = binding.viewPager.currentItem
        (binding.viewPager.adapter as? HomeViewPagerAdapter)?.notifyDataSetChanged()
        // Posted after the full refresh on every delivery.
        EventBus.getDefault().post(ActionEvent("video_continue"))
    }

    companion object VideoHomeFactory {
        /**
         * This is static, so it holds the last video selected by any instance and outlives this
         * fragment.
         */
        private var currentVideo: Video? = null

        fun getCurrentVideo(): Video? {
            return currentVideo
        }

        @JvmStatic
        fun newInstance(): VideoHomeFragment {
            return VideoHomeFragment()
        }

        fun createWithList(list: List<Video>?): VideoHomeFragment {
            val videoHomeFragment = VideoHomeFragment()
            videoHomeFragment.videoList = list
            return videoHomeFragment
        }

        fun createAtPosition(list: List<Video>?, currentPosition: Int): VideoHomeFragment {
            val videoHomeFragment = VideoHomeFragment()
            videoHomeFragment.videoList = list
            videoHomeFragment.currentPosition = currentPosition
            return videoHomeFragment
        }

        fun setCurrentVideo(video: Video?) {
            currentVideo = video
        }
    }
}
