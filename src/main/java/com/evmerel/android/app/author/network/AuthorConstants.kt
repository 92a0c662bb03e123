/*
 * Defines the relative request path for a user's live stream list, templated by user_guid.
 */
package com.evmerel.android.app.author.network

const val GET_AUTHOR_LIVE_STREAM = "liveStream/list/user/{user_guid}" //获取作者数据
