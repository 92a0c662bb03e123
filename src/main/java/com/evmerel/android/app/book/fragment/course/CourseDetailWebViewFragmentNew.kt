/*
 * Builds an HTML page around a course's body markup and shows it in a WebView whose base URL is
 * the app's asset folder, so the page can use bundled CSS and JS. newInstance puts the markup and
 * the course into the arguments, and onCreate reads them back into main and course before the view
 * builds the page. configureWebView picks the cache mode from network state and exposes JsBridge
 * to page script. It also stops navigation inside the WebView: image links are dropped and other
 * links open in a new WebViewFragmentNew.
 */
package com.evmerel.android.app.book.fragment.course

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.databinding.LayoutWebviewBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NetworkUtil2

class CourseDetailWebViewFragmentNew : BaseNoStatusBarFragment() {
    private lateinit var binding: LayoutWebviewBinding
    /**
     * HTML fragment placed inside the body element; if it is null, StringBuilder.append writes the
     * text "null" there.
     */
    var main: String? = null
    var course: VideoCourse? = null

    companion object {
        fun newInstance(course: VideoCourse?): CourseDetailWebViewFragmentNew {
            val args = Bundle()
            // The markup is stored under its own key as well as inside the serialized course, and
            // onCreate reads both keys back.
            args.putString("main", course?.main)
            args.putSerializable("course", course)
            val fragment = CourseDetailWebViewFragmentNew()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutWebviewBinding.inflate(inflater, container, false)

        configureWebView(binding.webview)

        val html = StringBuilder()
        html.append("<!DOCTYPE html>\n")
                .append("<html lang=\"zh_CN\">\n")
                .append("  <head>\n")
                .append("    <meta charset=\"utf-8\">\n")
                .append("    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n")
                .append("    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("   <link rel=\"stylesheet\" href=\"")
                .append("./index_files/css/")
                .append("course.css")
                .append("\">\n")
                .append("  </head>")
                .append("<body class=\"video_main\">")
                .append(main)
                .append("</body>\n")
                .append("<script src=\"file:///android_asset/index_files/js/course.js\" charset=\"utf-8\"></script>")
                .append("</html>")
        html.trimToSize()
        // The asset base URL is what lets the relative stylesheet and file: script load; the
        // encoding argument is null and the history URL is empty.
        binding.webview.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", null, "")
        return binding.root
    }

    fun configureWebView(webView: WebView) {
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.defaultTextEncodingName = "utf-8"
        // Online, the normal cache rules apply; offline, cached copies are used even when stale,
        // and the network is used only if nothing is cached.
        if (NetworkUtil2.getInstance().isNetworkAvailable()) {
            webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        //设置 缓存模式
        webView.settings.loadWithOverviewMode = true
        webView.settings.javaScriptEnabled = true
        // Page script can call the @JavascriptInterface methods of JsBridge through the global
        // object js_callback.
        webView.addJavascriptInterface(JsBridge(), "js_callback")
        // These lines set binding.webview rather than the webView parameter, so binding must be
        // inflated before this call; onChildCreateView passes that same view.
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // For a URL such as …/a.png the method returns true and nothing opens; for
                // …/page.html it pushes a WebViewFragmentNew on the host, which must be a
                // BaseActivity. The WebView itself never navigates, and a null request or URL
                // falls through to the default handling.
                request?.url?.toString()?.run {

                    // Image links are consumed without opening a new page
                    if (!endsWith(".jpg") && !endsWith(".png") && !endsWith(".jpeg") && !endsWith(".gif")) {
                        LogUtils.logError("url", this)
                        (context as BaseActivity).startFragment(WebViewFragmentNew.newInstanceFull(this))
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        main = arguments?.getString("main")
        // Yields null when no course was passed.
        course = arguments?.getSerializable("course") as VideoCourse?
    }

    /**
     * Called from page script, which passes the position of the tapped picture.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun viewPicture(index: Int) { //查看大图

            val imgUrls = arrayListOf<String>()

            // If the course or its full-size image list is null, the call does nothing; otherwise
            // a copy of the list opens in the pager at index.
            course?.full_size_images?.let {
                imgUrls.addAll(it)
                ImagePagerUtils.openImagePagerFromActivity(context as Activity?, imgUrls, index)
            }
        }
    }
}
