/*
 * Shows the detail page of a live session: a header with title, time range and, for some official
 * sessions, a price, above a WebView that renders an HTML page built in onCreateView. newInstance
 * puts the Live into the arguments, and onCreateView reads it back, fills the header, configures
 * the WebView and then loads the page. The page wraps the session description and its timeAndIp
 * text, with stylesheets resolved from the app's assets. Link taps inside the page are caught by
 * the WebViewClient set in configureWebView.
 */
package com.evmerel.android.app.live.fragment.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.live.getTimeStartTillEnd
import com.evmerel.android.app.databinding.FragmentLiveDetailBinding
import com.evmerel.android.app.live.polyv.PLVStartActivity
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NetworkUtil2

class OfficialLiveDetailWebViewFragment : Fragment() {

    /**
     * Filled in onCreateView from the "live" argument; it stays null when that argument is missing
     * or is not a Live.
     */
    var live: Live? = null
    var officialLive: OfficialLive? = null
    var personalLive: PersonalLive? = null

    /**
     * Assigned in onCreateView, and configureWebView and showPrice both read it, so they must only
     * run after inflation.
     */
    private lateinit var binding: FragmentLiveDetailBinding

    companion object {
        @JvmStatic
        fun newInstance(live: Live?): OfficialLiveDetailWebViewFragment {
            val bundle = Bundle()
            bundle.putSerializable("live", live)
            val fragment = OfficialLiveDetailWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Copied from the session in onCreateView and inserted raw into the HTML body, so any markup
     * in it is rendered; null becomes an empty string.
     */
    var description: String? = null
    /**
     * Exposed to page scripts under the name js_callback; only methods marked with
     * JavascriptInterface can be called from JavaScript.
     */
    inner class JsCallback {
        @JavascriptInterface
        fun viewPicture(index: Int) {
            val paths = ArrayList<String>()
        }
    }

    /**
     * Settings go to the given view, but the window setting and the link client go to
     * binding.webView; onCreateView passes that same view, so all of them land on one WebView.
     */
    private fun configureWebView(view: WebView) {
        view.let {
            it.settings.apply {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                defaultTextEncodingName = "utf-8"
                // Checked once, when the settings are applied: online loads follow normal HTTP
                // caching, while offline loads use cached copies even if stale and fall back to
                // the network only when nothing is cached.
                if (NetworkUtil2.getInstance().isNetworkAvailable) {
                    cacheMode = WebSettings.LOAD_DEFAULT
                } else {
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
                loadWithOverviewMode = true
                javaScriptEnabled = true
            }
            it.addJavascriptInterface(JsCallback(), "js_callback")

            binding.webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
            binding.webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Only navigations that carry a URL are handled here; a null request or URL
                    // falls through to the default handling.
                    request?.url?.let { url ->
                        var url = url.toString()
                        // Image links are swallowed; other links open in the in-app web page
                        if (!url.contains(".jpg") && !url.contains(".png") && !url.contains(".jpeg") && !url.contains(".gif")) {
                            Logger.logError("url", url)
                            PLVStartActivity.startPLVActivity(context, "web", url);
                        }
                        // Returning true in both branches stops the WebView itself from
                        // navigating, so the detail page stays loaded.
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveDetailBinding.inflate(inflater, container, false)
        // A safe cast: a missing argument or one of another type gives null instead of throwing.
        live = arguments?.getSerializable("live") as? Live
        this.live?.let { live ->
            binding.layoutTop.title.text = live.title
            binding.layoutTop.time.text = live.getTimeStartTillEnd()

            description = live.description
            // Prices are shown only for official sessions; for any other kind, priceLayout keeps
            // its inflated visibility.
            if (live is OfficialLive) {
                showPrice(live)
            }
        }
        binding.webView.setBackgroundColor(0x0001001F)
        configureWebView(binding.webView)
        // When null, this becomes an empty paragraph below the description.
        var timeAndIp = live?.timeAndIp

        val contentBuilder = StringBuilder()
        contentBuilder.append(
            "<!DOCTYPE html>\n" +
                    "<html lang=\"zh_CN\">\n  <head>\n" +
                    "    <meta charset=\"utf-8\">\n" +
                    "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/common.css\">\n" +
                    "   <link rel=\"stylesheet\" href=\"./index_files/css/"
        )
        // This third stylesheet name is appended on its own, after the ./index_files/css/ prefix
        // written above.
        var skinName = "course.css"
        contentBuilder.append(skinName)
        contentBuilder.append("\">\n  </head>")
        contentBuilder.append("<body class=\"video_main\">")
        contentBuilder.append(description ?: "")

        contentBuilder.append(
            "<p>${timeAndIp ?: ""}<p>")


        contentBuilder.append(
            "</body>\n"
        )

        contentBuilder.append(
            "</html>"
        )
        contentBuilder.trimToSize()
        // The asset base URL makes the relative ./index_files/css links resolve to files under the
        // app's assets; the last argument is the history URL.
        binding.webView.loadDataWithBaseURL(
            "file:///android_asset/",
            contentBuilder.toString(), "text/html", null, ""
        )

        return binding.root
    }

    private fun showPrice(live: OfficialLive) {
        // Only sessions whose live_status is exactly live_replay can show a price.
        var showPrice =  live.live_status == "live_replay"
        if (showPrice) {
            // A general price of exactly 0.0 hides the price row; any other value, including a
            // negative one, shows both price strings.
            if (live.general_price == 0.0) {
                binding.layoutTop.priceLayout.visibility = View.GONE
            } else {
                binding.layoutTop.priceLayout.visibility = View.VISIBLE
                binding.layoutTop.proPrice.text = live.getProPriceString()
                binding.layoutTop.originalPrice.text = live.getOriginalPriceString()
            }
        } else {
            binding.layoutTop.priceLayout.visibility = View.GONE
        }
    }
}
