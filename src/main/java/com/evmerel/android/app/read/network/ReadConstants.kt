/*
 * Relative endpoint path strings for list and posting requests.
 */
package com.evmerel.android.app.read.network

/**
 * Path for fetching the newest list.
 */
const val NEWEST_LIST = "lists/new"

//根据推荐key获取推荐列表
const val SINGLE_RECOMMEND = "lists/single_recommend"

//投稿
const val POST_WECHAT_ARTICLE = "posts/collect_weixin"
