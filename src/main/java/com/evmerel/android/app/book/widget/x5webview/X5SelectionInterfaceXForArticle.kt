/*
 * Implements X5's selection interface for article pages and leaves most of its callbacks empty.
 * When X5 asks to update its helper widget, the class places an invisible anchor view over the
 * selection rectangle inside the web view. It then starts a floating ActionMode from that anchor,
 * driven by X5SelectionCallback. hideSelectionView removes the anchor and finishes the mode. The
 * callback calls back into requestSelectedText and the shared handler, and it clears
 * actionModeActive when the mode is destroyed.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.View
import android.widget.FrameLayout
import com.evmerel.android.app.util.TLog
import com.tencent.smtt.export.external.interfaces.ISelectionInterface
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

/**
 * 文章选中文本的X5选择接口实现
 */
class X5SelectionInterfaceXForArticle(val webView: WebView, val listener: ShareListener?) : ISelectionInterface {
    /**
     * Only written in the code shown: the callback sets it to false when the action mode is
     * destroyed.
     */
    internal var actionModeActive = false
    /**
     * Invisible view placed over the selection so the floating menu has something to anchor to.
     */
    var actionView: View? = null
    private var actionMode: ActionMode? = null
    /**
     * Posts to the main thread, so view and ActionMode work stays on the UI thread whatever thread
     * X5 calls from.
     */
    internal val handler = Handler(Looper.getMainLooper())
    override fun onSelectCancel() {

    }

    override fun onSelectionBegin(startRect: Rect?, endRect: Rect?, startPage: Int, endPage: Int, direction: Short) {

    }

    override fun onSelectionChange(startRect: Rect?, endRect: Rect?, startPage: Int, endPage: Int, direction: Short) {

    }

    override fun onSelectionDone(rect: Rect?, isEditable: Boolean) {

    }

    override fun onSelectionBeginFailed(reason: Int, selectionType: Int) {

    }


    /**
     * Removes the anchor before finishing the mode. Both fields are nulled, so a second call does
     * nothing.
     */
    override fun hideSelectionView() {
        TLog.i("X5SelectionInterfaceXForArticle","hideSelectionView()")
        if (actionView != null) {
            webView.removeViewInLayout(actionView)
            actionView = null
        }
        if (actionMode != null) {
            actionMode!!.finish()
            actionMode = null
        }
    }

    override fun setText(s: String?, flag: Boolean) {

    }

    override fun getText(): String? {
        return null
    }

    override fun onRetrieveFingerSearchContextResponse(s: String?, s1: String?, i: Int) {

    }
    override fun updateHelperWidget(rect1: Rect?, rect2: Rect?) {
        // A zero delay still defers the work until after the current main-thread message finishes.
        handler.postDelayed({ createActionView(rect1) }, 0)
    }

    /**
     * 文章选中分享接口
     */
    interface ShareListener {
        /**
         * Called with the text before the selection, the selection itself, and the text after it.
         */
        fun share(preText: String, selectedText: String, nextText: String)
        fun collect(title: String, selectText: String, isCollect: Boolean)
        fun copy(selectedText: String)
    }

    /**
     * Each call replaces any earlier anchor. With a null rect a new anchor is still created, but
     * it is neither added nor used to start a mode.
     */
    private fun createActionView(rect1: Rect?) {
        val callback = X5SelectionCallback(this)
        if (actionView != null) {
            webView.removeViewInLayout(actionView)
        }
        actionView = View(webView!!.context)

        if (rect1 != null) {
            var width = rect1.right - rect1.left
            var height = rect1.bottom - rect1.top
            // A zero or negative width or height becomes 10. For example, a rect with left 100 and
            // right 100 gives width 10 instead of 0.
            if (width <= 0) {
                width = 10
            }
            if (height <= 0) {
                height = 10
            }
            val params = FrameLayout.LayoutParams(width, height)
            //设置当前span在top栏坐标
            params.leftMargin = rect1.left
            params.topMargin = rect1.top
            //添加到webview容器中
            webView!!.addView(actionView, params)
            //等待视图布局完成后弹出选择板
            actionView?.post(Runnable { actionMode = actionView?.startActionMode(callback, ActionMode.TYPE_FLOATING) })
        }
    }

    internal fun requestSelectedText(title: String?) {
        // The page function is expected to return JSON with previousText, nextText and
        // selectedText. optString yields an empty string for any missing key. Bad JSON is caught
        // and only printed.
        webView.evaluateJavascript("getSelectedTextAndSurroundingText()") { result ->
            if (title != null && result != null) {
                try {
                    val jsonObject = JSONObject(result)
                    val previousText: String = jsonObject.optString("previousText")
                    val nextText: String = jsonObject.optString("nextText")
                    val selectedText: String = jsonObject.optString("selectedText")
                    // Only the selected text gets escaped "\n" turned into newlines; the
                    // surrounding text is passed as it is.
                    listener?.share(previousText, selectedText.replace("\\n", "\n"), nextText)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
