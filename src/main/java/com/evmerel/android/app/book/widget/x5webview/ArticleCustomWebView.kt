/*
 * Shows a custom floating text menu over an X5 WebView article and turns copy, share and
 * underline/collect taps into calls to page JavaScript and to an ActionSelectListener. The
 * startActionMode overrides store the mode they return, so releaseAction can finish it later. When
 * x5WebViewExtension is null, the three-argument startActionModeForChild swaps in mCallback.
 * startContextMenu uses that path with isClickHighlight set, which changes the menu resource and
 * the JavaScript functions each action calls. rect is read whenever the menu asks for its anchor,
 * so it should hold the target area before the menu opens.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.Utils
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.tencent.smtt.sdk.WebView

import org.json.JSONArray
import org.json.JSONObject

class ArticleCustomWebView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, def: Int = 0
) : WebView(context, attr, def) {
    /**
     * Set by the startActionMode overrides and by rememberActionMode. Cleared in
     * onDestroyActionMode; releaseAction finishes it if it is present.
     */
    private var actionMode: ActionMode? = null
    private var listener: ActionSelectListener? = null
    /**
     * Only used to fill the analytics fallback in the drawLine action when no listener is set.
     */
    var article: Article? = null
    /**
     * Anchor area handed back in onGetContentRect. The floating menu is positioned over these
     * coordinates rather than over the WebView's own selection bounds.
     */
    var rect = Rect()
    /**
     * True while the menu was opened by startContextMenu for a tapped highlight rather than a text
     * selection. It picks the menu resource and the JavaScript variant for each action.
     */
    var isClickHighlight = false

    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        TLog.i("ArticleCustomWebView", "startActionMode:callback:$callback")
        // The `!!` means a null mode from super throws NullPointerException instead of being
        // returned.
        return rememberActionMode(super.startActionMode(callback)!!)
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        TLog.i("ArticleCustomWebView", "startActionMode:callback:$callback,type:$type")
        return rememberActionMode(super.startActionMode(callback, type)!!)
    }

    override fun startActionModeForChild(
        originalView: View?,
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode {
        TLog.i("ArticleCustomWebView", "startActionModeForChild1:callback:$callback,type:$type")
        // The passed callback is replaced by mCallback only when x5WebViewExtension is null;
        // otherwise the caller's callback drives the menu.
        val actionMode = super.startActionModeForChild(
            originalView,
            if (x5WebViewExtension == null) mCallback else callback,
            type
        )
        this.actionMode = actionMode
        return actionMode
    }

    override fun startActionModeForChild(
        originalView: View?,
        callback: ActionMode.Callback?
    ): ActionMode {
        TLog.i("ArticleCustomWebView", "startActionModeForChild:callback:$callback")
        // Only the x5WebViewExtension-null branch stores the mode, so in the other branch
        // releaseAction has no mode to finish.
        return if (x5WebViewExtension == null) {
            rememberActionMode(super.startActionModeForChild(originalView, callback)!!)
        } else super.startActionModeForChild(originalView, callback)!!
    }


    var mCallback: ActionMode.Callback2 = object : ActionMode.Callback2() {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            TLog.i("ArticleCustomWebView", "onCreateActionMode:mode:$mode,menu:$menu")
            // Logs the anchor rectangle at the moment the menu is created.
            TLog.i("ArticleCustomWebView", "第一次：left:" + rect.left + ",top:" + rect.top + ",right:" + rect.right + ",bottom:" + rect.bottom)
            val inflater = mode?.menuInflater
            // menu_article_word_share2 is used for tapped highlights and menu_article_word_share
            // for ordinary selections.
            if (isClickHighlight) {
                inflater?.inflate(R.menu.menu_article_word_share2, menu)
            } else {
                inflater?.inflate(R.menu.menu_article_word_share, menu)
            }
            return true
        }

        override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
            TLog.i("ArticleCustomWebView", "onGetContentRect:mode:$mode,outRect:$outRect")
            // outRect is left untouched if mode or view is null, and the system keeps its default
            // anchor.
            if (mode != null && view != null) {
                outRect?.set(rect.left, rect.top, rect.right, rect.bottom)
                TLog.i("ArticleCustomWebView", "outRect:$outRect")
            }
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return when (item?.itemId){
                R.id.copy ->{
                    if (isClickHighlight) {
                        // `title` here resolves to the WebView's page title, not a menu title. The
                        // JS result is parsed as a JSON object, and each literal backslash-n pair
                        // in selectedText becomes a real newline. Parse errors are printed and the
                        // listener is skipped.
                        evaluateJavascript("getSelectedTextAndSurroundingText2(false)") {
                            try {
                                val json = JSONObject(it)
                                val selectedTxt = json.optString("selectedText")
                                val selectedTxtJieMa = selectedTxt.replace("\\n", "\n")
                                listener?.onClickCopy(title, selectedTxtJieMa)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Passes the menu item's title as the title argument, so copySelectedText
                        // reports nothing if the item has no title.
                        copySelectedText(item?.title?.toString())
                    }
                    // evaluateJavascript runs asynchronously, so the menu is finished and the page
                    // selection cleared before the result callbacks above run.
                    releaseAction()
                    evaluateJavascript("cancelHighlight();",null)
                    evaluateJavascript("clearSelectedText();",null)
                    true
                }
                R.id.share -> {
                    // In click-highlight mode shareSelectedText ignores its result, so the
                    // listener is not called for that case.
                    shareSelectedText("生成海报")
                    releaseAction()
                    evaluateJavascript("cancelHighlight();",null)
                    evaluateJavascript("clearSelectedText();",null)
                    true
                }
                R.id.drawLine -> {
                    // Logged-out users reach onClickCollect with a placeholder text, and the login
                    // flow starts instead of any marking.
                    if (Utils.isLogin()) {
                        if (isClickHighlight) {
                            evaluateJavascript("getClickRangeText()") {
                                // The result is a JSON string literal. For "ab\ncd" in quotes, the
                                // escaped newline becomes real and every double quote is removed,
                                // including any inside the text itself.
                                val jiePing = it.replace("\\n", "\n").replace("\"", "")
                                if (listener != null) {
                                    listener?.onClickCollect(title, jiePing, false)
                                } else {
                                    // Without a listener, the tapped text is only reported through
                                    // ZhugeUtil.
                                    ZhugeUtil.getInstance().elementsObject("文章金句点击", "按钮", "取消收藏", "金句内容", jiePing, "标题", article?.title,"ID",article?.postGuid.toString())
                                }
                            }
                            evaluateJavascript("vm.cancelMark();") {

                            }
                        } else {
                            evaluateJavascript("getVmRangeText()") {
                                val jiePing = it.replace("\\n", "\n").replace("\"", "")
                                listener?.onClickCollect(title, jiePing, true)
                            }
                            evaluateJavascript("vm.drawLine()") {

                            }
                        }
                        releaseAction()
                    } else {
                        listener?.onClickCollect(title, "未登录拦截", true)
                        releaseAction()
                        VerifyLoginUtil.initVerify(context, "文章划线收藏")
                    }

                    // Returns from onActionItemClicked directly rather than yielding a value from
                    // the when branch.
                    return true
                }
                else -> {
                    return false
                }
            }
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Returning false tells the system the menu was not changed after creation.
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            TLog.i("ArticleCustomWebView", "onDestroyActionMode:mActionMode:$mode")
            // Runs however the menu closes, so the stored mode and the highlight flag never
            // outlive it.
            actionMode = null
            isClickHighlight = false
        }

    }

    fun releaseAction() {
        TLog.i("ArticleCustomWebView", "releaseAction():mActionMode:$actionMode")
        actionMode?.finish()
        // Clearing the flag lets startContextMenu open the menu again. onDestroyActionMode also
        // resets it.
        isClickHighlight = false
    }

    fun setActionSelectListener(actionSelectListener: ActionSelectListener?) {
        listener = actionSelectListener
    }

    interface ActionSelectListener {
        fun onClickShare(title: String, preText: String, selectText: String, nextText: String)
        fun onClickCopy(title: String, selectText: String)
        fun onClickCollect(title: String, selectText: String, isCollect: Boolean)
    }

    /**
     * The selection is read by an inline function. It tries window.getSelection, then
     * document.getSelection, then document.selection.
     */
    private fun copySelectedText(title: String?) {
        var javaScript = "javascript:"
        val js: String =
            "(function getSelectedText() {var txt;if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}return txt;})()"
        javaScript += js
        evaluateJavascript(javaScript) {
            if (title != null && it != null) {
                // The raw result is a JSON-encoded string. Wrapping it as [result] and reading
                // element 0 decodes escapes such as \n and \". If the JSONArray constructor
                // throws, the raw text is passed on.
                val selectTxtJieMa = try { JSONArray("[$it]").optString(0) } catch (e: Exception) { it }
                listener?.onClickCopy(title, selectTxtJieMa)
            }
        }
    }

    private fun shareSelectedText(title: String?) {
        if (isClickHighlight) {
            // The result callback is empty, so nothing reaches the listener from this branch.
            evaluateJavascript("getSelectedTextAndSurroundingText2(true)") {
            }
        } else {
            evaluateJavascript("getSelectedTextAndSurroundingText()") {
                if (title != null && it != null) {
                    try {
                        // Expects an object with previousText, nextText and selectedText.
                        // optString gives "" for missing keys, and only selectedText has its
                        // escaped newlines converted.
                        val json = JSONObject(it)
                        val previousText = json.optString("previousText")
                        val nextText = json.optString("nextText")
                        val selectText = json.optString("selectedText")
                        val selectTxtJieMa = selectText.replace("\\n", "\n")
                        listener?.onClickShare(title, previousText, selectTxtJieMa, nextText)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * The flag makes repeat calls do nothing until releaseAction or onDestroyActionMode clears it.
     * Type 1 is ActionMode.TYPE_FLOATING.
     */
    fun startContextMenu(){
        if(!isClickHighlight){
            isClickHighlight = true
            TLog.i("ArticleCustomWebView", "startContextMenu()" )
            startActionModeForChild(this, mCallback, 1)
        }
    }

    /**
     * Stores the mode so releaseAction can later finish it.
     */
    private fun rememberActionMode(actionMode: ActionMode): ActionMode {
        TLog.i("ArticleCustomWebView", "resolveActionMode:mActionMode:$actionMode")
        this.actionMode = actionMode
        return actionMode
    }
}
