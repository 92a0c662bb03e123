/*
 * Declares two compile-time string constants holding slash-separated path values.
 */
package com.evmerel.android.app.uniapp

const val UNI_APP_INFO = "app/miniapp_info"

const val IPO_SHARE = "app/miniapp_share"
