/*
 * Waits for a layout pass that gives the view a nonzero height, stores that height on the
 * activity, detaches itself, then asks the activity to lay out again.
 */
package com.evmerel.android.app.live.polyv.watch

import android.view.View
import android.view.ViewTreeObserver
import com.evmerel.android.app.util.TLog

class ViewLiveTopHeightListener(
    private val view: View,
    private val activity: LiveRoomVerticalActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Zero-height passes are skipped and the listener stays attached.
        if (view.height > 0) {// 测量成功，高度大于0
            // 将高度保存到Activity的变量中
            activity.viewLiveTopHeight = view.height
            TLog.e("TrialViewTop", "ViewLiveTop 延迟测量成功: ${activity.viewLiveTopHeight}px")
            // Detached before updateLiveLayout so the layout pass it triggers does not call this
            // listener again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)/// 移除监听，防止重复触发
            activity.updateLiveLayout()
        }
    }
}
