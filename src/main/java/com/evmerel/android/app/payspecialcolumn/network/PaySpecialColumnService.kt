/*
 * Declares the Retrofit endpoints for paid special columns: the column list, one column's detail
 * by guid, purchased columns, and three article lists. Every method takes its query parameters as
 * a map, so callers choose paging and filter keys. Each returns an RxJava Observable that issues
 * an HTTP GET and emits the parsed TResult or TResultList.
 */
package com.evmerel.android.app.payspecialcolumn.network

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface PaySpecialColumnService {

    @GET("paid_special_column/list")
    fun getPaySpecialColumnList(@QueryMap map: HashMap<String, Any>): Observable<TResultList<PaySpecialColumn>>

    /**
     * The guid fills the {guid} path segment, and the map still adds query parameters on top of
     * it.
     */
    @GET("paid_special_column/{guid}/detail")
    fun getDetailOfPaySpecialColumn(@Path("guid") guid: String, @QueryMap map: HashMap<String, Any>): Observable<TResult<PaySpecialColumn>>


    @GET("purchased_paid_special_column/list")
    fun getPurchasedPaySpecialColumn(@QueryMap map: HashMap<String, Any>): Observable<TResultList<PaySpecialColumn>>


    @GET("posts/list/paid_special_column")
    fun getPostsOfPaySpecialColumn(@QueryMap map: HashMap<String, Any>): Observable<TResultList<Article>>

    @GET("posts/list/available_paid_special_column")
    fun getPostsOfAvailablePaySpecialColumn(@QueryMap map: HashMap<String, Any>): Observable<TResultList<Article>>

    @GET("posts/list/all_paid_special_column")
    fun getPostsOfAllPaySpecialColumn(@QueryMap map: HashMap<String, Any>): Observable<TResultList<Article>>
}
