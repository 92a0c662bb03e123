/*
 * Implements the X5 selection callbacks so that, whenever the helper widget is updated, a floating
 * action menu with copy and share actions appears over the selection. updateHelperWidget defers to
 * showSelectionView, which places an invisible anchor view at the first rectangle inside the web
 * view and starts a floating action mode from it. hideSelectionView removes the anchor and
 * finishes that mode. Tapping an item copies the selected text to the clipboard or opens a share
 * window for the current book, then leaves selection mode after 30 ms. Most other callbacks are
 * empty.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.BookWordShareContent
import com.tencent.smtt.export.external.interfaces.ISelectionInterface
import com.tencent.smtt.sdk.WebView

class TextSelectionHelper(val webView: WebView) : ISelectionInterface {
    /**
     * Anchor view added to webView; it is replaced on each update and removed by
     * hideSelectionView.
     */
    private var selectionView: View? = null
    private var actionMode: ActionMode? = null
    private var selectionActive = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onSelectionBeginFailed(x: Int, y: Int) {}

    override fun updateHelperWidget(point1: Rect?, point2: Rect?) {
        // Posting with zero delay runs showSelectionView on a later pass of the main loop, after
        // the current callback returns, rather than inside it.
        handler.postDelayed({
            showSelectionView(point1)
        }, 0)
    }

    /**
     * Returns null; the text for copy and share is read from x5WebViewExtension.selectionText
     * instead.
     */
    override fun getText(): String? {
        return null
    }

    override fun setText(text: String?, pos: Boolean) {}

    override fun onSelectionDone(point: Rect?, success: Boolean) {
    }

    override fun onSelectCancel() {
    }

    /**
     * Each part is cleared only if present, so calling this with nothing shown does nothing.
     */
    override fun hideSelectionView() {
        if (selectionView != null) {
            webView.removeViewInLayout(selectionView)
            selectionView = null
        }

        if (actionMode != null) {
            actionMode?.finish()
            actionMode = null
        }
    }

    override fun onSelectionBegin(
        start: Rect?,
        end: Rect?,
        startIdx: Int,
        endIdx: Int,
        flag: Short
    ) {
    }

    override fun onSelectionChange(
        start: Rect?,
        end: Rect?,
        startIdx: Int,
        endIdx: Int,
        flag: Short
    ) {
    }

    override fun onRetrieveFingerSearchContextResponse(
        peer: String?,
        blame: String?,
        number: Int
    ) {
    }

    private fun showSelectionView(point: Rect?) {
        // A new callback is built on each call, and the floating menu started below uses it.
        val mCallback: ActionMode.Callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                if (null != mode) {
                    val inflater = mode.menuInflater
                    // Menu items come from menu_dr_guo_detail; onActionItemClicked reacts to the
                    // copy and share ids in it.
                    inflater?.inflate(R.menu.menu_dr_guo_detail, menu)
                }
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Returning false reports that the menu was not changed while preparing.
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                val selectionExtension = webView.x5WebViewExtension
                // Falls back to an empty string when there is no X5 extension, so the share
                // content always receives a non-null string.
                var selectionText = selectionExtension?.selectionText ?: ""

                if (item?.itemId == R.id.copy) {
                    ClipboardUtil.copy(webView.context, selectionExtension.selectionText)
                } else if (item?.itemId == R.id.share) {
                    // Sharing happens only when the data manager has a current book; otherwise the
                    // tap just ends selection.
                    DrGuoDataManager.instance.currentBook?.let { book ->
                        val window = BtNewShareLinkImagePopWindow(webView.context)
                        window.applyBuilder(
                            ShareLinkImageBuilder(webView.context).withConfig(
                                OnlyImageConfigStrategy(
                                    webView.context,
                                    window,
                                    BookWordShareContent(webView.context, book, selectionText)
                                )
                            )
                        )
                        window.showAtBottom(webView)
                    }
                }
                // Selection mode is left 30 ms later for either item, and for any other id too,
                // after the copy or share work above has run.
                handler.postDelayed({
                    if (selectionExtension != null) {
                        selectionExtension.leaveSelectionMode()
                    }
                }, 30)
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
                selectionActive = false
            }
        }

        // The previous anchor is removed before a new one replaces it, so at most one anchor from
        // this helper stays in webView.
        if (selectionView != null) {
            webView.removeViewInLayout(selectionView)
        }
        // An invisible anchor view covering the selection, from which the floating menu is started
        selectionView = View(webView.context)
        var left = 0
        var top = 0
        // Without a rectangle, the new view is never added and no menu starts.
        point?.let {
            val width = it.right-it.left;
            val height = it.bottom-it.top;
            // Zero or negative sizes become 10 px so the anchor has area; for example, Rect(40,
            // 100, 40, 120) gives a 10 by 20 view at margins 40 and 100.
            val layoutParams = FrameLayout.LayoutParams(if(width<=0) 10 else width, if(height<=0) 10 else height)
            left = it.left
            top = it.top
            layoutParams.leftMargin = left
            layoutParams.topMargin = top
            webView.addView(selectionView, layoutParams)
            // Starting the action mode is posted to the anchor so it runs after the view has been
            // added; the result is stored for hideSelectionView.
            selectionView?.post(Runnable {
                actionMode = selectionView?.startActionMode(mCallback, ActionMode.TYPE_FLOATING)
            })
        }
    }

}
