/*
 * Starts and stops timing the video detail page under one shared event name, so the two calls pair
 * up.
 */
package com.evmerel.android.app.zhuge

/**
 * 开始页面停留
 */
fun startTrackVideoDetail() {
    ZhugeUtil.getInstance().startTrack("【视频】视频播放详情页-连续刷视频")
}

/**
 * 结束页面停留
 */
fun endTrackVideoDetail() {
    ZhugeUtil.getInstance().endTrack("【视频】视频播放详情页-连续刷视频")
}
