package com.evmerel.android.app.video.network.loadmore

import com.evmerel.android.app.bean.Video

/**
 * 视频加载更多的回调
 */
interface ILoadFun {
    /**
     * load more done，load more result provided
     * 加载更多视频成功，结果在videos中
     */
    fun next(videos: List<Video>)

    /**
     * load all
     * 全部加载完了，没有更多视频更多数据了
     */
    fun loadAll()
}
