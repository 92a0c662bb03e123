/*
 * Decides, for a Live the user may not watch, whether to start a timed free preview or to show a
 * payment mask at once, and then enforces the end of that preview. checkAndStartTrial reads the
 * stored watched seconds from TrialViewingManager and fills the shared fields currentLive,
 * trialDurationSeconds, watchedBaseSeconds, trialRunning and trialEnded. A live stream is then
 * counted by a one-second main-thread Handler loop, while a replay only advances when the host
 * feeds positions into checkPlaybackProgress. Both paths write a countdown into the purchase bars,
 * persist watched seconds, and on expiry pause the player and call showTrialMask, which branches
 * on LiveDataManager.isLive. init must run first, since without trialManager stored durations read
 * as zero and saves are dropped; resetTrialState, hideMaskAndPurchaseBar and release undo the
 * state.
 */
package com.evmerel.android.app.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.isPlaying
import com.evmerel.android.app.bean.live.isReplay
import com.evmerel.android.app.live.polyv.watch.LiveRoomVerticalActivity
import com.evmerel.android.app.live.widget.LiveAlbumListView
import com.evmerel.android.app.live.widget.TrialViewingMaskView
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.video.widget.MyVideoPlayer3
import com.evmerel.android.livedatabridge.LiveDataManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 试看辅助类：
 * 1. 根据 Live 的试看时长与 TrialViewingManager 记录的累计观看时长，判断是否进入试看或直接显示付费遮罩。
 * 2. 直播试看由 Handler 每秒计时，回放试看由播放进度驱动；试看结束后暂停播放并显示 [TrialViewingMaskView]。
 * 3. 购买成功后隐藏遮罩与购买条。
 */
class TrialViewingHelper(
    private val fragment: Fragment? = null,
    private val activity: FragmentActivity? = null
) {
    
    /**
     * Created in init and set to null in release; every read and write goes through a safe call,
     * so before init or after release stored durations read as 0, saves are skipped and
     * hasTrialViewed returns false.
     */
    private var trialManager: TrialViewingManager? = null
    /**
     * The Live whose preview is running or whose mask is shown; checkPlaybackProgress returns at
     * once while it is null, and the timer uses its guid as the storage key.
     */
    private var currentLive: Live? = null
    /**
     * Preview length in seconds, copied from video_replay_free_duration when a preview starts; the
     * live timer compares it with accumulated seconds, the replay check with the playback
     * position.
     */
    private var trialDurationSeconds: Int = 0
    /**
     * True only from a started preview until it expires, is reset, or is paused because the stream
     * stopped.
     */
    private var trialRunning: Boolean = false  // 是否正在试看
    /**
     * Once true, checkPlaybackProgress stops counting and instead keeps pausing the player and
     * re-showing the mask.
     */
    private var trialEnded: Boolean = false     // 试看是否已结束

    /**
     * Both fields are non-null only while the live countdown loop is scheduled; stopTimer sets
     * both to null, and isLiveTrialRunning uses timerTask != null as its running test.
     */
    private var timerHandler: Handler? = null
    private var timerTask: Runnable? = null
    /**
     * Wall-clock start of the current countdown session; 0 means no session, which makes stopTimer
     * treat the elapsed time as zero.
     */
    private var timerStartMillis: Long = 0L
    
    /**
     * Purchase bar text captured before the first countdown write, so restorePurchaseBars or a
     * zero-remaining update can put it back; null means nothing has been replaced yet.
     */
    private var originalPurchaseText: String? = null
    /**
     * Cached text holding a placeholder ({time}, mm:ss or X分钟) into which each countdown value is
     * substituted; it is needed because after the first write the bar text no longer contains the
     * placeholder.
     */
    private var countdownTemplate: String? = null
    /**
     * Seconds watched before this session, loaded when the preview starts; the live total is this
     * plus the seconds since timerStartMillis, e.g. 40 stored plus 25 elapsed gives 65.
     */
    private var watchedBaseSeconds: Int = 0
    /**
     * Time of the last periodic save; it starts at 0, so the first tick saves immediately, and
     * later saves happen at most every 5 seconds.
     */
    private var lastSaveMillis: Long = 0L
    
    init {
        // Either host is enough because every view lookup uses activity ?: fragment?.activity;
        // passing neither throws IllegalArgumentException at construction.
        require(fragment != null || activity != null) {
            "TrialViewingHelper 需要 Fragment 或 Activity 参数"
        }
    }
    
    /**
     * 初始化试看管理器并设置购买按钮监听
     */
    fun init() {
        // 初始化试看管理器，需要 Context
        trialManager = TrialViewingManager(getContext())
        TLog.d("TrialViewingHelper", "试看管理器初始化完成 - context: ${getContext().javaClass.simpleName}")
        // The listener is attached in a runnable posted to the player view, so it runs after the
        // current main-thread work; with no host activity or no player view, no listener is
        // attached.
        scheduleSetupPurchaseListener()
    }
    
    /**
     * 检查并开始试看（自动从 Activity 获取 Live 对象）
     * 注意：如果 Live 对象需要从外部获取，请使用 checkAndStartTrial(live) 方法
     */
    fun checkAndStartTrial() {
        // Only LiveRoomVerticalActivity exposes a Live here; any other host yields null, and the
        // call logs and returns without changing state.
        val targetActivity = activity ?: fragment?.activity
        val targetLive = when (targetActivity) {
            is LiveRoomVerticalActivity -> targetActivity.live?.value
            else -> null
        }
        if (targetLive == null) {
            TLog.e("TrialViewing", "无法获取Live对象，请使用 checkAndStartTrial(live) 方法")
            return
        }
        checkAndStartTrial(targetLive)
    }

    /**
     * 检查并开始试看（需要传入 Live 对象）
     */
    fun checkAndStartTrial(live: Live) {
        // A Live without guid is ignored entirely, because the guid keys every stored duration and
        // trial flag.
        val liveGuid = live.guid ?: return
        // Zero or negative means no preview is offered and the else branch shows the mask straight
        // away.
        val trialDuration = live.video_replay_free_duration  // 试看时长（秒）

        val isLiveStreaming = live.isPlaying()
        TLog.e(
            "TrialViewing",
            "检查试看条件 - liveGuid: $liveGuid, 试看时长: ${trialDuration}秒, " +
                "available: ${live.available}, isLiveStreaming: $isLiveStreaming"
        )

        // When available is true the else branch runs instead, clearing any preview left over from
        // earlier.
        if (!live.available) {  // 用户没有观看权限

            if (trialDuration > 0) {
                // 有试看时长
                // 优先检查已观看的累计时长（无论是回放还是直播）
                val watchedDuration = trialManager?.getWatchedDuration(liveGuid) ?: 0
                TLog.e("TrialViewing", "累计已观看时长: ${watchedDuration}秒")
                
                // 如果累计观看时长已达到或超过试看时长，直接显示遮罩
                if (watchedDuration >= trialDuration) {
                    TLog.e("TrialViewing", "累计观看时长已用完（${watchedDuration}秒 >= ${trialDuration}秒），直接显示付费遮罩")
                    showTrialMask(live)
                    // 标记为已试看过
                    trialManager?.markAsTrialViewed(liveGuid)
                    return
                }
                
                // 直播场景下，如果未观看完毕但已试看过一次，直接显示遮罩
                TLog.e("TrialViewing", "isLiveStreaming：$isLiveStreaming")
                // For a stream that is playing, one earlier preview blocks a new one even if less
                // than the allowance was used; a replay is not blocked here and continues from the
                // stored seconds.
                if (isLiveStreaming &&
                        trialManager?.hasTrialViewed(liveGuid) == true) {
                    TLog.e("TrialViewing", "直播已试看过，直接显示付费遮罩")
                    showTrialMask(live)
                    return
                }
                
                TLog.e(
                    "TrialViewing",
                    "开始试看 - 试看时长: ${trialDuration}秒, 累计已观看: ${watchedDuration}秒, 剩余: ${trialDuration - watchedDuration}秒"
                )
                // These fields are the shared state read by onTrialTick and checkPlaybackProgress;
                // watchedBaseSeconds lets the countdown continue from the stored seconds instead
                // of restarting at zero.
                currentLive = live
                trialDurationSeconds = trialDuration
                trialRunning = true
                trialEnded = false
                watchedBaseSeconds = watchedDuration
                // 通知Activity试看开始
                notifyTrialStarted(live)
                // 试看期间禁用全屏等播放器控件
                setPlayerControlsEnabled(false)
                // 当进入试看状态时，需要隐藏控制层
                getLiveActivity()?.suppressControlViewForTrial()
                // 直播场景启动计时器
                if (isLiveStreaming) {
                    // Replays start no timer here; their countdown advances only when
                    // checkPlaybackProgress is called with positions.
                    startLiveTrialTimer()
                }
            } else {
                // 无试看时长，直接显示付费遮罩
                TLog.e("TrialViewing", "无试看时长，直接显示付费遮罩")
                showTrialMask(live)
            }
        } else {
            // 用户有观看权限
            TLog.d("TrialViewing", "用户有观看权限，无需试看")
            // 如果之前在试看状态，需要清理试看状态
            resetTrialState(live)
        }
    }
    
    private fun scheduleSetupPurchaseListener() {
        // Without a host activity the purchase listener is never attached.
        val targetActivity = activity ?: fragment?.activity ?: return
        val playerView = targetActivity.findViewById<View>(R.id.player)
        playerView?.post { setupPurchaseListener(this, targetActivity) }
    }

    /**
     * The mask is whichever getCurrentMask returns when the posted runnable runs; the album for
     * the order is the one selected in the album list view, else the activity's
     * currentSelectedAlbum, else the Live's first album.
     */
    private fun setupPurchaseListener(helper: TrialViewingHelper, targetActivity: FragmentActivity) {
        helper.getCurrentMask()?.setOnPurchaseClickListener { live ->
            val albumListView = targetActivity.findViewById<LiveAlbumListView>(R.id.live_album_list_view)
            val selectedAlbum = albumListView?.getSelectedAlbum()
            
            // 如果没有选中专辑，尝试从Activity获取当前选中的专辑
            val targetAlbum = if (selectedAlbum == null) {
                val liveActivity = targetActivity as? LiveRoomVerticalActivity
                liveActivity?.currentSelectedAlbum ?: live.getFirstAlbum()
            } else {
                selectedAlbum
            }

            // This check only chooses the log message; openLiveAlbumPayOrder is called even when
            // targetAlbum is null, and nothing happens if the host is not
            // LiveRoomVerticalActivity.
            if (targetAlbum != null) {
                if (selectedAlbum != null) {
                    TLog.e("TrialViewing", "购买按钮使用当前选中专辑 - albumGuid=${targetAlbum.guid}, title=${targetAlbum.title}")
                } else {
                    TLog.e("TrialViewing", "购买按钮未找到选中专辑，回退到默认 - albumGuid=${targetAlbum.guid}, title=${targetAlbum.title}")
                }
            }
            (targetActivity as? LiveRoomVerticalActivity)?.openLiveAlbumPayOrder(live, targetAlbum)
        }
        TLog.e("TrialViewing", "购买按钮监听已设置")
    }
    
    /**
     * 显示试看遮罩
     * 根据 LiveDataManager.isLive 区分场景：
     * - 回放场景：暂停播放器，交给 Activity 展示遮罩，并绑定重新播放监听
     * - 直播场景：查找或动态创建遮罩并显示
     */
    private fun showTrialMask(live: Live) {
        TLog.e("TrialViewing", "=== 显示试看遮罩 ===")
        
        // 区分直播和回放场景，只显示对应的遮罩
        val isLiveScene = LiveDataManager.getInstance().isLive
        
        // Replay scene: the mask is left to the activity's onTrialEnded; this branch hides the
        // bars and float button, pauses playback and wires the mask's replay click so the preview
        // can be watched again from the start.
        if (!isLiveScene) {
            TLog.e("TrialViewing", "当前为回放场景，交给 Activity 展示遮罩")
            hidePurchaseBars()
            hideFloatButton()
            pausePlayer()
            // 通知 Activity 暂停所有播放器
            pausePlayersForTrial()
            currentLive = live
            // 给回放遮罩绑定重新播放事件
            val replayMask = getLiveActivity()?.findViewById<TrialViewingMaskView>(R.id.trial_viewing_mask_for_living)
            replayMask?.setOnReplayClickListener { replayLive ->
                TLog.e("TrialViewing", "遮罩点击重新播放(回放场景) - liveGuid=${replayLive.guid}")
                handleReplayRequest(replayLive)
            }
            TLog.e("TrialViewing", "已为回放遮罩设置重新播放监听: ${replayMask != null}")
            notifyTrialEnded(live)
            return
        }
        
        // 查找遮罩视图，找不到时动态创建
        var currentMask = getCurrentMask()
        if (currentMask == null) {
            TLog.e("TrialViewing", "未找到遮罩，尝试动态创建（直播场景）")
            // In the live scene a missing mask is created hidden inside the live video container
            // and made visible below.
            currentMask = findOrCreateMask()
        }
        TLog.e("TrialViewing", "查找当前遮罩: ${if (currentMask != null) "找到" else "未找到"}, isLiveScene=$isLiveScene")
        
        if (currentMask != null) {
            TLog.e("TrialViewing", "调用 show() - liveGuid: ${live.guid}")
            TLog.e("TrialViewing", "遮罩当前 visibility: ${currentMask.visibility} (VISIBLE=0)")
            currentMask.show(live, isLiveScene)
            // Raised now and again on a later main-loop pass, so siblings added in between do not
            // end up drawn above it.
            currentMask.bringToFront()
            currentMask.post { bringMaskToFront(currentMask) }
            TLog.e("TrialViewing", "调用 show() 后 visibility: ${currentMask.visibility}")
            
            // 检查遮罩的 parent
            val parent = currentMask.parent
            TLog.e("TrialViewing", "遮罩 parent: ${parent?.javaClass?.simpleName}")
            
            // 检查遮罩的位置和大小
            TLog.e("TrialViewing", "遮罩位置 - x: ${currentMask.x}, y: ${currentMask.y}, width: ${currentMask.width}, height: ${currentMask.height}")
            // 禁用控件
            setPlayerControlsEnabled(false)
            
            val targetActivity = activity ?: fragment?.activity
            // isPlaying separates a stream currently on air, whose player is paused and whose live
            // container is shown, from a live room that is not streaming.
            if (live.isPlaying()) {
                // 直播在播：暂停播放器，隐藏购买条和小窗按钮，显示直播容器并隐藏播放器容器
                pausePlayer()
                hidePurchaseBars()
                hideFloatButton()
                // The live video container that holds the mask is shown and the player container
                // is removed from layout.
                val tuyaContainer = targetActivity?.findViewById<View>(R.id.plvec_fl_video_container)
                val playerContainer = targetActivity?.findViewById<View>(R.id.player_container)
                tuyaContainer?.visibility = View.VISIBLE
                playerContainer?.visibility = View.GONE
                currentMask.visibility = View.VISIBLE
            } else {
                // 未在直播：隐藏购买条和小窗按钮，隐藏并暂停播放器后显示遮罩
                hidePurchaseBars()
                hideFloatButton()
                val playerView = targetActivity?.findViewById<View>(R.id.player)
                // The player is only hidden and paused when it is a MyVideoPlayer3; INVISIBLE
                // keeps its layout space while hiding it.
                if (playerView is MyVideoPlayer3) {
                    playerView.visibility = View.INVISIBLE
                    playerView.onVideoPause()
                }
                currentMask.visibility = View.VISIBLE
            }
        } else {
            TLog.e("TrialViewing", "❌ 错误：无法找到或创建当前遮罩")
        }
        
        // 通知 Activity 暂停所有播放器
        pausePlayersForTrial()
        notifyTrialEnded(live)
    }
    
    /**
     * 将遮罩置于顶层
     */
    private fun bringMaskToFront(currentMask: TrialViewingMaskView) {
        currentMask.bringToFront()
    }
    
    /**
     * 启动直播试看计时器（使用 Handler + Runnable）
     */
    private fun startLiveTrialTimer() {
        // Stopping first keeps a restart from leaving two loops posting; it also saves whatever
        // the previous session counted and restores the bar text.
        stopTimer()

        timerStartMillis = System.currentTimeMillis()
        // The main looper makes every tick run on the UI thread, where the purchase bar views are
        // changed.
        timerHandler = Handler(Looper.getMainLooper())
        TLog.e("TrialViewing", "========== 直播试看开始 ==========")
        TLog.e("TrialViewing", "试看时长: ${trialDurationSeconds}秒 (${trialDurationSeconds / 60}分${trialDurationSeconds % 60}秒)")
        TLog.e("TrialViewing", "开始时间: ${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(timerStartMillis))}")
        timerTask = Runnable { onTrialTick() }
        // The first tick is posted without delay, so the countdown appears at once instead of
        // after a second.
        timerHandler?.post(timerTask!!)
        TLog.e("TrialViewing", "✅ 直播试看计时器已启动")
    }

    /**
     * 定时器执行
     */
    private fun onTrialTick() {
        // Elapsed time comes from the wall clock, not from counting ticks, so late ticks do not
        // slow the countdown; e.g. base 40, started 25.4 s ago, allowance 120 gives elapsed 25,
        // total 65, remaining 55.
        val elapsedSeconds = ((System.currentTimeMillis() - timerStartMillis) / 1000).toInt()
        val totalWatched = watchedBaseSeconds + elapsedSeconds
        val remainingSeconds = (trialDurationSeconds - totalWatched).coerceAtLeast(0)

        updatePurchaseCountdown(remainingSeconds.toLong())

        val nowMillis = System.currentTimeMillis()
        // Throttles storage writes to one per 5 seconds; a stop or expiry writes again, so at most
        // the seconds since the last write are at risk.
        if (nowMillis - lastSaveMillis >= 5_000) {
            currentLive?.let { live ->
                live.guid?.let { guid ->
                    trialManager?.saveWatchedDuration(guid, totalWatched)
                    lastSaveMillis = nowMillis
                    TLog.d("TrialViewing", "💾 保存已观看时长: ${totalWatched}秒")
                }
            }
        }

        // Logs every fifth second and every second of the last ten.
        if (elapsedSeconds % 5 == 0 || (remainingSeconds <= 10 && remainingSeconds > 0)) {
            TLog.e(
                "TrialViewing",
                "⏱️ 试看倒计时 - 本次: ${elapsedSeconds}秒, 累计: ${totalWatched}秒, 剩余: ${remainingSeconds}秒 (${remainingSeconds / 60}分${remainingSeconds % 60}秒)"
            )
        }

        // On expiry the total is saved, stopTimer saves it again and restores the bar text, the
        // player is paused, the mask shown and the live marked as viewed, so the next
        // checkAndStartTrial goes straight to the mask.
        if (totalWatched >= trialDurationSeconds) {
            TLog.e("TrialViewing", "========== 直播试看时间到！ ==========")
            TLog.e("TrialViewing", "累计观看时长: ${totalWatched}秒, 试看时长: ${trialDurationSeconds}秒")
            currentLive?.let { live ->
                live.guid?.let { guid ->
                    trialManager?.saveWatchedDuration(guid, totalWatched)
                }
            }
            stopTimer()
            pausePlayer()
            currentLive?.let { live ->
                showTrialMask(live)
                trialEnded = true
                trialRunning = false  // 标记试看已结束
                trialManager?.markAsTrialViewed(live.guid ?: "")
                TLog.e("TrialViewing", "✅ 直播试看结束 - 已标记为试看过，下次进入直接显示遮罩")
                TLog.e("TrialViewing", "========== 试看流程完成 ==========")
            }
        } else {
            // The loop reschedules itself only while time remains; it ends when this branch is
            // skipped or stopTimer removes the pending callback.
            timerHandler?.postDelayed(timerTask!!, 1000L)
        }
    }

    /**
     * 停止计时器
     */
    private fun stopTimer() {
        // wasRunning is true only if a loop was scheduled; when none was, nothing is saved but the
        // bar text is still restored.
        val wasRunning = timerTask != null
        timerTask?.let { timerHandler?.removeCallbacks(it) }
        timerTask = null
        timerHandler = null
        if (wasRunning) {
            // Whole seconds only, so a session under one second saves nothing.
            val elapsedSec = if (timerStartMillis > 0) ((System.currentTimeMillis() - timerStartMillis) / 1000).toInt() else 0
            if (elapsedSec > 0) {
                currentLive?.let { live ->
                    val totalWatched = watchedBaseSeconds + elapsedSec
                    live.guid?.let {
                        trialManager?.saveWatchedDuration(it, totalWatched)
                        TLog.e("TrialViewing", "💾 停止计时器时保存累计观看时长: ${totalWatched}秒")
                    }
                }
            }
            TLog.e("TrialViewing", "⏹️ 直播试看计时器已停止 - 本次观看: ${elapsedSec}秒")
            timerStartMillis = 0L
        }
        // Runs on every stop, including the one at the start of startLiveTrialTimer, so the
        // original text is put back before a new countdown captures it again.
        restorePurchaseBars()  // 恢复购买条文本
    }
    
    /**
     * 更新购买条倒计时文本
     * 将购买条文本替换为倒计时
     */
    private fun updatePurchaseCountdown(remainingSeconds: Long) {
        // Writes the same text into both the live bar and the replay bar inside the player,
        // whichever exist.
        val targetActivity = activity ?: fragment?.activity ?: return
        val isLiveScene = LiveDataManager.getInstance().isLive

        val liveBar = targetActivity.findViewById<View>(R.id.live_purchase_bar_for_living)
        val playerBar = targetActivity.findViewById<View>(R.id.player)?.findViewById<View>(R.id.live_purchase_bar)

        listOfNotNull(liveBar, playerBar).forEach { container ->
            val purchaseInfo = container.findViewById<TextView?>(R.id.tv_purchase_info) ?: return@forEach
            // Captured only once per countdown; restorePurchaseBars resets it to null.
            if (originalPurchaseText == null) {
                originalPurchaseText = purchaseInfo.text.toString()
            }
            // A cached template with a placeholder is reused; otherwise the current bar text is
            // taken if it holds one, else the default template for the scene.
            if (countdownTemplate.isNullOrEmpty() || !containsCountdownPlaceholder(countdownTemplate!!)) {
                countdownTemplate = purchaseInfo.text.toString().takeIf { containsCountdownPlaceholder(it) }
                    ?: getCountdownTemplate(isLiveScene)
            }
            if (remainingSeconds > 0L) {
                // Remaining seconds become mm:ss, e.g. 125 gives minutes 2 and seconds 5, shown as
                // 02:05.
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds % 60
                val countdownText = String.format("%02d:%02d", minutes, seconds)
                val template = countdownTemplate ?: getCountdownTemplate(isLiveScene)
                purchaseInfo.text = applyCountdownText(template, countdownText)
            } else {
                // At zero the countdown is replaced by the original text, or by the scene's
                // purchase hint if none was captured.
                purchaseInfo.text = originalPurchaseText ?: getPurchaseHint(isLiveScene)
            }
        }
    }

    /**
     * All three placeholder forms are replaced wherever they occur, mm:ss case-insensitively; this
     * must match containsCountdownPlaceholder.
     */
    private fun applyCountdownText(template: String, countdownText: String): String {
        return template
            .replace("{time}", countdownText)
            .replace("mm:ss", countdownText, ignoreCase = true)
            .replace("X分钟", countdownText)
    }

    /**
     * Returns an existing mask first; a replay scene never creates one, and a live scene creates
     * one only when the live video container exists.
     */
    private fun findOrCreateMask(): TrialViewingMaskView? {
        val targetActivity = activity ?: fragment?.activity ?: return null
        val existing = getCurrentMask()
        if (existing != null) return existing
        val isLiveScene = LiveDataManager.getInstance().isLive
        if (!isLiveScene) {
            TLog.e("TrialViewing", "当前为回放场景，不动态创建遮罩")
            return null
        }
        val tuyaContainer = targetActivity.findViewById<ViewGroup?>(R.id.plvec_fl_video_container)
        if (tuyaContainer != null) {
            TLog.e("TrialViewing", "动态创建遮罩到直播容器")
            val liveMask = TrialViewingMaskView(targetActivity).apply {
                // Given the trial_viewing_mask_for_living id so later getCurrentMask calls find it
                // with findViewById.
                id = R.id.trial_viewing_mask_for_living
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            tuyaContainer.addView(liveMask, params)
            // Added hidden; showTrialMask makes it visible once the scene branch has run.
            liveMask.visibility = View.GONE
            TLog.e("TrialViewing", "✅ 遮罩已动态创建")
            return liveMask
        }
        return null
    }

    /**
     * Depth-first pre-order search that returns the first view matching the predicate, the
     * starting view itself included.
     */
    private fun findViewRecursive(parent: View?, predicate: (View) -> Boolean): View? {
        if (parent == null) return null
        if (predicate(parent)) return parent
        if (parent is ViewGroup) {
            for (i in 0 until parent.childCount) {
                val result = findViewRecursive(parent.getChildAt(i), predicate)
                if (result != null) return result
            }
        }
        return null
    }

    /**
     * The {time} placeholder is filled by applyCountdownText with the mm:ss countdown.
     */
    private fun getCountdownTemplate(isLiveScene: Boolean): String {
        return if (isLiveScene) {
            "付费直播，试看{time}，观看完整直播"
        } else {
            "付费回放，试看{time}，观看完整回放"
        }
    }

    /**
     * The fragment's context is preferred, and requireContext throws if the fragment is not
     * attached; with only an activity the application context is used.
     */
    private fun getContext(): Context {
        return (fragment?.requireContext() ?: activity?.applicationContext)!!
    }

    /**
     * Tries, in order, a window-wide lookup by two ids, the same ids inside the live video
     * container, then any TrialViewingMaskView in the decor view; null only if all fail.
     */
    private fun getCurrentMask(): TrialViewingMaskView? {
        val targetActivity = activity ?: fragment?.activity
        TLog.e("TrialViewing", "=== getCurrentMask 开始查找 ===")
        TLog.e("TrialViewing", "targetActivity: ${targetActivity?.javaClass?.simpleName}")
        
        if (targetActivity == null) {
            TLog.e("TrialViewing", "targetActivity 为 null")
            return null
        }
        
        val isLiveScene = LiveDataManager.getInstance().isLive
        // 方法1：通过 findViewById 直接查找，按场景决定查找顺序
        val maskIdsToTry = if (isLiveScene) {
            intArrayOf(R.id.trial_viewing_mask_for_living1, R.id.trial_viewing_mask_for_living)
        } else {
            intArrayOf(R.id.trial_viewing_mask_for_living, R.id.trial_viewing_mask_for_living1)
        }
        targetActivity?.let { act ->
            for (maskId in maskIdsToTry) {
                act.findViewById<TrialViewingMaskView?>(maskId)?.let {
                    TLog.e("TrialViewing", "✅ 通过全局 findViewById 找到遮罩，maskId=$maskId")
                    return it
                }
            }
        }
        
        // 方法2：从直播容器查找
        val tuyaContainer = targetActivity?.findViewById<View>(R.id.plvec_fl_video_container)
        TLog.e("TrialViewing", "方法1 - 从直播容器查找: ${if (tuyaContainer != null) "找到" else "未找到"}")
        
        // Searches inside the live video container with the same two ids.
        val liveMask = tuyaContainer?.findViewById<TrialViewingMaskView>(R.id.trial_viewing_mask_for_living1)
        if (liveMask != null) {
            TLog.e("TrialViewing", "✅ 从直播容器找到遮罩")
            return liveMask
        }
        
        val replayMask = tuyaContainer?.findViewById<TrialViewingMaskView>(R.id.trial_viewing_mask_for_living)
        if (replayMask != null) {
            TLog.e("TrialViewing", "✅ 从直播容器找到回放遮罩")
            return replayMask
        }
        
        // 方法3：递归查找整个 Activity
        TLog.e("TrialViewing", "方法3 - 从全屏容器递归查找遮罩")
        val decorView = targetActivity?.window?.decorView as? ViewGroup
        TLog.e("TrialViewing", "decorView: ${if (decorView != null) "找到" else "未找到"}")
        
        decorView?.let {
            // Last resort: the first TrialViewingMaskView in depth-first order, whatever its id.
            val mask = findViewRecursive(it) { view -> view is TrialViewingMaskView } as? TrialViewingMaskView
            if (mask != null) {
                TLog.e("TrialViewing", "✅ 从全屏容器递归查找到遮罩")
                return mask
            }
        }
        
        TLog.e("TrialViewing", "❌ 所有方法都未找到遮罩")
        return null
    }

    /**
     * The activity passed in is checked first, then the fragment's host; any other host type
     * yields null, so every activity notification becomes a no-op.
     */
    private fun getLiveActivity(): LiveRoomVerticalActivity? {
        return when (val act = activity) {
            is LiveRoomVerticalActivity -> act
            else -> fragment?.activity as? LiveRoomVerticalActivity
        }
    }

    private fun getFragmentManager(): FragmentManager? {
        return fragment?.childFragmentManager ?: activity?.supportFragmentManager
    }
    
    /**
     * Shown in the bar when the countdown reaches zero and no original text was captured.
     */
    private fun getPurchaseHint(isLiveScene: Boolean): String {
        return if (isLiveScene) {
            "付费直播，购买后观看完整直播"
        } else {
            "付费回放，购买后观看完整视频"
        }
    }

    /**
     * Clears the stored seconds so the replay preview starts over; it leaves trialRunning false,
     * so checkPlaybackProgress counts again only after checkAndStartTrial starts a new preview.
     */
    private fun handleReplayRequest(live: Live) {
        val liveGuid = live.guid
        if (liveGuid.isNullOrEmpty()) {
            TLog.e("TrialViewing", "handleReplayRequest(): liveGuid 为空，无法重新播放")
            return
        }
        TLog.e("TrialViewing", "handleReplayRequest() - liveGuid=$liveGuid")
        currentLive = live
        trialManager?.saveWatchedDuration(liveGuid, 0)
        watchedBaseSeconds = 0
        lastSaveMillis = 0L
        trialEnded = false
        trialRunning = false
        setPlayerControlsEnabled(true)
        getLiveActivity()?.restartPlaybackFromBeginning()
    }

    /**
     * Must recognise the same placeholders that applyCountdownText replaces.
     */
    private fun containsCountdownPlaceholder(text: String): Boolean {
        return text.contains("{time}") ||
            text.contains("mm:ss", ignoreCase = true) ||
            text.contains("X分钟")
    }
    
    /**
     * 隐藏小窗按钮
     */
    private fun hideFloatButton() {
        val targetActivity = activity ?: fragment?.activity ?: return
        val floatBtn = targetActivity.findViewById<View>(R.id.float_btn)
        floatBtn?.let {
            it.visibility = View.GONE
            TLog.e("TrialViewing", "已隐藏小窗按钮")
        }
    }

    /**
     * Hides the live bar and the replay bar inside the player view, whichever exist.
     */
    private fun hidePurchaseBars() {
        val targetActivity = activity ?: fragment?.activity ?: return
        val liveBar = targetActivity.findViewById<View>(R.id.live_purchase_bar_for_living)
        liveBar?.let {
            it.visibility = View.GONE
            TLog.e("TrialViewing", "已隐藏直播购买条")
        }
        val replayBar = targetActivity.findViewById<View>(R.id.player)?.findViewById<View>(R.id.live_purchase_bar)
        replayBar?.let {
            it.visibility = View.GONE
            TLog.e("TrialViewing", "已隐藏回放购买条")
        }
    }
    
    /**
     * 通知Activity试看状态已清除
     */
    private fun notifyTrialCleared() {
        getLiveActivity()?.onTrialCleared()
    }

    /**
     * 通知Activity试看结束
     */
    private fun notifyTrialEnded(live: Live) {
        getLiveActivity()?.onTrialEnded(live)
    }

    /**
     * 通知Activity试看开始
     */
    private fun notifyTrialStarted(live: Live) {
        getLiveActivity()?.onTrialStarted(live)
    }

    /**
     * 通知 Activity 暂停所有播放器
     */
    private fun pausePlayersForTrial() {
        getLiveActivity()?.pausePlayersForTrial()
    }
    
    /**
     * 通过反射调用 onVideoPause 暂停播放器
     */
    private fun pausePlayer() {
        // Calls a public no-argument onVideoPause through reflection on whatever view has the
        // player id; a view without that method throws NoSuchMethodException, which is caught and
        // logged.
        try {
            val targetActivity = activity ?: fragment?.activity
            val playerView = targetActivity?.findViewById<View>(R.id.player)
            
            if (playerView != null) {
                val pauseMethod = playerView.javaClass.getMethod("onVideoPause")
                pauseMethod.invoke(playerView)
                TLog.e("TrialViewing", "播放器已暂停")
            }
        } catch (e: Exception) {
            TLog.e("TrialViewing", "暂停播放器失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 重置试看状态（用于用户有观看权限时）
     */
    private fun resetTrialState(live: Live) {
        TLog.d("TrialViewing", "重置试看状态：live=${live.guid} available=${live.available} isReplay=${live.isReplay()}")
        // stopTimer must run before currentLive is cleared, since it reads currentLive to save the
        // elapsed seconds.
        stopTimer()
        currentLive = null
        trialDurationSeconds = 0
        trialRunning = false
        trialEnded = false
        watchedBaseSeconds = 0
        lastSaveMillis = 0L
        setPlayerControlsEnabled(true)  // 恢复播放器控件的可用状态
        
        // 清除遮罩
        val currentMask = getCurrentMask()
        // Only the mask getCurrentMask finds first is hidden.
        currentMask?.hide()
        
        // 隐藏购买条
        hidePurchaseBars()
        
        notifyTrialCleared()
    }

    
    /**
     * 恢复购买条原始文本
     */
    private fun restorePurchaseBars() {
        // Does nothing unless a countdown replaced the text; afterwards both cached strings are
        // cleared so the next countdown captures afresh.
        originalPurchaseText?.let { text ->
            val targetActivity = activity ?: fragment?.activity ?: return
            val liveRoot = targetActivity.findViewById<View>(R.id.live_purchase_bar_for_living)
            val playerRoot = targetActivity.findViewById<View>(R.id.player)
            val replayRoot = playerRoot?.findViewById<View>(R.id.live_purchase_bar)
            listOfNotNull(liveRoot, replayRoot).forEach { container ->
                container.findViewById<TextView?>(R.id.tv_purchase_info)?.text = text
            }
            originalPurchaseText = null
            countdownTemplate = null
        }
    }


    /**
     * 控制播放器控件的可用状态
     * 试看期间禁用全屏按钮，购买成功或重置时恢复可用
     */
    private fun setPlayerControlsEnabled(enabled: Boolean) {
        // Disabled controls are also dimmed to 0.4 alpha and restored to 1.0 when enabled.
        val targetActivity = activity ?: fragment?.activity ?: return
        
        // 直播全屏按钮
        val liveFullScreen = targetActivity.findViewById<View>(R.id.living_full_screen)
        if (liveFullScreen != null) {
            liveFullScreen.isEnabled = enabled
        }
        liveFullScreen?.alpha = if (enabled) 1.0f else 0.4f
        
        val replayFullScreen = targetActivity.findViewById<View>(R.id.full_screen)
        if (replayFullScreen != null) {
            replayFullScreen.isEnabled = enabled
        }
        replayFullScreen?.alpha = if (enabled) 1.0f else 0.4f
        
        // 回放播放器的全屏按钮
        val playerView = targetActivity.findViewById<MyVideoPlayer3?>(R.id.player)
        playerView?.fullscreenButton?.isEnabled = enabled
        playerView?.fullscreenButton?.alpha = if (enabled) 1.0f else 0.4f
    }

    
    /**
     * 检查播放进度（用于回放）
     * @param currentPosition 当前播放位置（毫秒）
     */
    fun checkPlaybackProgress(currentPosition: Long) {
        // Positions are in milliseconds; nothing happens until a preview has started or a mask has
        // been shown.
        if (currentLive == null) return
        // 如果试看已经结束，继续暂停播放
        if (trialEnded) {
            TLog.d("TrialViewing", "已显示遮罩 - 持续暂停播放，当前进度: ${currentPosition / 1000}秒")
            pausePlayer()
            // 检查遮罩是否仍在显示，如果没有则重新显示
            val mask = getCurrentMask()
            TLog.e("TrialViewing", "检查遮罩状态 - mask: ${if (mask != null) "找到" else "未找到"}, visibility: ${mask?.visibility}")
            if (mask != null && mask.visibility != View.VISIBLE) {
                TLog.e("TrialViewing", "遮罩未显示，重新显示")
                showTrialMask(currentLive!!)
            } else if (mask == null) {
                TLog.e("TrialViewing", "警告：无法找到遮罩，尝试重新显示")
                // 延迟 100ms 重试
                Handler(Looper.getMainLooper()).postDelayed({
                    val retryMask = getCurrentMask()
                    if (retryMask != null && retryMask.visibility != View.VISIBLE) {
                        TLog.e("TrialViewing", "延迟重试：重新显示遮罩")
                        showTrialMask(currentLive!!)
                    }
                }, 100)
            }
            return
        }
        // 未在试看中则跳过检查
        if (!trialRunning) return

        // 转换为秒
        val currentSecond = currentPosition / 1000

        // Compares playback position, not accumulated time; e.g. allowance 180 and position 150500
        // ms give 150 s and 30 remaining.
        val remaining = (trialDurationSeconds - currentSecond).coerceAtLeast(0)
        updatePurchaseCountdown(remaining)

        if (currentSecond >= trialDurationSeconds) {
            TLog.e("TrialViewing", "播放进度超过试看时长 - 当前: ${currentSecond}秒, 试看时长: ${trialDurationSeconds}秒")
            pausePlayer()
            showTrialMask(currentLive!!)
            trialEnded = true
            trialRunning = false  // 标记试看已结束
            // 仅直播场景标记为已试看过，回放场景每次进入都可以重新试看
            if (currentLive?.let { it.isPlaying() } == true) {
                trialManager?.markAsTrialViewed(currentLive!!.guid ?: "")
                TLog.e("TrialViewing", "直播试看结束 - 已标记为试看过，下次进入直接显示遮罩")
            } else {
                TLog.e("TrialViewing", "回放试看结束（当前会话）- 下次进入可重新试看")
            }
        }
    }
    
    /**
     * 清除试看记录，liveGuid 为空时清除所有记录
     */
    fun clearTrialRecord(liveGuid: String? = null) {
        // A null guid clears every record rather than one.
        if (liveGuid != null) {
            trialManager?.clearTrialRecord(liveGuid)
            TLog.e("TrialViewing", "✅ 已清除试看记录 - liveGuid: $liveGuid")
        } else {
            trialManager?.clearAllRecords()
            TLog.e("TrialViewing", "✅ 已清除所有试看记录")
        }
    }

    /**
     * 调试用：手动触发试看倒计时结束逻辑
     */
    fun debugTriggerCountdownEnd() {
        // Marks the live as viewed and notifies the activity, but neither pauses the player nor
        // shows the mask here.
        val targetLive = currentLive ?: getLiveActivity()?.live?.value
        if (targetLive?.guid.isNullOrEmpty()) {
            TLog.e("TrialViewing", "debugTriggerCountdownEnd() -> 当前无有效直播数据")
            return
        }
        TLog.e("TrialViewing", "debugTriggerCountdownEnd() -> liveGuid: ${targetLive?.guid ?: "null"}")
        trialRunning = false
        trialEnded = true
        trialManager?.markAsTrialViewed(targetLive?.guid ?: "null")
        targetLive?.let { notifyTrialEnded(it) }
    }
    
    /**
     * 获取回放试看续播位置（毫秒）
     */
    fun getPlaybackResumePositionMillis(liveGuid: String): Long {
        // Reuses the stored watched seconds as a position, e.g. 95 seconds gives 95000 ms.
        val watchedSeconds = trialManager?.getWatchedDuration(liveGuid) ?: 0
        val resumeMillis = watchedSeconds * 1000L
        TLog.e("TrialViewing", "getPlaybackResumePositionMillis() - liveGuid=$liveGuid, resume=${resumeMillis}ms")
        return resumeMillis
    }

    /**
     * 直播场景下计时器是否正在运行
     */
    fun isLiveTrialRunning(): Boolean {
        // True only in the live scene while a countdown loop is scheduled.
        return LiveDataManager.getInstance().isLive && timerTask != null
    }

    /**
     * 直播推流停止时暂停试看倒计时
     */
    fun pauseLiveTrialDueToNoStream() {
        if (!LiveDataManager.getInstance().isLive) return
        // Ignored when neither a preview is running nor a loop is scheduled.
        if (!trialRunning && timerTask == null) {
            TLog.d("TrialViewing", "推流停止但当前未在进行直播试看，忽略处理")
            return
        }
        TLog.e("TrialViewing", "推流停止，暂停直播试看倒计时")
        // stopTimer saves the elapsed seconds, so a later start continues from them; trialEnded is
        // left unchanged.
        stopTimer()
        trialRunning = false
        setPlayerControlsEnabled(true)
    }

    /**
     * 释放资源
     */
    fun release() {
        // Stopping before trialManager is cleared lets the final elapsed seconds still be saved.
        stopTimer()
        trialManager?.release()
        trialManager = null
        currentLive = null
        trialRunning = false
        trialEnded = false
        originalPurchaseText = null
        countdownTemplate = null
        watchedBaseSeconds = 0
        lastSaveMillis = 0L
        setPlayerControlsEnabled(true)
        notifyTrialCleared()
    }
    
    /**
     * 供外部在退出回放时记录当前观看进度（毫秒）
     */
    fun savePlaybackExitPosition(positionMillis: Long? = null) {
        // Only replays are recorded; when no position is passed, the player's current position is
        // used, or 0 if no player is found.
        val live = currentLive ?: getLiveActivity()?.live?.value ?: return
        if (!live.isReplay()) return
        val guid = live.guid ?: return
        val finalPositionMillis = positionMillis ?: run {
            val targetActivity = activity ?: fragment?.activity
            targetActivity?.findViewById<MyVideoPlayer3>(R.id.player)?.currentPositionWhenPlaying ?: 0L
        }
        // Truncated to whole seconds, e.g. 61999 ms saves 61; this overwrites the stored value
        // that checkAndStartTrial compares with the allowance.
        val watchedSeconds = (finalPositionMillis / 1000).toInt()
        trialManager?.saveWatchedDuration(guid, watchedSeconds)
        TLog.e("TrialViewing", "savePlaybackExitPosition() - liveGuid=$guid, position=${watchedSeconds}s")
    }
    
    /**
     * Returns false before init or after release.
     */
    fun hasTrialViewed(liveGuid: String): Boolean {
        return trialManager?.hasTrialViewed(liveGuid) ?: false
    }
    
    /**
     * 隐藏遮罩和购买条（购买成功后调用）
     * - 停止倒计时
     * - 隐藏遮罩
     * - 隐藏购买条
     * - 恢复播放器控件并通知 Activity 清理试看状态
     */
    fun hideMaskAndPurchaseBar() {
        TLog.e("TrialViewing", "=== 购买成功，隐藏遮罩和购买条 ===")
        
        // 停止倒计时
        stopTimer()
        
        // The mask is only set to GONE, not passed to hide(); currentLive and trialDurationSeconds
        // are kept.
        val mask = getCurrentMask()
        if (mask != null && mask.visibility == View.VISIBLE) {
            mask.visibility = View.GONE
            TLog.e("TrialViewing", "已隐藏试看遮罩")
        }
        
        // 隐藏购买条
        hidePurchaseBars()
        
        // 重置试看状态
        trialRunning = false
        // Clearing trialEnded stops checkPlaybackProgress from forcing pauses, and clearing
        // trialRunning stops the replay countdown.
        trialEnded = false
        
        // 启用播放器控件
        setPlayerControlsEnabled(true)
        
        // 通知Activity清理试看状态
        notifyTrialCleared()
        
        TLog.e("TrialViewing", "✅ 遮罩和购买条已隐藏")
    }
}
