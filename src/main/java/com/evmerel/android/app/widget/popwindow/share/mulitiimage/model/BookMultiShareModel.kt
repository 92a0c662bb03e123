/*
 * Adapts a Book and its copy-writing list to MultiShareModel so share code can read title,
 * summary, link, image and guid. Each share getter passes the matching Book field straight
 * through; only the view adapter uses the list.
 */
package com.evmerel.android.app.widget.popwindow.share.mulitiimage.model

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.widget.popwindow.share.mulitiimage.BookMultiImageAdapter

import java.io.Serializable

class BookMultiShareModel(val book: Book, val list: List<CopyWriting>) :
    MultiShareModel {

    /**
     * Returning the book as Serializable compiles only because Book is Serializable.
     */
    override fun getEntity(): Serializable {
        return book
    }

    override fun getShareContentGuid(): String {
        return book.guid.toString()
    }

    override fun getShareImgUrl(): String? {
        return book.shareImgUrl
    }

    override fun getShareLink(): String? {
        return book.share_link
    }

    override fun getShareSummary(): String? {
        return book.share_description
    }

    override fun getShareTitle(): String? {
        return book.share_title
    }

    /**
     * Each call builds a new adapter over the list and book.
     */
    override fun getShareViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return BookMultiImageAdapter(list, book)
    }
}
