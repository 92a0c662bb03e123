/*
 * Describes one downloadable package: a file URL with its MD5, an ftpkg URL with its SHA-256, plus
 * its name, root, independence flag and page list.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * fileUrl is the only var, so it can be reassigned after parsing; every field is nullable.
 */
data class FetchPackage(
        @SerializedName("fileMd5")
        val fileMd5: String?,
        @SerializedName("fileUrl")
        var fileUrl: String?,
        @SerializedName("filename")
        val filename: String?,
        @SerializedName("ftpkgUrl")
        val ftpkgUrl: String?,
        @SerializedName("ftpkgSha256")
        val ftpkgSha256: String?,
        @SerializedName("independent")
        val independent: Boolean?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("pages")
        val pages: List<String>?,
        @SerializedName("root")
        val root: String?
)
