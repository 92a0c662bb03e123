/*
 * Gson-mapped package settings; either field stays null when its JSON key is absent.
 */
package com.syvonix.lib.applet.rest.model

import com.google.gson.annotations.SerializedName

data class PackageConfig(
    @SerializedName("isLazyLoading") val isLazyLoading: Boolean?,
    @SerializedName("entryPagePath") val entryPagePath: String?
) {
}
