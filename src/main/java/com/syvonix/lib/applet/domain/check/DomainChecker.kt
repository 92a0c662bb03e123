/*
 * Decides whether a URL may be used for business pages, downloads, requests, sockets or uploads,
 * based on the applet's runtime domain configuration. Each public check passes its type's domain
 * list to checkDomain. checkDomain records the URL under that type name and then applies its rules
 * in a fixed order: temporary mode, a local applet with no configuration, an empty URL, the
 * blacklist, a local-interface applet with no whitelist, and finally a match against the type list
 * plus the whitelist. openExternal is independent of the checks: it dispatches a URL by prefix to
 * dialer, messaging, mail or view intents, or to an image viewer.
 */
package com.syvonix.lib.applet.domain.check

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.ext.hasText
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.rest.model.AppRuntimeDomain
import java.net.URLDecoder
import java.util.Locale

class DomainChecker(
        private val appContext: FinAppContext,
        private val runtimeDomain: AppRuntimeDomain?,
        private val isTemp: Boolean
) {

    /**
     * Holds the last URL passed to checkDomain for each type name, kept whether the check passes,
     * fails or is skipped, and read back through getRecordedUrl.
     */
    private val recordedUrls = mutableMapOf<String, String?>()

    companion object Holder {

    }

    /**
     * Only http and https URLs are checked; any other URL is legal and is not recorded.
     */
    fun checkBusinessDomain(url: String?): DomainCheckResult {
        return if (URLUtil.isNetworkUrl(url)) {
            checkDomain("business", runtimeDomain?.business?.domains, url)
        } else {
            DomainCheckResult.LEGAL
        }
    }

    fun checkDownloadDomain(url: String?): DomainCheckResult {
        return checkDomain("download", runtimeDomain?.service?.download, url)
    }

    fun checkRequestDomain(url: String?): DomainCheckResult {
        return checkDomain("request", runtimeDomain?.service?.request, url)
    }

    fun checkSocketDomain(url: String?): DomainCheckResult {
        return checkDomain("socket", runtimeDomain?.service?.socket, url)
    }

    fun checkUploadDomain(url: String?): DomainCheckResult {
        return checkDomain("upload", runtimeDomain?.service?.upload, url)
    }

    fun getRecordedUrl(type: String): String? {
        return recordedUrls[type]
    }

    private fun checkDomain(type: String, domains: List<String>?, url: String?): DomainCheckResult {
        FLog.d("DomainChecker", "checkDomain : $type $domains $url")
        // The URL is recorded before any rule runs, so getRecordedUrl also reflects temporary and
        // local cases.
        recordedUrls[type] = url
        return if (isTemp) {
            DomainCheckResult.LEGAL
        } else if (appContext.isLocalApplet && runtimeDomain == null) {
            DomainCheckResult.LEGAL
        } else if (url.isNullOrBlank() || url == "null") {
            DomainCheckResult.ILLEGAL_NOT_IN_DOMAIN_LIST
        } else {
            val blacklistDomains = runtimeDomain?.blacklist?.domains
            // The blacklist is tested before any whitelist, so a URL on both lists is rejected.
            if (matchesDomain(url, blacklistDomains)) {
                FLog.d("DomainChecker", "url in blacklist")
                DomainCheckResult.ILLEGAL_IN_BLACKLIST
            } else if (appContext.isLocalInterfaceApplet && runtimeDomain?.whitelist == null) {
                DomainCheckResult.LEGAL
            } else {
                val whitelistDomains = runtimeDomain?.whitelist?.domains
                // A ".*" entry allows every URL; it is compared as plain text, not run as a regex.
                if (whitelistDomains?.contains(".*") == true) {
                    FLog.d("DomainChecker", "url is legal")
                    return DomainCheckResult.LEGAL
                }
                // The type's own list and the whitelist are merged, so a URL allowed by either one
                // passes.
                if (matchesAllowedDomain(url, (domains ?: emptyList()) + (whitelistDomains
                                ?: emptyList()))) {
                    FLog.d("DomainChecker", "url is legal")
                    DomainCheckResult.LEGAL
                } else {
                    FLog.d("DomainChecker", "url not in domain list")
                    DomainCheckResult.ILLEGAL_NOT_IN_DOMAIN_LIST
                }
            }
        }
    }

    /**
     * Returns true when the lowercased URL starts with any entry; an empty or missing list matches
     * nothing.
     */
    private fun matchesDomain(url: String, domains: List<String>?): Boolean {
        if (domains.isNullOrEmpty()) {
            return false
        }
        domains.forEach { domain ->
            if (url.lowercase(Locale.getDefault()).startsWith(domain)) {
                return true
            }
        }

        return false
    }

    // Matches a configured domain only when the URL's host ends where the configured host ends
    private fun matchesAllowedDomain(url: String, domains: List<String>?): Boolean {
        if (domains.isNullOrEmpty()) {
            return false
        }
        val lowerUrl = url.lowercase(Locale.getDefault())
        return domains.any { domain ->
            if (!lowerUrl.startsWith(domain)) {
                return@any false
            }
            // An entry that has a path after the scheme already fixes the host, so the prefix
            // match alone is enough.
            if (domain.substringAfter("://").contains('/')) {
                return@any true
            }
            val rest = lowerUrl.substring(domain.length)
            val authorityRest = rest.substringBefore('/').substringBefore('?').substringBefore('#')
            (rest.isEmpty() || rest[0] in "/?#:") && !authorityRest.contains('@')
        }
    }

    /**
     * Returns false only when the URL starts with "http" or is "about:blank", matches no
     * configured scheme, and is not shown in the image viewer; branches whose intent fails still
     * return true.
     */
    fun openExternal(context: Context, url: String): Boolean {
        val scheme = context.getString(R.string.fin_applet_router_url_scheme)
        when {
            url.startsWith("tel:") -> try {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
                FLog.e("DomainChecker", "start intent with url : $url failed, ${e.localizedMessage}")
            }
            url.startsWith("sms:") -> try {
                val urlTemp = url.replaceScheme("sms://", "sms:")
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(urlTemp)).putExtra("sms_body", urlTemp.getBody2()))
            } catch (e: Exception) {
                e.printStackTrace()
                FLog.e("DomainChecker", "start intent with url : $url failed, ${e.localizedMessage}")
            }
            url.startsWith("mailto:") -> try {
                val urlTemp = url.replaceScheme("mailto://", "mailto:")
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(urlTemp)).putExtra(Intent.EXTRA_TEXT, urlTemp.getBody2()))
            } catch (e: Exception) {
                e.printStackTrace()
                FLog.e("DomainChecker", "start intent with url : $url failed, ${e.localizedMessage}")
            }
            // Because && binds tighter than ||, the router scheme counts only when it is set,
            // while "alipay" and "weixin" prefixes always match.
            hasText(scheme) && url.startsWith(scheme) || url.startsWith("alipay") || url.startsWith("weixin") ->
                try {
                    val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    FLog.e("DomainChecker", "start intent with url : $url failed, ${e.localizedMessage}")
                }

            else -> {
                // The app info's schemes are used first; the config's schemes apply only when the
                // app info's list is null, not when it is empty.
                val schemes = appContext.finAppInfo.schemes ?: appContext.finAppConfig.schemes
                schemes?.firstOrNull { hasText(it) && url.startsWith(it) }?.let {
                    try {
                        val intent = Intent().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(url))
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FLog.e("DomainChecker", "start intent with url : $url failed, ${e.localizedMessage}")
                    }
                    return true
                }
                // Any other non-web URL is reported as handled without being opened.
                if (!url.startsWith("http") && url != "about:blank") {
                    return true
                }
                //微信图片（wx_fmt=jpeg）用图片查看器打开
                if (url.contains("wx_fmt=jpeg")) {
                    if (context is Activity) {
                        val provider = AppletStoreDirProvider.createByAppConfig(context, appContext.appConfig)
                        val urls = arrayListOf<MediaViewerData>()
                        urls.add(MediaViewerData(1, url, true))

                        MediaViewerActivity.start(context, urls, 0, null, provider.getDirForWrite().absolutePath)
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
        }

        return true
    }

    // Normalizes the scheme prefix and turns the first "&" into "?" when the query has no leading "?"
    private fun String.replaceScheme(old: String, new: String): String {
        val urlTemp = replace(old, new)
        return urlTemp.indexOf("?").let {
            // When there is no "?", or the "?" comes after the first "&", the first "&" becomes
            // the start of the query; when there is no "&", the string is left unchanged.
            if (it == -1 || it > urlTemp.indexOf("&")) {
                urlTemp.replaceFirst("&", "?")
            } else {
                urlTemp
            }
        }
    }

    // Reads the decoded "body" query parameter, or null if there is none
    private fun String.getBody2(): String? {
        var body: String? = ""

        // Everything after the first "?" is treated as the query. Pairs with an empty key or value
        // are skipped, and the first "body" key, matched in any case, decides the result.
        val result = substringAfter("?", "")
        if (result.isEmpty()) {
            return null
        }

        val items = result.split("&")
        for (item in items) {
            val indexOfEquals = item.indexOf("=")
            if (indexOfEquals > 0 && indexOfEquals < item.length - 1) {
                val key = item.substring(0, indexOfEquals)
                if ("body".equals(key, true)) {
                    val value = item.substring(indexOfEquals + 1)
                    body = if (value.isBlank()) {
                        ""
                    } else {
                        URLDecoder.decode(value, "UTF-8")
                    }
                    return body
                }
            }
        }
        return null
    }

}
