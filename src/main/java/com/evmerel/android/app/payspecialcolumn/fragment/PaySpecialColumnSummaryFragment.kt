/*
 * Shows a paid column's summary in a WebView as a page built locally from HTML. renderHtml wraps
 * the column's main content in a page whose stylesheets come from the app's assets and follow
 * night mode, and adds the purchase and payment text when it is present. The page is rendered when
 * the view is built, again on a skin change, and again when a detail-complete event brings a new
 * column. Links tapped in the page never load inside the WebView; they go to login or to the app's
 * URL router instead.
 */
package com.evmerel.android.app.payspecialcolumn.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.router.UrlRouter
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.FragmentPaySpecialSummaryBinding
import com.evmerel.android.app.event.PageBottomEvent
import com.evmerel.android.app.fragment.nightmode.NightModeManager
import com.evmerel.android.app.payspecialcolumn.event.LoadPaySpecialColumnEvent
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.UrlUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaySpecialColumnSummaryFragment : BaseNoStatusBarFragment() {

    private var binding: FragmentPaySpecialSummaryBinding? = null

    private var column: PaySpecialColumn? = null

    private fun renderHtml(content: String) {
        val html: StringBuilder = StringBuilder()
        html.append("""<!DOCTYPE html>
<html lang="zh_CN">
  <head>
    <meta charset="utf-8">
    <meta http-equiv="X-UA-Compatible" content="IE=edge">
    <meta name="viewport" content="width=device-width, initial-scale=1">
   <link rel="stylesheet" href="./index_files/css/font_size.css">
   <link rel="stylesheet" href="./index_files/css/common.css">
   <link rel="stylesheet" href="./index_files/css/${(if (NightModeManager.isNightModeOn()) "main_night.css" else "main.css")}">
  </head>""")
        html.append("<body class=\"article\">")
        html.append("<div class=\"inner\">")
        html.append("<div  class=\"empty_view\"></div>")
        html.append(content)

        html.append("</div>\n")
        // The titled purchase and payment block is appended after the content wrapper, and only
        // when that text is not null.
        if (column != null && column!!.purchase_and_payment != null) {
            html.append("<div class=\"copy_writing\">")
            html.append("<div class=\"title\">").append("订购须知")
                .append("</div>\n")
            html.append("<div class=\"main\">")
                .append(column!!.purchase_and_payment)
                .append("</div>\n")
            html.append("</div>\n")
        }
        html.append("</body>\n")
        html.append("</html>")
        html.trimToSize()
        // No encoding is given, and the history URL is empty.
        binding?.webview?.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html",
                null, "")
    }

    /**
     * Keeps the WebView so that its context can start the login screen or the router.
     */
    private class SummaryWebViewClient(private val webView: WebView) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Always returns true, so the WebView itself never follows a link. On the website host, a
         * path containing login or register opens the login flow; every other URL, on that host or
         * not, goes to UrlRouter.
         */
        override fun shouldOverrideUrlLoading(view: WebView,
                                              request: WebResourceRequest): Boolean {
            val uri = request.url
            if (UrlUtil.isWebSiteHost(uri.host)) {
                if (null != uri.path && uri.path!!.contains("login")) {
                    VerifyLoginUtil.toLogin(webView.context, "")
                    return true
                }
                if (null != uri.path && uri.path!!.contains("register")) {
                    VerifyLoginUtil.toLogin(webView.context, "")
                    return true
                }
            }
            UrlRouter.openUrl(webView.context, uri.toString())
            return true
        }
    }

    private fun initWebView() {
        if (binding?.webview != null) {
            binding?.webview?.isVerticalScrollBarEnabled = false
            val webSettings: WebSettings = binding?.webview!!.settings
            // JavaScript and DOM storage are turned on for the rendered page, and the user agent
            // comes from AppCommonUtils.
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.userAgentString = AppCommonUtils.buildUserAgent(binding?.webview,
                    binding?.webview!!.context)
            binding?.webview?.webViewClient = SummaryWebViewClient(binding?.webview!!)
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Rendering again re-reads night mode, which swaps the main stylesheet; nothing is drawn
        // if the column or its main content is null.
        if (column != null && column!!.main != null) {
            renderHtml(column!!.main!!)
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pay_special_summary, container, false)
        EventBusHelper.registerSafely(this)
        binding = FragmentPaySpecialSummaryBinding.bind(view)
        // Read under the "data" key written by newInstance; a missing or wrongly typed value
        // leaves column null and the page blank.
        column = arguments?.getSerializable("data") as? PaySpecialColumn
        initWebView()
        if (column?.main != null) {
            renderHtml(column!!.main!!)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregisterSafely(this)
        binding?.webview?.let { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        binding = null
    }

    companion object {
        fun newInstance(data: PaySpecialColumn?): PaySpecialColumnSummaryFragment {
            val args = Bundle()
            args.putSerializable("data", data)
            val fragment = PaySpecialColumnSummaryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePageBottomEvent(event: PageBottomEvent) {
        val bottomMargin = event.bottomMargin
        if (binding != null) {
            binding?.webviewContainer?.setPadding(0, 0, 0,
                    ScreenUtils2.dpToPxInt(bottomMargin))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePaySpecialColumn(event: LoadPaySpecialColumnEvent) {
        if ("loadPaySpecialColumnDetailComplete" == event.msg) {
            // The new column replaces the old one even when it is null, but only non-null main
            // content triggers a render; otherwise the previous page stays on screen.
            this.column = event.paySpecialColumn
            if (this.column != null && column?.main != null) {
                renderHtml(this.column!!.main!!)
            }
        }
    }
}
