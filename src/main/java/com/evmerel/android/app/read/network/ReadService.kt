/*
 * Declares the Retrofit endpoints for the read section. Each call returns an RxJava Observable
 * that emits the parsed server envelope, so a caller must subscribe for the request to run.
 */
package com.evmerel.android.app.read.network

import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

interface ReadService {

    @GET("lists/new")
    fun getNewestList(@QueryMap map: HashMap<String, String>): Observable<TResultList<Any>>

    /**
     * recommend_key is sent as a named query next to the map's entries, and the reply is parsed as
     * a list of RecommendData.
     */
    @GET("lists/single_recommend")
    fun getSingleRecommend(
        @Query("recommend_key") recommendKey: String,
        @QueryMap map: HashMap<String, String>
    ): Observable<TResultList<RecommendData>>

    /**
     * 转发微信公众号文章
     */
    @FormUrlEncoded
    @POST("posts/collect_weixin")
    fun postWeChatArticle(@Field("url") url: String): Observable<TResult<Any>>

}
