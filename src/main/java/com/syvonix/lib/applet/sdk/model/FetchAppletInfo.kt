/*
 * Holds applet metadata that Gson fills from JSON, with each property bound to the key named in
 * its SerializedName annotation. appId is the only property with a non-nullable type. Every other
 * property is declared nullable, so readers must handle a missing or null key.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * Nested lists are mapped to FetchPackage, FetchMenuInfoItem and FetchApi, while extInfo stays a
 * raw JsonElement whose structure the caller must read itself. As a data class, equals and
 * hashCode compare every property.
 */
data class FetchAppletInfo(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("appName")
    val appName: String?,
    @SerializedName("appDescription")
    val appDescription: String?,
    @SerializedName("fileMd5")
    val fileMd5: String?,
    @SerializedName("packages")
    val packages: List<FetchPackage>?,
    @SerializedName("ftpkgUrl")
    val ftpkgUrl: String?,
    @SerializedName("ftpkgSha256")
    val ftpkgSha256: String?,
    @SerializedName("packageConfig")
    val packageConfig: FetchPackageConfig?,
    @SerializedName("versionDescription")
    val versionDescription: String?,
    @SerializedName("whiteListDomains")
    val whiteListDomains: List<String>?,
    @SerializedName("blackListDomains")
    val blackListDomains: List<String>?,
    @SerializedName("menuInfo")
    val menuInfo: List<FetchMenuInfoItem>?,
    @SerializedName("apiInfo")
    val apiInfo: List<FetchApi>?,
    @SerializedName("appVersion")
    val appVersion: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("groupName")
    val groupName: String?,
    @SerializedName("inGrayRelease")
    val inGrayRelease: Boolean?,
    @SerializedName("wechatLoginInfo")
    val wechatLoginInfo: FetchWechatLoginInfo?,
    @SerializedName("appTag")
    val appTag: List<String>?,
    @SerializedName("extInfo")
    val extInfo: JsonElement?,
    @SerializedName("projectType")
    val projectType: Int?,
    @SerializedName("preFetchUrl")
    val preFetchUrl: String?,
    @SerializedName("backgroundFetchUrl")
    val backgroundFetchUrl: String?
)
