/*
 * Describes a mini app from the info endpoint, with its version, update package URL and pages;
 * @Keep keeps the field names intact through shrinking.
 */
package com.evmerel.android.app.uniapp

import androidx.annotation.Keep

@Keep
data class UniAppInfo(
    val appId: String,
    val id: String,
    val latestVersionName: String,
    val name: String,
    val pages: List<Page>,
    val silentUpdate: Boolean,
    val updateInfo: String,
    val wgtURL: String,
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString.
     */
    var isDownloadOrRelease = false

    @Keep
    data class Page(
        val forceUseWeb: Int,
        val maxVersion: String,
        val minVersion: String,
        val pagePath: String,
        val pageTitle: String,
        val parameterTips: String,
        val parameters: String,
        val parametersTips: String,
        val webRelativeUrl: String,
        val webUrl: String
        )
}
