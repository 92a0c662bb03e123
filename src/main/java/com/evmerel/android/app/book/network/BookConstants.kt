/*
 * Top-level relative request paths for classic reading lists, video course recommendations and
 * coupon listing, pricing and receiving; none contains a placeholder segment, so each can be used
 * as written.
 */
package com.evmerel.android.app.book.network

public const val CLASSIC_READING_HOME_LIST = "lists/classic_reading"

public const val VIDEO_RECOMMEND_LIST = "lists/video_course"


public const val CLASSIC_READING_LIST = "classic_reading/list"

public const val CLASSIC_READING_NAVIGATION_LIST = "classic_reading/navigation/list"

public const val GET_COUPON_LIST = "coupon/mine/list"

public const val LISTS_HOME = "lists/classic_reading_recommend"

public const val COUPON_FOR_GOODS_LIST = "coupon/available_for_goods/list"

public const val USE_COUPON_GOODS_PRICE = "coupon/use_coupon_goods_price"

public const val RECEIVE_COUPON = "coupon/receive"
