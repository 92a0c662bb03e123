/*
 * Declares Retrofit GET endpoints for the reading catalogue: home lists, the book list, navigation
 * entries and recommendations. Each call takes its query parameters as a map and returns an RxJava
 * Observable that wraps a TResultList, so callers pick the filters and paging keys themselves.
 */
package com.evmerel.android.app.book.network

import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinNavigation
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface BookService {

    /**
     * The result is typed TResultList<Any>, so its items are not mapped to a bean class at this
     * layer.
     */
    @GET("lists/classic_reading")
    fun getMileLinHomeList(@QueryMap queryMap: HashMap<String, Any>): Observable<TResultList<Any>>

    @GET("classic_reading/list")
    fun getMileLinList(@QueryMap queryMap: HashMap<String, Any>): Observable<TResultList<Book>>

    @GET("classic_reading/navigation/list")
    fun getMileLinNavigationList(
        @QueryMap queryMap: HashMap<String, String>
    ): Observable<TResultList<MileLinNavigation>>

    @GET("lists/classic_reading_recommend")
    fun getMileLinRecommend(
        @QueryMap queryMap: HashMap<String, String>
    ): Observable<TResultList<Any>>

    /**
     * Course recommendations are served under the same lists/ prefix as the reading home list.
     */
    @GET("lists/video_course")
    fun getCourseRecommendList(@QueryMap queryMap: HashMap<String, String>): Observable<TResultList<Any>>

}
