/*
 * Merges fresh coupon data into the book already held by DrGuoDataManager, then switches the chain
 * to a request for column detail. The incoming book is used only for its coupon fields and its
 * type, and every other field of the held book stays as it was.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.network.DrGuoService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.TResult
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.HashMap

/**
 * 同步优惠券信息后获取栏目详情
 */
internal object ReceiveCouponFunction :
    Function<TResult<Book>, ObservableSource<out TResult<MileLinColumn>>> {

    override fun apply(t: TResult<Book>): ObservableSource<out TResult<MileLinColumn>> {
        val book = t.resultData

        // The held book is changed in place and posted again. When no book is held, the copies are
        // skipped, and null is both posted and stored as currentBook.
        val bookData = DrGuoDataManager.getInstance().bookLiveData.value
        bookData?.available_use_best_coupon_price = book.available_use_best_coupon_price
        bookData?.available_receive_best_coupon = book.available_receive_best_coupon
        bookData?.is_have_available_receive_coupon = book.is_have_available_receive_coupon
        bookData?.is_have_available_use_coupon = book.is_have_available_use_coupon
        bookData?.available_use_best_coupon = book.available_use_best_coupon
        DrGuoDataManager.getInstance().bookLiveData.postValue(bookData)
        DrGuoDataManager.getInstance().currentBook = bookData

        val queries: HashMap<String, String> = HashMap()
        queries["fields"] =
            "column_pay_url;is_preferential;vip_guid_purchase_bar;vip_payment_button;user_classic_reading_vip;index_style"
        // The type is taken from the incoming result, not from the held book.
        return Api.createApi(DrGuoService::class.java).getMileLinColumnDetail(
            t.resultData.type,
            queries
        )
    }
}
