/*
 * Shows a floating text-selection action menu for an X5 WebView. When the selection engine calls
 * updateHelperWidget, showHelperWidget is posted to the main thread. It places a helper View over
 * the given rect inside the web view and starts a floating ActionMode from that view. The menu
 * either copies the selected text or opens an image share popup for the current book, and any item
 * click leaves selection mode 30 ms later. hideSelectionView removes the helper view and finishes
 * the action mode, so helperView and actionMode are the state shared between the show and hide
 * paths. The remaining callbacks are empty, and getText returns null.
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
import com.evmerel.android.app.util.CopyUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.SharePopBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.BookWordShareModel
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import com.tencent.smtt.export.external.interfaces.ISelectionInterface
import com.tencent.smtt.sdk.WebView

/**
 * webview:实现内容选择
 */
class X5SelectionInterfaceX(val webView: WebView) : ISelectionInterface {
    /**
     * Cleared in onDestroyActionMode when the floating menu goes away.
     */
    internal var selectionActive: Boolean = false
    private var actionMode: ActionMode? = null
    /**
     * Anchor view for the floating action mode; set by showHelperWidget and cleared by
     * hideSelectionView.
     */
    private var helperView: View? = null
    internal val handler = Handler(Looper.getMainLooper())

    override fun onSelectionBegin(rect: Rect?, rect1: Rect?, i: Int, i1: Int, s: Short) {
    }

    override fun onSelectionDone(
        rect: Rect?,
        b: Boolean
    ) {

    }

    override fun hideSelectionView() {
        // The anchor view is removed first, and then the action mode anchored on it is finished
        // and dropped.
        if (helperView != null) {
            helperView?.run {
                webView.removeViewInLayout(this)
            }
            helperView = null
        }
        actionMode?.run {
            finish()
            actionMode = null
        }
    }


    override fun updateHelperWidget(rect: Rect?, rect1: Rect?) {
        // A zero delay still moves building the helper view to a later main-looper pass instead of
        // doing it inside this callback; rect1 is not used.
        handler.postDelayed(
            {
                showHelperWidget(rect)
            }, 0
        )
    }

    override fun onSelectCancel() {

    }

    override fun onSelectionChange(rect: Rect?, rect1: Rect?, i: Int, i1: Int, s: Short) {

    }

    override fun onSelectionBeginFailed(i: Int, i1: Int) {

    }

    override fun onRetrieveFingerSearchContextResponse(
        s: String?,
        s1: String?,
        i: Int
    ) {

    }

    override fun setText(s: String?, b: Boolean) {

    }

    override fun getText(): String? {
        return null
    }

    private fun showHelperWidget(rect: Rect?) {
        val callback: ActionMode.Callback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                val inflater = mode?.menuInflater
                inflater?.inflate(R.menu.menu_dr_guo_detail, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }


            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                //值为X5WebViewExtension
                val iX5WebViewExtension = webView.x5WebViewExtension
                // Falls back to an empty string when the extension is null, so the share model
                // always gets non-null text.
                val selectedText: String =
                    if (iX5WebViewExtension != null) iX5WebViewExtension.selectionText else ""
                when (item?.itemId) {
                    R.id.copy -> {
                        CopyUtil.copy(webView.context, iX5WebViewExtension.selectionText)
                    }
                    R.id.share -> {
                        // Sharing needs a current book; without one, the click only leads to
                        // leaving selection.
                        DrGuoDataManager.instance.currentBook?.run {
                            BtNewShareLinkImagePopWindow(webView.context)
                                .apply {
                                    builder = SharePopBuilder(webView.context).setConfigMap(
                                        OnlyImageConfigStrategy(
                                            webView.context,
                                            this,
                                            BookWordShareModel(
                                                webView.context,
                                                bookData = this@run,
                                                selectText = selectedText
                                            )
                                        )
                                    )
                                    show(webView)
                                }
                        }
                    }
                }
                // Every clicked item, including unknown ids, leaves selection mode 30 ms later
                // through exitSelection, using the extension read at click time.
                handler.postDelayed(
                    {
                        exitSelection(true, iX5WebViewExtension)
                    }, 30
                )
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
                selectionActive = false
            }
        }

        // Removes any previous anchor so that repeated updates do not stack helper views in the
        // web view.
        if (helperView != null) {
            webView.removeViewInLayout(helperView)
        }
        helperView = View(webView.context)

        var width: Int
        var height: Int
        // With a null rect there is nothing to anchor to, so the method returns after creating the
        // view but before adding it.
        if (rect != null) {
            width = rect.right - rect.left
            height = rect.bottom - rect.top
        } else {
            return
        }
        // Empty or inverted rects get a 10-pixel minimum; for example, rect (5, 5, 5, 40) gives
        // width 10 and height 35.
        if (width <= 0) {
            width = 10
        }
        if (height <= 0) {
            height = 10
        }
        // The FrameLayout params place the anchor by margins at the rect's left and top edges.
        val layoutParams = FrameLayout.LayoutParams(width, height)
        layoutParams.leftMargin = rect.left
        layoutParams.topMargin = rect.top
        webView.addView(helperView, layoutParams)
        // The action mode is started in a post on the helper view, after the view has been added,
        // so the floating menu is anchored on it.
        this.helperView?.post(
            Runnable
            {
                startSelectionActionMode(
                    callback
                )
            }
        )
    }

    /**
     * Leaves selection only when flag is true and an extension exists; a null extension is
     * ignored.
     */
    private fun exitSelection(flag: Boolean, layer: IX5WebViewExtension?) {
        //判断是否需要跳出选择模式
        if (flag && layer != null) {
            layer.leaveSelectionMode()
        }
    }


    private fun startSelectionActionMode(callback: ActionMode.Callback) {
        // Keeps the started mode so hideSelectionView can finish it; the result is null when there
        // is no helper view.
        actionMode = helperView?.startActionMode(
            callback,
            ActionMode.TYPE_FLOATING
        )

    }
}
