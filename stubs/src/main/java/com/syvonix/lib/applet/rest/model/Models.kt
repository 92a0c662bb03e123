// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.rest.model

import android.content.Context
import com.google.gson.JsonElement
import com.syvonix.lib.applet.cache.AppletCache
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.modules.common.gSon

/** The applet store's answer envelope. */
open class ApiResponse<T>(
    val errcode: String? = null,
    val error: String? = null,
    val data: T? = null,
    val hashcode: String? = null
) {
    /** The store accepted the request: no error code, or "OK". */
    fun isOk(): Boolean = errcode.isNullOrEmpty() || errcode.equals("OK", ignoreCase = true)

    val errMsg: String
        get() = error.orEmpty()
}

/** An encrypted answer; decrypting it yields the request's uuid and the data. */
class EncryptInfo<T>(val encryptInfo: String? = null) {

    class DecryptedInfo<X>(val uuid: String?, val data: X?)

    /** The payload here is plain JSON ({uuid, data}): no store encrypts it. */
    fun <X> decryptInfo(sdkSecret: String, clazz: Class<X>): DecryptedInfo<X> {
        val json = runCatching { gSon.fromJson(encryptInfo, com.google.gson.JsonObject::class.java) }.getOrNull()
        val data = json?.get("data")?.let { runCatching { gSon.fromJson(it, clazz) }.getOrNull() }
        return DecryptedInfo(json?.get("uuid")?.asString, data)
    }
}

/** A failed store request: its code, message and the body the server sent. */
class ApiError(var errorCode: Int, var errorMsg: String) {
    var bodyError: String = ""
    var httpStatusCode: Int = 0
    var title: String? = null

    fun getErrorLocalCode(context: Context): Int = errorCode

    fun getErrorMsg(context: Context): String = errorMsg.ifBlank { bodyError }

    val error: String
        get() = errorMsg

    fun getErrorTitle(context: Context): String = title.orEmpty()

    /** The answer's code and message replaced by the given ones, the body kept. */
    fun translateSpecificError(code: Int, message: String?, context: Context): ApiError =
        withError(message.orEmpty(), code).also {
            it.bodyError = bodyError
            it.httpStatusCode = httpStatusCode
        }

    class TitleError(val title: String)

    companion object {
        fun withError(message: String?, code: Int): ApiError = ApiError(code, message.orEmpty())

        fun convert(response: Response<*>): ApiError {
            val body = runCatching { response.errorBody()?.string() }.getOrNull().orEmpty()
            val parsed = runCatching { gSon.fromJson(body, ApiResponse::class.java) }.getOrNull()
            return ApiError(response.code(), parsed?.error.orEmpty()).also {
                it.bodyError = body
                it.httpStatusCode = response.code()
            }
        }

        fun getTitleError(code: Int): TitleError? = null

        /** Whether the failure is shown in a dialog rather than the failure page (none here). */
        fun isNeedAlert(code: Int): Boolean = false

        fun convert(response: com.syvonix.lib.applet.externallib.okhttp3.Response): ApiError {
            val body = runCatching { response.body()?.string() }.getOrNull().orEmpty()
            val parsed = runCatching { gSon.fromJson(body, ApiResponse::class.java) }.getOrNull()
            return ApiError(response.code(), parsed?.error.orEmpty()).also {
                it.bodyError = body
                it.httpStatusCode = response.code()
            }
        }
    }
}

/** The framework (base library) that the store offers for an applet. */
data class FrameworkInfo(
    var version: String = "",
    var sequence: Int = 0,
    var downUrl: String = "",
    var downMd5: String = "",
    var ftpkgUrl: String? = null,
    var ftpkgSha256: String? = null
) {
    var password: String? = null
}

/** One package (main or sub package) of an applet. */
data class Package(
    val fileMd5: String?,
    val fileUrl: String?,
    val filename: String?,
    val ftpkgUrl: String?,
    val ftpkgSha256: String?,
    val independent: Boolean?,
    val name: String?,
    val pages: List<String?>?,
    val root: String?
) {
    var password: String? = null
}

data class SourceFile(
    val fileName: String?,
    val url: String?,
    val fileMd5: String?,
    val basicPackVer: String?,
    val packages: List<Package>?,
    val packageConfig: PackageConfig?,
    val ftpkgUrl: String?,
    val ftpkgSha256: String?
)

data class Domain(val domains: List<String>?)

/** The domains each kind of network call of an applet may reach. */
data class ServiceDomain(val download: List<String>?, val request: List<String>?, val socket: List<String>?, val upload: List<String>?)

data class AppRuntimeDomain(val business: Domain?, val service: ServiceDomain?, val whitelist: Domain?, val blacklist: Domain?)

data class MenuInfoItem(val id: String?, val name: String?, val image: String?, val darkImage: String?)

data class MenuInfo(val list: List<MenuInfoItem?>?)

data class Api(val apiName: String?, val url: String?)

data class CustomData(
    val detailDescription: String?,
    val sourceFile: List<SourceFile>?,
    val versionDescription: String?,
    val appRuntimeDomain: AppRuntimeDomain?,
    val menuInfo: MenuInfo?,
    val apiInfo: List<Api>?
)

data class WechatLoginInfo(
    val wechatOriginId: String,
    val profileUrl: String,
    val phoneUrl: String,
    val paymentUrl: String,
    val extUrls: List<WeChatLoginInfoExtUrls>?
) {
    data class WeChatLoginInfoExtUrls(val fieldName: String, val pageUrl: String)
}

/** An applet as the store describes it. */
data class FinStoreApp(
    val appId: String?,
    val appClass: String?,
    val name: String?,
    val coreDescription: String?,
    val created: Long?,
    val developerStatus: Int?,
    val createdBy: String?,
    val groupId: String?,
    val customData: CustomData?,
    val version: String?,
    val sequence: Int?,
    val logo: String?,
    val thumbnail: String?,
    val groupName: String?,
    val inGrayRelease: Boolean?,
    val privacySettingType: Int?,
    val developer: String?,
    val wechatLoginInfo: WechatLoginInfo?,
    val appTag: List<String>?,
    val appType: String?,
    val extInfo: JsonElement?,
    val projectType: Int?,
    val preFetchUrl: String?,
    val backgroundFetchUrl: String?
) {
    /** The device's record of this applet: the store's fields under the applet's names. */
    fun toFinApplet(
        type: String?,
        appletStore: AppletCache,
        appType: String,
        apiServer: String,
        extraData: Map<String, Any?>?,
        hashcode: String?
    ): FinApplet {
        val source = customData?.sourceFile?.firstOrNull()
        return (appId?.let { appletStore.loadByType(it, com.syvonix.lib.applet.modules.store.FinAppletType.parse(appType)) } ?: FinApplet()).also {
            it.id = appId.orEmpty()
            it.appletType = type ?: appType
            it.name = name
            it.description = customData?.detailDescription
            it.coreDescription = coreDescription
            it.icon = logo
            it.thumbnail = thumbnail
            it.version = version
            it.versionDescription = customData?.versionDescription
            it.sequence = sequence ?: 0
            it.inGrayRelease = inGrayRelease ?: false
            it.groupId = groupId
            it.groupName = groupName
            it.createdBy = createdBy
            it.createdTime = created ?: 0L
            it.fileMd5 = source?.fileMd5
            it.url = source?.url
            it.packages = source?.packages
            it.packageConfig = source?.packageConfig
            it.ftpkgUrl = source?.ftpkgUrl
            it.ftpkgSha256 = source?.ftpkgSha256
            it.wechatLoginInfo = wechatLoginInfo
            it.appTag = appTag
            it.privacySettingType = privacySettingType ?: 0
            it.projectType = projectType ?: 0
            it.preFetchUrl = preFetchUrl
            it.backgroundFetchUrl = backgroundFetchUrl
            it.apiUrl = apiServer
            it.hashcode = hashcode
            it.info = mapOf("finStoreApp" to gSon.toJson(this))
            it.extraData = extraData
        }
    }
}

data class AppletInfoReqExt(val key: String, val value: String?)

class AppletInfoReq(
    val apiServer: String?,
    val codeId: String,
    val grayVersions: List<GrayAppletVersionConfig>,
    val ext: List<AppletInfoReqExt>,
    val appType: String
) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "codeId=$codeId", "timestamp=$timestamp", "uuid=$uuid")
    }
}

class AppletInfoVersionReq(val appId: String, val sequence: Int, val userId: String?) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "appId=$appId", "sequence=$sequence", "timestamp=$timestamp", "uuid=$uuid")
    }
}

data class GrayAppletVersionConfig(val key: String?, val value: Any?)

class Exp

class GrayAppletVersionReq(val appId: String, val grayVersions: List<GrayAppletVersionConfig>, val exp: Exp) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "appId=$appId", "timestamp=$timestamp", "uuid=$uuid")
    }
}

data class ValidateDomainCrtValue(val crt: String?, val expired: Boolean?)

class DomainCrtReq(val codeId: String?, val domainCrts: Map<String, ValidateDomainCrtValue>?) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "codeId=$codeId", "timestamp=$timestamp", "uuid=$uuid")
    }
}

data class DomainCrtListResp(val domains: List<DomainCrtItem>?) {
    data class DomainCrtItem(val domain: String?, val crt: String?, val expired: Boolean?)
}

/** An applet's privacy guide, as the store gives it (an HTML page). */
class PrivacyDoc(val htmlStr: String?)


/** The versions of an applet that the user manages. */
class GetAppletVersionListReq(val appId: String, val ext: List<AppletInfoReqExt>) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "appId=$appId", "timestamp=$timestamp", "uuid=$uuid")
    }
}

/** The applets that the user manages. */
class GetUserManageAppletListReq(val appId: String, val ext: List<AppletInfoReqExt>) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "appId=$appId", "timestamp=$timestamp", "uuid=$uuid")
    }
}

/** The store's settings for the runtime's own reports. */
data class ReportConfig(
    val reportable: Boolean?,
    val reportCountThreshold: Int?,
    val reportInterval: Int?,
    val reportMsgSizeThreshold: Int?,
    val reportMsgTypes: List<String>?
)

class PrivateReportExp(val deviceId: String)

/** The runtime's private report to its store, signed with the store's secret. */
class PrivateReportReq(val record: com.syvonix.lib.applet.modules.report.model.PrivateReportRecord, val exp: PrivateReportExp) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = com.syvonix.lib.applet.network.signParams(sdkSecret, encryptionType, "timestamp=$timestamp", "uuid=$uuid")
    }

    /** A retried report goes out as a new request: a new uuid, signed again. */
    fun resetData(sdkSecret: String, encryptionType: String) {
        uuid = java.util.UUID.randomUUID().toString()
        generateSign(sdkSecret, encryptionType)
    }
}
