/*
 * Copies the push-stream flag from a live-info response onto the vertical live-room activity,
 * refreshes the push-stream UI, then drives trial viewing from the change. A stream ending pauses
 * the trial countdown, and a stream starting schedules a trial check 300 ms later. Errors are
 * ignored, so the activity keeps its last known state.
 */
package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.bean.LiveInfo
import com.evmerel.android.app.live.TrialViewingHelper
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.TLog

internal class PurchaseBarPushSubscriber(
    private val liveRoomActivity: LiveRoomVerticalActivity
) : BaseSubscriber<TResult<LiveInfo>?>() {
    override fun onNext(resultLiveInfo: TResult<LiveInfo>?) {
        super.onNext(resultLiveInfo)
        if (resultLiveInfo == null) {
            return
        }

        // 更新推流状态
        val wasStreaming = liveRoomActivity.isPushStreaming
        val isPushStream = resultLiveInfo.getResultData().is_push_stream
        liveRoomActivity.isPushStreaming = isPushStream
        TLog.e("LiveRoomVerticalActivity", "推流状态更新 - isPushStreaming: ${liveRoomActivity.isPushStreaming}")
        
        // 更新推流提示 UI
        liveRoomActivity.updatePushStreamUi()

        // 使用统一的 TrialViewingHelper 处理推流状态变化
        if (!isPushStream) {//没有正在直播
            // Also pauses when the old flag was already false but a trial is still running.
            if (wasStreaming || liveRoomActivity.trialViewingHelper?.isLiveTrialRunning() == true) {
                // 推流结束，暂停试看倒计时
                liveRoomActivity.trialViewingHelper?.pauseLiveTrialDueToNoStream()
            }
        } else if (!wasStreaming && isPushStream) {
            // 推流开始，延迟后再检查并启动试看
            TLog.e("LiveRoomVerticalActivity", "推流开始，检查并启动试看倒计时")
            // The live value is read when the delayed task runs, and the check is skipped if it is
            // null.
            liveRoomActivity.window.decorView.postDelayed({
                liveRoomActivity.live.getValue()?.let { currentLive -> liveRoomActivity.trialViewingHelper?.checkAndStartTrial(currentLive) }
            }, 300)
        }
    }

    // 请求失败时不做处理
    override fun onError(e: Throwable?) {}
}
