/*
 * Relative request paths for the live-streaming features, kept as compile-time string constants;
 * segments in braces such as {guid}, {liveStream_key} and {album_guid} must be replaced with a
 * concrete value before use.
 */
package com.evmerel.android.app.live.network

// 推荐常用语
const val RECOMMEND_WORDS = "comments/live_stream/comment_recommend/list"

// app_secret
const val APP_SECRET = "utilities/third_part_account"

/**
 * 直播列表信息
 */
const val LIVE_HOME = "lists/liveStream"
/**
 * A separate path from LIVE_HOME, differing only by the _v1 suffix.
 */
const val LIVE_HOME_V1 = "lists/liveStream_v1"

/**
 * 混合数据
 */
const val LIVE_MIX_LIST = "liveStream/mix/list"

/**
 * 获取直播间信息
 */
const val LIVE_INFO = "liveStream/live/info"

// 订单相关

/**
 * 获取直播间商品列表
 */
const val LIVE_PRODUCT_LIST = "liveStream/goods/list"

// 直播相关
const val OFFICIAL_DETAIL = "liveStream/{liveStream_key}"

/**
 * Takes {guid}, not {liveStream_key} as OFFICIAL_DETAIL does.
 */
const val OFFICIAL_RECOMMEND_LIST = "liveStream/{guid}/recommend"

/**
 * 已购买直播列表
 */
const val BOUGHT_LIVE_STREAM_LIST = "liveStream/purchased/list"

/**
 * 直播间评论列表
 */
const val LIVE_COMMENTS = "comments/live_stream/comments/list"


// 直播课
const val LIVE_ALBUM_LIST = "liveStream/{guid}/album/list"

const val LIVE_ALBUM_DETAIL = "liveStream/album/{album_guid}"

/**
 * Uses the same {album_guid} as LIVE_ALBUM_DETAIL, with a trailing /list.
 */
const val LIVE_ALBUM_STREAM_LIST = "liveStream/album/{album_guid}/list"

// 独立直播间
const val PERSONAL_LIVE_LIST = "personal/liveStream/list"

const val PERSONAL_DETAIL = "personal/liveStream/{guid}"

const val PERSONAL_RECOMMEND_LIST = "personal/liveStream/{guid}/recommend"
