package navigation

import android.content.Context
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.startFragment

/** Opens a book's lesson page (read, listen or watch). */
object BookNavigator {
    fun open(book: Book, context: Context?) {
        context?.let { book.startFragment(it) }
    }
}
