/*
 * Holds a lazy-loading flag and entry page path; either is null when its JSON key is absent.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

data class FetchPackageConfig(
        @SerializedName("isLazyLoading")
        val isLazyLoading: Boolean?,
        @SerializedName("entryPagePath")
        val entryPagePath: String?
)
