/*
 * Classifies URLs by scheme and by host for the current build mode, hands shopping links and
 * intent URLs to other apps, and copies the signed-in user's tokens into the WebView cookie store.
 * Login sync is a chain of callbacks: syncLoginStatus checks the context, syncLoginCookies sets
 * the ak cookie, its callback sets the at cookie, and that callback loads the client page in a
 * throwaway WebView. The WebView is released either when the page finishes or after a two-second
 * timeout on the main thread. Both release paths share one BooleanRef, so the listener fires once
 * and the WebView is destroyed once.
 */
package com.evmerel.android.app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.evmerel.android.app.fragment.VideoEnabledWebView
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.sqlitehelper.DBManager
import kotlin.jvm.internal.Ref

object UrlUtil {
	
	/**
	 * Rebuilt on each read, so it follows the site URL that Constants gives for the current mode;
	 * both cookies and the sync page use this one URL.
	 */
	private val oauthClientUrl: String
		get() =  Constants.getWebSiteUrl() + "oauth/client"
	
	private fun isDemoHost(host: String?): Boolean {
		return host != null && (host == "demom.altportal.example" || host == "demowww.altportal.example")
	}
	
	/**
	 * Whether the url is an in-app link of the form tmt://pages.tmt/...
	 */
	@JvmStatic
	fun isPagesSchemeLink(url: String?): Boolean {
		// Null is rejected before parsing, so Uri.parse only sees a real string.
		if (url == null) {
			return false
		}
		try {
			val uri = Uri.parse(url)
			val scheme = uri.scheme
			val host = uri.host
			return (!TextUtils.isEmpty(scheme) && "tmt" == scheme
				&& "pages.tmt" == host)
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}
	}
	
	private fun isPreHost(host: String?): Boolean {
		return host != null && (host == "prem.newsportal.example" || host == "prewww.newsportal.example")
	}
	
	private fun isProductionHost(host: String?): Boolean {
		return host != null && (host == "www.newsportal.example" || host == "m.newsportal.example")
	}
	
	@JvmStatic
	fun isNonHttpUrl(url: String?): Boolean {
		// Null gives false, and any string starting with http, https included, gives false;
		// "mailto:x" gives true.
		return url != null && !url.startsWith("https") && !url.startsWith("http")
	}
	
	/** The value of cookie [name] in a cookie string such as "a=1; guid=x"; null when it is absent. */
	@JvmStatic
	fun getCookieValue(cookieStr: String?, name: String): String? =
		cookieStr?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("$name=") }?.substringAfter("=")
	
	private fun isLegacyProductionHost(host: String?): Boolean {
		return host != null && (host == "www.altportal.example" || host == "m.altportal.example")
	}
	
	@JvmStatic
	fun isWebSiteHost(host: String?): Boolean {
		// Debug mode is checked before pre mode, and only the host set of the chosen mode is
		// accepted, so a production host is rejected in a debug build.
		return if (Constants.isDebugMode()) {
			isDemoHost(host)
		} else if (Constants.isPreMode()) {
			isPreHost(host)
		} else {
			isProductionHost(host)
		}
	}
	
	@JvmStatic
	fun openShoppingLink(url: String?, fragment: Fragment) {
		// Other URLs, null included, are ignored; this is a substring test on the whole URL, while
		// the branches below test only the host.
		if (url != null && (url.contains("tmall") || url.contains("jd") || url.contains("taobao"))) {
			val uri = Uri.parse(url)
			var jgId: String? = null
			var jgAppName: String? = null
			val host = uri.host
			var realPackageName: String? = null
			// Each branch sets an item id, the package to check and the key for the jump rule;
			// when no branch matches, all three stay null and nothing is launched.
			if (host?.contains("detail.tmall") == true || host?.contains("detail.m.tmall") == true) {
				jgId = uri.getQueryParameter("id")
				realPackageName = "com.tmall.wireless"
				jgAppName = "tmall"
			} else if (host?.contains("item.jd.com") == true || host?.contains("item.m.jd.com") == true) {
				if (!TextUtils.isEmpty(uri.lastPathSegment)) {
					// e.g. "100012043978.html" -> "100012043978"
					val jgDataArray: List<String> = uri.lastPathSegment!!.split(".")
					if (jgDataArray.isNotEmpty()) {
						// The id is the text before the first dot of the last path segment.
						jgId = jgDataArray[0]
						realPackageName = "com.jingdong.app.mall"
						jgAppName = "jd"
					}
				}
			} else if (host?.contains("taobao.com") == true) {
				jgId = uri.getQueryParameter("id")
				realPackageName = "com.taobao.taobao"
				jgAppName = "taobao"
			}
			var jgAppJumpRule: String? = DBManager.getInstance(fragment.context).getAppJumpRule(jgAppName)
			if (!TextUtils.isEmpty(jgAppJumpRule)) {
				if (jgId != null) {
					jgAppJumpRule = jgAppJumpRule!!.replace("%@", jgId)
				}
			}
			// Launches only when a rule exists, the package is installed and an id was found;
			// otherwise it returns with no fallback.
			if (!TextUtils.isEmpty(jgAppJumpRule) && AppCommonUtils.isPackageInstalled(fragment.context, realPackageName) && !TextUtils.isEmpty(jgId)) {
				val intent = Intent()
				intent.action = Intent.ACTION_VIEW
				intent.data = Uri.parse(jgAppJumpRule)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				fragment.context?.startActivity(intent)
			}
		}
	}
	
	interface SyncLoginStatusListener {
		fun pageFinished()
	}
	
	@JvmStatic
	fun openIntentUrl(context: Context?, url: String?): Boolean {
		try {
			// A malformed URL makes parseUri throw, which the catch below logs. Clearing the
			// component and selector means the intent is resolved by action, data and category.
			var intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
			intent.addCategory(Intent.CATEGORY_BROWSABLE)
			intent.component = null
			intent.selector = null
			val info = context?.packageManager?.resolveActivity(intent, 0)
			if (info == null) {
				intent = Intent(
					Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + intent.getPackage())
				)
			} else {
				var browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
				// Only the flags of this intent are used; they are copied onto the parsed intent.
				browseIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP;
				intent.addFlags(browseIntent.flags)
			}
			context?.startActivity(intent)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// Returns true in every case, including when parsing or starting throws.
		return true
		
	}
	
	/**
	 * 同步登录状态，context 为空时不处理。
	 */
	@JvmStatic
	fun syncLoginStatus(context: Context?, listener: SyncLoginStatusListener?) {
		if (context == null) {
			return
		}
		syncLoginCookies(context, listener)
	}
	
	/**
	 * 同步cookie的登录状态到wv中。
	 * @param context 上下文，用于创建 WebView
	 * @param listener 同步完成后的回调
	 */
	private fun syncLoginCookies(context: Context, listener: SyncLoginStatusListener?) {
		// Without a user key or an access token nothing is set and the listener is never called.
		val uuid = UserSettings.getInstance().userUniqueKey
		if (!TextUtils.isEmpty(uuid)) {
			val isPageFinished = Ref.BooleanRef()
			val realUrl = oauthClientUrl
			val cookieManager = CookieManager.getInstance()
			cookieManager.setAcceptCookie(true)
			val accessToken = UserSettings.getInstance().accessToken
			if (!accessToken.isNullOrEmpty()) {
				// A fixed app key, Base64-encoded, is set first; the at cookie is set only from
				// this callback, so it follows ak.
				val akValue = Base64.encodeToString("YOUR_APP_KEY".toByteArray(), Base64.DEFAULT)
				cookieManager.setCookie(realUrl, "ak=$akValue") { b -> setAccessTokenCookie(cookieManager, realUrl, accessToken, context, isPageFinished, listener, b) }
			}
		}
	}
	
	private fun setAccessTokenCookie(manager: CookieManager, realUrl: String, accessToken: String, context: Context, isPageFinished: Ref.BooleanRef, listener: SyncLoginStatusListener?, cookieSet: Boolean?) {
		// A false or null result ends the chain here, and the listener is not called.
		if (cookieSet == true) {
			val atValue = Base64.encodeToString(accessToken.toByteArray(), Base64.DEFAULT)
			manager.setCookie(realUrl, "at=$atValue") { success -> loadSyncPage(context, realUrl, isPageFinished, listener, success) }
		}
	}
	
	private fun loadSyncPage(context: Context, realUrl: String, isPageFinished: Ref.BooleanRef, listener: SyncLoginStatusListener?, success: Boolean?) {
		if (success == true) {
			// A separate WebView, never shown, that loads the client URL with the new cookies and
			// the app's user agent.
			val newWebView = VideoEnabledWebView(context)
			newWebView.settings.userAgentString = AppCommonUtils.buildUserAgent(newWebView, context)
			newWebView.webViewClient = object : WebViewClient() {
				override fun onPageFinished(view: WebView?, url: String?) {
					// The shared flag guards this because onPageFinished can fire more than once
					// and the timeout may already have destroyed the WebView.
					if (!isPageFinished.element) {
						listener?.pageFinished()
						isPageFinished.element = true
						view?.stopLoading()
						view?.clearCache(true)
						view?.clearHistory()
						view?.destroy()
					}
					Logger.logError("dialog", "finish time is " + System.currentTimeMillis())
				}
				
				override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
					super.onPageStarted(view, url, favicon)
					Logger.logError("dialog", "start time is " + System.currentTimeMillis())
				}
				
				override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
					return super.shouldOverrideUrlLoading(view, request)
				}
			}
			newWebView.loadUrl(realUrl)
			// 页面迟迟未加载完成时，2 秒后也结束并释放 WebView
			Handler(Looper.getMainLooper()).postDelayed({ releaseSyncWebView(isPageFinished, listener, newWebView) }, 2000)
		}
	}
	
	private fun releaseSyncWebView(isPageFinished: Ref.BooleanRef, listener: SyncLoginStatusListener?, newWebView: WebView) {
		// Runs on the main looper two seconds after loading starts; if the page has already
		// finished, the flag makes this do nothing.
		if (!isPageFinished.element) {
			listener?.pageFinished()
			isPageFinished.element = true
			newWebView.stopLoading()
			newWebView.clearCache(true)
			newWebView.clearHistory()
			newWebView.destroy()
		}
	}
}
