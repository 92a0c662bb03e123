/*
 * Handles a label picked from the web view's text-selection menu. One label copies the selected
 * text to the clipboard. Two others open a share pop-up built from the current book and the
 * selection. Any other label does nothing.
 */
package com.evmerel.android.app.book.fragment

import android.content.Context
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.BookWordShareContent

class ShareRunnable(
    private val title: String,
    private val context: Context?,
    private val selectText: String,
    private val fragment:DrGuoArticleFragment
) : Runnable {
    override fun run() {
        if ("复制" == title) {
            ClipboardUtil.copy(context, selectText, true)
        } else if ("分享书摘" == title || "分享" == title) {
            val drGuoDataManager = DrGuoDataManager.getInstance()
            // Sharing needs a current book; without one the action is dropped silently.
            if (drGuoDataManager.currentBook == null) {
                return
            }
            // The pop-up is built with the web view's context and shown at the bottom, anchored to
            // the same web view; nothing happens if the binding is already gone.
            fragment.binding?.webview?.context?.let { c ->
                val popWindow = BtNewShareLinkImagePopWindow(c)
                val strategy = ShareLinkImageBuilder(c)


                val content = BookWordShareContent(c, drGuoDataManager.currentBook!!, selectText)
                val builder = strategy.withConfig(
                    ImageConfigStrategy(
                        c, popWindow,
                        content
                    )
                )
                popWindow.applyBuilder(builder)
                fragment.binding?.webview?.let { popWindow.showAtBottom(it) }
            }

        }
    }

}
