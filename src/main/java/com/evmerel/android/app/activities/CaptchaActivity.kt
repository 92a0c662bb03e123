/*
 * Hosts a captcha web page in a dialog-sized window, then sends the verified ticket to the server
 * for an SMS code. onCreate reads the phone, country code and captcha type from the intent, loads
 * the page with the WebView hidden and registers a JS bridge. The page calls back through that
 * bridge: loadAction reveals the WebView once the captcha has a real size, and callback either
 * closes the window, reports an error or posts the ticket. The result goes to the static listener,
 * which the caller must set before launching and which onDestroy clears.
 */
package com.evmerel.android.app.activities

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evmerel.android.app.R
import com.evmerel.android.app.network.ApiTwo
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.widget.ToastUtils2
import org.json.JSONObject

/**
 *
 * 腾讯防水墙webview
 *
 */
class CaptchaActivity : Activity() {

    /**
     * Taken from the intent extras and forwarded unchanged to the server once the captcha passes.
     */
    private var mobile: String? = null
    private var countryCode: String? = null
    private var captchaType: String? = null
    private var loadingDialog: Dialog? = null

    private var webView: WebView? = null

    /**
     * onCancel is called when the captcha is closed; onError for an error ticket, bad JSON or a
     * failed request; onSuccess only after the server request succeeds.
     */
    interface GetCaptchaInterface {
        fun onSuccess()
        fun onCancel()
        fun onError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_captcha)

        mobile = intent.getStringExtra("mobile")
        countryCode = intent.getStringExtra("country_code")
        captchaType = intent.getStringExtra("captcha_type")

        webView = findViewById(R.id.webview)
        webView?.setBackgroundColor(0) // 背景色
        webView?.background?.alpha = 2

        webView?.settings?.run {
            userAgentString = AppCommonUtils.buildUserAgent(webView, this@CaptchaActivity)
            useWideViewPort = true
            loadWithOverviewMode = true
            // No cache, so the captcha page is fetched fresh on each launch.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView?.webViewClient = CaptchaWebViewClient()

        // The page reaches callback and loadAction through the object named "jsBridge", so
        // JavaScript must be on for any result to arrive.
        webView?.settings?.javaScriptEnabled = true
        webView?.addJavascriptInterface(JsBridge(webView), "jsBridge")

        webView?.loadUrl(Constants.getWebSiteUrl() + "home/TCaptcha")


        // Kept invisible until loadAction reports a non-zero captcha size, so the user never sees
        // a blank page.
        webView?.alpha = 0f
        loadingDialog = LoadingDialogHelper.createLoadingDialog(this)
        loadingDialog?.setCancelable(false)

    }

    override fun onDestroy() {
        // listener is static, so it is cleared here and a caller has to set it again before each
        // launch.
        listener = null
        super.onDestroy()
    }

    class CaptchaWebViewClient : WebViewClient() {
        /**
         * Every navigation is loaded into this same WebView instead of leaving the app; returning
         * true marks it as handled.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            url?.let { view.loadUrl(it) }
            return true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed, so the window only closes through the captcha's close action, a result
        // or an error.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    inner class JsBridge(private val webView: WebView?) {

        @JavascriptInterface
        fun callback(message: String?) {
            try {
                val json = JSONObject(message)
                val ret = json.getInt("ret")
                when (ret) {
                    2 -> { // 认证关闭
                        listener?.onCancel()
                        finish()
                    }
                    0 -> { // 验证通过，ticket,randstr 交给后台校验
                        val ticket = json.optString("ticket")
                        // A ticket starting with "terror" counts as a failure even though ret is
                        // 0; the page's errorMessage is shown.
                        if (ticket.startsWith("terror")) {
                            ToastUtils2.showShortText2(json.optString("errorMessage")) // 内置回调有文字错误提示，可替换成自己逻辑
                            listener?.onError()
                            finish() // 关闭当前Activity
                        } else {
                            val randstr = json.optString("randstr")
                            val captcha = HashMap<String, String>(6)
                            // The five identifying fields go into the map only if every one of
                            // them is non-empty.
                            if (!TextUtils.isEmpty(mobile) &&
                                    !TextUtils.isEmpty(countryCode) &&
                                    !TextUtils.isEmpty(captchaType) &&
                                    !TextUtils.isEmpty(ticket) &&
                                    !TextUtils.isEmpty(randstr)) {
                                captcha["mobile"] = mobile!!
                                captcha["country_code"] = countryCode!!
                                captcha["captcha_type"] = captchaType!!
                                captcha["ticket"] = ticket
                                captcha["randstr"] = randstr
                                captcha["version"] = "v2"
                            }

                            // For the weibo, weixin and qq types the request also asks the server
                            // to check that the user is unique.
                            if ("weibo" == captchaType || "weixin" == captchaType || "qq" == captchaType) {
                                captcha["check_user_unique"] = "1"
                            }

                            // The activity stays open until VerifySubscriber gets the server's
                            // answer.
                            ApiTwo.createV2RX(MineService::class.java, arrayOf("mobile"))
                                    .getMobileCaptcha(captcha)
                                    .subscribe(VerifySubscriber(this@CaptchaActivity))

                        }
                    }
                    else -> {
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onError()
                finish()
            }
        }

        /**
         * Closes the activity whether the request succeeds or fails, after telling the listener
         * which one happened.
         */
        inner class VerifySubscriber(private val activity: CaptchaActivity) : BaseSubscriber<TResult<Any>>() {
            override fun onNext(result: TResult<Any>?) {
                super.onNext(result)
                listener?.onSuccess()
                activity.finish()

            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                listener?.onError()
                activity.finish()

            }
        }

        @JavascriptInterface
        fun loadAction(message: String?) {
            try {
                val json = JSONObject(message)
                if (json.has("sdkView")) {
                    loadingDialog?.dismiss()
                    val size = json.getJSONObject("sdkView")
                    if (size.has("width") &&
                            size.has("height") &&
                            size["width"] != 0 &&
                            size["height"] != 0) {
                        runOnUiThread { webView?.alpha = 1f }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onStart() {
        // Both sides come from the display width, so the window is square: a 1080 px wide display
        // gives an 864 × 864 window.
        super.onStart()
        val windowManager = windowManager
        if (windowManager != null) {
            val display = windowManager.defaultDisplay
            val lp = window.attributes
            lp.width = (display.width * 0.8).toInt()
            lp.height = (display.width * 0.8).toInt()
            window.attributes = lp
        }
    }

    companion object {
        /**
         * Shared by every instance; read from the bridge and subscriber callbacks.
         */
        var listener: GetCaptchaInterface? = null
    }

}
