package com.evmerel.android.app.payspecialcolumn.network

/**
 * 付费专栏列表
 */
const val PAY_SPECIAL_COLUMN_LIST = "paid_special_column/list"

/**
 * 已购买
 */
const val PAY_SPECIAL_COLUMN_PURCHASED = "purchased_paid_special_column/list"

/**
 * 专栏详情
 */
const val DETAIL_OF_PAY_SPECIAL_COLUMN = "paid_special_column/{guid}/detail"

/**
 * 专栏文章
 */
const val POSTS_OF_PAY_SPECIAL_COLUMN = "posts/list/paid_special_column"

/**
 * 专栏文章
 */
const val POSTS_OF_AVAILABLE_PAID_SPECIAL_COLUMN = "posts/list/available_paid_special_column"

/**
 * 专栏文章
 */
const val POSTS_OF_ALL_PAID_SPECIAL_COLUMN = "posts/list/all_paid_special_column"
