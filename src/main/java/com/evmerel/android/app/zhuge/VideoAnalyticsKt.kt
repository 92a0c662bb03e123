/*
 * Both functions pass the same continuous-video event name to ZhugeUtil timing calls.
 */
package com.evmerel.android.app.zhuge

fun trackContinuousVideoStart() {
    ZhugeUtil.getInstance5().endTrackWithAttrs("【视频】视频播放详情页-连续刷视频")
}

fun trackContinuousVideoStop() {
    ZhugeUtil.getInstance5().startTrack("【视频】视频播放详情页-连续刷视频")
}
