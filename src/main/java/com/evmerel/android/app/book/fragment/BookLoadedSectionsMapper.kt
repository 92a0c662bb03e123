/*
 * Loads a book result, publishes it to the shared data manager and to the fragment, then switches
 * to a request for the book's section list. The step first posts null to bookLiveData. If the
 * result carries a book, it logs a tracking event and stores the book as current. It also writes
 * the book's last-read section id into the shared reference and builds the fragment's pages. The
 * section request is returned even when no book came back.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.zhuge.ZhugeUtil
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

internal class BookLoadedSectionsMapper(
    private val mileLinId: Int,
    private val sectionIndexRef: Ref.ObjectRef<Int?>,
    private val fragment: DrGuoDetailFragment
) : Function<TResult<Book>, ObservableSource<out TResultList<BookSection>>> {
    override fun apply(bookTResult: TResult<Book>): ObservableSource<out TResultList<BookSection>> {
        DrGuoDataManager.instance.bookLiveData.postValue(null)

        bookTResult.resultData?.let {
            ZhugeUtil.getInstance().elementsObject("【讲书详情页】进入讲书详情页", "讲书名称", it.title, "讲书ID",
                it.guid.toString())
            TLog.e("drguo", "event:更新book")
            DrGuoDataManager.instance.bookLiveData.postValue(it)
            DrGuoDataManager.instance.currentBook = it
            sectionIndexRef.element = it.last_read_section_id
            fragment.initFragments(it)
        }
        val map: MutableMap<String, String> = HashMap()
        // This semicolon-separated list goes out as the fields query value, asking for these extra
        // fields on each section.
        map["fields"] = "reading_progress;manuscript;classic_reading;is_try_the_manuscript"
        return Api.createRX(DrGuoService::class.java)
            .getMileLinSectionList(mileLinId, map)
    }
}
