/*
 * Shows a web page inside a fragment. onCreate reads the URL, title and show-title/show-share
 * flags from the arguments that newInstance writes, and onChildCreateView builds the view,
 * configures the WebView and loads the first URL. For each navigation, the WebViewClient decides
 * whether the app handles it (login, payment, UrlRouter, intent links) or the WebView loads it. It
 * also keeps urlHistory, the list of URLs left to the WebView, which back() walks to step back. A
 * chrome client relays titles, progress and full-screen video, and two script bridges let page
 * JavaScript read a channel string, go back, or open charge and payment screens; the
 * screen-opening calls run only while the last started page's host passes UrlUtil.isWebSiteHost.
 * Payment-result and account ActionEvents from EventBus reload the page.
 */
package com.evmerel.android.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.account.fragment.CardChargeMoneyFragment
import com.evmerel.android.app.account.fragment.ChargeMoneyFragment
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.NewActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.pro.GoodsInfo
import com.evmerel.android.app.book.pay.BookPayUtil
import com.evmerel.android.app.databinding.WebviewLayoutBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ResultEvent
import com.evmerel.android.app.fragment.mine.FullScreenUtil
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.payment.PayOrderFragment
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AnalyticsTracker
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.PageRouter
import com.evmerel.android.app.util.UrlUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.WebShareUtil
import com.evmerel.android.app.widget.popwindow.BtTransactionPopWindow
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import app.router.UrlRouter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Open for subclassing. As OnClickListener it handles the title-bar back, share and close buttons,
 * and as OnKeyListener it maps the back key to back().
 */
open class WebViewFragmentNew : BaseFragment(), View.OnClickListener, View.OnKeyListener {
    private lateinit var binding: WebviewLayoutBinding
    private var url: String? = null
    private var titleContent: String? = null
    private var videoChromeClient: VideoEnabledWebChromeClient? = null
    private var needReload = false
    private var showTitle = true
    private var showShare = true
    /**
     * URL stack. onChildCreateView pushes the first URL, and shouldOverrideUrlLoading pushes each
     * URL it leaves to the WebView and pops the top on redirects. back() pops to reach the
     * previous entry.
     */
    private var urlHistory: MutableList<String> = ArrayList()
    @Volatile
    private var currentPageUrl: String? = null


    private fun initListeners() {
        binding.back.setOnClickListener(this)
        binding.rightImage.setOnClickListener(this)
        binding.close.setOnClickListener(this)
    }

    /**
     * The share button starts GONE and becomes VISIBLE or INVISIBLE only in onPageFinished, so it
     * cannot be tapped before the first page has finished loading.
     */
    private fun initTitleBar() {
        if (showTitle) {
            binding.titleBar.visibility = View.VISIBLE
            // An empty titleContent here lets onReceivedTitle fill the title from the page
            // instead.
            binding.title.text = titleContent
            binding.rightImage.setImageResource(R.drawable.dot_more)
            binding.rightImage.visibility = View.GONE
        } else {
            binding.titleBar.visibility = View.GONE

        }
    }

    private fun initView() {
        initTitleBar()
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "NewApi")
    private fun initWebView() {
        val settings = binding.webview.settings
        settings.userAgentString = AppCommonUtils.buildUserAgent(binding.webview, context)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Page scripts reach these objects as js_callback and channel_callback, and only their
        // methods annotated with @JavascriptInterface are callable from script.
        binding.webview.addJavascriptInterface(JsCallbackBridge(this), "js_callback")
        binding.webview.addJavascriptInterface(ChannelJsInterface(), "channel_callback")
        // Built from the container, the video view, a fresh ProgressBar that is not
        // binding.progressBar, and the WebView itself. The overrides below add title, progress and
        // console handling on top of the parent's behavior.
        videoChromeClient = object : VideoEnabledWebChromeClient(
            binding.webviewContainer,
            binding.videoView,
            ProgressBar(context),
            binding.webview
        ) {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A title passed in through the arguments always wins; the page's own title is
                // shown only when the bar is visible and titleContent is empty.
                if (showTitle && TextUtils.isEmpty(titleContent)) {
                    binding.title.text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and drives the title-bar progress bar directly;
                // onPageFinished hides the bar.
                binding.progressBar.progress = newProgress
            }


            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtils.logDebug("console", consoleMessage?.toString())
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // Puts the activity into full-screen landscape while a video is full screen, and restores
        // it when the video leaves full screen.
        videoChromeClient?.setOnToggledFullscreen { fullscreen: Boolean ->
            FullScreenUtil.setFullScreenLandscape(activity, fullscreen)
        }

        binding.webview.webChromeClient = videoChromeClient

        // The WebView does not download anything itself. The URL is handed to an ACTION_VIEW
        // intent, and nothing happens when the fragment has no context or no installed app
        // resolves the intent.
        binding.webview.setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (context != null && intent.resolveActivity(context!!.packageManager) != null) { // 防止没有安装的情况
                startActivity(intent)
            }
        }
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only defines fetch_share_info in the page, without calling it. The function
                // returns a JSON string with title, description and img. It uses the page's
                // set_share_info when all three fields are set; otherwise it falls back to og meta
                // tags, the title tag, a description meta, and an image chosen in this order: one
                // whose src contains logo, the first at least 100 by 100, the first image, or a
                // fixed logo.
                view?.loadUrl(
                    "javascript: function fetch_share_info() {\n"
                            + "    var page_share_info = typeof set_share_info != 'undefined' ? set_share_info: '';\n"
                            + "    if (page_share_info && page_share_info.title && page_share_info.description && page_share_info.img) {\n"
                            + "        return JSON.stringify(page_share_info);\n"
                            + "    } else {\n"
                            + "        var title =\"\";\n"
                            + "        if (document.getElementsByName(\"og:title\")[0] != undefined && document.getElementsByName(\"og:title\")[0].content != '') {\n"
                            + "            title = document.getElementsByName(\"og:title\")[0].content;\n"
                            + "        } else if (document.querySelector('meta[property=\"og:title\"]') != undefined && document.querySelector('meta[property=\"og:title\"]').content != '') {\n"
                            + "            title = document.querySelector('meta[property=\"og:title\"]').content;\n"
                            + "        } else {\n"
                            + "            if (document.getElementsByTagName('title')[0]!=undefined) {\n"
                            + "                title = document.getElementsByTagName('title')[0].innerHTML;\n"
                            + "            }   \n"
                            + "        }\n"
                            + "\n"
                            + "\n"
                            + "        page_share_info = {\n"
                            + "            title: title,\n"
                            + "            description: function(){\n"
                            + "                if (document.getElementsByName(\"og:description\")[0] != undefined && document.getElementsByName(\"og:description\")[0].content != '') {\n"
                            + "                    return document.getElementsByName(\"og:description\")[0].content;\n"
                            + "                } else if (document.querySelector('meta[property=\"og:description\"]') != undefined && document.querySelector('meta[property=\"og:description\"]').content != '') {\n"
                            + "                   return document.querySelector('meta[property=\"og:description\"]').content;\n"
                            + "                } else {\n"
                            + "                    var meta = document.getElementsByTagName('meta');\n"
                            + "                    for (var i in meta) {\n"
                            + "                        if (typeof meta[i].name != 'undefined' && meta[i].name.toLowerCase() == 'description') {\n"
                            + "                           return meta[i].content;\n"
                            + "                        }\n"
                            + "                    }\n"
                            + "                    if (document.getElementsByTagName('description')[0]!=undefined) {\n"
                            + "                        return document.getElementsByTagName('description')[0].innerHTML;\n"
                            + "                    }\n"
                            + "                }\n"
                            + "            }(),\n"
                            + "            img: function(){\n"
                            + "                if (document.getElementsByName(\"og:image\")[0] != undefined && document.getElementsByName(\"og:image\")[0].content != '') {\n"
                            + "                            return document.getElementsByName(\"og:image\")[0].content;\n"
                            + "                        } else if (document.querySelector('meta[property=\"og:image\"]') != undefined && document.querySelector('meta[property=\"og:image\"]').content != '') {\n"
                            + "                            return document.querySelector('meta[property=\"og:image\"]').content;\n"
                            + "                        } else {\n"
                            + "                            var currentURL = window.location.href;\n"
                            + "                            if (currentURL.indexOf('portal.example/ipo') > -1 || currentURL.indexOf('portal-cn.example/ipo') > -1 || currentURL.indexOf('portal-alt.example/ipo') > -1) {\n"
                            + "                                return 'http://www.portal.example/public/css/img/m-logo.jpg';\n"
                            + "                            }\n"
                            + "                            var imgs = document.getElementsByTagName('img');\n"
                            + "                            if (imgs.length) {\n"
                            + "                                for (var i in imgs) {\n"
                            + "                                    if (imgs[i].src!=undefined && imgs[i].src.includes(\"logo\")) {\n"
                            + "                                        return imgs[i].src;\n"
                            + "                                    }\n"
                            + "                                }\n\n"
                            + "                                for (var i in imgs) {\n"
                            + "                                    if (imgs[i].height >= 100 && imgs[i].width >= 100) { \n"
                            + "                                        return imgs[i].src;\n"
                            + "                                    }\n"
                            + "                                }\n"
                            + "                        \n"
                            + "                                return imgs[0].src;\n"
                            + "                            } else {\n"
                            + "                                 return 'http://www.portal.example/public/css/img/m-logo.jpg';\n"
                            + "                            }\n"
                            + "                        }\n"
                            + "            }()\n"
                            + "        };\n"
                            + "        return JSON.stringify(page_share_info);\n"
                            + "    }\n"
                            + "}"
                )
                // Runs after every page finish. The progress bar hides, and the share button
                // becomes VISIBLE or INVISIBLE according to showShare; INVISIBLE keeps its layout
                // space, unlike the initial GONE.
                binding.progressBar.visibility = View.GONE
                if (showShare) {
                    binding.rightImage.visibility = View.VISIBLE
                } else {
                    binding.rightImage.visibility = View.INVISIBLE
                }

                if (url != null) {
                    val uri = Uri.parse(url)
                    if ("account_cancel" == uri.lastPathSegment) {
                        binding.webview.loadUrl("javascript:function change_bg(){document.body.style.backgroundColor=\"#FFFFFF\";}change_bg();")
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Recorded as the load begins, so JsCallbackBridge checks the host of the page now
                // loading, not of the one before it.
                currentPageUrl = url
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Only logs the status code, reason and URL to the debug log and to
                // UsuallyServiceUtil.stackTrace; the error page itself is left as the WebView
                // shows it.
                super.onReceivedHttpError(view, request, errorResponse)
                LogUtils.logDebug(
                    "网页信息", "网页异常：错误码:" + errorResponse?.statusCode
                            + ",错误原因:" + errorResponse?.reasonPhrase + "，\n网页链接:" + request?.url
                )
                UsuallyServiceUtil.stackTrace("【网页异常】错误码:" + errorResponse?.statusCode
                        + ",错误原因:" + errorResponse?.reasonPhrase + "，\n网页链接:" + request?.url)
            }

            // Returning true means the app took the navigation and the WebView stays on the
            // current page. Returning false lets the WebView load the URL, and only those URLs are
            // pushed onto urlHistory.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Precedence is (redirect) or (no hit-test result) or (hit-test extra null), all
                // gated by a non-empty history. When it holds, the top entry is dropped before the
                // new URL is judged. For example, history [A, B] and a redirect from B to C gives
                // [A], then [A, C] if the WebView loads C.
                if ((request != null && request.isRedirect
                            || view?.hitTestResult == null
                            || view.hitTestResult.extra == null)
                    && urlHistory.isNotEmpty()
                ) {
                    urlHistory.removeAt(urlHistory.size - 1)
                }
                request?.url?.let { uri ->
                    LogUtils.logDebug("网页信息", "url:$uri")
                    // 跳转
                    var last = false
                    // Non-http schemes go to UrlUtil.openIntentUrl, whose result decides whether
                    // the WebView still tries to load the URL.
                    if (UrlUtil.isNonHttpUrl(uri.toString())) {
                        last = UrlUtil.openIntentUrl(context, uri.toString())
                    } else if (UrlUtil.isWebSiteHost(uri.host)) {
                        // /login and /register on a site host are never loaded; a quick login
                        // starts instead and the WebView stays where it is.
                        if (uri.path != null
                            && (uri.path == "/login" || uri.path == "/register")
                        ) {
                            verifyLogin()
                            last = true
                        } else if (uri.path?.contains("pay/orders") == true
                            || uri.path?.contains("pay/rechargepro") == true
                            || uri.path?.contains("pay/renewpro") == true
                        ) {
                            // Payment paths need a logged-in user, so a logged-out user gets the
                            // quick login and the page is not loaded.
                            if (!AppCommonUtils.isLoggedIn()) {
                                verifyLogin()
                                last = true
                            } else {
                                // Only a classic-reading VIP purchase with a non-empty type is
                                // paid natively through BookPayUtil. For example,
                                // /pay/orders?goods_type=pay_classic_reading_vip&type=x returns
                                // true, while the same URL without type falls through to the
                                // default, which lets the WebView load it.
                                last = if (uri.queryParameterNames.isNotEmpty()
                                    && uri.queryParameterNames.contains("goods_type")
                                    && "pay_classic_reading_vip" == uri.getQueryParameter("goods_type")
                                    && uri.queryParameterNames.contains("type")
                                    && !TextUtils.isEmpty(uri.getQueryParameter("type"))
                                ) {
                                    val type = uri.getQueryParameter("type")
                                    BookPayUtil.loadColumnDetailAndPay(type!!, this@WebViewFragmentNew.childFragmentManager)
                                    true
                                } else {
                                    super.shouldOverrideUrlLoading(view, request)
                                }
                            }
                        } else {
                            // Other site URLs go to UrlRouter first. If it opens a native page
                            // while urlHistory is empty (e.g. the base entry was popped by a
                            // redirect just above), nothing remains to show here, so the fragment
                            // is removed one second later.
                            last = UrlRouter.tryOpenUrl(context, uri.toString())
                            if (last && urlHistory.isEmpty()) {
                                // A new handler is built just to post the removal; its
                                // dealWithMessage ignores messages, so only the runnable acts.
                                FragmentMessageHandler(this@WebViewFragmentNew).postDelayed({
                                    removeFragment()
                                }, 1000)
                            }
                        }
                    } else if (UrlUtil.isPagesSchemeLink(uri.toString())) {
                        // Only a link whose last segment is navigation is dispatched, with its
                        // type parameter, to PageRouter. Exceptions are printed, and last stays
                        // false in this branch, so the URL is still pushed and false is returned.
                        try {
                            if (uri.lastPathSegment == "navigation") {
                                PageRouter.dispatchPush(
                                    uri.getQueryParameter("type"),
                                    context = context
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        last = super.shouldOverrideUrlLoading(view, request)
                    }
                    if (!last) {
                        urlHistory.add(uri.toString())
                    }
                    return last
                }
                // Reached only when the request or its URL is null: the default decides, and
                // urlHistory gets no push.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun verifyLogin() {
        context?.let {
            VerifyLoginUtil.quickLogin(
                it,
                ""
            )
        }
    }

    /**
     * Removes the fragment only when the context is a BaseActivity; any other host keeps it.
     */
    private fun removeFragment() {
        if (context is BaseActivity) {
            (context as BaseActivity).removeFragment(this@WebViewFragmentNew)
        }
    }

    /**
     * Order matters: full-screen video is left first, then the previous history URL is loaded, and
     * only then is the fragment closed. For example, history [A, B, C] pops C and loads B, leaving
     * [A, B].
     */
    fun back() {
        if (videoChromeClient != null && videoChromeClient!!.isVideoFullscreen) {
            videoChromeClient!!.onHideCustomView()
        } else {
            // With one entry or none there is nothing earlier to load, so the activity's last
            // fragment is dismissed.
            if (urlHistory.size > 1) {
                urlHistory.removeAt(urlHistory.size - 1)
                val url = urlHistory[urlHistory.size - 1]
                binding.webview.loadUrl(url)
                if (needReload)
                    binding.webview.reload()
            } else {
                // Compares the fragment's initial url, not the page now shown, so the LiveData
                // post happens only when this fragment was opened on the stock search page.
                if (Constants.getWebSiteUrl() + "kegu/stock_search" == url) {
                    LiveDataUtils.post("stockOptionalChange")
                }
                // Under NewActivity, a click_webview_back ActionEvent is posted first if the
                // activity reports isMainFragment. Both branches then dismiss the activity's
                // lastFragment.
                if (activity is NewActivity) {
                    if ((activity as? BaseActivity)?.isMainFragment == true) {
                        EventBus.getDefault().post(ActionEvent("click_webview_back"))
                    }
                    (activity as? BaseActivity)?.lastFragment?.dismiss()
                } else {
                    (activity as? BaseActivity)?.lastFragment?.dismiss()
                }
            }
        }
    }


    /**
     * Gives page script the channel string from AnalyticsTracker through
     * channel_callback.getChannel().
     */
    class ChannelJsInterface {

        @JavascriptInterface
        fun getChannel(): String {
            return AnalyticsTracker.getInstance().umengChannel
        }

    }

    /**
     * Holds the fragment to reach its views, fragment manager and currentPageUrl. Its methods run
     * on the WebView's script thread, not the UI thread.
     */
    class JsCallbackBridge constructor(val fragment: WebViewFragmentNew) {

        /**
         * Returns false before any page has started. Otherwise the result is whatever
         * UrlUtil.isWebSiteHost says for the host of the last page started.
         */
        private fun fromTrustedPage(): Boolean {
            val pageUrl = fragment.currentPageUrl ?: return false
            return UrlUtil.isWebSiteHost(Uri.parse(pageUrl).host)
        }

        @JavascriptInterface
        fun clickBack() {
            // back() touches views, so it is posted to the UI thread; nothing runs when the
            // fragment is detached.
            fragment.activity?.runOnUiThread { fragment.back() }
        }

        @JavascriptInterface
        fun charge() {
            // Opens the charge screen and sends an analytics event, but only when fromTrustedPage
            // passes; otherwise the call is silently ignored.
            if (!fromTrustedPage()) return
            ChargeMoneyFragment.newInstance("charge").start(fragment.context)
            ZhugeUtil.getInstance().sendEvent("点击——前往充值", JSONObject())
        }

        @JavascriptInterface
        fun card_charge() {
            if (!fromTrustedPage()) return
            CardChargeMoneyFragment().start(fragment.context)
        }

        /**
         * info is a JSON string mapped onto GoodsInfo with the app's Gson. Any exception while
         * parsing or building the dialog is caught and printed, so the page gets no error back.
         */
        @JavascriptInterface
        fun pay(info: String) {
            if (!fromTrustedPage()) return
            try {
                val gson = JsonUtil.getGson()
                val goodsInfo = gson.fromJson(info, GoodsInfo::class.java)
                PayOrderFragment.createWithParams(
                    goodsInfo.goods_guid,
                    goodsInfo.goods_title,
                    goodsInfo.price_total.toString(),
                    goodsInfo.params
                ).show(
                    fragment.childFragmentManager,
                    PayOrderFragment::class.java.name
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.webview_layout, container, false)
        EventBusHelper.registerSafely(this)
        binding = WebviewLayoutBinding.bind(view)
        initView()
        initListeners()
        url?.let {
            binding.webview.loadUrl(it)
            urlHistory.add(it)
        }
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                back()
            }
            R.id.right_image -> {

                // Shares the URL the WebView reports now, falling back to originalUrl when that is
                // empty.
                var url = binding.webview.url
                if (TextUtils.isEmpty(url)) {
                    url = binding.webview.originalUrl
                }

                WebShareUtil.requestWeixinShare(
                    binding.webview,
                    binding.root,
                    context,
                    url
                )
            }
            // Closes the fragment at once, whatever urlHistory still holds.
            R.id.close -> {
                (context as? BaseActivity)?.lastFragment?.dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Runs before onChildCreateView, so url and the flags are set before the view uses them. A
     * missing or empty url becomes the fixed 404 page; with no arguments at all, url stays null
     * and nothing loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("url", "")
            if (TextUtils.isEmpty(url)) {
                url = "https://www.portal.example/404"
            }
            showTitle = it.getBoolean("showTitle", true)
            titleContent = it.getString("titleContent", "")
            showShare = it.getBoolean("showShare", true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webview.destroy()
    }


    /**
     * Maps the back key to back(); the return value marks the key event as consumed.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back()
        }
        return true
    }

    /**
     * Keeps the WebView's pause state in step with the fragment's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    /**
     * Code 1 reloads the page. Code 0 reloads and also shows BtTransactionPopWindow over the root
     * view at 0, 0. Other codes are ignored.
     */
    @Subscribe
    fun receivePayEvent(resultEvent: ResultEvent) {
        if (1 == resultEvent.code) {
            binding.webview.reload()
        } else if (resultEvent.code == 0) {
            binding.webview.reload()
            val btTransactionPopWindow = BtTransactionPopWindow(context)
            btTransactionPopWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * Logout, charge success, refresh and finished login sync all reload the page so it shows the
     * new account state. Other actions, including click_webview_back posted by back(), are
     * ignored.
     */
    @Subscribe
    fun receiveUsuallyEvent(actionEvent: ActionEvent) {
        when (actionEvent.action) {
            "logout_success",
            "charge_money_success",
            "refresh" -> {
                binding.webview.reload()
            }
            "syncLoginStatusFinished" -> {
                binding.webview.reload()
            }
        }
    }

    /**
     * With the title bar hidden, the base status bar styling is skipped.
     */
    override fun setStatusBar() {
        if (showTitle) {
            super.setStatusBar()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            url: String?,
            showTitle: Boolean = true,
            showShare: Boolean = true,
            titleContent: String? = null,
        ): WebViewFragmentNew {
            // Keys must match those read in onCreate. A null url is stored as null, and getString
            // with a default then yields an empty string, so the page shown is the 404 URL.
            val args = Bundle()
            args.putString("url", url)
            args.putBoolean("showTitle", showTitle)
            args.putBoolean("showShare", showShare)
            args.putString("titleContent", titleContent)
            val fragment = WebViewFragmentNew()
            fragment.arguments = args
            return fragment
        }

        /** The full-page form that the routers call: newInstance with the title given by name. */
        @JvmStatic
        @JvmOverloads
        fun newInstanceFull(url: String?, showTitle: Boolean = true, title: String? = null): WebViewFragmentNew =
            newInstance(url, showTitle, true, title)
    }
}
