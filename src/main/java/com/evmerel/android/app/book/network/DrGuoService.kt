/*
 * Declares the Retrofit endpoints for reading-column details, column and book lists, purchased
 * items, a book's sections, and reading progress. Path segments are filled from method arguments:
 * an Int guid for a book and a String type for a column. The remaining parameters travel in query
 * maps. Three methods carry the @MOCK annotation, which names a JSON file for the retrofitmocker
 * library. Progress is the only write, and it sends one form field.
 */
package com.evmerel.android.app.book.network

import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.calnolio.retrofitmocker.annotation.MOCK
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DrGuoService {


    /**
     * The guid is an Int put into the path, and fields takes any Map, unlike the HashMap
     * parameters of the list methods.
     */
    @GET("classic_reading/{guid}/detail")
    @MOCK(value = "dr_detail.json")
    fun getMileLinDetail(
        @Path("guid") guid: Int,
        @QueryMap fields: Map<String, String>
    ): Observable<TResult<Book>>

    /**
     * Column detail is looked up by its type string, not by a numeric guid. BookPayUtil calls it
     * with fields=is_preferential.
     */
    @GET("classic_reading/column/{type}/detail")
    fun getMileLinColumnDetail(
        @Path("type") type: String,
        @QueryMap fields: HashMap<String, String>
    ): Observable<TResult<MileLinColumn>>

    @GET("classic_reading/column/list")
    fun getMileLinColumnList(@QueryMap fields: HashMap<String, Any>): Observable<TResultList<MileLinColumn>>


    @GET("classic_reading/purchased/classic_reading_column/list")
    fun getPurchasedMileLinColumnList(@QueryMap fields: HashMap<String, Any>): Observable<TResultList<MileLinColumn>>



    @GET("classic_reading/purchased/classic_reading/list")
    fun getPurchasedMileLinList(@QueryMap fields: HashMap<String, Any>): Observable<TResultList<Book>>


    /**
     * The path placeholder is classic_reading_guid, so this takes the same numeric guid as
     * getMileLinDetail.
     */
    @GET("classic_reading/{classic_reading_guid}/section/list")
    @MOCK(value = "dr_section_list.json")
    fun getMileLinSectionList(
        @Path("classic_reading_guid") guid: Int,
        @QueryMap fields: Map<String, String>
    ): Observable<TResultList<BookSection>>


    /**
     * Returns the books that have reading progress, as Book items.
     */
    @GET("classic_reading/reading_progress/list")
    @MOCK(value = "my_reading_list.json")
    fun getMyReadingList(@QueryMap fields: Map<String, String>): Observable<TResultList<Book>>


    /**
     * The whole progress payload is one string in the record form field. A null record is omitted
     * from the body.
     */
    @FormUrlEncoded
    @POST("classic_reading/reading_progress")
    fun postReadingProgress(
        @Field("record") record: String?
    ): Observable<TResult<Any>>
}
