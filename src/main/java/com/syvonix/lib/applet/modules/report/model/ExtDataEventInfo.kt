/*
 * Builds one flat, parcelable analytics payload per reported event, whose fields describe the
 * user, the page, the network, the scene, sharing and any clicked element. Callers use the
 * companion factories: `createExtInfo` for page events, `createExtElementClickInfo` for clicks and
 * `createExtShareInfo` for shares. Each factory fills the hashed user id and the network label
 * through shared helpers and sets the fields it does not use to null. The result either crosses
 * processes as a `Parcel` or is turned into JSON by `toJson` through one lazily built Gson
 * instance that keeps nulls.
 */
package com.syvonix.lib.applet.modules.report.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.ext.getPathPart
import com.syvonix.lib.applet.modules.ext.removeHtmlSuffix
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.utils.MD5Utils
import com.google.gson.Gson
import com.google.gson.GsonBuilder

data class ExtDataEventInfo(
    /** 用户唯一标识 MD5加密 */
    val distinct_id: String,
    /** 来源URL */
    val referrer: String?,
    /** 来源标题 */
    val referrer_title: String?,
    /** 当前页面标题 */
    val title: String?,
    /** 当前页面URL */
    val url: String?,
    /** 文件路径 */
    val url_path: String?,
    /** 网络类型 */
    val network_type: String,
    /** 事件时长 */
    val event_duration: Float?,
    /** 最后一条项目scene */
    val latest_scene: String?,
    /** 本条项目scene */
    val scene: String?,
    /** 分享参数 */
    val share_depth: Int?,
    /** 分享方式 */
    val share_method: String?,
    /**
     * 元素ID
     */
    val element_id: String?,
    /**
     * 元素名称
     */
    val element_name: String?,
    /**
     * 元素内容
     */
    val element_content: String?,
    /**
     * 元素类型
     */
    val element_type: String?
) : Parcelable {

    /**
     * Reads fields in exactly the order `writeToParcel` writes them, so the two must change
     * together. `distinct_id` and `network_type` are asserted non-null with `!!`. The boxed
     * duration and depth come back through `readValue` so that a written null stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Gson takes the JSON keys from the backing field names, such as "distinct_id" and "url_path".
     * Because `extGSon` serializes nulls, every one of the sixteen keys is present even when its
     * value is null.
     */
    fun toJson(): String {
        return extGSon.toJson(this)
    }

    /**
     * The write order here is the wire format that the `Parcel` constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(distinct_id)
        parcel.writeString(referrer)
        parcel.writeString(referrer_title)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(url_path)
        parcel.writeString(network_type)
        // `writeValue` is used rather than `writeFloat`, so a null duration survives the round
        // trip.
        parcel.writeValue(event_duration)
        parcel.writeString(latest_scene)
        parcel.writeString(scene)
        parcel.writeValue(share_depth)
        parcel.writeString(share_method)
        parcel.writeString(element_id)
        parcel.writeString(element_name)
        parcel.writeString(element_content)
        parcel.writeString(element_type)
    }

    /**
     * Returns 0 because the payload holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtDataEventInfo> {
            override fun createFromParcel(parcel: Parcel): ExtDataEventInfo {
                return ExtDataEventInfo(parcel)
            }

            override fun newArray(size: Int): Array<ExtDataEventInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Created on first use and then shared by every `toJson` call.
         */
        internal val extGSon: Gson by lazy {
            GsonBuilder().serializeNulls().create()
        }

        /**
         * Shared by the page-event path. It always leaves `latest_scene`, `share_method` and the
         * four element fields null.
         */
        private fun create(
            context: Context?,
            referrer: String?,
            referrerTitle: String?,
            title: String?,
            url: String?,
            urlPath: String?,
            eventDuration: Float?,
            scene: String?,
            shareDepth: Int?
        ): ExtDataEventInfo {
            return ExtDataEventInfo(
                getDistinctId(),
                referrer,
                referrerTitle,
                title,
                url,
                urlPath,
                getNetTypeByContext(context),
                eventDuration,
                null,
                scene,
                shareDepth,
                null,
                null,
                null,
                null,
                null
            )
        }

        /**
         * Used when there is no page: all five page fields are null, and only the context,
         * duration, scene and depth are passed through.
         */
        private fun empty(
            context: Context? = null,
            eventDuration: Float? = null,
            scene: String? = null,
            shareDepth: Int? = null
        ): ExtDataEventInfo {
            return create(
                context,
                null, null, null, null, null,
                eventDuration, scene, shareDepth
            )
        }

        /**
         * Inside the applet process the current applet activity is used; otherwise the host
         * application is used. This is the fallback when no context is given.
         */
        private fun getContext(): Context? {
            return if (FinAppEnv.isAppletProcess()) {
                FinAppEnv.getAppletActivity()
            } else {
                FinAppClient.getApplication()
            }
        }

        /**
         * Picks the user id from the config of whichever process runs this code. A null or empty
         * id gives "" instead of a hash, so `distinct_id` is never null.
         */
        private fun getDistinctId(): String {
            val userId = if (FinAppEnv.isAppletProcess()) {
                FinAppEnv.getFinAppConfig().userId
            } else {
                FinAppClient.finAppConfig?.userId
            }
            return if (userId.isNullOrEmpty()) {
                ""
            } else {
                MD5Utils.getMD5String(userId)
            }
        }

        /**
         * Maps lowercase types to display labels, for example "4g" becomes "4G". Any other value,
         * a null result or a missing context all give "".
         */
        private fun getNetTypeByContext(context: Context?): String {
            var ctx = context
            var networkType = ""
            if (ctx == null) {
                ctx = getContext()
            }
            if (ctx != null) {
                // If no network type is reported, the default "" stays unchanged.
                AndroidSystemInfo.getNetworkType(ctx)?.let {
                    networkType = when (it) {
                        "wifi" -> "WiFi"
                        "2g" -> "2G"
                        "3g" -> "3G"
                        "4g" -> "4G"
                        "5g" -> "5G"
                        else -> networkType
                    }
                }
            }
            return networkType
        }

        /**
         * All page fields, the duration, the share depth and the share method are null here. The
         * caller must supply every element field as non-null.
         */
        fun createExtElementClickInfo(
            context: Context,
            latestScene: String,
            scene: String,
            elementId: String,
            elementName: String,
            elementContent: String,
            elementType: String
        ): ExtDataEventInfo {
            return ExtDataEventInfo(
                getDistinctId(),
                null, null, null, null, null,
                getNetTypeByContext(context),
                null,
                latestScene,
                scene,
                null,
                null,
                elementId,
                elementName,
                elementContent,
                elementType
            )
        }

        /**
         * Every parameter is optional, so a caller can pass only what it has.
         */
        fun createExtInfo(
            context: Context? = null,
            pageCore: PageCore? = null,
            eventDuration: Float? = null,
            scene: String? = null,
            shareDepth: Int? = null
        ): ExtDataEventInfo {
            // Without a page, no referrer, title or URL can be derived.
            if (pageCore == null) {
                return empty(context, eventDuration, scene, shareDepth)
            }

            val page = pageCore.getPage()
            val referrer = page.getReferrer()
            // The referrer is null on a page with no recorded referrer, which leaves both referrer
            // fields null.
            val referrerUrl = referrer?.pagePath.removeHtmlSuffix()
            val referrerTitle = referrer?.title
            val title = page.getPageTitle(pageCore.getPath())
            // `url` and `urlPath` both come from the same page path, so they describe the same
            // page.
            val url = pageCore.getPath().removeHtmlSuffix()
            val urlPath = pageCore.getPath().removeHtmlSuffix().getPathPart()

            // The page's own context is used here, not the `context` argument, which only matters
            // on the no-page path.
            return create(
                pageCore.getContext(),
                referrerUrl,
                referrerTitle,
                title,
                url,
                urlPath,
                eventDuration,
                scene,
                shareDepth
            )
        }

        /**
         * Unlike the other factories, this one sets `latest_scene` to "" instead of null and fills
         * `share_method` with a fixed label.
         */
        fun createExtShareInfo(
            context: Context,
            scene: String,
            shareDepth: Int
        ): ExtDataEventInfo {
            return ExtDataEventInfo(
                getDistinctId(),
                null, null, null, null, null,
                getNetTypeByContext(context),
                null,
                "",
                scene,
                shareDepth,
                "转发消息卡片",
                null,
                null,
                null,
                null
            )
        }
    }
}
