/*
 * Holds the shared state each loader needs: context, result callback and page size.
 */
package com.evmerel.android.app.video.network.loadmore

import android.content.Context

/**
 * 业务相关 加载更多的相关信息
 */
interface IVideoLoad {
    var context: Context
    var loadFun: ILoadFun
    var limit: Int
}
