/*
 * Relative endpoint paths for attitude lists, detail, creation, editing and recommended users,
 * kept as compile-time string constants.
 */
package com.evmerel.android.app.square.network

const val ATTITUDE_HOME_RECOMMEND = "lists/taiduhao"

const val ATTITUDE_LIST = "weitaidu/list"

const val MY_ATTITUDE_LIST = "weitaidu/mine/list"
/**
 * The braced segment is a placeholder for a user identifier, so this path cannot be requested as
 * written.
 */
const val USER_ATTITUDE_LIST = "weitaidu/user/{user_guid}/list"

const val GET_ATTITUDE_DETAIL = "weitaidu/{weitaidu_guid}"
const val CREATE_ATTITUDE = "weitaidu"

const val EDIT_ATTITUDE = "weitaidu/{weitaidu_guid}/edit"

const val GET_RECOMMEND_USER_LIST = "users/list/taiduhao/recommended"

const val GET_TAIDUHAO_HOT_LIST = "lists/taiduhao_hot"
