/*
 * Auto-plays the first fully visible, unfinished video in a RecyclerView that uses a
 * LinearLayoutManager, and pauses playing videos as they scroll partly off screen. The init block
 * registers one scroll listener. The first onScrolled call runs an auto-play pass. Later calls
 * pause the playing player in the item leaving the screen when it is clipped and remember it in
 * activePlayers. Each idle state runs another pass, then releases the remembered players that are
 * not playing or preparing. Auto-play is held back while the live room floating window shows or
 * background audio plays.
 */
package com.evmerel.android.app.video.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.BaseVideoPlayerViewHolder
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.widget.player.VideoAdPlayer
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import java.util.HashSet

/**
 * playerId is the view id looked up inside each item view to find its GSYBaseVideoPlayer; with a
 * null recyclerView no listener is attached, and the owner must call handleScrollState itself.
 */
class VideoAutoPlayScrollHelper(
    @param:IdRes @field:IdRes val playerId: Int,
    recyclerView: RecyclerView?
) {
    /**
     * 是否已在首次滚动回调中执行过自动播放
     */
    private var scrollPending = false

    /***
     * 已自动停止过播放的view
     */
    var activePlayers = HashSet<GSYBaseVideoPlayer>()

    /**
     * 当前是否允许自动播放
     */
    private fun canAutoPlay(recyclerView: RecyclerView): Boolean {
        // Both singletons are queried on every call, so the result always reflects the current
        // floating-window and background-audio state.
        return !LiveRoomManager.getInstance().isFloatingWindowShow &&
                !BackgroundAudioManager.getInstance(recyclerView.context).isPlaying
    }

    /**
     * Scans the visible positions in order and stops at the first item whose player is fully on
     * screen. Depending on that player's state and its holder's shareEntity, it then starts,
     * resumes or only prepares it.
     */
    private fun autoPlayVisibleVideo(view: RecyclerView?) {
        if (view != null && view.layoutManager != null && view.layoutManager is LinearLayoutManager) {
            var currentPlayer: GSYBaseVideoPlayer? = null
            var playerIsVisible = false
            val layoutManager = view.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            var tempPlayer: GSYBaseVideoPlayer?
            var holder: RecyclerView.ViewHolder? = null
            // When no item is visible, the first position can exceed the last, and the loop is
            // skipped.
            if (firstVisibleItem <= lastVisibleItem) {
                for (i in firstVisibleItem..lastVisibleItem) {
                    if (layoutManager.findViewByPosition(i) != null &&
                        layoutManager.findViewByPosition(i)
                            ?.findViewById<View?>(playerId) != null
                    ) {
                        tempPlayer =
                            layoutManager.findViewByPosition(i)?.findViewById<GSYBaseVideoPlayer>(
                                playerId
                            )
                        val rect = Rect()
                        // getLocalVisibleRect gives the visible part in the player's own
                        // coordinates. For a 400px player with 150px scrolled off the top, the
                        // rect is 150..400, so it is not fully visible.
                        tempPlayer!!.getLocalVisibleRect(rect)
                        val playerHeight = tempPlayer.getHeight()
                        //播放器卡片完全进入屏幕
                        if (rect.top == 0 && rect.bottom == playerHeight) {
                            // Only paused, idle, failed or preparing players become candidates to
                            // start.
                            if (tempPlayer.currentPlayer.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE
                                || tempPlayer.currentPlayer.currentState == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL
                                || tempPlayer.currentPlayer.currentState == GSYBaseVideoPlayer.CURRENT_STATE_ERROR
                                || tempPlayer.currentPlayer.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING
                            ) {
                                currentPlayer = tempPlayer
                                playerIsVisible = true
                            } else if (tempPlayer.currentPlayer.currentState == -1) {
                                // 状态为-1时继续查找后面的条目
                                continue
                            } else {
                                // Any other state, such as already playing, counts as visible but
                                // yields no candidate, so nothing is started and the scan still
                                // stops here.
                                currentPlayer = null
                                playerIsVisible = true
                            }
                            // The holder is needed both for the play-complete check and for
                            // resetPlayback after a start.
                            holder = view.getChildViewHolder(layoutManager.findViewByPosition(i)!!)
                            //如果视频播放完毕，则不进行自动播放
                            if (holder is BaseVideoPlayerViewHolder<*>) {
                                val item = holder.shareEntity
                                if (item is Video && item.isPlayComplete
                                    || item is Live && item.isPlayComplete
                                ) {
                                    currentPlayer = null
                                    playerIsVisible = false
                                }
                            }
                            // Only the first fully visible card is considered: for visible
                            // positions 3..5 with position 4 fully shown, position 5 is never
                            // examined.
                            break
                        }
                    }
                }
            }
            // A video whose shareEntity reports isPlayComplete cleared both flags above, so it is
            // not restarted.
            if (currentPlayer != null && playerIsVisible && holder != null) {
                if (currentPlayer.currentPlayer.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE) {
                    // A paused player whose manager has lost its listener is reattached first, so
                    // the manager's callbacks reach this player again.
                    if (currentPlayer.currentPlayer.gsyVideoManager.listener() == null) {
                        currentPlayer.currentPlayer.gsyVideoManager
                            .setListener(currentPlayer)
                        if (canAutoPlay(view)) {
                            currentPlayer.startPlayLogic()
                            if (holder is BaseVideoPlayerViewHolder<*>) {
                                holder.resetPlayback()
                            }
                        } else if (currentPlayer is VideoTopicVideoPlayer) {
                            // When auto-play is blocked, a topic player is still prepared and then
                            // shown in the normal state instead of paused.
                            currentPlayer.startPrepare()
                            //标记主题模块视频为停止状态
                            currentPlayer.setStateAndUi(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL)
                        }
                    } else {
                        if (canAutoPlay(view)) {
                            // With a listener still attached, the paused playback is resumed
                            // rather than started over.
                            currentPlayer.onVideoResume()
                            if (holder is BaseVideoPlayerViewHolder<*>) {
                                holder.resetPlayback()
                            }
                        }
                    }
                } else {
                    if (canAutoPlay(view)) {
                        // Idle, failed or preparing players go through the full start logic.
                        currentPlayer.startPlayLogic()
                        if (holder is BaseVideoPlayerViewHolder<*>) {
                            holder.resetPlayback()
                        }
                    }
                }
            }
        }
    }

    /**
     * 统一处理RecyclerView的滑动状态改变事件，维护GSYVideoManager状态，自动播放列表中显示的的视频
     */
    fun handleScrollState(recyclerView: RecyclerView, newState: Int) {
        // 说明RecyclerView已经停止滑动
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Auto-play runs before the release loop, so a remembered player that this pass
            // restarted and now reports playing or preparing is skipped by the loop.
            autoPlayVisibleVideo(recyclerView)
            // 释放滑动过程中被暂停的播放器
            for (videoPlayer in activePlayers) {
                val state = videoPlayer.currentPlayer.currentState
                if (state == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING
                    || state == GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING
                ) {
                    continue
                }
                // Players paused during the scroll are released only once scrolling stops, not at
                // the moment they leave full view.
                videoPlayer.release()
            }
            // The set is emptied on every idle state, so each player is handled for at most one
            // scroll gesture.
            activePlayers.clear()
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers that want the standard player view id.
         */
        @JvmField
        @IdRes
        val defaultPlayerId = R.id.player

        fun isAutoPlayEnabled(): Boolean {
            // The flag lives in the companion, so every instance and caller shares one value,
            // which starts as true.
            return autoPlayEnabled
        }

        /**
         * 当前GSYVideoManager的监听者是否为列表中的视频播放器
         */
        fun isPlayerListenerVideo(): Boolean {
            // True only when the global GSYVideoManager listener is a list player: a topic player
            // or an ad player.
            return GSYVideoManager.instance().listener() != null && (GSYVideoManager.instance()
                .listener() is VideoTopicVideoPlayer
                    || GSYVideoManager.instance().listener() is VideoAdPlayer)
        }

        fun setAutoPlayEnabled(autoPlayEnabled: Boolean) {
            VideoAutoPlayScrollHelper.autoPlayEnabled = autoPlayEnabled
        }

        private var autoPlayEnabled = true
    }

    init {
        // The listener holds this helper, so the helper lives as long as the RecyclerView keeps
        // the listener.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                handleScrollState(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollPending is never reset here, so only the first onScrolled call runs an
                // auto-play pass. After that, scrolling only pauses players.
                if (!scrollPending) {
                    autoPlayVisibleVideo(recyclerView)
                    scrollPending = true
                } else {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        // With dy > 0 the content moves up and the first visible item is leaving;
                        // with dy < 0 the last one is. With dy == 0, position 0 is checked.
                        val heightVisiblePos: Int = if (dy > 0) {
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        } else if (dy < 0) {
                            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        } else {
                            0
                        }
                        val item = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(heightVisiblePos)
                        if (item != null) {
                            val visibleVideo = item.findViewById<GSYBaseVideoPlayer>(playerId)
                            if (visibleVideo != null) {
                                val rect = Rect()
                                visibleVideo.getLocalVisibleRect(rect)
                                // Only a player that is actually playing can be paused here;
                                // others are left for the idle pass.
                                if (visibleVideo.currentPlayer.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
                                    // 全屏播放时不处理
                                    val activity = recyclerView.context as? Activity
                                    if (GSYVideoManager.isFullState(activity)) {
                                        return
                                    }
                                    // 播放器未完全显示时暂停播放，停止滑动后再释放
                                    if (rect.top != 0 || rect.bottom != visibleVideo.height) {
                                        // For example, a 400px player scrolled to a visible rect
                                        // of 0..250 is paused here because bottom differs from the
                                        // height.
                                        visibleVideo.onVideoPause()
                                        // The HashSet keeps a player only once, however many
                                        // scroll events pause it.
                                        activePlayers.add(visibleVideo)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        })
    }
}
