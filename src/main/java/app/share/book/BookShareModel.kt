/*
 * Adapts a Book and its copywriting list to MultiShareModel, so share code can read the book's
 * title, summary, image URL, link and GUID through one interface.
 */
package app.share.book

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.CopyWriting
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.widget.popwindow.share.mulitiimage.BookMultiImageAdapter
import com.evmerel.android.app.widget.popwindow.share.mulitiimage.model.MultiShareModel
import java.io.Serializable

class BookShareModel(val book: Book, val copyWritings: List<CopyWriting>) : MultiShareModel {

    override fun getEntity(): Serializable {

        return book
    }

    /**
     * Builds a new BookMultiImageAdapter from the copywritings and book on every call.
     */
    override fun getShareViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return BookMultiImageAdapter(copyWritings, book)
    }

    override fun getShareContentGuid(): String {
        // If guid is null, toString yields the text "null" instead of throwing.
        return book.guid.toString()
    }

    override fun getShareTitle(): String? {
        return book.share_title
    }

    override fun getShareSummary(): String? {
        return book.share_description
    }

    override fun getShareImgUrl(): String? {
        return book.shareImgUrl
    }

    override fun getShareLink(): String? {
        return book.share_link
    }
}
