/*
 * Replaces the text-selection action menu of a WebView with two fixed entries and reports a tapped
 * entry, together with the page's currently selected text, to an ActionSelectListener.
 * startActionModeForChild installs this menu only when x5WebViewExtension is null. A tap runs a
 * script that reads the selection, hands the title and text to the listener asynchronously, and
 * finishes the stored action mode.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import org.json.JSONArray
import com.tencent.smtt.sdk.WebView

public class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Action mode whose menu was last replaced; it is kept so finishActionMode and
     * dismissActionMode can close it, and it is null when none is open.
     */
    private var actionMode: ActionMode? = null
    private var selectListener: ActionSelectListener? = null

    interface ActionSelectListener {
        fun onClick(action: String, text: String)
    }

    private fun finishActionMode() {
        actionMode?.finish()
        actionMode = null
    }

    /**
     * setupActionMenu passes this as webView. The script is started before the mode is finished,
     * and the listener runs later, when the script result arrives.
     */
    private fun handleMenuItemClick(webView: CustomWebView, item: MenuItem): Boolean {
        val actionTitle = item.title
        webView.performSelectionAction(actionTitle?.toString())
        webView.finishActionMode()
        return true
    }

    /**
     * The listener is called only if both a title and a script result exist. The title is the
     * tapped entry's text, so the listener receives one of the two strings added in
     * setupActionMenu.
     */
    private fun performSelectionAction(actionTitle: String?) {
        evaluateJavascript(
            "javascript:" +
                "(function getSelectedText() {var txt;if (window.getSelection) {txt = window.getSelection().toString();}" +
                " else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}return txt;})()"
        ) { s ->
            if (actionTitle != null && s != null) {
                // Decodes the JSON-encoded result back into the plain selected text.
                val text = try { JSONArray("[$s]").getString(0) } catch (e: Exception) { s }
                // For a result of "abc" with the quotes included, wrapping gives ["abc"] and
                // getString(0) yields abc; a result that fails to parse is passed on unchanged.
                selectListener?.onClick(actionTitle, text)
            }
        }
    }

    private fun setupActionMenu(actionMode: ActionMode): ActionMode {
        val menu = actionMode.menu
        this.actionMode = actionMode
        // Clearing first drops the default entries, so only the two entries added below appear, in
        // this order.
        menu.clear()
        menu.add("复制")
        menu.add("分享书摘")
        val menuSize = menu.size()
        // Every item gets the same click listener; only the item's title tells the actions apart.
        for (i in 0 until menuSize) {
            menu.getItem(i).setOnMenuItemClickListener { item ->
                handleMenuItemClick(this, item)
            }
        }
        this.actionMode = actionMode
        return actionMode
    }

    override fun startActionModeForChild(
        originalView: View?,
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode {
        // Only the non-X5 path gets the custom menu; when the X5 extension is present, the default
        // action mode is returned untouched.
        return if (this.x5WebViewExtension == null) {
            val actionMode = super.startActionModeForChild(originalView, callback, type)
            setupActionMenu(actionMode)
        } else {
            super.startActionModeForChild(originalView, callback, type)
        }
    }

    fun dismissActionMode() {
        finishActionMode()
    }

    fun setActionSelectListener(listener: ActionSelectListener?) {
        selectListener = listener
    }
}
