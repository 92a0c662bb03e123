/*
 * Shows a floating selection menu over an X5 article web view and acts on the item tapped. Copy
 * hands the X5 extension's selection text to the listener. Share asks the owning selection
 * interface to fetch the selection with its surrounding text. Draw-line either fetches the range
 * text from the page and marks it, or sends a not-logged-in marker and opens login verification.
 * All state comes from the shared X5SelectionInterfaceXForArticle, whose handler and action-mode
 * flag this callback uses.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.util.Utils

/**
 * callback，用来处理用户点击了选择板的哪个button以及如何初始化选择板。
 */
class X5SelectionCallback(private val x5SelectionInterfaceX: X5SelectionInterfaceXForArticle) : ActionMode.Callback {
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Read once so the delayed leaveSelectionMode call below acts on the same extension.
        val webViewExtension = x5SelectionInterfaceX.webView.x5WebViewExtension
        when (item?.itemId) {
            R.id.copy -> {
                x5SelectionInterfaceX.listener?.copy(webViewExtension.selectionText)
            }
            R.id.share -> {
                // The item title is passed only as a non-null gate; the share listener never
                // receives it.
                x5SelectionInterfaceX.requestSelectedText(item?.title?.toString())
            }
            R.id.drawLine -> {
                if (Utils.isLogin()) {
                    // The callback result is a JS-encoded string. It turns escaped "\n" sequences
                    // into real newlines and removes every double quote before passing the text to
                    // collect.
                    x5SelectionInterfaceX.webView?.evaluateJavascript("getVmRangeText()"){ result ->
                        result!!.let {
                            it.replace("\\n", "\n").replace("\"","").let {
                                x5SelectionInterfaceX.listener?.collect("${item?.title}",it,true)
                            }
                        }
                    }
                    // Runs right after the range request, and the request does not wait for its
                    // reply; the page's draw result is ignored.
                    x5SelectionInterfaceX.webView?.evaluateJavascript("vm.drawLine()") { result -> }
                } else {
                    // Reports a fixed marker text to collect instead of a selection, so the
                    // listener still learns that the tap happened.
                    x5SelectionInterfaceX.listener?.collect("${item?.title}", "未登录拦截", true)
                    VerifyLoginUtil.initVerify(x5SelectionInterfaceX.webView.context,"文章划线收藏")
                }
            }
        }
        // Runs for every item, including ids not matched above; the 30 ms delay lets the item's
        // own work start before selection mode ends.
        x5SelectionInterfaceX.handler.postDelayed({ webViewExtension?.leaveSelectionMode() }, 30)
        return true
    }


    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(R.menu.menu_article_word_share, menu)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        x5SelectionInterfaceX.actionModeActive = false
    }

    /**
     * False tells the framework the menu was not changed in this step.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

}
