/*
 * Shows an HTML snippet, passed as the "main" argument, in a WebView. newInstance stores the
 * string in the arguments Bundle, and onCreate reads it back into main. View creation inflates the
 * layout, wraps the string into a full document and loads it. Subclasses add behaviour through
 * initExtra, which runs only after the page load has started.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.LayoutWebviewX5Binding
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.wrapInHtmlDocument

open class CommonWebCssFragment : BaseNoStatusBarFragment(), LoadFunction {
    var main: String? = null
    lateinit var binding: LayoutWebviewX5Binding

    companion object {
        fun newInstance(main: String?): CommonWebCssFragment {
            val bundle = Bundle()
            bundle.putString("main", main)
            val fragment = CommonWebCssFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Hook for subclasses, called after the page has been loaded
    open fun initExtra() {

    }

    fun loadHtml() {
        val html = main?.let { wrapInHtmlDocument(it) }
        // The asset base URL lets relative paths in the wrapped markup resolve against the app's
        // asset folder.
        binding.webview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", null, "")
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutWebviewX5Binding.inflate(inflater)
        loadHtml()
        initExtra()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        main = arguments?.getString("main")
    }
}
