package com.evmerel.android.app.event

/**
 * @description 股票搜索中清空搜索历史事件
 */
class DeleteRecentEvent
