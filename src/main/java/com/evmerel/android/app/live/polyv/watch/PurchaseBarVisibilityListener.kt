/*
 * Decides, each time it is invoked with a Live value, whether a vertical live room activity should
 * show its paid-content purchase bar, and sets that bar up. The invoke path first tracks
 * live_status changes in the activity's previousLiveStatus field. When the stream is playing, it
 * also refreshes the live info and hides the trial mask. It then picks the living bar or the
 * replay bar, applies the show rule for that mode, and sets the bar's text, click handler, float
 * button and control-view state. State is shared through activity fields (previousLiveStatus,
 * isPurchaseBarShown, purchaseBarHiddenByControls) and LiveDataManager's isPurchaseBarShowBottom,
 * and a replay bar that cannot be found yet gets one retry on a later message-queue turn.
 */
package com.evmerel.android.app.live.polyv.watch

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.isPlaying
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.util.TLog
import com.evmerel.android.livedatabridge.LiveDataManager

/**
 * 购买条显示判断监听器（Kotlin函数）
 * 在LiveRoomVerticalActivity中使用
 */
class PurchaseBarVisibilityListener(private val liveActivity: LiveRoomVerticalActivity) : kotlin.Function1<Live?, Unit> {
    /**
     * Because the class is a Function1<Live?, Unit>, an instance can be passed wherever a (Live?)
     * -> Unit lambda is accepted; each call re-evaluates all the steps below for the given value.
     */
    override fun invoke(live: Live?) {
        com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "=== 购买条显示判断开始 ===")
        com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "currentLive: ${if (live != null) "不为null" else "为null"}")
        com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "liveStatus: ${liveActivity.liveStatus}")
        
        // A null live only produces the three log lines above; no view, flag or LiveData is
        // touched.
        if (live != null) {
            // 检测直播状态变化
            val currentLiveStatus = live.live_status
            
            // 初始化 previousLiveStatus（如果尚未初始化）
            if (liveActivity.previousLiveStatus == null) {
                // The first non-null value only seeds the field, so the comparison below sees no
                // change on that call; a room first seen as "living" therefore never takes the
                // trial-start path.
                liveActivity.previousLiveStatus = currentLiveStatus
                com.evmerel.android.app.util.TLog.e("LiveRoomVerticalActivity", "初始化 previousLiveStatus: ${liveActivity.previousLiveStatus}")
            }
            
            // 检测直播状态是否变化
            if (liveActivity.previousLiveStatus != currentLiveStatus) {
                val previousStatus = liveActivity.previousLiveStatus
                com.evmerel.android.app.util.TLog.e("LiveRoomVerticalActivity", "直播状态变化 - 从 $previousStatus 变为 $currentLiveStatus")
                
                // 如果从预告变为直播中，需要检查并启动试看倒计时
                if (previousStatus == "coming_soon" && currentLiveStatus == "living") {
                    // Only the exact pair coming_soon to living starts the trial; for example,
                    // living to another status just records the new status.
                    com.evmerel.android.app.util.TLog.e("LiveRoomVerticalActivity", "直播状态从预告变为直播中，检查并启动试看倒计时")
                    // 延迟500ms后检查并启动试看
                    liveActivity.window.decorView.postDelayed({
                        // Runs 500 ms later with the Live captured from this call, not with
                        // whatever value is current by then.
                        checkAndStartTrialDelayed(live, liveActivity)
                    }, 500)
                }
                
                // Storing the new status means repeated calls with the same live_status do not
                // re-trigger the transition branch.
                liveActivity.previousLiveStatus = currentLiveStatus
            }
            
            val isLiveStreaming = live.isPlaying()
            
            // 如果直播正在进行中，立即隐藏试看遮罩
            if (isLiveStreaming) {
                // 立即更新直播信息以获取播放地址
                live.guid?.let { guid ->
                    com.evmerel.android.app.network.Api.createRX(LiveService::class.java)
                        .getLiveInfo(guid).subscribe(PurchaseBarPushSubscriber(liveActivity))
                }
                
                // The lookup is nullable, so a layout without this mask view simply skips the
                // hide.
                val trialViewingMask = liveActivity.findViewById<com.evmerel.android.app.live.widget.TrialViewingMaskView>(R.id.trial_viewing_mask_for_living)
                trialViewingMask?.hide()
            }
            
            TLog.e("LivePurchaseBar", "isLiveStreaming: $isLiveStreaming")
            com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "available: ${live.available}")
            com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "is_buy: ${live.is_buy}")
            
            // 如果用户已经有权限观看，确保隐藏遮罩和购买条
            if (live.available) {
                com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "用户有权限观看，隐藏遮罩和购买条，重置试看状态")
                liveActivity.trialViewingHelper?.hideMaskAndPurchaseBar()
            }
            
            // Runs on every non-null update, before the visibility decision, whatever that
            // decision turns out to be.
            liveActivity.clearPurchaseBarState()
            
            // A missing guid falls back to an empty key, and a null helper counts as not
            // trial-viewed.
            val hasTrialViewed = liveActivity.trialViewingHelper?.hasTrialViewed(live.guid ?: "") ?: false
            val hasFreeDuration = live.video_replay_free_duration > 0
            
            // Live mode adds the trial history to the rule and replay ignores it. Example:
            // available=false, is_buy=false, hasTrialViewed=true gives false while streaming but
            // true for a replay.
            val shouldShow: Boolean = if (isLiveStreaming) {
                // 直播进行中：没有权限、未购买且未试看过时显示
                (!live.available && !live.is_buy && !hasTrialViewed)
            } else {
                // 回放场景：没有权限且未购买时显示
                (!live.available && !live.is_buy)
            }
            TLog.e("LivePurchaseBar", "shouldShow: $shouldShow (isLiveStreaming: $isLiveStreaming, hasFreeDuration: $hasFreeDuration, hasTrialViewed: $hasTrialViewed)")
            
            // 直播场景使用 live_purchase_bar_for_living，回放场景使用 live_purchase_bar
            var purchaseBarContainer: View?
            
            if (isLiveStreaming) {
                // 直播场景：查找 live_purchase_bar_for_living
                TLog.e("LivePurchaseBar", "直播场景 - 查找 live_purchase_bar_for_living")
                // The living bar is looked up across the whole activity, while the replay bar is
                // searched under the player view first.
                purchaseBarContainer = liveActivity.findViewById<View>(R.id.live_purchase_bar_for_living)
                TLog.e("LivePurchaseBar", "直播场景 - 购买条: ${if (purchaseBarContainer != null) "找到" else "未找到"}")
                
                // 记录关键日志：购买条的父容器和布局参数
                if (purchaseBarContainer != null) {
                    val parent = purchaseBarContainer.parent
                    TLog.e("LivePurchaseBar", "购买条父容器: ${parent?.javaClass?.simpleName}")
                    val layoutParams = purchaseBarContainer.layoutParams
                    TLog.e("LivePurchaseBar", "购买条布局参数: ${layoutParams?.javaClass?.simpleName}")
                }
            } else {
                // 回放场景：从 binding.player 中查找 live_purchase_bar
                purchaseBarContainer = liveActivity.binding.player.findViewById(R.id.live_purchase_bar)
                TLog.e("LivePurchaseBar", "从 binding.player 查找购买条: ${if (purchaseBarContainer != null) "找到" else "未找到"}")
                
                // 如果未找到，尝试从 player_container 中查找
                if (purchaseBarContainer == null) {
                    TLog.e("LivePurchaseBar", "从 player 中未找到购买条，尝试从 player_container 查找")
                    // This is the fallback search scope for the replay bar when it is not under
                    // binding.player.
                    val playerContainer = liveActivity.findViewById<View>(R.id.player_container)
                    purchaseBarContainer = playerContainer?.findViewById(R.id.live_purchase_bar)
                    TLog.e("LivePurchaseBar", "从 player_container 查找购买条: ${if (purchaseBarContainer != null) "找到" else "未找到"}")
                    
                    if (purchaseBarContainer == null) {
                        TLog.e("LivePurchaseBar", "从 player_container 中未找到购买条，延迟查找")
                        // 延迟查找
                        liveActivity.binding.player.post {
                            // If both lookups fail, the work is retried once after the player's
                            // next message-queue turn, using the shouldShow computed now.
                            // purchaseBarContainer stays null, so the rest of this call only
                            // changes flags and non-bar views.
                            updatePurchaseBarDelayed(liveActivity, shouldShow, isLiveStreaming, live, isLiveStreaming)
                        }
                    }
                }
            }
            
            TLog.e("LivePurchaseBar", "purchaseBar: ${if (purchaseBarContainer != null) "找到" else "未找到"} (isLiveStreaming: $isLiveStreaming)")
            val btnPurchase = purchaseBarContainer?.findViewById<Button>(R.id.btn_purchase)
            val tvPurchaseInfo = purchaseBarContainer?.findViewById<TextView>(R.id.tv_purchase_info)
            
            // A listener is attached only when none exists, so repeated calls keep the first one;
            // it reads the activity's current live value at click time.
            btnPurchase?.takeIf { !it.hasOnClickListeners() }?.setOnClickListener { openPayOrderFromLiveData(liveActivity, it) }
            
            if (shouldShow) {
                TLog.e("LivePurchaseBar", "设置购买条为 VISIBLE")
                // When no bar was found, this assignment is skipped, but the float button,
                // orientation and flag steps below still run.
                purchaseBarContainer?.visibility = View.VISIBLE
                
                if (isLiveStreaming) {
                    // 立即隐藏小窗按钮
                    liveActivity.binding.floatBtn.visibility = View.GONE
                    TLog.e("LivePurchaseBar", "试看期间隐藏小窗按钮")
            
                    // 多次延迟强制隐藏小窗按钮
                    // 第一次：100ms后
                    liveActivity.binding.floatBtn.postDelayed({
                        liveActivity.binding.floatBtn.visibility = View.GONE
                        com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "延迟100ms强制隐藏小窗按钮")
                    }, 100)
                    
                    // 第二次：500ms后
                    liveActivity.binding.floatBtn.postDelayed({
                        liveActivity.binding.floatBtn.visibility = View.GONE
                        com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "延迟500ms强制隐藏小窗按钮")
                    }, 500)
                    
                    // 第三次：1000ms后
                    liveActivity.binding.floatBtn.postDelayed({
                        liveActivity.binding.floatBtn.visibility = View.GONE
                        com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "延迟1000ms强制隐藏小窗按钮")
                    }, 1000)
                    
                    // 按当前屏幕方向立即调整一次
                    val orientation = liveActivity.resources.configuration.orientation
                    // The orientation layout is applied now and again 100 ms later, but the
                    // delayed pass is posted on the bar and only happens if a bar was found.
                    liveActivity.applyOrientation(orientation)

                    // 延迟100ms后再按屏幕方向调整一次
                    purchaseBarContainer?.postDelayed({
                        liveActivity.applyOrientation(liveActivity.resources.configuration.orientation)
                    }, 100)

                    // This flag is set only in live mode; replay mode uses
                    // purchaseBarHiddenByControls instead.
                    liveActivity.isPurchaseBarShown = true // 设置标志位表示购买条正在显示
                }
                
                val duration = live.video_replay_free_duration
                val hasFreeDuration = duration > 0
                
                val minutes = duration / 60
                val seconds = duration % 60
                // duration is split into whole minutes and remaining seconds, for example 90 gives
                // "01:30". Minutes are not capped, so 3600 gives "60:00".
                val timeString = String.format(java.util.Locale.CHINA, "%02d:%02d", minutes, seconds)
                
                // The text depends on mode (live or replay) and on whether any free trial duration
                // exists, which gives four possible strings.
                val infoText = if (isLiveStreaming) {
                    if (hasFreeDuration) {
                        "付费直播，试看${timeString}，观看完整直播"
                    } else {
                        "付费直播，购买后观看完整直播"
                    }
                } else {
                    if (hasFreeDuration) {
                        "付费回放，试看${timeString}，观看完整回放"
                    } else {
                        "付费回放，购买后观看完整视频"
                    }
                }
                
                tvPurchaseInfo?.text = infoText
                TLog.e("LivePurchaseBar", "购买条信息: $infoText")
                
                if (!isLiveStreaming) {
                    // In replay mode the next control view is suppressed before the visibility
                    // check below.
                    liveActivity.binding.player.suppressNextControlView()
                }
                // If the control view is up, it is hidden in both modes. In replay mode the bar is
                // also hidden and flagged so it can be restored after the controls are gone.
                if (liveActivity.binding.player.isControlViewVisible) {
                    if (isLiveStreaming) {
                        // 直播时立即隐藏控制条
                        liveActivity.binding.player.hideControlViewImmediately()
                    } else {
                        // 回放时立即隐藏控制条，并标记待恢复，等控制条隐藏后再恢复购买条
                        liveActivity.purchaseBarHiddenByControls = true
                        liveActivity.binding.player.hideControlViewImmediately()
                        purchaseBarContainer?.visibility = View.GONE
                        TLog.e("LivePurchaseBar", "控制条当前显示中，暂时隐藏购买条，待控制条隐藏后恢复")
                    }
                }
                
                // 只在回放模式下进行购买条定位和布局
                if (!isLiveStreaming) {
                    liveActivity.positionPurchaseBar(purchaseBarContainer)
                    liveActivity.layoutPurchaseBar()
                    liveActivity.purchaseBarHiddenByControls = true
                    // Publishes through the shared LiveDataManager that the replay bar occupies
                    // the bottom position.
                    LiveDataManager.getInstance().isPurchaseBarShowBottom.value = true
                }
            
                // 确保购买条容器正确显示
                purchaseBarContainer?.requestLayout()
                // bringToFront moves the bar to the top of its parent's child order so sibling
                // views do not draw over it.
                purchaseBarContainer?.bringToFront()
            
                // 记录关键日志：购买条的位置和尺寸（延迟记录，等待布局完成）
                purchaseBarContainer?.let { bar ->
                    bar.post { logPurchaseBarLayout(bar, liveActivity) }
                }
            } else {
                TLog.e("LivePurchaseBar", "设置购买条为 GONE")
                // In the hide path each mode clears its own flag: isPurchaseBarShown for live, and
                // purchaseBarHiddenByControls plus the bottom LiveData for replay.
                purchaseBarContainer?.visibility = View.GONE
                if (isLiveStreaming) {
                    // 直播模式下清除标志位
                    liveActivity.isPurchaseBarShown = false
                } else {
                    // 清除购买条隐藏的标志
                    liveActivity.purchaseBarHiddenByControls = false
                    // 恢复购买条相关状态
                    liveActivity.restorePurchaseBarState()
                    // 更新购买条底部显示状态
                    LiveDataManager.getInstance().isPurchaseBarShowBottom.value = false
                }
                // The float button is restored only in live mode and only if the activity's
                // isFloatBtnShow is set.
                if (isLiveStreaming && liveActivity.isFloatBtnShow) {
                    liveActivity.binding.floatBtn.visibility = View.VISIBLE
                    com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "购买条隐藏，恢复小窗按钮显示")
                }
            }
            com.evmerel.android.app.util.TLog.e("LivePurchaseBar", "=== 购买条显示判断结束 ===")
        }
    }
    
    /**
     * These helpers are private and are reached only from invoke, either directly or through
     * posted callbacks.
     */
    companion object {
        /**
         * 延迟更新购买条的辅助方法
         */
        private fun updatePurchaseBarDelayed(liveActivity: LiveRoomVerticalActivity, shouldShow: Boolean, isLiveStreaming: Boolean, live: Live?, isLive: Boolean) {
            val updatedBarForLiving = liveActivity.binding.player.findViewById<View>(R.id.live_purchase_bar)
            if (updatedBarForLiving != null) {
                TLog.e("LivePurchaseBar", "延迟查找到购买条")
                if (shouldShow) {
                    TLog.e("LivePurchaseBar", "延迟设置购买条为 VISIBLE")
                    updatedBarForLiving.visibility = View.VISIBLE
                    
                    if (!isLiveStreaming) {
                        liveActivity.binding.player.suppressNextControlView()
                    }
                    if (live != null) {
                        val duration = live.video_replay_free_duration
                        val hasFreeDuration = duration > 0
                        val minutes = duration / 60
                        val seconds = duration % 60
                        val timeString = String.format(java.util.Locale.CHINA, "%02d:%02d", minutes, seconds)
                        // Text follows isLive while behavior follows isLiveStreaming; the only
                        // caller passes the same value for both.
                        val infoText = if (isLive) {
                            if (hasFreeDuration) "付费直播，试看${timeString}，观看完整直播" else "付费直播，购买后观看完整直播"
                        } else {
                            if (hasFreeDuration) "付费回放，试看${timeString}，观看完整回放" else "付费回放，购买后观看完整视频"
                        }
                        val tvPurchaseInfo = updatedBarForLiving.findViewById<TextView>(R.id.tv_purchase_info)
                        tvPurchaseInfo?.text = infoText
                        
                        val btnPurchase2 = updatedBarForLiving.findViewById<Button>(R.id.btn_purchase)
                        // Unlike invoke, this overwrites any existing listener and binds the Live
                        // captured at posting time.
                        btnPurchase2?.setOnClickListener { openPayOrderForLive(liveActivity, live, it) }
                    }
                    if (liveActivity.binding.player.isControlViewVisible) {
                        if (isLiveStreaming) {
                            // 直播时立即隐藏控制条
                            liveActivity.binding.player.hideControlViewImmediately()
                        } else {
                            // 回放时立即隐藏控制条，并标记待恢复，等控制条隐藏后再恢复购买条
                            liveActivity.purchaseBarHiddenByControls = true
                            liveActivity.binding.player.hideControlViewImmediately()
                            updatedBarForLiving.visibility = View.GONE
                            TLog.e("LivePurchaseBar", "控制条已显示，暂时隐藏购买条，待控制条隐藏后恢复")
                        }
                    }
                    
                    // 只在回放模式下进行购买条定位和布局
                    if (!isLiveStreaming) {
                        liveActivity.positionPurchaseBar(updatedBarForLiving)
                        liveActivity.layoutPurchaseBar()
                        // As in invoke, the flag is set for every replay show, regardless of the
                        // control view state.
                        liveActivity.purchaseBarHiddenByControls = true
                        LiveDataManager.getInstance().isPurchaseBarShowBottom.value = true
                    }
                    
                    updatedBarForLiving.requestLayout()
                    updatedBarForLiving.bringToFront()
                } else {
                    TLog.e("LivePurchaseBar", "延迟设置购买条为 GONE")
                    updatedBarForLiving.visibility = View.GONE
                }
            } else {
                TLog.e("LivePurchaseBar", "延迟查找仍未找到购买条")
            }
        }
        
        /**
         * 打开直播支付订单（辅助方法，用于点击回调）
         */
        private fun openPayOrderForLive(liveActivity: LiveRoomVerticalActivity, live: Live, view: View?) {
            // currentSelectedAlbum is read when the click happens; the view argument is not used.
            liveActivity.openLiveAlbumPayOrder(live, liveActivity.currentSelectedAlbum)
        }
        
        /**
         * 从LiveData打开直播支付订单
         */
        private fun openPayOrderFromLiveData(liveActivity: LiveRoomVerticalActivity, view: View) {
            // The live value is read from the activity at click time, and a null value makes the
            // click do nothing.
            val currentLive = liveActivity.live.value
            if (currentLive != null) {
                liveActivity.openLiveAlbumPayOrder(currentLive, liveActivity.currentSelectedAlbum)
            }
        }
        
        /**
         * 检查并启动试看倒计时（延迟执行）
         */
        private fun checkAndStartTrialDelayed(live: Live, liveActivity: LiveRoomVerticalActivity) {
            // Without a guid the trial is not started; a null trialViewingHelper also makes this a
            // no-op.
            if (live.guid != null) {
                liveActivity.trialViewingHelper?.checkAndStartTrial(live)
            }
        }
        
        /**
         * 记录购买条布局（延迟回调）
         */
        private fun logPurchaseBarLayout(purchaseBarContainer: View, liveActivity: LiveRoomVerticalActivity) {
            // Runs from a post on the bar, after layout, so the position and size values reflect
            // the finished pass.
            TLog.e("LivePurchaseBar", "购买条位置 - x: ${purchaseBarContainer.x}, y: ${purchaseBarContainer.y}")
            TLog.e("LivePurchaseBar", "购买条尺寸 - width: ${purchaseBarContainer.width}, height: ${purchaseBarContainer.height}")
            TLog.e("LivePurchaseBar", "购买条visibility: ${purchaseBarContainer.visibility} (VISIBLE=${View.VISIBLE})")
            TLog.e("LivePurchaseBar", "购买条alpha: ${purchaseBarContainer.alpha}")
            TLog.e("LivePurchaseBar", "购买条elevation: ${purchaseBarContainer.elevation}")
            
            // 检查父容器
            val parent = purchaseBarContainer.parent as? View
            val layoutParams = purchaseBarContainer.layoutParams as? FrameLayout.LayoutParams
            if (parent != null) {
                val parentId = if (parent.id != View.NO_ID) {
                    // A parent id with no resource entry name is logged as "UNKNOWN" instead of
                    // throwing.
                    try { liveActivity.resources.getResourceEntryName(parent.id) } catch (e: Exception) { "UNKNOWN" }
                } else { "NO_ID" }
                TLog.e("LivePurchaseBar", "父容器 - class: ${parent.javaClass.simpleName}, id: $parentId")
                TLog.e("LivePurchaseBar", "父容器尺寸 - width: ${parent.width}, height: ${parent.height}")
                TLog.e("LivePurchaseBar", "父容器位置 - x: ${parent.x}, y: ${parent.y}")
            }
            if (layoutParams != null) {
                TLog.e("LivePurchaseBar", "布局参数 - gravity: ${layoutParams.gravity}, marginBottom: ${layoutParams.bottomMargin}")
            }
            
            // 记录购买条距屏幕底部的距离
            val screenHeight = liveActivity.resources.displayMetrics.heightPixels
            // Computed as screenHeight - y - height, for example 2400 - 2200 - 120 = 80. y is
            // measured within the parent, not on screen.
            TLog.e("LivePurchaseBar", "屏幕高度: $screenHeight, 购买条距离屏幕底部: ${screenHeight - purchaseBarContainer.y - purchaseBarContainer.height}")
        }
    }
}
