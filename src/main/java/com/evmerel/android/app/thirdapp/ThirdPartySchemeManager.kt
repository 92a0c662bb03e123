/*
 * Opens other apps from URLs that use their custom schemes, and falls back to an app-store page. A
 * single shared instance holds a fixed map from scheme prefix to package name. handleThirdPartyUrl
 * matches a URL against that map, can check installation through isAppInstalled, then passes the
 * URL to openAppByScheme. isAppInstalled has a side effect: when the package is missing it calls
 * openAppStore, which picks a store URL by device manufacturer. Each launch uses ACTION_VIEW with
 * FLAG_ACTIVITY_NEW_TASK, and failures come back as false or a printed stack trace rather than
 * being thrown.
 */
package com.evmerel.android.app.thirdapp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * 第三方应用Scheme跳转管理器
 * 支持淘宝、天猫、京东、拼多多、微博、小红书等应用的URL Scheme跳转
 */
class ThirdPartySchemeManager private constructor() {

    companion object {
        @Volatile
        private var INSTANCE: ThirdPartySchemeManager? = null

        fun getInstance(): ThirdPartySchemeManager {
            // The first null check skips locking once the instance exists. The second check,
            // inside the lock, stops two threads that both saw null from each creating an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ThirdPartySchemeManager().also { INSTANCE = it }
            }
        }
    }

    /**
     * 第三方应用Scheme配置
     */
    object SchemeConfig {
        // 京东 - 安卓scheme
        const val JD_SCHEME = "openapp.jdmobile://"
        /**
         * In this class the package names are used only for the installation check and the store
         * link. The scheme constant is what a URL must start with.
         */
        const val JD_PACKAGE = "com.jingdong.app.mall"

        // 天猫 - 安卓scheme
        const val TMALL_SCHEME = "tmall://"
        const val TMALL_PACKAGE = "com.tmall.wireless"

        // 淘宝 - 安卓scheme
        const val TAOBAO_SCHEME = "tbopen://"
        const val TAOBAO_PACKAGE = "com.taobao.taobao"

        // 拼多多 - 安卓scheme
        const val PDD_SCHEME = "pinduoduo://"
        const val PDD_PACKAGE = "com.xunmeng.pinduoduo"

        // 微博 - 安卓scheme
        const val WEIBO_SCHEME = "sinaweibo://"
        const val WEIBO_PACKAGE = "com.sina.weibo"

        // 小红书 - 安卓scheme
        const val XHS_SCHEME = "xhsdiscover://"
        const val XHS_PACKAGE = "com.xingin.xhs"

        // 微信 - 安卓scheme
        const val WECHAT_SCHEME = "weixin://"
        const val WECHAT_PACKAGE = "com.tencent.mm"

        // 支付宝 - 安卓scheme
        const val ALIPAY_SCHEME = "alipays://"
        const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

        // 钉钉 - 安卓scheme
        const val DINGTALK_SCHEME = "dingtalk://"
        const val DINGTALK_PACKAGE = "com.alibaba.android.rimet"

        // 抖音 - 安卓scheme
        const val DOUYIN_SCHEME = "snssdk1128://"
        const val DOUYIN_PACKAGE = "com.ss.android.ugc.aweme"
    }

    /**
     * 第三方应用配置映射表
     */
    private val schemePackages = mapOf(
        SchemeConfig.JD_SCHEME to SchemeConfig.JD_PACKAGE,
        SchemeConfig.TMALL_SCHEME to SchemeConfig.TMALL_PACKAGE,
        SchemeConfig.TAOBAO_SCHEME to SchemeConfig.TAOBAO_PACKAGE,
        SchemeConfig.PDD_SCHEME to SchemeConfig.PDD_PACKAGE,
        SchemeConfig.WEIBO_SCHEME to SchemeConfig.WEIBO_PACKAGE,
        SchemeConfig.XHS_SCHEME to SchemeConfig.XHS_PACKAGE,
        SchemeConfig.WECHAT_SCHEME to SchemeConfig.WECHAT_PACKAGE,
        SchemeConfig.ALIPAY_SCHEME to SchemeConfig.ALIPAY_PACKAGE,
        SchemeConfig.DINGTALK_SCHEME to SchemeConfig.DINGTALK_PACKAGE,
        SchemeConfig.DOUYIN_SCHEME to SchemeConfig.DOUYIN_PACKAGE
    )

    /**
     * 处理WebView中的第三方链接跳转
     * @param context Context上下文
     * @param url URL字符串
     * @param checkInstall 是否先检查对应应用是否已安装
     * @return 是否成功打开该链接
     */
    fun handleThirdPartyUrl(context: Context, url: String, checkInstall: Boolean = true): Boolean {
        // 查找匹配的第三方应用配置
        for ((scheme, packageName) in schemePackages) {
            if (url.startsWith(scheme)) {
                // checkInstall defaults to true, so for a target that is not installed the store
                // launch inside isAppInstalled normally runs before this branch is skipped.
                if (!checkInstall || isAppInstalled(context, packageName)) {
                    return openAppByScheme(context, url)
                }
                // The loop stops at the first matching entry and control falls to the final open
                // attempt below. An app that is not installed still gets a scheme launch, and the
                // result reflects only that launch.
                break
            }
        }

        // 未匹配或应用未安装时仍尝试通过scheme打开
        return openAppByScheme(context, url)
    }

    /**
     * 检查第三方应用是否已安装
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // GET_ACTIVITIES only adds detail to the returned info. The check depends only on
            // whether the lookup throws.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // 应用未安装，打开软件市场下载
            openAppStore(context, packageName)
            // The store page has already been requested when false is returned, so callers should
            // not open it again.
            false
        }
    }

    /**
     * 通过scheme打开第三方应用
     */
    fun openAppByScheme(context: Context, scheme: String, fallbackUrl: String? = null): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no installed app handles the URI, this throws, for example
            // ActivityNotFoundException, and control goes to the catch below.
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // 尝试备用URL（通常是官网）
            if (!fallbackUrl.isNullOrEmpty()) {
                try {
                    val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(fallbackIntent)
                    true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * 打开应用市场下载应用
     */
    fun openAppStore(context: Context, packageName: String) {
        val marketUrl = when (Build.MANUFACTURER.lowercase()) {
            "huawei" -> "appmarket://details?id=$packageName" // 华为应用市场
            "xiaomi" -> "mimarket://details?id=$packageName" // 小米应用商店
            "oppo" -> "market://details?id=$packageName" // OPPO应用市场
            "vivo" -> "vivomarket://details?id=$packageName" // vivo应用商店
            "meizu" -> "mstore://details?package_name=$packageName" // 魅族应用商店
            "samsung" -> "samsungapps://productDetail/$packageName?directOpen=true" // 三星应用商店
            else -> "market://details?id=$packageName" // 默认应用市场
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // 如果对应市场未安装，尝试用通用market链接
            val playStoreUrl = "market://details?id=$packageName"
            val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl))
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Caught here, since isAppInstalled catches only NameNotFoundException.
            try {
                // A failure of this second launch is only printed, so openAppStore returns
                // normally whether or not any store opened.
                context.startActivity(playStoreIntent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
