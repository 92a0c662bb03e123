/*
 * Converts applet metadata between the fetch model and the stored and REST models. toFinStoreApp
 * nests the package, domain, menu and API data of a FetchAppletInfo inside a CustomData and wraps
 * it in a FinStoreApp. toFetchAppletInfo goes the other way: it reads most fields straight from a
 * FinApplet. Domain lists, menu items, API info and extInfo come only from a FinStoreApp JSON
 * string found under the "finStoreApp" key of the applet's info map. Any field the source does not
 * carry is passed on as null.
 */
package com.syvonix.lib.applet.convert

import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.rest.model.Api
import com.syvonix.lib.applet.rest.model.AppRuntimeDomain
import com.syvonix.lib.applet.rest.model.CustomData
import com.syvonix.lib.applet.rest.model.Domain
import com.syvonix.lib.applet.rest.model.FinStoreApp
import com.syvonix.lib.applet.rest.model.MenuInfo
import com.syvonix.lib.applet.rest.model.MenuInfoItem
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.rest.model.PackageConfig
import com.syvonix.lib.applet.rest.model.SourceFile
import com.syvonix.lib.applet.rest.model.WechatLoginInfo
import com.syvonix.lib.applet.sdk.model.FetchApi
import com.syvonix.lib.applet.sdk.model.FetchAppletInfo
import com.syvonix.lib.applet.sdk.model.FetchMenuInfoItem
import com.syvonix.lib.applet.sdk.model.FetchPackage
import com.syvonix.lib.applet.sdk.model.FetchPackageConfig
import com.syvonix.lib.applet.sdk.model.FetchWechatLoginInfo

fun toFinStoreApp(fetchAppletInfo: FetchAppletInfo): FinStoreApp {
    val appId = fetchAppletInfo.appId
    val appName = fetchAppletInfo.appName
    val appDescription = fetchAppletInfo.appDescription
    val fileMd5 = fetchAppletInfo.fileMd5
    val ftpkgUrl = fetchAppletInfo.ftpkgUrl
    val ftpkgSha256 = fetchAppletInfo.ftpkgSha256
    val packages = fetchAppletInfo.packages?.map {
        Package(it.fileMd5, it.fileUrl, it.filename, it.ftpkgUrl, it.ftpkgSha256, it.independent, it.name, it.pages, it.root)
    }
    val packageConfig = fetchAppletInfo.packageConfig?.let {
        PackageConfig(it.isLazyLoading, it.entryPagePath)
    }
    // Everything about the package goes into a single SourceFile. Only the md5, packages, config,
    // ftpkg url and hash are set; the other SourceFile arguments stay null.
    val extra = listOf(SourceFile(null, null, fileMd5, null, packages, packageConfig, ftpkgUrl, ftpkgSha256))
    val versionDescription = fetchAppletInfo.versionDescription
    // An AppRuntimeDomain is built only when at least one list exists. For example, a whitelist
    // with a null blacklist gives a whitelist Domain and a null blacklist.
    val appRuntimeDomain = if (fetchAppletInfo.whiteListDomains == null && fetchAppletInfo.blackListDomains == null) {
        null
    } else {
        AppRuntimeDomain(null, null,
            fetchAppletInfo.whiteListDomains?.let { Domain(it) },
            fetchAppletInfo.blackListDomains?.let { Domain(it) })
    }
    val menuInfo = fetchAppletInfo.menuInfo?.let { menuInfoItems ->
        MenuInfo(menuInfoItems.map { MenuInfoItem(it.id, it.name, it.image, it.darkImage) })
    }
    val apiInfo = fetchAppletInfo.apiInfo?.map {
        Api(it.apiName, it.url)
    }
    val customData = CustomData(appDescription, extra, versionDescription, appRuntimeDomain, menuInfo, apiInfo)
    val appVersion = fetchAppletInfo.appVersion
    val logo = fetchAppletInfo.logo
    val groupName = fetchAppletInfo.groupName
    val inGrayRelease = fetchAppletInfo.inGrayRelease
    val wechatLoginInfo = fetchAppletInfo.wechatLoginInfo?.let {
        WechatLoginInfo(it.wechatOriginId, it.profileUrl, it.phoneUrl, it.paymentUrl,
                it.extUrls?.map { fetchExtInfo -> WechatLoginInfo.WeChatLoginInfoExtUrls(fetchExtInfo.fieldName, fetchExtInfo.pageUrl) })
    }
    val appTag = fetchAppletInfo.appTag
    val extInfo = fetchAppletInfo.extInfo
    val projectType = fetchAppletInfo.projectType
    val preFetchUrl = fetchAppletInfo.preFetchUrl
    val backgroundFetchUrl = fetchAppletInfo.backgroundFetchUrl
    // The constructor arguments are positional, so their order must match FinStoreApp's
    // parameters. The constant 1 and the nulls are fixed whatever the input.
    return FinStoreApp(appId, null, appName, null, null, 1, null, null,
            customData, appVersion, null, logo, null, groupName, inGrayRelease,
            null, null, wechatLoginInfo, appTag, null, extInfo, projectType,
            preFetchUrl, backgroundFetchUrl)
}

fun toFetchAppletInfo(finApplet: FinApplet): FetchAppletInfo {
    // This is null when info is missing, has no string under the key, or fails to parse. Every
    // field read from it below then becomes null.
    val finStoreApp = parseFinStoreApp(finApplet.info)
    val appId = finApplet.id.orEmpty()
    val appName = finApplet.name
    val appDescription = finApplet.description
    val fileMd5 = finApplet.fileMd5
    val packages = finApplet.packages?.map {
        FetchPackage(it.fileMd5, it.fileUrl, it.filename, it.ftpkgUrl, it.ftpkgSha256, it.independent, it.name,
                it.pages?.map { it.orEmpty() }, it.root)
    }
    val packageConfig = finApplet.packageConfig?.let {
        FetchPackageConfig(it.isLazyLoading, it.entryPagePath)
    }
    val versionDescription = finApplet.versionDescription
    // The domain lists are taken from the parsed JSON, not from FinApplet columns. If the applet
    // has no stored FinStoreApp, both lists are null.
    val whiteListDomains = finStoreApp?.customData?.appRuntimeDomain?.whitelist?.domains
    val blackListDomains = finStoreApp?.customData?.appRuntimeDomain?.blacklist?.domains
    // null menu items are skipped
    val menuInfo = finStoreApp?.customData?.menuInfo?.list?.mapNotNull { item ->
        item?.let { FetchMenuInfoItem(it.id, it.name, it.image, it.darkImage) }
    }
    val apiInfo = finStoreApp?.customData?.apiInfo?.map {
        FetchApi(it.apiName, it.url)
    }
    val appVersion = finApplet.version
    val logo = finApplet.icon
    val groupName = finApplet.groupName
    val inGrayRelease = finApplet.inGrayRelease
    val wechatLoginInfo = finApplet.wechatLoginInfo?.let {
        FetchWechatLoginInfo(it.wechatOriginId, it.profileUrl, it.phoneUrl, it.paymentUrl,
                it.extUrls?.map { fetchExtInfo -> FetchWechatLoginInfo.WeChatLoginInfoExtUrls(fetchExtInfo.fieldName, fetchExtInfo.pageUrl) })
    }
    val appTag = finApplet.appTag
    // extInfo also comes only from the parsed JSON, while appTag and projectType come from
    // FinApplet.
    val extInfo = finStoreApp?.extInfo
    val projectType = finApplet.projectType
    val ftpkgUrl = finApplet.ftpkgUrl
    val ftpkgSha256 = finApplet.ftpkgSha256
    val preFetchUrl = finApplet.preFetchUrl
    val backgroundFetchUrl = finApplet.backgroundFetchUrl
    // The arguments are positional, so their order must match FetchAppletInfo's parameters.
    return FetchAppletInfo(appId, appName, appDescription, fileMd5, packages, ftpkgUrl, ftpkgSha256, packageConfig,
        versionDescription, whiteListDomains, blackListDomains, menuInfo, apiInfo,
        appVersion, logo, groupName, inGrayRelease, wechatLoginInfo, appTag, extInfo, projectType,
        preFetchUrl, backgroundFetchUrl)
}

/**
 * Returns null when the map is null, the key is absent, the value is not a String, or Gson throws.
 * A parse exception is printed and swallowed.
 */
private fun parseFinStoreApp(map: Map<String, Any?>?): FinStoreApp? {
    return map?.get("finStoreApp")?.let {
        it as? String
    }?.let {
        try {
            gSon.fromJson(it, FinStoreApp::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
