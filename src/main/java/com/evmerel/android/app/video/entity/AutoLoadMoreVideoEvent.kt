package com.evmerel.android.app.video.entity

/**
 * 自动加载更多视频内容
 */
class AutoLoadMoreVideoEvent {
}
