/*
 * Share details the share endpoint returns, which fill the share popup.
 */
package com.evmerel.android.app.uniapp

import androidx.annotation.Keep

@Keep
data class IPOShareEntity (
    val shareDescription: String,
    val shareImageUrl: String,
    val shareLink: String,
    val shareTitle: String
)
