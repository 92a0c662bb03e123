/*
 * Acts as a step in an RxJava chain. It takes a loaded book and publishes it, along with its saved
 * reading position, through the DrGuoDataManager singleton. It then switches to a request for the
 * section list of the given type. progressMap is read here, before the requested list arrives, so
 * it holds only entries that were already stored.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.HashMap

/**
 * 获取全部章节列表
 */
internal class FetchSectionListFunction(private val type: Int) :
    Function<TResult<Book>, ObservableSource<out TResultList<BookSection>>> {

    override fun apply(t: TResult<Book>): ObservableSource<out TResultList<BookSection>> {
        val book = t.resultData
        book?.let {
            DrGuoDataManager.getInstance().bookLiveData.postValue(book)
            DrGuoDataManager.getInstance().currentBook = book
            try {
                DrGuoDataManager.getInstance().positionLiveData.postValue(
                    if(book.last_read_section_id!=null){
                        DrGuoDataManager.getInstance().progressMap[book.last_read_section_id]
                    }else{
                        DrGuoDataManager.getInstance().progressMap[DrGuoDataManager.getInstance().getCurrentSection()?.id]
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This is reached even when the result has no book, so the section list is requested
        // whether or not a book came back.
        val queries: MutableMap<String, String> = HashMap()
        queries["fields"] =
            "reading_progress;manuscript;classic_reading;is_try_the_manuscript"
        return Api.createRX(DrGuoService::class.java).getMileLinSectionList(
            type,
            queries
        )
    }
}
