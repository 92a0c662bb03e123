package com.evmerel.android.app.fragment

/**
 * The in-app web page under the name its older callers use: the same page as
 * [WebViewFragmentNew], built from the same arguments (url, whether the title bar shows).
 */
class WebViewFragment : WebViewFragmentNew() {

    /** The analytics source (the page and row that opened it), as the other pages' setSourceZhuge. */
    var sourceZhuge: String? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String?, showTitle: Boolean = true): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = WebViewFragmentNew.newInstance(url, showTitle).arguments
            return fragment
        }
    }
}
