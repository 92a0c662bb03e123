/*
 * Once the share copy text has been fetched, opens a multi-image share popup built from the book
 * and that text. The popup is anchored at the bottom of the fragment's root view.
 */
package com.evmerel.android.app.book.fragment

import android.view.Gravity
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.util.CopyWritingUtil
import com.evmerel.android.app.widget.popwindow.share.mulitiimage.BtShareMultiImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.mulitiimage.model.BookMultiShareModel

/**
 * 文案获取回调
 *
 * @param book 书籍
 */
class ShareCopyWritingCallback(
    private val fragment: DrGuoDetailFragment,
    private val book: Book
) : CopyWritingUtil.OnGetCopyWritingsListener {

    override fun onSuccess(copyWritings: List<CopyWriting>) {
        // Offsets of 0 and 0 place the popup flush against the bottom edge of the root view.
        BtShareMultiImagePopWindow(
            fragment.context, BookMultiShareModel(
                book,
                copyWritings
            )
        ).showAtLocation(fragment.binding.root, Gravity.BOTTOM, 0, 0)
    }
}
